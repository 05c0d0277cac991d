/*
 * Scans QR codes from the camera preview and reports each one to the contest_point web service.
 * onCreateView opens the camera and attaches a preview whose frame callback runs the scanner, and
 * whose focus callback refocuses every second. onPause and onDestroyView release the camera;
 * onResume reopens it and rebuilds the preview. When a frame yields a code, the preview stops and
 * LoadData sends the code with the user ID and stored position. It then opens a sorry page or the
 * contest store page and updates the points balance kept in the DefaultRadious preferences. If no
 * reply arrives, the preview restarts so scanning goes on.
 */
package fragments;

import CallUrl.CallUrlList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

public class Fragment_QRSCAN extends Fragment 
{	
	SharedPreferences loginSession,LatLong;
	ProgressDialog mProgressDialog;
	InputStream is=null;
	String result=null;
	String line=null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	Button scanButton;
	TextView scanText;
	ImageScanner scanner;
	Context context;
	String scannedCode;		
	/**
	 * code holds the status field of the latest reply, set in LoadData.
	 */
	int code=0,msg=0;
	
    private Handler autoFocusHandler;
    
    /**
     * This is null while released or when no camera could be opened.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * Gates doAutoFocus: it turns false when a code is found or the camera is released, so a
     * queued refocus does not call a stopped or released camera.
     */
    private boolean previewing = true;
    static {
        // Runs when the class initialises, before onCreateView creates any ImageScanner.
        System.loadLibrary("iconv");
    } 	
    public Fragment_QRSCAN(Context context)
	{
		this.context=context;
	}

    public Fragment_QRSCAN()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootview= inflater.inflate(R.layout.qr_scan, container, false);
		// The no-argument constructor leaves context null, so the host activity is used instead.
		if (context == null)
		{
			context = getActivity();
		}
		
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		autoFocusHandler = new Handler();
        // This may be null if the camera is busy or missing; the preview is built with that value
        // anyway.
        mCamera = getCameraInstance();
        
