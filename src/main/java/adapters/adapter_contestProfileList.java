/*
 * Turns a list of challenge entries into ranked list rows. getView picks the row layout and the
 * set of bound fields from the static Fragment_Contest.posCheck, and loads profile pictures with
 * the shared Universal Image Loader. It compares each entry's ID with the "ID" stored in the
 * LoginSession preferences and paints the matching row red with white text. The fields holder,
 * imageLoader, options and challengeDetailListData are overwritten on every getView call, so they
 * only hold per-call working state.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import fragments.Fragment_Contest;

import java.io.File;
import java.util.List;

import modelclass.ChallengeDetailListData;

@SuppressLint("SdCardPath")
public class adapter_contestProfileList extends BaseAdapter{
	Context context;
	Activity activity;
	Fragment fragment;
	List<ChallengeDetailListData> arrList;
	ChallengeDetailListData challengeDetailListData;
	/**
	 * Assigned only when a row is newly inflated, then reused for recycled rows, so at least one
	 * inflation must happen before any recycled row is bound.
	 */
	ImageLoader imageLoader ;
	ViewHolder holder;
	private DisplayImageOptions options;
	SharedPreferences loginSession;
	RelativeLayout mainLayout;
	/**
	 * Keeps the given fragment. The placeholder entry created here is replaced by the real list
	 * element on the first getView call.
	 */
	public adapter_contestProfileList(Context con, Activity act,List<ChallengeDetailListData> list,Fragment frag) {
		activity = act;
		context = con;
		arrList = list;
		fragment = frag;
		challengeDetailListData = new ChallengeDetailListData();
	}
	
	/**
	 * Same as the other constructor but leaves fragment null.
	 */
	public adapter_contestProfileList(Context con, Activity act,List<ChallengeDetailListData> list) {
		activity = act;
		context = con;
		arrList = list;
		challengeDetailListData = new ChallengeDetailListData();
	}
	
	
	/**
	 * Row count comes straight from the backing list, so changes to that list appear after
	 * notifyDataSetChanged.
	 */
	@Override
	public int getCount() {
		return arrList.size();
	}
	
	/**
	 * Returns the position itself boxed as an Integer, not the ChallengeDetailListData at that
	 * position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Builds or recycles a row, then binds rank, prize, and colours, plus name, points and image
	 * when posCheck is 1 or 2.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		challengeDetailListData = arrList.get(position);
		final View v;
		
		if (convertView == null) {
			// Image loader for the profile imageView
			
			imageLoader = ImageLoader.getInstance();
			// Every state (empty URI, failure, loading) shows the same portrait drawable.
			// resetViewBeforeLoading clears a recycled ImageView so it does not briefly show the
			// previous user's picture.
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).resetViewBeforeLoading(true)
					.showImageForEmptyUri(R.drawable.portrait_colour)
					.showImageOnFail(R.drawable.portrait_colour)
					.showImageOnLoading(R.drawable.portrait_colour).build();
			// The loader is a process-wide singleton that must be initialised once before
			// displayImage, so the default configuration is applied only if nothing has
			// initialised it yet.
			if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(activity));
			}
			holder = new ViewHolder();
			LayoutInflater inflator = LayoutInflater.from(context);
			
			// The layout is fixed when the row is inflated. A recycled view keeps whatever layout
			// posCheck selected at that time.
			if(Fragment_Contest.posCheck == 0){
				v = inflator.inflate(R.layout.futurelist, parent, false);
				v.setTag(holder);		
			}else{
				v = inflator.inflate(R.layout.cell_contest_profile,	parent, false);			
				v.setTag(holder);
			}
		}else{
			// Reuses the holder attached at inflation. Its fields are still looked up again below
			// on every bind.
			holder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		
		
		// Mode 1 or 2 binds the full cell: name, picture, prize, points and rank. Any other value
		// binds only prize and rank.
		if(Fragment_Contest.posCheck == 1 || Fragment_Contest.posCheck == 2){
			
			holder.mainLayout = (RelativeLayout) v.findViewById(R.id.mainProfileLayout);
			holder.textName = (TextView) v.findViewById(R.id.textView2);
			holder.textOtherName = (TextView) v.findViewById(R.id.textView3);
			holder.imageProfile = (ImageView) v.findViewById(R.id.imageView1);
			holder.txtpoints = (TextView) v.findViewById(R.id.textponints);
			holder.textNumber = (TextView) v.findViewById(R.id.textView1);
			
			holder.textName.setText(challengeDetailListData.getName().toString());
			imageLoader.displayImage(challengeDetailListData.getUserProfile(), holder.imageProfile, options);
			// An empty prize name hides the line. The else branch sets VISIBLE explicitly because
			// a recycled row may have been hidden earlier.
			if(challengeDetailListData.getPrizeName().equalsIgnoreCase(""))
			{
				holder.textOtherName.setVisibility(View.GONE);
			}else{
				holder.textOtherName.setVisibility(View.VISIBLE);
				
				holder.textOtherName.setText(context.getResources().getString(R.string.price)+" : "+challengeDetailListData.getPrizeName().toString());
			}
			
			holder.txtpoints.setText(challengeDetailListData.getPoint().toString()+" "+context.getResources().getString(R.string.points));
			// Rank is the 1-based position padded to two digits: position 0 gives "01", position
			// 11 gives "12", position 99 gives "100".
			String number = String.format("%02d", position+1);
			holder.textNumber.setText(number);
			//compare user id with challenger id then change panel color
			File f 		= new File(context.getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			// Checks for the preferences file first, so a device with no saved login falls through
			// to the default colours.
			if(f.exists()){
				loginSession = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				String ID = loginSession.getString("ID", "");
				// Every branch sets all colours, including the default white and tabDark ones,
				// because a recycled row may still carry the red highlight from another entry.
				if(ID.equalsIgnoreCase("")){
					holder.mainLayout.setBackgroundColor(Color.WHITE);
					holder.textName.setTextColor(context.getResources().getColor(R.color.tabDark));
					holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
					holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
					holder.txtpoints.setTextColor(context.getResources().getColor(R.color.tabDark));
				}else if(ID.equals(challengeDetailListData.getId())){
					// Highlight for the logged-in user's own entry, using an exact, case-sensitive
					// ID match.
					holder.mainLayout.setBackgroundColor(Color.rgb(216, 31, 54));
					holder.textName.setTextColor(Color.WHITE);
					holder.textNumber.setTextColor(Color.WHITE);
					holder.textOtherName.setTextColor(Color.WHITE);
					holder.txtpoints.setTextColor(Color.WHITE);
				}else{
					holder.mainLayout.setBackgroundColor(Color.WHITE);
					holder.textName.setTextColor(context.getResources().getColor(R.color.tabDark));
					holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
					holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
					holder.txtpoints.setTextColor(context.getResources().getColor(R.color.tabDark));
				}
			}else{
				holder.mainLayout.setBackgroundColor(Color.WHITE);
				holder.textName.setTextColor(context.getResources().getColor(R.color.tabDark));
				holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
				holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
				holder.txtpoints.setTextColor(context.getResources().getColor(R.color.tabDark));
			}
		}else{
			
			// Reduced binding: only the layout, prize and rank views are looked up, so name,
			// points and image stay as the layout defines them.
			holder.mainLayout = (RelativeLayout) v.findViewById(R.id.mainProfileLayout);
			holder.textOtherName = (TextView) v.findViewById(R.id.textView3);
			holder.textNumber = (TextView) v.findViewById(R.id.textView1);
			
			if(challengeDetailListData.getPrizeName().equalsIgnoreCase(""))
			{
				holder.textOtherName.setVisibility(View.GONE);
			}else{
				holder.textOtherName.setVisibility(View.VISIBLE);
				
				holder.textOtherName.setText(context.getResources().getString(R.string.price)+" : "+challengeDetailListData.getPrizeName().toString());
			}
			
			// Same two-digit rank as above, for example position 4 gives "05".
			String number = String.format("%02d", position+1);
			holder.textNumber.setText(number);

			//compare user id with challenger id then change panel color
			File f 		= new File(context.getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			// Same login check as the full branch, colouring only the views this branch binds.
			if(f.exists()){
				loginSession = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				String ID = loginSession.getString("ID", "");
				if(ID.equalsIgnoreCase("")){
					holder.mainLayout.setBackgroundColor(Color.WHITE);
					holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
					holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
				}else if(ID.equals(challengeDetailListData.getId())){
					holder.mainLayout.setBackgroundColor(Color.rgb(216, 31, 54));
					holder.textNumber.setTextColor(Color.WHITE);
					holder.textOtherName.setTextColor(Color.WHITE);
				}else{
					holder.mainLayout.setBackgroundColor(Color.WHITE);
					holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
					holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
				}
			}else{
				holder.mainLayout.setBackgroundColor(Color.WHITE);
				holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
				holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
			}
		}
		
		return v;
	}

	/**
	 * Caches row views per inflated row through setTag. Fields that this mode does not bind stay
	 * null.
	 */
	class ViewHolder {
		TextView textName;
		TextView textOtherName;
		TextView txtpoints;
		TextView textNumber;
		ImageView imageProfile;
		RelativeLayout mainLayout;
	}
}
