/*
 * Collects the details of a provider in one serializable bean: an id, a name and a description as
 * text, plus a type value, a logo, an address and a contact held as separate objects. Every
 * accessor stores or returns its field directly, so nothing is checked or copied.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Provider of a trip, such as an airline or travel agency.
 */
public class TripTypeProvider implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String description;
    private TripTypeType2 type;
    /**
     * The logo, address and contact objects are shared by reference with whoever set them, and
     * each is null until set.
     */
    private ImageType logo;
    private AddressType address;
    private ContactType contact;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public TripTypeType2 getType() {
        return type;
    }

    public void setType(TripTypeType2 value) {
        type = value;
    }

    public ImageType getLogo() {
        return logo;
    }

    public void setLogo(ImageType value) {
        logo = value;
    }

    public AddressType getAddress() {
        return address;
    }

    public void setAddress(AddressType value) {
        address = value;
    }

    public ContactType getContact() {
        return contact;
    }

    public void setContact(ContactType value) {
        contact = value;
    }

}
