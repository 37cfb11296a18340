/*
 * Describes the fare for one segment, linked to it through segmentID, with a code, a name, the
 * service and booking classes, and a list of amenities. amenities is a bare String array: the
 * getter returns the stored array itself and the setter keeps the array it is given. Changes made
 * through either side therefore show up in the object.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Fare of a segment with its classes and amenities.
 */
public class FareType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String segmentID;
    private String code;
    private String name;
    private String serviceClass;
    private String bookingClass;
    private String[] amenities;

    public String getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(String value) {
        segmentID = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(String value) {
        serviceClass = value;
    }

    public String getBookingClass() {
        return bookingClass;
    }

    public void setBookingClass(String value) {
        bookingClass = value;
    }

    public String[] getAmenities() {
        return amenities;
    }

    public void setAmenities(String[] value) {
        amenities = value;
    }

}
