/*
 * Shows the admin profile and links to the admin tools. onCreate starts LoadData, which posts to
 * the viewUser service with ID and Salt from "LoginSession", reads the JSON reply and stores name,
 * city and image URL in fields. onPostExecute turns missing values into empty text and fills the
 * views, or shows a placeholder image. Click handlers open the help, purchase list, customer list
 * and QR scan screens. Logout deletes stored Facebook SDK and WebView preference files, resets
 * radius settings, clears the login session and restarts MainActivity in a new task. loginSession
 * is assigned inside LoadData, and the logout handler reads that field.
 */
package fragments;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.FirstTimeLoginhelpActivity;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

/**
 * Suppresses the lint warning about hard-coded paths, raised by the shared_prefs file paths built
 * in the logout handler.
 */
@SuppressLint("SdCardPath")
public class Adminprofileview extends Activity {

	ProgressDialog mProgressDialog;
	Context context;
	int level_status;
	String first_name, last_name, city, user_profile,qr_code_image;
	Activity activity;
	TextView txtFName,txtCity,txtStatus;
	ImageView img_profile,imaghelp,orderlist,customerlist,cancleButton,qrdcode;
	ImageLoader imageLoader;
	private DisplayImageOptions options,options2;
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	JSONObject user = null;

	SharedPreferences loginSession, DefaultRadious;

	Button logOutbtn;

