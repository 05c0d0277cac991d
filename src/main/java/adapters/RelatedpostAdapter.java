/*
 * Lists related posts from arrList, one row per post showing category, title, publication date,
 * distance, author and a picture. Rows are recycled through a ViewHolder kept in each row's tag.
 * Pictures are loaded with Universal Image Loader, which is initialised with its default
 * configuration on a row inflation when it is not yet initialised.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.util.List;

import modelclass.RelatedListPostdata;

import org.json.JSONArray;

public class RelatedpostAdapter extends BaseAdapter {
	
	 Context context;
	 Activity activity;
	 View Nview;
	 ImageLoader imageLoader;
	 /**
	  * Holder of the row bound last; getView reassigns it on every call.
	  */
	 ViewHolder holder;
	 private DisplayImageOptions options;
	 FrameLayout mainLayout;
	 
	 /* Variables Declarations */
		SharedPreferences prefs;
		String userid;
		JSONArray jsonarray;
		
		InputStream is = null;
		String result = null;
		String line = null;
		BufferedReader reader = null; 
		StringBuilder sb = null;
		String url;
		RelatedListPostdata storeData;
		int code = 0;
		int msg = 0; 
		int f = 0; 
		String removeUrl;

	 /**
	  * Posts shown, held as the caller's list; getCount and getView read it directly.
	  */
	 List<RelatedListPostdata> arrList;
	
	 List<RelatedListPostdata> arStorerList;
	 RelatedListPostdata newstorelist;
	 Fragment fragment;
	 
	public RelatedpostAdapter(Context con, Activity act,
			List<RelatedListPostdata> arr, Fragment frag) {
		this.activity = act;
		this.context = con;
		this.arrList = arr;
		
		this.fragment = frag;
		
	}

	/*
	 * holder for the views of one related post row
	 */
	class ViewHolder {
		TextView txttitle;
		TextView publishdate;
		TextView txtauthor;
		TextView pdate;
		ImageView imgStore;
		TextView txtShopCategory;
		LinearLayout mButtonsLayout;
		TextView textDistance;
		Button btnShopStatus;
		TextView relatedpostid;
		
	}
	
	@Override
	public int getCount() {
		return arrList.size();
	}
	

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not the post; getItemId returns 0 for every
		// row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Nview = convertView;
		if (convertView == null) {
			
			// The loader and options are assigned only when a row is inflated. Recycled rows reuse
			// the values stored in these fields by an earlier inflation.
			imageLoader = ImageLoader.getInstance();
			// default_news is shown while loading, for an empty address and on failure.
			// resetViewBeforeLoading clears the image first, so a recycled row does not keep the
			// previous post's picture during loading.
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.resetViewBeforeLoading(true)
					.showImageForEmptyUri(R.drawable.default_news)
					.showImageOnFail(R.drawable.default_news)
					.showImageOnLoading(R.drawable.default_news).build();

			// initialise the image loader if not done yet

			if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(activity));

			}

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.relatedpostview, parent, false);

			mainLayout = (FrameLayout) convertView.findViewById(R.id.main);
			
			// The tag is set before the holder's fields are filled, but it refers to the same
			// object, so the lookups below still reach it.
			convertView.setTag(holder);
			holder.txttitle = (TextView) convertView.findViewById(R.id.txtnewtitle);
			holder.publishdate = (TextView) convertView.findViewById(R.id.txtauthorename);
			holder.textDistance = (TextView) convertView.findViewById(R.id.txtShopDistance);
			holder.imgStore = (ImageView) convertView.findViewById(R.id.imgStore);
			holder.txtShopCategory = (TextView) convertView.findViewById(R.id.txtcategory);
			holder.txtauthor = (TextView) convertView.findViewById(R.id.textView1);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Texts are set on every call because a recycled row may have shown another post.
		storeData = arrList.get(position);
		
		holder.txtShopCategory.setText(storeData.getCategory().toString());
		holder.txttitle.setText(storeData.getTitle().toString());
		holder.publishdate.setText("Published on the:"+storeData.getpublishdate().toString());
		holder.textDistance.setText(storeData.getDistance().toString());
		holder.txtauthor.setText("By : "+storeData.getauthor().toString());
		
		// Writes each picture address to the verbose log as rows are bound.
		Log.v("store data url ",""+storeData.getPicture().toString());
		
		imageLoader.displayImage(storeData.getPicture(),holder.imgStore, options);
				
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
}
