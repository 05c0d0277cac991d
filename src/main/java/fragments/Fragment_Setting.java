/*
 * Runs a settings screen where the user picks which push categories to receive, a home city from
 * Places autocomplete suggestions, and two search radii on seek bars that snap to fixed stops. On
 * start it checks for a LoginSession preferences file holding a non-empty ID. Signed-in users get
 * their settings pulled from the server by ViewData; everyone else gets the two radii restored
 * from the DefaultRadious preferences. Toggle and seek bar listeners keep the isChecked flags and
 * the radius strings in step with the widgets, and those fields are what leaving the screen acts
 * on: the cross button or the back key either stores the radii locally and opens MainActivity, or
 * posts everything through SaveData. City suggestions come from autocomplete(), which the
 * adapter's filter runs on its worker thread.
 */
package fragments;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

@SuppressLint("NewApi")
public class Fragment_Setting extends Activity
{
	/**
	 * The four push-category switches; their listeners mirror each state into the matching
	 * isChecked flag.
	 */
	ToggleButton toggleNews, toggleEvents, toggleCoupons, toggleChallenge;

	RelativeLayout btnSaveInfo, btnCancleBack;
	ImageView cancleCrossButton;
	
	
	/**
	 * Shared by onCreate and both tasks; each of them assigns a new dialog here, so a dismiss acts
	 * on whichever dialog was created last.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Scratch state for the network tasks. ViewData and SaveData both write these fields, so one
	 * run overwrites whatever the other left behind.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	int code;
	int msg;
	
	/**
	 * Both bars use the same eight snap stops; only the release handler and the restore code move
	 * them.
	 */
	SeekBar defaultRadius,myRadius;
	/**
	 * Radius string for the default search, one of "0.25", "0.5", "1", "2", "10", "20", "30" or
	 * "0". It is set by a release on the bar, by the restore in onCreate (possibly to an unlisted
	 * stored string) or by ViewData, and is then written to preferences or sent by SaveData.
	 */
	String defaultradiusvalue;
	/**
	 * Same role as defaultradiusvalue, but for the contest radius bar.
	 */
	String myRadiusValue;
	
	/**
	 * 1 when the matching toggle is on, 0 when off; SaveData sends them as the strings "1" and
	 * "0".
	 */
	int isCheckedNews,isCheckedEvents,isCheckedCoupons,isCheckedChallenges;
	private static final String LOG_TAG = "ExampleApp";

	/**
	 * The base can be overridden with the makemevip.places system property; otherwise the public
	 * Places endpoint is used. autocomplete() joins it with the two constants below.
	 */
	private static final String PLACES_API_BASE = System.getProperty("makemevip.places", "https://maps.googleapis.com/maps/api/place");
	private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
	private static final String OUT_JSON = "/json";

	/**
	 * Sent as the key query parameter on every autocomplete request.
	 */
	private static final String API_KEY = "YOUR_PLACES_API_KEY";

	
	AutoCompleteTextView autoCompView;
	/**
	 * Both point at the LoginSession preferences: prefs is used for the login checks, loginSession
	 * by the network tasks to read ID and Salt.
	 */
	SharedPreferences loginSession,prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this call must stay ahead
		// of the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		code = msg = 0;
		
		
		// **********************************************************************************
		// 1.Toggle Button for Select What case no need to push notification
		
				toggleNews = (ToggleButton) findViewById(R.id.toggleNews);
				toggleEvents = (ToggleButton) findViewById(R.id.toggleEvents);
				toggleCoupons = (ToggleButton) findViewById(R.id.toggleCoupons);
				toggleChallenge = (ToggleButton) findViewById(R.id.toggleChallenges);
	//-------------------------------------------------------------------------------------------------------------------------
						
	// 2.Implementation of Auto Compliter
					
		autoCompView = (AutoCompleteTextView) findViewById(R.id.editSearch);
		// Each text change runs the adapter's filter, which calls the Places service; results come
		// back through publishResults.
		autoCompView.setAdapter(new GooglePlacesAutocompleteAdapter(this, R.layout.list_item));
		autoCompView.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
								int position, long id)
						{
							// Keeps only the text before the first comma, so a suggestion such as
							// "Paris, France" fills the field with "Paris".
							String str = (String) parent.getItemAtPosition(position);
							String[] newstr =str.split(",");
							autoCompView.setText(newstr[0]);
							
							InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							// toggleSoftInput flips the keyboard's visibility, so while text is
							// being entered this hides the keyboard after a pick.
							if (imm.isAcceptingText()) {
					            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					         
					        }
						}
				
				});
				
			
		
