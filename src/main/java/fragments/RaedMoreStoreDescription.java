/*
 * Shows a title and an HTML description, read from the title and desc Intent extras, with a close
 * icon that finishes the activity. The description is converted with Html.fromHtml so its markup
 * shows as styled text in a TextView.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

public class RaedMoreStoreDescription extends Activity {
	ImageView cancelButton;
	WebView Desc;
	
	TextView textdesc,title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.readmorestoredescription);
		cancelButton = (ImageView) findViewById(R.id.cancelButton);
		title=(TextView)findViewById(R.id.textrtitle);
		
		textdesc=(TextView)findViewById(R.id.textView1);
		
		
		Intent intent = this.getIntent();
  		String title1=intent.getStringExtra("title");
  		String description=intent.getStringExtra("desc");
  		
  		
  	
  		
  		title.setText(title1);
  		// Html.fromHtml turns the markup into spans that the TextView renders as formatting rather
  		// than literal tags.
  		Spanned htmlAsSpanned = Html.fromHtml(description); 
	  
  		textdesc.setText(htmlAsSpanned);
  		
		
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes directly. False is returned for every key, so none is reported as consumed
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
