/*
 * Groups order and payment calls. Each call builds its own WebServiceRequestPost from the URL and
 * context and returns execute's result cast to the class it names. Three methods send a request
 * object as execute's third argument with a null pair list. The other four send name-value pairs
 * with a null object. The class keeps no state, and no ordering between calls is enforced here.
 * Any sequence such as ordering before paying is left to callers.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.CartRequestData;
import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentFirstRequestData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;
import modelclass.PurchaseResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class OrdersServiceData {
    /**
     * Posts the cart object rather than pairs and expects an OrderResponseData back.
     */
    public OrderResponseData getOrdersData(String  _url ,CartRequestData userReqData, Context mcontext) throws Exception {
        OrderResponseData orderList = null;
        orderList = new WebServiceRequestPost(_url ,mcontext)
                .execute(null, OrderResponseData.class,userReqData);
        return orderList;
    }

    /**
     * Sends a PaymentFirstRequestData object and reads the reply as PaymentResponseData.
     */
    public PaymentResponseData getFirstPaymentData(String  _url ,PaymentFirstRequestData paymentFirstRequestData, Context mcontext) throws Exception {
        PaymentResponseData  paymentFirstResponseData = null;
        paymentFirstResponseData = new WebServiceRequestPost(_url ,mcontext)
                .execute(null, PaymentResponseData.class,paymentFirstRequestData);
        return paymentFirstResponseData;
    }

    /**
     * Takes the same CartRequestData type as getOrdersData but reads the reply as
     * PaymentOrderResponsedata. The URL passed in therefore decides which endpoint handles the
     * cart.
     */
    public PaymentOrderResponsedata getPaymentOrderData(String  _url ,CartRequestData paymentOrderRequestData, Context mcontext) throws Exception {
        PaymentOrderResponsedata paymentOrderResponsedata = null;
        paymentOrderResponsedata = new WebServiceRequestPost(_url ,mcontext)
                .execute(null, PaymentOrderResponsedata.class,paymentOrderRequestData);
        return paymentOrderResponsedata;
    }

    /**
     * Returns the same OrderResponseData type as getOrdersData, but it is built from name-value
     * pairs instead of a cart object.
     */
    public OrderResponseData getCouponBuyData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        OrderResponseData orderList = null;
        orderList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, OrderResponseData.class,null);
        return orderList;
    }

    /**
     * Pair-based counterpart of getPaymentOrderData. Both return PaymentOrderResponsedata.
     */
    public PaymentOrderResponsedata getOrderData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        PaymentOrderResponsedata orderList = null;
        orderList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, PaymentOrderResponsedata.class,null);
        return orderList;
    }


    /**
     * Sends the pairs and reads the reply as PayInResponseData.
     */
    public PayInResponseData getPayInData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        PayInResponseData payInResponseData = null;
        payInResponseData = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, PayInResponseData.class,null);
        return payInResponseData;
    }
    /**
     * Sends the pairs and reads the reply as PurchaseResponseData. This differs from
     * ManagerPurchaseServiceData's method of the same name, which expects
     * ManagerPurchaseResponseData.
     */
    public PurchaseResponseData getPurchasesData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        PurchaseResponseData purchaseList = null;
        purchaseList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, PurchaseResponseData.class,null);
        return purchaseList;
    }


}
