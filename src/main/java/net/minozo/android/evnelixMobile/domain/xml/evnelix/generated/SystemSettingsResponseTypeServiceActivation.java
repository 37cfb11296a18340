package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

/**
 * Feature switches, one per service. Each switch is a nullable Boolean, so null (not sent) must be
 * told apart from FALSE before unboxing, or unboxing throws NullPointerException. Unlike the
 * sibling types, this class does not implement Serializable.
 */
public class SystemSettingsResponseTypeServiceActivation {

    /**
     * All fields start as null until the matching setter is called.
     */
    private Boolean hotel;
    private Boolean smartTrip;
    private Boolean classicBooking;
    private Boolean localTransport;
    private Boolean expenseReader;
    private Boolean travelerCare;
    private Boolean smartHotels;
    private Boolean leisure;
    private Boolean weather;
    private Boolean maps;
    private Boolean cancelBookings;
    private Boolean changeBookings;
    private Boolean approveRequests;
    private Boolean approveReports;

    /**
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean getHotel() {
        return hotel;
    }

    /**
     * Setzt den Wert der Eigenschaft hotel.
     * @param value allowed object is
     * {@link Boolean }
     */
    public void setHotel(Boolean value) {
        this.hotel = value;
    }

    /**
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean getSmartTrip() {
        return smartTrip;
    }

    /**
     * Setzt den Wert der Eigenschaft smartTrip.
     * @param value allowed object is
     * {@link Boolean }
     */
    public void setSmartTrip(Boolean value) {
        this.smartTrip = value;
    }

    /**
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean getClassicBooking() {
        return classicBooking;
    }

    /**
     * Setzt den Wert der Eigenschaft classicBooking.
     * @param value allowed object is {@link Boolean }
     */
    public void setClassicBooking(Boolean value) {
        this.classicBooking = value;
    }

    /**
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean getLocalTransport() {
        return localTransport;
    }

    /**
     * Setzt den Wert der Eigenschaft localTransport.
     * @param value allowed object is
     * {@link Boolean }
     */
    public void setLocalTransport(Boolean value) {
        this.localTransport = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getExpenseReader() {
        return expenseReader;
    }

    /**
     * Setzt den Wert der Eigenschaft expenseReader.
     * @param value allowed object is {@link Boolean }
     */
    public void setExpenseReader(Boolean value) {
        this.expenseReader = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getTravelerCare() {
        return travelerCare;
    }

    /**
     * Setzt den Wert der Eigenschaft travelerCare.
     * @param value allowed object is {@link Boolean }
     */
    public void setTravelerCare(Boolean value) {
        this.travelerCare = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getSmartHotels() {
        return smartHotels;
    }

    /**
     * Setzt den Wert der Eigenschaft smartHotels.
     * @param value allowed object is {@link Boolean }
     */
    public void setSmartHotels(Boolean value) {
        this.smartHotels = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getLeisure() {
        return leisure;
    }

    /**
     * Setzt den Wert der Eigenschaft leisure.
     * @param value allowed object is {@link Boolean }
     */
    public void setLeisure(Boolean value) {
        this.leisure = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getWeather() {
        return weather;
    }

    /**
     * Setzt den Wert der Eigenschaft weather.
     * @param value allowed object is {@link Boolean }
     */
    public void setWeather(Boolean value) {
        this.weather = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getMaps() {
        return maps;
    }

    /**
     * Setzt den Wert der Eigenschaft maps.
     * @param value allowed object is {@link Boolean }
     */
    public void setMaps(Boolean value) {
        this.maps = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getCancelBookings() {
        return cancelBookings;
    }

    /**
     * Setzt den Wert der Eigenschaft cancelBookings.
     * @param value allowed object is
     * {@link Boolean }
     */
    public void setCancelBookings(Boolean value) {
        this.cancelBookings = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getChangeBookings() {
        return changeBookings;
    }

    /**
     * Setzt den Wert der Eigenschaft changeBookings.
     * @param value allowed object is
     * {@link Boolean }
     */
    public void setChangeBookings(Boolean value) {
        this.changeBookings = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getApproveRequests() {
        return approveRequests;
    }

    /**
     * Setzt den Wert der Eigenschaft approveRequests.
     * @param value allowed object is
     * {@link Boolean }
     */
    public void setApproveRequests(Boolean value) {
        this.approveRequests = value;
    }

    /**
     * @return possible object is {@link Boolean }
     */
    public Boolean getApproveReports() {
        return approveReports;
    }

    /**
     * Setzt den Wert der Eigenschaft approveReports.
     * @param value allowed object is
     * {@link Boolean }
     */
    public void setApproveReports(Boolean value) {
        this.approveReports = value;
    }

}
