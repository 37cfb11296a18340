/*
 * Holds one of three identification forms (a rail card, a credit card or a name text) and records
 * which form was set. Each setter claims its form through setIdentificationSelect before storing
 * the value. A setter of a different form therefore throws until clearIdentificationSelect is
 * called, and the if methods report the current form.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeIdentification implements java.io.Serializable {

	private static final int RAIL_CARD_CHOICE = 0;

	private static final int CREDIT_CARD_CHOICE = 1;

	private static final int NAME_CARD_CHOICE = 2;

	private RailCardType railCard;
	private CreditCardType creditCard;
	private String nameCard;

	// to determine what is selected
	private int identificationSelect = -1;

	/**
	 * -1 means nothing is chosen yet. Setting the same form again is allowed: calling setRailCard
	 * twice keeps choice 0, but setCreditCard after it throws.
	 */
	private void setIdentificationSelect(int newSelect) {
		if (identificationSelect == -1) {
			identificationSelect = newSelect;
		} else if (identificationSelect == newSelect) {
			// do nothing, it's the same choice
		} else {
			throw new IllegalStateException("Need to call clearIdentificationSelect() before changing existing choice");
		}
	}

	/**
	 * Only resets the marker; earlier values stay in their fields, so getRailCard still returns
	 * the old card after a switch to a credit card.
	 */
	public void clearIdentificationSelect() {
		identificationSelect = -1;
	}

	public boolean ifRailCard() {
		return (identificationSelect == RAIL_CARD_CHOICE);
	}

	public RailCardType getRailCard() {
		return railCard;
	}

	public void setRailCard(RailCardType value) {
		// The form is claimed before the value is stored, so a rejected call leaves the field
		// unchanged.
		this.setIdentificationSelect(RAIL_CARD_CHOICE);
		this.railCard = value;
	}

	public boolean ifCreditCard() {
		return (identificationSelect == CREDIT_CARD_CHOICE);
	}

	public CreditCardType getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(CreditCardType value) {
		this.setIdentificationSelect(CREDIT_CARD_CHOICE);
		this.creditCard = value;
	}

	public boolean ifNameCard() {
		return (identificationSelect == NAME_CARD_CHOICE);
	}

	public String getNameCard() {
		return nameCard;
	}

	public void setNameCard(String value) {
		this.setIdentificationSelect(NAME_CARD_CHOICE);
		this.nameCard = value;
	}

}
