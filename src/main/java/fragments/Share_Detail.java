/*
 * Activity screen that shares a subscription link built from the logged-in user's stored ID and
 * Salt by SMS, the Facebook share dialog, a tweet intent or email. onCreate reads both values once
 * from the LoginSession preferences, draws the icons from SVG resources and attaches one click
 * listener per channel. Each listener rebuilds the link at click time from those two fields, so
 * they must be set before any click. The static urlEncode helper serves the tweet URL.
 */
package fragments;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Suppresses the lint warning for the locale-less toLowerCase call in the tweet listener.
 */
@SuppressLint("DefaultLocale")
public class Share_Detail extends Activity {

	ImageView btnParrainage,btnMessage,btnFacebook,btnTwitter;
	Button contactButton;
	EditText textEmail;
	/**
	 * Read in onCreate; if the preferences hold no entry, both stay null and the link text
	 * contains the literal word null.
	 */
	String ID,Salt;
	ImageView closeButton;
	SharedPreferences loginSession;

	Button btnEmail;

	CallbackManager callbackManager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//set content view AFTER ABOVE sequence (to avoid crash)
		this.setContentView(R.layout.share_screen);

		// Initialises the Facebook SDK before any ShareDialog can be shown from the Facebook
		// listener.
		FacebookSdk.sdkInitialize(getApplicationContext());

		this.btnParrainage = (ImageView) this.findViewById(R.id.imageView1);
		this.btnMessage = (ImageView) this.findViewById(R.id.imageView4);
		this.btnFacebook = (ImageView) this.findViewById(R.id.facebookBtn);
		this.btnTwitter = (ImageView) this.findViewById(R.id.btnTwitter);

		SVG svg_parrainage = null;
		// Parses the SVG resource and wraps its Picture in a drawable, since ImageView cannot load
		// SVG directly.
		svg_parrainage = SVGParser.getSVGFromResource(getResources(), R.drawable.parrainage);
		btnParrainage.setImageDrawable(svg_parrainage.createPictureDrawable());

		SVG svg_facebook = null;
		svg_facebook = SVGParser.getSVGFromResource(getResources(), R.drawable.facebook_colour1);
		btnFacebook.setImageDrawable(svg_facebook.createPictureDrawable());

		SVG svg_twitter = null;
		svg_twitter = SVGParser.getSVGFromResource(getResources(), R.drawable.twitter_colour1);
		btnTwitter.setImageDrawable(svg_twitter.createPictureDrawable());

		SVG svg_message = null;
		svg_message = SVGParser.getSVGFromResource(getResources(), R.drawable.message);
		btnMessage.setImageDrawable(svg_message.createPictureDrawable());

		this.textEmail = (EditText) this.findViewById(R.id.textEmail);

		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		ID = loginSession.getString("ID", null);
		Salt = loginSession.getString("Salt", null);

		this.closeButton = (ImageView)this.findViewById(R.id.btnClose);

