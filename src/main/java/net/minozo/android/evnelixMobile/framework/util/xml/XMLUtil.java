package net.minozo.android.evnelixMobile.framework.util.xml;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.minozo.android.evnelixMobile.framework.business.EvnelixException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * DOM helpers for the XML marshallers: parsing, writing and lookup of direct child elements by name.
 */
public final class XMLUtil {

	private XMLUtil() {
	}

	/**
	 * A fresh factory and builder for every call, so no builder is shared between threads.
	 */
	private static DocumentBuilder newDocumentBuilder() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder();
	}

	public static Document parseString(String xml) throws EvnelixException {
		try {
			return newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// Only the message of the cause is kept; its type and stack trace are lost.
			throw new EvnelixException(e.getMessage());
		}
	}

	public static Document newDocument() throws EvnelixException {
		try {
			return newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new EvnelixException(e.getMessage());
		}
	}

	public static String convertToString(Document document) throws EvnelixException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Sets the encoding named in the XML declaration; the text itself is written to a
			// String.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new EvnelixException(e.getMessage());
		}
	}

	/**
	 * Returns the first child element of node named tag, or null when there is none.
	 */
	public static Element getFirstElement(Node node, String tag) {
		Node[] nodes = getNodesByName(node, tag);
		// The cast holds because getNodesByName returns element nodes only.
		return nodes.length > 0 ? (Element) nodes[0] : null;
	}

	/**
	 * Returns the child elements of node named tag in document order; an empty array when there are none.
	 */
	public static Element[] getElementsByName(Node node, String tag) {
		Node[] nodes = getNodesByName(node, tag);
		Element[] elements = new Element[nodes.length];
		System.arraycopy(nodes, 0, elements, 0, nodes.length);
		return elements;
	}

	/**
	 * Searches direct children only, not deeper descendants; tag must not be null, and a null node
	 * gives an empty array.
	 */
	public static Node[] getNodesByName(Node node, String tag) {
		ArrayList<Node> result = new ArrayList<Node>();
		if (node != null) {
			NodeList children = node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				// Compared with getNodeName, which keeps a prefix such as "ns:tag", so a tag
				// without the prefix does not match.
				if (child.getNodeType() == Node.ELEMENT_NODE && tag.equals(child.getNodeName())) {
					result.add(child);
				}
			}
		}
		return result.toArray(new Node[result.size()]);
	}

	/**
	 * Text content of node, or null for a null node.
	 */
	public static String getStringNodeContent(Node node) {
		return node == null ? null : node.getTextContent();
	}
}