//-------------------------------------------------------------------------------------------------------------------------
				
		// 3.SeekBar for the default search radius
				//Users default search radius
				
		defaultRadius = (SeekBar)findViewById(R.id.seekBar1);
		// Tints the track and the thumb white; both drawables are filtered because they are drawn
		// separately.
		defaultRadius.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		defaultRadius.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		// Only onStopTrackingTouch does any work, so the bar moves freely while dragged and snaps
		// once the finger lifts.
		defaultRadius.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
					{

					@Override
					public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser)
					{
				         	
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar)
					{
						
					}

					// Snaps the released position to one of eight stops and records its radius:
					// below 2 goes to 0 ("0.25"), 2 to 15 goes to 15 ("0.5"), 16 to 30 to 30
					// ("1"), 31 to 45 to 42 ("2"), 46 to 60 to 57 ("10"), 61 to 75 to 71 ("20"),
					// 76 to 90 to 85 ("30"), and 91 to 100 to 100 ("0"). A progress above 100
					// matches no branch and leaves the value unchanged.
					@Override
					public void onStopTrackingTouch(SeekBar seekBar)
					{
						// 0.25,0.50,1,2,10,20,30
						
						
						if(seekBar.getProgress()<2)
						{
							defaultRadius.setProgress(0);
							defaultradiusvalue="0.25";
							
							
						}
						else if(seekBar.getProgress()<=15 && seekBar.getProgress()>=2)
						{
							defaultRadius.setProgress(15);
							defaultradiusvalue="0.5";
							
							
						}
						
						else if(seekBar.getProgress()<=30 && seekBar.getProgress()>=16)
						{
							defaultRadius.setProgress(30);
							defaultradiusvalue="1";
							
							
						}
						
						else if(seekBar.getProgress()<=45 && seekBar.getProgress()>=31)
						{
							defaultRadius.setProgress(42);
							defaultradiusvalue="2";
							
							
						}
						
						else if(seekBar.getProgress()<=60 && seekBar.getProgress()>=46)
						{
							// Example: releasing at 50 falls in 46 to 60, so the bar jumps to 57
							// and the radius becomes "10".
							defaultRadius.setProgress(57);
							defaultradiusvalue="10";
							
							
						}
						
						else if(seekBar.getProgress()<=75 && seekBar.getProgress()>=61)
						{
							defaultRadius.setProgress(71);
							defaultradiusvalue="20";
							
							
						}
						
						else if(seekBar.getProgress()<=90 && seekBar.getProgress()>=76)
						{
							
							defaultRadius.setProgress(85);
							defaultradiusvalue="30";
							
							
						}
						
						else if(seekBar.getProgress()<=100 && seekBar.getProgress()>=91)
						{
							
							// The far end of the bar maps to "0" rather than a distance; the
							// restore chains and ViewData map "0" back to 100.
							defaultRadius.setProgress(100);
							defaultradiusvalue="0";
							
						
						}	
					      
						
					}
			});	
