/*
 * Serializable holder that groups a list of CartModalClass entries under one store id; it carries
 * no JSON annotations.
 */
package modelclass;

import java.io.Serializable;
import java.util.ArrayList;

public class AllCartStoreViseData implements Serializable{
	
	private static final long serialVersionUID = 6471039865499385515L;
	/**
	 * Public, so callers can read or replace the list without going through the accessors.
	 */
	public ArrayList<CartModalClass> arrayCart;
	private String storeId;
	
	
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public ArrayList<CartModalClass> getArrayCart() {
		return arrayCart;
	}
	public void setArrayCart(ArrayList<CartModalClass> arrayCart) {
		this.arrayCart = arrayCart;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

}
