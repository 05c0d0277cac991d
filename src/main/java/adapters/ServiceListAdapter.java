/*
 * Binds a list of service records to rows that show a localized service name and an icon loaded
 * through Universal Image Loader. The constructor stores the caller's list in two static fields,
 * so every instance shares them and the newest adapter's list replaces the previous one. getCount
 * and getView both read arrayCustomer.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synolix.makemevip.R;

import java.util.ArrayList;
import java.util.Locale;

import modelclass.searvicesData;

public class ServiceListAdapter extends BaseAdapter {
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	static Typeface openSenceBold, openSenceRegular;
	/**
	 * This field is static and reassigned by each constructor call. The list is held by reference,
	 * so changes the caller makes to it appear here after notifyDataSetChanged.
	 */
	public static ArrayList<searvicesData> arrayCustomer = new ArrayList<searvicesData>();
	public static ArrayList<searvicesData> mDisplayedValues = new ArrayList<searvicesData>();
	String url1;

	private Context mContext;

	public ServiceListAdapter(Context context,
			ArrayList<searvicesData> arrayList) {
		mContext = context;
		arrayCustomer = arrayList;
		mDisplayedValues = arrayList;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.serviceitem, parent, false);

			// The loader and options are set only when a new row is inflated. Recycled rows reuse
			// the values an earlier call stored in these fields.
			imageLoader = ImageLoader.getInstance();

			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).resetViewBeforeLoading(true)
					.showImageForEmptyUri(R.drawable.default_events)
					.showImageOnFail(R.drawable.default_events)
					.showImageOnLoading(R.drawable.default_events).build();

			holder.textName = (TextView) convertView
					.findViewById(R.id.txtservicename);
			holder.serimg = (ImageView) convertView
					.findViewById(R.id.imgserviceicon);

		} else
			holder = (ViewHolder) convertView.getTag();

		final searvicesData modal = arrayCustomer.get(position);
		
		// Only a device language of "fr" shows the French name; any other language falls back to
		// the English one.
		if (Locale.getDefault().getLanguage().toString().equalsIgnoreCase("fr")) {
			holder.textName.setText(modal.getfr_service());
		} else {
			holder.textName.setText(modal.geteng_service());
		}
		imageLoader.displayImage(modal.geticon(), holder.serimg, options);

		// The tag is set on every bind so that newly inflated rows carry their holder, which the
		// recycled branch above reads back.
		convertView.setTag(holder);

		return convertView;
	}

	class ViewHolder {

		ImageView serimg;

		TextView textName;

	}
}
