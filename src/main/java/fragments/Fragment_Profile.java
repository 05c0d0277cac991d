/*
 * Shows the signed-in user's profile. onCreateView finds the views, reads the LoginSession
 * preferences and starts LoadData. LoadData posts to the viewUser web service with the stored ID
 * and Salt, reads the JSON reply and copies the name, city, picture and QR fields into this
 * fragment's fields. onPostExecute then puts those values on screen. Each of the three background
 * steps (request, read, parse) returns null on failure, and onPostExecute turns that null into a
 * server-error toast. The views and loginSession must be set before the task starts, because the
 * task reads them.
 */
package fragments;

import CallUrl.CallUrlList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Fragment_Profile extends Fragment{
	ImageLoader imageLoader;
	ImageButton cancleButton,settingButton;
	TextView txtFName, txtCity, txtStatus;
	ImageView img_profile, qrcode_image;
	ProgressDialog mProgressDialog;
	RelativeLayout upper_layer;
	/**
	 * These are written by LoadData.doInBackground and read in onPostExecute, and AsyncTask makes
	 * the background writes visible on the UI thread there.
	 */
	String first_name, last_name, city, user_profile,qr_code_image;
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	Context context;
	Activity activity;
	Fragment_Store storeFragment;
	Fragment_Contest contestFragment;
	Fragment_News NewsFragment;
	Fragment_Events EventFragment;
	Fragment_Coupon couponFragment;
	private DisplayImageOptions options,options2;
	SharedPreferences loginSession;
	Fragment fragment;
	
	public Fragment_Profile(){
	}
	
	/**
	 * Keeps the given context and activity and builds one instance of each of five other fragments
	 * with that context; the no-argument constructor leaves all of these null.
	 */
	public Fragment_Profile(Context context,Activity ac){
		this.context=context;
		this.activity=ac;
		storeFragment = new Fragment_Store(this.context);
		NewsFragment = new Fragment_News(this.context);
		contestFragment=new Fragment_Contest(this.context);
		EventFragment=new Fragment_Events(this.context);
		couponFragment=new Fragment_Coupon(this.context);
	}
	
	@SuppressWarnings("deprecation")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.profile_qrc_fragment,container, false);
		imageLoader = ImageLoader.getInstance();
		// Sets the Profilesession preference to "false" each time this view is built; commit
		// writes it synchronously.
		SharedPreferences Profilesession = getActivity().getSharedPreferences("Profilesession", Context.MODE_PRIVATE);
		SharedPreferences.Editor CouponListeditor = Profilesession.edit();
		CouponListeditor.putString("Profilesession", "false");
		CouponListeditor.commit();
		// Both option sets cache in memory and on disc and clear the view before loading; options
		// falls back to the userpro drawable and options2 to the static QR drawable while loading,
		// on failure or for an empty URI.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.userpro)
				.showImageOnFail(R.drawable.userpro)
				.showImageOnLoading(R.drawable.userpro)
				.build();
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.static_qr_code_without_logo)
				.showImageOnFail(R.drawable.static_qr_code_without_logo)
				.showImageOnLoading(R.drawable.static_qr_code_without_logo)
				.build();
		// ImageLoader is a process-wide singleton, so it is configured only on first use.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		}

		
		
		txtFName = (TextView) rootView.findViewById(R.id.txtFname);
		txtCity = (TextView) rootView.findViewById(R.id.txt_city_name);
		img_profile = (ImageView) rootView.findViewById(R.id.img_profile);
		qrcode_image = (ImageView) rootView.findViewById(R.id.qrcodeImage);
		
		
		// This must be read before the task starts, since doInBackground takes ID and Salt from
		// it.
		loginSession = getActivity().getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		new LoadData().execute((Void) null);
		
		
		
		cancleButton = (ImageButton) rootView.findViewById(R.id.cancelButton);
		
		settingButton = (ImageButton) rootView.findViewById(R.id.settingButton);
		
	
		cancleButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// Reads mapviewname, or empty when it was never stored, which matches no branch.
				String mname = getActivity().getSharedPreferences("Mapviewsessiondata", 
						Context.MODE_PRIVATE).getString("mapviewname", "");
				// No list currently triggers any action here
				if(mname.toString().equalsIgnoreCase("StoreList")){
				}
				else if(mname.toString().equalsIgnoreCase("CouponList")){
				}else if(mname.toString().equalsIgnoreCase("NewsList")){
				}else if(mname.toString().equalsIgnoreCase("EventList")){
				}				
			} 
		});


		upper_layer = (RelativeLayout) rootView.findViewById(R.id.upper_lay);
		upper_layer.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {			
				Intent i=new Intent(getActivity(),Detail_Fragment_Profile.class);
				startActivity(i);
			} 
		});
		
		
		settingButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),Fragment_Setting.class));
			} 
		});
		return rootView;
	}
	
	private class LoadData extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request and dismissed on both the success and the null path of
			// onPostExecute.
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				String ID = loginSession.getString("ID", null);
				String Salt = loginSession.getString("Salt", null);
				HttpClient httpclient = new DefaultHttpClient();
				// ID and Salt form the path, e.g. ID 42 and Salt ab12 give
				// web_services/viewUser/42/ab12.json; a missing value becomes the text "null"
				// there.
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl+"web_services/viewUser/"+ID+"/"+Salt+".json");
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
				return null;
			}

			try {
				// Decodes the body as UTF-8 with an 8-character buffer and rebuilds it line by
				// line, so every line, the last included, ends with "\n".
				reader = new BufferedReader(new InputStreamReader(is,"UTF-8"), 8);
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("Fail 2", e.toString());
				return null;
			} finally {
				try {
					if (is != null) is.close();
				} catch (Exception e) {
					Log.e("Fail 2", e.toString());
				}
			}

			try {
				// Expects {"data":{"User":{...}}}; a missing object or any of the five keys
				// throws, and null is returned, so the views are never filled from a partial
				// parse.
				JSONObject jObj = new JSONObject(result);
				JSONObject jObj1 = jObj.getJSONObject("data");
				JSONObject jObj2 = jObj1.getJSONObject("User");
				first_name = jObj2.getString("first_name");
				last_name = jObj2.getString("last_name");
				city = jObj2.getString("city");
				user_profile = jObj2.getString("user_profile");
				qr_code_image=jObj2.getString("qrcode_image");
			
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
				return null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null means the request, the read or the parse failed; the views keep their layout
			// text.
			if (result == null) {
				mProgressDialog.dismiss();
				Toast.makeText(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT).show();
				return;
			}
			txtFName.setText(first_name+" "+last_name);
			txtCity.setText(city);
			// The profile field is a file name appended to the uploads/users/ path, while the QR
			// field is used as a complete URI as sent.
			imageLoader.displayImage(CallUrlList.SearverMainUrl+"uploads/users/"+user_profile,img_profile, options);
			imageLoader.displayImage(qr_code_image,qrcode_image, options2);
			Log.d("USER_PROFILE",""+CallUrlList.SearverMainUrl+"uploads/users/"+user_profile);
			mProgressDialog.dismiss();
		}
	}
}
