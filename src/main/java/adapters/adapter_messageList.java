/*
 * Fills a list view with message rows from the ViewMessageListData list passed in. Each row shows
 * a title, a date, the message text and an image. Rows are reused through a ViewHolder kept in the
 * view's tag. Pictures load asynchronously through the shared image loader, and a bundled SVG icon
 * is shown when a message has no picture.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import java.util.ArrayList;
import java.util.List;

import modelclass.ViewMessageListData;

public class adapter_messageList extends BaseAdapter {

	/**
	 * The constructor replaces this list with the caller's list object, so the row count and the
	 * row content follow that object as it changes.
	 */
	List<ViewMessageListData> arrList = new ArrayList<ViewMessageListData>();
	Context context;
	Activity activity;
	ViewMessageListData messageData;
	ViewHolder holder;
	ImageLoader imageLoader;
	private DisplayImageOptions options;

	public adapter_messageList(Context con, Activity act,
			List<ViewMessageListData> list) {
		arrList.clear();
		activity = act;
		context = con;
		arrList = list;
	}

	@Override
	public int getCount() {
		return arrList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads rows from arrList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		messageData = arrList.get(position);

		if (convertView == null) {

			// The loader and the display options are set only when a new row view is inflated, and
			// later recycled rows reuse them. One placeholder drawable covers loading, an empty
			// URI and failure. resetViewBeforeLoading clears a recycled row's old image before the
			// new image arrives.
			imageLoader = ImageLoader.getInstance();
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).resetViewBeforeLoading(true)
					.showImageForEmptyUri(R.drawable.default_message_store)
					.showImageOnFail(R.drawable.default_message_store)
					.showImageOnLoading(R.drawable.default_message_store)
					.build();

			// The singleton is initialised only once; this check skips init when another screen
			// has already configured the loader.
			if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(activity));
			}
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cell_message, parent, false);
			convertView.setTag(holder);

			holder.textMessageTitle = (TextView) convertView
					.findViewById(R.id.textMessageTitle);
			holder.textTime = (TextView) convertView
					.findViewById(R.id.textTime);
			holder.textMessageDesc = (TextView) convertView
					.findViewById(R.id.textMessageDesc);

			holder.messageImage = (ImageView) convertView
					.findViewById(R.id.messageImage);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textMessageTitle.setText(messageData.getTitle().toString());
		holder.textTime.setText(messageData.getDate().toString());
		holder.textMessageDesc
				.setText(messageData.getMessage().toString());

		// An empty picture string takes the SVG branch; any non-empty string goes to the loader as
		// the image URI.
		if (messageData.getPicture().toString().length() > 0) {
			imageLoader.displayImage(messageData.getPicture(),
					holder.messageImage, options);

		}

		else {
			// No picture: fall back to the bundled notification icon
			SVG svg = SVGParser.getSVGFromResource(context.getResources(),
					R.drawable.roundmmvipnotification);

			holder.messageImage.setImageDrawable(svg.createPictureDrawable());

		}

		return convertView;
	}

	/**
	 * Caches the four child views of one cell_message row, so findViewById runs once per inflated
	 * row and not on every bind.
	 */
	class ViewHolder {

		TextView textMessageTitle;
		TextView textMessageDesc;
		TextView textTime;
		ImageView messageImage;

	}

}
