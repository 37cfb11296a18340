/*
 * Converts a car rate between a DOM element and a CarSegmentTypeCarRate, covering the
 * IncludedServices text, a Limit or Unlimited choice, a Price and the corportate attribute. Limit
 * and Price are delegated to XmlCarSegmentTypeChoice and XmlCarSegmentTypePrice, which find or
 * create their own child elements under the car rate element. An unlimited choice is written as an
 * empty Unlimited element and read back as a choice flagged unlimited, so the two directions
 * round-trip.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeCarRate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeChoice;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePrice;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains the methods needed to marshal/unmarshal from/to xml.
 * 
 */
public class XmlCarSegmentTypeCarRate extends XmlObject {

	private static final String INCLUDED_SERVICES = "IncludedServices";
	private static final String LIMIT = "Limit";
	private static final String PRICE = "Price";
	private static final String UNLIMITED = "Unlimited";
	private static final String CORPORTATE = "corportate";
	
	private static final String TRUE = "true";

	private XmlCarSegmentTypeCarRate() {
	}

	/**
	 * Returns null when node has no xmlName child; otherwise each part is set only if it is
	 * present, leaving absent ones at their defaults.
	 */
	public static CarSegmentTypeCarRate unmarshal(final Node node, final String xmlName) {
		CarSegmentTypeCarRate result = null;

		Element element = XMLUtil.getFirstElement(node, xmlName);
		if (element != null) {
			result = new CarSegmentTypeCarRate();
			
			Element elementIncludedServices = XMLUtil.getFirstElement(element, INCLUDED_SERVICES);
			if (elementIncludedServices != null) {
				result.setIncludedServices(XMLUtil.getStringNodeContent(elementIncludedServices));
			}

			// Limit takes precedence: Unlimited is only checked when no Limit child exists, so if
			// both appear the Unlimited element is ignored.
			CarSegmentTypeChoice choice = XmlCarSegmentTypeChoice.unmarshal(element, LIMIT);
			if (choice == null) {
				Element ElementUnlimited = XMLUtil.getFirstElement(element, UNLIMITED);
				if (ElementUnlimited != null) {
					CarSegmentTypeChoice choiceUnlimited = new CarSegmentTypeChoice();
					choiceUnlimited.flagUnlimitedPresent(true);
					result.setChoice(choiceUnlimited);
				}
			} else {
				result.setChoice(choice);
			}

			CarSegmentTypePrice carSegmentTypePrice = XmlCarSegmentTypePrice.unmarshal(element, PRICE);
			if (carSegmentTypePrice != null) {
				result.setPrice(carSegmentTypePrice);
			}
			
			// getAttribute gives an empty string for a missing attribute, so this check leaves
			// corportate unset instead of setting it to false.
			String attributeCorportate = element.getAttribute(CORPORTATE);
			if(StringUtil.isNotEmpty(attributeCorportate)) {
				// Case is ignored, so "TRUE" gives true, while any other text such as "yes" gives
				// false.
				result.setCorportate(attributeCorportate.toLowerCase().equals(TRUE));
			}	
		}

		return result;
	}

	public static void marshal(final CarSegmentTypeCarRate object, final Document document, final Node node, final String xmlName) {
		Element nodeCarSegmentTypeCarRate = document.createElement(xmlName);

		// object must not be null; each optional part is written only when it is set.
		if (object.getIncludedServices() != null) {
			Element nodeIncludedServices = document.createElement(INCLUDED_SERVICES);
			Node nodeContent = document.createTextNode(object.getIncludedServices());
			nodeIncludedServices.appendChild(nodeContent);
			nodeCarSegmentTypeCarRate.appendChild(nodeIncludedServices);
		}

		if (object.getChoice() != null) {
			// An unlimited choice becomes an empty Unlimited element with no attributes; any other
			// choice is written as a Limit element.
			if (object.getChoice().ifUnlimited()) {
				Element nodeUnlimeted = document.createElement(UNLIMITED);
				nodeCarSegmentTypeCarRate.appendChild(nodeUnlimeted);
			} else {
				XmlCarSegmentTypeChoice.marshal(object.getChoice(), document, nodeCarSegmentTypeCarRate, LIMIT);
			}
		}

		if (object.getPrice() != null) {
			XmlCarSegmentTypePrice.marshal(object.getPrice(), document, nodeCarSegmentTypeCarRate, PRICE);
		}
		
		if(object.getCorportate() != null) {
			nodeCarSegmentTypeCarRate.setAttribute(CORPORTATE, object.getCorportate().toString());
		}

		node.appendChild(nodeCarSegmentTypeCarRate);
	}
}
