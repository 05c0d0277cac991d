/*
 * Shows purchase orders in an expandable list: each group row is an order header with store name,
 * date, hour, a colored status label and a call icon. Its children are one row per ordered item,
 * then a total row and an action row; coupon orders get only one item row and one action row.
 * getChildrenCount, getChildType and getChildView all rely on the same position scheme, derived
 * from the order type and item count. For users whose stored group id is "5" or "6", tapping the
 * status opens a dialog that records the choice in the shared order_status field. Confirming runs
 * PostData, which posts the order id and status to the server and leaves the reply code in static
 * fields for onPostExecute to check.
 */
package adapters;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import extra.ExpandedListView;

import fragments.Details_Fragment_Store2;
import fragments.PurchaseViewFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import modelclass.Optionlistdata;
import modelclass.OrderItemdata;
import modelclass.PurchaseListData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

@SuppressLint("SimpleDateFormat")
public class PurchaseListAdapter extends BaseExpandableListAdapter {

	/**
	 * Row kinds returned by getChildType. TYPE_MAX_COUNT is one past the last kind (3) and is what
	 * getChildTypeCount reports, so the list keeps a separate recycling pool for each kind and
	 * never hands one kind's view to another.
	 */
	private static final int TYPE_ITEM = 0, TYPE_TOTAL = 1, TYPE_ACTION = 2,
			TYPE_MAX_COUNT = TYPE_ACTION + 1;

	private LayoutInflater inflater;
	private ArrayList<PurchaseListData> arrayMain;
	/**
	 * Order type codes compared against PurchaseListData.getOrder_type(). Type "2" shows the
	 * delivery block in the total row. Type "3" switches the order to the short two-child layout
	 * and trims the status dialog.
	 */
	private static final String ORDER_TYPE_DELIVERY = "2";
	private static final String ORDER_TYPE_COUPON = "3";
	Context mcontext;
	Fragment fragment;
	private static String[] actions;
	/**
	 * Status picked in the open status dialog, as 0 to 4. Opening the dialog seeds it from the
	 * order, each option tap overwrites it, and the OK button reads it. It is a single field for
	 * the whole adapter, so it holds whatever the most recently used dialog set.
	 */
	int order_status;
	SharedPreferences loginSession;
	/**
	 * Created in PostData.onPreExecute and dismissed in onPostExecute of the same task.
	 */
	private ProgressDialog progress;

	// Shared state of the status update request
	static InputStream is = null;
	static String result = null;
	static String line = null;
	static BufferedReader reader = null;
	static StringBuilder sb = null;
	/**
	 * Integer "status" read from the server's JSON reply, reset to 0 before each request. It stays
	 * 0 when the request, the read or the parse fails, and onPostExecute treats any value other
	 * than 1 as a failed update.
	 */
	static int code = 0;

	/**
	 * Keeps the caller's list by reference, so later changes to it appear once the list is told to
	 * refresh; the fragment field is not set here.
	 */
	public PurchaseListAdapter(Context context,
			ArrayList<PurchaseListData> arrayMain) {

		this.mcontext = context;
		this.inflater = LayoutInflater.from(context);
		this.arrayMain = arrayMain;

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Returns the OrderItemdata at childPosition. This only fits item positions: for an order
		// with n items, positions n and n+1 are the total and action rows and lie past the end of
		// this list.
		ArrayList<OrderItemdata> chList = arrayMain.get(groupPosition)
				.getArrayOrderItemdataDatas();
		return chList.get(childPosition);
	}

