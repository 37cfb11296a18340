/*
 * Converts a car group element, which holds an optional Picture child (handled by XmlImageType)
 * plus name and code attributes, to and from CarSegmentTypeCarGroup.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeCarGroup;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCarSegmentTypeCarGroup extends XmlObject {

	private static final String NAME = "name";
	private static final String CODE = "code";
	private static final String PICTURE = "Picture";

	private XmlCarSegmentTypeCarGroup() {

	}

	/**
	 * Returns null when no child called name exists; an empty or missing name or code attribute
	 * leaves that field unset.
	 */
	public static CarSegmentTypeCarGroup unmarshal(Node parent, String name) {
		CarSegmentTypeCarGroup result = null;
		Element carGroup = XMLUtil.getFirstElement(parent, name);
		if (carGroup != null) {
			result = new CarSegmentTypeCarGroup();

			ImageType picture = XmlImageType.unmarshal(carGroup, PICTURE);
			if (picture != null) {
				result.setPicture(picture);
			}

			String groupName = carGroup.getAttribute(NAME);
			if (StringUtil.isNotEmpty(groupName)) {
				result.setName(groupName);
			}

			String code = carGroup.getAttribute(CODE);
			if (StringUtil.isNotEmpty(code)) {
				result.setCode(code);
			}
		}
		return result;
	}

	/**
	 * Attaches the new element to parent only after the picture and attributes are set; object
	 * must not be null.
	 */
	public static void marshal(CarSegmentTypeCarGroup object,
			Document document, Node parent, String name) {
		Element node = document.createElement(name);
		if (object.getPicture() != null) {
			XmlImageType.marshal(object.getPicture(), document, node, PICTURE);
		}
		if (object.getName() != null) {
			node.setAttribute(NAME, object.getName());
		}
		if (object.getCode() != null) {
			node.setAttribute(CODE, object.getCode());
		}
		parent.appendChild(node);
	}
}
