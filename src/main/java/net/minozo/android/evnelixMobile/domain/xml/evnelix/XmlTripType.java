/*
 * Converts trip records between DOM elements and the generated TripType objects, and builds
 * derived lists and lookups from a trip's segments. unmarshal reads the shared reference fields,
 * then the child elements through the per-type helper classes, then the trip's own attributes;
 * marshal writes the same pieces back and attaches the finished element last. The segment-list
 * methods split each car segment whose company code is not MYDRIVER into a pick-up segment and a
 * synthetic return segment. They also set the pick-up flag on the caller's car objects. Two of
 * them merge the segments of several trips into one list ordered by start date. convertToString
 * and convertFromString wrap marshal and unmarshal around a root "Trip" element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeApproval;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeApprovalInformation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds only static helpers; the private constructor below keeps it from being instantiated.
 */
public class XmlTripType extends XmlObject {

    /**
     * Root element name used by convertToString and convertFromString; the names below it are the
     * child elements read by unmarshal and written by marshal.
     */
    private static final String TRIP = "Trip";
    private static final String TRAVELER = "Traveler";
    private static final String SEGMENT = "Segment";
    private static final String PROVIDER = "Provider";
    private static final String RESERVATION = "Reservation";
    private static final String APPROVAL = "Approval";
    private static final String APPROVAL_INFORMATION = "ApprovalInformation";

    /**
     * Attribute names on the trip element, all read and written as strings except canCancel, which
     * is parsed into a Boolean.
     */
    private static final String NAME = "name";
    private static final String REQUEST_ID = "requestId";
    private static final String BOOKING_DATE = "bookingDate";
    private static final String PURPOSE = "purpose";
    private static final String TITLE = "title";
    private static final String CAN_CANCEL = "canCancel";
    private static final String ORDERED_PERSON_IDS = "orderedPersonIDs";
    private static final String ORDERED_FDF_GROUP_IDS = "orderedFDFGroupIDs";

    /**
     * Prepended to a car segment's id to form the id of its synthetic return segment, so id "12"
     * yields "return12".
     */
    public static final String RETURN_ID_PREFIX = "return";

    /**
     * Compared against the lower-cased attribute, so "True" and "TRUE" both give true and any
     * other non-empty text gives false.
     */
    private static final String TRUE = "true";

    public static final int HAS_SEGMENT_NONE = -1;
    public static final int HAS_SEGMENT_SAME = 0;
    public static final int HAS_SEGMENT_CHANGED = 1;

    private XmlTripType() {
        super();
    }

    /**
     * Returns null, not an empty array, when no matching child element exists, which is why
     * unmarshal null-checks every sequence before calling a setter. Elements are converted in
     * document order.
     */
    public static TripType[] unmarshalSequence(Node parentNode, String qualifiedName) {

        TripType[] tripType = null;
        Element[] domElements;
        domElements = XMLUtil.getElementsByName(parentNode, qualifiedName);
        if (domElements.length > 0) {
            tripType = new TripType[domElements.length];
            for (int i = 0; i < tripType.length; i++) {
                tripType[i] = unmarshal(domElements[i]);
            }
        }
        return tripType;
    }
    /**
     * Converts only the first matching element and returns null when there is none;
     * convertFromString relies on this to read the single root trip.
     */
    public static TripType unmarshal(Node parentNode, String qualifiedName) {
        TripType tripType = null;
        Element element = XMLUtil.getFirstElement(parentNode, qualifiedName);
        if (element != null) {
            tripType = unmarshal(element);
        }
        return tripType;
    }

