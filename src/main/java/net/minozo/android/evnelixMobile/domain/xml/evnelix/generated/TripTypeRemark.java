/*
 * Pairs a list of remark texts with a TripTypeType kind; TravelagencyInformation is the only
 * defined kind, and both are plain stored references.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeRemark implements java.io.Serializable {

	private String[] Values;
	private TripTypeType type;

	public String[] getValues() {
		return Values;
	}

	public void setValues(String[] values) {
		Values = values;
	}

	public TripTypeType getType() {
		return type;
	}

	public void setType(TripTypeType values) {
		type = values;
	}

}