	/**
	 * Maps a child position to a row kind. For a coupon order, position 0 is the item and any
	 * other position is the action row. Otherwise, with n items, positions 0 to n-1 are items, n
	 * is the total and n+1 is the action row. Example: 3 items gives item, item, item, total,
	 * action for positions 0 to 4, matching getChildrenCount's 5.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {

		if (arrayMain.get(groupPosition).getOrder_type()
				.equalsIgnoreCase(ORDER_TYPE_COUPON)) {

			if (childPosition == 0)
				return TYPE_ITEM;
			else
				return TYPE_ACTION;
		} else {
			if (childPosition == arrayMain.get(groupPosition)
					.getArrayOrderItemdataDatas().size() + 1) {

				return TYPE_ACTION;
			} else {

				if (childPosition == arrayMain.get(groupPosition)
						.getArrayOrderItemdataDatas().size()) {

					return TYPE_TOTAL;
				} else {
					return TYPE_ITEM;
				}
			}
		}
	}

	@Override
	public int getChildTypeCount() {

		return TYPE_MAX_COUNT;
	}

	/**
	 * Child and group ids are just their positions.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return arrayMain.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return arrayMain.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	/**
	 * Binds one order header, reusing the recycled view and its cached GroupHolder when one is
	 * supplied.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		final PurchaseListData group = (PurchaseListData) getGroup(groupPosition);

		GroupHolder holder;

		// Inflates the header once and stores its subviews in a GroupHolder tag, so later binds
		// skip the findViewById lookups.
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.custom_manger_purchase_header,
					null);

			holder.textName = (TextView) convertView
					.findViewById(R.id.textName);
			holder.textDate = (TextView) convertView
					.findViewById(R.id.textDate);
			holder.textHour = (TextView) convertView
					.findViewById(R.id.textHour);
			holder.textStatus = (TextView) convertView
					.findViewById(R.id.textStatus1);
			holder.imageCall = (ImageView) convertView
					.findViewById(R.id.imageCall);
			holder.imageRotate = (ImageView) convertView
					.findViewById(R.id.imageRotate);

			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// The arrow image turns 90 degrees while the group is expanded and returns to 0 when it is
		// collapsed.
		if (isExpanded)
			holder.imageRotate.setRotation((float) 90.0);
		else
			holder.imageRotate.setRotation((float) 0.0);
		holder.textName.setText(group.getstore_name());
		// Maps status codes to label and color: "0" Pending, "1" Preparation, "2" Ready, "3" Done,
		// "4" Cancelled. A code outside these leaves whatever text and color the recycled view
		// already had.
		if (group.getOrder_status().equalsIgnoreCase("0")) {

			holder.textStatus.setTextColor(mcontext.getResources().getColor(
					R.color.bg_btn_loyalty));
			holder.textStatus.setText("Pending");
		} else if (group.getOrder_status().equalsIgnoreCase("1")) {

			holder.textStatus.setTextColor(mcontext.getResources().getColor(
					R.color.bg_btn_coupon));
			holder.textStatus.setText("Preparation");
		} else if (group.getOrder_status().equalsIgnoreCase("2")) {

			holder.textStatus.setTextColor(mcontext.getResources().getColor(
					R.color.bg_btn_takeaway));
			holder.textStatus.setText("Ready");
		} else if (group.getOrder_status().equalsIgnoreCase("3")) {

			holder.textStatus.setTextColor(mcontext.getResources().getColor(
					R.color.bg_btn_delivery));
			holder.textStatus.setText("Done");
		}else if (group.getOrder_status().equalsIgnoreCase("4")) {

			holder.textStatus.setTextColor(mcontext.getResources().getColor(
					R.color.tabDarkest));
			holder.textStatus.setText("Cancelled");
		}

		// Both branches do the same thing: the date is expected as day-month-year and shown as
		// day-month through getDateInFormat, or empty if it cannot be parsed, and the hour is
		// shown as received.
		if (CustomUIConstants.validateString(arrayMain.get(groupPosition)
				.getOrder_type()).equalsIgnoreCase(ORDER_TYPE_COUPON)) {

			String text = CustomUIConstants.validateString(getDateInFormat(group
					.getdate()));
			holder.textDate.setText(text);
			holder.textHour.setText(group.gethours());
		} else {

			String text = CustomUIConstants.validateString(getDateInFormat(group
					.getdate()));
			holder.textDate.setText(text);
			holder.textHour.setText(group.gethours());
		}

		// Parses the phone icon from an SVG resource and converts it to a picture drawable on
		// every header bind.
		SVG svgnews = SVGParser.getSVGFromResource(mcontext.getResources(),
				R.drawable.phonecall);
		holder.imageCall.setImageDrawable(svgnews.createPictureDrawable());

		// With no store phone after validateString, shows a toast in French, Romanian or English
		// depending on getSystemLanguage. Otherwise it starts ACTION_CALL with a tel: URI, which
		// places the call directly and needs the CALL_PHONE permission.
		holder.imageCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (CustomUIConstants.validateString(group.getstore_phone())
						.length() == 0) {

					if (CustomUIConstants.getSystemLanguage().equalsIgnoreCase(
							"fra")) {

						CustomUIConstants.showToast(mcontext,
								"Contactez nombre non disponible");
					} else if (CustomUIConstants.getSystemLanguage()
							.equalsIgnoreCase("ron")) {

						CustomUIConstants.showToast(mcontext,
								"Num\u00c4\u0192r de contact nu este disponibil");

					} else {

						CustomUIConstants.showToast(mcontext,
								"Contact number not available");
					}
				} else {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"
							+ group.getstore_phone()));
					mcontext.startActivity(callIntent);
				}
			}
		});
		// Login preferences are read on every bind; the stored user group id decides whether the
		// status label opens the edit dialog.
		loginSession = mcontext.getSharedPreferences("LoginSession",
				mcontext.MODE_PRIVATE);

		final String userGroupId = loginSession.getString("usergroupid",
				null);

		// Only group ids "5" and "6" get a click listener on the status label; other users see the
		// status as read-only text.
		if (userGroupId.equalsIgnoreCase("5") || userGroupId.equalsIgnoreCase("6")) {

			holder.textStatus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Builds a title-less dialog from status_dialog each time the label is tapped,
					// so nothing carries over from a previous dialog except the order_status
					// field.
					final Dialog dialog = new Dialog(mcontext);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.status_dialog);
					final TextView text = (TextView) dialog
							.findViewById(R.id.textStatus);
					text.setText(arrayMain.get(groupPosition)
							.getOrder_status());
					// Seeds order_status with the order's current code, so pressing OK without
					// picking anything resends the existing status.
					order_status = CustomUIConstants.validateInteger(arrayMain.get(groupPosition)
							.getOrder_status()).intValue();
					text.setVisibility(View.INVISIBLE);
					
					final RelativeLayout prepareLay=(RelativeLayout) dialog.findViewById(R.id.prepareLay);
					final RelativeLayout readyLay=(RelativeLayout) dialog.findViewById(R.id.readyLay);
					final RelativeLayout pendingLay=(RelativeLayout) dialog.findViewById(R.id.pendingLay);
					final RelativeLayout doneLay=(RelativeLayout) dialog.findViewById(R.id.doneLay);
		            final RelativeLayout cancleLay=(RelativeLayout) dialog.findViewById(R.id.cancleLay);
		            
		            final View readyBottom=dialog.findViewById(R.id.readyBottom);
					final View prepareBottom=dialog.findViewById(R.id.prepareBottom);
		            
		            // Coupon orders hide the Preparation and Ready options and their dividers,
		            // leaving Pending, Done and Cancelled as the only choices.
		            if(arrayMain.get(groupPosition).getOrder_type().toString().equals(ORDER_TYPE_COUPON))
		            {
		            	prepareLay.setVisibility(View.GONE);
	        			readyLay.setVisibility(View.GONE);
	        			readyBottom.setVisibility(View.GONE);
	        			prepareBottom.setVisibility(View.GONE);
		            }
		            
					Button btnok = (Button) dialog.findViewById(R.id.btnOk);
					Button btnCancle = (Button) dialog
							.findViewById(R.id.btnCancle);
					
					TextView txtPending=(TextView)dialog.findViewById(R.id.txtPending);
					TextView textPrepare = (TextView) dialog.findViewById(R.id.textPrepare);
					TextView textReady = (TextView) dialog.findViewById(R.id.textReady);
					TextView textDone = (TextView) dialog.findViewById(R.id.textDone);
					TextView textCancelled = (TextView) dialog
							.findViewById(R.id.textCancelled);
					
					final ImageView penCheck=(ImageView)dialog.findViewById(R.id.penCheck);
					final ImageView preCheck=(ImageView)dialog.findViewById(R.id.preCheck);
					final ImageView readyCheck=(ImageView)dialog.findViewById(R.id.readyCheck);
					final ImageView doneCheck=(ImageView)dialog.findViewById(R.id.doneCheck);
					final ImageView canCheck=(ImageView)dialog.findViewById(R.id.canCheck);
					
					// Marks the order's current status with its check icon and a light grey row
					// background before the user picks anything.
					if(arrayMain.get(groupPosition).getOrder_status().toString().equals("0"))
					{
						penCheck.setVisibility(View.VISIBLE);
						pendingLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
					}
					else if (arrayMain.get(groupPosition).getOrder_status().toString().equals("1")) {
						preCheck.setVisibility(View.VISIBLE);
						prepareLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
					}
					else if (arrayMain.get(groupPosition).getOrder_status().toString().equals("2")) {
						readyCheck.setVisibility(View.VISIBLE);
						readyLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
					}
					else if (arrayMain.get(groupPosition).getOrder_status().toString().equals("3")) {
						doneCheck.setVisibility(View.VISIBLE);
						doneLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
					}
					else if(arrayMain.get(groupPosition).getOrder_status().toString().equals("4"))
					{
						canCheck.setVisibility(View.VISIBLE);
						cancleLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
					}
					// Each of the five option handlers sets order_status to its own code. It shows
					// only its own check and grey row and resets the other four to hidden and
					// white, so exactly one choice appears selected.
					txtPending.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							order_status=0;
							penCheck.setVisibility(View.VISIBLE);
							preCheck.setVisibility(View.INVISIBLE);
							readyCheck.setVisibility(View.INVISIBLE);
							doneCheck.setVisibility(View.INVISIBLE);
							canCheck.setVisibility(View.INVISIBLE);
							
							pendingLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
							prepareLay.setBackgroundColor(Color.WHITE);
							readyLay.setBackgroundColor(Color.WHITE);
							doneLay.setBackgroundColor(Color.WHITE);
							cancleLay.setBackgroundColor(Color.WHITE);
						}
					});
					
					textPrepare.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							order_status=1;
							penCheck.setVisibility(View.INVISIBLE);
							preCheck.setVisibility(View.VISIBLE);
							readyCheck.setVisibility(View.INVISIBLE);
							doneCheck.setVisibility(View.INVISIBLE);
							canCheck.setVisibility(View.INVISIBLE);
							
							pendingLay.setBackgroundColor(Color.WHITE);
							prepareLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
							readyLay.setBackgroundColor(Color.WHITE);
							doneLay.setBackgroundColor(Color.WHITE);
							cancleLay.setBackgroundColor(Color.WHITE);
						}
					});
					
					textReady.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							order_status=2;
							penCheck.setVisibility(View.INVISIBLE);
							preCheck.setVisibility(View.INVISIBLE);
							readyCheck.setVisibility(View.VISIBLE);
							doneCheck.setVisibility(View.INVISIBLE);
							canCheck.setVisibility(View.INVISIBLE);
							
							pendingLay.setBackgroundColor(Color.WHITE);
							prepareLay.setBackgroundColor(Color.WHITE);
							readyLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
							doneLay.setBackgroundColor(Color.WHITE);
							cancleLay.setBackgroundColor(Color.WHITE);
						}
					});
					
					textDone.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							order_status=3;
							penCheck.setVisibility(View.INVISIBLE);
							preCheck.setVisibility(View.INVISIBLE);
							readyCheck.setVisibility(View.INVISIBLE);
							doneCheck.setVisibility(View.VISIBLE);
							canCheck.setVisibility(View.INVISIBLE);
							
							pendingLay.setBackgroundColor(Color.WHITE);
							prepareLay.setBackgroundColor(Color.WHITE);
							readyLay.setBackgroundColor(Color.WHITE);
							doneLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
							cancleLay.setBackgroundColor(Color.WHITE);
						}
					});
					
					textCancelled.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							order_status=4;
							penCheck.setVisibility(View.INVISIBLE);
							preCheck.setVisibility(View.INVISIBLE);
							readyCheck.setVisibility(View.INVISIBLE);
							doneCheck.setVisibility(View.INVISIBLE);
							canCheck.setVisibility(View.VISIBLE);
							
							pendingLay.setBackgroundColor(Color.WHITE);
							prepareLay.setBackgroundColor(Color.WHITE);
							readyLay.setBackgroundColor(Color.WHITE);
							doneLay.setBackgroundColor(Color.WHITE);
							cancleLay.setBackgroundColor(Color.parseColor("#f6f7f6"));
						}
					});

					// Starts PostData with this order's id and the chosen code. The dialog stays
					// open here; when the server answers with status 1, the task finishes the
					// hosting activity instead.
					btnok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							new PostData(arrayMain.get(groupPosition)
									.getOrderId().toString(),String.valueOf(order_status)).execute((Void) null);
							
						}
					});

					// Cancel only closes the dialog; order_status keeps the last tapped value
					// until another dialog reseeds it.
					btnCancle.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Views of one item row: name, line price, two separators and a nested list of the item's
	 * options.
	 */
	private static class ChildHolderItem {
		TextView textItem;
		TextView textPrice;
		TextView textSeparator1;
		TextView textSeparator2;
		ExpandedListView listOrders;
	}

