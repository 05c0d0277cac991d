/*
 * Sends order, payment, coupon, token and purchase requests and reports each response to a
 * listener. Every public method checks connectivity with CustomUIConstants.checkInternet and shows
 * a toast when offline; otherwise it starts a new private AsyncTask with the URL. The tasks call
 * OrdersServiceData or ManagerPurchaseServiceData on a worker thread and turn any exception into a
 * logged null result. On the main thread each task calls an OrderRequestWSListener method, except
 * CallPurchaseList, which reports to ManagerPurchaseRequestWSListener. The constructor used
 * decides which listener field is set, and so which methods can be called.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import constant.CustomUIConstants;

import java.util.List;

import listner.ManagerPurchaseRequestWSListener;
import listner.OrderRequestWSListener;

import modelclass.CartRequestData;
import modelclass.ManagerPurchaseResponseData;
import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentFirstRequestData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;

import org.apache.http.NameValuePair;

import melrofen.ManagerPurchaseServiceData;
import melrofen.OrdersServiceData;

public class OrderRequestWSHandler {
    /**
     * Used for the connectivity check, the offline toasts and every service call.
     */
    private Context context;
    /**
     * Set by the two-argument constructors and used by every task except CallPurchaseList; the
     * three-argument constructor leaves it null.
     */
    OrderRequestWSListener orderRequestWSListener;
    /**
     * Set only by the three-argument constructor and used only by CallPurchaseList.
     */
    ManagerPurchaseRequestWSListener purchaseDataWSListener;

    /**
     * Casts the fragment to OrderRequestWSListener, throwing ClassCastException if the fragment
     * doesn't implement it. purchaseDataWSListener stays null, so callPurchaseList is not for
     * handlers built this way.
     */
    public OrderRequestWSHandler(Fragment _context, Context _mcontext) {
        this.context = _mcontext;
        orderRequestWSListener = (OrderRequestWSListener) _context;
    }

    /**
     * Works like the Fragment version but accepts any Context, such as an activity, that
     * implements OrderRequestWSListener.
     */
    public OrderRequestWSHandler(Context _context, Context _mcontext) {
        this.context = _mcontext;
        orderRequestWSListener = (OrderRequestWSListener) _context;
    }
    /**
     * Use this constructor for callPurchaseList. It sets only purchaseDataWSListener and leaves
     * orderRequestWSListener null, so the order and payment methods need one of the other
     * constructors.
     */
    public OrderRequestWSHandler(Fragment _context, Context _mcontext, Boolean fromPurchase) {
        this.context = _mcontext;
        purchaseDataWSListener = (ManagerPurchaseRequestWSListener) _context;
    }

    /**
     * Sends a CartRequestData object rather than name/value pairs through getOrdersData; the reply
     * reaches getOrderDetails.
     */
    public void userOrders(String _url, CartRequestData _userReqData) {
        if (new CustomUIConstants().checkInternet(context)) {
            new CallUserOrderWS(_userReqData).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the PaymentFirstRequestData through getFirstPaymentData; the reply reaches
     * getFirstPaymentDetails.
     */
    public void makeFirstPaymentRequest(String url, PaymentFirstRequestData paymentFirstRequestData) {
        if (new CustomUIConstants().checkInternet(context)) {
            new MakeFirstPaymentWS(paymentFirstRequestData).execute(url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calls getPayInData with the pairs; the PayInResponseData reaches getPayInDetails.
     */
    public void getToken(String _url, List<NameValuePair> reqData) {
        if (new CustomUIConstants().checkInternet(context)) {
            new GetTokenWS(reqData).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Two overloads share this name, and both report to getPaymentOrderDetails. This one sends a
     * CartRequestData via getPaymentOrderData; the List overload sends pairs via getOrderData.
     */
    public void getPaymentUserOrder(String url, CartRequestData paymentOrderRequestData) {
        if (new CustomUIConstants().checkInternet(context)) {
            new AddOrderPaymentWS(paymentOrderRequestData).execute(url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chosen by passing a List of pairs; runs AddProductPaymentWS.
     */
    public void getPaymentUserOrder(String _url, List<NameValuePair> reqData) {
        if (new CustomUIConstants().checkInternet(context)) {
            new AddProductPaymentWS(reqData).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses getCouponBuyData, the same service call as changeOrderStatus. Both results go to
     * getOrderDetails, so the listener cannot tell the two replies apart by callback.
     */
    public void buyCoupons(String _url, List<NameValuePair> reqData) {
        if (new CustomUIConstants().checkInternet(context)) {
            new CallBuyCouponWS(reqData).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Requires the three-argument constructor, since CallPurchaseList reports to
     * purchaseDataWSListener.
     */
    public void callPurchaseList(String _url, List<NameValuePair> reqData) {
        if (new CustomUIConstants().checkInternet(context)) {
            new CallPurchaseList(reqData).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Runs CallChangeOrderStatusWS, which sends the pairs through getCouponBuyData and reports to
     * getOrderDetails.
     */
    public void changeOrderStatus(String _url, List<NameValuePair> reqData) {
        if (new CustomUIConstants().checkInternet(context)) {
            new CallChangeOrderStatusWS(reqData).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * All AsyncTasks used in this files
     */

    private class CallUserOrderWS extends AsyncTask<String, Void, OrderResponseData> {

        CartRequestData userReqData;

        public CallUserOrderWS(CartRequestData _userReqData) {
            this.userReqData = _userReqData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected OrderResponseData doInBackground(String... params) {
            OrderResponseData orderDataDetails = null;
            try {
                OrdersServiceData userReqService = new OrdersServiceData();
                // Runs on a worker thread. params[0] is the URL. Any exception is logged and
                // leaves the result null.
                orderDataDetails = userReqService.getOrdersData(params[0], userReqData, context);
            } catch (Exception e) {
                // Logging with the throwable keeps the stack trace, unlike the message-only log in
                // CallPurchaseList.
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return orderDataDetails;
        }

        @Override
        protected void onPostExecute(OrderResponseData result) {
            // Runs on the main thread. The error argument is always null, so a failed request
            // arrives only as a null result; the same holds for every task in this class.
            orderRequestWSListener.getOrderDetails(result, null);
            super.onPostExecute(result);
        }
    }
    private class CallChangeOrderStatusWS extends AsyncTask<String, Void, OrderResponseData> {

        List<NameValuePair> _nameValuePairs;

        public CallChangeOrderStatusWS(List<NameValuePair> _nameValuePairs) {
            this._nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected OrderResponseData doInBackground(String... params) {
            OrderResponseData orderDataDetails = null;
            try {
                OrdersServiceData userReqService = new OrdersServiceData();
                // The status change goes through getCouponBuyData, the same method CallBuyCouponWS
                // calls; the two requests differ only in the URL and pairs the caller supplies.
                orderDataDetails = userReqService.getCouponBuyData(params[0], _nameValuePairs, context);
            } catch (Exception e) {
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return orderDataDetails;
        }

        @Override
        protected void onPostExecute(OrderResponseData result) {
            orderRequestWSListener.getOrderDetails(result, null);
            super.onPostExecute(result);
        }
    }

    private class GetTokenWS extends AsyncTask<String, Void, PayInResponseData> {

        /**
         * Holds the pairs given to getToken until doInBackground reads them.
         */
        List<NameValuePair> _nameValuePairs;

        public GetTokenWS(List<NameValuePair> _nameValuePairs) {
            this._nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PayInResponseData doInBackground(String... params) {
            PayInResponseData payInResponseData = null;
            try {
                OrdersServiceData userReqService = new OrdersServiceData();
                payInResponseData = userReqService.getPayInData(params[0], _nameValuePairs, context);
            } catch (Exception e) {
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return payInResponseData;
        }

        @Override
        protected void onPostExecute(PayInResponseData result) {
            // Delivered on the main thread to getPayInDetails, with a null result when the call
            // failed.
            orderRequestWSListener.getPayInDetails(result, null);
            super.onPostExecute(result);
        }
    }

    private class MakeFirstPaymentWS extends AsyncTask<String, Void, PaymentResponseData> {

        PaymentFirstRequestData paymentFirstRequestData;

        public MakeFirstPaymentWS(PaymentFirstRequestData paymentFirstRequestData) {
            this.paymentFirstRequestData = paymentFirstRequestData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PaymentResponseData doInBackground(String... params) {
            PaymentResponseData paymentFirstResponseData = null;
            try {
                OrdersServiceData userReqService = new OrdersServiceData();
                // The request object is read here on the worker thread, so the caller shouldn't
                // change it after makeFirstPaymentRequest returns.
                paymentFirstResponseData = userReqService.getFirstPaymentData(params[0], paymentFirstRequestData, context);
            } catch (Exception e) {
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return paymentFirstResponseData;
        }

        @Override
        protected void onPostExecute(PaymentResponseData result) {
            // The reply goes to getFirstPaymentDetails; null means the request threw.
            orderRequestWSListener.getFirstPaymentDetails(result, null);
            super.onPostExecute(result);
        }
    }

    private class AddOrderPaymentWS extends AsyncTask<String, Void, PaymentOrderResponsedata> {

        CartRequestData paymentOrderRequestData;

        public AddOrderPaymentWS(CartRequestData paymentOrderRequestData) {
            this.paymentOrderRequestData = paymentOrderRequestData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected PaymentOrderResponsedata doInBackground(String... params) {
            PaymentOrderResponsedata paymentOrderResponsedata = null;
            try {
                OrdersServiceData userReqService = new OrdersServiceData();
                // Sends the CartRequestData through getPaymentOrderData; AddProductPaymentWS
                // reaches the same listener via getOrderData instead.
                paymentOrderResponsedata = userReqService.getPaymentOrderData(params[0], paymentOrderRequestData, context);
            } catch (Exception e) {
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return paymentOrderResponsedata;

        }

        @Override
        protected void onPostExecute(PaymentOrderResponsedata result) {
            // Shares getPaymentOrderDetails with AddProductPaymentWS, so both overloads of
            // getPaymentUserOrder end in the same callback.
            orderRequestWSListener.getPaymentOrderDetails(result, null);
            super.onPostExecute(result);
        }

    }

    private class AddProductPaymentWS extends AsyncTask<String, Void, PaymentOrderResponsedata> {

        List<NameValuePair> _nameValuePairs;

        public AddProductPaymentWS(List<NameValuePair> _nameValuePairs) {
            this._nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PaymentOrderResponsedata doInBackground(String... params) {
            PaymentOrderResponsedata orderDataDetails = null;
            try {
                OrdersServiceData userReqService = new OrdersServiceData();
                // Sends the name/value pairs through getOrderData. Exceptions are logged and
                // leave the result null.
                orderDataDetails = userReqService.getOrderData(params[0], _nameValuePairs, context);
            } catch (Exception e) {
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return orderDataDetails;
        }

        @Override
        protected void onPostExecute(PaymentOrderResponsedata result) {
            orderRequestWSListener.getPaymentOrderDetails(result, null);
            super.onPostExecute(result);
        }
    }

    private class CallBuyCouponWS extends AsyncTask<String, Void, OrderResponseData> {

        List<NameValuePair> _nameValuePairs;

        public CallBuyCouponWS(List<NameValuePair> _nameValuePairs) {
            this._nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected OrderResponseData doInBackground(String... params) {
            OrderResponseData orderDataDetails = null;
            try {
                OrdersServiceData userReqService = new OrdersServiceData();
                // Calls the same service method as CallChangeOrderStatusWS, differing only in the
                // URL and pairs the caller supplies.
                orderDataDetails = userReqService.getCouponBuyData(params[0], _nameValuePairs, context);
            } catch (Exception e) {
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return orderDataDetails;
        }

        @Override
        protected void onPostExecute(OrderResponseData result) {
            orderRequestWSListener.getOrderDetails(result, null);
            super.onPostExecute(result);
        }
    }


    /**
     * Mirrors ManagerRequestWSHandler's task of the same name but reports through
     * purchaseDataWSListener.
     */
    private class CallPurchaseList extends AsyncTask<String, Void, ManagerPurchaseResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallPurchaseList(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ManagerPurchaseResponseData doInBackground(String... params) {
            ManagerPurchaseResponseData purchaseResponseData = null;
            try {
                ManagerPurchaseServiceData categoryServiceData = new ManagerPurchaseServiceData();
                // Like the other tasks in this class, this one logs an exception before
                // returning the null result.
                purchaseResponseData = categoryServiceData.getPurchasesData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return purchaseResponseData;
        }

        @Override
        protected void onPostExecute(ManagerPurchaseResponseData result) {
            // Reports to purchaseDataWSListener, which only the three-argument constructor sets;
            // the error argument is null, as in the other tasks.
            purchaseDataWSListener.getPuchaseDetail(result, null);
            super.onPostExecute(result);
        }
    }
}