    /**
     * Builds one trip from its element: common reference fields first, then child sequences, then
     * attributes and the approval children. Each setter runs only when a value was found, so an
     * absent child or empty attribute leaves the TripType field at its default. DOM getAttribute
     * returns an empty string for a missing attribute, so the isNotEmpty checks treat missing and
     * empty alike.
     */
    private static TripType unmarshal(Element element) {

        TripType tripType = new TripType();
        XmlTripReferenceType.unmarshal(tripType, element);

        // traveler
        TripTypeTraveler[] travelers = XmlTripTypeTraveler.unmarshalSequence(element, TRAVELER);
        if (travelers != null)
            tripType.setTravelers(travelers);

        // segment
        TripTypeSegment[] segments = XmlTripTypeSegment.unmarshalSequence(element, SEGMENT);
        if (segments != null)
            tripType.setSegments(segments);

        // provider
        TripTypeProvider[] providers = XmlTripTypeProvider.unmarshalSequence(element, PROVIDER);
        if (providers != null)
            tripType.setProviders(providers);

        // reservation
        TripTypeReservation[] reservation = XmlTripTypeReservation.unmarshalSequence(element, RESERVATION);
        if (reservation != null)
            tripType.setReservations(reservation);

        // attributes
        String name = element.getAttribute(NAME);
        if (StringUtil.isNotEmpty(name))
            tripType.setName(name);

        String requestId = element.getAttribute(REQUEST_ID);
        if (StringUtil.isNotEmpty(requestId))
            tripType.setRequestId(requestId);

        String dateTime = element.getAttribute(BOOKING_DATE);
        if (StringUtil.isNotEmpty(dateTime))
            tripType.setBookingDate(DateUtil.parseZoneDate(dateTime));

        String purpose = element.getAttribute(PURPOSE);
        if (StringUtil.isNotEmpty(purpose))
            tripType.setPurpose(purpose);

        String title = element.getAttribute(TITLE);
        if (StringUtil.isNotEmpty(title))
            tripType.setTitle(title);

        // Approval

        TripTypeApproval approval = XmlTripTypeApproval.unmarshal(element, APPROVAL);
        if (approval != null)
            tripType.setApproval(approval);

        // Approval Information
        TripTypeApprovalInformation approvalInformation = XmlTripTypeApprovalInformation.unmarshal(element,
                APPROVAL_INFORMATION);
        if (approvalInformation != null)
            tripType.setApprovalInformation(approvalInformation);

        // can cancel
        String canCancel = element.getAttribute(CAN_CANCEL);
        if (StringUtil.isNotEmpty(canCancel))
            tripType.setCanCancel(canCancel.toLowerCase().equals(TRUE));

        // ordered person IDs
        String orderedPersonIDs = element.getAttribute(ORDERED_PERSON_IDS);
        if (StringUtil.isNotEmpty(orderedPersonIDs))
            tripType.setOrderedPersonIDs(orderedPersonIDs);

        // ordered FDF group IDs
        String orderedFDFGroupIDs = element.getAttribute(ORDERED_FDF_GROUP_IDS);
        if (StringUtil.isNotEmpty(orderedFDFGroupIDs))
            tripType.setOrderedFDFGroupIDs(orderedFDFGroupIDs);

        return tripType;
    }

    /**
     * tripTypes must not be null. Each trip becomes a sibling element under parentNode in array
     * order; an empty array adds nothing.
     */
    public static void marshalSequence(TripType[] tripTypes, Document doc, Node parentNode, String qualifiedName) {
        for (int i = 0; i < tripTypes.length; i++) {
            marshal(tripTypes[i], doc, parentNode, qualifiedName);
        }
    }

    /**
     * Mirrors unmarshal: every null field is skipped, so it produces no element or attribute and
     * reads back as unset. The element is filled completely before it is attached to parentNode.
     */
    public static void marshal(TripType tripType, Document doc, Node parentNode, String qualifiedName) {

        Element element = doc.createElement(qualifiedName);
        XmlTripReferenceType.marshal(tripType, element);

        if (tripType.getTravelers() != null)
            XmlTripTypeTraveler.marshalSequence(tripType.getTravelers(), doc, element, TRAVELER);

        if (tripType.getSegments() != null)
            XmlTripTypeSegment.marshalSequence(tripType.getSegments(), doc, element, SEGMENT);

        if (tripType.getProviders() != null)
            XmlTripTypeProvider.marshalSequence(tripType.getProviders(), doc, element, PROVIDER);

        if (tripType.getReservations() != null)
            XmlTripTypeReservation.marshalSequence(tripType.getReservations(), doc, element, RESERVATION);

        if (tripType.getName() != null)
            element.setAttribute(NAME, tripType.getName());

        if (tripType.getRequestId() != null)
            element.setAttribute(REQUEST_ID, tripType.getRequestId());

        if (tripType.getBookingDate() != null)
            element.setAttribute(BOOKING_DATE, DateUtil.zoneDateToStr(tripType.getBookingDate()));

        if (tripType.getPurpose() != null)
            element.setAttribute(PURPOSE, tripType.getPurpose());

        if (tripType.getTitle() != null)
            element.setAttribute(TITLE, tripType.getTitle());

        // Approval
        if (tripType.getApproval() != null)
            XmlTripTypeApproval.marshal(tripType.getApproval(), doc, element, APPROVAL);

        if (tripType.getApprovalInformation() != null)
            XmlTripTypeApprovalInformation.marshal(tripType.getApprovalInformation(), doc, element,
                    APPROVAL_INFORMATION);

        // can cancel
        if (tripType.getCanCancel() != null)
            element.setAttribute(CAN_CANCEL, tripType.getCanCancel().toString());

        // ordered person IDs
        if (tripType.getOrderedPersonIDs() != null)
            element.setAttribute(ORDERED_PERSON_IDS, tripType.getOrderedPersonIDs());

        if (tripType.getOrderedFDFGroupIDs() != null)
            element.setAttribute(ORDERED_FDF_GROUP_IDS, tripType.getOrderedFDFGroupIDs());

        // Attaching last also lets parentNode be the Document itself, as in convertToString, where
        // the trip becomes the single root element.
        parentNode.appendChild(element);
    }

