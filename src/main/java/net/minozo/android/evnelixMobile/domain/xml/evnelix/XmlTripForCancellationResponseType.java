/*
 * Maps the reply to starting a trip cancellation between DOM and TripForCancellationResponseType.
 * unmarshal reads the Trip child through XmlTripType, builds one id-only entry for each
 * CancelReservation and each CancelReservationExternally child, and reads expiresAfter. marshal
 * writes the same parts back and uses marshalId for both reservation kinds. The two reservation
 * lists follow the same pattern but fill different array types.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripForCancellationResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripForCancellationResponseTypeCancelReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripForCancellationResponseTypeCancelReservationExternally;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps the reply to a cancellation start: the trip, the reservations the app may cancel and
 * those that must be cancelled elsewhere, each given by its id.
 */
public class XmlTripForCancellationResponseType extends XmlObject {

    private static final String TRIP = "Trip";
    private static final String CANCEL_RESERVATION = "CancelReservation";
    private static final String CANCEL_RESERVATION_EXTERNALLY = "CancelReservationExternally";
    private static final String ID = "id";
    private static final String EXPIRES_AFTER = "expiresAfter";

    private XmlTripForCancellationResponseType() {
    }

    /**
     * Returns null when node has no element named tag. Otherwise it returns an object in which
     * each part is set only when present.
     */
    public static TripForCancellationResponseType unmarshal(Node node, String tag) {
        TripForCancellationResponseType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new TripForCancellationResponseType();

            TripType trip = XmlTripType.unmarshal(element, TRIP);
            if (trip != null) {
                result.setTrip(trip);
            }

            // When no matching children exist, cancelReservations is left unset rather than set to
            // an empty array, so readers must handle null. Each entry shares its index with its
            // element. An element without an id attribute still produces an entry, with its id
            // unset, so the count always matches the number of elements. For example, three
            // CancelReservation children, one of them without an id, give three entries, two of
            // which have ids.
            Element[] reservations = XMLUtil.getElementsByName(element, CANCEL_RESERVATION);
            if (reservations.length > 0) {
                TripForCancellationResponseTypeCancelReservation[] list = new TripForCancellationResponseTypeCancelReservation[reservations.length];
                for (int i = 0; i < list.length; i++) {
                    list[i] = new TripForCancellationResponseTypeCancelReservation();
                    String id = reservations[i].getAttribute(ID);
                    if (StringUtil.isNotEmpty(id)) {
                        list[i].setId(id);
                    }
                }
                result.setCancelReservations(list);
            }

            // The reservations to be cancelled externally get the same handling as the ones the
            // app may cancel.
            Element[] externals = XMLUtil.getElementsByName(element, CANCEL_RESERVATION_EXTERNALLY);
            if (externals.length > 0) {
                TripForCancellationResponseTypeCancelReservationExternally[] list = new TripForCancellationResponseTypeCancelReservationExternally[externals.length];
                for (int i = 0; i < list.length; i++) {
                    list[i] = new TripForCancellationResponseTypeCancelReservationExternally();
                    String id = externals[i].getAttribute(ID);
                    if (StringUtil.isNotEmpty(id)) {
                        list[i].setId(id);
                    }
                }
                result.setCancelReservationExternallies(list);
            }

            String expiresAfter = element.getAttribute(EXPIRES_AFTER);
            if (StringUtil.isNotEmpty(expiresAfter)) {
                result.setExpiresAfter(expiresAfter);
            }
        }
        return result;
    }

    /**
     * object must be non-null. The parts are written in the order expiresAfter, the Trip child,
     * all CancelReservation children, then all CancelReservationExternally children, and the
     * element is appended to parent last.
     */
    public static void marshal(TripForCancellationResponseType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (object.getExpiresAfter() != null) {
            element.setAttribute(EXPIRES_AFTER, object.getExpiresAfter());
        }
        if (object.getTrip() != null) {
            XmlTripType.marshal(object.getTrip(), document, element, TRIP);
        }
        if (object.getCancelReservations() != null) {
            // Each reservation becomes its own element even when its id is null, so the number of
            // elements written equals the array length.
            for (TripForCancellationResponseTypeCancelReservation reservation : object.getCancelReservations()) {
                marshalId(reservation.getId(), document, element, CANCEL_RESERVATION);
            }
        }
        if (object.getCancelReservationExternallies() != null) {
            for (TripForCancellationResponseTypeCancelReservationExternally reservation : object.getCancelReservationExternallies()) {
                marshalId(reservation.getId(), document, element, CANCEL_RESERVATION_EXTERNALLY);
            }
        }
        parent.appendChild(element);
    }

    /**
     * Both reservation kinds use this method, since each is written as an element named tag with
     * at most an id attribute. The element is appended to parent even when it has no id.
     */
    private static void marshalId(String id, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (id != null) {
            element.setAttribute(ID, id);
        }
        parent.appendChild(element);
    }
}
