package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TakeawayConditionsDetailData implements Serializable 
{
	
	/**
	 * Changing this value makes previously serialized instances unreadable. The static
	 * getSerialversionuid is not a Jackson property, so it never appears in the JSON.
	 */
	private static final long serialVersionUID = -3667655434424098641L;
	
	private String validatedStep;
	/**
	 * Kept as a raw string, so any numeric or unit conversion is left to callers.
	 */
	private String preparationTime;
	/**
	 * The JSON key "paymentType" is read into this String through getPaymentType and
	 * setPaymentType, not into the PaymentType field below.
	 */
	private String paymentType1;
	private PaymentType paymentType;

	/**
	 * @return the validatedStep
	 */
	@JsonProperty("validatedStep")
	public String getValidatedStep() {
		return validatedStep;
	}
	
	
	/**
	 * @param validatedStep the validatedStep to set
	 */
	public void setValidatedStep(String validatedStep) {
		this.validatedStep = validatedStep;
	}

	
	/**
	 * @return the preparationTime
	 */
	@JsonProperty("preparationTime")
	public String getPreparationTime() {
		return preparationTime;
	}

	
	/**
	 * @param preparationTime the preparationTime to set
	 */
	public void setPreparationTime(String preparationTime) {
		this.preparationTime = preparationTime;
	}

	
	/**
	 * @return the paymentType1
	 */
	@JsonProperty("paymentType")
	public String getPaymentType() {
		return paymentType1;
	}

	
	/**
	 * @param paymentType the paymentType1 to set
	 */
	public void setPaymentType(String paymentType) {
		this.paymentType1 = paymentType;
	}


	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
