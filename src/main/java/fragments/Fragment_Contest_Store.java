/*
 * Shows the reward screen for one store after a contest win and lets the user mark that store as a
 * favourite. onCreate reads every store detail from the launching Intent's extras, fills the
 * views, shows the open or closed badge and wires the back, close, help, store and heart taps. A
 * heart tap builds both the add and the remove URL and starts CallAddtofavouriteStore. If the
 * server answers with a status other than 1, a dialog offers CallRemovetofavouriteStore. Both
 * tasks write the activity fields code, result, is, reader, sb and line on a background thread,
 * and their onPostExecute reads code afterwards.
 */
package fragments;

import CallUrl.CallUrlList;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

public class Fragment_Contest_Store extends Activity {
	/**
	 * Set back to 0 on every heart tap. The heart icon is swapped only while it is 0.
	 */
	int likedStore=0;
	 private DisplayImageOptions options;
	ImageView btnBack,btnHelp,contestImage;
	ImageView storeImage,btnClose,btnchallanges;
	ImageButton btnLike;
	TextView textPoints,textPointDesc,textStoreName,textCategory;
	TextView textAddress,textDistance,txtUpperPoints;
	RelativeLayout storeLayout;
	Button openCloseButton;
	/**
	 * Holds the "status" from the latest favourite request. Each task sets it to 0 first, so a
	 * request that fails anywhere leaves 0.
	 */
	int msg= 0,code=0;
	