	/**
	 * Views of the total row: amount, optional order message, and the delivery block with its
	 * address text.
	 */
	private static class ChildHolderTotal {

		TextView textItem;
		TextView textPrice;
		TextView textMessage;
		TextView textAddress;
		RelativeLayout layoutDelivery;
		RelativeLayout layoutTotal;
	}

	/**
	 * Buttons of the action row placed after an order's items.
	 */
	private static class ChildHolderAction {

		Button btnViewCode;
		Button btnSeeStore;
	}

	private static class GroupHolder {

		TextView textName;
		TextView textDate;
		TextView textHour;
		TextView textStatus;
		ImageView imageCall;
		ImageView imageRotate;
	}

	/**
	 * Name and price views of one option line inside ChildSubAdaptor.
	 */
	private static class ChildSubHolder {

		TextView textItem;
		TextView textPrice;
	}

	/**
	 * Parses a day-month-year string and returns only its day and month, for example "07-03" for
	 * day 07 of month 03. Any parse failure, including null input, is swallowed and gives an empty
	 * string.
	 */
	private String getDateInFormat(String strDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM");
		String newDate = "";
		try {
			Date date = originalFormat.parse(strDate);
			newDate = newFormat.format(date);
		} catch (Exception e) {

		}
		return newDate;
	}

