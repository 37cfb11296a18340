/*
 * Converts approvers between DOM elements and ApproverType objects, covering only the Name and
 * Email child elements as text. The sequence methods loop over matching elements or array entries
 * and pass each to the single-item methods, which read or build one approver at a time.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ApproverType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlApproverType extends XmlObject {

	private static final String NAME = "Name";
	private static final String EMAIL = "Email";
	private static final String RIGHTS = "Rights";
	private static final String REPLACES = "Replaces";

	private XmlApproverType() {
	}

	/**
	 * Expects node to be the approver element itself; parent is not used. A null node yields null,
	 * and a child whose content comes back null leaves that field unset.
	 */
	public static ApproverType unmarshal(Node node, String parent) {
		ApproverType result = null;

		if (node != null) {
			result = new ApproverType();

			// Name
			String name = XMLUtil.getStringNodeContent(XMLUtil.getFirstElement(node, NAME));

			if (name != null)
				result.setName(name);

			// Email
			String email = XMLUtil.getStringNodeContent(XMLUtil.getFirstElement(node, EMAIL));
			if (email != null)
				result.setEmail(email);

		}

		return result;
	}

	public static void marshal(ApproverType object, Document doc, Node parent, String nodeName) {

		// A null approver writes nothing, so a sequence containing nulls produces fewer elements
		// than it has array entries.
		if (object != null) {
			Element node = doc.createElement(nodeName);

			// Name
			if (object.getName() != null) {
				Element nameNode = doc.createElement(NAME);
				Node content = doc.createTextNode(object.getName());
				nameNode.appendChild(content);
				node.appendChild(nameNode);
			}

			// Email
			if (object.getEmail() != null) {
				Element emailNode = doc.createElement(EMAIL);
				Node content = doc.createTextNode(object.getEmail());
				emailNode.appendChild(content);
				node.appendChild(emailNode);
			}

			parent.appendChild(node);
		}
	}

	/**
	 * Returns null, not an empty array, when no element named nodeName is found.
	 */
	public static ApproverType[] unmarshalSequence(Node node, String nodeName) {
		ApproverType[] result = null;

		Element[] list = XMLUtil.getElementsByName(node, nodeName);

		if (list.length > 0) {
			result = new ApproverType[list.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(list[i], nodeName);
			}
		}
		return result;
	}

	/**
	 * Each approver is appended directly to parent.
	 */
	public static void marshalSequence(ApproverType[] objects, Document doc, Node parent, String nodeName) {
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], doc, parent, nodeName);
		}
	}

}
