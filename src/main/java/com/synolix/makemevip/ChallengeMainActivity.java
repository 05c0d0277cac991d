package com.synolix.makemevip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

import fragments.ContestHelp;
import fragments.Fragment_Booster_MainPage;
import fragments.Fragment_Contest;
import fragments.Fragment_Hall_Of_Fame;
import fragments.Fragment_QRSCAN;
import fragments.Share_Detail;

/**
 * Hosts the contest screens in android.R.id.tabcontent: the contest list (first), the hall of
 * fame, the boosters and the QR scan for points, one button each in the bar at the bottom. The
 * header shows the screen title (changeText) and the user's points (txtpoints), which the
 * fragments update, and opens the help (ContestHelp) and the invitation to share (Share_Detail).
 */
public class ChallengeMainActivity extends FragmentActivity implements
		View.OnClickListener {

	// 0 while the contest list is shown, 1 on every other contest screen. Back reads it.
	public static int flag = 0;
	public static TextView changeText, txtpoints;
	ImageView btnBack, btnHelp, btnShare;
	Button btnContests, btnHallOfFame, btnBoosters, btnQRScan;
	LinearLayout layoutButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_challenge_main);

		changeText = (TextView) findViewById(R.id.txtChallengeTitle);
		txtpoints = (TextView) findViewById(R.id.txtChallengePoints);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnHelp = (ImageView) findViewById(R.id.btnHelp);
		btnShare = (ImageView) findViewById(R.id.btnShare);
		layoutButtons = (LinearLayout) findViewById(R.id.layoutChallengeButtons);
		btnContests = (Button) findViewById(R.id.btnChallengeContests);
		btnHallOfFame = (Button) findViewById(R.id.btnChallengeHallOfFame);
		btnBoosters = (Button) findViewById(R.id.btnChallengeBoosters);
		btnQRScan = (Button) findViewById(R.id.btnChallengeQRScan);

		SVG btnback1 = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(btnback1.createPictureDrawable());
		SVG shelp = SVGParser.getSVGFromResource(getResources(),
				R.drawable.question_mark_gray1);
		btnHelp.setImageDrawable(shelp.createPictureDrawable());
		SVG sshare = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_share1);
		btnShare.setImageDrawable(sshare.createPictureDrawable());

		btnBack.setOnClickListener(this);
		btnHelp.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnContests.setOnClickListener(this);
		btnHallOfFame.setOnClickListener(this);
		btnBoosters.setOnClickListener(this);
		btnQRScan.setOnClickListener(this);

		// A contest detail is put on the back stack by the list. The bar is hidden while one is
		// open, so sections are only switched from an empty back stack.
		getSupportFragmentManager().addOnBackStackChangedListener(
				new FragmentManager.OnBackStackChangedListener() {
					@Override
					public void onBackStackChanged() {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
							layoutButtons.setVisibility(View.GONE);
						} else {
							layoutButtons.setVisibility(View.VISIBLE);
						}
					}
				});

		showContests();
	}

	/** Points are kept in DefaultRadious; the QR scan adds to them, a log-in sets them. */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences defoult = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
		String points = defoult.getString("points", "0");
		txtpoints.setText(points + " "
				+ getResources().getString(R.string.points));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnHelp:
			startActivity(new Intent(ChallengeMainActivity.this,
					ContestHelp.class));
			break;
		case R.id.btnShare:
			startActivity(new Intent(ChallengeMainActivity.this,
					Share_Detail.class));
			break;
		case R.id.btnChallengeContests:
			showContests();
			break;
		case R.id.btnChallengeHallOfFame:
			selectButton(btnHallOfFame);
			changeText.setText(getResources().getString(
					R.string.challenge_tab_hall_of_fame));
			pushFragments2("HallOfFame", new Fragment_Hall_Of_Fame(this), this);
			break;
		case R.id.btnChallengeBoosters:
			selectButton(btnBoosters);
			changeText.setText(getResources().getString(
					R.string.challenge_tab_boosters));
			pushFragments2("Boosters", new Fragment_Booster_MainPage(this),
					this);
			break;
		case R.id.btnChallengeQRScan:
			selectButton(btnQRScan);
			changeText.setText(getResources().getString(
					R.string.challenge_tab_qr_scan));
			pushFragments2("QRScan", new Fragment_QRSCAN(this), this);
			break;
		}
	}

	// The contest list sets the title itself.
	private void showContests() {
		selectButton(btnContests);
		pushFragments2("Contests", new Fragment_Contest(this), this);
	}

	// The pressed section's button gets the active colour, the others the normal one.
	private void selectButton(Button selected) {
		Button[] buttons = { btnContests, btnHallOfFame, btnBoosters, btnQRScan };
		for (Button button : buttons) {
			if (button == selected) {
				button.setBackgroundResource(R.color.challenge_tab_active);
				button.setTextColor(getResources().getColor(
						R.color.challenge_tab_active_text));
			} else {
				button.setBackgroundResource(R.color.challenge_tab_normal);
				button.setTextColor(getResources().getColor(
						R.color.challenge_tab_normal_text));
			}
		}
	}

	/**
	 * Replaces the screen in tabcontent. No animation and no back-stack entry. The context must
	 * be a FragmentActivity.
	 */
	public static void pushFragments2(String tag, Fragment fragment,
			Context activity) {
		MainActivity.pushFragments2(tag, fragment, activity);
	}

	/**
	 * An open contest detail goes back to the list, another section goes back to the contest
	 * list, and the contest list closes the contests.
	 */
	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			super.onBackPressed();
		} else if (flag == 1) {
			showContests();
		} else {
			finish();
		}
	}
}
