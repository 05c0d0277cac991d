/*
 * Backs a list of coupons: getView fills a reused cell_couponlist row from each CouponListData and
 * wires its buy button. A buy tap checks the LoginSession preferences. Without a stored ID it
 * opens the login screen; otherwise it runs ViewData, which fetches the user's profile and saves
 * radius and points to DefaultRadious. ViewData then either starts LoadData or opens
 * MissingInformation with the profile's contact fields. LoadData posts the purchase and, by the
 * returned status, opens Fragment_Coupon_Buy with the coupon's name and price. The static
 * couponData carries the tapped row into ViewData, and both tasks share the stream, reader and
 * result fields.
 */
package adapters;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import fragments.Fragment_Coupon;
import fragments.Fragment_Coupon_Buy;
import fragments.MissingInformation;
import fragments.contestboosterlogin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import modelclass.CouponListData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

@SuppressLint("SdCardPath")
public class adapter_couponList extends BaseAdapter
{
	Activity activity;
	Context context;
	/**
	 * Static, so each new adapter replaces the list that every instance reads.
	 */
	public static List<CouponListData> arrList;
	/**
	 * Set to the row being drawn in getView and again to the tapped row in the click handler;
	 * ViewData copies it when it is constructed.
	 */
	public static CouponListData couponData;
	/**
	 * Points at the holder of whichever row getView is binding at the moment.
	 */
	ViewHolder holder;
	Fragment fragment;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	ProgressDialog mProgressDialog;
	/**
	 * Filled by ViewData from the profile response and passed on to MissingInformation as extras.
	 */
	String uphone = "", uemailid = "", uaddress = "";
	SharedPreferences loginSession;
	Fragment_Coupon_Buy coupon_Buy;
	/**
	 * Reading state shared by ViewData and LoadData; LoadData sets is and result back to null
	 * before its request.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;

	public adapter_couponList(Context con, Activity act, List<CouponListData> list, Fragment frag)
	{
		activity = act;
		context = con;
		arrList = list;
		fragment = frag;

	}

	@Override
	public int getCount()
	{
		return arrList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position boxed as an Integer, not the CouponListData; a caller that needs
		// the row must index arrList itself.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Read before the recycle check, so the data is ready whether the cell is new or reused.
		couponData = arrList.get(position);
		if (convertView == null)
		{
			// The loader and options are only set up when a cell is inflated and are kept in
			// fields, so reused cells use the values from the last inflation.
			imageLoader = ImageLoader.getInstance();
			// Every case (empty URI, failure, loading) shows default_coupon, and the view is reset
			// before loading so a recycled cell doesn't keep the previous coupon's picture.
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.default_coupon).showImageOnFail(R.drawable.default_coupon).showImageOnLoading(R.drawable.default_coupon).build();
			// ImageLoader is a process-wide singleton, so it is set up with default settings only
			// the first time.
			if (!imageLoader.isInited())
			{
				imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
			}
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cell_couponlist, parent, false);

			// Tagging before the lookups is fine because the tag holds the same holder object that
			// the lines below fill.
			convertView.setTag(holder);

			holder.textName = (TextView) convertView.findViewById(R.id.txtcouponName);
			holder.textStoreName = (TextView) convertView.findViewById(R.id.txtCouponStoreName);
			holder.textCategory = (TextView) convertView.findViewById(R.id.txtCategory);
			holder.textProductPrice = (TextView) convertView.findViewById(R.id.txtProductPrice);
			holder.textFinalPrice = (TextView) convertView.findViewById(R.id.txtdescountprise);
			holder.textDiscount = (TextView) convertView.findViewById(R.id.txtDiscount);
			holder.textAvailable = (TextView) convertView.findViewById(R.id.txtAvailable);
			holder.textDayLeft = (TextView) convertView.findViewById(R.id.txtDayLeft);
			holder.imageCoupon = (ImageView) convertView.findViewById(R.id.imageCoupon);
			holder.img1 = (ImageView) convertView.findViewById(R.id.imageView3);
			holder.img2 = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.img3 = (ImageView) convertView.findViewById(R.id.imageView4);
			holder.textDistance = (TextView) convertView.findViewById(R.id.btnDistance);
			holder.btnBuy = (Button) convertView.findViewById(R.id.btnBuy1);

		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		/** Check Latlong File if not exit than hide */
		File f = new File(activity.getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		// Distance is shown only when the LatLong preferences file exists on disk; the file's
		// contents are not checked.
		if (f.exists())
		{
			holder.textDistance.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.textDistance.setVisibility(View.GONE);
		}
		// Each value goes through toString(), so a null field in the row data throws a
		// NullPointerException here.
		holder.textName.setText(couponData.getName().toString());
		holder.textCategory.setText(couponData.getCategory().toString());
		holder.textStoreName.setText(couponData.getStoreName().toString());
		// Price strings go through Html.fromHtml, so markup and entities in the server text are
		// rendered rather than shown raw.
		holder.textDiscount.setText(Html.fromHtml(couponData.getFinalDiscountPrice().toString()));
		holder.textProductPrice.setText(Html.fromHtml(couponData.getProductPrice().toString()));
		// A days value of "5" becomes "5 " followed by the days_left resource string.
		holder.textDayLeft.setText(couponData.getDays().toString() + " " + context.getResources().getString(R.string.days_left));
		// OR-ing keeps the view's other paint flags while adding strike-through to the original
		// price; repeating it on a reused cell has no further effect.
		holder.textProductPrice.setPaintFlags(holder.textProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.textFinalPrice.setText(Html.fromHtml(couponData.getDiscountPrice().toString()));
		holder.textDistance.setText(couponData.getDistance().toString());
		holder.textAvailable.setText(couponData.getQuantity().toString() + " " + context.getResources().getString(R.string.available));
		imageLoader.displayImage(couponData.getCouponImage(), holder.imageCoupon, options);

		// The three icons are parsed from SVG resources again on every bind.
		SVG svgDayLeft = SVGParser.getSVGFromResource(context.getResources(), R.drawable.image_day_left);
		holder.img1.setImageDrawable(svgDayLeft.createPictureDrawable());

		SVG svgClock = SVGParser.getSVGFromResource(context.getResources(), R.drawable.image_clock);
		holder.img2.setImageDrawable(svgClock.createPictureDrawable());

		SVG svgDetails = SVGParser.getSVGFromResource(context.getResources(), R.drawable.details_btn1);
		holder.img3.setImageDrawable(svgDetails.createPictureDrawable());

		// The listener is replaced on every bind, so a recycled cell always buys the coupon at its
		// current, captured position.
		holder.btnBuy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Fragment_Coupon.buy = 1;
				// A user counts as logged in only when the LoginSession file exists and its ID is
				// non-empty; both other cases open contestboosterlogin.
				File f = new File(context.getApplicationInfo().dataDir, "shared_prefs/LoginSession.xml");
				if (f.exists())
				{
					SharedPreferences prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
					String userid = prefs.getString("ID", "");
					if (userid.equalsIgnoreCase(""))
					{
						Intent i = new Intent(context.getApplicationContext(), contestboosterlogin.class);
						activity.startActivity(i);
					}
					else
					{
						// Re-reads the row by position because couponData holds whichever row
						// getView drew last, not necessarily this one.
						couponData = arrList.get(position);
						new ViewData().execute((Void) null);
					}
				}
				else
				{
					Intent i = new Intent(context.getApplicationContext(), contestboosterlogin.class);
					activity.startActivity(i);
				}
			}
		});
		return convertView;
	}

	/**
	 * Loads the logged-in user's profile in the background, stores their radius settings, then
	 * branches to buying or to asking for missing contact details.
	 */
	private class ViewData extends AsyncTask<Void, Void, String>
	{
		/**
		 * Captured when the task is built, which happens in the click handler right after
		 * couponData is set to the tapped row.
		 */
		final CouponListData coupon = couponData;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Kept in a shared field so LoadData's UI-thread code and the branches below can
			// dismiss it as well as onPostExecute.
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setMessage(context.getResources().getString(R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			mProgressDialog.dismiss();
		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{
				File f = new File(context.getApplicationInfo().dataDir, "shared_prefs/LoginSession.xml");
				if (f.exists())
				{
					SharedPreferences prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
					String userid = prefs.getString("ID", "");
					// A login file with an empty ID resets both radii to "0" but leaves any stored
					// points untouched.
					if (userid.toString().isEmpty())
					{
						SharedPreferences redious = context.getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
						SharedPreferences.Editor rediousediter = redious.edit();
						rediousediter.putString("Setreadious", "0");
						rediousediter.putString("SetContestRadius", "0");
						rediousediter.commit();
					}
					else
					{
						String ID = prefs.getString("ID", null);
						String Salt = prefs.getString("Salt", null);

						HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(context);
						// The user's ID and Salt are sent as path segments of the viewUser
						// request.
						HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl + "web_services/viewUser/" + ID + "/" + Salt + ".json");

						HttpResponse response = httpclient.execute(httppost);
						HttpEntity entity = response.getEntity();
						is = entity.getContent();

						try
						{
							// Reads the body line by line as ISO-8859-1, appending a newline after
							// each line, with an 8-character buffer.
							reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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
							closeQuietly(is);
						}

						try
						{
							// Expects {"data":{"User":{...}}} holding radious, contest_radious,
							// phone, address, email and point_90; a missing key throws and is
							// logged as Fail 3.
							JSONObject json_data = new JSONObject(result);
							JSONObject data = json_data.getJSONObject("data");
							JSONObject user = data.getJSONObject("User");
							String defaultradiussetvalue = user.getString("radious");
							String contestradiussetvalue = user.getString("contest_radious");

							/** Check the Address, Phone no. and Email ID */
							uphone = user.getString("phone");
							uaddress = user.getString("address");
							uemailid = user.getString("email");

							if (uemailid.length() > 1 && uphone.length() > 1)
							{
								/** Coupon buying asyntask */
								new LoadData(coupon.getId().toString(), coupon.getStore().get(0).getId(), coupon.getName().toString(), coupon.getDiscountPrice().toString()).execute((Void) null);
							}
							else if (uemailid.length() > 1)
							{
								Intent i = new Intent(context.getApplicationContext(), MissingInformation.class);
								i.putExtra("add", uaddress);
								i.putExtra("phone", uphone);
								i.putExtra("email", uemailid);
								activity.startActivity(i);
								mProgressDialog.dismiss();
							}
							else
							{
								Intent i = new Intent(context.getApplicationContext(), MissingInformation.class);
								i.putExtra("add", uaddress);
								i.putExtra("phone", uphone);
								i.putExtra("email", uemailid);
								activity.startActivity(i);
								mProgressDialog.dismiss();
							}
							// Read after the branch, so a missing point_90 skips the preferences
							// write even though the purchase or MissingInformation has already
							// started.
							String po = user.getString("point_90");
							SharedPreferences redious = context.getSharedPreferences("DefaultRadious",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor rediousediter = redious.edit();
							rediousediter.putString("Setreadious", defaultradiussetvalue);
							rediousediter.putString("points", po);
							rediousediter.putString("SetContestRadius", contestradiussetvalue);
							rediousediter.commit();
						}
						catch (Exception e2)
						{
							Log.e("Fail 3", e2.toString());
						}
					}
				}
				else
				{
					// With no login file at all, both radii and the points are reset to "0".
					SharedPreferences redious = context.getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
					SharedPreferences.Editor rediousediter = redious.edit();
					rediousediter.putString("Setreadious", "0");
					rediousediter.putString("SetContestRadius", "0");
					rediousediter.putString("points", "0");
					rediousediter.commit();
				}
			}
			catch (Exception e1)
			{
				Log.e("Fail 1", e1.toString());
			}
			// Always null; onPostExecute dismisses the dialog whatever happened.
			return null;
		}
	}

	/** Coupon get sale asyntask */
	private class LoadData extends AsyncTask<Void, Void, String>
	{
		String product_id, coupon_name, Price, store_id;

		/**
		 * The argument order is product, store, name, price, which is not the order of the field
		 * declarations.
		 */
		public LoadData(String product_id, String store_id, String coupon_name, String Price)
		{
			this.product_id = product_id;
			this.store_id = store_id;
			this.coupon_name = coupon_name;
			this.Price = Price;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(Void... params)
		{
			loginSession = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			// Null when no ID is stored; string concatenation then puts the text "null" into the
			// URL.
			String user_id = loginSession.getString("ID", null);
			is = null;
			result = null;
			try
			{
				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(context);
				// The store id goes in the path, and the product and user ids go in as query
				// parameters.
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl + "coupons/add_coupons_data/" + store_id + ".json?product_id=" + product_id + "&user_id=" + user_id);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			}
			catch (Exception e1)
			{
				Log.e("Fail 1", e1.toString());
			}
			try
			{
				// If the request failed, is is still null, so this throws, Fail 2 is logged and
				// closeQuietly does nothing.
				reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null)
				{
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			}
			catch (Exception e1)
			{
				Log.e("Fail 2", e1.toString());
				closeQuietly(is);
			}
			try
			{
				final JSONObject json_data = new JSONObject(result);
				String status = json_data.getString("status");
				// The status arrives as a string and is parsed to an int; 2 and 1 each open the
				// buy screen in a different mode, and any other code opens nothing.
				int code = Integer.parseInt(status);
				if (code == 2)
				{
					// Starting the activity and dismissing the dialog are UI work, so this hops
					// from the background thread to the UI thread.
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							String action = null, mangodata = null, accessKeyRef = null, createdCardRegister = null, return_url = null;
							try
							{
								// All five payment values must be present; if any is missing the
								// dialog is closed and no screen opens.
								JSONObject data = json_data.getJSONObject("data");
								action = data.getString("action");
								mangodata = data.getString("mangodata");
								accessKeyRef = data.getString("accessKeyRef");
								createdCardRegister = data.getString("createdCardRegister");
								return_url = data.getString("return_url");
							}
							catch (JSONException e1)
							{
								e1.printStackTrace();
								mProgressDialog.dismiss();
								return;
							}
							Intent i = new Intent(context, Fragment_Coupon_Buy.class);
							i.putExtra("Code", "2");
							i.putExtra("CouponName", coupon_name);
							i.putExtra("Price", Price);
							i.putExtra("action", action);
							i.putExtra("mangodata", mangodata);
							i.putExtra("accessKeyRef", accessKeyRef);
							i.putExtra("createdCardRegister", createdCardRegister);
							i.putExtra("return_url", return_url);
							// NEW_TASK is set because the activity is started from a Context
							// rather than from the Activity.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
							mProgressDialog.dismiss();
						}
					});
				}
				if (code == 1)
				{
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							// Status 1 opens the same screen with only the coupon name and price,
							// without payment data.
							Intent i = new Intent(context, Fragment_Coupon_Buy.class);
							i.putExtra("Code", "1");
							i.putExtra("CouponName", coupon_name);
							i.putExtra("Price", Price);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						}
					});
				}
			}
			catch (Exception e1)
			{
				Log.e("Fail 3", e1.toString());
			}
			return null;
		}
	}

	/**
	 * Closes a stream without throwing: null is ignored and a failure on close is only logged.
	 */
	private static void closeQuietly(InputStream in)
	{
		if (in == null)
			return;
		try
		{
			in.close();
		}
		catch (Exception e)
		{
			Log.e("Fail close", e.toString());
		}
	}

	/**
	 * Caches the row's views so reused cells skip findViewById.
	 */
	class ViewHolder
	{
		TextView textName, textStoreName, textCategory, textProductPrice, textFinalPrice, textDiscount, textAvailable, textDayLeft, textDistance;
		ImageView imageCoupon, img1, img2, img3;
		Button btnBuy;
	}

}
