/*
 * Gson model of one language's title, body and action list. Actions stays null when the reply has
 * no actions key, so readers must check for null before iterating. Like Action it is Serializable,
 * so a whole item with its buttons can be serialized together.
 */
package net.minozo.android.evnelixMobile.domain.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The text of an in-app notification in one language, with its action buttons.
 */
public class LocaleItem implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("actions")
    @Expose
    private List<Action> actions = null;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public List<Action> getActions() {
        return this.actions;
    }

    public void setActions(final List<Action> actions) {
        this.actions = actions;
    }
}
