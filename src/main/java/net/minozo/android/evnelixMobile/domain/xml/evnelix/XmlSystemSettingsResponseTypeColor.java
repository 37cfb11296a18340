/*
 * Maps Color elements, each with type and value attributes, to SystemSettingsResponseTypeColor
 * objects and back, one element per object. The sequence methods loop over the single-element
 * methods. XmlSystemSettingsResponseType calls them for the Color children of the settings
 * element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeColor;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSystemSettingsResponseTypeColor extends XmlObject {
	private final static String TYPE = "type";
	private final static String VALUE = "value";

	/**
	 * Accepts a null element and returns null for it; otherwise the type text goes through
	 * SystemSettingsResponseTypeType.fromValue and is set only if that yields non-null.
	 */
	public static SystemSettingsResponseTypeColor unmarshal(Element element) {
		SystemSettingsResponseTypeColor result = null;
		if (element != null) {
			result = new SystemSettingsResponseTypeColor();
			String type = element.getAttribute(TYPE);
			SystemSettingsResponseTypeType systemSettingsResponseTypeType = SystemSettingsResponseTypeType.fromValue(type);
			if (systemSettingsResponseTypeType != null) {
				result.setType(systemSettingsResponseTypeType);
			}
			// DOM returns an empty string, not null, for a missing attribute, so this check always
			// passes and a Color without a value attribute gets an empty string.
			String value = element.getAttribute(VALUE);
			if (value != null) {
				result.setValue(value);
			}
		}
		return result;
	}
	
	public static SystemSettingsResponseTypeColor[] unmarshalSequence(Node xmlNode, String name) {
		SystemSettingsResponseTypeColor[] result = null;
		Element[] elements = XMLUtil.getElementsByName(xmlNode, name);
		// Zero matches give null rather than an empty array; for two Color children the result has
		// length 2, each entry filled by unmarshal(Element).
		if (elements.length > 0) {
			result = new SystemSettingsResponseTypeColor[elements.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(elements[i]);
			}
		}
		return result;
	}
	
	public static void marshal(SystemSettingsResponseTypeColor object, Document document, Node parentNode, String name) {
		Element node = document.createElement(name);
		if (object.getType() != null) {
			node.setAttribute(TYPE, object.getType().toString());
		}
		if (object.getValue() != null) {
			node.setAttribute(VALUE, object.getValue());
		}
		parentNode.appendChild(node);
	}
	
	/**
	 * The array must not be null, because objects.length is read directly; callers check for null
	 * first.
	 */
	public static void marshalSequence(SystemSettingsResponseTypeColor[] objects, Document document, Node parentNode, String name) {
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], document, parentNode, name);
		}
	}
}
