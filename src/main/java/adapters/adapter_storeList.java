/*
 * Binds each StoreListData in a shared static list to a cell_storelist row and lets a logged-in
 * user add or remove that store as a favourite. getView inflates a row only when none is recycled,
 * keeps its views in a ViewHolder stored as the row's tag, and then fills them from the store at
 * that position. Tapping the heart builds add and remove URLs into adapter fields and starts an
 * add task, which copies both URLs when it is constructed. The add task posts to the server and
 * reads a JSON status. A status of 1 turns the heart red; a confirmed removal runs a second task
 * that sets the flag to "0" and turns the heart gray.
 */
package adapters;

import CallUrl.CallUrlList;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import fragments.contestboosterlogin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import modelclass.StoreListData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter that binds StoreListData items to cell_storelist rows and lets the user add or remove a
 * store as a favourite through two AsyncTasks.
 */
public class adapter_storeList extends BaseAdapter{

	/**
	 * Static, so every instance of this adapter shares it; each constructor call replaces it, and
	 * getCount, getView and the heart click all read the list passed in last.
	 */
	public static List<StoreListData> arrList;
	/**
	 * Static and shared by all instances; it is set to 1 each time a logged-in user's heart tap
	 * starts the add task.
	 */
	public static int checkFav =0 ;
	
	Activity activity;
	Context context;
	/**
	 * Reassigned on every getView call, so it only ever refers to the row currently being bound.
	 */
	ViewHolder holder;
	StoreListData storeData;
	/**
	 * url and removeUrl are rebuilt on each heart tap; the add task copies both when it is
	 * constructed.
	 */
	String url,userid,removeUrl;
	StoreListData newstorelist,forfav;
	RelativeLayout main;
	FrameLayout mainLayout;
	List<StoreListData> arStorerList; 
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	 View Nview;
	 Fragment fragment;
	
	/************ CallAsynchronous CallAddtoFavourite ***********/
	
	InputStream is=null; String result = null;  String line = null;
	BufferedReader reader = null; StringBuilder sb = null;
	int code=0,msg=0,f=0;

	JSONArray jsonarray;
	SharedPreferences prefs;
	
	/**
	 * Stores references only; the list goes into the static arrList and is not copied, so later
	 * changes to it show on the next bind.
	 */
	public adapter_storeList(Context con,Activity act,List<StoreListData> list, Fragment frag) 
	{
		activity=act;
		context = con;
        arrList = list;
        fragment=frag;
		
	}
	
