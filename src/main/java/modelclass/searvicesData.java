package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class searvicesData implements Serializable 
{
	private static final long serialVersionUID = 2971070920584007414L;
	/**
	 * Exposed as "id" even though the accessors are named getID and setID.
	 */
	private String id;
	private String fr_service;
	/**
	 * Filled from the JSON key "icon_png", not from "icon".
	 */
	private String icon;
	/**
	 * Filled from the JSON key "icon". Swapping either annotation changes which value each getter
	 * returns.
	 */
	private String icon_svg;
	/**
	 * Both created and modified are kept as raw strings, so no date parsing happens here.
	 */
	private String created;
	private String eng_service;
	private String modified;
	
	
	
	/**
	 * @return the id
	 */
	@JsonProperty("id")
	public String getID() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setID(String id) {
		this.id = id;
	}
	
	/**
	 * @return the fr_service
	 */
	@JsonProperty("fr_service")
	public String getfr_service() {
		return fr_service;
	}

	/**
	 * @param fr_service the fr_service to set
	 */
	public void setfr_service(String fr_service) {
		this.fr_service = fr_service;
	}

	/**
	 * @return the created
	 */
	@JsonProperty("created")
	public String getcreated() {
	return created;
}

	/**
	 * @param created the created to set
	 */
	public void setcreated(String created) {
		this.created = created;
	}
	
	
	/**
	 * @return the icon
	 */
	@JsonProperty("icon_png")
	public String geticon() {
		return icon;
	}

	
	/**
	 * @param icon the icon to set
	 */
	public void seticon(String icon)
	{
		this.icon = icon;
	}
	
	/**
	 * @return the icon_svg
	 */
	@JsonProperty("icon")
	public String geticon_svg() {
		return icon_svg;
	}

	
	/**
	 * @param icon_svg the icon_svg to set
	 */
	public void seticon_svg(String icon_svg) {
		this.icon_svg = icon_svg;
	}
	
	/**
	 * @return the modified
	 */
	@JsonProperty("modified")
	public String getmodified() {
		return modified;
	}

	/**
	 * @param modified the modified to set
	 */
	public void setmodified(String modified) {
		this.modified = modified;
	}
	
	/**
	 * @return the eng_service
	 */
	@JsonProperty("eng_service")
	public String geteng_service() {
		return eng_service;
	}

	/**
	 * @param eng_service the eng_service to set
	 */
	public void seteng_service(String eng_service) {
		this.eng_service = eng_service;
	}

	
	
}
