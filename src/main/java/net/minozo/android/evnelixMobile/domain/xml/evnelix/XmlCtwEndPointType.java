package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointTypeTimeInterval;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 * A {@link CtwEndPointType} represents a departure/arrival point of a flight
 * segment of a ctw plan.
 * This object is contained in element &lt;Departure&gt;, &lt;Arrival&gt; of a
 * flight segment in a ctw plan.
 *
 */
public class XmlCtwEndPointType extends XmlObject {

	private static final String LOCATION = "Location";
	private static final String LOCATION_STRING = "locationString";
	private static final String DATE_TIME = "dateTime";
	private static final String TIME_INTERVAL = "timeInterval";

	/**
	 * Default constructor
	 */
	private XmlCtwEndPointType() {
		super();
	}

	/**
	 * Turn an XML node in a end point type
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding {@link CtwEndPointType}
	 *            or null if no node is found
	 */
	public static CtwEndPointType unmarshal(Node parent, String nodeName) {
		CtwEndPointType result = null;
		Element element = XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			result = new CtwEndPointType();
			// Location is a child element while the other three values are attributes on the end
			// point element.
			LocationType location = XmlLocationType.unmarshal(element, LOCATION);
			if (location != null) {
				result.setLocation(location);
			}
			String locationString = element.getAttribute(LOCATION_STRING);
			if (StringUtil.isNotEmpty(locationString)) {
				result.setLocationString(locationString);
			}
			String dateTime = element.getAttribute(DATE_TIME);
			if (StringUtil.isNotEmpty(dateTime)) {
				result.setDateTime(DateUtil.parseZoneDate(dateTime));
			}
			// The text is turned into the enum by convert and written back with toString, so both
			// must agree on the spelling.
			String timeInterval = element.getAttribute(TIME_INTERVAL);
			if (StringUtil.isNotEmpty(timeInterval)) {
				result.setTimeInterval(CtwEndPointTypeTimeInterval.convert(timeInterval));
			}
		}
		return result;
	}

	/**
	 * Turn a {@link CtwEndPointType} object in an XML node.
	 * 
	 * @param object     the object to be turned
	 * @param document   the {@link Document} owning the object
	 * @param parent     the new node parent
	 * @param nodeName   the name of the {@link CtwEndPointType} node
	 */
	public static void marshal(CtwEndPointType object, Document document, Node parent, String nodeName) {
		Element element = document.createElement(nodeName);
		if (object.getLocation() != null) {
			XmlLocationType.marshal(object.getLocation(), document, element, LOCATION);
		}
		if (object.getLocationString() != null) {
			element.setAttribute(LOCATION_STRING, object.getLocationString());
		}
		if (object.getDateTime() != null) {
			element.setAttribute(DATE_TIME, DateUtil.zoneDateToStr(object.getDateTime()));
		}
		if (object.getTimeInterval() != null) {
			element.setAttribute(TIME_INTERVAL, object.getTimeInterval().toString());
		}
		parent.appendChild(element);
	}

	/**
	 * Check if two ctw end points type have the same content
	 * 
	 * @param ctwEndPointType			ctw end point 1
	 * @param storedCtwEndPointType		ctw end point 2
	 * @return true if both types are null or correspond to the same ctw end point
	 */
	public static boolean ctwEndPointTypeEqual(CtwEndPointType ctwEndPointType, CtwEndPointType storedCtwEndPointType) {
		// sameState is expected to be false when only one side is null; when both are null the
		// null checks short-circuit to true before any getter is called.
		return sameState(ctwEndPointType, storedCtwEndPointType) && 
			(ctwEndPointType == null || storedCtwEndPointType == null ||
				(objectNullEqual(ctwEndPointType.getDateTime(), storedCtwEndPointType.getDateTime()) &&
				XmlLocationType.locationTypeEqual(ctwEndPointType.getLocation(), storedCtwEndPointType.getLocation()) &&
				objectNullEqual(ctwEndPointType.getLocationString(), storedCtwEndPointType.getLocationString()) &&
				objectNullEqual(ctwEndPointType.getTimeInterval(), storedCtwEndPointType.getTimeInterval())));
	}

}
