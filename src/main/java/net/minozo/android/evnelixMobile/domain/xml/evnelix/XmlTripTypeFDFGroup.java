/*
 * Converts TripTypeFDFGroup objects to and from DOM elements; each group carries name and groupID
 * attributes and holds FDF child elements. The FDF children are read and written through
 * XmlTripTypeFDF, so every group element nests its field elements one level below itself.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeFDF;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeFDFGroup;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeFDFGroup extends XmlObject {

	private static final String GROUP_ID = "groupID";
	private static final String NAME = "name";
	private static final String FDF = "FDF";
	
	private XmlTripTypeFDFGroup() {
	}

	/**
	 * Returns null when nothing matches. Two matching group elements give a two-entry array, with
	 * each entry built by the private reader.
	 */
	public static TripTypeFDFGroup[] unmarshalSequence(Node srcNode, String strNodeName) {
		TripTypeFDFGroup[] retValue = null;
		Element[] srcElements = XMLUtil.getElementsByName(srcNode, strNodeName);
		if (srcElements.length > 0) {
			retValue = new TripTypeFDFGroup[srcElements.length];
			for (int i = 0; i < retValue.length; i++) {
				retValue[i] = unmarshal(srcElements[i]);
			}
		}
		return retValue;
	}

	private static TripTypeFDFGroup unmarshal(Element srcElement) {
		TripTypeFDFGroup retValue = new TripTypeFDFGroup();

		// A group with no FDF children leaves the FDFs field unset, because the sequence reader
		// then returns null.
		TripTypeFDF[] FDFs = XmlTripTypeFDF.unmarshalSequence(srcElement, FDF);
		if (FDFs != null) {
			retValue.setFDFs(FDFs);
		}
		String name = srcElement.getAttribute(NAME);
		if (StringUtil.isNotEmpty(name)) {
			retValue.setName(name);
		}
		String groupID = srcElement.getAttribute(GROUP_ID);
		if (StringUtil.isNotEmpty(groupID)) {
			retValue.setGroupID(groupID);
		}
		return retValue;
	}

	/**
	 * srcObjects must not be null.
	 */
	public static void marshalSequence(TripTypeFDFGroup[] srcObjects, Document dstDocument, Node dstNode, String nodeName) {
		for (int i = 0; i < srcObjects.length; i++) {
			marshal(srcObjects[i], dstDocument, dstNode, nodeName);
		}
	}

	/**
	 * srcObject must not be null. FDF children are appended before the attributes are set, and a
	 * null FDFs array writes a group element that has attributes only.
	 */
	public static void marshal(TripTypeFDFGroup srcObject, Document dstDocument, Node dstNode, String nodeName) {
		Element dstElement = dstDocument.createElement(nodeName);
		if (srcObject.getFDFs() != null) {
			XmlTripTypeFDF.marshalSequence(srcObject.getFDFs(), dstDocument, dstElement, FDF);
		}
		if (srcObject.getName() != null) {
			dstElement.setAttribute(NAME, srcObject.getName());
		}
		if (srcObject.getGroupID() != null) {
			dstElement.setAttribute(GROUP_ID, srcObject.getGroupID());
		}
		dstNode.appendChild(dstElement);
	}

}
