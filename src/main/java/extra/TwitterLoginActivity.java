package extra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.synolix.makemevip.R;

/**
 * Twitter sign-in screen. The Twitter service is not part of this build: no one is ever signed
 * in, and the screen says so and closes.
 */
public class TwitterLoginActivity extends Activity {

	public static boolean isActive(Context context) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.twitter_not_signed_in),
				Toast.LENGTH_LONG).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
