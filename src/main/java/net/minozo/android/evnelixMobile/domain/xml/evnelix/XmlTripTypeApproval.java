/*
 * Converts a trip approval between a DOM element and a TripTypeApproval object, in both
 * directions. unmarshal finds the first element with the given name under a parent. It builds
 * approver arrays from the CurrentApprover, PreviousApprover and InfoApprover children through
 * XmlApproverType, reads status, dates and permission flags from attributes, and takes the text of
 * a Reason child. marshal writes the same parts back and skips every null field, so a field left
 * unset on read is also left out on write. Both methods are static and share no state.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ApproverType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeApproval;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeStatus;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeApproval extends XmlObject {

	private static final String PREVIOUS_APPROVER = "PreviousApprover";
	private static final String INFO_APPROVER = "InfoApprover";
	private static final String REASON = "Reason";
	private static final String CAN_BE_REJECTED = "canBeRejected";
	private static final String CAN_BE_APPROVED = "canBeApproved";
	private static final String CAN_ADD_APPROVER = "canAddApprover";
	private static final String DEADLINE = "deadline";
	private static final String STATUS_FROM = "statusFrom";
	private static final String STATUS = "status";
	private static final String CURRENT_APPROVER = "CurrentApprover";
	private static final String TRUE = "true";

	private XmlTripTypeApproval() {
	}

	/**
	 * Returns null when no element named nodeName is found under srcNode. Otherwise it returns an
	 * object whose fields stay unset for each attribute or child that is missing.
	 */
	public static TripTypeApproval unmarshal(Node srcNode, String nodeName) {
		
		TripTypeApproval retValue = null;
		Element srcElement = XMLUtil.getFirstElement(srcNode, nodeName);
		if (srcElement != null) {
			retValue = new TripTypeApproval();

			// A null result leaves the setter uncalled, so the current approvers keep their
			// default instead of being replaced by null.
			ApproverType[] currentApprovers = XmlApproverType.unmarshalSequence(srcElement, CURRENT_APPROVER);
			if (currentApprovers != null) {
				retValue.setCurrentApprovers(currentApprovers);
			}
			ApproverType[] previousApprovers = XmlApproverType.unmarshalSequence(srcElement, PREVIOUS_APPROVER);
			if (previousApprovers != null) {
				retValue.setPreviousApprovers(previousApprovers);
			}
			ApproverType[] infoApprovers = XmlApproverType.unmarshalSequence(srcElement, INFO_APPROVER);
			if (infoApprovers != null) {
				retValue.setInfoApprovers(infoApprovers);
			}
			// DOM getAttribute yields an empty string for a missing attribute, and the isNotEmpty
			// guards below keep such values away from the enum and date converters.
			String status = srcElement.getAttribute(STATUS);
			if (StringUtil.isNotEmpty(status)) {
				retValue.setStatus(TripTypeStatus.convert(status));
			}
			String statusFrom = srcElement.getAttribute(STATUS_FROM);
			if (StringUtil.isNotEmpty(statusFrom)) {
				retValue.setStatusFrom(DateUtil.parseZoneDate(statusFrom));
			}
			String deadline = srcElement.getAttribute(DEADLINE);
			if (StringUtil.isNotEmpty(deadline)) {
				// The deadline goes through its own parser, separate from the one used for
				// statusFrom.
				retValue.setDeadline(DateUtil.parseApprovalDeadlineZoneDate(deadline));
			}
			String canAddApprover = srcElement.getAttribute(CAN_ADD_APPROVER);
			if (StringUtil.isNotEmpty(canAddApprover)) {
				// The comparison ignores case, so "TRUE" or "True" give true, while any other
				// non-empty text such as "yes" or "1" gives false.
				retValue.setCanAddApprover(canAddApprover.toLowerCase().equals(TRUE));
			}
			String canBeApproved = srcElement.getAttribute(CAN_BE_APPROVED);
			if (StringUtil.isNotEmpty(canBeApproved)) {
				retValue.setCanBeApproved(canBeApproved.toLowerCase().equals(TRUE));
			}
			String canBeRejected = srcElement.getAttribute(CAN_BE_REJECTED);
			if (StringUtil.isNotEmpty(canBeRejected)) {
				retValue.setCanBeRejected(canBeRejected.toLowerCase().equals(TRUE));
			}
			Element reason = XMLUtil.getFirstElement(srcElement, REASON);
			if (reason != null) {
				String strReasonContent = XMLUtil.getStringNodeContent(reason);
				retValue.setReason(strReasonContent);
			}

		}
		return retValue;
	}

	/**
	 * srcObject must not be null, because its getters are called directly. The new element is
	 * fully built before it is attached to dstNode as its last child.
	 */
	public static void marshal(TripTypeApproval srcObject, Document dstDocument, Node dstNode, String nodeName) {
		Element dstElement = dstDocument.createElement(nodeName);

		// Approver children are written first, then the attributes, then Reason, so Reason follows
		// all approver elements among the children.
		if (srcObject.getCurrentApprovers() != null) {
			XmlApproverType.marshalSequence(srcObject.getCurrentApprovers(), dstDocument, dstElement, CURRENT_APPROVER);
		}
		if (srcObject.getPreviousApprovers() != null) {
			XmlApproverType.marshalSequence(srcObject.getPreviousApprovers(), dstDocument, dstElement, PREVIOUS_APPROVER);
		}
		if (srcObject.getInfoApprovers() != null) {
			XmlApproverType.marshalSequence(srcObject.getInfoApprovers(), dstDocument, dstElement, INFO_APPROVER);
		}
		if (srcObject.getStatus() != null) {
			dstElement.setAttribute(STATUS, srcObject.getStatus().toString());
		}
		if (srcObject.getStatusFrom() != null) {
			dstElement.setAttribute(STATUS_FROM, DateUtil.zoneDateToStr(srcObject.getStatusFrom()));
		}
		if (srcObject.getDeadline() != null) {
			dstElement.setAttribute(DEADLINE, DateUtil.zoneDateToStr(srcObject.getDeadline()));
		}
		if (srcObject.getCanAddApprover() != null) {
			// Boolean.toString writes "true" or "false", which the lower-case comparison in
			// unmarshal reads back to the same value.
			dstElement.setAttribute(CAN_ADD_APPROVER, srcObject.getCanAddApprover().toString());
		}
		if (srcObject.getCanBeApproved() != null) {
			dstElement.setAttribute(CAN_BE_APPROVED, srcObject.getCanBeApproved().toString());
		}
		if (srcObject.getCanBeRejected() != null) {
			dstElement.setAttribute(CAN_BE_REJECTED, srcObject.getCanBeRejected().toString());
		}
		if (srcObject.getReason() != null) {
			Element reason = dstDocument.createElement(REASON);
			Node textNode = dstDocument.createTextNode(srcObject.getReason());
			reason.appendChild(textNode);
			dstElement.appendChild(reason);
		}
		dstNode.appendChild(dstElement);
	}
}
