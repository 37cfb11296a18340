/*
 * Holds the rate details of a car segment: a text of included services, a distance-limit choice, a
 * price that carries its charging period, and a corporate flag.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CarSegmentTypeCarRate implements java.io.Serializable {
	
	private static final long serialVersionUID = -6603806232844786996L;
	/**
	 * High level detail of services included
	 * 
	 */
	private String includedServices;
	
	public String getIncludedServices() {
		return includedServices;
	}

	public void setIncludedServices(String includedServices) {
		this.includedServices = includedServices;
	}

	/**
	 * Choice"Limited Km" or "Unlimited Km per rental"
	 * 
	 */
	private CarSegmentTypeChoice choice;

	public CarSegmentTypeChoice getChoice() {
		return choice;
	}

	public void setChoice(CarSegmentTypeChoice choice) {
		this.choice = choice;
	}

	/**
	 * A CarSegmentTypePrice, which adds a CarSegmentTypePer1 period on top of PriceType.
	 */
	private CarSegmentTypePrice price;
	
	public CarSegmentTypePrice getPrice() {
		return price;
	}

	public void setPrice(CarSegmentTypePrice price) {
		this.price = price;
	}

	/**
	 * Whether the rate is a corporate rate
	 */
	private java.lang.Boolean corportate ;

	public java.lang.Boolean getCorportate() {
		return corportate;
	}

	public void setCorportate(java.lang.Boolean corportate) {
		this.corportate = corportate;
	}


}
