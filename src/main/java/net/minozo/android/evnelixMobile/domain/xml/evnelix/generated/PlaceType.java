/*
 * Describes a named place through its address, contact, geographic coordinates and country, and
 * can point to an enclosing location. The six fields are independent, so any of them may be null.
 * The setters store the given references without copying or checking them.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class PlaceType implements Serializable {
    private static final long serialVersionUID = -5241533279335066827L;
    /**
     * Held by reference, so changes made to the AddressType object later are visible through
     * getAddress.
     */
    private AddressType address;
    private ContactType contact;
    private GeographicCoordinatesType coordinates;
    private CountryType country;
    private String name;
    /**
     * Refers to a LocationType, not another PlaceType, and stays null when no enclosing location
     * is set.
     */
    private LocationType parentLocation;

    public LocationType getParentLocation() {
        return parentLocation;
    }

    public void setParentLocation(LocationType parentLocation) {
        this.parentLocation = parentLocation;
    }

    public AddressType getAddress() {
        return address;
    }

    public void setAddress(AddressType address) {
        this.address = address;
    }

    public ContactType getContact() {
        return contact;
    }

    public void setContact(ContactType contact) {
        this.contact = contact;
    }

    public GeographicCoordinatesType getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(GeographicCoordinatesType coordinates) {
        this.coordinates = coordinates;
    }

    public CountryType getCountry() {
        return country;
    }

    public void setCountry(CountryType country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
