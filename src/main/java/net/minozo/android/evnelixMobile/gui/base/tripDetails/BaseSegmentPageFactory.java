/*
 * Builds and fills the Android views for one trip segment's detail page: subclasses supply page(),
 * and this base class offers shared helpers that inflate label/value rows into a page. The policy
 * and custom-field helpers read the segment's reservation through XmlTripType.getReservation and
 * append rows to the page's R.id.container. Other helpers fill the request code, date and related
 * bookings, add phone and email rows with click listeners, and hide location pin images. Every
 * helper uses the activity passed to the constructor for strings, inflaters and the custom
 * typeface. Two of them, fillCtwCommonData and canShowMap, change behaviour when that activity is
 * an EvnelixTripDetailsActivity.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.message.TripBean;
import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeFDF;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeFDFGroup;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TwoPointsDecorator;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.view.DateTimeTextView;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.EmailListener;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.PhoneCallListener;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public abstract class BaseSegmentPageFactory {
    /**
     * Source of resources, strings, the layout inflater and the typeface. It is also tested with
     * instanceof to switch on behaviour that only applies to the trip details screen.
     */
    protected BaseEvnelixActivity mActivity;

    private final static String TAG = "segment-page-factory";

    public BaseSegmentPageFactory(BaseEvnelixActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Implemented by subclasses to build the view for one segment of the trip; pos is the position
     * the caller passes in.
     */
    public abstract View page(int pos, TripTypeSegment segment, TripType trip);

    protected String getContactTypeString(ContactTypeType contactPhone) {
        // Maps the phone type to a localized caption: FAX, MOBILE and VOICE each get their own
        // string. Any other value, including null, gives an empty caption, because equals on a
        // constant with a null argument is false.
        return ContactTypeType.FAX.equals(contactPhone) ? mActivity.getResources().getString(R.string.TYPE_FAX) : ContactTypeType.MOBILE.equals(contactPhone) ? mActivity.getResources().getString(R.string.TYPE_MOBILE) :
                ContactTypeType.VOICE.equals(contactPhone) ? mActivity.getResources().getString(R.string.TYPE_VOICE) : "";
    }

    /**
     * Adds the TPA, inPolicy and outOfPolicy information to the approve details
     * screen
     */
    public void addTPAPolicy(TripType trip, TripTypeSegment segment, View page) {
        // A null reservation adds nothing. The page must contain a LinearLayout with id
        // R.id.container, or the cast fails.
        TripTypeReservation reservation = XmlTripType.getReservation(trip,
                segment);
        LinearLayout container = (LinearLayout) page
                .findViewById(R.id.container);
        if (reservation != null) {
            if (reservation.getTPA() != null)
                addField(container, mActivity.getString(R.string.TPA_ENTRY), reservation
                        .getTPA(), R.layout.approve_details_travel_policy);
            // The in-policy reason code is shown under the same TPA_ENTRY caption as the TPA
            // value.
            if (reservation.getInPolicy() != null)
                addField(container, mActivity.getString(R.string.TPA_ENTRY), reservation
                        .getInPolicy().getReasonCode(),
                        R.layout.approve_details_travel_policy);
            // Each of the three checks is independent, so zero to three rows are appended in the
            // order TPA, in-policy, out-of-policy.
            if (reservation.getOutOfPolicy() != null)
                addField(
                        container,
                        mActivity.getString(R.string.OUT_OF_POLICY_REASON_CODE),
                        reservation.getOutOfPolicy().getReasonCode(),
                        R.layout.approve_details_travel_policy);
        }
    }

    /**
     * Adds the custom fields to the approve details screen
     */
    public void addFDFs(TripType trip, TripTypeSegment segment, View page) {
        TripTypeReservation reservation = XmlTripType.getReservation(trip,
                segment);
        LinearLayout container = (LinearLayout) page
                .findViewById(R.id.container);
        if (reservation != null) {
            if (reservation.getFDFGroups() != null) {
                // Each group is handled in two passes. The first shows fields that have no
                // traveler id. The second merges traveler-specific fields into one row per field
                // id.
                for (TripTypeFDFGroup group : reservation.getFDFGroups()) {
                    if (group.getFDFs() != null) {
                        // if group is for all travelers
                        for (TripTypeFDF fdf : group.getFDFs()) {
                            if (fdf.getTravelerID() == null) {
                                String desc = fdf.getName();
                                // The label falls back to the field id when there is no name. The
                                // row is skipped if the label or the value is still null.
                                if (desc == null)
                                    desc = fdf.getFieldID();
                                String value = fdf.getString();
                                if (desc != null && value != null)
                                    addField(container, desc, value,
                                            R.layout.approve_details_fdf);
                            }
                        }

                        // construct map: key: fieldId; value: list of
                        // travelerIds
                        Map<String, List<String>> fieldIdTravelerIdMap = new HashMap<String, List<String>>();
                        // Entries that lack a field id or a traveler id are skipped. A repeated
                        // field/traveler pair adds the same traveler id twice. HashMap key order
                        // means the merged rows need not follow the order of the group.
                        for (TripTypeFDF fdf : group.getFDFs()) {
                            if (fdf.getFieldID() != null
                                    && fdf.getTravelerID() != null) {
                                List<String> fdfsList;
                                if (fieldIdTravelerIdMap.containsKey(fdf
                                        .getFieldID())) {
                                    fdfsList = fieldIdTravelerIdMap.get(fdf
                                            .getFieldID());
                                } else {
                                    fdfsList = new ArrayList<String>();
                                    fieldIdTravelerIdMap.put(fdf.getFieldID(),
                                            fdfsList);
                                }
                                fdfsList.add(fdf.getTravelerID());
                            }
                        }

                        // iterate through the map and display
                        for (String fieldId : fieldIdTravelerIdMap.keySet()) {
                            List<String> travelerIds = fieldIdTravelerIdMap
                                    .get(fieldId);
                            // construct the value string
                            String desc = null;
                            // Example: a field with value A for traveler T1 and value B for
                            // traveler T2 becomes the value "A(T1first T1last), B(T2first
                            // T2last)", using each traveler's first and last names.
                            Sentence sentence = new Sentence(", ");
                            for (String id : travelerIds) {
                                // getFDF returns the first entry for the pair, so a duplicated
                                // pair repeats that first value.
                                TripTypeFDF fdf = getFDF(fieldId, id, group
                                        .getFDFs());
                                // The label comes from the first matching entry's name, with no
                                // fallback to the field id, so it stays null if that name is null.
                                if (desc == null && fdf != null) {
                                    desc = fdf.getName();
                                }
                                TripTypeTraveler traveler = getTraveler(id,
                                        trip);
                                // Traveler ids not found in the trip are left out of the sentence.
                                if (traveler != null && fdf != null) {
                                    sentence.addWord(fdf.getString() + "("
                                            + traveler.getFirstName() + " "
                                            + traveler.getLastName() + ")");
                                }
                            }
                            addField(container, desc, sentence.toString(),
                                    R.layout.approve_details_fdf);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a label and a value field to the view. The container should be a
     * {@link LinearLayout} layout. The layout parameter holds the id of the
     * layout holding the label and value view. This layout should hold a
     * TextView with id R.id.label and a TextView with id R.id.value.
     */
    private void addField(LinearLayout container, String label, String value,
                          int layout) {

        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Inflating with a null parent means the layout root's XML layout parameters are not
        // applied before the row is added.
        View view = inflater.inflate(layout, null);
        // The layout root is cast to ViewGroup, so the row layout's root must be a ViewGroup. The
        // typeface is set on the whole row before its texts are filled.
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication
                .getCustomTypeface(mActivity), (ViewGroup) view);
        ((TextView) view.findViewById(R.id.label)).setText(new TwoPointsDecorator().decorate(label));
        ((TextView) view.findViewById(R.id.value)).setText(value);
        container.addView(view);
    }

    /**
     * Returns a traveler object for the specified ID
     */
    private TripTypeTraveler getTraveler(String id, TripType trip) {
        TripTypeTraveler traveler = null;
        // Linear scan that returns the first traveler whose id matches, or null if none does. The
        // id must be non-null; the caller only passes ids taken from map keys built from non-null
        // values.
        for (TripTypeTraveler t : trip.getTravelers()) {
            if (id.equals(t.getId())) {
                traveler = t;
                break;
            }
        }
        return traveler;
    }

    /**
     * Returns a FDF object for the specified IDs
     */
    private TripTypeFDF getFDF(String fieldId, String travelerId,
                               TripTypeFDF[] fdfs) {
        TripTypeFDF foundFdf = null;
        // Returns the first entry that matches both ids, or null. Both ids are expected to be
        // non-null.
        for (TripTypeFDF fdf : fdfs) {
            if (fieldId.equals(fdf.getFieldID())
                    && travelerId.equals(fdf.getTravelerID())) {
                foundFdf = fdf;
                break;
            }
        }
        return foundFdf;
    }

    /**
     * Removes the location pins from the maps pages.
     */
    public void removeLocationPins(View page) {
        // Each pin is looked up and hidden only if the page has it, so one call fits layouts that
        // contain any subset of these ids. GONE also frees the space the image took.
        ImageView imageArrivalLocation = (ImageView) page
                .findViewById(R.id.imageArrivalLocation);
        if (imageArrivalLocation != null) {
            imageArrivalLocation.setVisibility(View.GONE);
        }
        ImageView imageDepartureLocation = (ImageView) page
                .findViewById(R.id.imageDepartureLocation);
        if (imageDepartureLocation != null) {
            imageDepartureLocation.setVisibility(View.GONE);
        }
        ImageView imagePickupLocation = (ImageView) page
                .findViewById(R.id.imagePickupLocation);
        if (imagePickupLocation != null) {
            imagePickupLocation.setVisibility(View.GONE);
        }

        // hotel
        ImageView imageLocation = (ImageView) page
                .findViewById(R.id.imageLocation);
        if (imageLocation != null) {
            imageLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Fills common CTW data in the trip details page. The data are request code
     * and date
     */
    protected void fillCtwCommonData(TripTypeSegment segment, View page, TripType trip) {
        // A null or empty trip id shows the NOT_AVAILABLE string instead.
        if (trip.getId() != null && !trip.getId().equals("")) {
            ((TextView) page.findViewById(R.id.requestCode)).setText(trip
                    .getId());
        } else {
            ((TextView) page.findViewById(R.id.requestCode))
                    .setText(mActivity.getString(R.string.NOT_AVAILABLE));
        }

        // The booking date is formatted with the activity's trip-details date format.
        if (trip.getBookingDate() != null) {
            ((TextView) page.findViewById(R.id.requestDate))
                    .setText(mActivity.getTripDetailsDateFormat().format(
                            trip.getBookingDate()));
        } else {
            ((TextView) page.findViewById(R.id.requestDate))
                    .setText(mActivity.getString(R.string.NOT_AVAILABLE));
        }

        // Related bookings are only listed on EvnelixTripDetailsActivity; with any other activity
        // the container is left as the layout defines it.
        if (mActivity instanceof EvnelixTripDetailsActivity) {
            LinearLayout relatedBookingsContainer = (LinearLayout) page
                    .findViewById(R.id.relatedBookingsContainer);

            List<TripType> allTrips = ((EvnelixTripDetailsActivity) mActivity)
                    .getAllTrips();
            List<TripType> relatedTrips = new ArrayList<TripType>();
            // A trip is related when its request id equals this trip's id. The contains check
            // drops trips already collected, judged by equals.
            for (final TripType tripType : allTrips) {
                if (tripType.getRequestId() != null
                        && tripType.getRequestId().equals(trip.getId())) {
                    if (!relatedTrips.contains(tripType)) {
                        relatedTrips.add(tripType);
                    }
                }
            }

            if (relatedTrips.size() > 0) {
                relatedBookingsContainer.setVisibility(LinearLayout.VISIBLE);
                page
                        .findViewById(R.id.related_bookings_container_end_line)
                        .setVisibility(View.VISIBLE);
                for (final TripType relatedTrip : relatedTrips) {
                    RelativeLayout relatedBookingContainer = (RelativeLayout) LayoutInflater
                            .from(mActivity).inflate(
                                    R.layout.ctw_related_booking, null);
                    TypeFaceUtil.setTypeFace(EvnelixMobileApplication
                            .getCustomTypeface(mActivity),
                            relatedBookingContainer);
                    ((TextView) relatedBookingContainer
                            .findViewById(R.id.relatedTitle)).setText(relatedTrip
                            .getTitle());
                    // A click sends a SHOW_TRIP_INFO_SCREEN message that carries the related trip,
                    // position 0, BOOKINGS mode and the activity's trip list as read at click
                    // time.
                    relatedBookingContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message message = new Message(
                                    UserMessageType.SHOW_TRIP_INFO_SCREEN,
                                    mActivity,
                                    new TripBean(
                                            relatedTrip,
                                            0,
                                            TripInfoMode.BOOKINGS,
                                            ((EvnelixTripDetailsActivity) mActivity)
                                                    .getAllTrips()));
                            EvnelixMobileApplication.sendMessage(message);
                        }
                    });
                    relatedBookingsContainer
                            .addView(relatedBookingContainer);
                }
            } else {
                relatedBookingsContainer.setVisibility(LinearLayout.GONE);
            }

        }
    }

    /**
     * Set text on a view.
     */
    public void setText(View view, int contentViewId, String text) {
        // The lookup happens outside the try block. If the id is missing, the null view makes
        // setText throw inside the try, and that exception is logged rather than rethrown.
        TextView textView = ((TextView) view.findViewById(contentViewId));
        try {
            textView.setText(text);
        } catch (Exception e) {
            Log.e(TAG, "can't set text", e);
        }
    }

    /**
     * Set text on a view.
     */
    public void setText(View view, int contentViewId, Date date) {
        // The cast to DateTimeTextView is outside the try block, so a view of another type throws
        // a ClassCastException to the caller. Failures from setText are only logged.
        DateTimeTextView textView = ((DateTimeTextView) view.findViewById(contentViewId));
        try {
            textView.setText(date);
        } catch (Exception e) {
            Log.e(TAG, "can't set text", e);
        }
    }

    /**
     * Fills the contact information to the view. Both the email and the
     * telephone information are extracted.
     */
    public void fillContactInfo(ViewGroup contactItems, ContactType contact, String name) {
        ContactTypeTelephone[] phones = contact.getTelephones();

        // Phones are listed before emails. A null phone or email array simply adds no rows of that
        // kind.
        for (int i = 0; phones != null && i < phones.length; i++) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            // attachToRoot is false, so the container's layout parameters are used for the row,
            // but the row is attached only by the explicit addView below.
            View contactItem = inflater.inflate(R.layout.trip_details_contact_item,
                    contactItems, false);
            // set the phone
            ContactTypeType contactPhone = phones[i].getType();
            setText(contactItem, R.id.label,
                    getContactTypeString(contactPhone));
            setText(contactItem, R.id.value, phones[i].getString());

            // add click listener FAX does not need to be clicked
            if (!ContactTypeType.FAX.equals(contactPhone)) {
                // Only non-fax numbers get a PhoneCallListener; fax rows are not clickable.
                contactItem.setOnClickListener(new PhoneCallListener(mActivity,
                        phones[i].getString()));
            }
            contactItems.addView(contactItem);
            // The typeface is reapplied to the whole container after each row is added, so every
            // new row receives it.
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication
                    .getCustomTypeface(mActivity), contactItems);
        }

        String[] emails = contact.getEmails();
        for (int i = 0; emails != null && i < emails.length; i++) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            View contactItem = inflater.inflate(R.layout.trip_details_contact_item,
                    contactItems, false);
            setText(contactItem, R.id.label,
                    mActivity.getString(R.string.EMAIL));
            setText(contactItem, R.id.value, emails[i]);
            // EmailListener also receives the contact name along with the address.
            contactItem.setOnClickListener(new EmailListener(mActivity,
                    emails[i], name));
            contactItems.addView(contactItem);
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication
                    .getCustomTypeface(mActivity), contactItems);
        }
    }

    /**
     * Return if we should display the map pages or not. For mobile CT it is
     * always true.
     */
    public boolean canShowMap() {
        // Always true unless the activity is an EvnelixTripDetailsActivity, in which case its
        // showMaps result decides.
        boolean result = true;
        if (mActivity instanceof EvnelixTripDetailsActivity) {
            result = ((EvnelixTripDetailsActivity) mActivity).showMaps();
        }
        return result;
    }

}
