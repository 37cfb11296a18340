/*
 * Reads and writes a car rate price element, combining the fields handled by XmlPriceType with an
 * extra per attribute on the same element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePer1;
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
public class XmlCarSegmentTypePrice extends XmlObject {

	private static final String PER = "per";
	
	private XmlCarSegmentTypePrice() {
	}

	public static CarSegmentTypePrice unmarshal(final Node node, final String xmlName) {
		CarSegmentTypePrice result = null;

		Element element = XMLUtil.getFirstElement(node, xmlName);
		if (element != null) {
			result = new CarSegmentTypePrice();
			// XmlPriceType fills the fields it handles from this same element before per is read,
			// so the result carries both sets of values.
			XmlPriceType.unmarshal(result, element);
			
			String per = element.getAttribute(PER);
			if(StringUtil.isNotEmpty(per)) {
				// An unrecognised per value converts to null and is dropped rather than stored.
				CarSegmentTypePer1 carSegmentTypePer = CarSegmentTypePer1.convert(per);
				
				if(carSegmentTypePer != null) {
					result.setPer(carSegmentTypePer);
				}
			}
		}

		return result;
	}

	public static void marshal(final CarSegmentTypePrice object, final Document document, final Node node, final String xmlName) {
		Element nodePrice = document.createElement(xmlName);

		// nodePrice is created here and XmlPriceType writes straight into it, so the per attribute
		// lands on the same element.
		XmlPriceType.marshal(object, nodePrice);
		
		if(object.getPer() != null) {
			nodePrice.setAttribute(PER, object.getPer().toString());
		}

		node.appendChild(nodePrice);
	}
}
