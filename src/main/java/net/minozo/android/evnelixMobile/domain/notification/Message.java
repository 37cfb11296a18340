/*
 * Represents one notification message read from JSON through Gson, where each annotated field is
 * bound to the key in its @SerializedName. Identity rests only on the id, so collections treat
 * messages with the same id as one entry whatever their other fields hold.
 */
package net.minozo.android.evnelixMobile.domain.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Message implements Serializable {

    /**
     * Mapped from the JSON key "_id". This is the only field that equals and hashCode compare.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * Read from the JSON key "locale", whose object is keyed by string, with each value held as a
     * LocaleItem.
     */
    @SerializedName("locale")
    @Expose
    private HashMap<String, LocaleItem> localeMap;

    @SerializedName("__v")
    @Expose
    private Integer v;

    @SerializedName("activated")
    @Expose
    private Boolean activated;

    @SerializedName("icon")
    @Expose
    private Boolean icon;

    @SerializedName("app")
    @Expose
    private List<String> app = null;

    @SerializedName("os")
    @Expose
    private List<String> os = null;

    private boolean isActionTaken;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public HashMap<String, LocaleItem> getLocaleMap() {
        return this.localeMap;
    }

    public void setLocaleMap(final HashMap<String, LocaleItem> localeMap) {
        this.localeMap = localeMap;
    }

    public Integer getV() {
        return this.v;
    }

    public void setV(final Integer v) {
        this.v = v;
    }

    public Boolean getActivated() {
        return this.activated;
    }

    public void setActivated(final Boolean activated) {
        this.activated = activated;
    }

    public Boolean getIcon() {
        return this.icon;
    }

    public void setIcon(final Boolean icon) {
        this.icon = icon;
    }

    public List<String> getApp() {
        return this.app;
    }

    public void setApp(final List<String> app) {
        this.app = app;
    }

    public List<String> getOs() {
        return this.os;
    }

    public void setOs(final List<String> os) {
        this.os = os;
    }

    public boolean isActionTaken() {
        return this.isActionTaken;
    }

    public void setActionTaken(final boolean actionTaken) {
        this.isActionTaken = actionTaken;
    }

    /**
     * Accepts any Message or subclass. Two messages whose ids are both null also count as equal,
     * since Objects.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        final Message message = (Message) o;
        return Objects.equals(getId(), message.getId());
    }

    /**
     * Hashes the id alone so that it stays consistent with equals.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getId());
    }
}
