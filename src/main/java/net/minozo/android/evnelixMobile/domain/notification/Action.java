/*
 * Gson model of one notification button with name and url keys. It is Serializable, so it can
 * travel inside a LocaleItem through Java serialization, and the setters let it be built by hand.
 */
package net.minozo.android.evnelixMobile.domain.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A button of an in-app notification: its label and the address it opens.
 */
public class Action implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("url")
    @Expose
    private String url;

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
