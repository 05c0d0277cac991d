package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import java.util.ArrayList;
import java.util.Locale;

import modelclass.CustomerListData;

public class CustomerListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Both lists are static and shared by every instance. The constructor points both at the
	 * caller's list, so a filter result replaces only arrayCustomer while mDisplayedValues keeps
	 * the full set to search.
	 */
	public static ArrayList<CustomerListData> arrayCustomer = new ArrayList<CustomerListData>();

	public static ArrayList<CustomerListData> mDisplayedValues = new ArrayList<CustomerListData>();

	static Typeface openSenceRegular;
	static Typeface openSenceBold;

	// Constructor
	public CustomerListAdapter(Context context,
			ArrayList<CustomerListData> arrData) {
		mContext = context;
		arrayCustomer = arrData;

		mDisplayedValues = arrData;
	}

	class ViewHolder {
		TextView textName;
	}

	// Method to return size of the Customer Arraylist
	@Override
	public int getCount() {
		// This follows the filtered list, since publishResults replaces arrayCustomer.
		return arrayCustomer.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// Final Creation of the Holder with data filled
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertview == null) {
			holder = new ViewHolder();

			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertview = mInflater.inflate(R.layout.custom_customerlist, parent,
					false);

			holder.textName = (TextView) convertview
					.findViewById(R.id.textCustomerName);
		}

		else {
			holder = (ViewHolder) convertview.getTag();
		}

		CustomerListData modal = arrayCustomer.get(position);

		String strName = "";

		// The name is built only from non-empty parts. A last name without a first name starts
		// with a space.
		if (CustomUIConstants.validateString(modal.getFirst_name()).length() != 0) {
			strName = modal.getFirst_name();
		}

		if (CustomUIConstants.validateString(modal.getLast_name()).length() != 0) {

			strName = strName + " " + modal.getLast_name();
		}

		if (CustomUIConstants.validateString(modal.getEmailId()).length() != 0) {

			strName = strName + " / <font color=#b3b3b3>"
					+ modal.getEmailId() + "</font>";
		}
		holder.textName.setText(Html.fromHtml(strName));

		// The tag is set after the branch, for new and recycled rows alike.
		convertview.setTag(holder);
		return convertview;
	}

	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				arrayCustomer = (ArrayList<CustomerListData>) results.values; // has
																				// the
																				// filtered
																				// values
				notifyDataSetChanged(); // notifies the data with new filtered
										// values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the results
																// of a filtering
																// operation in
																// values
				ArrayList<CustomerListData> FilteredArrList = new ArrayList<CustomerListData>();

				// The copy is made only when the source list is null, so an existing list is
				// searched as is.
				if (mDisplayedValues == null) {
					mDisplayedValues = new ArrayList<CustomerListData>(
							arrayCustomer); // saves the original data in
											// mDisplayedValues
				}

				/********
				 * 
				 * If constraint(CharSequence that is received) is empty returns
				 * the mDisplayedValues(Original) values else does the Filtering
				 * and returns FilteredArrList(Filtered)
				 * 
				 ********/
				if (constraint.length() == 0) {

					// no filter implemented we return all the list
					results.count = mDisplayedValues.size();
					// An empty constraint restores the full list.
					results.values = mDisplayedValues;

				} else {
					// The constraint and the names are both lowercased with the French
					// locale. Only first and last name are searched,
					// not email, so "du" matches "Marie Dupont".
					constraint = constraint.toString().toLowerCase(Locale.FRENCH);
					for (int i = 0; i < mDisplayedValues.size(); i++) {

						String data = "";

						if (CustomUIConstants.validateString(mDisplayedValues
								.get(i).getFirst_name()).length() != 0) {
							data = mDisplayedValues.get(i).getFirst_name();
						}

						if (CustomUIConstants.validateString(mDisplayedValues
								.get(i).getLast_name()).length() != 0) {

							data = data + " " + mDisplayedValues.get(i).getLast_name();
						}
						if (data.toLowerCase(Locale.FRENCH).contains(constraint.toString())) {
							FilteredArrList.add(mDisplayedValues.get(i));
						}
					}
					// set the Filtered result to return
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}
				return results;
			}
		};
		return filter;
	}
}
