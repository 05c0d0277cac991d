/*
 * Draws a scrollable path of level buttons for the first subscription of the user held by
 * Details_Fragment_Store2. Each level is marked complete, incomplete or offer, and the current
 * level gets an animated ring and the user's avatar. initValuesForLoyaltyPath builds the path
 * through createMyButton and generateLoyaltyPath, then requests friends' levels and the user's
 * current level. When the level has risen, the avatar steps one level per 800 ms animation through
 * animateUserLevel and onAnimationEnd, and the path is then cleared and rebuilt. Tapping a level
 * opens a QR panel, a scratch card for offer levels, or a pop-up.
 */
package com.synolix.makemevip;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.winsontan520.WScratchView;

import constant.CustomUIConstants;
import constant.UserDefaults;

import extra.MyScratchCard;

import fragments.Details_Fragment_Store2;
import fragments.OfferLevelFragment;
import fragments.RoundedImageView;

import handler.EmpLevelRequestWSHandler;
import handler.FBFriendsLevelRequestWSHandler;

import java.util.ArrayList;
import java.util.HashMap;

import listner.EmpLevelRequestWSListener;
import listner.FBFriendsLevelRequestWSListener;

import modelclass.EmpAddLevelResponseData;
import modelclass.EmpLevelResponseData;
import modelclass.FBFriendLevel;
import modelclass.FBFriendsData;
import modelclass.FBFriendsLevelResponseData;
import modelclass.FBFriendsLevelResponseValueData;
import modelclass.LevelDetailsData;
import modelclass.SubscriptionData;
import modelclass.UserData;

/**
 * The activity is its own listener for level and friend taps, the avatar's translate animation,
 * both web-service callbacks, the scratch card and dialog buttons. Most state therefore lives in
 * fields that these callbacks share and change.
 */
