/*
 * One trip segment that holds at most one of ten kinds of booked item: air, rail, hotel, car,
 * cloud service or one of five Ctw kinds. Beside the chosen item it carries shared fields such as
 * ids, booking code and traveler remark. Each kind setter first claims its code through
 * setChoiceSelect, so the first setter fixes the kind. A setter of another kind then throws
 * IllegalStateException until clearChoiceSelect is called. Callers read the kind with
 * getChoiceSelect or the if methods, then call the matching getter.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeSegment implements java.io.Serializable {
	/**
	 * Pinned serial version; Java serialization checks it on read, so it must stay the same while
	 * the class changes compatibly.
	 */
	private static final long serialVersionUID = 2501077138018518489L;

	/**
	 * Public choice codes returned by getChoiceSelect. They run from 0 to 9 and -1 means no
	 * choice, so a new code must not reuse -1 or an existing number.
	 */
	public static final int AIR_CHOICE = 0;
	public static final int RAIL_CHOICE = 1;
	public static final int HOTEL_CHOICE = 2;
	public static final int CAR_CHOICE = 3;
	public static final int CLOUD_SERVICE_CHOICE = 4;
	public static final int CTW_FLIGHT_CHOICE = 5;
	public static final int CTW_RAIL_CHOICE = 6;
	public static final int CTW_HOTEL_CHOICE = 7;
	public static final int CTW_CAR_CHOICE = 8;
	public static final int CTW_OTHER_CHOICE = 9;

	/**
	 * Only the field matching choiceSelect belongs to the current choice; the others are null or
	 * keep values set before the last clearChoiceSelect.
	 */
	private AirSegmentsType air;
	private RailSegmentsType rail;
	private HotelSegmentType hotel;
	private CarSegmentType car;
	private CloudServiceSegmentType cloudService;
	private CtwFlightSegmentType ctwFlight;
	private CtwRailSegmentType ctwRail;
	private CtwHotelSegmentType ctwHotel;
	private CtwCarSegmentType ctwCar;
	private CtwOtherSegmentType ctwOther;
	/**
	 * The fields from here down are set independently of the kind and never touch choiceSelect.
	 */
	private String travelerRemark;
	private String id;
	private String reservationID;
	private String bookingCode;
	private String travelerIds;
	private String providerIds;

	// to determine what is selected
	private int choiceSelect = -1;

	/**
	 * Example: setHotel on a fresh segment sets 2, and setHotel again keeps 2. setCar then throws,
	 * because 3 differs from 2 and the marker is not -1.
	 */
	private void setChoiceSelect(int newSelect) {
		if (choiceSelect == -1) {
			choiceSelect = newSelect;
		} else if (choiceSelect == newSelect) {
			// do nothing, it's the same choice
		} else {
			throw new IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
		}
	}

	/**
	 * Only resets the marker, so a later setter of any kind succeeds; the previous kind's value
	 * stays in its field.
	 */
	public void clearChoiceSelect() {
		choiceSelect = -1;
	}

	public boolean ifAir() {
		return (choiceSelect == AIR_CHOICE);
	}

	public AirSegmentsType getAir() {
		return air;
	}

	public void setAir(AirSegmentsType value) {
		// The kind is claimed before the value is stored, so a rejected call leaves air unchanged;
		// every kind setter below follows the same order.
		this.setChoiceSelect(AIR_CHOICE);
		this.air = value;
	}

	public boolean ifRail() {
		return (choiceSelect == RAIL_CHOICE);
	}

	public RailSegmentsType getRail() {
		return rail;
	}

	public void setRail(RailSegmentsType value) {
		this.setChoiceSelect(RAIL_CHOICE);
		this.rail = value;
	}

	public boolean ifHotel() {
		return (choiceSelect == HOTEL_CHOICE);
	}

	public HotelSegmentType getHotel() {
		return hotel;
	}

	public void setHotel(HotelSegmentType value) {
		this.setChoiceSelect(HOTEL_CHOICE);
		this.hotel = value;
	}

	public boolean ifCar() {
		return (choiceSelect == CAR_CHOICE);
	}

	public CarSegmentType getCar() {
		return car;
	}

	public void setCar(CarSegmentType value) {
		this.setChoiceSelect(CAR_CHOICE);
		this.car = value;
	}

	public boolean ifCloudService() {
		return (choiceSelect == CLOUD_SERVICE_CHOICE);
	}

	public CloudServiceSegmentType getCloudService() {
		return cloudService;
	}

	public void setCloudService(CloudServiceSegmentType value) {
		this.setChoiceSelect(CLOUD_SERVICE_CHOICE);
		this.cloudService = value;
	}

	public boolean ifCtwFlight() {
		return (choiceSelect == CTW_FLIGHT_CHOICE);
	}

	public CtwFlightSegmentType getCtwFlight() {
		return ctwFlight;
	}

	public void setCtwFlight(CtwFlightSegmentType value) {
		this.setChoiceSelect(CTW_FLIGHT_CHOICE);
		this.ctwFlight = value;
	}

	public boolean ifCtwRail() {
		return (choiceSelect == CTW_RAIL_CHOICE);
	}

	public CtwRailSegmentType getCtwRail() {
		return ctwRail;
	}

	public void setCtwRail(CtwRailSegmentType value) {
		this.setChoiceSelect(CTW_RAIL_CHOICE);
		this.ctwRail = value;
	}

	public boolean ifCtwHotel() {
		return (choiceSelect == CTW_HOTEL_CHOICE);
	}

	public CtwHotelSegmentType getCtwHotel() {
		return ctwHotel;
	}

	public void setCtwHotel(CtwHotelSegmentType value) {
		this.setChoiceSelect(CTW_HOTEL_CHOICE);
		this.ctwHotel = value;
	}

	public boolean ifCtwCar() {
		return (choiceSelect == CTW_CAR_CHOICE);
	}

	public CtwCarSegmentType getCtwCar() {
		return ctwCar;
	}

	public void setCtwCar(CtwCarSegmentType value) {
		this.setChoiceSelect(CTW_CAR_CHOICE);
		this.ctwCar = value;
	}

	public boolean ifCtwOther() {
		return (choiceSelect == CTW_OTHER_CHOICE);
	}

	public CtwOtherSegmentType getCtwOther() {
		return ctwOther;
	}

	public void setCtwOther(CtwOtherSegmentType value) {
		this.setChoiceSelect(CTW_OTHER_CHOICE);
		this.ctwOther = value;
	}

	public String getTravelerRemark() {
		return travelerRemark;
	}

	public void setTravelerRemark(String value) {
		travelerRemark = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		id = value;
	}

	public String getReservationID() {
		return reservationID;
	}

	public void setReservationID(String value) {
		reservationID = value;
	}

	public String getBookingCode() {
		return bookingCode;
	}

	public void setBookingCode(String value) {
		bookingCode = value;
	}

	public String getTravelerIds() {
		return travelerIds;
	}

	public void setTravelerIds(String value) {
		travelerIds = value;
	}

	public String getProviderIds() {
		return providerIds;
	}

	public void setProviderIds(String value) {
		providerIds = value;
	}

	/**
	 * Returns -1 before any kind is set or after clearChoiceSelect; otherwise one of the codes 0
	 * to 9 above.
	 */
	public int getChoiceSelect() {
		return choiceSelect;
	}

}
