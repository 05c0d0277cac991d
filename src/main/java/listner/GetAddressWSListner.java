/*
 * Callback that receives the address list together with an exception argument.
 */
package listner;

import modelclass.AddressesResponseData;

public interface GetAddressWSListner {
	
	public void getAllAddressesList(AddressesResponseData _data, Exception _ex);
	

}
