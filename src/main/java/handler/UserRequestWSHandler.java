/*
 * Sends user registration, login and password-change requests and reports the answers to a
 * UserRequestWSListener. Each public method checks connectivity with CustomUIConstants and, if
 * online, starts a task that calls one UserRequestServiceData method in the background. The task
 * passes the URL and either a UserRequestData object or name-value pairs. Registration and login
 * deliver their UserResponseData, null after an exception, to getUserDataDetails with a null
 * second argument. When offline, a long toast is shown instead.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import constant.CustomUIConstants;

import java.util.List;

import listner.UserRequestWSListener;

import modelclass.UserRequestData;
import modelclass.UserRequestServiceData;
import modelclass.UserResponseData;

import org.apache.http.NameValuePair;

public class UserRequestWSHandler {

	/**
	 * Used for connectivity checks, for toasts and as the context handed to each service call.
	 */
	private Context context;
	/**
	 * The Fragment constructor casts without checking, so a fragment that does not implement
	 * UserRequestWSListener fails with ClassCastException.
	 */
	UserRequestWSListener userRequestWSListener;

	public UserRequestWSHandler(Fragment _context, Context _mcontext) {
		this.context = _mcontext;
		userRequestWSListener = (UserRequestWSListener) _context;
	}

	/**
	 * This constructor sets userRequestWSListener only if the activity implements it; otherwise it stays null.
	 */
	public UserRequestWSHandler(FragmentActivity _context, Context _mcontext) {
		context = _mcontext;
		if (_context instanceof UserRequestWSListener) {
			userRequestWSListener = (UserRequestWSListener) _context;
		}
	}


	/** User Registration URL API **/
	public void userRegistration(final String _url,
			final UserRequestData _userReqData) {

		CustomUIConstants customUIConstants = new CustomUIConstants();
		if (customUIConstants.checkInternet(context)) {
			// Registration sends a UserRequestData object rather than name-value pairs; the URL
			// becomes params[0].
			new CallUserRegistrationWS(_userReqData).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	/** User Login URL API **/
	public void userLogin(final String _url,
			final List<NameValuePair> _userLoginData) {

		CustomUIConstants customUIConstants = new CustomUIConstants();
		if (customUIConstants.checkInternet(context)) {
			// Login and registration share the getUserDataDetails callback, so the listener cannot
			// tell them apart by callback alone.
			new CallUserLoginWS(_userLoginData).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void userChangePassword(final String _url,
			final List<NameValuePair> _userChangePasswordData) {
		CustomUIConstants customUIConstants = new CustomUIConstants();
		if (customUIConstants.checkInternet(context)) {
			// A new task per request, since an AsyncTask executes only once.
			new CallUserChangePasswordWS(_userChangePasswordData)
					.execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	// Only checks connectivity; no request is sent.
	public void userDeleteAccount(final String _url,
			final List<NameValuePair> _userDeleteAccData) {

		CustomUIConstants customUIConstants = new CustomUIConstants();
		if (!customUIConstants.checkInternet(context)) {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	
	/** User Registration Asynctask Method **/
	private class CallUserRegistrationWS extends
			AsyncTask<String, Void, UserResponseData> {
		/**
		 * Registration payload, held by reference until doInBackground passes it to
		 * getRegisteredUserDetails.
		 */
		UserRequestData userReqData;

		public CallUserRegistrationWS(UserRequestData _userReqData) {

			userReqData = _userReqData;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected UserResponseData doInBackground(final String... params) {
			UserResponseData userDataDetails = null;
			try {
				UserRequestServiceData userReqService = new UserRequestServiceData();
				userDataDetails = userReqService.getRegisteredUserDetails(
						params[0], userReqData, context);
			} catch (final Exception ex) {
				// The throwable is passed to Log.e too, so the stack trace is logged along with
				// the message; the result stays null.
				Log.e("Exception", "Exception : " + ex.getMessage(), ex);
			}
			return userDataDetails;
		}

		@Override
		protected void onPostExecute(final UserResponseData result) {
			// Runs on the UI thread after the background call; the result is null when the service
			// threw.
			userRequestWSListener.getUserDataDetails(result, null);
			super.onPostExecute(result);
		}

	}
	
	/** User Login Asynctask Method **/
	private class CallUserLoginWS extends
			AsyncTask<String, Void, UserResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallUserLoginWS(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected UserResponseData doInBackground(final String... params) {
			UserResponseData userDataDetails = null;
			try {
				UserRequestServiceData userReqService = new UserRequestServiceData();
				userDataDetails = userReqService.getLoginUserDetails(
						params[0], nameValuePairs, context);
			} catch (final Exception ex) {
				Log.e("Exception", "Exception : " + ex.getMessage(), ex);
			}
			return userDataDetails;
		}

		@Override
		protected void onPostExecute(final UserResponseData result) {
			userRequestWSListener.getUserDataDetails(result, null);
			super.onPostExecute(result);
		}

	}

	private class CallUserChangePasswordWS extends
			AsyncTask<String, Void, UserResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallUserChangePasswordWS(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected UserResponseData doInBackground(final String... params) {
			UserResponseData userDataDetails = null;
			try {
				UserRequestServiceData userReqService = new UserRequestServiceData();
				// Reads the pairs kept from userChangePassword; any exception leaves the result
				// null.
				userDataDetails = userReqService.getChangePasswordDetails(
						params[0], nameValuePairs, context);
			} catch (final Exception ex) {
				Log.e("Exception", "Exception : " + ex.getMessage(), ex);
			}
			return userDataDetails;
		}

		@Override
		protected void onPostExecute(final UserResponseData result) {
			super.onPostExecute(result);
		}

	}

}
