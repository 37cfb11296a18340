/*
 * Converts TripTypeApprovalInformation objects to and from DOM elements. Reading and writing are
 * each split into an outer method that finds or creates the element and a worker that fills an
 * object or element the caller already has. unmarshal(object, Element) does the reading for both
 * the single and the sequence path. marshal(srcObject, document, Element) does the writing for
 * marshal and marshalSequence. Nested parts go to XmlPriceGroupType,
 * XmlAlternativePricedRoutesType and XmlAlternativeRoutesType, with one child name per field.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativePricedRoutesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativeRoutesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeApprovalInformation;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeApprovalInformation extends XmlObject {

	private static final String ROUTES_BY_FARE = "RoutesByFare";
	private static final String ROUTES_BY_SCHEDULE = "RoutesBySchedule";
	private static final String DYNAMIC_FARE = "DynamicFare";
	private static final String DISPLAYED_FARE = "DisplayedFare";
	private static final String SELECTED_FARE = "SelectedFare";
	
	private XmlTripTypeApprovalInformation() {
	}
	 
	/**
	 * Returns null, not an empty array, when nothing matches strNodeName, so callers must test for
	 * null. Each match gets a fresh object, so 3 matching elements yield 3 objects in the order
	 * getElementsByName returns them.
	 */
	public static TripTypeApprovalInformation[] unmarshalSequence(Node srcNode, String strNodeName) {
		TripTypeApprovalInformation[] retValue = null;
		Element[] srcElements = XMLUtil.getElementsByName(srcNode, strNodeName);
		if (srcElements.length > 0) {
			retValue = new TripTypeApprovalInformation[srcElements.length];
			for (int i = 0; i < retValue.length; i++) {
				// The element is already matched, so it is filled directly without a further
				// lookup by name.
				retValue[i] = new TripTypeApprovalInformation();
				unmarshal(retValue[i], srcElements[i]);
			}
		}
		return retValue;
	}

	/**
	 * Fills a caller-supplied object rather than creating one, which lets both reading paths share
	 * this code; object must not be null. Only children that are found get set, so any field
	 * already on object stays as it was when its child is missing.
	 */
	public static void unmarshal(TripTypeApprovalInformation object, Element srcNode) {
			Element srcElement = srcNode;
			// SelectedFare and RoutesBySchedule are read as single elements, and the other three
			// as sequences.
			PriceGroupType selectedFare = XmlPriceGroupType.unmarshal(srcElement, SELECTED_FARE);
			if (selectedFare != null) { 
				object.setSelectedFare(selectedFare);
			}
			PriceGroupType[] displayedFares = XmlPriceGroupType.unmarshalSequence(srcElement, DISPLAYED_FARE);
			if (displayedFares != null) {
				object.setDisplayedFares(displayedFares);
			}
			AlternativePricedRoutesType[] dynamicFares = XmlAlternativePricedRoutesType.unmarshalSequence(srcElement, DYNAMIC_FARE);
			if (dynamicFares != null) {
				object.setDynamicFares(dynamicFares);
			}
			AlternativeRoutesType routesBySchedule = XmlAlternativeRoutesType.unmarshal(srcElement, ROUTES_BY_SCHEDULE);
			if (routesBySchedule != null) { 
				object.setRoutesBySchedule(routesBySchedule);
			}
			AlternativePricedRoutesType[] routesByFares = XmlAlternativePricedRoutesType.unmarshalSequence(srcElement, ROUTES_BY_FARE);
			if (routesByFares != null) {
				object.setRoutesByFares(routesByFares);
			}
	}
	
	/**
	 * Returns null when no element named nodeName exists under srcNode.
	 */
	public static TripTypeApprovalInformation unmarshal(Node srcNode, String nodeName) {
		TripTypeApprovalInformation retValue = null;
		Element srcElement = XMLUtil.getFirstElement(srcNode, nodeName);
		if (srcElement != null) {
			retValue = new TripTypeApprovalInformation();
			unmarshal(retValue,srcElement);
		}
		return retValue;
	}

	/**
	 * srcObjects must not be null. Each entry becomes its own sibling element under dstNode, so an
	 * empty array writes nothing.
	 */
	public static void marshalSequence(TripTypeApprovalInformation[] srcObjects, Document dstDocument, Node dstNode, String nodeName) {
		for (int i = 0; i < srcObjects.length; i++) {
			marshal(srcObjects[i], dstDocument, dstNode, nodeName);
		}
	}

	public static void marshal(TripTypeApprovalInformation srcObject, Document dstDocument, Node dstNode, String nodeName) {
		Element dstElement = dstDocument.createElement(nodeName);
		marshal(srcObject,dstDocument,dstElement);
		dstNode.appendChild(dstElement);
	}
	
	/**
	 * Writes children into an element the caller already holds, without creating or attaching one,
	 * so this content can go into an element built elsewhere. Null fields are skipped, which
	 * matches the null checks on the reading side.
	 */
	public static void marshal(TripTypeApprovalInformation srcObject, Document dstDocument, Element dstElement) {
		if (srcObject.getSelectedFare() != null) {
			XmlPriceGroupType.marshal(srcObject.getSelectedFare(), dstDocument, dstElement, SELECTED_FARE);
		}
		if (srcObject.getDisplayedFares() != null) {
			XmlPriceGroupType.marshalSequence(srcObject.getDisplayedFares(), dstDocument, dstElement, DISPLAYED_FARE);
		}
		if (srcObject.getDynamicFares() != null) {
			XmlAlternativePricedRoutesType.marshalSequence(srcObject.getDynamicFares(), dstDocument, dstElement, DYNAMIC_FARE);
		}
		if (srcObject.getRoutesBySchedule() != null) {
			XmlAlternativeRoutesType.marshal(srcObject.getRoutesBySchedule(), dstDocument, dstElement, ROUTES_BY_SCHEDULE);
		}
		if (srcObject.getRoutesByFares() != null) {
			XmlAlternativePricedRoutesType.marshalSequence(srcObject.getRoutesByFares(), dstDocument, dstElement, ROUTES_BY_FARE);
		}
	}
	
	
}
