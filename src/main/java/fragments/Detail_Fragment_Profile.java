/*
 * Shows the signed-in user's own profile and offers logout, editing, adding an address and
 * closing. onCreate wires up the views and starts LoadData, which posts to the viewUser service
 * with the ID and Salt stored in the "LoginSession" preferences. It parses the User object into
 * this activity's String fields and the level label, and then onPostExecute blanks null or "null"
 * values and fills the views. The address list is drawn from ProfileView.arrAddresses, not from
 * the reply's address field. The edit button forwards the fields that LoadData filled in, so it
 * depends on the task having finished.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.AddressListadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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

@SuppressLint("SdCardPath")
public class Detail_Fragment_Profile extends Activity {
	Context context;
	TextView txtFName, txtCity, txt_90_days_cariculam, txt_total_cariculam,
			txt_no_of_prize, txt_email, txt_ph_number, txt_add1;
	SharedPreferences loginSession, DefaultRadious;
	ListView addres;
	int level_status;
	String text_status;
	ImageView img_profile, edit_profile ,cancleButton;
	ImageButton btn_add_address;
	AddressListadapter addressadapter;
	/**
	 * Static, so it is shared by every instance. It is set to 1 by the add-address button and to 0
	 * by the edit button before each one leaves this screen.
	 */
	public static int add = 0;

	private DisplayImageOptions options;
	String first_name, last_name, city, user_profile, email, phone,
			point_90, total_points, Won, address;
	/**
	 * These reader fields are written by LoadData on its background thread.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	ProgressDialog mProgressDialog;
	ImageLoader imageLoader;
	Button logOutbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The SDK is initialised here, before LoginManager is used in the logout handler.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.detail_profile_fragment);
		/* Image Loader */
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.portrait_colour)
				.showImageOnFail(R.drawable.portrait_colour)
				.showImageOnLoading(R.drawable.portrait_colour).build();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		txtFName = (TextView) findViewById(R.id.txtFname);
		txtCity = (TextView) findViewById(R.id.txt_city_name);
		txt_90_days_cariculam = (TextView) findViewById(R.id.txt_90_days_cariculam);
		txt_total_cariculam = (TextView) findViewById(R.id.txt_total_cariculam);
		txt_no_of_prize = (TextView) findViewById(R.id.txt_no_of_prize);
		addres = (ListView) findViewById(R.id.listView1);
		// Setting the divider to null draws the address rows with no separator lines.
		addres.setDivider(null);
		txt_email = (TextView) findViewById(R.id.txt_email);
		txt_ph_number = (TextView) findViewById(R.id.txt_ph_number);
		img_profile = (ImageView) findViewById(R.id.img_profile);
		btn_add_address = (ImageButton) findViewById(R.id.btn_add_address);
		edit_profile = (ImageView) findViewById(R.id.imageButton2);
		logOutbtn = (Button) findViewById(R.id.btnlogout);
		cancleButton = (ImageView) findViewById(R.id.cancelButton);

		/* SVG Image Loads */
		SVG btnback1 = SVGParser.getSVGFromResource(getResources(),
				R.drawable.edit_btn1);
		edit_profile.setImageDrawable(btnback1.createPictureDrawable());
		SVG btnshare = SVGParser.getSVGFromResource(getResources(),
				R.drawable.close_cross_white1);
		cancleButton.setImageDrawable(btnshare.createPictureDrawable());
		/* This the Preference session we used to storing the data. */
		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		// Started only after loginSession is assigned, because doInBackground reads ID and Salt
		// from it.
		new LoadData().execute((Void) null);
		
		addres.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {  
		        // Asks the scrolling parent not to take over the gesture, so the list can scroll
		        // itself. Returning false still lets the list handle the event as usual.
		        v.getParent().requestDisallowInterceptTouchEvent(true); 
		        return false;
		    }
		});

		
		logOutbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			
				// Each path points to a preferences file in the app's own shared_prefs directory.
				// Each file is deleted only if it exists.
				final File deletePrefFile = new File(getApplicationInfo().dataDir + "/shared_prefs/com.facebook.AccessTokenManager.SharedPreferences.xml");
				final File deletePrefFile1 = new File(getApplicationInfo().dataDir + "/shared_prefs/com.facebook.internal.preferences.APP_SETTINGS.xml");
				final File deletePrefFile2 = new File(getApplicationInfo().dataDir + "/shared_prefs/com.facebook.login.AuthorizationClient.WebViewAuthHandler.TOKEN_STORE_KEY.xml");
				final File deletePrefFile3 = new File(getApplicationInfo().dataDir + "/shared_prefs/com.facebook.sdk.appEventPreferences.xml");
				final File deletePrefFile4 = new File(getApplicationInfo().dataDir + "/shared_prefs/WebViewChromiumPrefs.xml");
				final File deletePrefFile5 = new File(getApplicationInfo().dataDir + "/shared_prefs/FB_Login.xml");
				
				if (deletePrefFile1.exists()) {
					deletePrefFile1.delete();
				}
		
				if (deletePrefFile5.exists()) {
					deletePrefFile5.delete();
				}
				
				// The SDK logOut call is made only when the access-token file exists, and the file
				// is removed afterwards.
				if (deletePrefFile.exists()) {
	
				 LoginManager.getInstance().logOut();		
				 deletePrefFile.delete();			
				
				}
				
				if (deletePrefFile2.exists()) {
					deletePrefFile2.delete();
				}
				
				if (deletePrefFile3.exists()) {
					deletePrefFile3.delete();
				}
				
				if (deletePrefFile4.exists()) {
					deletePrefFile4.delete();
				}
					
				/* clear the all values from session */

				loginSession.edit().clear().commit();
				
				/* Set and Storing the default Raidus */
				SharedPreferences redious = getSharedPreferences("DefaultRadious",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor rediousediter = redious.edit();
				// Both radius settings are reset to the string "0", not to an int.
				rediousediter.putString("Setreadious", 0 + "");
				rediousediter.putString("SetContestRadius", 0 + "");
				rediousediter.commit();

				Intent i = new Intent(Detail_Fragment_Profile.this.getApplicationContext(),
						MainActivity.class);
				// CLEAR_TASK together with NEW_TASK drops every activity in the task, so Back
				// cannot return to this profile after logout.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				finish();
				
			}
		});

		cancleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finish() only marks this activity to close, so the ProfileView start below still
				// runs.
				finish();
				Intent i = new Intent(Detail_Fragment_Profile.this.getApplicationContext(),ProfileView.class);
				startActivity(i);
			}
		});

		// add address Button on click Io Intent the pafe
		btn_add_address.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			add=1;
				
				finish();
				Intent i = new Intent(Detail_Fragment_Profile.this.getApplicationContext(),
						Add_Address.class);
				// Position -1 is sent as a String under the key "postition"; the receiver must
				// read it with that exact spelling.
				i.putExtra("postition", String.valueOf(-1));
				startActivity(i);
			}
		});


		// edit Button on click Io Intent the pafe
		edit_profile.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

				add = 0;

				// Passes the fields loaded by LoadData. If the task has finished they are already
				// blank instead of null or "null"; if it has not, they may still be null.
				Intent i = new Intent(Detail_Fragment_Profile.this,
						Fragment_Edit_Profile.class);
				/* Intent is used to switch between activities */
				i.putExtra("first_name", first_name);
				i.putExtra("last_name", last_name);
				i.putExtra("city", city);
				i.putExtra("user_profile", user_profile);
				i.putExtra("email", email);
				i.putExtra("phone", phone);
				startActivity(i);

			}
		});
	}

	/**
	 * Fetches and parses the profile on a worker thread. It returns null for any network or parse
	 * failure, and onPostExecute turns that into a toast.
	 */
	private class LoadData extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Detail_Fragment_Profile.this);
			mProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			/* Fetch the user profile from the server using the session ID and salt */
			try {
				// Missing keys give null, which is joined into the URL as the text "null".
				String ID = loginSession.getString("ID", null);
				String Salt = loginSession.getString("Salt", null);
				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(Detail_Fragment_Profile.this.getApplicationContext());
				// Example URL: base + "web_services/viewUser/12/abc.json". The POST is sent with
				// no body.
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl
						+ "web_services/viewUser/" + ID + "/" + Salt + ".json");
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
				// A connection or HTTP failure ends here; the view fields stay unset and the toast
				// is shown.
				return null;
			}
			// The body is decoded as UTF-8 and read line by line, with each line rejoined
			// with "\n".
			try {
				// The reader has an 8-character buffer. Each line is rejoined with "\n", so the
				// result always ends with a newline when any line was read.
				reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"), 8);
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();

			} catch (Exception e) {
				// A read failure leaves result unchanged. When it is null, the JSON step below
				// throws and the task returns null.
				Log.e("Fail 2", e.toString());
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (Exception e) {
					Log.e("Fail 2", e.toString());
				}
			}
			try {
				// The reply is expected to look like {"data":{"User":{...}}}. Any missing key
				// throws, and the task returns null.
				JSONObject json_data = new JSONObject(result);
				JSONObject m_jArry = json_data.getJSONObject("data");
				JSONObject events = m_jArry.getJSONObject("User");
				first_name = events.getString("first_name");
				last_name = events.getString("last_name");
				city = events.getString("city");
				user_profile = events.getString("user_profile");
				email = events.getString("email");
				phone = events.getString("phone");
				address = events.getString("address");
				point_90 = events.getString("point_90");
				total_points = events.getString("total_points");
				Won = events.getString("Won");
				
				// Uses the same 0 to 5 mapping as the contest profile screen. Other values leave
				// text_status unchanged, which is null on the first load.
				level_status = Integer.parseInt(events.getString("user_level"));
				
				switch (level_status) {
				case 0:
					
					text_status = "Nouvel arrivant";
					
					break;
				
				case 1:
					
					text_status = "Citoyen";
					
					break;
					
				case 2:
					
					text_status = "Militant";
					
					break;

				case 3:
					
					text_status = "Candidat";
					
					break;
				
				case 4:
					
					text_status = "Elu local";
					
					break;
					
				case 5:
					
					text_status = "Futur maire";
					
					break;

		           }
				
				
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
				return null;
			}

			// The raw body text is returned; onPostExecute only checks that it is not null.
			return result;

		}

		/**
		 * Runs on the UI thread, so it may touch the views that doInBackground could not.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// No answer, or one that could not be read: the screen is not filled.
			if (result == null) {
				mProgressDialog.dismiss();
				Toast.makeText(Detail_Fragment_Profile.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT).show();
				return;
			}

			/* The Data is parsing In Text View */

			if (first_name == null || first_name.equals("null"))
				first_name = "";

			if (last_name == null || last_name.equals("null"))
				last_name = "";

			if (city == null || city.equals("null"))
				city = "";

			if (email == null || email.equals("null"))
				email = "";

			if (point_90 == null || point_90.equals("null"))
				point_90 = "";

			if (total_points == null || total_points.equals("null"))
				total_points = "";

			if (Won == null || Won.equals("null"))
				Won = "";

			if (phone == null || phone.equals("null"))
				phone = "";

			if (address == null || address.equals("null"))
				address = "";

			if (user_profile == null || user_profile.equals("null"))
				user_profile = "";

			// Example: a first name of A with an empty last name shows "A " with a trailing space.
			txtFName.setText(first_name + " " + last_name);
			txtCity.setText(city + " - " + text_status);
			txt_email.setText(email);
			txt_90_days_cariculam.setText(getResources().getString(R.string.total_cumulated_90)+" : "+point_90);
			txt_total_cariculam.setText(getResources().getString(R.string.total_cumulated)+" : "+total_points);
			txt_no_of_prize.setText(getResources().getString(R.string.no_of_prize_win)+" : "+Won);
			txt_ph_number.setText(phone);
			// An empty user_profile makes the loader show the portrait_colour placeholder.
			imageLoader.displayImage(user_profile, img_profile, options);
			// The adapter gets both the application context and this activity, and lists
			// ProfileView.arrAddresses as it stands at this moment.
			addressadapter = new AddressListadapter(
					Detail_Fragment_Profile.this.getApplicationContext(), Detail_Fragment_Profile.this, ProfileView.arrAddresses,0);
			addres.setAdapter(addressadapter);

			// The dialog is dismissed only after every view is filled, so the user never sees a
			// half-filled screen.
			mProgressDialog.dismiss();
		}
	}

}