		SVG btnshare = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
		closeButton.setImageDrawable(btnshare.createPictureDrawable());

		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close icon behaves exactly like the system back key and finishes this
				// screen.
				Share_Detail.this.onBackPressed();
			}
		});

		this.contactButton = (Button)this.findViewById(R.id.btnContact);

		contactButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The anchor's text equals its href, so after Html.fromHtml strips the tags only
				// the bare URL remains, e.g. SearverMainUrl + "subscription?key=abc&v=7".
				String htmlstring = "<!DOCTYPE html><html><body>" +
						"<a href='" +  CallUrlList. SearverMainUrl + "subscription?key=" + Salt + "&v=" + ID + "'>" + CallUrlList. SearverMainUrl + "subscription?key=" + Salt + "&v=" + ID + "</a>" +
						"</body></html>";
				// Concatenating the Spanned result into a String keeps only its text and drops the
				// link span.
				String smsBody = Share_Detail.this.getResources().getString(R.string.share_sms1) + " " + Html.fromHtml(htmlstring) + " " + Share_Detail.this.getResources().getString(R.string.share_sms2);
				// ACTION_VIEW with the vnd.android-dir/mms-sms type targets the messaging app, and
				// the sms_body extra pre-fills the message. No ActivityNotFoundException handler
				// surrounds this start.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.putExtra("sms_body",smsBody);
				sendIntent.setType("vnd.android-dir/mms-sms");
				Share_Detail.this.startActivity(sendIntent);
			}
		});

		btnFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String htmlstring = "<!DOCTYPE html><html><body>" +
						"<a href='http://" +  CallUrlList. SearverMainUrl + "subscription?key=" + Salt + "&v=" + ID + "'>" + CallUrlList. SearverMainUrl + "subscription?key=" + Salt + "&v=" + ID + "</a>" +
						"</body></html>";

				// The share_facebook string becomes the post description rather than the link.
				String urlToShare = Share_Detail.this.getResources().getString(R.string.share_facebook);

				// The two branches differ only in the preview image URL chosen from the system
				// language.
				if (CustomUIConstants.getSystemLanguage().equalsIgnoreCase("fra")) {
					ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
							.setContentTitle(Share_Detail.this.getResources().getString(com.winsontan520.R.string.app_name))
							.setContentDescription(urlToShare)
							.setContentUrl(Uri.parse(CallUrlList.SearverMainUrl + "subscription?key="
									+ Salt + "&v=" + ID))
							.setImageUrl(Uri.parse("https://www.share-host.example/img/contest_share_fr.jpg"))
							.build();
					// Shown without a registered callback, so the share result is not observed
					// here.
					ShareDialog.show(Share_Detail.this, shareLinkContent);
				}
				else {
					ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
							.setContentTitle(Share_Detail.this.getResources().getString(com.winsontan520.R.string.app_name))
							.setContentDescription(urlToShare)
							.setContentUrl(Uri.parse(CallUrlList.SearverMainUrl + "subscription?key="
									+ Salt + "&v=" + ID))
							.setImageUrl(Uri.parse("https://www.share-host.example/img/contest_share_en.jpg"))
							.build();
					ShareDialog.show(Share_Detail.this, shareLinkContent);
				}
			}
		});

		btnTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String htmlstring = "<!DOCTYPE html><html><body>" +
						"<a href='" +  CallUrlList. SearverMainUrl + "subscription?key=" + Salt + "&v=" + ID + "'>" + CallUrlList. SearverMainUrl + "subscription?key=" + Salt + "&v=" + ID + "</a>" +
						"</body></html>";
				// Tweet text is the two resource strings around the plain link URL.
				String getStringText = Share_Detail.this.getResources().getString(R.string.share_twitter_text1) + " " + Html.fromHtml(htmlstring) + " " + Share_Detail.this.getResources().getString(R.string.share_twitter_text2);

				// Both query values are URL-encoded; for example a space in the text becomes "+"
				// and "&" becomes "%26", so the link's own query cannot split the tweet URL.
				final String url = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
						urlEncode(getStringText),
						urlEncode(""));

				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				// Narrow down to officials apps if available
				final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
				for (final ResolveInfo info : matches) {
					if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android")) {
						intent.setPackage(info.activityInfo.packageName);
					}
				}

				startActivity(intent);
			}
		});

		btnEmail = (Button) this.findViewById(R.id.btnEmail);

		btnEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String htmlstring = "<!DOCTYPE html><html><body>" +
						"<a href='" +  CallUrlList. SearverMainUrl + "subscription?key=" + Salt + "&v=" + ID + "'>" + CallUrlList. SearverMainUrl + "subscription?key=" + Salt + "&v=" + ID + "</a>" +
						"</body></html>";
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				// Empty recipient list leaves the To field for the user to fill in.
				String[] emails={};
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Share_Detail.this.getResources().getString(R.string.share_email_subject));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Share_Detail.this.getResources().getString(R.string.share_email_body1) + " " + Html.fromHtml(htmlstring) + " " + Share_Detail.this.getResources().getString(R.string.share_email_body2));
				emailIntent.putExtra(android.content.Intent.EXTRA_CC,"");
				// The MIME type limits the chooser to apps that accept text/html sends.
				emailIntent.setType("text/html");
				try {
					Share_Detail.this.startActivity(emailIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(Share_Detail.this.getApplicationContext(),
							R.string.device_not_configured_to_send_mail,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Form-encodes s as UTF-8 for use in a query string.
	 */
	public static String urlEncode(final String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run; it rethrows unchecked so callers need no try block.
			Log.wtf("TwitterTag", "UTF-8 should always be supported", e);
			throw new RuntimeException("URLEncoder.encode() failed for " + s);
		}
	}
}
