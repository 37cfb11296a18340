package com.siemens.simobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.metadata.Message;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MetaData {

    /**
     * A service name under which the provider of the the REST service is identified
     * (Required)
     * 
     */
    @SerializedName("serviceAlias")
    @Expose
    private String serviceAlias;
    /**
     * Link to a web based portal of the REST service provider. For example a link to a user interface to enter new route requests or toget insight in more data from the service provider like parking occupancy.
     * 
     */
    @SerializedName("webUiUrl")
    @Expose
    private URI webUiUrl;
    /**
     * a time indicating when the data were generated at the service
     * (Required)
     * 
     */
    @SerializedName("lastUpdateTime")
    @Expose
    private Date lastUpdateTime;
    /**
     * A list of messages from the service provider
     * 
     */
    @SerializedName("messages")
    @Expose
    private List<Message> messages = new ArrayList<Message>();

    /**
     * A service name under which the provider of the the REST service is identified
     * (Required)
     * 
     */
    public String getServiceAlias() {
        // Required by contract, but null until set or deserialized.
        return serviceAlias;
    }

    /**
     * A service name under which the provider of the the REST service is identified
     * (Required)
     * 
     */
    public void setServiceAlias(String serviceAlias) {
        this.serviceAlias = serviceAlias;
    }

    /**
     * Link to a web based portal of the REST service provider. For example a link to a user interface to enter new route requests or toget insight in more data from the service provider like parking occupancy.
     * 
     */
    public URI getWebUiUrl() {
        // Gson turns the JSON string into a java.net.URI. A malformed value makes deserialization
        // fail instead of storing the raw text.
        return webUiUrl;
    }

    /**
     * Link to a web based portal of the REST service provider. For example a link to a user interface to enter new route requests or toget insight in more data from the service provider like parking occupancy.
     * 
     */
    public void setWebUiUrl(URI webUiUrl) {
        this.webUiUrl = webUiUrl;
    }

    /**
     * a time indicating when the data were generated at the service
     * (Required)
     * 
     */
    public Date getLastUpdateTime() {
        // Required by contract. Parsing the JSON into a Date depends on how the Gson instance's
        // date format is configured.
        return lastUpdateTime;
    }

    /**
     * a time indicating when the data were generated at the service
     * (Required)
     * 
     */
    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * A list of messages from the service provider
     * 
     */
    public List<Message> getMessages() {
        // Empty list by default. A JSON null or a setter call can make it null.
        return messages;
    }

    /**
     * A list of messages from the service provider
     * 
     */
    public void setMessages(List<Message> messages) {
        // Stores the caller's list itself, not a copy.
        this.messages = messages;
    }

}