	/**
	 * Same date-only input pattern as getDateInFormat, but formatted as 24-hour hours and minutes;
	 * any parse failure gives an empty string.
	 */
	@SuppressWarnings("unused")
	private String getTimeInFormat(String strDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat newFormat = new SimpleDateFormat("HH:mm");
		String newDate = "";
		try {
			Date date = originalFormat.parse(strDate);
			newDate = newFormat.format(date);
		} catch (Exception e) {

		}
		return newDate;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mcontext);

		// The row kind picks the layout, the holder class and how the row is filled; recycled
		// views arrive from the pool of the same kind.
		int rowType = getChildType(groupPosition, childPosition);

		ChildHolderTotal totalHolder = null;
		ChildHolderItem itemHolder = null;
		ChildHolderAction actionHolder = null;

		switch (rowType) {
		case TYPE_ITEM:

			// Inflates the item layout once and caches its subviews in a ChildHolderItem tag.
			if (convertView == null) {
				itemHolder = new ChildHolderItem();
				convertView = inflater.inflate(R.layout.custom_manger_purchase_detail,
						null);

				itemHolder.textItem = (TextView) convertView
						.findViewById(R.id.textTotalHead);
				itemHolder.textPrice = (TextView) convertView
						.findViewById(R.id.textTotal);

				itemHolder.textSeparator1 = (TextView) convertView
						.findViewById(R.id.textSeparator1);
				itemHolder.textSeparator2 = (TextView) convertView
						.findViewById(R.id.textSeparator2);
				itemHolder.listOrders = (ExpandedListView) convertView
						.findViewById(R.id.listDetail);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ChildHolderItem) convertView.getTag();
			}

