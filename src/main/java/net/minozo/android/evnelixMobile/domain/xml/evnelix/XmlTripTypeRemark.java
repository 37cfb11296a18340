/*
 * Converts remark elements to and from TripTypeRemark objects, where a remark is a type attribute
 * plus a list of Value child elements, each holding one string. unmarshalSequence applies
 * unmarshal to every matching element. marshal writes one element with a Value child per string,
 * and marshalSequence repeats that for each entry of an array.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeRemark;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * XmlTripTypeRemark.
 */
public class XmlTripTypeRemark extends XmlObject {
	private static final String TYPE = "type";
	private static final String VALUE = "Value";

	public static TripTypeRemark unmarshal(final Element parentElement) {
		TripTypeRemark object = null;

		// A null element yields null rather than an empty remark.
		if (parentElement != null) {
			object = new TripTypeRemark();

			// content
			Node[] remarkNodes = XMLUtil.getNodesByName(parentElement, VALUE);
			// values keeps the document order of the Value children; when there are none,
			// setValues is never called.
			if (remarkNodes != null && remarkNodes.length > 0) {
				String[] values = new String[remarkNodes.length];
				for (int i = 0; i < values.length; i++) {
					values[i] = XMLUtil.getStringNodeContent(remarkNodes[i]);
				}
				object.setValues(values);
			}

			// type
			String text = parentElement.getAttribute(TYPE);
			// Type is set only from a non-empty attribute; a missing attribute reads as an empty
			// string under DOM and is skipped.
			if (StringUtil.isNotEmpty(text)) {
				object.setType(TripTypeType.fromValue(text));
			}
		}

		return object;
	}

	public static TripTypeRemark[] unmarshalSequence(
			final Node parentNode, final String nodeName) {
		TripTypeRemark[] objects = null;

		Element[] nodes = XMLUtil.getElementsByName(parentNode, nodeName);

		// Null, not an empty array, is returned when nothing matches, which callers test for.
		if (nodes.length > 0) {
			objects = new TripTypeRemark[nodes.length];

			for (int i = 0; i < objects.length; i++) {
				objects[i] = unmarshal(nodes[i]);
			}
		}

		return objects;
	}

	public static void marshal(final TripTypeRemark object,
			final Document document, final Node parentNode, final String nodeName) {

		Element element = document.createElement(nodeName);

		if (object.getValues() != null) {
			// Each string becomes its own Value element, so values {"a","b"} is written as
			// <Value>a</Value><Value>b</Value> in that order, the same order unmarshal reads them
			// back in.
			for (int i = 0; i < object.getValues().length; i++) {
				Element remarkType = document.createElement(VALUE);
				Text remarkTypeValue = document
						.createTextNode(object.getValues()[i]);
				remarkType.appendChild(remarkTypeValue);
				element.appendChild(remarkType);
			}
		}

		if (object.getType() != null) {
			element.setAttribute(TYPE, object.getType().toString());
		}

		parentNode.appendChild(element);
	}

	public static void marshalSequence(final TripTypeRemark[] object,
			final Document document, final Node parentNode,
			final String nodeName) {

		for (int i = 0; i < object.length; i++) {
			marshal(object[i], document, parentNode, nodeName);
		}
	}
}