	Fragment fragment;
	Fragment_Store storeFragment;
	Fragment_News NewsFragment;
	Fragment_Coupon couponFragment;
	Fragment_Events EventFragment;
	Fragment_Contest contestFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Initialises the Facebook SDK so LoginManager can be used when logging out.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.adminviewprofile);

		// Starting before the views are found works because onPostExecute runs on the main thread
		// only after onCreate returns.
		new LoadData().execute();

		logOutbtn = (Button) findViewById(R.id.btnlogout);
		
		SharedPreferences Profilesession = getSharedPreferences("Profilesession", Context.MODE_PRIVATE);
		SharedPreferences.Editor CouponListeditor = Profilesession.edit();
		// Sets the "Profilesession" flag to "false" each time this screen is created.
		CouponListeditor.putString("Profilesession", "false");
		CouponListeditor.commit();

		imageLoader = ImageLoader.getInstance();
		// User placeholder shown for an empty URL, a failed load and while loading.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(R.drawable.userpro)
		.showImageOnFail(R.drawable.userpro)
		.showImageOnLoading(R.drawable.userpro)
		.build();
		options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(R.drawable.static_qr_code_without_logo)
		.showImageOnFail(R.drawable.static_qr_code_without_logo)
		.showImageOnLoading(R.drawable.static_qr_code_without_logo)
		.build();
		// Sets up the shared loader with defaults only if no other screen has done so.
		if (!imageLoader.isInited())
		{
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		txtFName = (TextView) findViewById(R.id.txtFname);		
		txtCity = (TextView) findViewById(R.id.txt_city_name);
		img_profile = (ImageView) findViewById(R.id.img_profile);
		imaghelp = (ImageView) findViewById(R.id.imageButton2);
		orderlist = (ImageView)findViewById(R.id.btnpurcesslist);
		cancleButton = (ImageView)findViewById(R.id.cancelButton);
		customerlist = (ImageView) findViewById(R.id.btncustomerlist);
		qrdcode = (ImageView) findViewById(R.id.qrcodeicon);

		SVG btnshare = SVGParser.getSVGFromResource(getResources(),R.drawable.close_cross_white1);
		cancleButton.setImageDrawable(btnshare.createPictureDrawable());

		SVG btnback1 = SVGParser.getSVGFromResource(getResources(),R.drawable.order_online_circle_white1);
		orderlist.setImageDrawable(btnback1.createPictureDrawable());

		SVG svg = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_customerlist);
		customerlist.setImageDrawable(svg.createPictureDrawable());

		SVG svgnews = SVGParser.getSVGFromResource(getResources(),R.drawable.icon_qrimage);
		qrdcode.setImageDrawable(svgnews.createPictureDrawable());

		SVG svgevents = SVGParser.getSVGFromResource(getResources(),R.drawable.questionmark);
		imaghelp.setImageDrawable(svgevents.createPictureDrawable());

		imaghelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(Adminprofileview.this,FirstTimeLoginhelpActivity.class);
				intent.putExtra("firsttime", "1");
				startActivity(intent);
			}
		});
		orderlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(Adminprofileview.this,PurchaseViewFragment.class);
				startActivity(i);
			}
		});
		logOutbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Preference files are removed directly from the app's shared_prefs directory,
				// deleting stored Facebook SDK tokens and settings and WebView preferences.
				File deletePrefFile = new File(getApplicationInfo().dataDir + "/shared_prefs/com.facebook.AccessTokenManager.SharedPreferences.xml");
				File deletePrefFile1 = new File(getApplicationInfo().dataDir + "/shared_prefs/com.facebook.internal.preferences.APP_SETTINGS.xml");
				File deletePrefFile2 = new File(getApplicationInfo().dataDir + "/shared_prefs/com.facebook.login.AuthorizationClient.WebViewAuthHandler.TOKEN_STORE_KEY.xml");
				File deletePrefFile3 = new File(getApplicationInfo().dataDir + "/shared_prefs/com.facebook.sdk.appEventPreferences.xml");
				File deletePrefFile4 = new File(getApplicationInfo().dataDir + "/shared_prefs/WebViewChromiumPrefs.xml");


				if (deletePrefFile.exists()) 
				{
					// LoginManager logout runs only when the access-token file exists, meaning a
					// Facebook session was stored.
					LoginManager.getInstance().logOut();						
					deletePrefFile.delete();
				}
				if (deletePrefFile1.exists()) 
				{
					deletePrefFile1.delete();
				}
				if (deletePrefFile2.exists()) 
				{
					deletePrefFile2.delete();
				}
				if (deletePrefFile3.exists()) 
				{
					deletePrefFile3.delete();
				}
				if (deletePrefFile4.exists()) 
				{
					deletePrefFile4.delete();
				}

				SharedPreferences redious = getSharedPreferences("DefaultRadious",Context.MODE_PRIVATE);
				SharedPreferences.Editor rediousediter = redious.edit();
				// Search radius and contest radius are reset to "0" for the next user.
				rediousediter.putString("Setreadious", "0");
				rediousediter.putString("SetContestRadius", "0");
				rediousediter.commit();

				// Uses the loginSession assigned in LoadData.doInBackground.
				loginSession.edit().clear().commit();
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				// NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot
				// return to the admin screens.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				finish();
			}
		});
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		customerlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						CustomerListFragment.class);
				startActivity(i);
			}
		});
		qrdcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						AdminQRScan.class);
				startActivity(i);
			}
		});

	}

	private class LoadData extends AsyncTask<Void, Void, String> 
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog is created on the main thread here and dismissed in onPostExecute.
			mProgressDialog = new ProgressDialog(Adminprofileview.this);
			mProgressDialog.setMessage(getResources().getString(R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(Void... params) 
		{
			try
			{	
				loginSession = getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
				DefaultRadious = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);

				String ID = loginSession.getString("ID", null);
				String Salt=loginSession.getString("Salt", null);

				HttpClient httpclient=MySSLSocketFactory.getNewHttpClient(getApplicationContext());

				// ID and Salt form the path; a missing preference becomes the text "null" through
				// string concatenation.
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl+"web_services/viewUser/"+ID+"/"+Salt+".json");

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} 
			catch (Exception e) 
			{
				Log.e("Fail 1", e.toString());
			}
			try 
			{
				// Buffer size 8 characters; each line is re-joined with "\n".
				reader = new BufferedReader(new InputStreamReader(is,"UTF-8"), 8);
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null) 
				{
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} 
			catch (Exception e) 
			{
				Log.e("Fail 2", e.toString());
			}
			finally
			{
				// Closes the stream on the error path too; on success it was already closed above.
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (Exception e)
					{
						Log.e("Fail 2", e.toString());
					}
				}
			}

			try 
			{
				// Expects {"data":{"User":{...}}}; a missing key throws, and fields not yet
				// assigned stay null.
				JSONObject json = new JSONObject(result);
				JSONObject data = json.getJSONObject("data");
				user = data.getJSONObject("User");
				first_name = user.getString("first_name");
				last_name = user.getString("last_name");	
				city = user.getString("city");
				user_profile = user.getString("user_profile");
			} 
			catch (Exception e)
			{
				Log.e("Fail 3", e.toString());
			}				
			// Results reach onPostExecute through the activity fields, not the return value.
			return null;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);			
			// getString returns the text "null" for a JSON null, so both that and a Java null are
			// shown as empty.
			if(first_name == null || first_name.equals("null"))
			{
				first_name="";
			}
			if(last_name == null || last_name.equals("null"))
			{
				last_name="";
			} 
			if(city == null || city.equals("null"))
			{
				city="";
			}
			if(user_profile == null || user_profile.equals("null"))
			{
				user_profile="";
				img_profile.setImageResource(R.drawable.userpro);
			}
			else
			{
				imageLoader.displayImage(user_profile, img_profile,options);
			}
			// Example: first "A" with a missing last name shows "A " with a trailing space.
			txtFName.setText(first_name + " " + last_name);
			txtCity.setText(city);
			mProgressDialog.dismiss();
		}
	}
}
