/*
 * Binds a list of AddressesData to rows inflated from addressitem and reuses each row's ViewHolder
 * through the view tag. The adapter keeps the list it is given in place of its empty default, so
 * later changes to that list show once the adapter is notified.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolix.makemevip.R;

import fragments.Fragment_Edit_Profile;

import java.util.ArrayList;

import modelclass.AddressesData;

/**
 * Lists addresses as "address1 city". When showRemove is nonzero, each row shows a delete icon that calls
 * back into the edit-profile screen.
 */
public class AddressListadapter extends BaseAdapter {

	ArrayList<AddressesData> arrAddresses = new ArrayList<AddressesData>();

	private Context mContext;
	int showRemove;
	Activity profileedit;

	public AddressListadapter(Context context, Activity pro,
			ArrayList<AddressesData> arrayCustomer, int showRemove) {
		mContext = context;
		this.showRemove = showRemove;
		profileedit = pro;
		arrAddresses = arrayCustomer;
	}

	@Override
	public int getCount() {
		return arrAddresses.size();
	}

	/**
	 * Returns null here, and getItemId gives 0, so callers work from the position alone.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.addressitem, parent, false);

			holder.cancle = (ImageView) view.findViewById(R.id.imageDetail);
			holder.textName = (TextView) view
					.findViewById(R.id.textCustomerName);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Set on every bind because recycled rows keep their last visibility; INVISIBLE keeps the
		// icon's space, so the text stays aligned.
		if (showRemove == 0) {
			holder.cancle.setVisibility(View.INVISIBLE);
		} else {
			holder.cancle.setVisibility(View.VISIBLE);
		}
		holder.textName.setText(arrAddresses.get(position).getAddress1() + " "
				+ arrAddresses.get(position).getCity());
		holder.textName.setTextColor(Color.parseColor("#FFFFFF"));

		// The cast requires profileedit to be a Fragment_Edit_Profile, and the position captured
		// at bind time tells it which row's address was tapped.
		holder.cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Fragment_Edit_Profile) profileedit).setUpRemoveAllPopUp(false,
						position, mContext);
			}
		});

		return view;
	}

	class ViewHolder {
		ImageView cancle;
		TextView textName;

	}

}
