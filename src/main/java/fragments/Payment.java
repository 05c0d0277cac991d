/*
 * Runs a card checkout screen: it shows the order price passed in the launching intent, and on
 * Continue it builds form fields from the card inputs and intent extras and passes them to
 * OrderRequestWSHandler.getToken. Results come back through the OrderRequestWSListener callbacks,
 * and only getPayInDetails acts on them. On success it stores the pay-in result and starts
 * OfflineData, which posts the pay-in and wallet IDs with the session ID and salt to a purchase
 * URL. If the JSON reply has status "1", this screen closes and PurchaseViewFragment opens. The
 * progress dialog created on Continue must exist before any callback arrives, because both
 * outcomes dismiss it.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

import handler.OrderRequestWSHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import listner.OrderRequestWSListener;

import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

public class Payment extends Activity implements TextWatcher,
		OrderRequestWSListener {

	EditText textCreditCardNum, textMonth, textYear, textCvv;
	String creaditCardnum, cdate, cvv;
	Button btnContinue;
	Button textOrderValue;
	TextView textCartTotal;
	ProgressDialog progressDialog;
	ImageButton btnBack;
	PayInResponseData pinfo;
	ProgressDialog progress;

	/**
	 * Working state for OfflineData's background read, kept on the activity rather than on the
	 * task.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;

	/**
	 * Session store holding the ID and Salt sent with the purchase request.
	 */
	SharedPreferences loginSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this runs before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_payment);

		textOrderValue = (Button) findViewById(R.id.textOrderValue);

		textCreditCardNum = (EditText) findViewById(R.id.txtCreditCardNumber);

		textMonth = (EditText) findViewById(R.id.txtCardMonth);

		textYear = (EditText) findViewById(R.id.txtCardYear);

		textCvv = (EditText) findViewById(R.id.txtCardCVV);

		textCartTotal = (TextView) findViewById(R.id.textTotal);

		loginSession = this.getSharedPreferences("LoginSession",
				Context.MODE_PRIVATE);

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		SVG btnback1 = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_back_gray1);

		btnBack.setImageDrawable(btnback1.createPictureDrawable());

		if (this.getIntent().getExtras().getString("Price").toString() != null) {
			String price = this.getIntent().getExtras().getString("Price")
					.toString();
			// A price without a decimal point gets ".00" after its first run of digits, so "12"
			// becomes "12.00". Html.fromHtml then renders any markup or entities in it.
			if (!price.contains(".")) {
				price = price.replaceFirst("(\\d+)", "$1.00");
			}
			textOrderValue.setText(Html.fromHtml(price));

			textCartTotal.setText(new StringBuilder(getResources().getString(
					R.string.text_total)).append(" ")
					.append(Html.fromHtml(price)).toString());
		}

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();

			}
		});

		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				creaditCardnum = textCreditCardNum.getText().toString();

				cdate = textMonth.getText().toString()
						+ textYear.getText().toString();
				cvv = textCvv.getText().toString();
				String month;
				String fp;
				Bundle bundle = getIntent().getExtras();

				if (bundle != null) {

					String return_url = bundle.getString("return_url");
					// Single-digit months are zero-padded and a four-digit year keeps only its
					// last two digits, so month "3" and year "2027" give expireDate "0327".
					if (textMonth.getText().length() == 1) {

						month = "0" + textMonth.getText();

					} else {
						month = "" + textMonth.getText();
					}
					String yearText = textYear.getText().toString();
					String year = yearText.length() > 2 ? yearText.substring(2)
							: yearText;
					String expireDate = month + year;
					// The price is cut at the first "&". The amount is the text before the first
					// ".", so "12" gives fp "12.00" and amount "12", and "12.50" gives amount
					// "12".
					String p[] = getIntent().getExtras().getString("Price")
							.toString().split("&");
					fp = p[0] + ".00";
					return_url = return_url + "?card_id="
							+ bundle.getString("createdCardRegister")
							+ "&amount="
							+ fp.toString().substring(0, fp.toString().indexOf("."))
							+ "&store_id=" + bundle.getString("store_id");

					// Form fields for the call named by the "action" extra. The card fields go in
					// as typed, except the expiry, which is reduced to MMYY.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("data", bundle
							.getString("mangodata")));
					nameValuePairs.add(new BasicNameValuePair(
							"createdCardRegister", bundle
									.getString("createdCardRegister")));
					nameValuePairs.add(new BasicNameValuePair("accessKeyRef",
							bundle.getString("accessKeyRef")));

					nameValuePairs
							.add(new BasicNameValuePair("returnURL",
									return_url));

					nameValuePairs.add(new BasicNameValuePair("cardNumber",
							textCreditCardNum.getText().toString()));

					nameValuePairs.add(new BasicNameValuePair(
							"cardExpirationDate", expireDate));

					nameValuePairs.add(new BasicNameValuePair("cardCvx",
							textCvv.getText().toString()));

					// This dialog is dismissed in getPayInDetails on failure, or in
					// OfflineData.onPostExecute otherwise.
					progress = new ProgressDialog(Payment.this);
					progress.setMessage(getResources()
							.getString(R.string.loading));
					progress.setCanceledOnTouchOutside(false);
					progress.show();

					new OrderRequestWSHandler(Payment.this, Payment.this)
							.getToken(bundle.getString("action"),
									nameValuePairs);

				}
			}
		});

	}

	/**
	 * The TextWatcher callbacks have empty bodies, so text edits trigger nothing here.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * The listener callbacks other than getPayInDetails ignore their results.
	 */
	@Override
	public void getOrderDetails(OrderResponseData orderData, Exception err) {

	}

	@Override
	public void getFirstPaymentDetails(
			PaymentResponseData paymentFirstResponseData, Exception err) {

	}

	@Override
	public void getPayInDetails(PayInResponseData payInResponseData,
			Exception err) {
		// The purchase step runs only when there is no error and data is present. Otherwise the
		// spinner stops and the user stays on this screen.
		if (err == null && payInResponseData != null) {
			pinfo = payInResponseData;
			new OfflineData().execute((Void) null);
		} else {
			progress.dismiss();
		}
	}

	@Override
	public void getPaymentOrderDetails(
			PaymentOrderResponsedata paymentOrderResponsedata, Exception err) {

	}

	private class OfflineData extends AsyncTask<Void, Void, String> {

		/**
		 * Stays null unless the reply parses and contains both errorMsg and status.
		 */
		String status;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			/* Data from Server */
			try {
				String ID = loginSession.getString("ID", null);
				String Salt = loginSession.getString("Salt", null);

				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(getApplicationContext());
				// Builds base +
				// "coupons/purchase_coupon/{payInID}/{walletID}.json?user_id=ID&salt=Salt". A
				// missing preference is concatenated as the text "null".
				String url = CallUrlList.SearverMainUrl
						+ "coupons/purchase_coupon/" + pinfo.getData().getPayInID()
						+ "/" + pinfo.getData().getWalletID() + ".json?user_id=" + ID + "&salt=" + Salt + "";

				HttpPost httppost = new HttpPost(url);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				// If the request fails, is is not set, so the read below fails and logs too.
				Log.e("Fail 1", e.toString());

			}

			try {
				// Decodes the reply as ISO-8859-1 and rejoins its lines with "\n".
				reader = new BufferedReader(new InputStreamReader(is,
						"iso-8859-1"), 8);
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

				// getString throws when errorMsg is absent, so a reply like {"status":"1"} without
				// errorMsg leaves status null.
				json_data.getString("errorMsg");

				status = json_data.getString("status");

			} catch (Exception e) {

				Log.e("Fail 3", e.toString());
			}

			// The outcome travels through the status field rather than this return value.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// status stays null when the request or the parsing failed
			if ("1".equalsIgnoreCase(status)) {
				// Finishing before starting the next screen removes this payment screen from the
				// back stack.
				finish();
				Intent i = new Intent(Payment.this, PurchaseViewFragment.class);
				startActivity(i);

			}
			// Dismissed on every outcome, success or not.
			progress.dismiss();
		}
	}

}