    /**
     * Flattens the segments of all trips into one list ordered by start date. Trips are handled in
     * array order and each trip's segments are first expanded (car split into pick-up and return),
     * then inserted one by one into the growing result. tripTypes must not be null; a trip with no
     * segments adds nothing. The original segments and car objects are put into the list as they
     * are, not copied.
     */
    public static ArrayList<TripTypeSegment> getSortedSegments(TripType[] tripTypes) {
        ArrayList<TripTypeSegment> sortedSegments;

        TripTypeSegment[] segmentArray;

        // 1. Get all segments by each trip
        // 2. Insert each segment into the datasource by date

        sortedSegments = new ArrayList<TripTypeSegment>();

        for (int i = 0; i < tripTypes.length; i++) {
            TripType trip = tripTypes[i];
            TripTypeSegment[] segments = trip.getSegments();

            ArrayList<TripTypeSegment> fixedSegmentsList = new ArrayList<TripTypeSegment>();

            if (segments != null) {
                for (int k = 0; k < segments.length; k++) {
                    TripTypeSegment segment = segments[k];

                    // Mutates the caller's data: the car in the trip itself is flagged as the
                    // pick-up, so later calls such as getDateToCompare see it as one.
                    if (segment.ifCar() && !isMyDriver(segment.getCar())) {
                        segment.getCar().setIsPickUp(true);
                        fixedSegmentsList.add(segment);

                        // The return car takes each field from the pick-up car through its
                        // getters; only the isPickUp flag differs.
                        CarSegmentType carSegmentRetour = new CarSegmentType();
                        carSegmentRetour.setCarCompany(segment.getCar().getCarCompany());
                        carSegmentRetour.setCarDescription(segment.getCar().getCarDescription());
                        carSegmentRetour.setSpecialEquipments(segment.getCar().getSpecialEquipments());
                        carSegmentRetour.setCarRate(segment.getCar().getCarRate());
                        carSegmentRetour.setPickUp(segment.getCar().getPickUp());
                        carSegmentRetour.setDropOff(segment.getCar().getDropOff());
                        carSegmentRetour.setFrequentFlyerCard(segment.getCar().getFrequentFlyerCard());
                        carSegmentRetour.setCarMembershipCard(segment.getCar().getCarMembershipCard());
                        carSegmentRetour.setConfirmation(segment.getCar().getConfirmation());
                        carSegmentRetour.setOnRequest(segment.getCar().getOnRequest());
                        carSegmentRetour.setIsPickUp(false);

                        // Segment-level fields are carried over, including the reservation id, so
                        // getReservation resolves a return segment to the same reservation as its
                        // pick-up. The prefixed id does not appear in any stored trip, so
                        // hasTripsSegment and the segment-to-trip maps do not find it.
                        TripTypeSegment segmentRetour = new TripTypeSegment();
                        segmentRetour.setCar(carSegmentRetour);
                        segmentRetour.setTravelerRemark(segment.getTravelerRemark());
                        segmentRetour.setId(RETURN_ID_PREFIX + segment.getId());
                        segmentRetour.setReservationID(segment.getReservationID());
                        segmentRetour.setBookingCode(segment.getBookingCode());
                        segmentRetour.setTravelerIds(segment.getTravelerIds());
                        segmentRetour.setProviderIds(segment.getProviderIds());

                        fixedSegmentsList.add(segmentRetour);
                    } else {
                        fixedSegmentsList.add(segment);
                    }
                }
            }

            segmentArray = new TripTypeSegment[fixedSegmentsList.size()];
            segmentArray = fixedSegmentsList.toArray(segmentArray);

            TripTypeSegment insertSegment;
            ZoneDate date;
            ZoneDate sortedDate;

            if (segmentArray != null) {
                for (int j = 0; j < segmentArray.length; j++) {
                    insertSegment = segmentArray[j];
                    date = XmlTripTypeSegment.getStartDate(insertSegment);
                    boolean inserted = false;

                    if (date != null) {
                        // Insertion keeps the result ordered: the new segment goes before the
                        // first placed segment that has a later start or no start. With placed
                        // start times [10, 20, null], a segment at 15 lands at index 1, giving
                        // [10, 15, 20, null]. A segment at 30 stops at the null and gives [10, 20,
                        // 30, null].
                        for (int k = 0, size = sortedSegments.size(); k < size && !inserted; k++) {
                            TripTypeSegment sortedSegment = sortedSegments.get(k);
                            sortedDate = XmlTripTypeSegment.getStartDate(sortedSegment);

                            // Strictly greater, so a segment whose start equals an existing one
                            // goes after it and equal dates keep their arrival order.
                            if (sortedDate == null || sortedDate.getTime() > date.getTime()) {
                                sortedSegments.add(k, insertSegment);
                                inserted = true;
                                break;
                            }
                        }

                        if (!inserted) {
                            // Later than every dated placed segment and no undated one yet, so it
                            // goes at the end.
                            sortedSegments.add(insertSegment);
                        }
                    } else {
                        // A segment without a start date is appended at the end, after everything
                        // placed so far, and later dated segments are inserted before it.
                        sortedSegments.add(insertSegment);
                    }
                }
            }
        }
        return sortedSegments;
    }
    /**
     * Picks the date that decides whether a segment is still ahead: the start date for a car
     * flagged as pick-up, the end date for every other segment, including a return car. For a car,
     * the result depends on the isPickUp value at the time of the call; getSortedDashboardSegments
     * calls this before it sets the flag on the car.
     */
    public static Date getDateToCompare(TripTypeSegment segment){

        Date compareDate;
        if (segment.ifCar()
                && segment.getCar().isPickUp()){
            compareDate = XmlTripTypeSegment.getStartDate(segment);
        } else {
            compareDate = XmlTripTypeSegment.getEndDate(segment);
        }

        return compareDate;
    }
    /**
     * Same merge and date ordering as getSortedSegments, restricted to upcoming segments. A
     * segment is kept only when its date from getDateToCompare is strictly after currentDate. A
     * kept non-MYDRIVER car still yields both a pick-up and a return segment. Other segments are
     * also dropped when flagged as cloud service or any of the Ctw kinds. currentDate and
     * tripTypes must not be null.
     */
    public static ArrayList<TripTypeSegment> getSortedDashboardSegments(TripType[] tripTypes, Date currentDate) {
        ArrayList<TripTypeSegment> sortedSegments;

        TripTypeSegment[] segmentArray;

        // 1. Get all segments by each trip
        // 2. Insert each segment into the datasource by date

        sortedSegments = new ArrayList<TripTypeSegment>();

        for (int i = 0; i < tripTypes.length; i++) {
            TripType trip = tripTypes[i];
            TripTypeSegment[] segments = trip.getSegments();

            ArrayList<TripTypeSegment> fixedSegmentsList = new ArrayList<TripTypeSegment>();

            if (segments != null) {
                for (int k = 0; k < segments.length; k++) {
                    TripTypeSegment segment = segments[k];

                    Date compareDate = getDateToCompare(segment);

                    // A null comparison date drops the segment, and Date.before is strict. With
                    // currentDate at 10:00, a flight ending at 10:00 or earlier is dropped, and
                    // one ending at 10:01 is kept.
                    if (compareDate != null && currentDate.before(compareDate)) {
                        if (segment.ifCar() && !isMyDriver(segment.getCar())) {
                            segment.getCar().setIsPickUp(true);
                            fixedSegmentsList.add(segment);

                            CarSegmentType carSegmentRetour = new CarSegmentType();
                            carSegmentRetour.setCarCompany(segment.getCar().getCarCompany());
                            carSegmentRetour.setCarDescription(segment.getCar().getCarDescription());
                            carSegmentRetour.setSpecialEquipments(segment.getCar().getSpecialEquipments());
                            carSegmentRetour.setCarRate(segment.getCar().getCarRate());
                            carSegmentRetour.setPickUp(segment.getCar().getPickUp());
                            carSegmentRetour.setDropOff(segment.getCar().getDropOff());
                            carSegmentRetour.setFrequentFlyerCard(segment.getCar().getFrequentFlyerCard());
                            carSegmentRetour.setCarMembershipCard(segment.getCar().getCarMembershipCard());
                            carSegmentRetour.setConfirmation(segment.getCar().getConfirmation());
                            carSegmentRetour.setOnRequest(segment.getCar().getOnRequest());
                            carSegmentRetour.setIsPickUp(false);

                            TripTypeSegment segmentRetour = new TripTypeSegment();
                            segmentRetour.setCar(carSegmentRetour);
                            segmentRetour.setTravelerRemark(segment.getTravelerRemark());
                            segmentRetour.setId(RETURN_ID_PREFIX + segment.getId());
                            segmentRetour.setReservationID(segment.getReservationID());
                            segmentRetour.setBookingCode(segment.getBookingCode());
                            segmentRetour.setTravelerIds(segment.getTravelerIds());
                            segmentRetour.setProviderIds(segment.getProviderIds());

                            fixedSegmentsList.add(segmentRetour);
                        } else if (!segment.ifCloudService() &&
                                           !segment.ifCtwCar()&&
                                           !segment.ifCtwHotel()&&
                                           !segment.ifCtwRail()&&
                                           !segment.ifCtwFlight()&&
                                           !segment.ifCtwOther()) {
                            fixedSegmentsList.add(segment);
                        }

                    }
                }
            }

            // fixedSegmentsList -> ignore cloud service
            segmentArray = new TripTypeSegment[fixedSegmentsList.size() ];
            segmentArray = fixedSegmentsList.toArray(segmentArray);

            TripTypeSegment insertSegment;
            ZoneDate date;
            ZoneDate sortedDate;

            if (segmentArray != null) {
                for (int j = 0; j < segmentArray.length; j++) {
                    insertSegment = segmentArray[j];
                    date = XmlTripTypeSegment.getStartDate(insertSegment);

                    boolean inserted = false;

                    if (date != null) {
                        // Same stable insertion as in getSortedSegments: the new segment goes
                        // before the first placed segment starting later or undated. The size
                        // captured at loop start excludes the element added here.
                        for (int k = 0, size = sortedSegments.size(); k < size && !inserted; k++) {
                            TripTypeSegment sortedSegment = sortedSegments.get(k);
                            sortedDate = XmlTripTypeSegment.getStartDate(sortedSegment);

                            if (sortedDate == null || sortedDate.getTime() > date.getTime()) {
                                sortedSegments.add(k, insertSegment);
                                inserted = true;
                                break;
                            }
                        }

                        if (!inserted) {
                            sortedSegments.add(insertSegment);
                        }
                    } else {
                        sortedSegments.add(insertSegment);
                    }
                }
            }
        }
        return sortedSegments;
    }

