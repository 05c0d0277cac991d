/*
 * Shows the cart for one ordering mode, delivery or take away, with a running total, and lets the
 * user remove one or all of that mode's items, leave a message for the seller, or go on to
 * checkout. The visible list arrayCart is a filtered view of the shared UserDefaults.arrayCart,
 * picked by viewType. Edits are written back to that shared list and to the "Cart_Pref"
 * preference, a JSON list of per-store carts. The total label is formatted with a comma as decimal
 * separator, and checkout parses that label back into a number.
 */
package fragments;

import adapters.CartListAdaptor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolix.makemevip.R;

import constant.AppConstants;
import constant.CustomUIConstants;
import constant.UserDefaults;

import extra.ExpandedListView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import modelclass.AllCartStoreViseData;
import modelclass.CartModalClass;

public class CartViewFragment extends Activity implements OnClickListener {

	/**
	 * Hidden in init; shown only after a non-blank seller message is saved in the message dialog.
	 */
	LinearLayout layoutMsg;
	static Typeface openSenceRegular;
	static Typeface openSenceBold;
	View mainView;
	TextView textHeading, textLeaveMsg, textTotal, textMsg,
			textConfirmAndChoose;
	ImageView btnBack, btnRemoveAll;
	/**
	 * Value of the "key_view" extra: "delivery" or "take_away" decides viewType and which checkout
	 * path is taken.
	 */
	String isFrom;
	/**
	 * Items of the current mode only, rebuilt from UserDefaults.arrayCart; the same list object is
	 * handed to the adaptor, so clearing or refilling it and then calling notifyDataSetChanged
	 * refreshes the screen.
	 */
	public static ArrayList<CartModalClass> arrayCart = new ArrayList<CartModalClass>();
	ExpandedListView listCartProducts;
	LayoutInflater inflater;
	CartListAdaptor cartListAdaptor;
	/**
	 * "2" for delivery and "1" for take away, compared against each product's type; it stays ""
	 * for any other "key_view" value.
	 */
	String viewType = "";
	RelativeLayout layoutConfirmAndChoose;
	RelativeLayout layoutLeaveMsg;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_cartview);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Expects intent extras carrying "key_view", since the bundle is read without a null check.
	 */
	private void init() {
		// The seller message is reset each time this screen is built, so an earlier message does
		// not carry over.
		UserDefaults.MessageSeller = "";
		textHeading = (TextView) findViewById(R.id.textHeading);
		textLeaveMsg = (TextView) findViewById(R.id.textLeaveMsg);
		textMsg = (TextView) findViewById(R.id.textMsg);
		textTotal = (TextView) findViewById(R.id.textTotal);
		textConfirmAndChoose = (TextView) findViewById(R.id.textConfirmAndChoose);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnRemoveAll = (ImageView) findViewById(R.id.btnRemoveAll);
		layoutLeaveMsg = (RelativeLayout) findViewById(R.id.layoutLeaveMsg);
		layoutConfirmAndChoose = (RelativeLayout) findViewById(R.id.layoutConfirmAndChoose);
		layoutMsg = (LinearLayout) findViewById(R.id.layoutMsg);
		layoutMsg.setVisibility(View.GONE);
		listCartProducts = (ExpandedListView) findViewById(R.id.listCartProducts);
		btnRemoveAll.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		layoutConfirmAndChoose.setOnClickListener(this);
		layoutLeaveMsg.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		isFrom = bundle.getString("key_view");
		setListAdaptor();

		// Opened from payment, the screen becomes read-only: the remove, confirm and message
		// controls are hidden, and setListAdaptor passes the same flag to the adaptor.
		if (bundle.containsKey("fromPayment")) {
			if (bundle.getBoolean("fromPayment")) {
				btnRemoveAll.setVisibility(View.GONE);
				layoutConfirmAndChoose.setVisibility(View.GONE);
				layoutLeaveMsg.setVisibility(View.GONE);
			}

		}

	}

	private void setListAdaptor() {
		// Runs after isFrom is set, because viewType is derived from it here.
		float amount = 0;
		arrayCart.clear();

		if (isFrom.equalsIgnoreCase("delivery"))
			viewType = "2";
		else if (isFrom.equalsIgnoreCase("take_away"))
			viewType = "1";
		// Only items of this mode are added with their quantity × price, so the total covers just
		// those items; quantity "3" at price "2.5" adds 7.5.
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
			if (UserDefaults.arrayCart.get(i).getMainProducts().getType()
					.equalsIgnoreCase(viewType)) {
				arrayCart.add(UserDefaults.arrayCart.get(i));

				float total = CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i)
						.getQuantity())
						* CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i)
								.getProduct_price());
				amount = amount + total;
			}

		}

		String totalMain = (CustomUIConstants.getNumberInTwoDigit(amount) + " " + AppConstants.storeCurrencyUnit);
		// Every '.' in the formatted amount becomes ','; the confirm branch of onClick undoes this
		// when it parses the label.
		totalMain = totalMain.replace('.', ',');
		textTotal.setText(getResources().getString(R.string.text_total) + " "
				+ totalMain);
		Boolean isFromPayment = false;

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("fromPayment")) {
				if (getIntent().getExtras().getBoolean("fromPayment"))
					isFromPayment = true;
			}
		}

		// The adaptor receives this activity as well as the list, since updateMainTotal and
		// RemoveSingleProduct are public entry points for it.
		cartListAdaptor = new CartListAdaptor(getApplicationContext(), this,
				arrayCart);
		cartListAdaptor.setIsFromPaymet(isFromPayment);
		listCartProducts.setAdapter(cartListAdaptor);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// Back saves the visible quantities, and updateCartQuantity then finishes the activity.
		case R.id.btnBack:
			updateCartQuantity();
			break;
		case R.id.btnRemoveAll:
			if (arrayCart.size() > 0) {
				setUpRemoveAllPopUp(true, 0, getApplicationContext());
			} else {
				showAlertPop(getResources().getString(R.string.alert_cart_empty));

			}

			break;
		case R.id.layoutLeaveMsg:
			setMessageDialogue();
			break;
		case R.id.layoutConfirmAndChoose:
			// updateCartQuantity calls finish(), but finish only schedules the close, so the
			// checkout logic below still runs and can start the next screen.
			updateCartQuantity();
			if (arrayCart.size() > 0) {

				// A user counts as logged in only when the LoginSession preferences file exists
				// and its "ID" is non-empty; otherwise the login screen opens, with the cart flag
				// and mode recorded in UserDefaults.
				File sharedPreFile2 = new File(
				    getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				if (sharedPreFile2.exists()) {
					SharedPreferences settings = getSharedPreferences(
							"LoginSession", Activity.MODE_PRIVATE);
					String userid = settings.getString("ID", "");
					if (userid.toString().isEmpty()) {

						UserDefaults.login_from_carts = true;

						if (isFrom.equalsIgnoreCase("delivery"))
							UserDefaults.is_from_takeAway = false;
						else if (isFrom.equalsIgnoreCase("take_away"))
							UserDefaults.is_from_takeAway = true;

						Intent i = new Intent(getApplicationContext(),
								contestboosterlogin.class);
						startActivity(i);
					} else {
						if (isFrom.equalsIgnoreCase("delivery")) {

							// Minimum order cost from the first store setting typed "delivery"; it
							// stays "" if no such setting exists.
							String step = "";
							for (int i = 0; i < UserDefaults.storeSettings.size(); i++) {

								if (UserDefaults.storeSettings.get(i).getType()
										.equalsIgnoreCase("delivery")) {
									step = UserDefaults.storeSettings.get(i)
											.getConditions()
											.getConditionsDelivery().getConditions()
											.getDeliveryminimumcost();
									break;
								}
							}
							// Reverses the label format: the label text plus a space is stripped,
							// then the space and currency unit are removed and ',' becomes '.', so
							// the label text followed by " 12,50 " and the unit yields 12.5.
							String total = textTotal.getText().toString();
							total = total
									.replace(getResources().getString(
											R.string.text_total)
											+ " ", "");
							float mainTotal = CustomUIConstants
									.validateFloat(total
											.replace(
													" "
															+ AppConstants.storeCurrencyUnit,
													"").replace(',', '.'));
							// The comparison is strict, so a total equal to the minimum is
							// rejected: minimum "10" with a total of 10.0 shows the alert.
							if (mainTotal > CustomUIConstants.validateFloat(step)) {

								finish();
								Intent i = new Intent(getApplicationContext(),
										DeliveryAddressFragment.class);
								startActivity(i);
							} else {
								showAlertPop(getResources().getString(
										R.string.text_deleivery_minorder)
										+ " : "
										+ step
										+ AppConstants.storeCurrencyUnit
										+ " "
										+ getResources()
												.getString(
														R.string.required_to_place_order));
							}
						} else if (isFrom.equalsIgnoreCase("take_away")) {
							// Take away has no minimum check and goes straight to choosing a date.
							finish();
							Intent i = new Intent(getApplicationContext(),
									ChooseDateFragment.class);

							startActivity(i);
						}

					}

				} else {
					UserDefaults.login_from_carts = true;

					if (isFrom.equalsIgnoreCase("delivery"))
						UserDefaults.is_from_takeAway = false;
					else if (isFrom.equalsIgnoreCase("take_away"))
						UserDefaults.is_from_takeAway = true;

					Intent i = new Intent(getApplicationContext(),
							contestboosterlogin.class);
					startActivity(i);
				}

			} else {
				showAlertPop(getResources().getString(R.string.alert_cart_empty));
			}
			break;
		default:
			break;
		}
	}
	/* Update Quantity According To Cart. */

	private void updateCartQuantity() {
		// Stays empty if nothing is saved yet; in that case no store entry matches below and an
		// empty list is written back.
		ArrayList<AllCartStoreViseData> arrayAllCart = new ArrayList<AllCartStoreViseData>();
		String storeId = "";
		// The loop leaves storeId as the store of the last item in the shared cart, or "" when
		// that cart is empty.
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
			storeId = UserDefaults.arrayCart.get(i).getMainProducts().getStore_id();
		}
		Gson gson = new Gson();
		String cartJson = CustomUIConstants.getPreference(getApplicationContext(),
				"Cart_Pref");
		if (!cartJson.equals("")) {
			Type type = new TypeToken<ArrayList<AllCartStoreViseData>>() {
			}.getType();
			arrayAllCart = gson.fromJson(cartJson, type);
		}

		// Each shared-cart item of this mode is replaced by the visible item with the same product
		// id, which carries back quantity changes made in the list.
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
			if (UserDefaults.arrayCart.get(i).getMainProducts().getType()
					.equalsIgnoreCase(viewType)) {
				for (int k = 0; k < arrayCart.size(); k++) {
					if (UserDefaults.arrayCart.get(i).getMainProducts().getId()
							.equalsIgnoreCase(
									arrayCart.get(k).getMainProducts().getId())) {
						UserDefaults.arrayCart.set(i, arrayCart.get(k));
					}
				}
			}
		}

		// The whole shared cart, both modes, becomes this store's saved entry; it only replaces an
		// existing entry with a matching store id and is never appended.
		AllCartStoreViseData cartData = new AllCartStoreViseData();
		cartData.setStoreId(storeId);
		cartData.setArrayCart(UserDefaults.arrayCart);
		for (int i = 0; i < arrayAllCart.size(); i++) {
			if (arrayAllCart.get(i).getStoreId().equalsIgnoreCase(storeId)) {
				arrayAllCart.set(i, cartData);
				break;
			}

		}

		Gson gsonStore = new Gson();
		String jsonMyCart = gsonStore.toJson(arrayAllCart);
		CustomUIConstants.setPreference(getApplicationContext(), jsonMyCart, "Cart_Pref");
		// Both Back and Confirm leave the screen once the cart is saved.
		finish();
	}

	private void showAlertPop(String message) {
		// Plain one-button message; OK only closes the dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setMessage(message);

		alertDialog.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog.show();
	}

	public void RemoveSingleProduct(int pos, Context context) {

		// pos is a position in the visible arrayCart, not in UserDefaults.arrayCart.
		setUpRemoveAllPopUp(false, pos, context);
	}

	public void setUpRemoveAllPopUp(final Boolean isRemoveAll, final int pos,
			Context context) {
		final Dialog dlg = new Dialog(this, R.style.PopUpDialog);

		dlg.setContentView(R.layout.alert_prompt_removeproduct);

		TextView textHead = (TextView) dlg
				.findViewById(R.id.textHeadingPopUp);
		Button btnDone = (Button) dlg.findViewById(R.id.btnOk);
		Button btnCancel = (Button) dlg.findViewById(R.id.btnCancel);

		if (isRemoveAll) {
			textHead.setText(getResources().getString(
					R.string.text_remove_all_product));
		} else
			textHead.setText(getResources().getString(
					R.string.text_remove_one_product));

		final Boolean removeAll = isRemoveAll;
		final int posToRemove = pos;
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a single item, storeAndUpdateMainCart reads arrayCart at posToRemove and
				// then rebuilds the list and total itself. For remove-all it does neither, so both
				// are reset here.
				if (removeAll) {
					storeAndUpdateMainCart(true, 0);
					arrayCart.clear();
					updateMainTotal(0, 0, null);
					cartListAdaptor.notifyDataSetChanged();
				} else {
					storeAndUpdateMainCart(false, posToRemove);
					cartListAdaptor.notifyDataSetChanged();
				}
				dlg.dismiss();

			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dlg != null) {
					dlg.dismiss();
				}

			}
		});

		dlg.show();
	}

	public void updateMainTotal(float mainTotal, int quantity,
			CartModalClass modal) {
		// Passing quantity 0 or a null modal only refreshes the label, which is how remove-all
		// sets the total to zero.
		String totalMain = (CustomUIConstants.getNumberInTwoDigit(mainTotal) + " " + AppConstants.storeCurrencyUnit);
		totalMain = totalMain.replace('.', ',');
		textTotal.setText(getResources().getString(R.string.text_total) + " "
				+ totalMain);

		// The new quantity is written as a string on every shared-cart item whose product id
		// matches the modal's.
		if (quantity != 0 && modal != null) {
			for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
				if (UserDefaults.arrayCart.get(i).getMainProducts().getId()
						.equalsIgnoreCase(modal.getMainProducts().getId())) {
					UserDefaults.arrayCart.get(i).setQuantity(
							quantity + "");
				}
			}

		}

	}

	private void storeAndUpdateMainCart(Boolean removAll, int posToRemove) {
		// Both branches load the saved per-store carts, change this store's entry, rebuild
		// UserDefaults.arrayCart from that entry alone, and save the JSON again.
		ArrayList<AllCartStoreViseData> arrayAllCart = new ArrayList<AllCartStoreViseData>();
		ArrayList<AllCartStoreViseData> teampArrayAllCart = new ArrayList<AllCartStoreViseData>();
		String storeId = "";
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
			storeId = UserDefaults.arrayCart.get(i).getMainProducts().getStore_id();
		}
		Gson gson = new Gson();
		String cartJson = CustomUIConstants.getPreference(getApplicationContext(),
				"Cart_Pref");
		if (!cartJson.equals("")) {
			Type type = new TypeToken<ArrayList<AllCartStoreViseData>>() {
			}.getType();
			arrayAllCart = gson.fromJson(cartJson, type);
		}
		if (removAll) {
			UserDefaults.arrayCart.clear();
			for (int i = 0; i < arrayAllCart.size(); i++) {

				// This copies only the outer list, so the store entries and their item lists are
				// shared with arrayAllCart. Removing through the copy also shrinks the list the
				// loop below measures.
				teampArrayAllCart.add(arrayAllCart.get(i));
			}
			for (int i = 0; i < arrayAllCart.size(); i++) {
				if (arrayAllCart.get(i).getStoreId()
						.equalsIgnoreCase(storeId)) {

					for (int j = 0; j < arrayAllCart.get(i).getArrayCart()
							.size(); j++) {
						if (viewType.equalsIgnoreCase(arrayAllCart.get(i)
								.getArrayCart().get(j).getMainProducts()
								.getType())) {

							teampArrayAllCart.get(i).getArrayCart().remove(j);
							// the same list is being iterated, so stay on this index
							j--;

						}
					}
					// Only the first entry with a matching store id is changed.
					break;
				}

			}

			// The shared cart is refilled from the saved entry, which now holds only the other
			// mode's items. A store with two delivery items and one take-away item, cleared in
			// delivery mode, leaves that one take-away item. With no saved entry for the store,
			// the shared cart ends empty.
			for (int i = 0; i < teampArrayAllCart.size(); i++) {
				if (teampArrayAllCart.get(i).getStoreId()
						.equalsIgnoreCase(storeId)) {
					for (int j = 0; j < teampArrayAllCart.get(i).getArrayCart()
							.size(); j++) {
						UserDefaults.arrayCart.add(teampArrayAllCart.get(i)
								.getArrayCart().get(j));
					}
				}
			}
			Gson gsonStore = new Gson();
			String jsonMyCart = gsonStore.toJson(teampArrayAllCart);
			CustomUIConstants.setPreference(getApplicationContext(), jsonMyCart,
					"Cart_Pref");

		} else {

			// Read before the shared cart is cleared; posToRemove must be a valid index in
			// arrayCart.
			CartModalClass modalTorRemove = arrayCart.get(posToRemove);
			UserDefaults.arrayCart.clear();

			for (int i = 0; i < arrayAllCart.size(); i++) {
				if (arrayAllCart.get(i).getStoreId()
						.equalsIgnoreCase(storeId)) {

					for (int j = 0; j < arrayAllCart.get(i).getArrayCart()
							.size(); j++) {
						if (viewType.equalsIgnoreCase(arrayAllCart.get(i)
								.getArrayCart().get(j).getMainProducts()
								.getType())) {
							if (arrayAllCart
									.get(i)
									.getArrayCart()
									.get(j)
									.getMainProducts()
									.getId()
									.equalsIgnoreCase(
											modalTorRemove.getMainProducts()
													.getId())) {
								// Only the first item of this mode with the same product id is
								// removed; the break ends the scan of that entry.
								arrayAllCart.get(i).getArrayCart().remove(j);
								break;
							}
						}

					}
				}

			}

			// As in the remove-all branch, the shared cart now mirrors the saved entry for this
			// store.
			for (int i = 0; i < arrayAllCart.size(); i++) {
				if (arrayAllCart.get(i).getStoreId()
						.equalsIgnoreCase(storeId)) {
					for (int j = 0; j < arrayAllCart.get(i).getArrayCart()
							.size(); j++) {
						UserDefaults.arrayCart.add(arrayAllCart.get(i)
								.getArrayCart().get(j));
					}
				}
			}

			Gson gsonStore = new Gson();
			String jsonMyCart = gsonStore.toJson(arrayAllCart);
			CustomUIConstants.setPreference(getApplicationContext(), jsonMyCart,
					"Cart_Pref");
			// Like setListAdaptor, this rebuild keeps only items of the current mode in the list
			// and in the total.
			arrayCart.clear();
			float amount = 0;
			for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
				if (UserDefaults.arrayCart.get(i).getMainProducts().getType()
						.equalsIgnoreCase(viewType)) {
					arrayCart.add(UserDefaults.arrayCart.get(i));
					float total = CustomUIConstants
							.validateFloat(UserDefaults.arrayCart.get(i)
									.getQuantity())
							* CustomUIConstants.validateFloat(UserDefaults.arrayCart
									.get(i).getProduct_price());
					amount = amount + total;
				}

			}

			String totalMain = (CustomUIConstants.getNumberInTwoDigit(amount) + " "
					+ AppConstants.storeCurrencyUnit);
			totalMain = totalMain.replace('.', ',');
			textTotal.setText(getResources().getString(R.string.text_total)
					+ " " + totalMain);
		}

	}

	// for setting message to send seller
	private void setMessageDialogue() {
		// Pre-filled with the current seller message, so reopening the dialog lets the user edit
		// it.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_send_message);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		TextView view = (TextView) dialog.findViewById(R.id.textHeadAlert);
		final EditText editMessage = (EditText) dialog
				.findViewById(R.id.editMessage);
		editMessage.setText(UserDefaults.MessageSeller);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK stores the text even when it is blank; only the preview's visibility depends
				// on the trimmed length.
				UserDefaults.MessageSeller= "";
				UserDefaults.MessageSeller = editMessage.getText().toString();
				textMsg.setText( UserDefaults.MessageSeller);
				if( UserDefaults.MessageSeller.trim().length() == 0)
					layoutMsg.setVisibility(View.GONE);
				else
					layoutMsg.setVisibility(View.VISIBLE);
				// The keyboard is hidden before dismissing, so it does not stay open over the
				// cart.
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Cancel leaves UserDefaults.MessageSeller and the preview unchanged.
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		dialog.show();

	}
}
