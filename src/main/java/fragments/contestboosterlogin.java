package fragments;

import CallUrl.CallUrlList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;
import constant.UserDefaults;

import handler.UserRequestWSHandler;

import java.util.ArrayList;
import java.util.List;

import listner.UserRequestWSListener;

import modelclass.UserData;
import modelclass.UserRequestData;
import modelclass.UserResponseData;
import modelclass.UserResponseValueData;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The log-in and registration screen. Every screen that needs a user opens it with a plain
 * intent; once the user is logged in (or registered) it closes and the screen below goes on.
 * The form is a fragment because UserRequestWSHandler hands its answer to a fragment that
 * implements UserRequestWSListener.
 */
public class contestboosterlogin extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new LoginForm()).commit();
		}
	}

	/**
	 * E-mail and password log-in, or, after the switch link, name, e-mail and password
	 * registration. Both answers carry the user; on status "1" the session is stored and the
	 * screen closes, otherwise the server's message is shown.
	 */
	public static class LoginForm extends Fragment implements UserRequestWSListener {

		EditText editName, editEmail, editPassword;
		Button btnSubmit;
		TextView txtTitle, txtSwitch;
		ImageView btnClose;
		ProgressDialog progress;
		boolean isRegister = false;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.login_form, container, false);

			editName = (EditText) rootView.findViewById(R.id.editLoginName);
			editEmail = (EditText) rootView.findViewById(R.id.editLoginEmail);
			editPassword = (EditText) rootView.findViewById(R.id.editLoginPassword);
			btnSubmit = (Button) rootView.findViewById(R.id.btnLoginSubmit);
			txtTitle = (TextView) rootView.findViewById(R.id.txtLoginTitle);
			txtSwitch = (TextView) rootView.findViewById(R.id.txtLoginSwitch);
			btnClose = (ImageView) rootView.findViewById(R.id.btnLoginClose);

			SVG svgClose = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
			btnClose.setImageDrawable(svgClose.createPictureDrawable());

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});

			txtSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isRegister = !isRegister;
					showMode();
				}
			});

			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submit();
				}
			});

			showMode();
			return rootView;
		}

		/** The name field, the title and the texts follow the log-in or registration mode. */
		private void showMode() {
			if (isRegister) {
				editName.setVisibility(View.VISIBLE);
				txtTitle.setText(getResources().getString(R.string.register_title));
				btnSubmit.setText(getResources().getString(R.string.register_submit));
				txtSwitch.setText(getResources().getString(R.string.register_to_login));
			} else {
				editName.setVisibility(View.GONE);
				txtTitle.setText(getResources().getString(R.string.login_title));
				btnSubmit.setText(getResources().getString(R.string.login_submit));
				txtSwitch.setText(getResources().getString(R.string.login_to_register));
			}
		}

		/** An empty field is marked and nothing is sent. */
		private void submit() {
			String name = editName.getText().toString().trim();
			String email = editEmail.getText().toString().trim();
			String password = editPassword.getText().toString();
			String required = getResources().getString(R.string.require_field_validation);

			if (isRegister && name.length() == 0) {
				editName.setError(required);
				return;
			}
			if (email.length() == 0) {
				editEmail.setError(required);
				return;
			}
			if (password.length() == 0) {
				editPassword.setError(required);
				return;
			}

			if (new CustomUIConstants().checkInternet(getActivity().getApplicationContext())) {
				progress = new ProgressDialog(getActivity());
				progress.setMessage(getResources().getString(R.string.loading));
				progress.setCanceledOnTouchOutside(false);
				progress.show();
			}

			UserRequestWSHandler userRequestWSHandler = new UserRequestWSHandler(this,
					getActivity().getApplicationContext());
			if (isRegister) {
				UserRequestData userReqData = new UserRequestData();
				userReqData.setName(name);
				userReqData.setEmail(email);
				userReqData.setPassword(password);
				userRequestWSHandler.userRegistration(CallUrlList.SearverMainUrl
						+ "web_services/register.json", userReqData);
			} else {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("email", email));
				nameValuePairs.add(new BasicNameValuePair("password", password));
				userRequestWSHandler.userLogin(CallUrlList.SearverMainUrl
						+ "web_services/login.json", nameValuePairs);
			}
		}

		@Override
		public void getUserDataDetails(UserResponseData _userResponseData, Exception _ex) {
			if (progress != null) {
				progress.dismiss();
			}
			// A failed request reaches here as null.
			if (_userResponseData == null) {
				Toast.makeText(getActivity(), getResources().getString(R.string.Server_Error),
						Toast.LENGTH_LONG).show();
			} else if ("1".equals(_userResponseData.getStatus())) {
				saveSession(_userResponseData.getData());
				new LoadUserDefaults(_userResponseData.getData().getUser()).execute();
			} else {
				Toast.makeText(getActivity(), _userResponseData.getErrorMsg(),
						Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * The request MainActivity makes at its start for a logged-in user: the user's radius,
		 * contest radius and points into DefaultRadious, as the start would hold them. Then the
		 * screen closes.
		 */
		private class LoadUserDefaults extends AsyncTask<Void, Void, Void> {
			final UserData user;

			LoadUserDefaults(UserData user) {
				this.user = user;
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					HttpResponse response = MainActivity.httpclient.execute(new HttpPost(CallUrlList.SearverMainUrl
							+ "web_services/viewUser/" + user.getUserId() + "/" + user.getSalt() + ".json"));
					JSONObject data = new JSONObject(EntityUtils.toString(response.getEntity(), "iso-8859-1"))
							.getJSONObject("data").getJSONObject("User");
					getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE).edit()
							.putString("Setreadious", data.getString("radious"))
							.putString("points", data.getString("point_90"))
							.putString("SetContestRadius", data.getString("contest_radious")).commit();
				} catch (Exception e) {
					Log.e("viewUser", e.toString());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// A guest sent here by the cart goes back to the cart, in the mode it came from.
				if (UserDefaults.login_from_carts) {
					Intent cart = new Intent(getActivity(), CartViewFragment.class);
					cart.putExtra("key_view", UserDefaults.is_from_takeAway ? "take_away" : "delivery");
					startActivity(cart);
				}
				getActivity().finish();
			}
		}

		/**
		 * Keeps the user where the other screens read it: ID, Salt and usergroupid in
		 * LoginSession, the whole answer as UserCacheObject in MMV_Pref, and UserDefaults.
		 */
		private void saveSession(UserResponseValueData userResponseValueData) {
			UserData user = userResponseValueData.getUser();

			SharedPreferences.Editor editor = getActivity()
					.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit();
			editor.putString("ID", user.getUserId());
			editor.putString("Salt", user.getSalt());
			editor.putString("usergroupid", user.getUser_group_id());
			editor.commit();

			try {
				SharedPreferences.Editor cache = getActivity()
						.getSharedPreferences("MMV_Pref", Context.MODE_PRIVATE).edit();
				cache.putString("UserCacheObject",
						new ObjectMapper().writeValueAsString(userResponseValueData));
				cache.commit();
			} catch (Exception e) {
				Log.e("UserCacheObject", e.toString());
			}

			UserDefaults.userData = user;
			UserDefaults.isUserLoggedIn = true;
		}
	}
}
