package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 * A {@link CountryType} represents a country.
 * This object is contained in element &lt;Country&gt;
 *
 */
public class XmlCountryType extends XmlObject {

	private static final String ISO_CODE = "isoCode";
	private static final String NAME = "name";

	/**
	 * Default constructor
	 */
	private XmlCountryType(String value) {
		super();
	}

	/**
	 * Turn an XML node in a country type
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding {@link CountryType}
	 *            or null if no node is found
	 */
	public static CountryType unmarshal(Node parent, String nodeName) {
		CountryType result = null;
		Element element = XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			result = new CountryType();
			// Both values are attributes; an absent or empty one stays unset on the result.
			String isoCode = element.getAttribute(ISO_CODE);
			if (StringUtil.isNotEmpty(isoCode)) {
				result.setIsoCode(isoCode);
			}
    		String name = element.getAttribute(NAME);
    		if (StringUtil.isNotEmpty(name)) {
    			result.setName(name);
    		}
		}
		return result;
	}

	/**
	 * Turn a {@link CountryType} object in an XML node.
	 * 
	 * @param object     the country type to be marshalled
	 * @param document   the {@link Document} owning the object
	 * @param parent     the new node parent
	 * @param nodeName   the name of the {@link CountryType} node
	 */
	public static void marshal(CountryType object, Document document, Node parent, String nodeName) {
		Element element = document.createElement(nodeName);
		// Attributes are written only when non-null, so a country with neither yields an empty
		// element.
		if (object.getIsoCode() != null) {
			element.setAttribute(ISO_CODE, object.getIsoCode());
		}
		if (object.getName() != null) {
			element.setAttribute(NAME, object.getName());
		}
		parent.appendChild(element);
	}
	
}
