/*
 * Binds news rows from a list of NewsListData to the cell_newslist layout. Each row shows a title,
 * a distance, a formatted publish date, an author, a category button, a "new" corner badge and a
 * remotely loaded picture. Each getView call first makes sure the shared image loader is
 * initialised and builds display options with the news placeholder. It then fills a ViewHolder
 * that is reused through the row's tag. The list is kept in a static field, so every instance of
 * the adapter shares it.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synolix.makemevip.MyApplication;
import com.synolix.makemevip.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import modelclass.NewsListData;
import modelclass.StoreListData;

public class adapter_newsList extends BaseAdapter {

	/**
	 * This field is static, so each constructor call replaces the list for all instances, and
	 * getCount and getView read whichever list was assigned last.
	 */
	public static List<NewsListData> arrList;
	public static List<StoreListData> storelist;
	NewsListData newsData;
	Context context;
	Activity activity;
	Fragment fragment;
	private AQuery aq;
	boolean mvisi;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	RelativeLayout mainLayout;
	NewsListData newslist;

	public adapter_newsList(Context con, Activity act, List<NewsListData> list,
			Fragment frag) {
		activity = act;
		context = con;
		arrList = list;
		fragment = frag;
		this.aq = new AQuery(this.activity);
	}

	@Override
	public int getCount() {
		return arrList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the NewsListData stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater;
		// This runs on every bind, not only when a row is inflated, so the loader and the options
		// are ready for recycled rows as well.
		MyApplication.initImageLoader(context);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageForEmptyUri(R.drawable.default_news)
		.showImageOnFail(R.drawable.default_news)
		.showImageOnLoading(R.drawable.default_news).build();
		if (convertView == null) {
			holder = new ViewHolder();

			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cell_newslist, parent,
					false);

			holder.txtNewsTitle = (TextView) convertView
					.findViewById(R.id.txtNewsTitle);
			holder.txtNewsAuthor = (TextView) convertView
					.findViewById(R.id.txtNewsAuthor);
			// The distance and publish-date text views use the layout ids txtNewsTitle1 and
			// txtNewsAuthor1.
			holder.txtdistance = (TextView) convertView
					.findViewById(R.id.txtNewsTitle1);
			holder.txtNewsPublishDate = (TextView) convertView
					.findViewById(R.id.txtNewsAuthor1);
			holder.btnNewsStatus = (Button) convertView
					.findViewById(R.id.button1);
			holder.imgNewsImage = (ImageView) convertView
					.findViewById(R.id.imgNews);
			holder.txtnewid = (TextView) convertView
					.findViewById(R.id.txtnewid);
			holder.newCornerLay = (FrameLayout) convertView
					.findViewById(R.id.newCornerLay);
			holder.imgCorner = (ImageView) convertView
					.findViewById(R.id.imgCorner);
			
			// txtnewid holds the row position as text but stays invisible.
			holder.txtnewid.setVisibility(View.INVISIBLE);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		newsData = arrList.get(position);

		// Distance is only shown once a location has been saved
		File f1 = new File(context.getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		// This file-system lookup runs on every bind. GONE removes the distance view from the
		// layout instead of leaving a gap.
		if (f1.exists()) {
			holder.txtdistance.setVisibility(View.VISIBLE);
		} else {
			holder.txtdistance.setVisibility(View.GONE);
		}

		holder.txtNewsTitle.setText(newsData.getTitle().toString());
		holder.txtdistance.setText(newsData.getDistance().toString());
		holder.txtnewid.setText(String.valueOf(position));

		// Publish dates are expected as day/month/year separated by slashes and are rewritten as
		// day, abbreviated month name and year, after the on_the string. If parsing fails, the
		// exception is only printed and the date view keeps its old text, which on a recycled row
		// is the previous item's date.
		SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy");

		try {
			Date oneWayTripDate = originalFormat.parse(newsData
					.getPublishDate().toString());

			String date = output.format(oneWayTripDate);

			holder.txtNewsPublishDate.setText(activity.getResources()
					.getString(R.string.on_the)
					+ " "
					+ date.toString());

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// INVISIBLE keeps the author line's space, so every row has the same height. The text is
		// still set, so an empty author shows only the "by" prefix.
		if (newsData.getAuthor().toString().length() > 0) {
			holder.txtNewsAuthor.setVisibility(View.VISIBLE);
		} else {
			holder.txtNewsAuthor.setVisibility(View.INVISIBLE);
		}

		holder.txtNewsAuthor.setText(activity.getResources()
				.getString(R.string.by)
				+ " " + newsData.getAuthor().toString());

		holder.btnNewsStatus.setText(newsData.getCategory().toString());

		// Only a newNews value of exactly 1 shows the corner badge; any other value hides the
		// whole corner frame. The SVG is parsed from resources each time the badge is shown.
		if (newsData.getNewNews() == 1) {
			SVG img_corner_svg = SVGParser.getSVGFromResource(
					context.getResources(), R.drawable.corner_new);
			holder.imgCorner.setImageDrawable(img_corner_svg
					.createPictureDrawable());

			holder.newCornerLay.setVisibility(View.VISIBLE);

		} else {
			holder.newCornerLay.setVisibility(View.GONE);
		}

		// This is called even for an empty picture string; the default_news drawable is then
		// shown, and it also covers loading and failure.
		imageLoader.displayImage(newsData.getPicture().toString(),
				holder.imgNewsImage, options);
		mainLayout = (RelativeLayout) convertView.findViewById(R.id.lv_main);
		// The holder is attached at the end of every bind, so a newly inflated row has its tag
		// before it can be recycled.
		convertView.setTag(holder);

		return convertView;
	}

	/**
	 * Caches one row's child views so that the lookups happen only when the row is inflated.
	 */
	@SuppressWarnings("unused")
	public class ViewHolder {

		TextView txtNewsTitle;
		TextView txtNewsAuthor;
		TextView txtNewsPublishDate;
		ImageView imgNewsImage;
		Button btnNewsStatus;
		TextView txtnewid;
		TextView txtdistance;
		FrameLayout newCornerLay;
		ImageView imgCorner;
		TextView txtNewsDot;

	}

}
