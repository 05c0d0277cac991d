/*
 * Shows a scan-failure screen whose short and long texts come from the starting Intent's Message
 * and ErrorMessage extras. It loads SVG drawables for the back, help and QR images. The back
 * button, close button and hardware back key all go through onBackPressed, so any override of it
 * applies to each route. The help button opens ContestHelp on top of this screen.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

public class QRSorry_Page extends Activity{
	
	ImageView btnBack,btnHelp,btnClose,qrcode_img;
	TextView textMsg,textLongmsg;
	Fragment_QRSCAN qrscanFragment;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qr_sorrypage);
		
		
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnHelp= (ImageView) findViewById(R.id.btnHelp);
		btnClose=(ImageView)findViewById(R.id.btnClose);
		
		// Built with the application context instead of this Activity.
		qrscanFragment = new Fragment_QRSCAN(getApplicationContext());
		
		// Each icon is parsed from an SVG resource and set as a picture drawable on its ImageView.
		SVG btnback1 = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(btnback1.createPictureDrawable());
		
		SVG shelp = SVGParser.getSVGFromResource(getResources(), R.drawable.question_mark_gray1);
		btnHelp.setImageDrawable(shelp.createPictureDrawable());
		
		qrcode_img=(ImageView)findViewById(R.id.imageView1);
		SVG svg_qrcode = SVGParser.getSVGFromResource(getResources(), R.drawable.qrcode1);
		qrcode_img.setImageDrawable(svg_qrcode.createPictureDrawable());
		
		
		
		textMsg=(TextView)findViewById(R.id.textView1);
		textLongmsg=(TextView)findViewById(R.id.textView2);
		
		// Both extras are required: getExtras returns null when the Intent carries none, and
		// toString on a missing string throws, so callers must put both Message and ErrorMessage.
		String msg=this.getIntent().getExtras().getString("Message").toString();
		String errormsg=this.getIntent().getExtras().getString("ErrorMessage").toString();
		
		textMsg.setText(msg);
		textLongmsg.setText(errormsg);
		
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				onBackPressed();
				
				
			}
		});
		
		btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				onBackPressed();
				
			}
		});
		
		
		btnHelp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(QRSorry_Page.this, ContestHelp.class));
				
			}
		});
		
		
		
		
		
		
	}
	
	
	/**
	 * The back key goes through onBackPressed; other keys get their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			if(keyCode==KeyEvent.KEYCODE_BACK){
				
			onBackPressed();	
				
		}
		
		
		
		// For back this returns true, marking the key as handled after onBackPressed has run. For
		// other keys the short-circuit reaches super, which applies the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	
	

}
