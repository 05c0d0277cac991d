/*
 * Collects card details for either a cart order or a coupon purchase, checks them, and drives a
 * chain of asynchronous web requests that ends in a placed order. Continue validates the fields
 * and asks the server to prepare a payment. Each listener callback then hands its response to the
 * next step: card registration, then the cart order or coupon purchase, then a confirmation on
 * screen. The isCouponPurchase flag, read from the launching intent, chooses whether
 * cartRequestData or couponData feeds each step. init adds a decimal point to amount strings, and
 * paymentOfOrder relies on it when it cuts out the whole-number amount.
 */
package fragments;

import CallUrl.CallUrlList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;
import constant.UserDefaults;

import handler.OrderRequestWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import listner.OrderRequestWSListener;

import modelclass.CartRequestData;
import modelclass.CouponData;
import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentFirstRequestData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;
import modelclass.UserResponseValueData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * This class is use for payment related proccess
 */
public class CouponPaymentFragment extends Activity implements View.OnClickListener,
		TextWatcher,OrderRequestWSListener
{

	/**
	 * Shared by all instances through getMapper; it is created on first use and then reused.
	 */
	private static ObjectMapper mapper = null;
	/**
	 * Static like the mapper, so the creation step in getMapper is guarded across instances and
	 * not only per object.
	 */
	private static final Lock lock = new ReentrantLock();
	
	TextView textHeading,textExpirationTitle,textCVVTitle,textCreditCardTitle,
	         textCartTotal,textSeeCart;
	Button btnContinue,btnOk;
	ImageView btnBack;
	
	/**
	 * Set by isValidate from the expiry fields before the date checks run; stays null until both
	 * fields have held text during a validation.
	 */
	Integer inputYear;
	Integer inputMonth;
	
	EditText txtCardCVV,txtCardMonth,txtCardYear,txtCreditCardNumber;
	
	Button textOrderValue;
	
	private RelativeLayout layoutConfirmedOrder;
	
	/**
	 * Comes from the "iscoupon" intent extra, defaulting to false, and selects the cart or coupon
	 * branch at every later step.
	 */
	boolean isCouponPurchase;
	
	/**
	 * Read from a static field of ChooseHourFragment, so it holds whatever that screen last stored
	 * there rather than anything passed in the intent.
	 */
	CartRequestData cartRequestData;
	/**
	 * Created only when the prepare request is actually sent; getPayInDetails dismisses it.
	 */
	ProgressDialog progress;
	
	CouponData couponData;
	RelativeLayout layoutSeeCart;
	
	
	String fromView,AmountToPay;
	
	View mainView;
	String orderId = null;
	UserResponseValueData userData;
	
	/**
	 * The title feature must be requested before setContentView, because the platform throws if it
	 * is requested after content is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_payment);  
		
		isCouponPurchase=getIntent().getBooleanExtra("iscoupon", false);
		
		AmountToPay=null;
		// Kept only so that it can be passed back to the cart screen when the user opens See Cart.
		fromView=ChooseHourFragment.fromView;
		cartRequestData=ChooseHourFragment.requestData;
		couponData = null;
		
		init();
	}
	
	/*
	 * Initilise the data.
	 */
	private void init()
	{
	   // Binds the views, registers click and text listeners, loads the cached user and shows the
	   // amount to pay; it must run after setContentView or every lookup returns null.
	   textHeading=(TextView)findViewById(R.id.textHeading);
	   textOrderValue=(Button)findViewById(R.id.textOrderValue);
	   textExpirationTitle=(TextView)findViewById(R.id.textExpirationTitle);
	   textCVVTitle=(TextView)findViewById(R.id.textCVVTitle);
	   txtCreditCardNumber=(EditText)findViewById(R.id.txtCreditCardNumber);
	   txtCardMonth=(EditText)findViewById(R.id.txtCardMonth);
	   txtCardYear=(EditText)findViewById(R.id.txtCardYear);
	   txtCardCVV=(EditText)findViewById(R.id.txtCardCVV);
	   btnBack=(ImageView)findViewById(R.id.btnBack);
	   btnContinue=(Button)findViewById(R.id.btnContinue);
	   layoutConfirmedOrder=(RelativeLayout)findViewById(R.id.layoutConfirmedOrder);
	   layoutSeeCart=(RelativeLayout)findViewById(R.id.layoutSeeCart);
	   btnOk=(Button)findViewById(R.id.btnConfirmOk);
	   textCartTotal=(TextView)findViewById(R.id.textTotal);
	   textSeeCart=(TextView)findViewById(R.id.textSeeCart);
	   
	   
	   btnBack.setOnClickListener(this);
	   btnContinue.setOnClickListener(this);
	   btnOk.setOnClickListener(this);
	   layoutSeeCart.setOnClickListener(this);
	   
	   /*
	    * set listener to field.
	    */
	   txtCardMonth.addTextChangedListener(this);
	   txtCardYear.addTextChangedListener(this);
	   txtCardCVV.addTextChangedListener(this);
	   
	   getuserData();
	   
	   if(!isCouponPurchase)
	   {
		   if(cartRequestData!=null)
		   {
			   // Adds ".00" to an amount with no decimal point, so "25" becomes "25.00";
			   // paymentOfOrder later cuts at the first ".", and substring would throw on a value
			   // without one.
			   if(!cartRequestData.getAmount().contains(".")) 
			   cartRequestData.setAmount(cartRequestData.getAmount()+".00");
		   }
		  
	    // The button ends up showing the label followed directly by, for example, "25.00€", or the
	    // bare label when there is no cart data.
	    setSpannableText(getResources().getString(R.string.text_ordervalue),
				cartRequestData!=null?cartRequestData.getAmount()+"€":"", textOrderValue);
	    
	    textCartTotal.setText(getResources().getString(R.string.text_total)+" "+(cartRequestData!=null?cartRequestData.getAmount()+"€":""));
	   }
	   else
	   {
		   if(couponData!=null)
		   {
			   // Same normalisation for the coupon price, so a price of "10" is shown and later
			   // sent as "10.00".
			   if(!couponData.getFinal_discounted_price().contains(".")) 
			   couponData.setFinal_discounted_price(couponData.getFinal_discounted_price()+".00");
		   }
		   
		   setSpannableText(getResources().getString(R.string.text_ordervalue),
					couponData!=null?couponData.getFinal_discounted_price()+"€":"", textOrderValue);
		    
		    textCartTotal.setText(getResources().getString(R.string.text_total)+" "+(couponData!=null?couponData.getFinal_discounted_price()+"€":""));
		
	   }
	  
	}
	
	/**
	 * Joins the two strings with no separator; the Spannable carries no spans, so the button shows
	 * plain text.
	 */
	private void setSpannableText(String firstWord,String lastWord,Button text)
	{
		Spannable spannable=new SpannableString(firstWord+lastWord);
		
		text.setText(spannable);
	}
	
	/**
	 * Parses the JSON stored under "UserCacheObject" in "MMV_Pref" into userData. A missing or
	 * empty entry leaves the field unchanged, and parse errors are swallowed, so userData can stay
	 * null. The payment requests read user details from UserDefaults.userData, not from this
	 * field.
	 */
	private void getuserData()
	{
		SharedPreferences preferences=getSharedPreferences("MMV_Pref", Context.MODE_PRIVATE);
		String userDataCache=preferences.getString("UserCacheObject", "");
		
		if(userDataCache!=null && userDataCache.length()>0)
		{
			try
			{
				userData=getMapper().readValue(userDataCache, UserResponseValueData.class);

			}
			catch(Exception e)
			{

			}

		}
	}
	

	@Override 
	public void onClick(View v) 
	{ 
        switch(v.getId())
        {
         case R.id.btnContinue:  
        	 {
        		  // Payment starts only when every check passes; a failed check has already shown
        		  // its own alert.
        		  if(isValidate())
        		  {
        			makePaymentOnline();		  
        		  }
                
        	 }
              break;
         case R.id.layoutSeeCart:  
         {
        	 // Tells the cart screen which view led here and that it was opened from payment.
        	 Bundle bundle=new Bundle();
        	 bundle.putString("key_view", fromView);
        	 bundle.putBoolean("fromPayment", true);
        	 
        	 // Finishing before starting the cart screen removes this screen from the back stack,
        	 // so Back from the cart does not return here.
        	 finish();
              Intent intent=new Intent(getApplicationContext(), CartViewFragment.class);
              intent.putExtras(bundle);
              startActivity(intent);
         }
              break;
         case R.id.btnConfirmOk:  
         {
        	    // Reached from the confirmation layout that getPaymentOrderDetails shows after a
        	    // successful cart order.
        	    layoutConfirmedOrder.setVisibility(View.GONE);
        	    finish();
    			Intent intent=new Intent(getApplicationContext(),PurchaseViewFragment.class);
    			startActivity(intent);
         }
              break;
	   }
	}	
	
	/**
     * make online payment 
     * 
     */
	private void makePaymentOnline()
	{
		// Builds the prepare request. Cart purchases take the app, user and store IDs from
		// cartRequestData; coupon purchases take the app and store IDs from couponData and the
		// user ID from UserDefaults. Name, email, phone, address and payment-user ID always come
		// from UserDefaults.userData. A null cartRequestData leaves the request without these
		// fields, but it is still sent.
		PaymentFirstRequestData paymentFirstRequestData = new PaymentFirstRequestData();
		if(!isCouponPurchase)
		{
		
		if(cartRequestData!=null)
		{
			paymentFirstRequestData.setAppId(cartRequestData.getApp_id());
			paymentFirstRequestData.setUserId(cartRequestData.getUserId());
			paymentFirstRequestData.setStoreId(cartRequestData.getStoreId());
			paymentFirstRequestData.setAddress(UserDefaults.userData.getAddress());
			paymentFirstRequestData.setUserFname(UserDefaults.userData.getFirst_name());
			paymentFirstRequestData.setUserLname(UserDefaults.userData.getLast_name());
			paymentFirstRequestData.setUserEmail(UserDefaults.userData.getEmailId());
			paymentFirstRequestData.setUserPhone(UserDefaults.userData.getContact_no());
			paymentFirstRequestData.setMangopayUserID(UserDefaults.userData.getMangoPayUserId());
		}
		}
		else
		{
			paymentFirstRequestData.setAppId(couponData.getApp_id());
			paymentFirstRequestData.setUserId(UserDefaults.userData.getUserId());
			paymentFirstRequestData.setStoreId(couponData.getStore_id());
			paymentFirstRequestData.setAddress(UserDefaults.userData.getAddress());
			paymentFirstRequestData.setUserFname(UserDefaults.userData.getFirst_name());
			paymentFirstRequestData.setUserLname(UserDefaults.userData.getLast_name());
			paymentFirstRequestData.setUserEmail(UserDefaults.userData.getEmailId());
			paymentFirstRequestData.setUserPhone(UserDefaults.userData.getContact_no());
			paymentFirstRequestData.setMangopayUserID(UserDefaults.userData.getMangoPayUserId());
	
		}
		
		// The session file must exist and hold a non-empty "ID"; otherwise the method returns
		// without sending anything or showing a message.
		File shared_prefs = new File(getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if(shared_prefs.exists())
		{
			SharedPreferences prefs = getSharedPreferences("LoginSession", MODE_PRIVATE);
			String userid = prefs.getString("ID", "");
			if(!userid.toString().isEmpty())
			{
				// Shown before the request goes out and kept open across the following steps until
				// getPayInDetails closes it.
				progress = new ProgressDialog(CouponPaymentFragment.this);
				progress.setMessage(getResources().getString(R.string.loading)); 
				progress.setCanceledOnTouchOutside(false);
				progress.show();  
				 
				OrderRequestWSHandler orderReqHandler=new OrderRequestWSHandler(CouponPaymentFragment.this,getApplicationContext());
				// Sends to the base URL plus "online_orders/mangopay_prepare/" plus the user ID
				// plus ".json"; the reply arrives in getFirstPaymentDetails.
				orderReqHandler.makeFirstPaymentRequest(CallUrlList.SearverMainUrl+"online_orders/mangopay_prepare/"+userid+".json",
						paymentFirstRequestData);
			}
		}
	}

	/*
     * Send the card data to the MangoPay card registration URL to get a token.
     */
	private void paymentOfOrder(PaymentResponseData paymentFirstResponseData)
	{
		// Builds the return URL and the card form from the prepare response and the typed fields,
		// then sends them to the card registration URL that the response supplies.
		String returnURL = paymentFirstResponseData.getData().getCallBackURL()+"?";
		
		String month;
		// Pads a single-digit month, so "3" becomes "03".
		if(txtCardMonth.getText().length()==1)
		{
		  month = "0"+txtCardMonth.getText();
		}
		else
		{
		  month = ""+txtCardMonth.getText();
		}
		
		// Keeps the last two digits of the year, so "2027" gives "27" and expireDate becomes
		// "0327" (MMYY). isValidate passes only years not earlier than the current year, which
		// keeps this field at four digits.
		String year = txtCardYear.getText().toString().substring(2);
		String expireDate = month+year;
		
		if(!isCouponPurchase)
		{
		// Takes the amount up to its first ".", so "25.00" is sent as amount=25, giving for
		// example "callback?card_id=C&amount=25&store_id=S".
		returnURL+="card_id="+paymentFirstResponseData.getData().getCardID()+
				"&amount="+cartRequestData.getAmount().substring(0, cartRequestData.getAmount().indexOf("."))+
				"&store_id="+cartRequestData.getStoreId();
		}
		else
		{
			returnURL+="card_id="+paymentFirstResponseData.getData().getCardID()+
					"&amount="+couponData.getFinal_discounted_price().substring(0, couponData.getFinal_discounted_price().indexOf("."))+
					"&store_id="+couponData.getStore_id();
			
		}
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// These name/value pairs go to getToken together with the registration URL. The card
		// number and CVV are sent as typed, without trimming.
		nameValuePairs.add(new BasicNameValuePair("data", paymentFirstResponseData.getData().getPreregistrationData()));
		nameValuePairs.add(new BasicNameValuePair("createdCardRegister", paymentFirstResponseData.getData().getCardID()));
		nameValuePairs.add(new BasicNameValuePair("accessKeyRef", paymentFirstResponseData.getData().getAcessKey()));
		nameValuePairs.add(new BasicNameValuePair("returnURL", returnURL));
		nameValuePairs.add(new BasicNameValuePair("cardNumber", ""+txtCreditCardNumber.getText()));
		nameValuePairs.add(new BasicNameValuePair("cardExpirationDate", expireDate));
		nameValuePairs.add(new BasicNameValuePair("cardCvx", ""+txtCardCVV.getText()));
		 
		OrderRequestWSHandler orderDetailHandler=new OrderRequestWSHandler(CouponPaymentFragment.this,this);
		orderDetailHandler.getToken(paymentFirstResponseData.getData().getCardRegistrationURL(), nameValuePairs);
	}
	
	/*
     * after mango Pay payment place the order for user
     */
	private void orderPaymentUser(PayInResponseData payInResponseData)
	{
		// Marks the cart as paid online, attaches the pay-in and wallet IDs, and sends it to the
		// place-order endpoint; the reply arrives in getPaymentOrderDetails. The object changed
		// here is the same instance held in ChooseHourFragment.requestData.
		cartRequestData.setIsOnlinePayment("1");
		cartRequestData.setPayInID(payInResponseData.getData().getPayInID());
		cartRequestData.setWalletID(payInResponseData.getData().getWalletID());
		
		OrderRequestWSHandler orderDetailHandler=new OrderRequestWSHandler(CouponPaymentFragment.this,this);
		orderDetailHandler.getPaymentUserOrder(CallUrlList.SearverMainUrl+"OnlineOrders/mobile_place_order.json", cartRequestData);
	}

	private void orderPurchaseCoupen(PayInResponseData payInResponseData)
	{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		// When both payment IDs are non-empty, the request also carries them plus isOnlinePayment
		// "1". Otherwise the same purchase is sent without them. The quantity is always "1".
		if(!payInResponseData.getData().getPayInID().equalsIgnoreCase("") && !payInResponseData.getData().getWalletID().equalsIgnoreCase(""))
		{

			nameValuePairs.add(new BasicNameValuePair("appId", couponData.getApp_id()));
			nameValuePairs.add(new BasicNameValuePair("userId", UserDefaults.userData.getUserId()));
			nameValuePairs.add(new BasicNameValuePair("qrCodeId", UserDefaults.userData.getQrcode_id()));
			nameValuePairs.add(new BasicNameValuePair("storeId", couponData.getStore_id()));
			nameValuePairs.add(new BasicNameValuePair("couponId", couponData.getId()));
			nameValuePairs.add(new BasicNameValuePair("couponQty", "1"));
			nameValuePairs.add(new BasicNameValuePair("couponAmount", couponData.getFinal_discounted_price()));
			nameValuePairs.add(new BasicNameValuePair("user_fname", UserDefaults.userData.getFirst_name()));
			nameValuePairs.add(new BasicNameValuePair("user_lname", UserDefaults.userData.getLast_name()));
			nameValuePairs.add(new BasicNameValuePair("user_email", UserDefaults.userData.getEmailId()));
			nameValuePairs.add(new BasicNameValuePair("user_phone", UserDefaults.userData.getContact_no()));
			nameValuePairs.add(new BasicNameValuePair("mangopayPayInID", payInResponseData.getData().getPayInID()));
			nameValuePairs.add(new BasicNameValuePair("mangopayWalletID", payInResponseData.getData().getWalletID()));
			nameValuePairs.add(new BasicNameValuePair("isOnlinePayment", "1"));
		}
		else
		{
			nameValuePairs.add(new BasicNameValuePair("appId", couponData.getApp_id()));
			nameValuePairs.add(new BasicNameValuePair("userId", UserDefaults.userData.getUserId()));
			nameValuePairs.add(new BasicNameValuePair("qrCodeId", UserDefaults.userData.getQrcode_id()));
			nameValuePairs.add(new BasicNameValuePair("storeId", couponData.getStore_id()));
			nameValuePairs.add(new BasicNameValuePair("couponId", couponData.getId()));
			nameValuePairs.add(new BasicNameValuePair("couponQty", "1"));
			nameValuePairs.add(new BasicNameValuePair("couponAmount", couponData.getFinal_discounted_price()));
			nameValuePairs.add(new BasicNameValuePair("user_fname", UserDefaults.userData.getFirst_name()));
			nameValuePairs.add(new BasicNameValuePair("user_lname", UserDefaults.userData.getLast_name()));
			nameValuePairs.add(new BasicNameValuePair("user_email", UserDefaults.userData.getEmailId()));
			nameValuePairs.add(new BasicNameValuePair("user_phone", UserDefaults.userData.getContact_no()));
		}		

		// The reply comes back through getPaymentOrderDetails, the same callback the cart order
		// uses.
		OrderRequestWSHandler orderDetailHandler=new OrderRequestWSHandler(CouponPaymentFragment.this,this);
		orderDetailHandler.getPaymentUserOrder(CallUrlList.SearverMainUrl+"/MakeMeVIP/MMV_v2_New/BuyCoupon.php", nameValuePairs);

	}
	
	
	/*
	 * Validate the Payment data.
	 */
	private boolean isValidate()
	{
		// Runs the checks in a fixed order and stops at the first failure. That failure shows one
		// alert and, for the later checks, clears the field concerned. Calendar.MONTH counts from
		// zero, hence the +1 for comparison with the month the user typed.
		boolean isValidate=false;
		Calendar now = Calendar.getInstance();
		int year=now.get(Calendar.YEAR);
		int month=now.get(Calendar.MONTH);
		month=month+1;
		
		if(txtCardYear.getText().toString().trim().length()!=0 && txtCardMonth.getText().toString().trim().length()!=0)
		{
			// Formatting with %04d or %02d and parsing back leaves the number unchanged, so "27"
			// gives 27 and "2027" gives 2027. The values are parsed only when both fields hold
			// text, and the date checks below are reached only in that case.
			inputYear=Integer.parseInt(String.format("%04d", Integer.parseInt(""+txtCardYear.getText())));
			inputMonth=Integer.parseInt(String.format("%02d", Integer.parseInt(""+txtCardMonth.getText())));
		}
		
		

		if(txtCardYear.getText().toString().trim().length()==0)
		{
			displayAlert(CouponPaymentFragment.this,"Please provide credit card expire year");
		}
		else if(txtCardMonth.getText().toString().trim().length()==0)
		{
			displayAlert(CouponPaymentFragment.this,"Please provide credit card expire month");
		}
		else if(txtCardCVV.getText().toString().trim().length()==0)
		{
			displayAlert(CouponPaymentFragment.this,"Please provide credit card cvv detail");
		}
	
		else if(txtCreditCardNumber.getText().toString().trim().length()<13)
		{
			displayAlert(CouponPaymentFragment.this,"Please provide valid credit card number");
			txtCreditCardNumber.setText("");
		}
		else if(txtCardCVV.getText().toString().trim().length()!=3)
		{
			displayAlert(CouponPaymentFragment.this,"Please Provide last three digit of your card in CVV");
		    txtCardCVV.setText("");
		}
		
		else if(inputMonth==0)
		{
			displayAlert(CouponPaymentFragment.this,"Please provide valid expiration date");
			txtCardMonth.setText("");
		}
		else if(inputYear==year && inputMonth==month)
		{
			displayAlert(CouponPaymentFragment.this,"Please provide valid expiration date");
			txtCardYear.setText("");
			txtCardMonth.setText("");
		}
		else if((inputYear==year && inputMonth<month) || inputYear<year)
		{
			displayAlert(CouponPaymentFragment.this,"Please provide valid expiration date");
			txtCardYear.setText("");
			txtCardMonth.setText("");
		}
		else if(txtCreditCardNumber.getText().toString().trim().length()==0)
		{
			displayAlert(CouponPaymentFragment.this,"Please provide credit card number");
			txtCreditCardNumber.setText("");
		}
		else
		{
			
			isValidate=true;	
		}
		
		return isValidate;
	}
	
	/**
	 * The Ok button has no listener, so tapping it only closes the dialog.
	 */
	private void displayAlert(Context mcontext,String message)
    {
	    new AlertDialog.Builder(mcontext)
	    .setMessage(message)
        .setPositiveButton("Ok",null).show();
    }
	
	
	/**
	 * Restricts the month, year and CVV fields as they are typed. The changed field is found by
	 * comparing the hashCode of its Editable. If the first character is not a digit, or the length
	 * exceeds the field's limit (2, 4 or 3), the last character is deleted. Only the first
	 * character is tested against the pattern.
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		String str = s.toString();
		
		// Empty text returns early, since there would be no last character to delete.
		if (str.length() == 0) return;
		
	    int maxSize=0;
		int size = str.length();
		Pattern firstCharSeq = null;
		
		if(txtCardMonth.getText().hashCode()==s.hashCode())
		{
			firstCharSeq =Pattern.compile("([0-9]).*");
			
			maxSize=2;
			
		}
		else if(txtCardYear.getText().hashCode()==s.hashCode())
		{
			firstCharSeq =Pattern.compile("([0-9]).*");
			maxSize=4;
		}
		else if(txtCardCVV.getText().hashCode()==s.hashCode())
		{
			firstCharSeq =Pattern.compile("([0-9]).*");
			maxSize=3;
		}
		
		if(!firstCharSeq.matcher(str).matches())
		{
			// Editing s inside afterTextChanged calls this watcher again, so an over-long entry is
			// trimmed one character per call: month "123" becomes "12".
			s.delete(size-1, size);
		}
		else if(size>maxSize)
		{
			s.delete(size-1, size);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/* get mapper object
	 * 
	 */
	public synchronized ObjectMapper getMapper()
	{
		// Returns the cached mapper at once if it exists. Otherwise it creates one under the
		// static lock, configured to skip null map values when writing. On an exception the error
		// is logged and the current mapper, possibly null, is returned.
		try {
			if (mapper != null)
			{
				return mapper;
			}

			lock.lock();

			if (mapper == null)
			{
				mapper = new ObjectMapper();
				mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
			}

			lock.unlock();
		} catch (Exception e) 
		{
			if (e != null) 
			{
				Log.e("Mapper",
						"Mapper initialization failed. Exception: "
								+ e.getMessage());
			}
		}

		return mapper;
	}

	/**
	 * Required by OrderRequestWSListener; this screen ignores plain order-detail responses.
	 */
	@Override
	public void getOrderDetails(OrderResponseData orderResponseData, Exception e)
	{
		
		
	}

	/*
	 * get First Payment Details from handler class
	 */
	@Override
	public void getFirstPaymentDetails(
			PaymentResponseData paymentFirstResponseData, Exception e) 
	{
		// Moves on to card registration only when there is no error and the status is "1". Every
		// other case shows the same toast.
		if(e==null && paymentFirstResponseData!=null)
		{
			if(paymentFirstResponseData.getStatus().equalsIgnoreCase("1"))
			{
				paymentOfOrder(paymentFirstResponseData);
			}
			else
			{
				CustomUIConstants.showToast(getApplicationContext(),getResources().getString(R.string.order_not_availabe_on_day));	
			}
		}
		else
		{
			CustomUIConstants.showToast(getApplicationContext(),getResources().getString(R.string.order_not_availabe_on_day));
		}
	}

	/*
	 * get PayIn Details from handler class.
	 */
	@Override
	public void getPayInDetails(PayInResponseData payInResponseData, Exception e)
	{
		// On status "1", starts the cart order or the coupon purchase and then dismisses the
		// progress dialog; an error or a null response dismisses it straight away.
		if(e==null && payInResponseData!=null)
		{
			if(payInResponseData.getStatus().equalsIgnoreCase("1"))
			{
				if(!isCouponPurchase)
				{
				orderPaymentUser(payInResponseData);
				progress.dismiss();
				}
				else
				{
					orderPurchaseCoupen(payInResponseData);
					progress.dismiss();
				}
			}

		}
		else
		{
			progress.dismiss();
		}
	}

	/*
	 * get Order Payment Vallue From handler
	 */
	@Override
	public void getPaymentOrderDetails(
			PaymentOrderResponsedata paymentOrderResponsedata, Exception e)
	{
		// For a cart, the confirmation layout appears only on status "1", and its Ok button leads
		// to PurchaseViewFragment through onClick. For a coupon, the thank-you alert is shown
		// without checking the status. An error or a null response shows nothing.
		if(e==null && paymentOrderResponsedata!=null)
		{
			if(!isCouponPurchase)
			{
			if(paymentOrderResponsedata.getStatus().equalsIgnoreCase("1"))
			{
				layoutConfirmedOrder.setVisibility(View.VISIBLE);
			}
			}
			else
			{
				String alert = "Thank you! Your order has been taken into account.";
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(CouponPaymentFragment.this);
				
				alertDialog.setMessage(alert);
				alertDialog.setPositiveButton(getResources()
								.getString(R.string.ok),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which) 
							{
								dialog.cancel();
							}
						});
				alertDialog.show();
			}
		}
	}

}
