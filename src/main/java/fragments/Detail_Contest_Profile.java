/*
 * Shows a contest participant's profile using only the Intent extras, with no network call. Text
 * extras are written into the text views, and the numeric level is turned into a French status
 * label shown after the city. The picture URL is handed to the shared Universal Image Loader. The
 * position and prize rows start hidden, are revealed when extras exist, and their labels are
 * hidden again when the values are empty. The progress dialog is shown and dismissed within this
 * one onCreate call, and the SVG close button finishes the activity.
 */
package fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import java.io.BufferedReader;
import java.io.InputStream;

public class Detail_Contest_Profile extends Activity {
	Context context;
	TextView textFirstName, textCityName,text90DaysPoints,textTotalPoints,textNoOfPrize,textPrizeName,textCurrentPos,lablePosition,lablePrizeName;
	ImageView imageProfile, cancleButton;
	int level_status;
	String text_status;

	private DisplayImageOptions options;
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	ProgressDialog mProgressDialog;
	ImageLoader imageLoader;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.detail_contest_profile);
		/* Progess Dialog */
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		/* Image Loader */
		imageLoader = ImageLoader.getInstance();
		// The userpro drawable stands in while loading, for an empty URI and on failure, so the
		// profile image is never left blank.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.userpro)
				.showImageOnFail(R.drawable.userpro)
				.showImageOnLoading(R.drawable.userpro).build();
		// The loader is a process-wide singleton that may already be configured by another screen,
		// and it must be configured before displayImage is called.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		textFirstName = (TextView) findViewById(R.id.txtFname);
		textCityName = (TextView) findViewById(R.id.txt_city_name);
		text90DaysPoints = (TextView) findViewById(R.id.txt_90_days_cariculam);
		textTotalPoints = (TextView) findViewById(R.id.txt_total_cariculam);
		textNoOfPrize = (TextView) findViewById(R.id.txt_no_of_prize);
		textCurrentPos = (TextView) findViewById(R.id.textPositionValue);
		textPrizeName = (TextView) findViewById(R.id.textnameofprize);
		lablePosition = (TextView) findViewById(R.id.textPosition);
		lablePrizeName = (TextView) findViewById(R.id.textWining);
		imageProfile = (ImageView) findViewById(R.id.img_profile);
		
		/* User level to status label */
		level_status = Integer.parseInt(getIntent().getExtras().getString("userlevel"));
		
		// Example: "3" gives "Candidat". Values outside 0 to 5 match no case, so text_status stays
		// null and the city line ends in "null".
		switch (level_status) {
		case 0:
			
			text_status = "Nouvel arrivant";
			
			break;
		
		case 1:
			
			text_status = "Citoyen";
			
			break;
			
		case 2:
			
			text_status = "Militant";
			
			break;

		case 3:
			
			text_status = "Candidat";
			
			break;
		
		case 4:
			
			text_status = "Elu local";
			
			break;
			
		case 5:
			
			text_status = "Futur maire";
			
			break;

		}
		
		textFirstName.setText(getIntent().getExtras().getString("Name"));
		// Example: city "Lyon" at level 1 shows "Lyon - Citoyen".
		textCityName.setText(getIntent().getExtras().getString("CityName")+" - "+text_status );
		text90DaysPoints.setText(getResources().getString(R.string.total_cumulated_90) +" : "+ getIntent().getExtras().getString("Point_90"));
		textTotalPoints.setText(getResources().getString(R.string.total_cumulated) +" : "+ getIntent().getExtras().getString("TotalPoints"));
		textNoOfPrize.setText(getResources().getString(R.string.no_of_prize_win) +" : "+ getIntent().getExtras().getString("NoOfPrize"));
		imageLoader.displayImage(getIntent().getExtras().getString("User_Profile"), imageProfile, options);
		
		// Hidden by default; the block below decides which of these to show.
		textCurrentPos.setVisibility(View.INVISIBLE);
		textPrizeName.setVisibility(View.INVISIBLE);
		lablePosition.setVisibility(View.INVISIBLE);
		lablePrizeName.setVisibility(View.INVISIBLE);
		
		Bundle extra = getIntent().getExtras();

		if (extra != null) {

			String pos= getIntent().getExtras().getString("Position");
			String prizename= getIntent().getExtras().getString("PrizeName");

			// All four are made visible first, and then the labels are hidden again according to
			// which values came back empty.
			lablePosition.setVisibility(View.VISIBLE);
			textCurrentPos.setVisibility(View.VISIBLE);
			lablePrizeName.setVisibility(View.VISIBLE);
			textPrizeName.setVisibility(View.VISIBLE);
			textCurrentPos.setText(pos);
			textPrizeName.setText(prizename);
			
			// An empty position hides both labels, the prize label included, but the value views
			// stay visible and simply show nothing.
			if(textCurrentPos.getText().equals("")){
				lablePosition.setVisibility(View.INVISIBLE);
				lablePrizeName.setVisibility(View.INVISIBLE);
			}
			
			// An empty prize name hides only its own label.
			if(textPrizeName.getText().equals("")){
				lablePrizeName.setVisibility(View.INVISIBLE);
			}
			
		}
		
		// Dismissed as soon as the setup ends, so the dialog covers only this synchronous setup.
		progressDialog.dismiss();
		cancleButton = (ImageView) findViewById(R.id.cancelButton);
		/* SVG Image Loaded */
		SVG btnshare = SVGParser.getSVGFromResource(getResources(),
				R.drawable.close_cross_white1);
		cancleButton.setImageDrawable(btnshare.createPictureDrawable());
		cancleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only closes this screen, returning to whatever activity launched it.
				finish();
			}
			
		});
		
	}
}
