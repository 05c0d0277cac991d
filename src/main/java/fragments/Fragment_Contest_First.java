/*
 * The intro screen either stores the FirstTimeChallenge flag and goes on to ChallengeMainActivity,
 * or closes without storing it.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.R;

/**
 * The contests' intro, shown until the user starts once: Start stores a "Value" in
 * FirstTimeChallenge, which the callers read to open ChallengeMainActivity directly next time.
 */
public class Fragment_Contest_First extends Activity {

	ImageView btnClose;
	Button btnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contest_first);

		btnClose = (ImageView) findViewById(R.id.btnContestFirstClose);
		btnStart = (Button) findViewById(R.id.btnContestFirstStart);

		SVG svgClose = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
		btnClose.setImageDrawable(svgClose.createPictureDrawable());

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing stores nothing, so the intro shows again next time.
				finish();
			}
		});

		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes at once, so the flag is saved before the next screen starts.
				SharedPreferences.Editor editor = getSharedPreferences("FirstTimeChallenge", Context.MODE_PRIVATE).edit();
				editor.putString("Value", "1");
				editor.commit();

				startActivity(new Intent(Fragment_Contest_First.this, ChallengeMainActivity.class));
				// The intro closes, so Back from ChallengeMainActivity does not return to it.
				finish();
			}
		});
	}
}
