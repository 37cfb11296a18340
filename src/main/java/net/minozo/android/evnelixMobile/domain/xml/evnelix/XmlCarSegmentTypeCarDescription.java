/*
 * Converts a car description between a DOM element and CarSegmentTypeCarDescription. unmarshal
 * reads optional AirConditionedEtc, Category, Type, Transmission and Model children plus a code
 * attribute, and marshal writes them back in that order. Air conditioning and transmission each
 * carry a text value plus an attribute, isAC or type, that travels with that text. The class keeps
 * no state and is used through its static methods.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeCarDescription;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCarSegmentTypeCarDescription extends XmlObject {

	private static final String AIR_CONDITIONED_ETC_IS_AC = "isAC";
	private static final String AIR_CONDITIONED_ETC_STRING = "AirConditionedEtc";
	private static final String CATEGORY = "Category";
	private static final String TYPE = "Type";
	private static final String TRANSMISSION_STRING = "Transmission";
	private static final String TRANSMISSION_TYPE = "type";
	private static final String MODEL = "Model";
	private static final String CODE = "code";
	private static final String TRUE = "true";

	private XmlCarSegmentTypeCarDescription() {

	}

	/**
	 * Returns null when no child called name exists; each missing child leaves its field unset.
	 */
	public static CarSegmentTypeCarDescription unmarshal(Node parent,
			String name) {
		CarSegmentTypeCarDescription result = null;
		Element carDescription = XMLUtil.getFirstElement(parent, name);
		if (carDescription != null) {
			result = new CarSegmentTypeCarDescription();

			Element airConditioned = XMLUtil.getFirstElement(carDescription,
					AIR_CONDITIONED_ETC_STRING);
			if (airConditioned != null) {
				result.setAirConditionedEtcString(XMLUtil
						.getStringNodeContent(airConditioned));
				String airConditionedisAC = airConditioned
						.getAttribute(AIR_CONDITIONED_ETC_IS_AC);
				// DOM returns an empty string, not null, for a missing attribute, so this branch
				// runs whenever the element exists and a missing isAC is read as false. The
				// comparison ignores case, e.g. "TRUE" gives true.
				if (airConditionedisAC != null) {
					result.setAirConditionedEtcIsAC(TRUE.equals(airConditionedisAC.toLowerCase()));
				}
			}

			Element category = XMLUtil.getFirstElement(carDescription, CATEGORY);
			if (category != null) {
				result.setCategory(XMLUtil.getStringNodeContent(category));
			}

			Element type = XMLUtil.getFirstElement(carDescription, TYPE);
			if (type != null) {
				result.setType(XMLUtil.getStringNodeContent(type));
			}

			Element transmission = XMLUtil.getFirstElement(carDescription,
					TRANSMISSION_STRING);
			if (transmission != null) {
				result.setTransmissionString(XMLUtil
						.getStringNodeContent(transmission));
				String transmissionTypeStr = transmission
						.getAttribute(TRANSMISSION_TYPE);
				// The type attribute goes through CarSegmentTypeType.convert and is stored only
				// when that yields a non-null value; the transmission text is kept either way.
				CarSegmentTypeType transmissionType = CarSegmentTypeType.convert(transmissionTypeStr);
				if (transmissionType != null) {
					result.setTransmissionType(transmissionType);
				}
			}

			Element model = XMLUtil.getFirstElement(carDescription, MODEL);
			if (model != null) {
				result.setModel(XMLUtil.getStringNodeContent(model));
			}

			// code sits on the description element itself, not on a child element.
			String code = carDescription.getAttribute(CODE);
			if (StringUtil.isNotEmpty(code)) {
				result.setCode(code);
			}
		}
		return result;
	}

	/**
	 * Builds the element completely before attaching it to parent; object must not be null.
	 */
	public static void marshal(CarSegmentTypeCarDescription object,
			Document document, Node parent, String name) {
		Element node = document.createElement(name);
		if (object.getAirConditionedEtcString() != null) {
			Element airConditionedEtc = document
					.createElement(AIR_CONDITIONED_ETC_STRING);
			Node textNode = document.createTextNode(object
					.getAirConditionedEtcString());
			airConditionedEtc.appendChild(textNode);
			// isAC is always written with the text, as "true" or "false", so a description read
			// without the attribute is written back with an explicit false.
			airConditionedEtc.setAttribute(AIR_CONDITIONED_ETC_IS_AC,
					String.valueOf(object.isAirConditionedEtcIsAC()));
			node.appendChild(airConditionedEtc);
		}
		if (object.getCategory() != null) {
			Element category = document.createElement(CATEGORY);
			Node textNode = document.createTextNode(object.getCategory());
			category.appendChild(textNode);
			node.appendChild(category);
		}
		if (object.getType() != null) {
			Element type = document.createElement(TYPE);
			Node textNode = document.createTextNode(object.getType());
			type.appendChild(textNode);
			node.appendChild(type);
		}
		if (object.getTransmissionString() != null) {
			Element transmission = document.createElement(TRANSMISSION_STRING);
			Node textNode = document.createTextNode(object
					.getTransmissionString());
			transmission.appendChild(textNode);
			// type is written only inside the transmission branch, so a transmission type without
			// transmission text is dropped.
			if (object.getTransmissionType() != null) {
				transmission.setAttribute(TRANSMISSION_TYPE, object
						.getTransmissionType().toString());
			}
			node.appendChild(transmission);
		}
		if (object.getModel() != null) {
			Element model = document.createElement(MODEL);
			Node textNode = document.createTextNode(object.getModel());
			model.appendChild(textNode);
			node.appendChild(model);
		}
		if (object.getCode() != null) {
			node.setAttribute(CODE, object.getCode());
		}
		parent.appendChild(node);
	}
}
