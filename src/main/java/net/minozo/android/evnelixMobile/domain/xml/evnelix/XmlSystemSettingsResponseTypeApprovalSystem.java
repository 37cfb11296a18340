/*
 * Reads and writes the approval-system part of the system settings: a sequence of
 * RejectionReasonCode child elements plus two presentation attributes. Both methods pass the codes
 * to XmlSystemSettingsResponseTypeRejectionReasonCode and handle the attributes through
 * FieldPresentation. XmlSystemSettingsResponseType calls them for its ApprovalSystem element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeApprovalSystem;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeRejectionReasonCode;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSystemSettingsResponseTypeApprovalSystem extends XmlObject {
	private final static String REJECTION_REASON_CODE = "RejectionReasonCode";
	private final static String REJECTION_REASON_PRESENTATION = "rejectionReasonPresentation";
	private final static String REJECTION_REASON_CODE_PRESENTATION = "rejectionReasonCodePresentation";

	/**
	 * Returns null when no element with the given name exists under xmlNode; otherwise returns an
	 * object whose fields are filled from what is present.
	 */
	public static SystemSettingsResponseTypeApprovalSystem unmarshal(Node xmlNode, String name) {
		SystemSettingsResponseTypeApprovalSystem result = null;
		Element element = XMLUtil.getFirstElement(xmlNode, name);
		if (element != null) {
			result = new SystemSettingsResponseTypeApprovalSystem();
			
			/* rejectionReasonCode */
			SystemSettingsResponseTypeRejectionReasonCode[] rejectionReasonCode = XmlSystemSettingsResponseTypeRejectionReasonCode.unmarshalSequence(element, REJECTION_REASON_CODE);
			// Set without a null check, so the codes field takes whatever the sequence helper
			// returns, including when there are no RejectionReasonCode children; marshal skips the
			// codes when they are null.
			result.setRejectionReasonCodes(rejectionReasonCode);
			
			/* rejectionReasonPresentation */
			String rejectionReasonPresentation = element.getAttribute(REJECTION_REASON_PRESENTATION);
			// Each presentation attribute is converted only when StringUtil.isNotEmpty accepts it,
			// since DOM yields an empty string for a missing attribute.
			if (StringUtil.isNotEmpty(rejectionReasonPresentation)) {
				result.setRejectionReasonPresentation(FieldPresentation.convert(rejectionReasonPresentation));
			}
			
			/* rejectionReasonCodePresentation */
			String rejectionReasonCodePresentation = element.getAttribute(REJECTION_REASON_CODE_PRESENTATION);
			if (StringUtil.isNotEmpty(rejectionReasonCodePresentation)) {
				result.setRejectionReasonCodePresentation(FieldPresentation.convert(rejectionReasonCodePresentation));
			}
		}
		return result;
	}

	/**
	 * Builds the element fully, with codes as children and the presentations as attributes, before
	 * appending it to parentNode; null fields are simply left out.
	 */
	public static void marshal(SystemSettingsResponseTypeApprovalSystem object, Document document, Node parentNode, String name) {
		Element node = document.createElement(name);

		if (object.getRejectionReasonCodes() != null) {
			XmlSystemSettingsResponseTypeRejectionReasonCode.marshalSequence(object.getRejectionReasonCodes(), document, node, REJECTION_REASON_CODE);
		}
		
		if (object.getRejectionReasonPresentation() != null) {
			node.setAttribute(REJECTION_REASON_PRESENTATION, object.getRejectionReasonPresentation().toString());
		}
		
		if (object.getRejectionReasonCodePresentation() != null) {
			node.setAttribute(REJECTION_REASON_CODE_PRESENTATION, object.getRejectionReasonCodePresentation().toString());
		}
		
		parentNode.appendChild(node);
	}
}
