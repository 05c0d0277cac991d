/*
 * Lists the signed-in user's messages. onCreate builds the progress dialog and starts the request
 * through ViewMessageWShandler. The response comes back through the ViewMessageWSListener callback
 * getAllMessageList, which fills the shared static list and binds it to the ListView with
 * adapter_messageList. The close icon and the back key both finish the activity.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_messageList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

import handler.ViewMessageWShandler;

import java.util.ArrayList;
import java.util.List;

import listner.ViewMessageWSListener;

import modelclass.ViewMessageListData;
import modelclass.ViewMessageResponseData;

public class MessageList extends Activity implements ViewMessageWSListener {
	
	ImageView btnClose;
	ListView listview;
	adapter_messageList adapter;
	/**
	 * Static, so all instances share it; each onCreate replaces it with a new empty list, and each
	 * successful response clears and refills it.
	 */
	public static List<ViewMessageListData> arrList;
	private ProgressDialog progressDialog;
	SharedPreferences loginSession;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_message);
		
		// The dialog is set up before callWS because callWS shows it at once; every branch of
		// getAllMessageList dismisses it.
		progressDialog = new ProgressDialog(this);	
		progressDialog.setMessage(MessageList.this.getResources().getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		
		callWS();
		
		// Assigned after callWS returns, like listview below; getAllMessageList uses both, so the
		// response has to arrive after onCreate has finished.
		arrList = new ArrayList<ViewMessageListData>();
		
		btnClose = (ImageView)findViewById(R.id.btnClose);
		SVG btnshare = SVGParser.getSVGFromResource(getResources(),R.drawable.close_cross_white1);
		btnClose.setImageDrawable(btnshare.createPictureDrawable());
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (ListView)findViewById(R.id.listviewMessage);
	}
	public void callWS() {
		progressDialog.show();
			// The user ID and salt come from the "LoginSession" preferences and become path
			// segments, for example ID 42 and salt ab gives
			// ".../web_services/viewMessages/42/ab.json"; if a key is missing, string
			// concatenation puts the text null in its place.
			loginSession=this.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
			String ID=loginSession.getString("ID",null);
			String Salt=loginSession.getString("Salt", null);
			new ViewMessageWShandler(MessageList .this,getApplicationContext()).callMessageList(CallUrlList.SearverMainUrl+"web_services/viewMessages/"+ID+"/"+Salt+".json", null);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity and still passes the event on to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void getAllMessageList(ViewMessageResponseData allMessageDetail,Exception error) {
		// Status "0" shows the no-data toast. Any other status binds a new adapter only when the
		// data list is non-empty. An empty list just dismisses the dialog, leaving any list
		// already shown in place.
		if(allMessageDetail.getStatus().equalsIgnoreCase("0"))
		{
			Toast.makeText(getApplicationContext(), MessageList.this.getResources().getString(R.string.nodatafound), Toast.LENGTH_SHORT).show();;
			progressDialog.dismiss();
		}
		else if(allMessageDetail.getData().size()>0)
		{
			arrList.clear();
			arrList.addAll(allMessageDetail.getData());
			adapter = new adapter_messageList(getApplicationContext(), MessageList.this,arrList);
			listview.setAdapter(adapter);
    		progressDialog.dismiss();
		}
		else
		{
			progressDialog.dismiss();
		}
	}
}
