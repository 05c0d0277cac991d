/*
 * Shows the store help layout full screen without a title bar, with one close button that just
 * finishes the activity.
 */
package fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

/**
 * Help of the store page (Details_Fragment_Store2's help button): what its buttons do.
 */
public class NewStoreHelp extends Activity {

	ImageView cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_store_help);
		cancelButton = (ImageView) findViewById(R.id.btnStoreHelpClose);
		// The close icon is an SVG resource rendered to a PictureDrawable, as on the gallery
		// screen.
		SVG btnclose = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
		cancelButton.setImageDrawable(btnclose.createPictureDrawable());
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
