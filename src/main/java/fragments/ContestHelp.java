/*
 * A full-screen help activity that shows the contest_help layout with a close cross drawn from an
 * SVG resource; tapping the cross or pressing Back finishes it.
 */
package fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

public class ContestHelp extends Activity{
	
	ImageView cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contest_help);
		cancelButton = (ImageView)findViewById(R.id.cancelButton);
		// The SVG resource is parsed and turned into a picture drawable for the ImageView.
		SVG btnshare = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
		cancelButton.setImageDrawable(btnshare.createPictureDrawable());
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {       
            finish();
        }
        // Returns false even for Back, so the key is not reported as handled, although finish has
        // already been called.
        return false;
    }
}
