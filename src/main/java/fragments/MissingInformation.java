/*
 * Asks for the phone number and email that are needed before a coupon purchase, then chains two
 * background requests. The fields are filled from the intent extras, and any value longer than one
 * character is locked. After validation, SetData posts email, phone and salt to the user-update
 * service. On status 1 it starts LoadData for the coupon chosen elsewhere in the app, read from
 * static state in Details_Fragment_Coupons1 or adapter_couponList depending on
 * Fragment_Coupon.buy. LoadData registers the coupon and, on status 1 or 2, opens
 * Fragment_Coupon_Buy and finishes this activity. One progress dialog spans both tasks: SetData
 * creates it, and it is dismissed on its error paths or in LoadData.onPostExecute.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_couponList;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import listner.StoreWSListner;

import modelclass.StoreResponseData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

public class MissingInformation extends FragmentActivity {

	/**
	 * Owned by SetData, which creates it, and closed by whichever step ends the chain. That is an
	 * error path in SetData or LoadData.onPostExecute.
	 */
	ProgressDialog mProgressDialog;
	public static Context context;
	public SharedPreferences sharedPref, prefs;
	public static StoreResponseData ForallStoreListdata;
	StoreWSListner storeWSListner;
	ImageView btnback;
	RelativeLayout btnnext, layout;
	EditText txtphone, txtadd, txtEEmail;
	AsyncTask<Void, Void, Void> mRegisterTask;
	SharedPreferences loginSession;
	/**
	 * These reader fields and result belong to the activity, not to a task; LoadData reuses them
	 * for its response, and SetData also writes result.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	int code = 0, msg = 0, flage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.missing_field);

		loginSession = getSharedPreferences("LoginSession", MODE_PRIVATE);
		btnnext = (RelativeLayout) findViewById(R.id.btnPurchaseConfirm);

		txtphone = (EditText) findViewById(R.id.txtPhone);
		txtadd = (EditText) findViewById(R.id.txtAddress);
		txtEEmail = (EditText) findViewById(R.id.txtEmail);
		btnback = (ImageView) findViewById(R.id.imageView1);

		// getExtras() must be non-null, so the launching intent has to carry extras; the "add",
		// "phone" and "email" keys may be absent, which leaves the field empty.
		txtadd.setText(getIntent().getExtras().getString("add"));
		txtphone.setText(getIntent().getExtras().getString("phone"));

		SVG btnback1 = SVGParser.getSVGFromResource(getResources(),R.drawable.icon_back_gray1);
		btnback.setImageDrawable(btnback1.createPictureDrawable());

		txtEEmail.setText(getIntent().getExtras().getString("email"));

		// The threshold is more than one character, so a prefilled one-character phone such as "5"
		// stays editable, while "55" is locked.
		if (txtphone.getText().toString().length() > 1) {
			txtphone.setEnabled(false);
		} else {
			txtphone.setEnabled(true);
			txtphone.setHint(getResources().getString(R.string.telephone));
		}

		if (txtEEmail.getText().toString().length() > 1) {
			txtEEmail.setEnabled(false);
		} else {
			txtEEmail.setEnabled(true);
			txtEEmail.setHint(getResources().getString(R.string.email_address));
		}
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_left);
			}
		});

		btnnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone is checked after trimming, so a value of only spaces fails; the email
				// only reaches checkEmail once the phone passes, so at most one error shows per
				// tap.
				if (txtphone.getText().toString().trim().length() == 0) {
					txtphone.setError(getResources().getString(R.string.require_field_validation));
				} else if (!CustomUIConstants.checkEmail(txtEEmail.getText().toString())) {
					txtEEmail.setError(getResources().getString(R.string.invalid_email_address));
				} else {
					new SetData().execute((Void) null);
				}

			}
		});
	}

	@SuppressLint("DefaultLocale")
	private class SetData extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MissingInformation.this);
			mProgressDialog.setMessage(MissingInformation.this.getResources().getString(R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				
				// The ID goes into the URL path and the salt into the form body; both come from
				// the same "LoginSession" preferences used elsewhere.
				String ID = loginSession.getString("ID", null);
				String Salt = loginSession.getString("Salt", null);

				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
				HttpPost postRequest = new HttpPost(CallUrlList.SearverMainUrl+ "web_services/update_user/" + ID + ".json");
				final String generatedFilename = String .format("File_%d.jpg",new Date().getTime());
				MultipartEntity reqEntity = new MultipartEntity();
				reqEntity.addPart("email", new StringBody(txtEEmail.getText().toString()));
				reqEntity.addPart("phone", new StringBody(txtphone.getText().toString()));
				reqEntity.addPart("salt", new StringBody(Salt));
				postRequest.setEntity(reqEntity);
				// Both the connect and the read timeout are 60000 ms, so a stalled server can keep
				// the dialog up for up to a minute per phase.
				int timeoutConnection = 60000;
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);

				int timeoutSocket = 60000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				HttpConnectionParams.setTcpNoDelay(httpParameters, true);
				postRequest.setParams(httpParameters);
				HttpResponse response = httpclient.execute(postRequest);
				// Lines are joined with no separator, which is fine for JSON because line breaks
				// between tokens carry no meaning.
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				StringBuilder s1 = new StringBuilder();
				while (true) {
					String sResponse = reader.readLine();
					if (sResponse == null)
						break;
					s1 = s1.append(sResponse);
				}
				System.out.println(("Response: " + s1));
				result = s1.toString();
				JSONObject json_data = new JSONObject(result);
				// getInt throws if "status" is missing or not numeric; that lands in the catch
				// below and shows the server-error toast.
				code = json_data.getInt("status");

				// Status 1 hands over to LoadData from the UI thread, because an AsyncTask has to
				// be started there; the dialog stays up until LoadData finishes.
				if (code == 1) {
					MissingInformation.this.runOnUiThread(new Runnable() {
						public void run() {
							// When Fragment_Coupon.buy is 0 the coupon comes from the first entry
							// of Details_Fragment_Coupons1.arrList and its coupon_store_id;
							// otherwise from adapter_couponList.couponData and its first store.
							if(Fragment_Coupon.buy==0)
							new LoadData(Details_Fragment_Coupons1.arrList.get(0).getId(),Details_Fragment_Coupons1.coupon_store_id,Details_Fragment_Coupons1.arrList.get(0).getName(),Details_Fragment_Coupons1.arrList.get(0).getDiscountPrice()).execute((Void) null);
							else
								new LoadData(adapter_couponList.couponData.getId().toString(),adapter_couponList.couponData.getStore().get(0).getId(),adapter_couponList.couponData.getName().toString(),adapter_couponList.couponData.getDiscountPrice().toString()).execute((Void) null);	
						}
					});
				}
				// Any status other than 0 or 1 takes neither branch, so the dialog is not
				// dismissed and no message appears.
				if (code == 0) {
					MissingInformation.this.runOnUiThread(new Runnable() {
						public void run() {
							mProgressDialog.dismiss();
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.email_validation_error), 1).show();
						}
					});
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// Network, stream or JSON failures all end here; the UI is touched through
				// runOnUiThread because this code runs on the background thread.
				MissingInformation.this.runOnUiThread(new Runnable() {
					public void run() {
						mProgressDialog.dismiss();
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.Server_Error), 1).show();
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Registers the coupon for the user and picks the purchase screen from the reply; the four
	 * constructor values are only carried into the Fragment_Coupon_Buy intent or the request URL.
	 */
	private class LoadData extends AsyncTask<Void, Void, String> {
		String product_id, store_id, coupon_name, Price;

		public LoadData(String product_id, String store_id, String coupon_name,
				String Price) {
			this.product_id = product_id;
			this.store_id = store_id;
			this.coupon_name = coupon_name;
			this.Price = Price;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, whatever the status was, so the dialog
			// from SetData always closes here once LoadData has run.
			mProgressDialog.dismiss();
		}

		@Override
		protected String doInBackground(Void... params) {

			loginSession = getSharedPreferences("LoginSession", MODE_PRIVATE);
			String user_id = loginSession.getString("ID", null);

			try {
				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
				// The store ID is a path segment and the product and user IDs are query
				// parameters, added without URL encoding.
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl+ "coupons/add_coupons_data/"+ store_id + ".json" + "?product_id="+ product_id + "&user_id=" + user_id);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {
				// If the request above failed, is is still null, so this block throws; its failure
				// is only logged as "Fail 2" and parsing continues with whatever result holds.
				reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"), 8);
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
				final JSONObject json_data = new JSONObject(result);
				String status = json_data.getString("status");
				// The status arrives as a string and is parsed, so a non-numeric value throws and
				// is logged as "Fail 3" with no screen change.
				int code = Integer.parseInt(status);
				if (code == 2) {
					MissingInformation.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {

							String action = null, mangodata = null, accessKeyRef = null, createdCardRegister = null, return_url = null;
							// Each getString throws on a missing key; the catch keeps the values
							// read so far, and the intent is still sent with null for the rest.
							try {
								JSONObject data = json_data.getJSONObject("data");
								action = data.getString("action");
								mangodata = data.getString("mangodata");
								accessKeyRef = data.getString("accessKeyRef");
								createdCardRegister = data.getString("createdCardRegister");
								return_url = data.getString("return_url");

							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Code "2" carries the five payment values from "data" along with the
							// coupon name and price.
							Intent i = new Intent(getApplicationContext(),
									Fragment_Coupon_Buy.class);
							i.putExtra("Code", "2");
							i.putExtra("CouponName", coupon_name);
							i.putExtra("Price", Price);
							i.putExtra("action", action);
							i.putExtra("mangodata", mangodata);
							i.putExtra("accessKeyRef", accessKeyRef);
							i.putExtra("createdCardRegister", createdCardRegister);
							i.putExtra("return_url", return_url);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							MissingInformation.this.finish();
						}
					});

				}

				// Code "1" opens the same screen with only the coupon name and price; here finish
				// is called before startActivity, the reverse of the code 2 branch.
				if (code == 1) {
					MissingInformation.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							MissingInformation.this.finish();
							Intent i = new Intent(getApplicationContext(),
									Fragment_Coupon_Buy.class);
							i.putExtra("Code", "1");
							i.putExtra("CouponName", coupon_name);
							i.putExtra("Price", Price);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);

						}
					});
				}

			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

	}
}