			// The single coupon row shows the first item's product name and the whole order
			// amount, and hides the option list and separators. The formatted number, a space and
			// the currency are joined before every '.' becomes ','. So if getNumberInTwoDigit
			// yields 12.50 and the currency is EUR, the row reads "12,50 EUR". Amounts of zero or
			// less show an empty price.
			if (arrayMain.get(groupPosition).getOrder_type()
					.equalsIgnoreCase(ORDER_TYPE_COUPON)) {

				itemHolder.textItem.setText(CustomUIConstants
						.validateString(arrayMain.get(groupPosition)
								.getArrayOrderItemdataDatas().get(0)
								.getproduct_name()));

				float price = CustomUIConstants.validateFloat(arrayMain.get(
						groupPosition).getOrder_amount());
				if (price > 0) {
					String totalMain = new StringBuilder(String.valueOf(CustomUIConstants
							.getNumberInTwoDigit(price)))
							.append(" ")
							.append(arrayMain.get(groupPosition).getcurrency())
							.toString().replace('.', ',');
					itemHolder.textPrice.setText(Html.fromHtml(totalMain));
				} else
					itemHolder.textPrice.setText("");

				itemHolder.listOrders.setVisibility(View.GONE);
				itemHolder.textSeparator1.setVisibility(View.GONE);
				itemHolder.textSeparator2.setVisibility(View.GONE);
			} else {

				// These three views are made visible again first, because a recycled row may have
				// had them hidden by a coupon order or by an item with no options.
				itemHolder.listOrders.setVisibility(View.VISIBLE);
				itemHolder.textSeparator1.setVisibility(View.VISIBLE);
				itemHolder.textSeparator2.setVisibility(View.VISIBLE);
				final OrderItemdata child = (OrderItemdata) getChild(
						groupPosition, childPosition);
				if (child.getproduct_name() != null) {
					itemHolder.textItem.setText(CustomUIConstants
							.validateString(child.getproduct_name()));

					// Line total is unit price times quantity. For example, if validateFloat gives
					// 2.5 and validateInteger gives 3, the price is 7.5, which is formatted and
					// then has '.' turned into ','.
					float price = CustomUIConstants.validateFloat(
							child.getprice())
							* CustomUIConstants.validateInteger(
									child.getquantity()).intValue();

					if (price > 0) {
						String totalMain = new StringBuilder(String.valueOf(
								CustomUIConstants.getNumberInTwoDigit(price)))
								.append(" ")
								.append(arrayMain.get(groupPosition)
										.getcurrency()).toString()
								.replace('.', ',');
						itemHolder.textPrice.setText(Html.fromHtml(totalMain));
					} else
						itemHolder.textPrice.setText("");
					// Items without options hide the nested list. Items with options get a new
					// ChildSubAdaptor on each bind, which sizes and fills the nested list.
					if (!(child.getarryoptionsDatas() != null
							&& child.getarryoptionsDatas().size() > 0))
						itemHolder.listOrders.setVisibility(View.GONE);
					else
						itemHolder.listOrders.setAdapter(new ChildSubAdaptor(
								child.getarryoptionsDatas(), child, groupPosition));
				}
			}

