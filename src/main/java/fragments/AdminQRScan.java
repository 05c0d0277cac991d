/*
 * Opens the camera, shows a live preview and passes each preview frame to a ZBar scanner. On the
 * first frame that yields a symbol it stops the preview and requests a level lookup for the
 * logged-in ID and the scanned code. The answer arrives in getEmpLevelDataDetails, which works out
 * whether the current level is an offer level or how many levels remain to the next one, then
 * opens EmpLevelScanDetailsFragment with those values. Failures show a toast and call
 * restartPreview so scanning resumes. mCamera and previewing are shared by the lifecycle methods
 * and the callbacks: onPause and onDestroy release the camera, and onResume reopens it.
 */
package fragments;

import CallUrl.CallUrlList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import handler.EmpLevelRequestWSHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.util.ArrayList;

import listner.EmpLevelRequestWSListener;

import modelclass.EmpAddLevelResponseData;
import modelclass.EmpLevelResponseData;
import modelclass.EmpLevelResponseValueData;
import modelclass.LevelDetailsData;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class AdminQRScan  extends FragmentActivity implements EmpLevelRequestWSListener 
{
	SharedPreferences LatLong,loginSession;
	ProgressDialog mProgressDialog;
	Button scanButton,btnScan;
	ImageView backButton;
	TextView scanText;
	RelativeLayout upperLayout;
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	int code=0;
	int msg=0;
	/**
	 * Last decoded code, trimmed with spaces removed; read again in getEmpLevelDataDetails when
	 * building the details intent.
	 */
	String scannedCode;

	static {
		// Loads the native iconv library when the class is first initialised, before the ZBar
		// scanner created in onCreate is used.
		System.loadLibrary("iconv");
	}

	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;

	ImageScanner scanner;

	/**
	 * True while frames should be scanned and autofocus repeated; cleared on a decode and on
	 * release, set again by restartPreview and onResume.
	 */
	private boolean previewing = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.admin_qrscan);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		upperLayout = (RelativeLayout) findViewById(R.id.upperLayout);
		upperLayout.setVisibility(View.VISIBLE);

		backButton = (ImageView) findViewById(R.id.backButton);
		btnScan = (Button) findViewById(R.id.btnScanLevel);

		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);

		autoFocusHandler = new Handler();
		mCamera = getCameraInstance();

		scanner = new ImageScanner();
		// A density of 3 on both axes makes ZBar sample every third row and column, which is
		// faster than scanning every pixel line.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		// CameraPreview gets both callbacks, so frames reach previewCb and focus results reach
		// autoFocusCB.
		mPreview = new CameraPreview(getApplicationContext(), mCamera, previewCb, autoFocusCB);
		FrameLayout preview =(FrameLayout)findViewById(R.id.cameraPreview);
		preview.addView(mPreview);

		SVG btnback1 = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
		backButton.setImageDrawable(btnback1.createPictureDrawable());

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		// Pending autofocus posts are dropped before the camera is released.
		autoFocusHandler.removeCallbacks(doAutoFocus);
		releaseCamera();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// mCamera is null only after releaseCamera, so this rebuilds the preview just after a
		// pause; removeAllViews keeps a single preview in the frame.
		if (mCamera == null) {
			mCamera = getCameraInstance();
			previewing = true;
			mPreview = new CameraPreview(getApplicationContext(), mCamera, previewCb, autoFocusCB);
			FrameLayout preview =(FrameLayout)findViewById(R.id.cameraPreview);
			preview.removeAllViews();
			preview.addView(mPreview);
		}
	}

	/**
	 * Resumes scanning after a failed lookup: reattaches previewCb (detached on decode), restarts
	 * the preview and restarts the autofocus loop.
	 */
	private void restartPreview() 
	{
		if (mCamera != null) {
			autoFocusHandler.removeCallbacks(doAutoFocus);
			mCamera.setPreviewCallback(previewCb);
			mCamera.startPreview();
			previewing = true;
			mCamera.autoFocus(autoFocusCB);
		}
	}
	/**
	 * Camera.open() opens the first back-facing camera; any exception is swallowed and null is
	 * returned.
	 */
	public static Camera getCameraInstance(){
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e){
		}
		return c;
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		releaseCamera();
	}

	private void releaseCamera() 
	{
		if (mCamera != null){
			// previewing is cleared and the frame callback detached before release, and mCamera is
			// nulled so onResume knows to reopen.
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	private Runnable doAutoFocus = new Runnable() 
	{
		public void run() {
			// Refocuses only while previewing, so the loop ends once a code is decoded.
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback()
	{

		public void onPreviewFrame(byte[] data, Camera camera) 
		{
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// "Y800" is 8-bit greyscale; the default NV21 preview data starts with width*height
			// luminance bytes, which ZBar reads as that image.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);

			// scanImage returns the number of symbols found; on a hit, frames stop so nothing else
			// is decoded while the lookup runs.
			if (result != 0) 
			{
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				SymbolSet syms = scanner.getResults();
				for (Symbol sym : syms) 
				{
					// Example: " AB 12 " becomes "AB12". Each symbol triggers its own request, and
					// scannedCode keeps the last one.
					scannedCode = sym.getData().toString().trim();	
					scannedCode=scannedCode.replaceAll(" ", "");
					String user_id = loginSession.getString("ID", null);
					getUserCurrentLevel(user_id, scannedCode.toString());
				}
			}
		}
	};
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() 
	{
		public void onAutoFocus(boolean success, Camera camera) 
		{
			// Reposts after 1000 ms whether focus succeeded or not, giving a continuous focus loop
			// with doAutoFocus.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};
	
	public void getUserCurrentLevel(String Cid,String qrcodeid)
	{
		// Without a connection, a toast is shown and the preview restarts instead of sending a
		// request.
		if(new CustomUIConstants().checkInternet(getApplicationContext()))
		{
			EmpLevelRequestWSHandler call_req = new EmpLevelRequestWSHandler(AdminQRScan.this,getApplicationContext());
			// Values are appended as-is, with no URL encoding.
			String url= CallUrlList.SearverMainUrl+"/web_services/get_user_current_level.json?customer_id="+Cid+"&qrcode_id="+qrcodeid;
			// The handler was given this activity as listener, so the result comes back through
			// getEmpLevelDataDetails.
			call_req.getUserLevelDetails(url,null);
		}
		else
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
			restartPreview();
		}
	}
	@Override
	public void getEmpLevelDataDetails(EmpLevelResponseData levelData,Exception error)
	{
		if(levelData!=null)
		{
			try
			{   
				EmpLevelResponseValueData d = levelData.getData();
				int userCurrLevel = Integer.parseInt(levelData.getData().getLevel());
				String user_name = d.getUser_name();
				String user_next_offer = "0";
				boolean isOffer = false;
				String user_id = loginSession.getString("ID", null);


				LevelDetailsData offerLevel = null;

				ArrayList<LevelDetailsData> arrOfferLevels = levelData.getData().getLevelData();

				// Stops at the first level equal to or above the current one. Example: current 3,
				// levels 2,5,8: 2 is skipped, 5 gives next offer "2". Current 5 matches and sets
				// offerLevel. Current 9 leaves isOffer false and next offer "0".
				for(int i = 0 ; i<arrOfferLevels.size();i++)
				{
					if(userCurrLevel == Integer.parseInt(arrOfferLevels.get(i).getLevel()))
					{
						offerLevel= arrOfferLevels.get(i);
						isOffer = true;
						break;
					}
					else if (userCurrLevel < Integer.parseInt(arrOfferLevels.get(i).getLevel()))
					{
						int nxt = Integer.parseInt(arrOfferLevels.get(i).getLevel()) - userCurrLevel;
						user_next_offer = nxt+"";
						isOffer = false;
						break;
					}
				}

				// Takes the last listed level as the maximum; an empty list throws here and is
				// handled by the catch below.
				String max_level=arrOfferLevels.get(arrOfferLevels.size()-1).getLevel().toString();
				// This screen closes before the details screen starts; offerLevel is null unless a
				// level matched.
				finish();
				Intent i = new Intent(getApplicationContext(),EmpLevelScanDetailsFragment.class);
				i.putExtra("Offer",isOffer);
				i.putExtra("EmpID",user_id);
				i.putExtra("UserLevel",userCurrLevel+"");
				i.putExtra("UserQRCode",scannedCode.toString());
				i.putExtra("UserName",user_name);
				i.putExtra("UserNextOffer",user_next_offer);
				i.putExtra("UserOfferLevel",offerLevel);
				i.putExtra("MaxLevel",max_level);
				startActivity(i);

			}
			catch(Exception e)
			{
				// Any parse or null error is treated the same as a missing response: toast, then
				// scanning restarts.
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Data Not Find", Toast.LENGTH_LONG).show();
				restartPreview();
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Data Not Find", Toast.LENGTH_LONG).show();
			restartPreview();
		}
	}
	/**
	 * Left empty; this screen only issues level lookups.
	 */
	@Override
	public void addEmpLevelDataDetails(EmpAddLevelResponseData levelData,Exception error){
	}
}