	@Override
	public int getCount() {
		// The row count follows arrList, so a null list throws here.
		return arrList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer; code that needs the store reads
		// arrList.get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	 @SuppressWarnings("deprecation")
	@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {

		 Nview =convertView;
		 
		 // Image options and a new holder are created only on first inflation; recycled rows take
		 // the holder back from their tag.
		 if (convertView == null) {
			 
			 imageLoader = ImageLoader.getInstance(); // Get singleton instance
				// Images are cached in memory and on disk, and the view is reset before loading so
				// a recycled row does not keep the previous store's picture; default_shop shows
				// for an empty URI, a failure, and while loading.
				options = new DisplayImageOptions.Builder()
		        .cacheInMemory(true)
		        .cacheOnDisc(true)
		        .resetViewBeforeLoading(true)
		        .showImageForEmptyUri(R.drawable.default_shop)
		        .showImageOnFail(R.drawable.default_shop)
		        .showImageOnLoading(R.drawable.default_shop)
		        .build();
				// The singleton is initialised once per process with the default configuration,
				// since displayImage needs an initialised loader.
				if (!imageLoader.isInited()) {
					imageLoader.init(ImageLoaderConfiguration.createDefault(activity));

				}
			 
			 
			 holder = new ViewHolder();
	        
			 convertView = LayoutInflater.from(context).inflate(R.layout.cell_storelist, parent, false);
	         mainLayout =   (FrameLayout) convertView.findViewById(R.id.main);
	         main=(RelativeLayout)convertView.findViewById(R.id.lv_main);
	        
	        
	        // The tag is set before the lookups, but it is the same holder object, so the fields
	        // filled below are still reachable from the tag.
	        convertView.setTag(holder);
	        
	        
	        holder.storeid=(TextView) convertView.findViewById(R.id.txthours1);
			holder.textName = (TextView) convertView.findViewById(R.id.txtShopName);
			holder.textAddress = (TextView) convertView.findViewById(R.id.txtShopAddress);
			holder.textDistance = (TextView) convertView.findViewById(R.id.txtShopDistance);
			holder.imgStore = (ImageView) convertView.findViewById(R.id.imgStore);
			holder.imgFav = (ImageView) convertView.findViewById(R.id.imgLike);
			holder.imgContest = (ImageView) convertView.findViewById(R.id.imgChallange);
			holder.txtShopCategory = (TextView) convertView.findViewById(R.id.txtShopCategory);
			holder.btnShopStatus = (Button) convertView.findViewById(R.id.btnShopStatus);
			holder.shopRatingbar  = (RatingBar) convertView.findViewById(R.id.shopRatingBar);
			holder.Storeposition = (TextView) convertView.findViewById(R.id.txtpositionStorelist);
			holder.btncatogoryname=(Button)convertView.findViewById(R.id.btncategory);
			
			
			
	}else {
	
			holder = (ViewHolder) convertView.getTag();
	}
		
		 // storeData changes as each row binds, which is why the heart click reads
		 // arrList.get(position) instead of this field.
		 storeData= arrList.get(position);
		 
		 // Distance shows only when a LatLong shared-preferences file exists in the app's data
		 // directory.
		 File f=new File(activity.getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
			if(f.exists()){
				holder.textDistance.setVisibility(View.VISIBLE);
			}else{
				holder.textDistance.setVisibility(View.GONE);
			}
		 holder.textName.setText(storeData.getName().toString());
		 if(storeData.getOpen().toString().equalsIgnoreCase("")){
				
				holder.btnShopStatus.setVisibility(View.GONE);
				
				}else{
					
					// The server text is matched exactly in English or French and replaced with
					// the localised resource, so "Fermé aujourd'hui" shows Closed_today on red.
					// Any other non-empty value leaves the button as this recycled row last set
					// it.
					if(storeData.getOpen().toString().equals("Closed now")|| storeData.getOpen().toString().equals("Fermé maintenant")){
						holder.btnShopStatus.setVisibility(View.VISIBLE);
						holder.btnShopStatus.setText(context.getApplicationContext().getResources().getString(R.string.Closed_now).toString());
						holder.btnShopStatus.setBackgroundColor(Color.RED);
						holder.btnShopStatus.setTextColor(Color.WHITE);
					}else if(storeData.getOpen().toString().equals("Open today")|| storeData.getOpen().toString().equals("Ouvert aujourd'hui"))
					{
						holder.btnShopStatus.setVisibility(View.VISIBLE);
						holder.btnShopStatus.setText(context.getApplicationContext().getResources().getString(R.string.Open_today).toString());
						holder.btnShopStatus.setBackgroundColor(Color.parseColor("#006411"));
						holder.btnShopStatus.setTextColor(Color.WHITE);
					}else if(storeData.getOpen().toString().equals("Closed today")|| storeData.getOpen().toString().equals("Fermé aujourd'hui"))
					{
						holder.btnShopStatus.setVisibility(View.VISIBLE);
						holder.btnShopStatus.setText(context.getApplicationContext().getResources().getString(R.string.Closed_today).toString());
						holder.btnShopStatus.setBackgroundColor(Color.RED);
						holder.btnShopStatus.setTextColor(Color.WHITE); 

					}
					
		
		      }
		 
		 // The row index is written into a text view as a string, e.g. "3" for the fourth row.
		 holder.Storeposition.setText(String.valueOf(position));
		 // The store id is kept on the heart as a string; the click parses it with
		 // Integer.parseInt, so an id that is not numeric throws there.
		 holder.imgFav.setTag(storeData.getId().toString());
		
		 holder.storeid.setText(storeData.getId().toString());
		 holder.textAddress.setText(storeData.getAddress().toString());
		 holder.textDistance.setText(storeData.getDistance().toString());
		
		 // The rating string is parsed as a float, so a value that is not numeric throws
		 // NumberFormatException while the row binds.
		 holder.shopRatingbar.setRating(Float.parseFloat(storeData.getRating().toString()));
		 if(storeData.getCategory().toString().equalsIgnoreCase("")){
				holder.btncatogoryname.setVisibility(View.GONE);
			}
			else{
		 
			holder.btncatogoryname.setVisibility(View.VISIBLE);
		 holder.btncatogoryname.setText(storeData.getCategory().toString());
			}
		 // In a RatingBar's layered progress drawable, layer 2 is the filled-progress layer, so
		 // only the filled stars are tinted yellow.
		 LayerDrawable stars = (LayerDrawable) holder.shopRatingbar.getProgressDrawable();
	      stars.getDrawable(2).setColorFilter(Color.rgb(253, 201, 11), PorterDuff.Mode.SRC_ATOP);
	      
	      // The SVG is parsed from the resource on every bind. INVISIBLE, unlike GONE, keeps the
	      // icon's space in the layout.
	      if(storeData.getContest())
			{
				holder.imgContest.setVisibility(View.VISIBLE);
				SVG svgprofile = SVGParser.getSVGFromResource(context.getResources(), R.drawable.challangesnew);
				holder.imgContest.setImageDrawable(svgprofile.createPictureDrawable());
			}
			else
			{
				holder.imgContest.setVisibility(View.INVISIBLE);
			}
	      
		// Only the exact string "1" gives the red heart; any other value, including an empty one,
		// gives gray.
		if (storeData.getFavorite().toString().equals("1")) {
			holder.imgFav.setImageResource(R.drawable.heart_red);
		} else {
			holder.imgFav.setImageResource(R.drawable.heart_gray);

		}
		
		Log.v("store data url ",""+storeData.getStore_image().toString());
		// The image loads asynchronously through the loader and options set up at the first
		// inflation.
		imageLoader.displayImage(storeData.getStore_image(), holder.imgStore, options);
		
		
		//Click on Like Images
		holder.imgFav.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				ImageView imgFav=(ImageView)v;
				
				// This parses the id placed in the heart's tag during binding.
				int l = Integer.parseInt(imgFav.getTag().toString()); /// Store id
				
				// With no LoginSession file, or a stored ID that is empty, the user is sent to the
				// login screen instead of calling the server.
				File f=new File(activity.getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				 if(f.exists()){
				
				prefs=context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				String userid=prefs.getString("ID", "");
					if(userid.equalsIgnoreCase("")){
								
								Intent i=new Intent(context.getApplicationContext(),contestboosterlogin.class);
								activity.startActivity(i);
								
							}else{
					
					// Both URLs must be assigned before the task is built, because its field
					// initialiser copies them then; a later tap that overwrites them does not
					// change a task already running. Example: id 42, user 7 gives
					// FavouriteStoreurl + "add/42.json?user_id=7".
					url=CallUrlList.FavouriteStoreurl+"add/"+l+".json?user_id="+userid;
					removeUrl=CallUrlList.FavouriteStoreurl+"remove/"+l+".json?user_id="+userid;
				// The task receives the store at the tapped position, so its result updates that
				// store's flag and the heart view that was tapped.
				new CallAddtofavouriteStore(imgFav, arrList.get(position)).execute((Void) null);
				checkFav = 1;
				
							}
		}else{				Intent i=new Intent(context.getApplicationContext(),contestboosterlogin.class);
							activity.startActivity(i);
				
			}
				
			}
		});
		
		
		//Click on Challange Images
		
		holder.imgContest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			
			public void onClick(View v) {
				
			}
			
		});
	
		

		return convertView;
	
 }
	
	
	
	/**
	 * Replaces the fragment in android.R.id.tabcontent; the adapter's context must be a
	 * FragmentActivity, or the cast throws ClassCastException.
	 */
	public void pushFragments( String tag,Fragment fragment) {
	    
		FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
	        ft.replace(android.R.id.tabcontent, fragment);
	    ft.commit();
	 
	}
	
	
	///////////// To Store_list Favourite Store List InnerClass  /////////////////
	
	
	 private class CallAddtofavouriteStore extends AsyncTask<Void, Void, String> {
		    
		    String msg;
		    // the tapped row's heart, and its store, whose flag the row is bound from
		    final ImageView imgFav;
		    final StoreListData store;

		    /**
		     * These are copied from the adapter once, at construction, so every stage of this task
		     * uses the URLs from the tap that created it.
		     */
		    final String url = adapter_storeList.this.url, removeUrl = adapter_storeList.this.removeUrl;
		    int code = 0;
		    /**
		     * parsed is set straight after status is read, so a response that has status but lacks
		     * errorMsg still counts as parsed.
		     */
		    boolean parsed = false;

		    CallAddtofavouriteStore(ImageView imgFav, StoreListData store) {
		    	this.imgFav = imgFav;
		    	this.store = store;
		    }

		    /**
		     * Each stage has its own try, so a failure is logged and the next stage still runs.
		     * The result is left in this task's fields code and msg, and parsed stays false if
		     * no status could be read.
		     */
		    @Override
		    protected String doInBackground(Void... params) {
		    	InputStream is = null; String result = null; String line = null;
		    	BufferedReader reader = null; StringBuilder sb = null;
		        
		    	// The form body is empty; the store and user ids travel only in the URL.
		    	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    	
		        try{
		        	HttpPost httppost = new HttpPost(url);
		            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		           
		            // The shared client from MainActivity runs the request synchronously on this
		            // background thread.
		            HttpResponse response = MainActivity.httpclient.execute(httppost);
		            HttpEntity entity = response.getEntity();
		            is = entity.getContent();
		        }
		        catch(Exception e) {
		            Log.e("Fail 1", e.toString());
		        }
		        
		        try {
		            // The reply is decoded as ISO-8859-1 with an 8-character buffer. If the first
		            // stage failed, is is null, the reader constructor throws, and result stays
		            // null.
		            reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
		            sb = new StringBuilder();
		            
		            while ((line = reader.readLine()) != null) {
		            	
		                sb.append(line + "\n");
		            }
		            is.close();
		            result = sb.toString();
		        }
		        catch(Exception e) {
		        	Log.e("Fail 2", e.toString());
		        }
		        finally {
		        	// Closes the stream even when reading throws partway through.
		        	try { if (is != null) is.close(); } catch (Exception e) { Log.e("Fail 2", e.toString()); }
		        }
		        
		        try{
		        	// A null or malformed result throws here, so parsed stays false and
		        	// onPostExecute shows nothing.
		        	JSONObject json_data = new JSONObject(result);
		            
		            code=(json_data.getInt("status"));
		            parsed = true;
		            msg=(json_data.getString("errorMsg"));
		           
		        }
		        catch(Exception e) {
		            Log.e("Fail 3", e.toString());
		        }
				return null;
		    }

			@Override
		    protected void onPostExecute(String result) {
				
			
			// Runs on the UI thread. Nothing is shown if no status was read; any other code than
			// 1 shows the remove confirmation.
			if(!parsed){
				return;
			}
			if(code == 1){
				
					store.setFavorite("1");
					String imageUri = "drawable://" + R.drawable.heart_red;
					
					
					
					imageLoader.displayImage(imageUri, imgFav, options);
					
					Toast.makeText(context, context.getResources().getString(R.string.This_store_successfully_added_in_your_favorites_lists), Toast.LENGTH_LONG).show();
					
			}else
			{
				
				///////////////Alert Dialog When Store list Added In Favourite List//////////////
				
			////////////////// Add the buttons For Alert dialog	////////////////
				
			    	    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

			    			// Setting Dialog Message
			    	    alertDialog.setMessage(activity.getResources().getString(R.string.removefavourite));
			    			
			    		alertDialog.setPositiveButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			    			public void onClick(DialogInterface dialog, int which) {
			    		
			    		         dialog.cancel();   
			    		         		    		         				    		        
			    		            }
			    	    });
			    				
			    	    alertDialog.setNegativeButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener(){
			    					
			    						public void onClick(DialogInterface dialog, int which) {
			    				           
									    				   // The confirmed removal reuses this task's store,
									    				   // heart and copied removeUrl, so it targets the same
									    				   // store as the add request.
									    				   CallRemovetofavouriteStore remove = new CallRemovetofavouriteStore(imgFav, store);
									    				   remove.removeUrl = removeUrl;
									    				   remove.execute((Void) null);
						                 		               		                                      
			    					   		        				 dialog.cancel();	
			    				                  }	   	
			    	  });
			    		
			    	   	///////////////// Showing Alert Message	/////////////////////
			    		final AlertDialog dialog = alertDialog.show();
			    		// The dialog's message view is centred after show(), since the view only
			    		// exists once the dialog is shown.
			    		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
			    		messageText.setGravity(Gravity.CENTER);
			    		dialog.show();
					}
		
					
		        super.onPostExecute(result);
		    }
		}
	 
	 ///////////// To Store_list Remove Favourite Store List InnerClass  /////////////////
	 
	 
	 


	 private class CallRemovetofavouriteStore extends AsyncTask<Void, Void, String> {
		    
		    String msg;
		    final ImageView imgFav;
		    final StoreListData store;

		    /**
		     * Not final and not set by the constructor, so the caller must assign it before
		     * execute.
		     */
		    String removeUrl;
		    int code = 0;

		    CallRemovetofavouriteStore(ImageView imgFav, StoreListData store) {
		    	this.imgFav = imgFav;
		    	this.store = store;
		    }

		    @Override
		    protected String doInBackground(Void... params) {
		        
		    	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    	
		    	InputStream is = null; String result = null; String line = null;
		    	BufferedReader reader = null; StringBuilder sb = null;
		        try{
		        	HttpPost httppost = new HttpPost(removeUrl);
		            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		           
		            HttpResponse response = MainActivity.httpclient.execute(httppost);
		            HttpEntity entity = response.getEntity();
		            is = entity.getContent();
		        }
		        catch(Exception e) {
		            Log.e("Fail 1", e.toString());
		        }
		        
		        try {
		            reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
		            sb = new StringBuilder();
		            
		            while ((line = reader.readLine()) != null) {
		            	
		                sb.append(line + "\n");
		            }
		            is.close();
		            result = sb.toString();
		        }
		        catch(Exception e) {
		        	Log.e("Fail 2", e.toString());
		        }
		        finally {
		        	try { if (is != null) is.close(); } catch (Exception e) { Log.e("Fail 2", e.toString()); }
		        }
		        
		        // With no parsed flag here, a failed request or parse leaves code at 0, and
		        // onPostExecute then does nothing.
		        try{
		        	JSONObject json_data = new JSONObject(result);
		            
		            code=(json_data.getInt("status"));
		            msg=(json_data.getString("errorMsg"));
		           
		        }
		        catch(Exception e) {
		            Log.e("Fail 3", e.toString());
		        }
				return null;
		    }

			@Override
		    protected void onPostExecute(String result) {
				
				// Only status 1 clears the flag to "0" and swaps in the gray heart; any other
				// status gives no feedback.
				if(code == 1){
					
					store.setFavorite("0");
					String imageUri = "drawable://" + R.drawable.heart_gray;
					Toast.makeText(context, context.getResources().getString(R.string.This_store_successfully_removed_From_your_favorites_lists), Toast.LENGTH_LONG).show();
					
					imageLoader.displayImage(imageUri, imgFav, options);
					
					
				}
			
					
		        super.onPostExecute(result);
		    }
		}
	
	
	
	/**
	 * Holds the views found once when a row is inflated, so recycled rows skip the findViewById
	 * calls.
	 */
	class ViewHolder
	{
		TextView storeid,textName,textAddress,textDistance,txtShopCategory,Storeposition;
		Button btnShopStatus,btnTakeaway,btnCoupan,btnLoyalty,btnEvent,btnDelivery,btncatogoryname;
		ImageView imgStore,imgFav,imgContest;
		RatingBar shopRatingbar;
		LinearLayout mButtonsLayout;
		
		
	}

}