//-------------------------------------------------------------------------------------------------------------------------

	// 4.SeekBar for the contest search radius
					// User chosen contest search radius.
		
				myRadius = (SeekBar)findViewById(R.id.seekBar2);
				myRadius.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
				myRadius.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
				// Same snapping table as the default bar, but writing myRadiusValue.
				myRadius.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
						{

						@Override
						public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser)
						{
					         	
					
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar)
						{
							
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar)
						{
						
							// Calling setProgress here moves the bar without a new touch, so it
							// does not fire onStopTrackingTouch again.
							if(seekBar.getProgress()<2)
							{
								myRadius.setProgress(0);
								myRadiusValue="0.25";
								
								
							}
							else if(seekBar.getProgress()<=15 && seekBar.getProgress()>=2)
							{
								myRadius.setProgress(15);
								myRadiusValue="0.5";
								
								
							}
							
							else if(seekBar.getProgress()<=30 && seekBar.getProgress()>=16)
							{
								myRadius.setProgress(30);
								myRadiusValue="1";
								
								
							}
							
							else if(seekBar.getProgress()<=45 && seekBar.getProgress()>=31)
							{
								myRadius.setProgress(42);
								myRadiusValue="2";
								
								
							}
							
							else if(seekBar.getProgress()<=60 && seekBar.getProgress()>=46)
							{
								myRadius.setProgress(57);
								myRadiusValue="10";
								
								
							}
							
							else if(seekBar.getProgress()<=75 && seekBar.getProgress()>=61)
							{
								myRadius.setProgress(71);
								myRadiusValue="20";
								
								
							}
							
							else if(seekBar.getProgress()<=90 && seekBar.getProgress()>=76)
							{
								
								myRadius.setProgress(85);
								myRadiusValue="30";
								
								
							}
							
							else if(seekBar.getProgress()<=100 && seekBar.getProgress()>=91)
							{
								
								myRadius.setProgress(100);
								myRadiusValue="0";
								
							
							}	
						      
							
						}
				});	
				
				
				
    					// 4.Listner
    					
				toggleNews.setOnCheckedChangeListener(new OnCheckedChangeListener()
							{
				            
						// Also fires when ViewData calls setChecked, but only when that call
						// actually changes the state.
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked)
						{
							if(isChecked)
							 {
								 isCheckedNews=1;
							 }
							else
							{
								isCheckedNews=0;
							}

						}
				});
				
				toggleEvents.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
			            
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked)
					{
						if(isChecked)
						 {
							isCheckedEvents=1;
						 }
						else
						{
							isCheckedEvents=0;
						}
			          
					}
				});		
				
				toggleCoupons.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
			            
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked)
					{
						if(isChecked)
						 {
							isCheckedCoupons=1;
						 }
						else
						{
							isCheckedCoupons=0;
						}
			          
					}
				});		
				
				toggleChallenge.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
			            
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked)
					{
						if(isChecked)
						 {
							isCheckedChallenges=1;
						 }
						else
						{
							isCheckedChallenges=0;
						}
			          
					}
				});		
				
		

			//----------------------------------------------------------								
		// 5.  Check login User or not
	
			File f = new File(getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			// A LoginSession file that exists means the device has stored a session before; the ID
			// check below then tells a signed-in user from one with an empty ID.
			if (f.exists())
			{
				prefs = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				String userid = prefs.getString("ID", "");
				// An empty ID takes the guest route: radii come from local preferences, not the
				// server.
				if(userid.toString().isEmpty())
							{
								// 6. Set Progress dialog
								progressDialog = new ProgressDialog(Fragment_Setting.this);
								// The dialog is shown and dismissed within this same pass on the
								// main thread, with only preference reads between.
								progressDialog.setMessage(getResources().getString(R.string.loading));
								progressDialog.setCanceledOnTouchOutside(false);
								progressDialog.show();	
								
	      //-------------------------------------------------------------------------
								 // 6.A Shared prefrance For Seek Bar Readious
								SharedPreferences radiouspref = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
								//---------------------------------------------------------------------
									String defalutredious = defaultradiusvalue = radiouspref.getString("Setreadious", "");
												
												// Inverse of the snap table: each stored radius
												// string puts the bar back on its stop. A missing or
												// unlisted value matches no branch, so the bar keeps
												// its layout position, while defaultradiusvalue
												// still holds the raw stored string.
												if(defalutredious.equals("0.25"))
												{
													defaultRadius.setProgress(0);
												}
												else if(defalutredious.equals("0.5"))
												{
													defaultRadius.setProgress(15);
												}
												else if(defalutredious.equals("1"))
												{
													defaultRadius.setProgress(30);
												}
												else if(defalutredious.equals("2"))
												{
													defaultRadius.setProgress(42);
												}
												else if(defalutredious.equals("10"))
												{
													defaultRadius.setProgress(57);
												}
												else if(defalutredious.equals("20"))
												{
													defaultRadius.setProgress(71);
												}
												else if(defalutredious.equals("30"))
												{
													defaultRadius.setProgress(85);
												}
												else if(defalutredious.equals("0"))
												{
													defaultRadius.setProgress(100);
												}
									
									 //----------------------------------------------------------------------------				
												
												
										String myRadious = myRadiusValue = radiouspref.getString("SetContestRadius", "");
										
										
										// Same inverse mapping for the contest bar, using the
										// SetContestRadius key.
										if(myRadious.equals("0.25"))
										{
											myRadius.setProgress(0);
										}
										else if(myRadious.equals("0.5"))
										{
											myRadius.setProgress(15);
										}
										else if(myRadious.equals("1"))
										{
											myRadius.setProgress(30);
										}
										else if(myRadious.equals("2"))
										{
											myRadius.setProgress(42);
										}
										else if(myRadious.equals("10"))
										{
											myRadius.setProgress(57);
										}
										else if(myRadious.equals("20"))
										{
											myRadius.setProgress(71);
										}
										else if(myRadious.equals("30"))
										{
											myRadius.setProgress(85);
										}
										else if(myRadious.equals("0"))
										{
											myRadius.setProgress(100);
										}
										
										
										progressDialog.dismiss();
		                //--------------------------------------------------------				
								
										
		//1.A	// Guest not Login		
		                   }
				
			//2. Here is user Login Switch Control will be given to webservice for pull the user
						//	Setting Data
		   else
			{
			
						// Signed-in users load toggles, city and radii from the server instead;
						// ViewData shows its own dialog.
						new ViewData().execute((Void) null);
			 }
	//-----------------------------------------------------------------------------				 
	//3.	Null File will found
	}
	else 
	{
				// 6. Set Progress dialog
								progressDialog = new ProgressDialog(Fragment_Setting.this);
								// No LoginSession file at all is treated like a guest: the same
								// local restore as the empty-ID branch.
								progressDialog.setMessage(getResources().getString(R.string.loading));
								progressDialog.setCanceledOnTouchOutside(false);
								progressDialog.show();	
		
		//-----------------------------------------------------------------------------													
				//3.A. Shared prefrance For Seek Bar Readious
				SharedPreferences radiouspref = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
				// Reads the same key and applies the same inverse mapping as the guest branch
				// above.
				String defalutredious = defaultradiusvalue = radiouspref.getString("Setreadious", "");
							
							if(defalutredious.equals("0.25"))
							{
								defaultRadius.setProgress(0);
							}
							else if(defalutredious.equals("0.5"))
							{
								defaultRadius.setProgress(15);
							}
							else if(defalutredious.equals("1"))
							{
								defaultRadius.setProgress(30);
							}
							else if(defalutredious.equals("2"))
							{
								defaultRadius.setProgress(42);
							}
							else if(defalutredious.equals("10"))
							{
								defaultRadius.setProgress(57);
							}
							else if(defalutredious.equals("20"))
							{
								defaultRadius.setProgress(71);
							}
							else if(defalutredious.equals("30"))
							{
								defaultRadius.setProgress(85);
							}
							else if(defalutredious.equals("0"))
							{
								defaultRadius.setProgress(100);
							}
					//----------------------------------------------------------------				
								
									
							String myRadious = myRadiusValue = radiouspref.getString("SetContestRadius", "");
					
					
								if(myRadious.equals("0.25"))
								{
									myRadius.setProgress(0);
								}
								else if(myRadious.equals("0.5"))
								{
									myRadius.setProgress(15);
								}
								else if(myRadious.equals("1"))
								{
									myRadius.setProgress(30);
								}
								else if(myRadious.equals("2"))
								{
									myRadius.setProgress(42);
								}
								else if(myRadious.equals("10"))
								{
									myRadius.setProgress(57);
								}
								else if(myRadious.equals("20"))
								{
									myRadius.setProgress(71);
								}
								else if(myRadious.equals("30"))
								{
									myRadius.setProgress(85);
								}
								else if(myRadious.equals("0"))
								{
									myRadius.setProgress(100);
								}
					//--------------------------------------------------------				
								progressDialog.dismiss();
				
	}	
												
	//---------------------------------------------------------------------------------------------
	// 7.     Save Button
	
	
		btnSaveInfo = (RelativeLayout) findViewById(R.id.btnSaveInfo);
		btnSaveInfo.setOnClickListener(new View.OnClickListener()
		{
						@Override
						public void onClick(View v)
						{
						
						}
		});
	
		
	//-----------------------------------------------------------------------------------------		
	// 8.	   Cancle Button
		
		
		btnCancleBack = (RelativeLayout) findViewById(R.id.btnCancleBack);
		btnCancleBack.setOnClickListener(new View.OnClickListener()
		{
						@Override
						public void onClick(View v)
						{
							// Closes the screen without writing preferences or calling the server,
							// so any changes are dropped.
							Fragment_Setting.this.finish();
							
						}
		});
		
		//---------------------------------------------------------------------------------------------------
		// 9.    Cross Button 
		cancleCrossButton = (ImageView) findViewById(R.id.cancelButton);
		// The close icon is parsed from an SVG resource and shown as a picture drawable.
		SVG btnshare = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
		cancleCrossButton.setImageDrawable(btnshare.createPictureDrawable());
		cancleCrossButton.setOnClickListener(new View.OnClickListener()
		{
						@Override
						public void onClick(View v)
						{
							// f is the file from onCreate and is re-checked at click time, so a
							// session stored or removed since start changes the route taken.
							if (f.exists())
							{
								prefs = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
								String userid = prefs.getString("ID", "");
								if(userid.toString().isEmpty())
											{
												
											//-------------------------------------------------------------
													SharedPreferences redious = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
													SharedPreferences.Editor rediousediter = redious.edit();
													// Stores the snapped radius strings under the same
													// keys the restore code in onCreate reads.
													rediousediter.putString("Setreadious", defaultradiusvalue);
													rediousediter.putString("SetContestRadius", myRadiusValue);
													// commit writes synchronously, so the values are on
													// disk before MainActivity is started.
													rediousediter.commit();	
											
													startActivity(new Intent(Fragment_Setting.this, MainActivity.class));	
													Fragment_Setting.this.finish();
	                        //--------------------------------------------------------										
												
											//1.A	// Guest not Login		
											                }
											
												//2. Here is user Login Switch Control will be given to webservice for pull the user
														//	Setting Data
													   else
													{
														 	
														// The task copies the current flags, the field text
														// and the radii now, so edits made while it runs are
														// not sent.
														new SaveData(isCheckedNews,isCheckedEvents,isCheckedCoupons,isCheckedChallenges,autoCompView.getText().toString(),defaultradiusvalue,myRadiusValue).execute((Void) null);
			
													}
												 }
												//1.B	   // Null File will found
											 
												 else
												 {
														//2.B // Guest not Login		
														SharedPreferences redious = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
														// Guest route when no LoginSession file exists; it
														// does the same save and return as the empty-ID
														// branch.
														SharedPreferences.Editor rediousediter = redious.edit();
														rediousediter.putString("Setreadious", defaultradiusvalue);
														rediousediter.putString("SetContestRadius", myRadiusValue);
														rediousediter.commit();	
												
														startActivity(new Intent(Fragment_Setting.this, MainActivity.class));	
														Fragment_Setting.this.finish();
												 }
						}
		});
		
		
	
	
	
	
	
	
	
	}// End Of OnCreate
	
