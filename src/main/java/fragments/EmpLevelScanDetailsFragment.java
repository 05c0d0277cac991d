/*
 * Shows a scanned customer's loyalty level to an employee and lets the employee validate it with
 * the server. onCreate reads every value from the launching intent's extras, then makes one of two
 * layouts visible: an offer layout with the name and decoded offer description, or a normal layout
 * with the current level and the levels left to the next offer. Both validate buttons lead to
 * validateUserLevel, which shows a progress dialog and sends a request built from the QR code and
 * employee id, passing this activity as listener. addEmpLevelDataDetails then dismisses that
 * dialog and closes the screen only when the returned level rose.
 */
package fragments;

import CallUrl.CallUrlList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import handler.EmpLevelRequestWSHandler;

import listner.EmpLevelRequestWSListener;

import modelclass.EmpAddLevelResponseData;
import modelclass.EmpLevelResponseData;
import modelclass.LevelDetailsData;

public class EmpLevelScanDetailsFragment extends Activity implements
		View.OnClickListener, EmpLevelRequestWSListener {

	String appId;
	LinearLayout layoutNormalLevel, layoutOfferLevel;
	ImageButton btnBackNormal, btnBackOffer, btnHelpNormal, btnHelpOffer;
	TextView lblUserNameNormal, lblUserNameOffer;
	TextView lblLevelTitleNormal, lblLevelTitleOffer, lblLevelDescOffer;
	Button btnLevelNumberNormal;
	TextView lblRemainingLevelInfoNormal, lblUseLevelOffer;
	Button btnValidateLevelNormal, btnCancelLevelNormal, btnUseLevelOffer,
			btnCancelLevelOffer;
	/**
	 * Read from the "Offer" extra; true selects the offer layout and false the normal one, and
	 * this also decides whether offerLevel or userNextOfferLevel gets filled.
	 */
	boolean isOfferLevel;
	String empId, userLevel, userQRCode, userName;
	String maxLevel;
	LevelDetailsData offerLevel;
	String userNextOfferLevel;

	/**
	 * Created anew on each validateUserLevel call and dismissed in addEmpLevelDataDetails, which
	 * therefore relies on that call having run first.
	 */
	ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_3_emp_level_scan_details);

		layoutNormalLevel = (LinearLayout) findViewById(R.id.layoutForScanNormalLevel);
		layoutOfferLevel = (LinearLayout) findViewById(R.id.layoutForScanOfferLevel);

		btnBackNormal = (ImageButton) findViewById(R.id.btnBackFromNormalLevelScanDetails);
		btnHelpNormal = (ImageButton) findViewById(R.id.btnHelpFromNormalLevelScanDetails);
		btnBackOffer = (ImageButton) findViewById(R.id.btnBackFromOfferLevelScanDetails);
		btnHelpOffer = (ImageButton) findViewById(R.id.btnHelpFromOfferLevelScanDetails);

		lblUserNameNormal = (TextView) findViewById(R.id.lblUserNameOnNormalScanLevelDetails);
		lblUserNameOffer = (TextView) findViewById(R.id.lblUserNameOnScanOfferDetails);

		lblLevelTitleNormal = (TextView) findViewById(R.id.lblScanLevelTitle);
		lblLevelTitleOffer = (TextView) findViewById(R.id.lblScanOfferLevelTitle);

		btnLevelNumberNormal = (Button) findViewById(R.id.btnUserLevelNumber);

		lblLevelDescOffer = (TextView) findViewById(R.id.lblScanOfferLevelDesc);

		lblRemainingLevelInfoNormal = (TextView) findViewById(R.id.lblRemainingScanLevelsInfo);
		lblUseLevelOffer = (TextView) findViewById(R.id.lblScanOfferLevelUse);

		btnValidateLevelNormal = (Button) findViewById(R.id.btnValidateLevel);
		btnCancelLevelNormal = (Button) findViewById(R.id.btnCancelLevel);

		btnUseLevelOffer = (Button) findViewById(R.id.btnValidateOfferLevel);
		btnCancelLevelOffer = (Button) findViewById(R.id.btnCancelOfferLevel);

		btnBackNormal.setOnClickListener(this);
		btnBackOffer.setOnClickListener(this);
		btnHelpNormal.setOnClickListener(this);
		btnHelpOffer.setOnClickListener(this);

		btnValidateLevelNormal.setOnClickListener(this);
		btnCancelLevelNormal.setOnClickListener(this);
		btnUseLevelOffer.setOnClickListener(this);
		btnCancelLevelOffer.setOnClickListener(this);

		// Every extra is read without checks, so the launching code must supply a non-null bundle
		// with the Offer flag and the string extras used below.
		isOfferLevel = getIntent().getExtras().getBoolean("Offer");

		empId = getIntent().getExtras().getString("EmpID");
		userLevel = getIntent().getExtras().getString("UserLevel");
		userQRCode = getIntent().getExtras().getString("UserQRCode");
		userName = getIntent().getExtras().getString("UserName");
		maxLevel = getIntent().getExtras().getString("MaxLevel");

		// The levels are compared as strings, so the toast appears only when both extras hold
		// identical text; set-up continues either way.
		if (userLevel.equals(maxLevel) == true) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.maximum_level),
					Toast.LENGTH_LONG).show();
		}

		if (isOfferLevel) {
			layoutNormalLevel.setVisibility(View.GONE);
			layoutOfferLevel.setVisibility(View.VISIBLE);

			lblUserNameOffer.setText(userName);

			offerLevel = (LevelDetailsData) getIntent().getExtras()
					.getSerializable("UserOfferLevel");
			Log.v("offer", offerLevel.getDescription());

			// The description arrives HTML-escaped, so it is decoded twice
			String Originaldescription = offerLevel.getDescription();
			Spanned span = Html.fromHtml(Originaldescription);
			String description = span.toString();

			// Example: the text &lt;b&gt;Free&lt;/b&gt; becomes <b>Free</b> after the first pass
			// and a bold "Free" after this one.
			Spanned htmlSpanTxt = Html.fromHtml(description);
			lblLevelDescOffer.setText(htmlSpanTxt);

		} else {
			layoutNormalLevel.setVisibility(View.VISIBLE);
			layoutOfferLevel.setVisibility(View.GONE);

			lblUserNameNormal.setText(userName);

			btnLevelNumberNormal.setText(userLevel);

			userNextOfferLevel = getIntent().getExtras().getString(
					"UserNextOffer");
			// With UserNextOffer "3", the label reads "3 " followed by the level_from_next_offer
			// string.
			lblRemainingLevelInfoNormal.setText(userNextOfferLevel + " "
					+ getResources().getString(R.string.level_from_next_offer));
		}
	}

	@Override
	public void onClick(View v) {
		// The help buttons are registered above but have no case, so their clicks reach default
		// and do nothing. Both validate buttons share one path.
		switch (v.getId()) {
		case R.id.btnBackFromNormalLevelScanDetails:
			finish();
			break;
		case R.id.btnValidateLevel:
			if (new CustomUIConstants().checkInternet(getApplicationContext())) {
				validateUserLevel();
			}
			break;
		case R.id.btnCancelLevel:
			finish();
			break;
		case R.id.btnBackFromOfferLevelScanDetails:
			finish();
			break;
		case R.id.btnValidateOfferLevel:
			if (new CustomUIConstants().checkInternet(getApplicationContext())) {
				validateUserLevel();
			}
			break;
		case R.id.btnCancelOfferLevel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Connectivity is checked again here, so a direct call that skips the onClick check still
	 * sends nothing while offline.
	 */
	public void validateUserLevel() {
		if (new CustomUIConstants().checkInternet(getApplicationContext())) {
			mProgressDialog = new ProgressDialog(EmpLevelScanDetailsFragment.this);
			mProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

			// For QR code Q1 and employee id 7, this gives the main server URL followed by
			// web_services/validate_loyalty_step.json?qrcode_id=Q1&customer_id=7.
			String validateLevelWSUrl = CallUrlList.SearverMainUrl
					+ "web_services/validate_loyalty_step.json?qrcode_id="
					+ userQRCode + "&customer_id=" + empId;
			// This activity is passed as the listener, which is how the reply reaches
			// addEmpLevelDataDetails; null is given as the second argument.
			new EmpLevelRequestWSHandler(EmpLevelScanDetailsFragment.this,
					getApplicationContext()).addUserLevelDetails(
					validateLevelWSUrl, null);
		}
	}

	/**
	 * Has no work on this screen; only the validation reply is handled.
	 */
	@Override
	public void getEmpLevelDataDetails(EmpLevelResponseData levelData,
			Exception err) {
	}

	/**
	 * Every branch dismisses the dialog shown in validateUserLevel. Status is matched
	 * case-insensitively against "1", and the err argument is not consulted.
	 */
	@Override
	public void addEmpLevelDataDetails(EmpAddLevelResponseData levelData,
			Exception err) {
		if (levelData.getStatus().equalsIgnoreCase("1")) {
			int nextLevel = Integer.parseInt(levelData.getData().getNext_level());
			int prevLevel = Integer.parseInt(levelData.getData().getPrev_level());
			// With prev_level 4 and next_level 5, the difference is 1 and the screen closes; equal
			// values leave it open for another try. Both levels must be integer strings for
			// parseInt.
			if(nextLevel - prevLevel>0){
				mProgressDialog.dismiss();
				finish();	
			}else{
				mProgressDialog.dismiss();
			}

		} else {
			mProgressDialog.dismiss();
		}
	}
}
