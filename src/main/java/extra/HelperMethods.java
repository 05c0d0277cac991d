package extra;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Twitter posting. The Twitter service is not part of this build, so nothing is posted: the
 * callback is told at once that the post did not go out.
 */
public class HelperMethods {

	public interface TwitterCallback {
		void onFinsihed(Boolean success);
	}

	public static void postToTwitter(Context context, Activity callingActivity,
			String message, TwitterCallback postResponse) {
		Log.v("HelperMethods", "Twitter is not available, not posted: " + message);
		postResponse.onFinsihed(false);
	}
}