// 11.Retrive Data from Webservice	
	
	
	
	private class ViewData extends AsyncTask<Void, Void,String>
		{
		/**
		 * cityname is filled from the server response and shown in onPostExecute. loaded turns
		 * true only after the whole User object has been read.
		 */
		String cityname;
		boolean loaded;
			
				@Override
								protected void onPreExecute()
								{
									super.onPreExecute();
			
									// Blocks touches outside the dialog until onPostExecute
									// dismisses it.
									progressDialog = new ProgressDialog(Fragment_Setting.this);
									progressDialog.setMessage(getResources().getString(R.string.loading));
									progressDialog.setCanceledOnTouchOutside(false);
									progressDialog.show();
			
								}
				@Override
								protected void onPostExecute(final String result)
								{
									super.onPostExecute(result);
								    	
									// Stays null if parsing failed before the city was read.
									// setText can start a filter pass that opens the suggestion
									// list, which is why the list is dismissed right after.
									autoCompView.setText(cityname);
									autoCompView.dismissDropDown();
									progressDialog.dismiss();
									// If the settings could not be loaded, the screen closes
									// instead of showing defaults the user never chose.
									if (!loaded) Fragment_Setting.this.finish();
								}
				@Override
								protected String doInBackground(Void... params)
								{
			 
								try
								{
								
								loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
								// Missing keys come back as null, and the string concatenation
								// below then puts "null" into the path.
								final String ID = loginSession.getString("ID", null);
								final String Salt = loginSession.getString("Salt", null);
				
								final HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
								// A POST with no body: the user is identified only by ID and Salt
								// in the path.
								final HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl+"web_services/viewUser/" + ID + "/" + Salt + ".json");
								final HttpResponse response = httpclient.execute(httppost);
								final HttpEntity entity = response.getEntity();
								is = entity.getContent();
							
								} catch (final Exception e)
								{
									// A failed request is only logged; the reading stage still
									// runs with whatever is holds, and its own failure is logged
									// too.
									Log.e("Fail 1", e.toString());
								}
				
							try
								 {
								// Decodes the response as UTF-8 and appends "\n" to each
								// line. JSON parsing ignores this whitespace.
								reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
								sb = new StringBuilder();
								while ((line = reader.readLine()) != null)
								{
									sb.append(line + "\n");
								}
								is.close();
								// The body goes into the shared result field, which the parsing
								// stage reads next.
								result = sb.toString();
								
								
									} catch (final Exception e)
								{
									Log.e("Fail 2", e.toString());
								}
								finally
								{
									// Closes the stream whether or not reading succeeded; a second
									// close after the one inside the try is harmless.
									try { if (is != null) is.close(); } catch (final IOException e) { Log.e("Fail 2", e.toString()); }
								}
				
							try
									{
				
									// Expects {"data":{"User":{...}}}. Any missing key throws
									// here, so the catch below logs it and loaded stays false.
									final JSONObject json_data = new JSONObject(result);
									final JSONObject data = json_data.getJSONObject("data");
									final JSONObject user = data.getJSONObject("User");
									
									
									final Boolean newsCheck=user.getBoolean("news_push");
									final Boolean eventCheck=user.getBoolean("event_push");
									final Boolean couponCheck=user.getBoolean("coupon_push");
									final Boolean challengeCheck=user.getBoolean("contest_push");
									 cityname=user.getString("city");
									
									// For setting Radiousset Data 
									
									
									final String defaultradiussetvalue=user.getString("radious");
									final String contestradiussetvalue=user.getString("contest_radious");
									
									// The server's radii are mirrored into the local preferences
									// before the widgets are updated, so the guest restore path
									// reads them later.
									final SharedPreferences redious = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
									SharedPreferences.Editor rediousediter = redious.edit();
									rediousediter.putString("Setreadious", defaultradiussetvalue);
									rediousediter.putString("SetContestRadius", contestradiussetvalue);
									rediousediter.commit();	
									
									
									// Reads the same contest_radious key as contestradiussetvalue.
									final String myradiussetvalue=user.getString("contest_radious");
									// Set only after every field above was read, so a partial
									// response still counts as not loaded.
									loaded = true;
									
									// Widgets can only be touched on the main thread. This
									// runnable is queued before doInBackground returns, so it runs
									// before onPostExecute.
									runOnUiThread(new Runnable()
										{		
											    public void run()
											    {
													// setChecked fires the toggle listeners only when
													// the state changes, which is why the flags are also
													// set directly further down.
													toggleNews.setChecked(newsCheck);
													toggleEvents.setChecked(eventCheck);
													toggleCoupons.setChecked(couponCheck);
													toggleChallenge.setChecked(challengeCheck);
													
													
													// The field is updated only for a listed value. An
													// unexpected server string leaves both the bar and
													// defaultradiusvalue as they were.
													if(defaultradiussetvalue.equals("0.25"))
													{
														defaultRadius.setProgress(0);
														defaultradiusvalue=defaultradiussetvalue;
													}
													else if(defaultradiussetvalue.equals("0.5"))
													{
														defaultRadius.setProgress(15);
														defaultradiusvalue=defaultradiussetvalue;
													}
													else if(defaultradiussetvalue.equals("1"))
													{
														defaultRadius.setProgress(30);
														defaultradiusvalue=defaultradiussetvalue;
													}
													else if(defaultradiussetvalue.equals("2"))
													{
														defaultRadius.setProgress(42);
														defaultradiusvalue=defaultradiussetvalue;
													}
													else if(defaultradiussetvalue.equals("10"))
													{
														defaultRadius.setProgress(57);
														defaultradiusvalue=defaultradiussetvalue;
													}
													else if(defaultradiussetvalue.equals("20"))
													{
														defaultRadius.setProgress(71);
														defaultradiusvalue=defaultradiussetvalue;
													}
													else if(defaultradiussetvalue.equals("30"))
													{
														defaultRadius.setProgress(85);
														defaultradiusvalue=defaultradiussetvalue;
													}
													else if(defaultradiussetvalue.equals("0"))
													{
														defaultRadius.setProgress(100);
														defaultradiusvalue=defaultradiussetvalue;
													}
													
													
													
													
													// Same mapping for the contest bar; myRadiusValue
													// likewise changes only on a listed value.
													if(myradiussetvalue.equals("0.25"))
													{
														myRadius.setProgress(0);
														myRadiusValue=myradiussetvalue;
													}
													else if(myradiussetvalue.equals("0.5"))
													{
														myRadius.setProgress(15);
														myRadiusValue=myradiussetvalue;
													}
													else if(myradiussetvalue.equals("1"))
													{
														myRadius.setProgress(30);
														myRadiusValue=myradiussetvalue;
														
													}
													else if(myradiussetvalue.equals("2"))
													{
														myRadius.setProgress(42);
														myRadiusValue=myradiussetvalue;
													}
													else if(myradiussetvalue.equals("10"))
													{
														myRadius.setProgress(57);
														myRadiusValue=myradiussetvalue;
													}
													else if(myradiussetvalue.equals("20"))
													{
														myRadius.setProgress(71);
														myRadiusValue=myradiussetvalue;
													}
													else if(myradiussetvalue.equals("30"))
													{
														myRadius.setProgress(85);
														myRadiusValue=myradiussetvalue;
													}
													else if(myradiussetvalue.equals("0"))
													{
														myRadius.setProgress(100);
														myRadiusValue=myradiussetvalue;
													}
													
	//-----------------------------------------------------------------------------------------------------												
													
													
													
													if(newsCheck==true)
													{
														// Active
														isCheckedNews=1;
													}
													else
													{
														isCheckedNews=0;
													}
													// For example, a server value of true when the
													// toggle was already on fires no listener, so this
													// branch is what sets the flag to 1.
													if(eventCheck==true)
													{
														// Active
														isCheckedEvents=1;
													}
													else
													{
														isCheckedEvents=0;
													}
													if(couponCheck==true)
													{
														// Active
														isCheckedCoupons=1;
													}
													else
													{
														isCheckedCoupons=0;
													}
													
													if(challengeCheck==true)
													{
														// Active
														isCheckedChallenges=1;
													}
													else
													{
														isCheckedChallenges=0;
													}
									
									   }

										});
									
								}
									catch (final Exception e)
									{
										// Catches both JSON errors and a null result from the
										// earlier stages; either way, loaded stays false.
										Log.e("Fail 3", e.toString());
									}
				
								return null;
								}
		}
		
	
	
