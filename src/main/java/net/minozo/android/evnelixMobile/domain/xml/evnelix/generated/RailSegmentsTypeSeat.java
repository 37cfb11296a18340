package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Describes one reserved or requested rail seat through its wagon number, seat number, position
 * and reservation status, plus a free-text string. All fields are set independently, and none of
 * them is checked against the others.
 */
public class RailSegmentsTypeSeat implements Serializable {
    private static final long serialVersionUID = 8315038348467577993L;
    private String seatNumber;
    private SeatPosition seatPosition;
    /**
     * One of the RailSegmentsTypeStatus values or null; compare with equals, because that type
     * matches on its text.
     */
    private RailSegmentsTypeStatus status;
    private String string;
    /**
     * Stored as text, so values such as leading zeros are kept exactly as given.
     */
    private String waggonNumber;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public RailSegmentsTypeStatus getStatus() {
        return status;
    }

    public void setStatus(RailSegmentsTypeStatus railSegmentsTypeStatus) {
        this.status = railSegmentsTypeStatus;
    }

    public String getWaggonNumber() {
        return waggonNumber;
    }

    public void setWaggonNumber(String waggonNumber) {
        this.waggonNumber = waggonNumber;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public SeatPosition getSeatPosition() {
        return seatPosition;
    }

    public void setSeatPosition(SeatPosition seatPosition) {
        this.seatPosition = seatPosition;
    }
}
