package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeRequisite;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeStatus;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains the methods needed to marshal/unmarshal from/to xml for
 * the cloud service segment type
 * 
 */
public class XmlCloudServiceSegmentType extends XmlObject {

	private static final String RATE_PRICE_TYPE = "Rate";
	private static final String CANCELLATION_FEE = "CancellationFee";
	private static final String REQUISITE = "Requisite";
	private static final String RATE_CORPORATE = "corporate";
	private static final String STATUS = "status";
	private static final String DESCRIPTION = "description";
	private static final String NAME = "name";
	private static final String DELIVERY_DATE = "deliveryDate";

	private static final String TRUE = "true";
	private static final String FALSE = "false";

	private XmlCloudServiceSegmentType() {
	}

	/**
	 * Converts an xml to an cloud service segment type object
	 * 
	 * @param node
	 *            xml node
	 * @param xmlName
	 *            xml name of the structure to unmarshal
	 * @return cloud service segment type object
	 */
	public static CloudServiceSegmentType unmarshal(final Node node,
			final String xmlName) {
		CloudServiceSegmentType result = null;

		Element element = XMLUtil.getFirstElement(node, xmlName);
		
		if (element != null) {
			result = new CloudServiceSegmentType();

			// Rate and CancellationFee are both PriceType children, told apart only by element
			// name.
			PriceType priceType = XmlPriceType.unmarshal(element,
					RATE_PRICE_TYPE);

			if (priceType != null) {
				result.setRatePriceType(priceType);
			}

			String corporate = element.getAttribute(RATE_CORPORATE);
			if (StringUtil.isNotEmpty(corporate)) {
				// Any value other than "true" in any letter case is read as false; an absent
				// attribute leaves the setter uncalled.
				result.setRateCorporate(corporate.toLowerCase().equals(TRUE));
			}

			PriceType cancellationFee = XmlPriceType.unmarshal(element,
					CANCELLATION_FEE);

			if (cancellationFee != null) {
				result.setCancellationFee(cancellationFee);
			}

			// Null when no Requisite elements exist, so the requisites stay unset rather than
			// becoming an empty array.
			CloudServiceSegmentTypeRequisite[] requisite = XmlCloudServiceSegmentTypeRequisite
					.unmarshalSequence(element, REQUISITE);

			if (requisite != null) {
				result.setRequisites(requisite);
			}

			String deliveryDate = element.getAttribute(DELIVERY_DATE);
			if (StringUtil.isNotEmpty(deliveryDate)) {
				// The delivery date is parsed as a zone date, the same form zoneDateToStr writes
				// back.
				result.setDeliveryDate(DateUtil.parseZoneDate(deliveryDate));
			}

			String name = element.getAttribute(NAME);
			if (StringUtil.isNotEmpty(name)) {
				result.setName(name);
			}

			String description = element.getAttribute(DESCRIPTION);
			if (StringUtil.isNotEmpty(description)) {
				result.setDescription(description);
			}

			String statusString = element.getAttribute(STATUS);
			// Unlike the other attributes, status is converted even when empty; only a null
			// conversion result leaves it unset.
			CloudServiceSegmentTypeStatus status = CloudServiceSegmentTypeStatus
					.convert(statusString);
			if (status != null) {
				result.setStatus(status);
			}
		}

		return result;
	}

	/**
	 * Converts a cloud service segment type object to an xml
	 * 
	 * @param object
	 *            cloud service segment type object
	 * @param document
	 *            w3c document
	 * @param node
	 *            xml structure where the object shall be appended
	 * @param xmlName
	 *            xml name of the structure to marshal
	 */
	public static void marshal(final CloudServiceSegmentType object,
			final Document document, final Node node, final String xmlName) {

		Element nodeCarSegmentService = document.createElement(xmlName);

		if (object.getRatePriceType() != null) {
			XmlPriceType.marshal(object.getRatePriceType(), document,
					nodeCarSegmentService, RATE_PRICE_TYPE);
		}

		// The corporate attribute is always written, so a missing attribute on input comes back
		// out as "false".
		if (object.isRateCorporate()) {
			nodeCarSegmentService.setAttribute(RATE_CORPORATE, TRUE);
		} else {
			nodeCarSegmentService.setAttribute(RATE_CORPORATE, FALSE);
		}

		if (object.getCancellationFee() != null) {
			XmlPriceType.marshal(object.getCancellationFee(), document,
					nodeCarSegmentService, CANCELLATION_FEE);
		}

		if (object.getRequisites() != null) {
			XmlCloudServiceSegmentTypeRequisite.marshalSequence(object
					.getRequisites(), document, nodeCarSegmentService,
					REQUISITE);
		}

		if (object.getDeliveryDate() != null) {
			nodeCarSegmentService.setAttribute(DELIVERY_DATE, DateUtil
					.zoneDateToStr(object.getDeliveryDate()));
		}

		if (object.getName() != null) {
			nodeCarSegmentService.setAttribute(NAME, object.getName());
		}

		if (object.getDescription() != null) {
			nodeCarSegmentService.setAttribute(DESCRIPTION, object
					.getDescription());
		}

		if (object.getStatus() != null) {
			nodeCarSegmentService.setAttribute(STATUS, object.getStatus()
					.toString());
		}

		node.appendChild(nodeCarSegmentService);
	}
	
	/**
	 * Get the time, when the cloud service is ready to be used
	 * 
	 * @param cloudService
	 *            cloud service segment type object
	 * @return deliveryDate as {@link ZoneDate}
	 */
	public static ZoneDate getStartDate(CloudServiceSegmentType cloudService) {
		// Null for a null segment or one without a delivery date; otherwise the delivery date
		// itself is the start.
		ZoneDate result = null;
		if(cloudService != null && cloudService.getDeliveryDate() != null) {
			result = cloudService.getDeliveryDate();
		}
		return result;
	}

}
