/*
 * Maps the trip approvers reply. Reading goes through XmlApproverType and copies the name and
 * email of each ApproverType into a TripApproversResponseTypeApprover. Writing passes the stored
 * approvers straight to XmlApproverType.marshalSequence, and the selection attribute is handled
 * here.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ApproverType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripApproversResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripApproversResponseTypeApprover;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripApproversResponseTypeSelection;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps the approvers offered for a trip and whether one or several may be chosen.
 */
public class XmlTripApproversResponseType extends XmlObject {

    private static final String SELECTION = "selection";
    private static final String APPROVER = "Approver";

    private XmlTripApproversResponseType() {
    }

    /**
     * Returns null when no element named tag exists under node. A missing selection attribute or
     * missing Approver children leave those fields unset.
     */
    public static TripApproversResponseType unmarshal(Node node, String tag) {
        TripApproversResponseType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new TripApproversResponseType();
            String selection = element.getAttribute(SELECTION);
            if (StringUtil.isNotEmpty(selection)) {
                result.setSelection(TripApproversResponseTypeSelection.fromValue(selection));
            }
            ApproverType[] approvers = XmlApproverType.unmarshalSequence(element, APPROVER);
            if (approvers != null) {
                // The parsed approvers are copied into a new array of the same length and order.
                // Only name and email are copied to each entry.
                TripApproversResponseTypeApprover[] list = new TripApproversResponseTypeApprover[approvers.length];
                for (int i = 0; i < list.length; i++) {
                    list[i] = new TripApproversResponseTypeApprover();
                    list[i].setName(approvers[i].getName());
                    list[i].setEmail(approvers[i].getEmail());
                }
                result.setApprovers(list);
            }
        }
        return result;
    }

    /**
     * object must be non-null. The selection is written with the toString of the stored value.
     */
    public static void marshal(TripApproversResponseType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (object.getSelection() != null) {
            element.setAttribute(SELECTION, object.getSelection().toString());
        }
        // Approver children are written by XmlApproverType, the same mapper that reads them in
        // unmarshal.
        if (object.getApprovers() != null) {
            XmlApproverType.marshalSequence(object.getApprovers(), document, element, APPROVER);
        }
        parent.appendChild(element);
    }
}
