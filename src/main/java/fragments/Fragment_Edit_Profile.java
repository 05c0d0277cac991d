/*
 * The form is filled from the extras, and the address list shows ProfileView.arrAddresses, a
 * static list shared with other screens, through AddressListadapter. A removal starts in
 * setUpRemoveAllPopUp, whose OK sends one address to AddressRequestWSHandler; the answer comes
 * back in getAllAddressesList, which refills the shared list in place and refreshes the adapter.
 * Saving runs SaveData off the main thread and then either returns to the profile or shows an
 * error. The user's ID and Salt come from the LoginSession preferences.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.AddressListadapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import handler.AddressRequestWSHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import listner.GetAddressWSListner;

import modelclass.AddressesResponseData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

/**
 * Edits the profile that Detail_Fragment_Profile hands over in its extras (first_name,
 * last_name, city, user_profile, email, phone) and saves it to web_services/update_user/. The
 * user's addresses are listed with a delete icon (AddressListadapter calls setUpRemoveAllPopUp);
 * tapping one opens Add_Address on it. Closing or saving goes back to Detail_Fragment_Profile,
 * which closed itself when it opened this screen.
 */
public class Fragment_Edit_Profile extends Activity implements GetAddressWSListner {

	EditText editFirstName, editLastName, editCity, editEmail, editPhone;
	ImageView imgProfile, btnClose;
	ListView listAddresses;
	Button btnSave;
	AddressListadapter addressadapter;
	SharedPreferences loginSession;
	ProgressDialog mProgressDialog;
	ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * These five fields are used only by SaveData's background work.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_profile);

		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);

		imageLoader = ImageLoader.getInstance();
		// The portrait_colour picture stands in for an empty URL, a failed load and a load in
		// progress.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.portrait_colour)
				.showImageOnFail(R.drawable.portrait_colour)
				.showImageOnLoading(R.drawable.portrait_colour).build();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		editFirstName = (EditText) findViewById(R.id.editProfileFirstName);
		editLastName = (EditText) findViewById(R.id.editProfileLastName);
		editCity = (EditText) findViewById(R.id.editProfileCity);
		editEmail = (EditText) findViewById(R.id.editProfileEmail);
		editPhone = (EditText) findViewById(R.id.editProfilePhone);
		imgProfile = (ImageView) findViewById(R.id.imgEditProfile);
		btnClose = (ImageView) findViewById(R.id.btnEditProfileClose);
		listAddresses = (ListView) findViewById(R.id.listEditProfileAddresses);
		btnSave = (Button) findViewById(R.id.btnEditProfileSave);

		SVG svgClose = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
		btnClose.setImageDrawable(svgClose.createPictureDrawable());

		// The extras must be present; a missing key leaves its field empty.
		Bundle extras = getIntent().getExtras();
		editFirstName.setText(extras.getString("first_name"));
		editLastName.setText(extras.getString("last_name"));
		editCity.setText(extras.getString("city"));
		editEmail.setText(extras.getString("email"));
		editPhone.setText(extras.getString("phone"));
		imageLoader.displayImage(extras.getString("user_profile"), imgProfile, options);

		// The adapter keeps ProfileView's list itself, so a refreshed list shows after
		// notifyDataSetChanged.
		addressadapter = new AddressListadapter(getApplicationContext(), this,
				ProfileView.arrAddresses, 1);
		listAddresses.setAdapter(addressadapter);

		// Detail_Fragment_Profile.add is 0 on this path, so Add_Address edits the address at
		// "postition" of the same list.
		listAddresses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This screen closes before Add_Address opens, so it is not kept beneath it.
				finish();
				Intent i = new Intent(getApplicationContext(), Add_Address.class);
				// The key is spelled "postition", and the index goes as text.
				i.putExtra("postition", String.valueOf(position));
				startActivity(i);
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing drops any edits; nothing is sent.
				backToProfile();
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the email is checked; the other fields may be sent empty.
				if (!CustomUIConstants.checkEmail(editEmail.getText().toString())) {
					editEmail.setError(getResources().getString(R.string.invalid_email_address));
				} else {
					// The texts are read on the main thread at tap time and handed to the task, so
					// the background work does not touch the views.
					new SaveData(editFirstName.getText().toString(),
							editLastName.getText().toString(),
							editCity.getText().toString(),
							editEmail.getText().toString(),
							editPhone.getText().toString()).execute((Void) null);
				}
			}
		});
	}

	private void backToProfile() {
		// This screen closes and a new profile screen is started in its place.
		finish();
		Intent i = new Intent(getApplicationContext(), Detail_Fragment_Profile.class);
		startActivity(i);
	}

	/**
	 * Asks before removing the address at pos of ProfileView.arrAddresses. AddressListadapter
	 * passes isRemoveAll false: addresses are removed one at a time.
	 */
	public void setUpRemoveAllPopUp(final Boolean isRemoveAll, final int pos, Context context) {
		final Dialog dlg = new Dialog(this, R.style.PopUpDialog);
		dlg.setContentView(R.layout.alert_prompt_removeproduct);

		TextView textHead = (TextView) dlg.findViewById(R.id.textHeadingPopUp);
		Button btnDone = (Button) dlg.findViewById(R.id.btnOk);
		Button btnCancel = (Button) dlg.findViewById(R.id.btnCancel);

		// The heading is always the one-address text, whatever isRemoveAll is.
		textHead.setText(getResources().getString(R.string.text_remove_one_address));

		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no one logged in, ID is null and the URL carries user_id=null.
				String ID = loginSession.getString("ID", null);
				// pos must still be a valid index in the shared list; the handler's answer arrives
				// in getAllAddressesList.
				new AddressRequestWSHandler(Fragment_Edit_Profile.this, getApplicationContext())
						.Removeaddress(CallUrlList.SearverMainUrl
								+ "/UserDashboard/remove_mobile_address.json?user_id=" + ID,
								ProfileView.arrAddresses.get(pos));
				// The dialog closes as soon as the request starts, not when the answer comes.
				dlg.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		dlg.show();
	}

	/** The answer to a removal holds the user's remaining addresses. */
	@Override
	public void getAllAddressesList(AddressesResponseData _data, Exception _ex) {
		if (_data != null && _data.getStatus().equalsIgnoreCase("1")) {
			// The list is cleared and refilled rather than replaced, so the adapter, which holds
			// this same list object, shows the new contents after notifyDataSetChanged.
			ProfileView.arrAddresses.clear();
			ProfileView.arrAddresses.addAll(_data.getData().getArrAddressesDatas());
			addressadapter.notifyDataSetChanged();
		} else {
			// Reached for a null answer as well as for any status other than "1".
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
		}
	}

	/** Posts the form with the session's salt; status 1 goes back to the profile. */
	private class SaveData extends AsyncTask<Void, Void, String> {
		String firstName, lastName, city, email, phone;
		/**
		 * code stays 0 and errorMsg null unless the reply is read and parsed.
		 */
		int code = 0;
		String errorMsg;

		public SaveData(String firstName, String lastName, String city, String email, String phone) {
			this.firstName = firstName;
			this.lastName = lastName;
			this.city = city;
			this.email = email;
			this.phone = phone;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created here and dismissed in onPostExecute, whatever the outcome.
			mProgressDialog = new ProgressDialog(Fragment_Edit_Profile.this);
			mProgressDialog.setMessage(getResources().getString(R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String ID = loginSession.getString("ID", null);
			// Both are read from the preferences on the background thread and are null if missing.
			String Salt = loginSession.getString("Salt", null);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("first_name", firstName));
			nameValuePairs.add(new BasicNameValuePair("last_name", lastName));
			nameValuePairs.add(new BasicNameValuePair("city", city));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("phone", phone));
			nameValuePairs.add(new BasicNameValuePair("salt", Salt));

			try {
				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl
						+ "web_services/update_user/" + ID + ".json");
				// The form is sent UTF-8 encoded, and the reply below is read as UTF-8 too.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {
				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("Fail 2", e.toString());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					Log.e("Fail 2", e.toString());
				}
			}
			try {
				JSONObject json_data = new JSONObject(result);
				code = json_data.getInt("status");
				// errorMsg is read after status, so a reply with status 1 but no errorMsg still
				// sets code to 1 before the missing key throws.
				errorMsg = json_data.getString("errorMsg");
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (code == 1) {
				// Only status 1 leaves the screen; any other value keeps the form open for another
				// try.
				backToProfile();
			} else {
				// The server's errorMsg is shown when it is non-empty; otherwise, as when nothing
				// could be read, the general Server_Error text is shown.
				Toast.makeText(getApplicationContext(),
						errorMsg != null && errorMsg.length() > 0 ? errorMsg
								: getResources().getString(R.string.Server_Error),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
