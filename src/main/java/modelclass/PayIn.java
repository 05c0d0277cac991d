/*
 * Holds two identifiers from the JSON keys PayInID and WalletID. The Java properties are
 * camel-cased while the keys are capitalized, so the annotations carry the mapping. Unlike most
 * classes here, it is not Serializable.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayIn {

	private String payInID;
	private String walletID;
	
	@JsonProperty("PayInID")
	public String getPayInID() {
		return payInID;
	}
	public void setPayInID(String payInID) {
		this.payInID = payInID;
	}
	
	@JsonProperty("WalletID")
	public String getWalletID() {
		return walletID;
	}
	public void setWalletID(String walletID) {
		this.walletID = walletID;
	}
	
	
}