			break;
		case TYPE_TOTAL:

			if (convertView == null) {
				totalHolder = new ChildHolderTotal();
				// Inflates the total layout once and caches its subviews in a ChildHolderTotal
				// tag.
				convertView = inflater.inflate(R.layout.layout_total, null);

				totalHolder.textItem = (TextView) convertView
						.findViewById(R.id.textTotalHead);
				totalHolder.textPrice = (TextView) convertView
						.findViewById(R.id.textTotal);

				totalHolder.textMessage = (TextView) convertView
						.findViewById(R.id.textMessage);
				totalHolder.textAddress = (TextView) convertView
						.findViewById(R.id.textAddress);

				totalHolder.layoutDelivery = (RelativeLayout) convertView
						.findViewById(R.id.layoutDelivery);
				totalHolder.layoutTotal = (RelativeLayout) convertView
						.findViewById(R.id.layoutTotal);
				convertView.setTag(totalHolder);
			} else {
				totalHolder = (ChildHolderTotal) convertView.getTag();
			}

			totalHolder.layoutTotal.setVisibility(View.VISIBLE);
			// Shows the raw order amount followed directly by the currency rendered from HTML.
			// Unlike item rows, no space is added and the decimal point is not replaced.
			totalHolder.textPrice
					.setText(new StringBuilder(String.valueOf(arrayMain.get(groupPosition)
							.getOrder_amount())).append(
							Html.fromHtml(arrayMain.get(groupPosition)
									.getcurrency())).toString());