//	12.  Save Data on Webservice	
	private class SaveData extends AsyncTask<Void, Void,String>
	{
			/**
			 * Snapshots of the caller's state taken at construction; the request is built only
			 * from these.
			 */
			int newsCheck,eventCheck,couponCheck,challengeCheck;
			String city,defaultradius,myradius;
			/**
			 * True once the server reply parsed with both errorMsg and status, whatever the status
			 * value.
			 */
			boolean saved;
			public SaveData(int isCheckedNews,int isCheckedEvents,int isCheckedCoupons,int isCheckedChallenges,String city,String isdefaultradius,String ismyradius)
			{
				newsCheck =isCheckedNews;
				eventCheck=isCheckedEvents;
				couponCheck=isCheckedCoupons;
				challengeCheck=isCheckedChallenges;
				this.city=city;
				this.defaultradius=isdefaultradius;
				this.myradius=ismyradius;
				
			}
					
					
		protected void onPreExecute()
		{
			super.onPreExecute();
		
			// Replaces the shared dialog field; onPostExecute dismisses this instance.
			progressDialog = new ProgressDialog(Fragment_Setting.this);
			progressDialog.setMessage(getResources().getString(R.string.loading));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		
		}
		
		/**
		 * Once the server has answered, it closes this screen and opens ProfileView. Otherwise the screen stays open.
		 */
		protected void onPostExecute(final String result) 
				{
					super.onPostExecute(result);
					// With no parsable reply, the dialog closes and the user stays on the screen
					// to try again.
					if (!saved)
					{
						progressDialog.dismiss();
						return;
					}
				    	// Order here: finish this screen, open ProfileView, close the dialog, then
				    	// run the back handling.
				    	Fragment_Setting.this.finish();
				    		Intent i = new Intent(getApplicationContext(),ProfileView.class);
							startActivity(i);
							progressDialog.dismiss();
							onBackPressed();
				}
		
		protected String doInBackground(Void... params)
				{
 
				is = null;
				// Clears the shared result so a previous task's response is not parsed if this
				// request fails.
				result = null;
				loginSession= getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				 final String user_id = loginSession.getString("ID", null);
				 final	String Salt = loginSession.getString("Salt", null);
				
				
				
				
				 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				 
				 // The flags go out as "1" or "0"; the radii go out as the snap strings, which can
				 // be null if nothing set them.
				 nameValuePairs.add(new BasicNameValuePair("news_push",Integer.toString(newsCheck)));
				 nameValuePairs.add(new BasicNameValuePair("event_push",Integer.toString(eventCheck)));
				 nameValuePairs.add(new BasicNameValuePair("coupon_push",Integer.toString(couponCheck)));
				 nameValuePairs.add(new BasicNameValuePair("contest_push",Integer.toString(challengeCheck)));
				 nameValuePairs.add(new BasicNameValuePair("city",city));
				 nameValuePairs.add(new BasicNameValuePair("radious",defaultradius));
				 nameValuePairs.add(new BasicNameValuePair("contest_radious",myradius));
				 // Unlike ViewData, which puts Salt in the path, the update sends it in the form
				 // body and only the ID in the path.
				 nameValuePairs.add(new BasicNameValuePair("salt",Salt));
				 
				
						try {
								 final HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
								 final HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl+"web_services/update_user/" + user_id + ".json");
	 							  // The pairs are sent as an application/x-www-form-urlencoded
	 							  // body.
	 							  httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
								  final HttpResponse response = httpclient.execute(httppost);
								  final HttpEntity entity = response.getEntity();
								  is = entity.getContent();
						
							}catch(final Exception e){
							    // As in ViewData, a failure is logged and the following stages
							    // still run; result stays null, so parsing then fails and saved
							    // stays false.
							    Log.e("Fail 1", e.toString());
							}
							
							try{
								reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
								 sb = new StringBuilder();
								 while ((line = reader.readLine()) != null) {
									 sb.append(line + "\n");
								 }
								is.close();
							
					     		result = sb.toString();
			    				}
					     	catch(final Exception e){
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
							
							try
							{
						
								final JSONObject json_data =new JSONObject(result);
								// Both keys are required: a reply missing either throws before
								// saved is set.
								final String errorMsg = json_data.getString("errorMsg");
								final String status = json_data.getString("status");
								saved = true;
								// A status of "0", compared ignoring case, still counts as saved,
								// but the radii are not copied into the local preferences.
								if(status.equalsIgnoreCase("0"))
								{

								}
								else
								{
									// Any other status stores the sent radii locally, on the main
									// thread, so a later guest restore shows them.
									runOnUiThread(new Runnable() {		
									    public void run() 
									    {
										   
									    	SharedPreferences redious = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
											SharedPreferences.Editor rediousediter = redious.edit();
											rediousediter.putString("Setreadious", defaultradius);
											rediousediter.putString("SetContestRadius", myradius);
											rediousediter.commit();	
											
											
										   
										    
									    }
										   
									});
								
								}
							}
				  			catch(final Exception e)
				  			{
				  				Log.e("Fail 3", e.toString());
				  			}
							return null;
				}
	}
	
	
