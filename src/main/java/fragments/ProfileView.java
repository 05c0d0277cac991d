package fragments;

import CallUrl.CallUrlList;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.UserDefaults;

import handler.AddressRequestWSHandler;

import java.util.ArrayList;

import listner.GetAddressWSListner;

import modelclass.AddressesData;
import modelclass.AddressesResponseData;

/**
 * The logged-in shopper's profile. It hosts Fragment_Profile (name, city, picture, QR code,
 * settings and the way to the detailed profile) as this screen's content, and adds a bar of
 * links below it: the loyalty stores, the messages and the
 * purchases. It also loads the user's addresses, which the detailed profile, the profile edit
 * and Add_Address read from arrAddresses, and the countries Add_Address offers.
 */
public class ProfileView extends FragmentActivity implements GetAddressWSListner {

	/** The user's addresses; Add_Address and Fragment_Edit_Profile replace them after a change. */
	public static ArrayList<AddressesData> arrAddresses = new ArrayList<AddressesData>();
	/**
	 * Set to 1 by the loyalty link: the store list shown next by Fragment_Store is the list of
	 * the user's loyalty stores, and Fragment_Store sets it back to 0.
	 */
	public static int loyaltyCheck = 0;

	Fragment_Profile profileFragment;
	SharedPreferences loginSession;
	boolean linksAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);

		profileFragment = (Fragment_Profile) getSupportFragmentManager().findFragmentByTag("Profile");
		if (profileFragment == null) {
			profileFragment = new Fragment_Profile(this, this);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, profileFragment, "Profile").commit();
		}

		String ID = loginSession.getString("ID", null);
		new AddressRequestWSHandler(this, getApplicationContext()).userGetAddress(
				CallUrlList.SearverMainUrl + "/UserDashboard/manage_mobile_address.json?user_id=" + ID, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fragment_Profile's view fills the content by now; the links go over its bottom edge.
		if (!linksAdded) {
			View links = getLayoutInflater().inflate(R.layout.profile_links, null);
			addContentView(links, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			linksAdded = true;

			Button btnLoyalty = (Button) links.findViewById(R.id.btnProfileLoyalty);
			Button btnMessages = (Button) links.findViewById(R.id.btnProfileMessages);
			Button btnPurchases = (Button) links.findViewById(R.id.btnProfilePurchases);

			btnLoyalty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loyaltyCheck = 1;
					Intent i = new Intent(getApplicationContext(), MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			});
			btnMessages.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(ProfileView.this, MessageList.class));
				}
			});
			btnPurchases.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(ProfileView.this, PurchaseViewFragment.class));
				}
			});
		}
	}

	@Override
	public void getAllAddressesList(AddressesResponseData _data, Exception _ex) {
		if (_data != null && _data.getStatus().equalsIgnoreCase("1")) {
			arrAddresses.clear();
			arrAddresses.addAll(_data.getData().getArrAddressesDatas());
			// Add_Address offers these countries (the order screens set them from the store).
			UserDefaults.ARR_COUNTRYS = _data.getData().getArrCountries();
		}
	}
}