			// The order message row appears only when validateString gives a non-empty message;
			// otherwise it is removed from the layout.
			if (CustomUIConstants.validateString(
					arrayMain.get(groupPosition).getmessage()).length() != 0) {
				totalHolder.textMessage.setText(arrayMain.get(groupPosition)
						.getmessage());
				totalHolder.textMessage.setVisibility(View.VISIBLE);
			} else
				totalHolder.textMessage.setVisibility(View.GONE);

			// The delivery block is visible only for delivery orders and set to GONE otherwise, so
			// a recycled total row does not keep it showing.
			if (arrayMain.get(groupPosition).getOrder_type()
					.equalsIgnoreCase(ORDER_TYPE_DELIVERY)) {

				String address = "";
				PurchaseListData data = arrayMain.get(groupPosition);

				totalHolder.textAddress.setText(address);
				totalHolder.layoutDelivery.setVisibility(View.VISIBLE);
			} else
				totalHolder.layoutDelivery.setVisibility(View.GONE);
			break;
		case TYPE_ACTION:

			if (convertView == null) {
				actionHolder = new ChildHolderAction();
				// Inflates the action layout once and caches its two buttons in a
				// ChildHolderAction tag.
				convertView = inflater.inflate(R.layout.layout_action_purchase, null);

				actionHolder.btnViewCode = (Button) convertView
						.findViewById(R.id.btnViewcode);
				actionHolder.btnSeeStore = (Button) convertView
						.findViewById(R.id.btnSeeStore);
				convertView.setTag(actionHolder);
			} else {
				actionHolder = (ChildHolderAction) convertView.getTag();
			}

			final Fragment fragment = this.fragment;
			// The group position is copied into a final local so the See-store listener below can
			// read it.
			final int pos = groupPosition;