    /**
     * Expands a single trip's segments the way the sorted lists do, but with no date filter and no
     * reordering. Each return segment directly follows its pick-up in array order. Cloud-service
     * and Ctw segments are left out. A trip without segments gives an empty list. The pick-up flag
     * is set on the trip's own cars.
     */
    public static ArrayList<TripTypeSegment> getCancelSegments(TripType segment) {
        TripTypeSegment[] segments = segment.getSegments();

        ArrayList<TripTypeSegment> segmentList = new ArrayList<TripTypeSegment>();
        if(segments!= null){
            for (int k = 0; k < segments.length; k++) {
                TripTypeSegment currentSegment = segments[k];

                if (currentSegment.ifCar() && !isMyDriver(currentSegment.getCar())) {
                    currentSegment.getCar().setIsPickUp(true);
                    segmentList.add(currentSegment);

                    CarSegmentType carSegmentRetour = new CarSegmentType();
                    carSegmentRetour.setCarCompany(currentSegment.getCar().getCarCompany());
                    carSegmentRetour.setCarDescription(currentSegment.getCar().getCarDescription());
                    carSegmentRetour.setSpecialEquipments(currentSegment.getCar().getSpecialEquipments());
                    carSegmentRetour.setCarRate(currentSegment.getCar().getCarRate());
                    carSegmentRetour.setPickUp(currentSegment.getCar().getPickUp());
                    carSegmentRetour.setDropOff(currentSegment.getCar().getDropOff());
                    carSegmentRetour.setFrequentFlyerCard(currentSegment.getCar().getFrequentFlyerCard());
                    carSegmentRetour.setCarMembershipCard(currentSegment.getCar().getCarMembershipCard());
                    carSegmentRetour.setConfirmation(currentSegment.getCar().getConfirmation());
                    carSegmentRetour.setOnRequest(currentSegment.getCar().getOnRequest());
                    carSegmentRetour.setIsPickUp(false);

                    TripTypeSegment segmentRetour = new TripTypeSegment();
                    segmentRetour.setCar(carSegmentRetour);
                    segmentRetour.setTravelerRemark(currentSegment.getTravelerRemark());
                    segmentRetour.setId(RETURN_ID_PREFIX + currentSegment.getId());
                    segmentRetour.setReservationID(currentSegment.getReservationID());
                    segmentRetour.setBookingCode(currentSegment.getBookingCode());
                    segmentRetour.setTravelerIds(currentSegment.getTravelerIds());
                    segmentRetour.setProviderIds(currentSegment.getProviderIds());
                    segmentList.add(segmentRetour);

                } else if (!currentSegment.ifCloudService() &&
                                   !currentSegment.ifCtwCar() &&
                                   !currentSegment.ifCtwHotel() &&
                                   !currentSegment.ifCtwRail() &&
                                   !currentSegment.ifCtwFlight() &&
                                   !currentSegment.ifCtwOther()) {
                    segmentList.add(currentSegment);
                }
            }
        }
        return segmentList;
    }

