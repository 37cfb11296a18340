/*
 * Pairs a URL text with its URLTypeType kind; both fields are plain references set and read
 * without checks, and either may be null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class URLType implements java.io.Serializable {

	private static final long serialVersionUID = -2074885731232202613L;
	private String string;
	private URLTypeType type;

	public String getString() {
		return string;
	}

	public void setString(String value) {
		string = value;
	}

	public URLTypeType getType() {
		return type;
	}

	public void setType(URLTypeType value) {
		type = value;
	}

}
