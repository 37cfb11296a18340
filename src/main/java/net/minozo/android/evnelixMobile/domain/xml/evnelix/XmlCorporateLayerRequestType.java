/*
 * Builds the request element for a corporate layer query from a CorporateLayerRequestType; there
 * is no unmarshal side. The session ID and radius become attributes, while location and
 * coordinates are delegated to their own mappers as Location and Coordinates child elements.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains the methods needed to marshal to xml.
 * 
 */
public class XmlCorporateLayerRequestType extends XmlObject {

	private static final String SESSION_ID = "sessionID";
	private static final String LOCATION = "Location";
	private static final String COORDINATES = "Coordinates";
	private static final String RADIUS = "radius";

	private XmlCorporateLayerRequestType() {
	}

	public static void marshal(final CorporateLayerRequestType object, final Document document, final Node node, final String xmlName) {
		Element nodeCorporateLayerRequest = document.createElement(xmlName);

		if (object.getSessionID() != null) {
			nodeCorporateLayerRequest.setAttribute(SESSION_ID, object.getSessionID());
		}

		// Location is appended before Coordinates, which fixes their order in the output.
		if (object.getLocation() != null) {
			XmlLocationReferenceType.marshal(object.getLocation(), document, nodeCorporateLayerRequest, LOCATION);
		}

		if (object.getCoordinates() != null) {
			XmlGeographicCoordinatesType.marshal(object.getCoordinates(), document, nodeCorporateLayerRequest, COORDINATES);
		}

		// Radius is written through String.valueOf, so 500 becomes "500"; a null radius leaves the
		// attribute out.
		if (object.getRadius() != null) {
			nodeCorporateLayerRequest.setAttribute(RADIUS, String.valueOf(object.getRadius()));
		}

		node.appendChild(nodeCorporateLayerRequest);
	}
}
