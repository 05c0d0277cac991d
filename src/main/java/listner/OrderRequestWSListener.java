/*
 * Callbacks for four order-related responses: order details, payment order details, first payment
 * details and pay-in details. Each receives its own response type and an exception argument for
 * the failure cause.
 */
package listner;

import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;

public interface OrderRequestWSListener {
    public void getOrderDetails(OrderResponseData _orderResponseData,Exception _ex);
    public void getPaymentOrderDetails(PaymentOrderResponsedata _paymentOrderResponsedata, Exception _ex);
    public void getFirstPaymentDetails(PaymentResponseData _PaymentResponseData,Exception _ex);
    public void getPayInDetails(PayInResponseData _payInResponseData,Exception _ex);
}
