/*
 * Models a mileage allowance that is either limited, with distance, unit and period, or unlimited.
 * The first limit setter or flagUnlimitedPresent fixes choiceSelect; a setter of the other branch
 * then throws IllegalStateException until clearChoiceSelect is called.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CarSegmentTypeChoice implements java.io.Serializable {
	
	private static final int LIMIT_CHOICE = 0 ;
	private static final int UNLIMITED_CHOICE = 1 ;
	private int choiceSelect = -1 ;
	private static final long serialVersionUID = 2619494672674269873L;

	private void setChoiceSelect(int choice) {
		if (choiceSelect == -1)
			choiceSelect = choice ;
	    else if (choiceSelect != choice) {
			throw new IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
		}
    }

	public void clearChoiceSelect()
	{
		choiceSelect = -1;
	}
	/**
	 * A primitive int, so it reads 0 both before any set and after setLimitDistance(0); use
	 * ifLimit to tell them apart.
	 */
	private int limitDistance;
	private CarSegmentTypeUnit limitUnit;
	private CarSegmentTypePer limitPer;
	private boolean unlimited;

	
	public boolean ifLimit()
	{
		return choiceSelect == LIMIT_CHOICE ;
	}
	
	public int getLimitDistance() {
		return limitDistance;
	}

	public void setLimitDistance(int limitDistance) {
		setChoiceSelect(LIMIT_CHOICE) ;
		this.limitDistance = limitDistance;
	}

	public CarSegmentTypeUnit getLimitUnit() {
		return limitUnit;
	}

	public void setLimitUnit(CarSegmentTypeUnit limitUnit) {
		setChoiceSelect(LIMIT_CHOICE) ;
		this.limitUnit = limitUnit;
	}

	public CarSegmentTypePer getLimitPer() {
		return limitPer;
	}

	public void setLimitPer(CarSegmentTypePer limitPer) {
		setChoiceSelect(LIMIT_CHOICE) ;
		this.limitPer = limitPer;
	}

	public boolean ifUnlimited()
	{
		return choiceSelect == UNLIMITED_CHOICE ;
	}
	
	public boolean ifUnlimitedPresent() {
		return unlimited;
	}

	/**
	 * Any call, even with false, selects the unlimited branch, so ifUnlimited becomes true while
	 * ifUnlimitedPresent returns false.
	 */
	public void flagUnlimitedPresent(boolean isUnlimitedPresent) {
		setChoiceSelect(UNLIMITED_CHOICE) ;
		unlimited = isUnlimitedPresent;
	}

}
