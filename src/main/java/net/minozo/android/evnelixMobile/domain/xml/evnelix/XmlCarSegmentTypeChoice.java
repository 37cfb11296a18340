/*
 * Maps a Limit element's distance, unit and per attributes to and from a CarSegmentTypeChoice; the
 * car rate mapping uses it for its Limit child. Each attribute is optional in both directions.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeChoice;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePer;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeUnit;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains the methods needed to marshal/unmarshal from/to xml.
 * 
 */
public class XmlCarSegmentTypeChoice extends XmlObject {

	private static final String LIMIT_DISTANCE = "distance";
	private static final String LIMIT_UNIT = "unit";
	private static final String LIMIT_PER = "per";
	
	private XmlCarSegmentTypeChoice() {
	}

	/**
	 * Returns null when there is no xmlName child, which lets the car rate mapping fall back to
	 * looking for an Unlimited element.
	 */
	public static CarSegmentTypeChoice unmarshal(final Node node, final String xmlName) {
		CarSegmentTypeChoice result = null;

		Element element = XMLUtil.getFirstElement(node, xmlName);
		if (element != null) {
			result = new CarSegmentTypeChoice();
			
			String limitDistance = element.getAttribute(LIMIT_DISTANCE);
			if(StringUtil.isNotEmpty(limitDistance)) {
				// Integer.parseInt throws NumberFormatException for non-numeric text such as
				// "200km", which ends the whole unmarshal; "200" gives 200.
				result.setLimitDistance(Integer.parseInt(limitDistance));
			}	
			
			String limitUnit = element.getAttribute(LIMIT_UNIT);
			if(StringUtil.isNotEmpty(limitUnit)) {
				// A unit value that convert does not recognise yields null and leaves the field
				// unset instead of failing; per below is handled the same way.
				CarSegmentTypeUnit carSegmentTypeUnit = CarSegmentTypeUnit.convert(limitUnit);
				if (carSegmentTypeUnit != null) {
					result.setLimitUnit(carSegmentTypeUnit);
				}	
			}	
			
			String limitPer = element.getAttribute(LIMIT_PER);
			if(StringUtil.isNotEmpty(limitPer)) {
				CarSegmentTypePer carSegmentTypePer = CarSegmentTypePer.convert(limitPer);
				if (carSegmentTypePer != null) {
					result.setLimitPer(carSegmentTypePer);
				}	
			}	
		}

		return result;
	}

	/**
	 * Only attributes are set on the new element; it gets no child content and is appended to node
	 * last.
	 */
	public static void marshal(final CarSegmentTypeChoice object, final Document document, final Node node, final String xmlName) {
		Element nodeCarSegmentTypeChoice = document.createElement(xmlName);

		// Distance is written only when a limit was set, so an empty limit is not read back as a
		// zero distance.
		if(object.ifLimit()) {
			nodeCarSegmentTypeChoice.setAttribute(LIMIT_DISTANCE, String.valueOf(object.getLimitDistance()));
		}

		if(object.getLimitUnit() != null) {
			nodeCarSegmentTypeChoice.setAttribute(LIMIT_UNIT, object.getLimitUnit().toString());
		}

		if(object.getLimitPer() != null) {
			nodeCarSegmentTypeChoice.setAttribute(LIMIT_PER, object.getLimitPer().toString());
		}
		
		node.appendChild(nodeCarSegmentTypeChoice);
	}
}