// Beging  17 Point for AutoCompleter
	
	
	 public static ArrayList<String> autocomplete(String input)
		{
		 	// Cities = ALL The cities returned with the search query entered by a user in the app text field
		        ArrayList<String> resultList = null;
		 
		        // autocomplete() returns the description of each Places prediction for the text
		        // typed. It returns null if the URL is malformed or the connection fails, and null
		        // or a partly filled list if the JSON cannot be read.
		        HttpURLConnection conn = null;
		        StringBuilder jsonResults = new StringBuilder();
		        try {
		            // URLEncoder encodes form-style, so spaces become "+": "new york" is sent as
		            // "new+york".
		            String ep = "&input=" + URLEncoder.encode(input, "utf8");
		            // types=(cities) limits the predictions to cities.
		            URL url = new URL(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON + "?key=" + API_KEY+"&types=(cities)" + ep);
		            System.out.println("URL: "+url);
		            conn = (HttpURLConnection) url.openConnection();
		            InputStreamReader in = new InputStreamReader(conn.getInputStream());
		            // Load the results into a StringBuilder
		            int read;
		            char[] buff = new char[1024];
		            // Reads the body in 1024-character chunks until the stream reports -1,
		            // appending only the count actually read each time.
		            while ((read = in.read(buff)) != -1) {
		                jsonResults.append(buff, 0, read);
		                  }
		        } catch (MalformedURLException e) {
		            // Returning here skips the JSON stage, so the caller receives null.
		            Log.e(LOG_TAG, "Error processing Places API URL", e);
		            return resultList;
		        } catch (IOException e) {
		            Log.e(LOG_TAG, "Error connecting to Places API", e);
		            return resultList;
		        } finally {
		        	// Dissconnect Internet Once data Fetched
		            if (conn != null) {
		                // Runs on every exit path, including the early returns above.
		                conn.disconnect();
		            }
		        }
		 
		        try {
		            // Create a JSON object hierarchy from the results
		            JSONObject jsonObj = new JSONObject(jsonResults.toString());
		            // A reply without predictions throws here, before the list exists, so the
		            // method returns null.
		            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
		 
		            // Extract the Place descriptions from the results
		            resultList = new ArrayList<String>(predsJsonArray.length());
		            // Keeps the service's order; only the description text of each prediction is
		            // kept.
		            for (int i = 0; i < predsJsonArray.length(); i++) {
		                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
		                System.out.println("============================================================");
		                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
		            }
		        } catch (JSONException e) {
		            // A failure partway through the loop leaves the descriptions read so far in
		            // resultList, and that partial list is returned.
		            Log.e(LOG_TAG, "Cannot process JSON results", e);
		        }
		 
		        return resultList;
		    }	 
		    
		    
		    /**
		     * Replaces ArrayAdapter's own storage with resultList, which the filter swaps
		     * wholesale; this is why the count and item lookup are overridden.
		     */
		    class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable 
		    {
		        /**
		         * Null until the first filter pass publishes, and null again whenever
		         * autocomplete() returns null.
		         */
		        private ArrayList<String> resultList;
		        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
		            super(context, textViewResourceId);
		        }
		        
				@Override
				public int getCount() 
				{
		            // A null list counts as empty, so the drop-down shows nothing before the first
		            // results arrive.
		            return resultList == null ? 0 : resultList.size();
		        }
		 
		        @Override
		        public String getItem(int index) 
		        {
		            // Assumes the index is within the list that getCount last reported.
		            return resultList.get(index);
		        }
		        
		        @Override
		        public Filter getFilter()
		        {
		            // A new filter is built on every call; it keeps no state of its own and writes
		            // into the adapter's resultList.
		            Filter filter = new Filter()
		            {
		                @Override
		                protected FilterResults performFiltering(CharSequence constraint)
		                {
		                    FilterResults filterResults = new FilterResults();
		                    // A null constraint leaves values null and count 0, so publishResults
		                    // clears the list.
		                    if (constraint != null) {
		                        // Retrieve the autocomplete results.
		                        ArrayList<String> list = autocomplete(constraint.toString());
		                        
		                        // Assign the data to the FilterResults
		                        filterResults.values = list;
		                        // The count comes from the returned list, with 0 standing in when
		                        // autocomplete() returned null.
		                        filterResults.count = list == null ? 0 : list.size();
		                    }
		                    return filterResults;
		                }

		                @Override
		                protected void publishResults(CharSequence constraint, FilterResults results) {
		                    // The list is swapped before the count is checked, so an empty result
		                    // also clears the old suggestions.
		                    resultList = (ArrayList<String>) results.values;
		                    if (results != null && results.count > 0) {
		                        // A positive count redraws with the new rows; otherwise the
		                        // adapter is invalidated and the drop-down closes.
		                        notifyDataSetChanged();
		                    }
		                    else {
		                        notifyDataSetInvalidated();
		                    }
		                }};
		                return filter;
		            }
		        

				@Override
		        public View getView(int position, View convertView, ViewGroup parent) 
				{
					// A view is inflated for every row, and convertView is never reused.
					LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view;
					// The last row gets the autocomplete_power_by layout instead of a text row.
					// With five results, rows 0 to 3 show text and row 4 shows that layout, so the
					// last description is never displayed.
					if(position !=resultList.size() - 1)
						view = inflater.inflate(R.layout.list_item, null);
					else
						view = inflater.inflate(R.layout.autocomplete_power_by, null);

					if(position !=resultList.size() - 1)
					{
						// Only non-last rows reach this branch and have their text set from
						// resultList.
						TextView autocompleteTextView = (TextView) view.findViewById(R.id.autocompleteText);
						autocompleteTextView.setText(resultList.get(position));
					}
					else
					{
						ImageView view1 = (ImageView) view.findViewById(R.id.imageView);		
					}
					return view;
				}
				
				
		    }
		    
		   
	
   //************* End point for Auto Completer	 
	
	
	// 15. Back press When no Save data 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back does the same as the cross button: guests save locally and go to MainActivity, and
        // signed-in users post through SaveData.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	// The file is looked up again here, so the route follows the session state at the
        	// moment Back is pressed.
        	File f = new File(getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (f.exists())
			{
				 			prefs = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
							String userid = prefs.getString("ID", "");
							if(userid.toString().isEmpty())
										{
											
										//-------------------------------------------------------------
												SharedPreferences redious = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
												SharedPreferences.Editor rediousediter = redious.edit();
												rediousediter.putString("Setreadious", defaultradiusvalue);
												rediousediter.putString("SetContestRadius", myRadiusValue);
												rediousediter.commit();	
										
												startActivity(new Intent(Fragment_Setting.this, MainActivity.class));	
												Fragment_Setting.this.finish();
                                   //--------------------------------------------------------										
											
										//1.A	// Guest not Login		
										                }
										
											//2. Here is user Login Switch Control will be given to webservice for pull the user
													//	Setting Data
												   else
												{
													 	
													// Sends the values the widgets and listeners hold
													// now; SaveData then closes the screen if the server
													// replies.
													new SaveData(isCheckedNews,isCheckedEvents,isCheckedCoupons,isCheckedChallenges,autoCompView.getText().toString(),defaultradiusvalue,myRadiusValue).execute((Void) null);

												}
											 }
											//1.B	   // Null File will found
										 
											 else
											 {
													//2.B // Guest not Login		
													SharedPreferences redious = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
													SharedPreferences.Editor rediousediter = redious.edit();
													rediousediter.putString("Setreadious", defaultradiusvalue);
													rediousediter.putString("SetContestRadius", myRadiusValue);
													rediousediter.commit();	
											
													startActivity(new Intent(Fragment_Setting.this, MainActivity.class));	
													Fragment_Setting.this.finish();
											 }
        }

        // Back is always reported as handled, so the default back action never runs here and every
        // route above has to close the screen itself. Other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
	
	// *********** End Points of the Method
}
