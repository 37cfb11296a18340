/*
 * Describes a hotel: chain, address, contact, coordinates, pictures and thumbnail, description,
 * facilities, a rating block, name, star count and room count. All members are plain fields with a
 * getter and setter and no validation. HotelSegmentType extends this class, so field changes here
 * also reach booked segments and their serialized form.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class HotelType implements Serializable {
    private final static long serialVersionUID = 7929989130916668553L;

    private VendorType hotelChain;

    private AddressType address;

    private ContactType contact;

    private GeographicCoordinatesType coordinates;

    /**
     * Array getters and setters hand over the stored reference itself, so edits to a returned
     * array change this object; the capitalized field name differs from the setter parameter only
     * in case.
     */
    private ImageType[] Pictures;

    private ImageType thumbnail;

    private String hotelDescription;

    private String[] Facilities;

    /**
     * Holds the rank image, review links and review count in a separate HotelTypeTripAdvisor
     * object, which stays null until set.
     */
    private HotelTypeTripAdvisor tripAdvisor;

    private String name;

    /**
     * Boxed Integer, so stars and rooms read null when absent instead of 0.
     */
    private Integer stars;

    private Integer rooms;

    public VendorType getHotelChain() {
        return hotelChain;
    }

    public void setHotelChain(VendorType hotelChain) {
        this.hotelChain = hotelChain;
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

    public ImageType[] getPictures() {
        return Pictures;
    }

    public void setPictures(ImageType[] pictures) {
        Pictures = pictures;
    }

    public ImageType getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ImageType thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getHotelDescription() {
        return hotelDescription;
    }

    public void setHotelDescription(String hotelDescription) {
        this.hotelDescription = hotelDescription;
    }

    public String[] getFacilities() {
        return Facilities;
    }

    public void setFacilities(String[] facilities) {
        Facilities = facilities;
    }

    public HotelTypeTripAdvisor getTripAdvisor() {
        return tripAdvisor;
    }

    public void setTripAdvisor(HotelTypeTripAdvisor tripAdvisor) {
        this.tripAdvisor = tripAdvisor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStars() {
        return stars;
    }

    public void setStars(Integer stars) {
        this.stars = stars;
    }

    public Integer getRooms() {
        return rooms;
    }

    public void setRooms(Integer rooms) {
        this.rooms = rooms;
    }
}
