/*
 * Shows a fixed help layout without a title bar, with its close icon rendered from an SVG
 * resource; the close icon's click listener is the screen's only behaviour.
 */
package com.synolix.makemevip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

/**
 * Help page for store staff: what the buttons of their profile screen do. The close button
 * ends it.
 */
public class FirstTimeLoginhelpActivity extends Activity {

	ImageView cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first_time_login_help);
		cancelButton = (ImageView) findViewById(R.id.firstLoginHelpClose);
		// The svgandroid parser reads the SVG resource, and createPictureDrawable turns it into a
		// drawable the ImageView can show.
		SVG btnclose = SVGParser.getSVGFromResource(getResources(),
				R.drawable.close_cross_white1);
		cancelButton.setImageDrawable(btnclose.createPictureDrawable());
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