@SuppressLint("UseSparseArrays")
public class LoyaltyPathFragment extends FragmentActivity implements FBFriendsLevelRequestWSListener, EmpLevelRequestWSListener,
																	 View.OnClickListener, Animation.AnimationListener, MyScratchCard.OnScratchListener, DialogInterface.OnClickListener {

	/**
	 * layoutForPath receives every generated view and is emptied with removeAllViews before each
	 * rebuild. layoutForOfferLevel holds the scratch card and layoutForScanLevel the QR panel;
	 * both start hidden.
	 */
	RelativeLayout layoutForOfferLevel, layoutForPath, layoutForScanLevel;
	ScrollView scrViewLoyaltyPath;
	ImageButton btnLogout, btnCloseScanLevelView, btnShareLevelOnFB, btnShareLevelonTwt;
	/**
	 * offerLevels holds the parsed level numbers of these entries in the same order, so an index
	 * found in offerLevels selects the matching description here.
	 */
	ArrayList<LevelDetailsData> arrOfferLevels;
	RoundedImageView btnMe;
	/**
	 * These digits sit between a level number and a friend index to form friend view ids.
	 * viewFacebookFriends splits an id on this text to get the level back.
	 */
	private static final int FACEBOOK_TAG_ID = 10000;
	ImageLoader imageLoader, imgLoader;	
	private DisplayImageOptions options;
	Button btnTmpNext, btnTmpPrev;	
	SubscriptionData selectedAppData;
	ImageView imgCurrRings, imgLevelQRCode;
	RelativeLayout.LayoutParams btnMeNextParams, btnMePrevParams;
	String strUserQRCode, strAppID, strAppName, cacheUserData, strOfferDesc, storeId, selectedAppForShare;
	/**
	 * userCurrLevel is the level drawn as current, and prevLevel is the level sent with the latest
	 * current-level request. jumps counts the animation steps already finished since prevLevel.
	 */
	int userCurrLevel, totalLevels, prevLevel, jumps, btnMeSize;
	/**
	 * isLayoutPopulate and isLayoutPopulateAnimation let the global-layout listeners act only
	 * once. isAlreadyDone records whether the tapped level is below the current one and picks the
	 * share wording.
	 */
	boolean isLayoutPopulate, isLayoutPopulateAnimation, isLayoutPopulateForFB, isFBFriendsExpand, isAlreadyDone, isFromMenu;
	UserData selectedResUserData;
	/**
	 * startX and startY mark where the next avatar move begins. They are read from btnMe on the
	 * first step and from the previous destination button after that.
	 */
	float moveX = 0f, moveY = 0f, startX = 0, startY = 0, startFromX, startFromY;
	/**
	 * Last scratched percentage, compared with 40 when the finger lifts.
	 */
	private float mPercentage;
	private WScratchView scratchView;
	private TextView percentageView;
	/**
	 * fbLevels runs parallel to arrFBFriends: entry k is the level of friend k. scrollY is the
	 * offset the path scrolls to after drawing.
	 */
	int []offerLevels; int []fbLevels; int scrollY, selectedLevelForShare;
	ArrayList<FBFriendLevel> arrFBFriends;
	/**
	 * Maps each level to the highest friend index placed there. For example, three friends on
	 * level 4 leave 4 → 2, so viewFacebookFriends rearranges indexes 0 to 2.
	 */
	HashMap<Integer, Integer> selectedFBLevelMax;
	boolean isLogoutCall = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_3_loyalty_path);
				
		// Created before initValuesForLoyaltyPath because generateLoyaltyPath writes into it.
		selectedFBLevelMax = new HashMap<Integer, Integer>();
		btnLogout			= (ImageButton) findViewById(R.id.btnLogoutFromLoyaltyPath);
		scrViewLoyaltyPath	= (ScrollView) findViewById(R.id.scrViewLoyaltyPath);
		layoutForPath		= (RelativeLayout) findViewById(R.id.relLayoutForPath);
		scratchView 		= (WScratchView) findViewById(R.id.scratch_view);
		layoutForScanLevel  = (RelativeLayout) findViewById(R.id.layoutForLevelQRCode);
		lblCurrTitle		= (TextView) findViewById(R.id.lblCurrLevelDetailsTitle);
		btnCloseScanLevelView = (ImageButton) findViewById(R.id.btnCloseScanLevelDetails);
		imgLevelQRCode		= (ImageView) findViewById(R.id.imgCurrLevelQRCode);
		btnShareLevelOnFB	= (ImageButton) findViewById(R.id.btnCurrLevelShareOnFB);
		btnShareLevelonTwt	= (ImageButton) findViewById(R.id.btnCurrLevelShareOnTwt);
		
		layoutForScanLevel.setVisibility(View.GONE);
		
		layoutForOfferLevel = (RelativeLayout) findViewById(R.id.layoutForLevelScratch);
		layoutForOfferLevel.setVisibility(View.GONE);
			
		scratchView.setScratchDrawable(getResources().getDrawable(R.drawable.img_scratch_screen));				
		scratchView.setOnScratchCallback(new WScratchView.OnScratchCallback() {
			@Override
			public void onScratch(float percentage) {
				updatePercentage(percentage);
				
			}

			@Override
			public void onDetach(boolean fingerDetach) {
				// Runs when the finger lifts. Above 40 percent the whole card is revealed and the
				// offer screen opens; at or below 40 the card stays partly scratched and nothing
				// else happens.
				if(mPercentage > 40) {
					scratchView.setScratchAll(true);
					updatePercentage(100.0f);
					
					//	 Open Gift Level Details
					Bundle b = new Bundle();
					b.putString("OfferQRCode", strUserQRCode);
					b.putString("OfferAppId", strAppID);
					b.putString("OfferAppName", strAppName);
					b.putString("OfferDesc",strOfferDesc);
					// These static UserDefaults fields carry the level held before the offer and
					// the fact that the offer screen was opened from here.
					UserDefaults.userLevelBeforeOfferLevel = userCurrLevel;
					UserDefaults.isFromOfferLevel = true;
					
					Intent i = new Intent(getApplicationContext(), OfferLevelFragment.class);
					i.putExtras(b);
					startActivity(i);						
				}
			}
		});
		
		// Starts at zero so a lift before any scratch cannot pass the 40 percent check.
		updatePercentage(0);
		imageLoader = ImageLoader.getInstance();
		
		// Used only for the QR image in selectedLevel. An empty URI, a failed load and the loading
		// state all show the same static QR placeholder.
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.showImageForEmptyUri(R.drawable.static_qr_code_without_logo)
			.showImageOnFail(R.drawable.static_qr_code_without_logo)
			.showImageOnLoading(R.drawable.static_qr_code_without_logo).build();
		
		// The launching intent must carry extras, or getExtras returns null and this line throws.
		// A missing storeid becomes an empty string.
		if(getIntent().getExtras().getString("storeid") != null)
			storeId = getIntent().getExtras().getString("storeid");
		else
			storeId = "";
		
		// A JsonParseException is only printed, and the screen keeps whatever was built before it.
		try {

			initValuesForLoyaltyPath();
			
		} catch (JsonParseException e) {
			
			e.printStackTrace();
		}
		btnLogout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes this screen only; logoutFromApp is not called here.
				finish();
			}
		});
		
		btnShareLevelOnFB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String statusMessage = "";
				String messageStatus = "";
				// isAlreadyDone, set by the last level tap, selects past-tense wording for levels
				// below the current one.
				if(isAlreadyDone) {
					statusMessage = "I've completed level: " + selectedLevelForShare + " in " + selectedAppForShare + " app using the " + getApplicationContext().getResources().getString(R.string.app_name) + " Android app.";
					messageStatus = statusMessage;
				}
				else {
					statusMessage = "I'm at level: " + selectedLevelForShare + " in " + selectedAppForShare + " app using the " + getApplicationContext().getResources().getString(R.string.app_name) + " Android app.";
					messageStatus = statusMessage;
				}
				
				Bundle params = new Bundle();
				params.putString("link", "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
				params.putString("name", getApplicationContext().getResources().getString(R.string.app_name)+" Android app");
				params.putString("caption", getApplicationContext().getResources().getString(R.string.app_name)+" Android app.");
				params.putString("description", messageStatus);
				
				layoutForScanLevel.setVisibility(View.GONE);
			}
		});
		
		btnShareLevelonTwt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String statusMessage = "";
				if(isAlreadyDone)
					statusMessage = "I've completed level: " + selectedLevelForShare + " in " + selectedAppForShare + " app using the " + getApplicationContext().getResources().getString(R.string.app_name) + " Android app.";
				else
					statusMessage = "I'm at level: " + selectedLevelForShare + " in " + selectedAppForShare + " app using the " + getApplicationContext().getResources().getString(R.string.app_name) + " Android app.";
				
				if(new CustomUIConstants().checkInternet(getApplicationContext()))
				{
					// Only when online, a message longer than 139 characters is cut to its first
					// 138. For example, a 150-character message keeps 138.
					if(statusMessage.length() > 139)
						statusMessage = statusMessage.substring(0, 138);
				}
				
				layoutForScanLevel.setVisibility(View.GONE);
			}
		});
		
		btnCloseScanLevelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				layoutForScanLevel.setVisibility(View.GONE);
				
				// The level is re-requested only when the panel showed the current level. The
				// reply animates the avatar if the server level is above userCurrLevel.
				if(new CustomUIConstants().checkInternet(getApplicationContext())) {
					if(!isAlreadyDone)
						getUserCurrentLevel(strAppID, selectedResUserData.getQrcode_id(), userCurrLevel);
				}
			}
		});
	}
	
	/**
	 * Reads the first subscription and derives the QR code, customer id, name and level numbers,
	 * then draws the path. When online it requests friends' levels, only if facebook_link is "yes"
	 * and the cached friend list is non-empty, and then the user's current level. onAnimationEnd
	 * calls it again to rebuild after an animation.
	 */
	public void initValuesForLoyaltyPath() throws JsonParseException {
		
		try {
			// If this throws, the error is printed and selectedResUserData keeps its earlier
			// value.
			selectedResUserData = Details_Fragment_Store2.selectedResUserData.getUser();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		// Only the first subscription is shown, and an empty subscription list throws here.
		selectedAppData = Details_Fragment_Store2.selectedResUserData.getSubscriptionData().get(0);
		
		selectedAppForShare = selectedAppData.getSubscriptionName();
		
		UserDefaults.isSeeMyCourse = false;
		arrOfferLevels = selectedAppData.getLevelDetails();		
		strUserQRCode = selectedAppData.getQrcode_id();
		strAppID	  = selectedAppData.getCustomerId();
		strAppName	  = selectedAppData.getSubscriptionName();
		
		offerLevels = new int[arrOfferLevels.size()];
		offerLevels = convertIntegers(arrOfferLevels);
		// The path ends at the last entry's level. For example, levels "3", "7" and "12" give 12
		// buttons. An empty level list throws ArrayIndexOutOfBoundsException here.
		totalLevels = offerLevels[offerLevels.length-1];		
		userCurrLevel = CustomUIConstants.validateInteger(selectedAppData.getLevel());
		
		UserDefaults.globUserQRCode = selectedAppData.getQrcode_id();

		// createMyButton must run first because generateLoyaltyPath adds btnMe beside the current
		// level.
		createMyButton();					
		
		//	Generate Loyalty Path based on the number of levels/progress bar...
		generateLoyaltyPath(totalLevels, userCurrLevel, offerLevels);
		
		if(new CustomUIConstants().checkInternet(getApplicationContext()) && selectedResUserData.getFacebook_link().equals("yes"))
		{
			if(UserDefaults.ARR_FB_FRIENDS != null && UserDefaults.ARR_FB_FRIENDS.size() > 0) {
				// Created before the request because the reply handler clears it and fills it.
				arrFBFriends = new ArrayList<FBFriendLevel>();
				getFacebookFriendsLevels(strAppID);
			}
		}
		
		//	call to get current user level details		
		if(new CustomUIConstants().checkInternet(getApplicationContext())) {
			// userCurrLevel is sent as the previous level so that the reply can be compared with
			// it.
			getUserCurrentLevel(strAppID, selectedResUserData.getQrcode_id(), userCurrLevel);						
		}
	}
	
	/**
	 * Parses each level string in list order. A non-numeric level throws NumberFormatException.
	 */
	public static int[] convertIntegers(ArrayList<LevelDetailsData> levels)
	{
	    int[] ret = new int[levels.size()];
	    for (int i=0; i < ret.length; i++)
	    {
	        ret[i] = Integer.parseInt (levels.get(i).getLevel());
	    }
	    return ret;
	}
	
	/**
	 * Clears the login flags and the MMV_Pref store, committing each edit synchronously. clear()
	 * then removes any keys that remain.
	 */
	public void logoutFromApp() {
		UserDefaults.isUserLoggedIn = false;
		UserDefaults.isUserExists = false;
		SharedPreferences prefs=getApplicationContext().getSharedPreferences("MMV_Pref", Context.MODE_PRIVATE);
		prefs.edit().remove("UserCacheObject").commit();
		prefs.edit().remove("UserCacheEmail").commit();
		prefs.edit().remove("UserCachePassword").commit();
		prefs.edit().clear().commit();
		
		((MainActivity)getApplicationContext()).backPressCalled(LoyaltyPathFragment.class.toString());		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Together with onPause, isUserExists is true only while this screen is in the foreground.
		UserDefaults.isUserExists = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		UserDefaults.isUserExists = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	/**
	 * A facebook_link of "yes" gives the styled background plus a profile image loaded by
	 * imageLoader; an empty or any other value gives the normal background. btnMeSize, read from
	 * friendsImageSize, becomes btnMe's width and height wherever it is positioned.
	 */
	public void createMyButton() {
		btnMe = new RoundedImageView(getApplicationContext(), null);
		if(selectedResUserData.getFacebook_link().equals("")) {
			btnMe.setBackgroundResource(R.drawable.img_btn_me_normal);
		} else if(selectedResUserData.getFacebook_link().equals("yes")) {
			btnMe.setBackgroundResource(R.drawable.img_btn_me_fb);
			imageLoader.displayImage(UserDefaults.getFBProficePic(selectedResUserData.getFacebookUserId()), btnMe);
		}
		else {
			btnMe.setBackgroundResource(R.drawable.img_btn_me_normal);
		}
		
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.img_btn_me_normal);
		btnMeSize = getResources().getDimensionPixelOffset(R.dimen.friendsImageSize);
		btnMe.setPadding(0, 0, 0, 5);
	}
	
	/**
	 * Creates buttons 1 to totalLevels whose view ids equal their level numbers, and the other
	 * methods find them with findViewById on that basis. Level 1 is aligned to the bottom and each
	 * later level sits ABOVE the one before. Each button is offset by one of six dimension pairs
	 * chosen by level % 6, so the pattern repeats every six levels.
	 */
	public void generateLoyaltyPath(int totalLevels, int currentLevel, int []offerLevels) {
		LayoutParams btnLayoutParams;		
		Typeface customFontRegula;
		Button btnLevel;
		int x = 0, y = 0;			
		
		BitmapDrawable bdBGImg = (BitmapDrawable) getResources().getDrawable(R.drawable.img_loyalty_path);
		int img_height = bdBGImg.getBitmap().getHeight();
		
		// The background height is the image height × (totalLevels / 6 + 1) using integer
		// division. For example, both 18 and 20 levels give 4 image heights.
		int no_of_slots = (totalLevels / 6) + 1;
		
		img_height *= no_of_slots;						
		layoutForPath.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, img_height));
		
		for(int i=1; i<=totalLevels; i++)		//	Generate the Button for each level
		{	
			btnLevel = new Button(getApplicationContext());
			btnLevel.setId(i);
			btnLevel.setText(i + "");
			btnLevel.setTextColor(Color.WHITE);
			btnLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			
			customFontRegula = null;
			btnLevel.setTypeface(customFontRegula);
			
			btnLevel.setGravity(Gravity.CENTER|Gravity.BOTTOM);
			btnLevel.setPadding(0, 0, 0, 5);
			
			//	Mark level as complete, incomplete or offer
			if(i>=currentLevel) {
				btnLevel.setBackgroundResource(R.drawable.img_level_imcomplete);
				for(int j=0; j<offerLevels.length; j++) {
					if(i == offerLevels[j]) {
						btnLevel.setBackgroundResource(R.drawable.img_level_offer);
						break;
					}
				}
			}
			else
				btnLevel.setBackgroundResource(R.drawable.img_level_complete);
			
			// Because i starts at 1, the remainder is always 0 to 5 and the default case is never
			// taken. Levels 6 and 12 both use case 0.
			switch (i%6) {
			case 0:
				x = getResources().getDimensionPixelOffset(R.dimen.case_level0_x);
				y = getResources().getDimensionPixelOffset(R.dimen.case_level0_y);				
				
				break;
				
			case 1:
				x = getResources().getDimensionPixelOffset(R.dimen.case_level1_x);
				y = getResources().getDimensionPixelOffset(R.dimen.case_level1_y);
				break;
				
			case 2:
				x = getResources().getDimensionPixelOffset(R.dimen.case_level2_x);
				y = getResources().getDimensionPixelOffset(R.dimen.case_level2_y);
				break;
				
			case 3:
				x = getResources().getDimensionPixelOffset(R.dimen.case_level3_x);
				y = getResources().getDimensionPixelOffset(R.dimen.case_level3_y);
				break;
				
			case 4:
				x = getResources().getDimensionPixelOffset(R.dimen.case_level4_x);
				y = getResources().getDimensionPixelOffset(R.dimen.case_level4_y);
				break;
				
			case 5:
				x = getResources().getDimensionPixelOffset(R.dimen.case_level5_x);
				y = getResources().getDimensionPixelOffset(R.dimen.case_level5_y);
				break;

			default:				
				break;
			}
			
			btnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The ABOVE rule works because level i-1 was added in the previous iteration.
			if(i==1)
				btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			else
				btnLayoutParams.addRule(RelativeLayout.ABOVE, ((Button)layoutForPath.findViewById(i-1)).getId());
			
			btnLayoutParams.setMargins(x, y, 0, 0);
			btnLevel.setLayoutParams(btnLayoutParams);

			btnLevel.setOnClickListener(this);
			
			layoutForPath.addView(btnLevel);
			
			if(i==currentLevel) {
				BitmapDrawable bdBGRings = (BitmapDrawable) getResources().getDrawable(R.drawable.img_rings_1);
				int rings_width = bdBGRings.getBitmap().getWidth();
				
				BitmapDrawable bdBGLevelBtn = (BitmapDrawable) getResources().getDrawable(R.drawable.img_level_complete);
				int btn_curr_width = bdBGLevelBtn.getBitmap().getWidth();
				
				RelativeLayout.LayoutParams imgRingsLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imgCurrRings = new ImageView(getApplicationContext());
				imgCurrRings.setBackgroundResource(android.R.color.transparent);
				imgCurrRings.setScaleType(ScaleType.FIT_CENTER);
				imgCurrRings.setImageResource(R.drawable.level_rings);
				
				// The level_rings resource must be an AnimationDrawable for this cast to succeed.
				AnimationDrawable animationDrawableRings = (AnimationDrawable) imgCurrRings.getDrawable();				
                animationDrawableRings.start();
				
				if(i==1)
					imgRingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				else
					imgRingsLayoutParams.addRule(RelativeLayout.ABOVE, ((Button)layoutForPath.findViewById(i-1)).getId());
				
				// Centres the rings on the button. With rings 90 px wide and a button 60 px wide,
				// the left margin is x - 15.
				imgRingsLayoutParams.setMargins(x - ((rings_width - btn_curr_width)/2), y, 0, 0);
				imgCurrRings.setLayoutParams(imgRingsLayoutParams);
				layoutForPath.addView(imgCurrRings);				
				
				RelativeLayout.LayoutParams btnMeParams = new RelativeLayout.LayoutParams(btnMeSize, btnMeSize);
				btnMeParams.addRule(RelativeLayout.RIGHT_OF, ((Button)layoutForPath.findViewById(i)).getId());
				// findViewById(i-1) finds nothing for level 1, but btnTmp is read only in the else
				// branch, where i > 1.
				final Button btnTmp = (Button) layoutForPath.findViewById(i-1);
				if(i==1)
					btnMeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				else
					btnMeParams.addRule(RelativeLayout.ABOVE, btnTmp.getId());
				btnMeParams.setMargins(5, (y+2), 0, (btnMeSize/2));
				btnMe.setLayoutParams(btnMeParams);
				layoutForPath.addView(btnMe);	
				
				// scrollY is computed once, on the first layout, as btnMe's top minus twice its
				// height. Later rebuilds keep the value set by onAnimationEnd instead.
				btnMe.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
					@Override  
					public void onGlobalLayout() {
						if(!isLayoutPopulate) {
							scrollY = btnMe.getTop() - btnMe.getHeight()*2;
							isLayoutPopulate = true;
						}
					}  
				});
			}
			
			if(fbLevels != null)
			{				
				// Every rebuild resets this, so the first tap on a friend uses the two-column
				// layout.
				isFBFriendsExpand = false;
				
				int frnd = 0;
				
				for(int fb=0; fb<fbLevels.length; fb++)
				{
					if(i == fbLevels[fb]) 
					{
						int fbFrndTag = Integer.parseInt(i+"" + FACEBOOK_TAG_ID + frnd+"");		//	The tag between level and friend index keeps
																								//	the ID from clashing with the level button IDs
						
						if((RoundedImageView) layoutForPath.findViewById(fbFrndTag) != null)
						{
							frnd++;
							fbFrndTag = Integer.parseInt(i+"" + FACEBOOK_TAG_ID + frnd+"");	
						}
						else
						{
							frnd=0;
							fbFrndTag = Integer.parseInt(i+"" + FACEBOOK_TAG_ID + frnd+"");
						}
						
						BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.img_btn_fb_frnd);
						int btn_width = getResources().getDimensionPixelOffset(R.dimen.friendsImageSize);							
						RoundedImageView btnFBFrnd = new RoundedImageView(getApplicationContext());
						btnFBFrnd.setId(fbFrndTag);
						btnFBFrnd.setScaleType(ScaleType.FIT_XY);
						btnFBFrnd.setOnClickListener(this);
						
						btnFBFrnd.setBackgroundResource(R.drawable.img_btn_fb_frnd);
						// arrFBFriends and fbLevels are built in the same order from the same
						// reply, so fb indexes both.
						imageLoader.displayImage(arrFBFriends.get(fb).getFrndPic(), btnFBFrnd);
						
						android.widget.RelativeLayout.LayoutParams btnFBParams = new RelativeLayout.LayoutParams(btn_width, btn_width);
						
						btnFBParams.addRule(RelativeLayout.LEFT_OF, ((Button)layoutForPath.findViewById(i)).getId());
						Button btnTmp = (Button) layoutForPath.findViewById(i-1);
						if(i==1)
							btnFBParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
						else
							btnFBParams.addRule(RelativeLayout.ABOVE, btnTmp.getId());
						
						// Each later friend shifts left by a quarter width. With btn_width 40 and
						// frnd 2, the left margin is x - 60.
						btnFBParams.setMargins(x - ((btn_width*frnd)/4 + btn_width), y, 10, btn_width/2);
						btnFBFrnd.setLayoutParams(btnFBParams);
						
						layoutForPath.addView(btnFBFrnd);
						
						// Overwritten for each friend found, so it ends at the highest index for
						// the level.
						selectedFBLevelMax.put(i, frnd);
					}
				}
				
			}
		}
		
		// Posted to the ScrollView's queue rather than run at once. It scrolls to scrollY.
		scrViewLoyaltyPath.post(new Runnable() {          
			 public void run() {             
				 scrViewLoyaltyPath.smoothScrollTo(0, scrollY);          
			 }  
		});		
	}

	@Override
	public void onClick(View v) {
		
		if(v instanceof Button) {
			int userClickedLevel = ((Button) v).getId();
			selectedLevelForShare = userClickedLevel;
			
			if(userClickedLevel<userCurrLevel) {
				
				isAlreadyDone = true;
				displayDoneLevelDetails();
			}
			else if(userClickedLevel==userCurrLevel) {
				
				isAlreadyDone = false;
				selectedLevel(userClickedLevel);
			}
			else {
				
				boolean isOffer = false;
				int index = 0;
				
				for(int j=0; j<offerLevels.length; j++) {
					if(userClickedLevel == offerLevels[j]) {
						isOffer = true;
						index = j;
						break;
					}
				}
				
				if(isOffer) {
					String message = "<b>" + getResources().getString(R.string.gift_level) + "</b><br>";
					// The description is parsed twice so that HTML stored escaped is rendered.
					// "&lt;b&gt;Gift&lt;/b&gt;" becomes the text "<b>Gift</b>" on the first pass
					// and a bold "Gift" on the second.
					message += CustomUIConstants.noTrailingwhiteLines(Html.fromHtml(Html.fromHtml(arrOfferLevels.get(index).getDescription()).toString()));
					
					showePopUp(message);
				}
				else {
					String message = "<b>" + getResources().getString(R.string.level_locked) + "</b><br>" + getResources().getString(R.string.validate_previous_level);
					
					showePopUp(message);
				}
			}
		}
		else if(v instanceof RoundedImageView)
		{
			int fbClickedLevel = (((RoundedImageView)v).getId());			
			viewFacebookFriends(fbClickedLevel);
		}
	}	
	
	/**
	 * For an offer level, the description is stored for the OfferLevelFragment extras and the
	 * scratch card is shown. Otherwise the QR panel loads uploads/users/<qrcode>.png through
	 * options.
	 */
	public void selectedLevel(int selLevel) {
		
		boolean isOffer = false;
		int index = 0;
		
		for(int j=0; j<offerLevels.length; j++) {
			if(selLevel == offerLevels[j]) {
				isOffer = true;
				index = j;
				break;
			}
		}
		
		if(isOffer) {
			strOfferDesc = arrOfferLevels.get(index).getDescription();
			layoutForOfferLevel.setVisibility(View.VISIBLE);
		}
		else {
			layoutForScanLevel.setVisibility(View.VISIBLE);
			
			String url = CallUrlList.SearverMainUrl+"uploads/users/" + selectedResUserData.getQrcode_id()+".png";						
			imageLoader.displayImage(url, imgLevelQRCode, options);
		}
	}
	
	TextView lblCurrTitle;
	
	/**
	 * Reuses the QR panel with the done image and the already-passed title.
	 */
	public void displayDoneLevelDetails() {
		
		imgLevelQRCode.setImageResource(R.drawable.img_scan_level_done);
		lblCurrTitle.setText(R.string.already_passed_level);		
		layoutForScanLevel.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Recovers the level from the tapped id, takes the friend count as the highest index + 1, and
	 * re-lays out every friend of that level. Each call switches between the overlapped stack and
	 * the two-column layout.
	 */
	public void viewFacebookFriends(int fbFrndId) {
		
		String strFbId = fbFrndId+"";
		
		// For example, "4100001".split("10000") gives ["4", "1"], so the level is 4.
		int selectedFBLevel = Integer.parseInt(strFbId.split(FACEBOOK_TAG_ID+"")[0]);
		int selectedFBFriends = selectedFBLevelMax.get(selectedFBLevel)+1;
		Button btnLevel = (Button) layoutForPath.findViewById(selectedFBLevel);
		
		int selectedXForFBFriends = btnLevel.getLeft();
		int selectedYForFBFriends = btnLevel.getTop() - 10;
		int bttmMrgn = 0;
		
		for(int fb=0; fb<selectedFBFriends; fb++)
		{					
			String fbTag = selectedFBLevel+"" + FACEBOOK_TAG_ID + fb;
			int fbFrndTag = Integer.parseInt(fbTag);
			RoundedImageView btnFBFrnd = (RoundedImageView) layoutForPath.findViewById(fbFrndTag);					
			
			BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.img_btn_fb_frnd);
			int btn_width = getResources().getDimensionPixelOffset(R.dimen.friendsImageSize);							
			android.widget.RelativeLayout.LayoutParams btnFBParams = new RelativeLayout.LayoutParams(btn_width, btn_width);
			btnFBFrnd.setScaleType(ScaleType.FIT_XY);
			
			btnFBParams.addRule(RelativeLayout.LEFT_OF, ((Button)layoutForPath.findViewById(selectedFBLevel)).getId());
			Button btnTmp = (Button) layoutForPath.findViewById(selectedFBLevel-1);
			if(selectedFBLevel==1)
				btnFBParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			else
				btnFBParams.addRule(RelativeLayout.ABOVE, btnTmp.getId());
			
			// The overlapped stack repeats generateLoyaltyPath's quarter-width offsets, measured
			// from the button's current left edge.
			if(isFBFriendsExpand) {
				btnFBParams.setMargins(selectedXForFBFriends - ((btn_width*fb)/4 + btn_width), selectedYForFBFriends, 10, btn_width/2);					
				btnFBFrnd.setLayoutParams(btnFBParams);
			}
			else {
				// In the two-column layout, even indexes sit one width left and odd indexes two
				// widths left. The bottom margin starts at half a width and changes by one width
				// after each odd index: it grows for level 1 and shrinks otherwise. With width 40,
				// indexes 0 and 1 get 20 and indexes 2 and 3 get -20.
				int x = btn_width + (fb%2 * btn_width);					
				
				if(fb==0) {
					bttmMrgn = btn_width/2;
				}
				
				btnFBParams.setMargins(selectedXForFBFriends - x, selectedYForFBFriends, 10, bttmMrgn);
				
				btnFBFrnd.setLayoutParams(btnFBParams);
				
				if(fb%2==1) {
					if(selectedFBLevel==1)
						bttmMrgn += btn_width;
					else
						bttmMrgn -= btn_width;
				}
			}
		}
		
		isFBFriendsExpand = !isFBFriendsExpand;
	}
	
	/**
	 * Performs one step; callers always pass destLevel = srcLevel + 1, so jumpLevels is 1 and the
	 * first switch uses srcLevel % 6. btnMe is placed beside the source button. On the next layout
	 * it is translated to the destination button's right edge and vertical middle.
	 */
	public void animateUserLevel(int srcLevel, int destLevel) {
		
		int jumpLevels = (destLevel-srcLevel);
		
		if(jumpLevels > 0) {
			int y = 0;
			
			switch (((destLevel - jumpLevels)%6)) {
			case 0:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level0_y);				
				break;
				
			case 1:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level1_y);
				break;
				
			case 2:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level2_y);
				break;
				
			case 3:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level3_y);
				break;
				
			case 4:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level4_y);
				break;
				
			case 5:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level5_y);
				break;

			default:				
				break;
			}
			
			RelativeLayout.LayoutParams btnMePrevParams = new RelativeLayout.LayoutParams(btnMeSize, btnMeSize);
			btnMePrevParams.addRule(RelativeLayout.RIGHT_OF, ((Button)layoutForPath.findViewById(srcLevel)).getId());
			
			Button btnTmpPrev1 = (Button) layoutForPath.findViewById(srcLevel-1);				
			if(srcLevel==1)
				btnMePrevParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			else
				btnMePrevParams.addRule(RelativeLayout.ABOVE, btnTmpPrev1.getId());				
			
			btnMePrevParams.setMargins(5, y, 0, 20);
			
			btnMe.setLayoutParams(btnMePrevParams);			
			
			// Only the first step reads its start from btnMe. Later steps start where the previous
			// move ended.
			if(jumps==0) {
				startX = btnMe.getLeft();
				startY = btnMe.getTop();
			}		
			
			//	Next Move
			switch ((destLevel % 6)) {
			
			case 0:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level0_y);				
				break;
				
			case 1:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level1_y);
				break;
				
			case 2:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level2_y);
				break;
				
			case 3:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level3_y);
				break;
				
			case 4:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level4_y);
				break;
				
			case 5:
				y = getResources().getDimensionPixelOffset(R.dimen.case_level5_y);
				break;

			default:				
				break;
			}
			
			btnMeNextParams = new RelativeLayout.LayoutParams(btnMeSize, btnMeSize);
			btnTmpNext = (Button) layoutForPath.findViewById(destLevel);				
			btnMeNextParams.addRule(RelativeLayout.RIGHT_OF, btnTmpNext.getId());
			
			final Button btnTmpNext1 = (Button) layoutForPath.findViewById(destLevel-1);
			btnMeNextParams.addRule(RelativeLayout.ABOVE, btnTmpNext1.getId());
			
			btnMeNextParams.setMargins(5, y, 0, 20);				
			
			// These are relative distances. For example, a destination right edge at 300 with
			// startX 200 gives moveX = 100.
			moveX = (btnTmpNext.getLeft()+btnTmpNext.getWidth() - startX);
			moveY = (btnTmpNext.getTop()+(btnTmpNext.getHeight()/2) - startY);											
						
			// The listener stays registered and fires on later layouts. The flag limits it to one
			// animation start per step.
			btnTmpNext.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
				@Override  
				public void onGlobalLayout() {
					if(!isLayoutPopulateAnimation) {
						
						TranslateAnimation trans = new TranslateAnimation(
								Animation.ABSOLUTE, 0.0f,
								Animation.ABSOLUTE, moveX,
								Animation.ABSOLUTE, 0.0f,
								Animation.ABSOLUTE, moveY);
						trans.setInterpolator(new LinearInterpolator());
						trans.setDuration(800);
						trans.setAnimationListener(LoyaltyPathFragment.this);
						// With fill disabled, btnMe is drawn back at its layout position after 800
						// ms, and onAnimationEnd then moves it.
						trans.setFillEnabled(false);
						
						btnMe.startAnimation(trans);
						
						startX = btnTmpNext.getLeft()+btnTmpNext.getWidth();
						startY = btnTmpNext.getTop()+(btnTmpNext.getHeight()/2);
						
						isLayoutPopulateAnimation = true;
					}
				}  
			});
		}		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {

		// For example, prevLevel 3 with server level 5: the first end reaches 4 and jumps becomes
		// 1. Since 1 < 2, level 3 is marked complete and the step 4 → 5 starts. The second end
		// reaches 5, jumps becomes 2, and the final branch runs.
		int reachedLevel = prevLevel + jumps + 1;
		int y = 0;
		
		switch ((reachedLevel % 6)) {
		
		case 0:
			y = getResources().getDimensionPixelOffset(R.dimen.case_level0_y);				
			break;
			
		case 1:
			y = getResources().getDimensionPixelOffset(R.dimen.case_level1_y);
			break;
			
		case 2:
			y = getResources().getDimensionPixelOffset(R.dimen.case_level2_y);
			break;
			
		case 3:
			y = getResources().getDimensionPixelOffset(R.dimen.case_level3_y);
			break;
			
		case 4:
			y = getResources().getDimensionPixelOffset(R.dimen.case_level4_y);
			break;
			
		case 5:
			y = getResources().getDimensionPixelOffset(R.dimen.case_level5_y);
			break;

		default:				
			break;
		}
		
		btnMeNextParams = new RelativeLayout.LayoutParams(btnMeSize, btnMeSize);
		btnTmpNext = (Button) layoutForPath.findViewById(reachedLevel);				
		btnMeNextParams.addRule(RelativeLayout.RIGHT_OF, btnTmpNext.getId());
		
		final Button btnTmpNextBelow = (Button) layoutForPath.findViewById(reachedLevel-1);
		btnMeNextParams.addRule(RelativeLayout.ABOVE, btnTmpNextBelow.getId());
		
		btnMeNextParams.setMargins(5, y, 0, 20);
		
		jumps++;
		
		if(jumps<(userCurrLevel-prevLevel)) {
			
			btnTmpNextBelow.setBackgroundResource(R.drawable.img_level_complete);
			
			isLayoutPopulateAnimation = false;
			
			animateUserLevel(prevLevel+jumps, prevLevel+jumps+1);
		}
		else {
			// The final step places btnMe and the rings, and scrolls toward the level above the
			// current one, or the current level when it is the top. It then clears and rebuilds
			// everything from the updated subscription data.
			btnMe.setLayoutParams(btnMeNextParams);
			
			BitmapDrawable bdBGRings = (BitmapDrawable) getResources().getDrawable(R.drawable.img_rings_1);
			int rings_width = bdBGRings.getBitmap().getWidth();
			
			BitmapDrawable bdBGLevelBtn = (BitmapDrawable) getResources().getDrawable(R.drawable.img_level_complete);
			int btn_curr_width = bdBGLevelBtn.getBitmap().getWidth();
			
			RelativeLayout.LayoutParams imgRingsLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);														
			imgRingsLayoutParams.addRule(RelativeLayout.ABOVE, ((Button)layoutForPath.findViewById(userCurrLevel-1)).getId());
			Button btnTmpScrollPosition = (Button) layoutForPath.findViewById(userCurrLevel+1);
			if(btnTmpScrollPosition == null)
				btnTmpScrollPosition = (Button) layoutForPath.findViewById(userCurrLevel);
			scrollY = btnTmpScrollPosition.getTop();
			
			imgRingsLayoutParams.setMargins(5 - ((rings_width - btn_curr_width)/2), y, 0, 0);
			imgCurrRings.setLayoutParams(imgRingsLayoutParams);
			
			isLayoutPopulateAnimation = true;
			
			layoutForPath.removeAllViews();
			
			try {
							
				// The rebuild requests the current level again with userCurrLevel as the previous
				// level. If the server reports the same level, no further animation starts.
				initValuesForLoyaltyPath();
				
			} catch (JsonParseException e) {
				
				e.printStackTrace();
			}			
		}		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {			
	}

	@Override
	public void onAnimationStart(Animation animation) {			
	}
	
	public void getUserCurrentLevel(String Cid, String userid, int _prevLevel) {
		
		// Stored before the request so that getEmpLevelDataDetails can compare the reply with it.
		prevLevel = _prevLevel;			
		
		if(new CustomUIConstants().checkInternet(getApplicationContext())) {
			// The customer id and QR code id are appended as query values without encoding.
			new EmpLevelRequestWSHandler(this,getApplicationContext()).getUserLevelDetails( CallUrlList.SearverMainUrl + "/web_services/get_user_current_level.json?customer_id=" + Cid + "&qrcode_id=" + userid, null);
		}
	}

	/**
	 * Stores the new level in userCurrLevel and writes it, with the level list, into the
	 * subscription object taken in initValuesForLoyaltyPath. Animation starts only when the level
	 * rose; an equal or lower level just updates those fields and leaves the path as drawn. err is
	 * not read.
	 */
	@Override
	public void getEmpLevelDataDetails(EmpLevelResponseData levelData,	Exception err) {
		
		userCurrLevel = Integer.parseInt(levelData.getData().getLevel());												
		
		selectedAppData.setLevel(levelData.getData().getLevel());
		selectedAppData.setLevelDetails(levelData.getData().getLevelData());
		
		if(userCurrLevel>prevLevel) {
			jumps = 0;
			isLayoutPopulateAnimation = false;			
			
			animateUserLevel(prevLevel + jumps, prevLevel + jumps + 1);
		}
	}

	@Override
	public void addEmpLevelDataDetails(EmpAddLevelResponseData levelData,Exception err) {
	}
		
	/**
	 * Joins the cached friend ids with commas, for example "a", "b", "c" → "a,b,c". No request is
	 * made when the list is null or empty.
	 */
	public void getFacebookFriendsLevels(String Cid) {
		
		String strFBIds = "";
		if(UserDefaults.ARR_FB_FRIENDS != null)
		{
			for(FBFriendsData fbFrnd : UserDefaults.ARR_FB_FRIENDS)
			{
				if(strFBIds.length() == 0)
					strFBIds = fbFrnd.getId();
				else
					strFBIds = strFBIds + "," + fbFrnd.getId();
			}
		}
		
		if(strFBIds.length()>0) {
			if(new CustomUIConstants().checkInternet(getApplicationContext())) {
				
				FBFriendsLevelRequestWSHandler fbFrndReqWS = new FBFriendsLevelRequestWSHandler(this,this);
				fbFrndReqWS.getFBFriendsLevel( CallUrlList.SearverMainUrl + "web_services/getFriendsLevelList.json?customer_id=" + Cid + "&fb_ids=" + strFBIds, null);
			}			
		}
	}
	
	/**
	 * Parses the reply in order, so entry k is the level of friend k. A non-numeric level throws
	 * NumberFormatException.
	 */
	public static int[] convertFBIntegers(ArrayList<FBFriendsLevelResponseValueData> levels)
	{
	    int[] ret = new int[levels.size()];
	    for (int i=0; i < ret.length; i++)
	    {
	        ret[i] = Integer.parseInt (levels.get(i).getLevel());
	    }
	    return ret;
	}
	
	/**
	 * Opens the offer screen with the same extras and flags as the scratch view's finger-lift
	 * handler.
	 */
	@Override
	public void onScratchLimit() {		
		
		//	 Open Gift Level Details
		Bundle b = new Bundle();
		b.putString("OfferQRCode", strUserQRCode);
		b.putString("OfferAppId", strAppID);
		b.putString("OfferAppName", strAppName);
		b.putString("OfferDesc",strOfferDesc);
		UserDefaults.userLevelBeforeOfferLevel = userCurrLevel;
		UserDefaults.isFromOfferLevel = true;
		
		Intent i = new Intent(getApplicationContext(), OfferLevelFragment.class);
		i.putExtras(b);
		startActivity(i);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only a button labelled not_now cancels the dialog; add_it and any other label do
		// nothing.
		if(!((AlertDialog) dialog).getButton(which).getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_it)))
		{
			if(((AlertDialog) dialog).getButton(which).getText().toString().equalsIgnoreCase(getResources().getString(R.string.not_now)))
				dialog.cancel();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * When the reply has no error, refills arrFBFriends and fbLevels, clears the path and redraws
	 * it so friend avatars appear. Any exception, such as a non-numeric level, is dropped without
	 * a message.
	 */
	@Override
	public void getFBFriendLevelDetails(FBFriendsLevelResponseData fbFrndData,Exception err) {
		
		try {
			if(err == null && fbFrndData != null ) {
		
				arrFBFriends.clear();
				
				ArrayList<FBFriendsLevelResponseValueData> arrFrnds = fbFrndData.getData();
				
				for(int i=0; i<arrFrnds.size(); i++) {
					FBFriendLevel fbLevel = new FBFriendLevel();
					
					FBFriendsLevelResponseValueData fbLevelData = arrFrnds.get(i);
					
					fbLevel.setFrndLevel(Integer.parseInt(fbLevelData.getLevel()));
					// The picture field receives the user id string from the reply, and
					// generateLoyaltyPath passes it unchanged to the image loader.
					fbLevel.setFrndPic(fbLevelData.getFacebookUserId());
							
					arrFBFriends.add(fbLevel);
				}
				
				fbLevels = convertFBIntegers(arrFrnds);
				
				layoutForPath.removeAllViews();
				
				generateLoyaltyPath(totalLevels, userCurrLevel, offerLevels);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Shows an HTML-formatted message with a single OK button that only dismisses the dialog.
	 */
	private void showePopUp(String msg)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoyaltyPathFragment.this);
		
		alertDialog.setMessage(Html.fromHtml(msg));
		
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});

		AlertDialog dialog = alertDialog.show();
		
		// The message TextView can be found only after show() has built the dialog, so centring
		// happens here.
		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
	}
	
	protected void updatePercentage(float percentage) {
		// onDetach reads this stored value for its 40 percent check.
		mPercentage = percentage;
		
		@SuppressWarnings("unused")
		final String percentageText = String.format("%.2f", percentage) + " %";
	}
}
