/*
 * A booked hotel segment: inherits the hotel description from HotelType and adds the chosen rate,
 * loyalty and credit cards, stay dates, a reservation ID and a confirmation. Its place is given
 * either as a LocationType or as a PlaceType. Both setters go through the shared choiceSelect
 * marker, so the first one called fixes the choice until clearChoiceSelect resets it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class HotelSegmentType extends HotelType implements Serializable
{
    private final static long serialVersionUID = 695959456989242512L;

    private final static  int LOCATION_CHOICE = 0;
    private final static  int PLACE_CHOICE = 1;

    private LocationType location;

    private PlaceType place;

    /**
     * -1 stands for no choice made, so neither ifLocation nor ifPlace is true until a setter runs.
     */
    private int choiceSelect = -1;

    /**
     * Accepts the first choice and any repeat of it, and throws IllegalStateException on a switch.
     * Example: setPlace(p) stores 1, setPlace(q) replaces p, then setLocation(l) throws and
     * location stays unchanged.
     */
    private void setChoiceSelect(int choice) {
        if (choiceSelect == -1)
            choiceSelect = choice;
        else {
            if (choiceSelect != choice)
                throw new IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
        }
    }

    /**
     * Clears only the marker; location and place keep whatever was set before, so a later getter
     * may still return the old value.
     */
    public void clearChoiceSelect() {
        this.choiceSelect = -1;
    }

    public boolean ifLocation() {
        return this.choiceSelect == LOCATION_CHOICE;
    }

    public LocationType getLocation() {
        return this.location;
    }

    public void setLocation(LocationType location) {
        setChoiceSelect(LOCATION_CHOICE);
        this.location = location;
    }

    public boolean ifPlace() {
        return this.choiceSelect == PLACE_CHOICE;
    }

    public PlaceType getPlace() {
        return this.place;
    }

    public void setPlace(PlaceType place) {
        // The choice is checked before the field is written, so a rejected call changes nothing; a
        // null place still counts as the place choice.
        setChoiceSelect(PLACE_CHOICE);
        this.place = place;
    }

    private HotelRateType hotelRate;

    private FrequentFlyerCardType frequentFlyerCard;

    private MembershipCardType hotelMembershipCard;

    private CreditCardType creditCard;

    private ZoneDate checkInDate;

    private ZoneDate checkOutDate;

    private String reservationID;

    private String confirmation;

    public HotelRateType getHotelRate() {
        return hotelRate;
    }

    public void setHotelRate(HotelRateType hotelRate) {
        this.hotelRate = hotelRate;
    }

    public FrequentFlyerCardType getFrequentFlyerCard() {
        return frequentFlyerCard;
    }

    public void setFrequentFlyerCard(FrequentFlyerCardType frequentFlyerCard) {
        this.frequentFlyerCard = frequentFlyerCard;
    }

    public MembershipCardType getHotelMembershipCard() {
        return hotelMembershipCard;
    }

    public void setHotelMembershipCard(MembershipCardType hotelMembershipCard) {
        this.hotelMembershipCard = hotelMembershipCard;
    }

    public CreditCardType getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardType creditCard) {
        this.creditCard = creditCard;
    }

    public ZoneDate getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(ZoneDate checkInDate) {
        this.checkInDate = checkInDate;
    }

    public ZoneDate getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(ZoneDate checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getReservationID() {
        return reservationID;
    }

    public void setReservationID(String reservationID) {
        this.reservationID = reservationID;
    }

    public String getConfirmation() {
        return confirmation;
    }

    public void setConfirmation(String confirmation) {
        this.confirmation = confirmation;
    }
}