			actionHolder.btnViewCode.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// Sets the static MainActivity.allstoreflage to 5, then starts the store details
			// screen with the store id under the "position" extra. The transition call casts
			// mcontext to Activity, so the adapter must be built with an Activity context.
			actionHolder.btnSeeStore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					MainActivity.allstoreflage = 5;
					Intent i1 = new Intent(mcontext,
							Details_Fragment_Store2.class);
					i1.putExtra("position", arrayMain.get(pos).getstore_id());
					mcontext.startActivity(i1);
					((Activity) mcontext).overridePendingTransition(
							R.anim.slide_in_right, R.anim.slide_in_right);

				}
			});

			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Coupon orders have exactly two children (item and action). Other orders have one per item
	 * plus the total and action rows, e.g. 3 items give 5, which keeps this in step with
	 * getChildType.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {

		if (arrayMain.get(groupPosition).getOrder_type()
				.equalsIgnoreCase(ORDER_TYPE_COUPON)) {
			return 2;
		} else
			return arrayMain.get(groupPosition).getArrayOrderItemdataDatas().size() + 2;
	}

	/**
	 * List adapter for one item's options. It keeps the parent item so each option price can be
	 * multiplied by the item quantity, and the group position so it can look up the order's
	 * currency in arrayMain.
	 */
	public class ChildSubAdaptor extends BaseAdapter {

		ArrayList<Optionlistdata> arrayOptions;
		OrderItemdata childMain;
		int groupPosition;

		public ChildSubAdaptor(ArrayList<Optionlistdata> arrayOptions,
				OrderItemdata child, int groupPosition) {

			this.arrayOptions = arrayOptions;
			this.childMain = child;
			this.groupPosition = groupPosition;
		}

		@Override
		public int getCount() {

			return arrayOptions.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChildSubHolder holder;

			if (convertView == null) {
				holder = new ChildSubHolder();
				// Uses the outer adapter's inflater and caches the two text views in a
				// ChildSubHolder tag.
				convertView = inflater.inflate(R.layout.layout_total_list, null);

				holder.textItem = (TextView) convertView
						.findViewById(R.id.textTotalHead);
				holder.textPrice = (TextView) convertView
						.findViewById(R.id.textTotal);
				convertView.setTag(holder);
			} else {
				holder = (ChildSubHolder) convertView.getTag();
			}

			Optionlistdata child = arrayOptions.get(position);

			holder.textItem.setText(CustomUIConstants.validateString(child
					.getoptionname()));

			// Option price times the parent item's quantity; for example, 0.5 and quantity 2 give
			// 1.0, shown as "+" and the formatted value with ',' for '.'. Joining "+" with the
			// Html.fromHtml result turns it into plain text. A total of zero or less leaves the
			// price empty.
			float price = CustomUIConstants.validateFloat(child
					.getoptionprice())
					* CustomUIConstants.validateInteger(childMain.getquantity());
			if (price > 0) {
				String totalMain = new StringBuilder(String.valueOf(
						CustomUIConstants.getNumberInTwoDigit(price)))
						.append(" ")
						.append(arrayMain.get(groupPosition).getcurrency())
						.toString().replace('.', ',');
				holder.textPrice.setText("+" + Html.fromHtml(totalMain));
			} else
				holder.textPrice.setText("");

			return convertView;
		}
	}

	/**
	 * Background task that sends one status change. The caller passes the order id and new status
	 * code, and the outcome is reported through the static code field rather than the return
	 * value.
	 */
	private class PostData extends AsyncTask<Void, Void, String> {

		String order_id, status;

		public PostData(String order_id, String status) {

			this.order_id = order_id;
			this.status = status;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a non-cancelable-by-outside-touch loading dialog while the request runs;
			// onPostExecute dismisses it.
			progress = new ProgressDialog(mcontext);
			progress.setMessage(mcontext.getResources().getString(
					R.string.loading));
			progress.setCanceledOnTouchOutside(false);
			progress.setIndeterminate(false);
			progress.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			// User id and salt come from the login preferences and are sent with the request as
			// query parameters.
			SharedPreferences loginSession = mcontext.getSharedPreferences(
					"LoginSession", mcontext.MODE_PRIVATE);
			String user_id = loginSession.getString("ID", null);
			String Salt = loginSession.getString("Salt", null);
			is = null;
			result = null;
			code = 0;
			try {
				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(mcontext);
				// Every parameter travels in the URL query string of a POST with no body, built on
				// the HttpClient returned by MySSLSocketFactory.
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl + "web_services/update_order_status.json?user_id="
						+ user_id + "&salt=" + Salt
						+ "&order_id=" + order_id + "&status="
						+ status);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {
				// Reads the reply as ISO-8859-1, line by line, adding a newline after each line.
				// If the request failed above, the stream is null, so building the reader throws;
				// this is logged as "Fail 2" and result stays null.
				reader = new BufferedReader(new InputStreamReader(is,
						"iso-8859-1"), 8);
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				result = sb.toString();
			} catch (Exception e) {
				Log.e("Fail 2", e.toString());
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (Exception e) {
				}
			}
			try {
				// A null result makes this line throw, which lands in the "Fail 3" handler and
				// leaves code at 0, so the failure toast appears.
				Log.e("Fail 1", result.toString());
				JSONObject json = new JSONObject(result);
				code = json.getInt("status");
				// Status 1 means the server accepted the change. The task then starts
				// PurchaseViewFragment as an activity and finishes the current one, which requires
				// mcontext to be an Activity.
				if (code == 1) {
					Intent i = new Intent(mcontext, PurchaseViewFragment.class);
					mcontext.startActivity(i);
					((Activity) mcontext).finish();
				}
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}

			// The return value is unused; onPostExecute reads the static code field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground. It dismisses the loading dialog and
			// shows a failure toast whenever code is not 1.
			progress.dismiss();
			if (code != 1)
				CustomUIConstants.showToast(mcontext, "Status could not be updated");
		}

	}

}
