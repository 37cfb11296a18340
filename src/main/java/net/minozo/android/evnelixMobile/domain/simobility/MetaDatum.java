package net.minozo.android.evnelixMobile.domain.simobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson data holder for service metadata. It is Serializable, so every field type must be
 * serializable too for Java serialization to succeed.
 */
public class MetaDatum implements Serializable {

	@SerializedName("serviceAlias")
	@Expose
	private String serviceAlias;
	@SerializedName("webUiUrl")
	@Expose
	private String webUiUrl;
	/**
	 * Typed as Object because its JSON shape is not fixed here; Gson fills it with whatever
	 * structure it finds.
	 */
	@SerializedName("lastUpdateTime")
	@Expose
	private Object lastUpdateTime;
	/**
	 * Starts as an empty list so callers get no null when the JSON omits the key, but an explicit
	 * JSON null still overwrites it.
	 */
	@SerializedName("messages")
	@Expose
	private List<Object> messages = new ArrayList<Object>();
	

	/**
	 * Get the serviceAlias
	 * 
	 * @return The serviceAlias
	 */
	public String getServiceAlias() {
		return serviceAlias;
	}

	/**
	 * Set the serviceAlias
	 * 
	 * @param serviceAlias
	 *            The serviceAlias
	 */
	public void setServiceAlias(String serviceAlias) {
		this.serviceAlias = serviceAlias;
	}

	/**
	 * Get the webUiUrl
	 * 
	 * @return The webUiUrl
	 */
	public String getWebUiUrl() {
		return webUiUrl;
	}

	/**
	 * Set the webUiUrl
	 * 
	 * @param webUiUrl
	 *            The webUiUrl
	 */
	public void setWebUiUrl(String webUiUrl) {
		this.webUiUrl = webUiUrl;
	}

	/**
	 * Get the lastUpdateTime
	 * 
	 * @return The lastUpdateTime
	 */
	public Object getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * Set the lastUpdateTime
	 * 
	 * @param lastUpdateTime
	 *            The lastUpdateTime
	 */
	public void setLastUpdateTime(Object lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Get the messages
	 * 
	 * @return The messages
	 */
	public List<Object> getMessages() {
		return messages;
	}

	/**
	 * Set the messages
	 * 
	 * @param messages
	 *            The messages
	 */
	public void setMessages(List<Object> messages) {
		// Stores the given reference, so a null argument makes getMessages return null.
		this.messages = messages;
	}
}
