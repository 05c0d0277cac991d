/*
 * Sends address requests through a new WebServiceRequestPost built from the given URL and context
 * on each call, and returns the result typed as AddressesResponseData. The class keeps no fields,
 * so calls share no state and need no order.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.AddressesData;
import modelclass.AddressesResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class AddressesServiceData {

    /**
     * Sends the AddressesData object as execute's third argument and null in place of a name-value
     * list. The catch rethrows the same exception, so callers get whatever execute raised.
     */
    public AddressesResponseData getAddedAddressDetails(String  _url ,AddressesData userAddData, Context mcontext) throws Exception {
        AddressesResponseData userDetails = null;
        try {
            userDetails = new WebServiceRequestPost(_url ,mcontext)
                    .execute(null, AddressesResponseData.class, userAddData);
        } catch (Exception ex) {
            throw ex;
        }
        return userDetails;
    }

    /**
     * Uses the opposite form to the method above: the name-value list goes first and the object
     * argument is null.
     */
    public AddressesResponseData getUserAddressDetails(String  _url ,List<NameValuePair> userAddReq, Context mcontext) throws Exception {
        AddressesResponseData userDetails = null;
        try {
            userDetails = new WebServiceRequestPost(_url ,mcontext)
                    .execute(userAddReq, AddressesResponseData.class, null);
        } catch (Exception ex) {
            throw ex;
        }
        return userDetails;
    }
}
