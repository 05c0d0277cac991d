/*
 * Shows one offer level: its description, the user's QR image and buttons to share on Facebook or
 * Twitter. onCreate reads four intent extras, sets up the image loader options and fills the
 * screen through generateQRCode. All three buttons go to the single onClick switch. The Twitter
 * path either posts at once through HelperMethods or opens TwitterLoginActivity when there is no
 * active session.
 */
package fragments;

import CallUrl.CallUrlList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import extra.HelperMethods;
import extra.TwitterLoginActivity;

public class OfferLevelFragment extends Activity implements View.OnClickListener
{
	String strUserQRCode, strAppID, strAppName, strOfferDesc;
	
	TextView lblTitle, lblGetOffer, lblOfferDesc;
	ImageView imgQRCode;
	ImageButton btnBack;
	Button btnShareOnFB, btnShareOnTwt;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_3_offer_level_details);
		
		imageLoader = ImageLoader.getInstance();
		// Both the memory and disc caches are on, so the same QR URL is not downloaded again. The
		// one static QR drawable shows while loading, when the URL is empty and when loading
		// fails.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(R.drawable.static_qr_code_without_logo)
		.showImageOnFail(R.drawable.static_qr_code_without_logo)
		.showImageOnLoading(R.drawable.static_qr_code_without_logo)
		.build();
		
		// getExtras() must be non-null; a missing "OfferDesc" would make Html.fromHtml in
		// generateQRCode receive null.
		strUserQRCode = this.getIntent().getExtras().getString("OfferQRCode");
		strAppID = this.getIntent().getExtras().getString("OfferAppId");
		strAppName = this.getIntent().getExtras().getString("OfferAppName");
		strOfferDesc = this.getIntent().getExtras().getString("OfferDesc");
		
		btnBack = (ImageButton) findViewById(R.id.btnBackFromUserOfferLevelDetails);
		lblTitle = (TextView) findViewById(R.id.lblTitleOnUserOfferLevelDetails);
		lblGetOffer = (TextView) findViewById(R.id.lblGetFlashedOnUserOfferLevelDetails);
		lblOfferDesc = (TextView) findViewById(R.id.lblOfferLevelDescOnUserOfferLevelDetails);
		btnShareOnFB = (Button) findViewById(R.id.btnOfferLevelShareOnFB);
		btnShareOnTwt = (Button) findViewById(R.id.btnOfferLevelShareOnTwt);
		imgQRCode = (ImageView) findViewById(R.id.imgOfferLevelQRCode);
		
		generateQRCode();
		
		btnBack.setOnClickListener(this);
		btnShareOnFB.setOnClickListener(this);
		btnShareOnTwt.setOnClickListener(this);
	}
	
	public void generateQRCode() 
	{
			// The description is decoded twice so that escaped markup is rendered:
			// "&lt;b&gt;Hi&lt;/b&gt;" becomes the text "<b>Hi</b>" after the first pass and bold
			// "Hi" after the second. The result then goes through noTrailingwhiteLines.
			lblOfferDesc.setText(CustomUIConstants.noTrailingwhiteLines(Html.fromHtml(Html.fromHtml(strOfferDesc).toString())));
			
			final String strQRCodeText = strUserQRCode+"-"+strAppID;
			// The QR image is fetched from the server by the user's QR code, for example code "u7"
			// loads ".../uploads/users/u7.png"; the placeholder stays if that request fails.
			final String qrCodeImageUrl = CallUrlList.SearverMainUrl+"uploads/users/"+strUserQRCode+".png";
			imageLoader.displayImage(qrCodeImageUrl, imgQRCode, options);
	}
	
	@Override
	public void onClick(View v) {
		String strMessage,strMessageForTwitter;
		switch(v.getId())
		{
		case R.id.btnBackFromUserOfferLevelDetails:
			this.finish();
			break;
		case R.id.btnOfferLevelShareOnFB:
			// The Facebook message is built into a Bundle with link, name, caption and description
			// keys; this branch passes the Bundle to nothing else.
			strMessage = "I'm at Offer level: "+strOfferDesc+" in "+strAppName+" app using the "+getApplicationContext().getResources().getString(R.string.app_name)+" Android app.";
			final Bundle params = new Bundle();
			params.putString("link", "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
			params.putString("name", ""+getApplicationContext().getResources().getString(R.string.app_name)+" Android app");
			params.putString("caption", getApplicationContext().getResources().getString(R.string.app_name)+" Android app.");
			params.putString("description", strMessage);
			break;
		case R.id.btnOfferLevelShareOnTwt:
			strMessageForTwitter = "I'm at Offer level: "+strOfferDesc+" in "+strAppName+" app using the "+getApplicationContext().getResources().getString(R.string.app_name)+" Android app.";
			// Without an internet connection the Twitter button does nothing at all, not even a
			// message.
			if (new CustomUIConstants().checkInternet(getApplicationContext())) {
                // Messages longer than 139 characters are cut to their first 138, so a
                // 200-character message keeps 138 characters, while one of exactly 139 is sent
                // whole.
                if (strMessageForTwitter.length() > 139) {
                    strMessageForTwitter = strMessageForTwitter.substring(0, 138);
                }
            // With an active session the text is posted directly and the callback ignores the
            // outcome; otherwise the login screen opens, and the message built here is not passed
            // to it.
            if(TwitterLoginActivity.isActive(getApplicationContext())) {
                try {
                    HelperMethods.postToTwitter(getApplicationContext(), OfferLevelFragment.this, strMessageForTwitter, new HelperMethods.TwitterCallback() {
                        @Override
                        public void onFinsihed(Boolean success) {
                            // The posting result is not reported to the user
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                Intent callTwitter = new Intent(getApplicationContext(), TwitterLoginActivity.class);
                startActivity(callTwitter);
            }
		}
			break;
	}
	}
}
