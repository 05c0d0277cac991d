/*
 * Declares no properties besides its serial version, so when it is read from JSON every key is
 * skipped and nothing is kept.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * A store shown in a catalogue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CatalogueShowUpData implements Serializable {

	private static final long serialVersionUID = 1527489093902712273L;
}
