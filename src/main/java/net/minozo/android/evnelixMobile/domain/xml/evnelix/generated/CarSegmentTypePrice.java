/*
 * Extends PriceType with one extra field, per, giving the CarSegmentTypePer1 period the amount
 * applies to, such as Day or Week; it stays null until setPer is called.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CarSegmentTypePrice  extends net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType implements java.io.Serializable {
	
	private static final long serialVersionUID = -5452521106194926613L;
	private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePer1 per;

	public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePer1 getPer() {
		return per;
	}

	public void setPer(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePer1 per) {
		this.per = per;
	}

}
