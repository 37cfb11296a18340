/*
 * Holds one cloud service segment: a rate price, a corporate-rate flag, a cancellation fee, a list
 * of requisites, and a name, description, delivery date and status. All fields are set and read
 * through plain accessors with no checks or derived values.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class CloudServiceSegmentType implements java.io.Serializable {
	
	private static final long serialVersionUID = 4167128986778165015L;
	/**
	 * Net + Tax price
	 * 
	 */
	private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType ratePriceType;
	/**
	 * Whether the rate is a corporate rate
	 * 
	 */
	private boolean rateCorporate;
	/**
	 * Service Cancellation Fees
	 * 
	 */
	private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType cancellationFee;
	
	/**
	 * Stored and returned by reference; setRequisites assigns the field directly without copying,
	 * and null means none were set.
	 */
	private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeRequisite[] Requisites;

	private String name;
	private String description;
	private ZoneDate deliveryDate;
	/**
	 * Holds one of the four CloudServiceSegmentTypeStatus constants, or null before setStatus is
	 * called.
	 */
	private CloudServiceSegmentTypeStatus status;
	public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType getRatePriceType() {
		return ratePriceType;
	}
	public void setRatePriceType(
			net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType ratePriceType) {
		this.ratePriceType = ratePriceType;
	}
	public boolean isRateCorporate() {
		return rateCorporate;
	}
	public void setRateCorporate(boolean rateCorporate) {
		this.rateCorporate = rateCorporate;
	}
	public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType getCancellationFee() {
		return cancellationFee;
	}
	public void setCancellationFee(
			net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType cancellationFee) {
		this.cancellationFee = cancellationFee;
	}
	public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeRequisite[] getRequisites() {
		return Requisites;
	}
	public void setRequisites(
			net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeRequisite[] requisites) {
		Requisites = requisites;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public ZoneDate getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(ZoneDate value) {
		this.deliveryDate = value;
	}
	public CloudServiceSegmentTypeStatus getStatus() {
		return status;
	}
	public void setStatus(CloudServiceSegmentTypeStatus status) {
		this.status = status;
	}
	
}
