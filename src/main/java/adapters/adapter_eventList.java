/*
 * Fills reused cell_eventlistl rows from EventListData: each row shows the event's title, the
 * getBy text, distance and category, the day and short month name of its to-date, and its picture
 * through the shared ImageLoader. getView does all the work; the other overrides return fixed
 * values based on the position.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synolix.makemevip.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modelclass.EventListData;
import modelclass.StoreListData;

@SuppressLint("SimpleDateFormat")
public class adapter_eventList extends BaseAdapter
{
	Activity activity;
	Context context;
	/**
	 * Static, so each new adapter replaces the list that every instance reads.
	 */
	public static List<EventListData> arrList;
	ViewHolder holder;
	ArrayList<StoreListData> arr = new ArrayList<StoreListData>();
	Fragment fragment;
	EventListData eventData;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	RelativeLayout mainLayout;

	public adapter_eventList(Context con, Activity act, List<EventListData> list, Fragment frag)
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
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		eventData = arrList.get(position);
		if (convertView == null)
		{
			// The loader isn't initialised here, so displayImage depends on ImageLoader.init
			// having run earlier in the process.
			imageLoader = ImageLoader.getInstance();
			// default_events is shown for an empty URI, on failure and while loading, and the view
			// is reset so a recycled cell drops the old picture.
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.default_events)
					.showImageOnFail(R.drawable.default_events).showImageOnLoading(R.drawable.default_events).build();

			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cell_eventlistl, parent, false);
			convertView.setTag(holder);
			mainLayout = (RelativeLayout) convertView.findViewById(R.id.lv_main);
			holder.textEventName = (TextView) convertView.findViewById(R.id.txtEventName);
			holder.textByShopName = (TextView) convertView.findViewById(R.id.byShopName);
			holder.textDistance = (TextView) convertView.findViewById(R.id.textView3);

			holder.textDate = (TextView) convertView.findViewById(R.id.txtDate);
			holder.textMonth = (TextView) convertView.findViewById(R.id.txtDateMonth);
			holder.textCategory = (Button) convertView.findViewById(R.id.button2);
			holder.imageEvent = (ImageView) convertView.findViewById(R.id.imageEvent);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		String eventDate = eventData.getToDate().toString();
		// The to-date must be dd/MM/yyyy; a day of 7 in month 3 gives "07" and the locale's short
		// name for March, such as "Mar".
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat output = new SimpleDateFormat("dd");
		SimpleDateFormat output1 = new SimpleDateFormat("MMM");

		String day = null;
		String monthname = null;

		try
		{
			Date oneWayTripDate = sdf.parse(eventDate);
			day = output.format(oneWayTripDate);

			monthname = output1.format(oneWayTripDate);

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		/** Check Latlong File if not exit than hide */
		File f = new File(activity.getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		// Distance is visible only when the LatLong preferences file exists on disk.
		if (f.exists())
		{
			holder.textDistance.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.textDistance.setVisibility(View.GONE);
		}

		holder.textEventName.setText(eventData.getTitle().toString());
		holder.textByShopName.setText(eventData.getBy().toString());
		holder.textDistance.setText(eventData.getDistance().toString());
		holder.textCategory.setText(eventData.getCategory().toString());
		holder.textDate.setText(day);
		holder.textMonth.setText(monthname);
		// Loads the event picture asynchronously into the cell with the options built at
		// inflation.
		imageLoader.displayImage(eventData.getPicture(), holder.imageEvent, options);

		return convertView;
	}

	class ViewHolder
	{
		TextView textByShopName;
		TextView textEventName;
		TextView textDistance;
		TextView textMonth;
		TextView textDate;
		ImageView imageEvent;
		Button textCategory;
	}
}