    /**
     * Checks every level for null, so a car without company or code gives false, and compares the
     * code ignoring case. Cars for which this is true are never split into pick-up and return.
     */
    public static boolean isMyDriver(CarSegmentType car) {
        return car != null
                && car.getCarCompany() != null && car.getCarCompany().getCode() != null
                       && car.getCarCompany().getCode().equalsIgnoreCase("MYDRIVER");
    }

    /**
     * Linear search over every segment of every trip, stopping at the first match. A null array
     * gives false. segmentID must not be null because equals is called on it, while segment ids in
     * the trips may be null.
     */
    public static boolean hasTripsSegment(TripType[] segmentTrips, String segmentID) {
        if (segmentTrips != null) {
            for (int i = 0; i < segmentTrips.length; i++) {
                TripTypeSegment[] segments = segmentTrips[i].getSegments();
                if (segments != null) {
                    for (int j = 0; j < segments.length; j++) {
                        if (segmentID.equals(segments[j].getId()))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps each segment id to the trip containing it. When two trips hold the same segment id, the
     * later trip in the array overwrites the earlier one. A null id becomes a HashMap null key.
     * segmentTrips must not be null.
     */
    public static Map<String, TripType> getSegmentToTripMap(TripType[] segmentTrips) {
        Map<String, TripType> map = new HashMap<String, TripType>();
        for (int i = 0; i < segmentTrips.length; i++) {
            TripTypeSegment[] segments = segmentTrips[i].getSegments();
            if (segments == null)
                continue;
            for (int j = 0; j < segments.length; j++) {
                String segmentId = segments[j].getId();
                map.put(segmentId, segmentTrips[i]);
            }
        }
        return map;
    }

    /**
     * Like getSegmentToTripMap but skips Ctw segments, so looking up their ids yields null.
     * Cloud-service segments are still mapped here, unlike in the dashboard and cancel lists.
     */
    public static Map<String, TripType> getNoCtwSegmentToTripMap(TripType[] segmentTrips) {
        Map<String, TripType> map = new HashMap<String, TripType>();
        for (int i = 0; i < segmentTrips.length; i++) {
            TripTypeSegment[] segments = segmentTrips[i].getSegments();
            if (segments == null)
                continue;
            for (int j = 0; j < segments.length; j++) {
                if (!segments[j].ifCtwCar() &&
                            !segments[j].ifCtwHotel() &&
                            !segments[j].ifCtwRail() &&
                            !segments[j].ifCtwFlight() &&
                            !segments[j].ifCtwOther()) {
                    String segmentId = segments[j].getId();
                    map.put(segmentId, segmentTrips[i]);
                }
            }
        }
        return map;
    }

    /**
     * Compares only the trip ids and the segment arrays. Name, reservations, approval and other
     * attributes are ignored, so trips differing only there count as equal. Neither argument may
     * be null.
     */
    public static boolean equalTrips(TripType trip, TripType storedTrip) {
        return objectNotNullEqual(trip.getId(), storedTrip.getId()) &&
                       XmlTripTypeSegment.tripTypeSegmentEqual(trip.getSegments(), storedTrip.getSegments());
    }

    /**
     * The Document is passed as the parent, so the trip becomes the root "Trip" element of a fresh
     * document. An EvnelixException from building or serialising gives null instead of
     * propagating.
     */
    public static String convertToString(TripType trip) {
        try {
            String xml = null;
            Document document = XMLUtil.newDocument();
            marshal(trip, document, document, TRIP);
            xml = XMLUtil.convertToString(document);
            return xml;
        } catch (EvnelixException ex) {
            return null;
        }
    }

    /**
     * Returns null for null input, for text XMLUtil cannot parse, and for a document without a
     * "Trip" element, the root name convertToString writes.
     */
    public static TripType convertFromString(String trip) {
        if (trip != null) {
            try {
                Document document = XMLUtil.parseString(trip);
                return unmarshal(document, TRIP);
            } catch (EvnelixException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Adds up the amounts of all reservations that have them, skipping null amounts, and keeps the
     * last non-null currency seen. Amounts are added as plain numbers whatever their currency. Two
     * reservations of 100 and 50.5 in EUR give the formatted 150.5 followed by EUR. A null trip or
     * no reservations leaves the price at 0 and the currency null.
     */
    public static String totalPriceReservation(TripType trip) {
        double price = 0;
        String currency = null;
        if (trip != null) {

            TripTypeReservation[] reservation = trip.getReservations();

            if (reservation != null) {

                for (int j = 0; j < reservation.length; j++) {

                    if (reservation[j].getTotalPrice() != null) {

                        if (reservation[j].getTotalPrice().getAmount() != null) {
                            price += reservation[j].getTotalPrice().getAmount();
                        }
                        if (reservation[j].getTotalPrice().getCurrency() != null) {
                            currency = reservation[j].getTotalPrice().getCurrency();
                        }
                    }
                }
            }
        }
        Sentence sentence = new Sentence();
        sentence.addWord(StringUtil.formatCurrency(price));
        sentence.addWord(currency);
        return sentence.toString();
    }

    /**
     * Matches the segment's reservation id against each reservation id and returns the first hit.
     * It returns null when the segment has no reservation id, the trip has no reservations, or
     * nothing matches. Synthetic return segments carry their pick-up's reservation id, so they
     * resolve too.
     */
    public static TripTypeReservation getReservation(TripType trip, TripTypeSegment tripTypeSegment) {
        if (tripTypeSegment.getReservationID() != null && trip.getReservations() != null) {
            for (TripTypeReservation reservation : trip.getReservations()) {
                if (tripTypeSegment.getReservationID().equals(reservation.getId())) {
                    return reservation;
                }
            }
        }

        return null;
    }

    /**
     * Takes the start date of the first segment as stored in the array, without searching for the
     * earliest date. A null trip, null segments or an empty array gives null.
     */
    public static ZoneDate getTripStartDate(TripType trip) {
        if (trip != null && trip.getSegments() != null) {
            if (trip.getSegments().length > 0) {
                return XmlTripTypeSegment.getStartDate(trip.getSegments()[0]);
            }
        }
        return null;
    }

    /**
     * Takes the end date of the last segment as stored, without searching for the latest date;
     * null for a missing or empty segment array.
     */
    public static ZoneDate getTripEndDate(TripType trip) {
        if (trip != null && trip.getSegments() != null) {
            if (trip.getSegments().length > 0) {
                return XmlTripTypeSegment.getEndDate(trip.getSegments()[trip.getSegments().length-1]);
            }
        }
        return null;
    }

    /**
     * Like getTripEndDate, but reads the last segment's date through
     * XmlTripTypeSegment.getApprovalEndDate instead of getEndDate.
     */
    public static ZoneDate getApprovalTripEndDate(TripType trip) {
        if (trip != null && trip.getSegments() != null) {
            if (trip.getSegments().length > 0) {
                return XmlTripTypeSegment.getApprovalEndDate(trip.getSegments()[trip.getSegments().length-1]);
            }
        }
        return null;
    }

}