        ChallengeMainActivity.flag=1;
        
        
        // Instance barcode scanner
        scanner = new ImageScanner();
        // Density 3 on both axes makes the scanner sample every third row and column, trading
        // detail for speed.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        
        mPreview = new CameraPreview(getActivity(), mCamera, previewCb, autoFocusCB);
        FrameLayout preview = (FrameLayout)rootview. findViewById(R.id.cameraPreview);
        preview.addView(mPreview);
        return rootview;
	}
	
    public void onPause() {
        super.onPause();
        // Cancels any queued refocus, then frees the camera; onResume sees mCamera null and
        // reopens it.
        autoFocusHandler.removeCallbacks(doAutoFocus);
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after a release, since onCreateView already opened the camera before the first
        // resume. The old preview holds the released camera, so a new one replaces it with the
        // same callbacks.
        if (mCamera == null) {
            mCamera = getCameraInstance();
            previewing = true;
            FrameLayout preview = (FrameLayout) getView().findViewById(R.id.cameraPreview);
            preview.removeView(mPreview);
            mPreview = new CameraPreview(getActivity(), mCamera, previewCb, autoFocusCB);
            preview.addView(mPreview);
        }
    }
	
	 /** A safe way to get an instance of the Camera object. */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }
	
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	releaseCamera();
    }
    
    private void releaseCamera() {
        if (mCamera != null) {
            previewing = false;
            // Detaches the frame callback before release so no frame reaches a released camera;
            // nulling the field makes repeated calls do nothing.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    private Runnable doAutoFocus = new Runnable() {
            public void run() {
                // Together with autoFocusCB this forms a loop: focus, wait one second, focus
                // again.
                if (previewing)
                    mCamera.autoFocus(autoFocusCB);
            }
        };

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = parameters.getPreviewSize();
                
                // Each frame also refreshes the shared points label from the stored balance, e.g.
                // "120" is shown followed by the points string.
                String old_point = getActivity().getSharedPreferences("DefaultRadious",Context.MODE_PRIVATE).getString("points", "");
				ChallengeMainActivity.txtpoints.setText(old_point+" "+getResources().getString(R.string.points));

                // The bytes are handed over as Y800, 8-bit greyscale, so the scanner reads width ×
                // height bytes, e.g. 307,200 for a 640×480 preview.
                Image barcode = new Image(size.width, size.height, "Y800");
                barcode.setData(data);

                int result = scanner.scanImage(barcode);
                
                // Zero means nothing was found; the preview keeps running and the next frame is
                // tried.
                if (result != 0) 
                {
                    // Frame delivery stops before any request starts, so later frames cannot
                    // trigger more requests while this one is pending.
                    previewing = false;
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    SymbolSet syms = scanner.getResults();
                    for (Symbol sym : syms) 
                    {
                    	// Trims the text and strips every space, e.g. " AB 12 " becomes "AB12",
                    	// and stores it in the field LoadData reads; one task starts per symbol.
                    	scannedCode=sym.getData().toString().trim();
                    	scannedCode=scannedCode.replaceAll(" ", ""); 
                    	new LoadData().execute((Void) null);	
                    }
                }
            }
        };

        // Mimic continuous auto-focusing
        Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
                // Each finished focus, successful or not, schedules the next doAutoFocus one
                // second later.
                autoFocusHandler.postDelayed(doAutoFocus, 1000);
            }
        };
	        
    
    //...Load Data
    private class LoadData extends AsyncTask<Void, Void,String>
	{
    	/**
    	 * This is the balance shown by onPostExecute; it stays 0 unless status 0 or 1 sets it.
    	 */
    	int final_points;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(getResources().getString(R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();			
		}	

		@Override
		protected String doInBackground(Void... param) 
		{
			
			loginSession=getActivity().getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		 	String user_id = loginSession.getString("ID", null);
		 	LatLong=getActivity().getSharedPreferences("LatLong", Context.MODE_PRIVATE);
			String latitude=LatLong.getString("Latitude", null);
			String longitude=LatLong.getString("Longitude", null);
			// Clears the previous scan's stream and reply, so a failure here yields null instead
			// of old data.
			is=null;
			result=null;
		
			try 
			{
				HttpClient httpclient=MySSLSocketFactory.getNewHttpClient(getActivity());
				// Only the code is URL-encoded, e.g. user 7 and code AB12 give
				// contest_point.json?user_id=7&qrcode=AB12 followed by the stored lat and lng.
				HttpPost httppost=new HttpPost(CallUrlList.SearverMainUrl+"web_services/contest_point.json?user_id="+user_id+"&qrcode="+URLEncoder.encode(scannedCode.trim(), "UTF-8")+"&lat="+latitude+"&lng="+longitude);
				
				HttpResponse response=httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} 
			catch (Exception e) 
			{
				Log.e("Fail 1", e.toString());
			}

			try 
			{
				// If the request failed, is is still null and building the reader throws, which
				// leaves result null.
				reader=new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
				sb=new StringBuilder();
				while ((line=reader.readLine()) != null) 
				{
					sb.append(line + "\n");
				}
				is.close();
				result=sb.toString();
			}
			catch(Exception e)
			{
			   Log.e("Fail 2", e.toString());
			}
			finally
			{
				try
				{
					if (is != null)
						is.close();
				}
				catch(Exception e)
				{
				}
			}
			
			//...Fetch Data from Json...
			try
			{
				// A null result throws here and is caught below, so null reaches onPostExecute and
				// scanning restarts.
				Log.e("Fail 1", result.toString());
				JSONObject json_data = new JSONObject(result);
				code=json_data.getInt("status");
				String msg1=json_data.getString("errorMsg");
				// Status 0 earns no points. errorCode "2" or "1" picks a pair of messages; any
				// other errorCode sends both extras as null.
				if(code==0)
				{
					JSONObject data_obj=json_data.getJSONObject("data");
					String nmsg=null;
					String msg=null;
					if(data_obj.getString("errorCode").toString().equalsIgnoreCase("2"))
					{
						nmsg=getResources().getString(R.string.qrcodescanmsg2);
						msg=getResources().getString(R.string.qrcodescanmsg22);
					}
					else if(data_obj.getString("errorCode").toString().equalsIgnoreCase("1"))
					{
						nmsg=getResources().getString(R.string.qrcodescanmsg1);
						msg=getResources().getString(R.string.qrcodescanmsg11);
					}
					
					Intent dataIntent=new Intent(context,QRSorry_Page.class);
					dataIntent.putExtra("ErrorMessage", msg);
					dataIntent.putExtra("Message", nmsg);
					startActivity(dataIntent);
					// The balance is unchanged, so the stored value is shown again.
					final_points = Integer.parseInt(getActivity().getSharedPreferences("DefaultRadious",Context.MODE_PRIVATE).getString("points", ""));
					

				}

				else if(code==1)
				{
					JSONObject data_obj=json_data.getJSONObject("data");
					Intent contest_intent=new Intent(context,Fragment_Contest_Store.class);
					contest_intent.putExtra("Message", msg1);
					contest_intent.putExtra("ID",data_obj.getString("id").toString());
					contest_intent.putExtra("Name",data_obj.getString("name").toString());
					contest_intent.putExtra("Points",data_obj.getString("points").toString());
					contest_intent.putExtra("Address",data_obj.getString("address").toString());
					contest_intent.putExtra("City",data_obj.getString("city").toString());
					contest_intent.putExtra("Distance",data_obj.getString("distance").toString());
					contest_intent.putExtra("Store_Image",data_obj.getString("store_image").toString());
					contest_intent.putExtra("Category",data_obj.getString("category").toString());
					contest_intent.putExtra("Favorite",data_obj.getString("favorite").toString());
					contest_intent.putExtra("Open",data_obj.getString("open").toString());
					contest_intent.putExtra("Contest",data_obj.getString("contest").toString());
					contest_intent.putExtra("Rating",data_obj.getString("rating").toString());
					contest_intent.putExtra("3smsg",data_obj.getString("contest_name").toString());
					
					SharedPreferences prefs1 = getActivity().getSharedPreferences("DefaultRadious",Context.MODE_PRIVATE);
					
					// Adds the earned points to the stored balance, e.g. stored "120" plus reply
					// "30" gives 150, committed as "150" before the store screen opens.
					int old_point = Integer.parseInt(prefs1.getString("points", ""));
					int new_point= Integer.parseInt(data_obj.getString("points").toString());
					
					final_points=old_point+new_point;
					SharedPreferences.Editor editor = prefs1.edit();
					editor.putString("points", String.valueOf(final_points));
					editor.commit();
					
					startActivity(contest_intent);
				}
					
			}
			
			catch(Exception e)
			{
			    // Parse errors are only logged and result is still returned, so onPostExecute
			    // updates the label instead of restarting the camera.
			    Log.e("Fail 3", e.toString());
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			
			// No answer: the points stay as they were and the camera scans again.
			if (result == null)
			{
				mProgressDialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
				// The camera may have been released while the task ran; onResume then reopens it.
				if (mCamera != null)
				{
					autoFocusHandler.removeCallbacks(doAutoFocus);
					// Re-attaches the callback removed when the code was found. previewing must be
					// true before autoFocus so the focus loop keeps running.
					mCamera.setPreviewCallback(previewCb);
					mCamera.startPreview();
					previewing = true;
					mCamera.autoFocus(autoFocusCB);
				}
				return;
			}
			// After any reply the camera stays stopped and only the points label changes.
			ChallengeMainActivity.txtpoints.setText(final_points+" "+getResources().getString(R.string.points));
			mProgressDialog.dismiss();			
		}	
	}
}
