package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Describes one train in a rail segment: operating company, departure and arrival end points,
 * train id and number, service class, duration, amenities and seats. Each field is read and
 * written by its own accessor with no checks. Arrays are kept by reference rather than copied.
 */
public class RailSegmentsTypeTrain implements Serializable {
    /**
     * Free-text amenity entries; null and an empty array are both possible and are not told apart
     * here.
     */
    private String[] Amenities;
    /**
     * Holds the seats booked on this train, each carrying its own status and position.
     */
    private RailSegmentsTypeSeat[] Seats;
    private TrainEndPointType arrival;
    private VendorType railCompany;
    private TrainEndPointType departure;
    private String trainID;
    private String number;
    /**
     * One of the four RailServiceClassEnum constants or null; that type defines no equals, so
     * comparison is by reference.
     */
    private RailServiceClassEnum serviceClass;
    /**
     * Kept as an unparsed string, so no format or unit is enforced here.
     */
    private String duration;

    public VendorType getRailCompany() {
        return railCompany;
    }

    public void setRailCompany(VendorType railCompany) {
        this.railCompany = railCompany;
    }

    public TrainEndPointType getDeparture() {
        return departure;
    }

    public void setDeparture(TrainEndPointType departure) {
        this.departure = departure;
    }

    public TrainEndPointType getArrival() {
        return arrival;
    }

    public void setArrival(TrainEndPointType arrival) {
        this.arrival = arrival;
    }

    public RailSegmentsTypeSeat[] getSeats() {
        return Seats;
    }

    public void setSeats(RailSegmentsTypeSeat[] seats) {
        Seats = seats;
    }

    public String[] getAmenities() {
        return Amenities;
    }

    public void setAmenities(String[] amenities) {
        Amenities = amenities;
    }

    public String getTrainID() {
        return trainID;
    }

    public void setTrainID(String trainID) {
        this.trainID = trainID;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public RailServiceClassEnum getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(RailServiceClassEnum serviceClass) {
        this.serviceClass = serviceClass;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
