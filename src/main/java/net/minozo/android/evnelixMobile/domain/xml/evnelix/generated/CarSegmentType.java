/*
 * Aggregates one car segment: vendor, car description and group, special equipment, rate, pick-up
 * and drop-off end points, loyalty cards, confirmation and request state. Each field has a plain
 * getter and setter with no validation or defaults, so every reference starts null and isPickUp
 * starts false.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CarSegmentType implements java.io.Serializable {
	private static final long serialVersionUID = 8695844513264972725L;
	
	private VendorType carCompany;
	private CarSegmentTypeCarDescription carDescription;
	private CarSegmentTypeCarGroup carGroup;
	/**
	 * Stored and returned by reference, not copied; null and an empty array both stay as given.
	 */
	private java.lang.String [] SpecialEquipments;
	private CarSegmentTypeCarRate carRate;
	/**
	 * pickUp and dropOff are separate CarRentalEndPointType objects, each with its own
	 * airport-or-station choice state.
	 */
	private CarRentalEndPointType pickUp;
	private CarRentalEndPointType dropOff;
	private FrequentFlyerCardType frequentFlyerCard;
	private MembershipCardType carMembershipCard;
	private java.lang.String confirmation;
	/**
	 * Boxed so it can be null, which is distinct from true and false.
	 */
	private java.lang.Boolean onRequest;
	/**
	 * The getter is isPickUp() and the setter setIsPickUp(boolean); as a primitive it reads false
	 * until set.
	 */
	private boolean isPickUp;
	
	public VendorType getCarCompany() {
		return carCompany;
	}

	public void setCarCompany(VendorType carCompany) {
		this.carCompany = carCompany;
	}

	public CarSegmentTypeCarDescription getCarDescription() {
		return carDescription;
	}

	public void setCarDescription(CarSegmentTypeCarDescription carDescription) {
		this.carDescription = carDescription;
	}

	public CarSegmentTypeCarGroup getCarGroup() {
		return carGroup;
	}

	public void setCarGroup(CarSegmentTypeCarGroup carGroup) {
		this.carGroup = carGroup;
	}

	public java.lang.String [] getSpecialEquipments() {
		return SpecialEquipments;
	}

	public void setSpecialEquipments(java.lang.String [] SpecialEquipments) {
		this.SpecialEquipments = SpecialEquipments;
	}

	public CarSegmentTypeCarRate getCarRate() {
		return carRate;
	}

	public void setCarRate(CarSegmentTypeCarRate carRate) {
		this.carRate = carRate;
	}

	public CarRentalEndPointType getPickUp() {
		return pickUp;
	}

	public void setPickUp(CarRentalEndPointType pickUp) {
		this.pickUp = pickUp;
	}

	public CarRentalEndPointType getDropOff() {
		return dropOff;
	}

	public void setDropOff(CarRentalEndPointType dropOff) {
		this.dropOff = dropOff;
	}

	public FrequentFlyerCardType getFrequentFlyerCard() {
		return frequentFlyerCard;
	}

	public void setFrequentFlyerCard(FrequentFlyerCardType frequentFlyerCard) {
		this.frequentFlyerCard = frequentFlyerCard;
	}

	public MembershipCardType getCarMembershipCard() {
		return carMembershipCard;
	}

	public void setCarMembershipCard(MembershipCardType carMembershipCard) {
		this.carMembershipCard = carMembershipCard;
	}

	public java.lang.String getConfirmation() {
		return confirmation;
	}

	public void setConfirmation(java.lang.String confirmation) {
		this.confirmation = confirmation;
	}

	public Boolean getOnRequest() {
		return onRequest;
	}

	public void setOnRequest(Boolean onRequest) {
		this.onRequest = onRequest;
	}

	public boolean isPickUp() {
		return isPickUp;
	}

	public void setIsPickUp(boolean isPickUp) {
		this.isPickUp = isPickUp;
	}
}