	RatingBar storeRating;
	ImageLoader imageLoader; 
	/**
	 * url and removeUrl are built together on a heart tap, before any task runs. The tasks read
	 * them later, so both requests target the same store and user.
	 */
	String vid="0",url,removeUrl;
	 /**
	  * Stream, reader and buffer fields are shared by both tasks and reset or reassigned at the
	  * start of each request.
	  */
	 InputStream is=null;
	    String result=null;
	    String line=null;
	    BufferedReader reader=null;
	    StringBuilder sb=null;
	/**
	 * Set to 1 as soon as an add request is started, whatever its result. Being static, it
	 * outlives this activity instance.
	 */
	public static int checkFav=0;
	AnimationDrawable frameAnimation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_contest_store);
		
		imageLoader = ImageLoader.getInstance();
		// The default_shop image stands in while loading, on failure and for an empty URI. The
		// same options are reused when the heart icon is redrawn through the loader.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_shop)
				.showImageOnFail(R.drawable.default_shop)
				.showImageOnLoading(R.drawable.default_shop)

				.build();
		
		
		textPoints = (TextView)findViewById(R.id.TextView01) ;
		textPointDesc = (TextView)findViewById(R.id.textView1) ;
		textStoreName = (TextView)findViewById(R.id.txtShopName);
		textCategory = (TextView)findViewById(R.id.txtShopCategory);
		textDistance = (TextView)findViewById(R.id.txtShopDistance);
		textAddress = (TextView)findViewById(R.id.txtShopAddress);
		storeImage = (ImageView)findViewById(R.id.imgStore);
		openCloseButton = (Button)findViewById(R.id.btnShopStatus);
		// If "points" was never saved, the empty default makes the label read just " " plus the
		// points word.
		SharedPreferences pointsdata = getSharedPreferences("DefaultRadious",Context.MODE_PRIVATE);
		String points = pointsdata.getString("points", "");
		txtUpperPoints = (TextView)findViewById(R.id.textView2);
		txtUpperPoints.setText(points+" "+getResources().getString(R.string.points));
		btnHelp = (ImageView)findViewById(R.id.btnHelp) ;
		btnBack = (ImageView)findViewById(R.id.btnBack) ;
		btnClose = (ImageView)findViewById(R.id.btnClose) ;
		btnLike = (ImageButton)findViewById(R.id.imgLike) ;
		storeLayout = (RelativeLayout)findViewById(R.id.relativeLayout6);
		btnchallanges=(ImageView)findViewById(R.id.imgChallange);
		
		    // The loader must be initialised before displayImage below. The default configuration
		    // is applied only once per process.
		    if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			}
		 // Every extra is read with getString(...).toString(), so a missing extra, or missing
		 // extras altogether, throws NullPointerException. The caller must supply all of them.
		 // This first value is read and discarded.
		 getIntent().getExtras().getString("Message").toString();
		 final String ID= getIntent().getExtras().getString("ID").toString();
		 final String Name = getIntent().getExtras().getString("Name").toString();
		 String Points= getIntent().getExtras().getString("Points").toString();
		 String Address= getIntent().getExtras().getString("Address").toString();
		 String Distance= getIntent().getExtras().getString("Distance").toString();
		 String Store_Image= getIntent().getExtras().getString("Store_Image").toString();
		 String Category= getIntent().getExtras().getString("Category").toString();
		 String Favorite= getIntent().getExtras().getString("Favorite").toString();
		 String Open= getIntent().getExtras().getString("Open").toString();
		 // This local msg hides the int field of the same name for the rest of onCreate.
		 String msg= getIntent().getExtras().getString("3smsg").toString();
		 
		 // The toast appears only for strings longer than one character, so an empty or one-letter
		 // message is skipped.
		 if(msg.length()>1){
			 Toast.makeText(getApplicationContext(), getResources().getString(R.string.winmsg)+" \""+msg+"\"", Toast.LENGTH_LONG).show();
		 }
		  
		 contestImage=(ImageView)findViewById(R.id.imageView1);
		 // The frame animation runs only on API level 15 and above. Older devices keep the
		 // layout's own image.
		 if(Build.VERSION.SDK_INT > 14){
			 contestImage.setImageResource(R.drawable.animation_list);
				// Get the image drawable, which has been compiled to an AnimationDrawable object.
				frameAnimation =
				    (AnimationDrawable) contestImage.getDrawable();

				// Start the animation.
				frameAnimation.start();
		 }
		 
		 	SVG svgprofile = SVGParser.getSVGFromResource(getResources(), R.drawable.challangesnew);
			btnchallanges.setImageDrawable(svgprofile.createPictureDrawable());
			SVG btnback = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
			btnBack.setImageDrawable(btnback.createPictureDrawable());
			SVG shelp = SVGParser.getSVGFromResource(getResources(), R.drawable.question_mark_gray1);	
			btnHelp.setImageDrawable(shelp.createPictureDrawable());
			
			// The server's English or French status text is mapped to a localized label: red for
			// either closed state, green #006411 for open today. An empty value hides the badge.
			// Any other text leaves the button as the layout defines it.
			if(Open.toString().length()<1)
			{
				openCloseButton.setVisibility(View.GONE);
			}
			else if(Open.toString().equals("Closed now")||Open.toString().equals("Fermé")){
				openCloseButton.setVisibility(View.VISIBLE);
				openCloseButton.setText(getResources().getString(R.string.Closed_now).toString());
				openCloseButton.setBackgroundColor(Color.RED);
				openCloseButton.setTextColor(Color.WHITE);
	  		
	  		     }
	  		
			else if(Open.toString().equals("Open today")||Open.toString().equals("Ouvert")){
				openCloseButton.setVisibility(View.VISIBLE);
				openCloseButton.setText(getResources().getString(R.string.Open_today).toString());
				openCloseButton.setBackgroundColor(Color.parseColor("#006411"));
				openCloseButton.setTextColor(Color.WHITE);
			}
			else if(Open.toString().equals("Closed today")||Open.toString().equals("Fermé aujourd'hui")){
				openCloseButton.setVisibility(View.VISIBLE);
				openCloseButton.setText(getResources().getString(R.string.Closed_today).toString());
				openCloseButton.setBackgroundColor(Color.RED);
				openCloseButton.setTextColor(Color.WHITE);
			}
			// The flag 5 is stored on MainActivity before the details screen opens. The store ID
			// travels under the extra name "position".
			storeLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MainActivity.allstoreflage=5;
		 			Intent i1 = new Intent(Fragment_Contest_Store.this, Details_Fragment_Store2.class);
		 			i1.putExtra("position",ID); 
					startActivity(i1);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_in_right);	 
				}
			});
			
			
			  
			  textPoints.setText(Points);
			  textPointDesc.setText(getResources().getString(R.string.contest_congo_desc1)+" "+Points+" "+getResources().getString(R.string.contest_congo_desc2));
			  textStoreName.setText(Name);
			  textCategory.setText(Category);
			  textAddress.setText(Address);
			  if(Open.equals("")){
				    openCloseButton.setVisibility(View.GONE);
				  }
			   textDistance.setText(Distance);
			   // Distance is shown only when the LatLong preferences file exists on disk. This is
			   // checked by file path, not by reading the preferences.
			   File f = new File(getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
				if (f.exists()) {  
				  textDistance.setVisibility(View.VISIBLE);
				}else{
				  textDistance.setVisibility(View.GONE);
				}
			   
			    imageLoader.displayImage(Store_Image, storeImage, options);
			    btnBack.setOnClickListener(new View.OnClickListener() {
					 
					public void onClick(View v) 
					{
							finish();		
					}
				});
			    btnClose.setOnClickListener(new View.OnClickListener() {
					 
					public void onClick(View v) 
					{
							finish();		
					}
				});
			    
			    btnHelp.setOnClickListener(new View.OnClickListener() {
					 
					public void onClick(View v) 
					{
						Intent i = new Intent(Fragment_Contest_Store.this, ContestHelp.class);
						startActivity(i);		
					}
				});	
			    
			    
			    // The heart starts red only when the Favorite extra is exactly "1". Any other
			    // value shows it gray.
			    if(Favorite.toString().equals("1")){
					btnLike.setImageResource(R.drawable.heart_red);
}else{
	btnLike.setImageResource(R.drawable.heart_gray);
}
			    btnLike.setOnClickListener(new View.OnClickListener() {
					 
					public void onClick(View v) 
					{
						    // Throws NumberFormatException if the ID extra is not a plain integer.
						    int l = Integer.parseInt(ID);
						    Fragment_Contest_Store.this.likedStore = 0;
							// The user counts as logged in only if the LoginSession file exists
							// and its "ID" is non-empty. Otherwise the contest login screen opens
							// instead.
							File f = new File(getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
							if (f.exists()) {
								SharedPreferences userpref = getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
    							String userid = userpref.getString("ID", "");
    							
    							// For example, with ID "12" and user "7" this is FavouriteStoreurl
    							// + "add/12.json?user_id=7", and removeUrl is the same with
    							// "remove/".
    							url = CallUrlList.FavouriteStoreurl+"add/"+l+".json?user_id="+userid;
  							  	removeUrl = CallUrlList.FavouriteStoreurl+"remove/"+l+".json?user_id="+userid;
								if(userid.equalsIgnoreCase("")){
									Intent i = new Intent(Fragment_Contest_Store.this, contestboosterlogin.class);
									startActivity(i);
								}else{
									new CallAddtofavouriteStore().execute((Void) null);
									checkFav=1;
								}
							}else{
									Intent i = new Intent(Fragment_Contest_Store.this, contestboosterlogin.class);
									startActivity(i);	
							}
					}
				});	
	}
	
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
      	finish();
		 }
		  // Returns true for the back key, which has just finished the activity. Every other key
		  // goes to the default handling.
		  return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		}
	
	
	/**
	 * Posts an empty form to url, reads the whole body and parses its JSON "status" into code. It
	 * returns the raw body only when parsing got that far.
	 */
	private class CallAddtofavouriteStore extends AsyncTask<Void, Void, String>{
		  String msg;
			


		@Override
		protected String doInBackground(Void... params) { 
			
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			
			
			
			
		    // Clears values left by any earlier request so that a failure here cannot reuse an old
		    // response.
		    code=0;
		    result=null;
		    is=null;
		    String parsed=null;
		    try{
		        HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
		        HttpPost httppost = new HttpPost(url);
		        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		        HttpResponse response = httpclient.execute(httppost);
		         HttpEntity entity = response.getEntity();
		         is = entity.getContent();
		        }catch(Exception e){
		                Log.e("Fail 1", e.toString());
		        }
		    
		    try{
		        // If the request above failed, is is null, so building the reader throws. That is
		        // logged as Fail 2 and result stays null. Each line is re-joined with "\n".
		        reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8); 
		        sb = new StringBuilder();
		        while ((line = reader.readLine()) != null) {
		                sb.append(line + "\n");
		        }
		        is.close();
		        result=sb.toString();
		    }catch(Exception e){
		              Log.e("Fail 2", e.toString());
		    }finally{
		        try{
		            if(is!=null) is.close();
		        }catch(Exception e){
		            Log.e("Fail 2", e.toString());
		        }
		    }
		    
		    try{
		       
		            // A null result makes the constructor throw, so parsed stays null. parsed is
		            // set only after "status" is read. It stays set even if "errorMsg" is then
		            // missing.
		            JSONObject json_data = new JSONObject(result);
		          
		            code= (json_data.getInt("status"));
		            parsed=result;
		            msg= json_data.getString("errorMsg")	;
		       
		            
		    }catch(Exception e){
		            Log.e("Fail 3", e.toString());
		    }
			 
			 return parsed;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(String result) 
	{
		if(code==1){
	 	 
	 	           
			
			String uri = "drawable://" + R.drawable.heart_red;
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.This_store_successfully_added_in_your_favorites_lists), Toast.LENGTH_LONG).show();
				if(likedStore==0){
				imageLoader.displayImage(uri, btnLike, options);
				}
				
		}else if(result!=null){
			// Not added: ask whether to remove the store from favourites instead
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Fragment_Contest_Store.this);
			alertDialog.setMessage(getResources().getString(R.string.removefavourite));
			
			// The positive slot carries the "no" label and only closes the dialog. The negative
			// slot carries "yes" and starts the removal request.
			alertDialog.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
			});
			alertDialog.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					new CallRemovetofavouriteStore().execute((Void) null);
					dialog.cancel();
				}
				});
			
			
			// The message TextView exists only once the dialog is showing, so it is centred after
			// show() returns.
			AlertDialog dialog = alertDialog.show();
	        TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
	        messageText.setGravity(Gravity.CENTER);
	        dialog.show();
			
		}
		
		
		super.onPostExecute(result);

	}
	}
	
	/**
	 * Sends the same empty-form POST to removeUrl and parses the reply into code the same way. It
	 * always returns null, so onPostExecute decides from code alone.
	 */
	private class CallRemovetofavouriteStore extends AsyncTask<Void, Void, String>{
		  String msg;
		      

		@Override
		protected String doInBackground(Void... params) {
			
		
	 
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Resets the shared fields before the request, as the add task does.
			code=0;
			result=null;
			is=null;
			
			
			
			
		    try{
		    	HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
		        HttpPost httppost = new HttpPost(removeUrl);
		        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		        HttpResponse response = httpclient.execute(httppost);
		         HttpEntity entity = response.getEntity();
		         is = entity.getContent();
		        }catch(Exception e){
		                Log.e("Fail 1", e.toString());
		        }
		    
		    try{
		        // A failed request leaves is null here too. The read throws, Fail 2 is logged and
		        // result stays null.
		        reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8); 
		        sb = new StringBuilder();
		        while ((line = reader.readLine()) != null) {
		                sb.append(line + "\n");
		        }
		        is.close();
		        result=sb.toString();
		    }catch(Exception e){
		              Log.e("Fail 2", e.toString());
		    } finally {
		    	try {
		    		if (is != null) {
		    			is.close();
		    		}
		    	} catch (Exception e) {
		    		Log.e("Fail 2", e.toString());
		    	}
		    }
		    
		    try{
		       
		            // A null or non-JSON result throws here and leaves code at 0.
		            JSONObject json_data = new JSONObject(result);
		          
		            code= (json_data.getInt("status"));
		            msg= json_data.getString("errorMsg")	;
		       
		            
		    }catch(Exception e){
		            Log.e("Fail 3", e.toString());
		    }
			 
			 return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(String result) 
	{
		// Only status 1 turns the heart gray and shows the removal toast. Any other outcome
		// changes nothing on screen.
		if(code==1){
	 	 
	 	           
			
			String uri = "drawable://" + R.drawable.heart_gray;
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.This_store_successfully_removed_From_your_favorites_lists), Toast.LENGTH_LONG).show();
			
			if(likedStore==0){
				imageLoader.displayImage(uri, btnLike, options);
				}
			
			
		}
		
		
		
		
		super.onPostExecute(result);

	}
	}


}
