/*
 * Jackson-bound pair of holiday bounds for a store, each kept as a string.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A holiday of a store: from and to, "yyyy-MM-dd HH:mm".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HoursDetail implements Serializable {

	private static final long serialVersionUID = -3701803703241735884L;
	/**
	 * Not parsed or checked here; nothing enforces that from precedes to, so callers comparing
	 * them parse both first.
	 */
	private String from;
	private String to;

	@JsonProperty("from")
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@JsonProperty("to")
	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
