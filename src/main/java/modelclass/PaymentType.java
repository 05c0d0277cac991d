/*
 * Holds payment type strings. The Cheque_Vacances property is read from and written to a JSON key
 * that contains a space.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentType implements Serializable {

	private static final long serialVersionUID = -8815717174561203418L;

	private String Credit_card;
	private String cash;
	private String Ticket_restaurant;
	private String Cheque;
	private String Cheque_Vacances;
	private String American_express;
	private String Other;
	
	
	/**
	 * The key must match exactly, including the space and capital letters; Cheque_Vacances or
	 * cheque vacances would be skipped as unknown.
	 */
	@JsonProperty("Cheque Vacances")
	public String getCheque_Vacances() {
		return Cheque_Vacances;
	}
	public void setCheque_Vacances(String cheque_Vacances) {
		Cheque_Vacances = cheque_Vacances;
	}
	
}
