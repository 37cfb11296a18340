/*
 * Builds the pages of a trip-details pager from the activity's trip. The constructor fills mPages
 * with the trip's non-cloud segments sorted by start date. It then adds a traveller list when
 * there is at least one segment, and a NotesHolder when the trip has notes. instantiateItem checks
 * each entry's runtime type. Segments go to a per-kind page factory, each created lazily and
 * reused, or to a rail list adapter. A NotesHolder becomes an expanded notifications list. Any
 * other entry is rendered as the trip-information page with status, travellers and travel-agency
 * remarks. Each page built is added to the ViewPager container.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.evnelix.pns.pushmessages.Note;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeRemark;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseTripDetailSegmentPager;
import net.minozo.android.evnelixMobile.gui.screen.notes.NotesUtil;
import net.minozo.android.evnelixMobile.gui.screen.notes.NotificationsAdapter;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.airSegment.AirSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.carSegment.CarSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.cloudServiceSegment.CloudServiceSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.EmailListener;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.PhoneCallListener;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwAirSegment.CtwAirSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwCarSegment.CtwCarSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwHotelSegment.CtwHotelSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwOther.CtwOtherSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwRailSegment.CtwRailSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.hotelSegment.HotelSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.myDriverSegment.MyDriverSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.railSegment.RailSegmentTrainsAdapter;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class TripDetailSegmentPager extends BaseTripDetailSegmentPager {

  public TripDetailSegmentPager(EvnelixTripDetailsActivity activity) {
    mActivity = activity;
    mTrip = activity.getTrip();
    // Page positions follow insertion order. For example, two segments and three notes give
    // segments at 0 and 1, travellers at 2 and notes at 3. With no segments the traveller page is
    // skipped, so a notes page would sit at 0.
    mPages = new ArrayList<Object>(getSortedSegments());
    if (mPages.size() > 0)
      mPages.add(XmlTripTypeSegment.getTripTravellers(mTrip));
    // The notes page is added only when the count is positive, so a trip without notes gets no
    // notes page.
    if (NotesUtil.getTripNotesCount(mActivity, mTrip) > 0) {
      NotesHolder notes = new NotesHolder();
      notes.addAll(NotesUtil.getTripNotes(mActivity, mTrip));
      mPages.add(notes);
    }
  }

  @NonNull
  private List<TripTypeSegment> getSortedSegments() {
    List<TripTypeSegment> segments = getNoCloudSegments();
    Collections.sort(segments, new Comparator<TripTypeSegment>() {
      @Override
      public int compare(TripTypeSegment lhs, TripTypeSegment rhs) {
        // Ascending by start date: the earlier segment sorts first.
        return XmlTripTypeSegment.getStartDate(lhs).compareTo(
                XmlTripTypeSegment.getStartDate(rhs));
      }
    });
    return segments;
  }

  /**
   * Copies every segment for which ifCloudService is false, keeping the trip's order.
   */
  private List<TripTypeSegment> getNoCloudSegments() {
    List<TripTypeSegment> noCloudSegments = new ArrayList<>();
    for (TripTypeSegment segment : mTrip.getSegments()) {
      if (!segment.ifCloudService()) {
        noCloudSegments.add(segment);
      }
    }
    return noCloudSegments;
  }

  /**
   * Creates the view for the entry at position, adds it to the ViewPager container and returns it
   * as the page key. Dispatch is by runtime type: TripTypeSegment first, then NotesHolder, and
   * anything else is cast to a traveller list.
   */
  @Override
  public Object instantiateItem(View container, int position) {

    View page;

    LayoutInflater inflater = mActivity.getLayoutInflater();

    Object obj = mPages.get(position);

    if (obj instanceof TripTypeSegment) {
      TripTypeSegment segment = (TripTypeSegment) obj;
      // Only the rail branch below uses these per-segment travellers.
      List<TripTypeTraveler> travellersList = XmlTripTypeSegment
              .getSegmentTravellers(mTrip, segment);
      if (segment.ifAir()) {
        page = getAirSegmentPageFactory().page(R.layout.trip_detail_page_air, segment, mTrip);
      } else if (segment.ifCar()) {
        // Car segments for which XmlTripType.isMyDriver holds get their own layout and factory.
        // Other cars use the generic car page.
        if (XmlTripType.isMyDriver(segment.getCar())) {
          page = getMyDriverSegmentPageFactory().page(R.layout.trip_detail_mydriver_segment_item, segment, mTrip);
        } else {
          page = getCarSegmentPageFactory().page(R.layout.trip_detail_car_segment_item, segment, mTrip);
        }
      } else if (segment.ifHotel()) {
        page = getHotelSegmentPageFactory().page(R.layout.trip_detail_hotel_segment_item, segment, mTrip);
      } else if (segment.ifRail()) {
        // Rail pages are built here rather than by a factory. The generic page layout gets the app
        // typeface and a ListView. Its adapter receives the segment, its travellers, all trip
        // reservations and the number of rail segments in the trip.
        page = inflater.inflate(R.layout.trip_detail_page, null);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication
                .getCustomTypeface(mActivity), (ViewGroup) page);
        ListView listView = (ListView) page.findViewById(R.id.list);
        listView.setAdapter(new RailSegmentTrainsAdapter(((EvnelixTripDetailsActivity) mActivity),
                segment, travellersList, mTrip.getReservations(), TripsUtil
                .getRailSegmentCountInTrip(mTrip, segment)));
      } else if (segment.ifCloudService()) {
        page = getCloudServiceSegmentPageFactory().page(R.layout.trip_detail_appcloud_segment_item, segment, mTrip);
      } else if (segment.ifCtwCar()) {
        page = getCtwCarSegmentPageFactory().page(R.layout.ctw_car_segment_common_details, segment, mTrip);
      } else if (segment.ifCtwFlight()) {
        page = getCtwAirSegmentPageFactory().page(R.layout.ctw_air_segment_common_details, segment, mTrip);
      } else if (segment.ifCtwHotel()) {
        page = getCtwHotelSegmentPageFactory().page(R.layout.ctw_hotel_segment_common_details, segment, mTrip);
      } else if (segment.ifCtwRail()) {
        page = getCtwRailSegmentPageFactory().page(R.layout.ctw_rail_segment_common_details, segment, mTrip);
      } else if (segment.ifCtwOther()) {
        page = getCtwOtherSegmentPageFactory().page(R.layout.ctw_other_segment_common_details, segment, mTrip);
      } else {
        // Fallback for a segment that matches none of the kind checks: a plain TextView naming the
        // segment class, so the pager still has a view at this position.
        TextView textView = new TextView(mActivity);
        String unsupported = "Unsupported " + TripTypeSegment.class.getName();
        textView.setText(unsupported);
        page = textView;
      }
    } else if (obj instanceof NotesHolder) {
      page = inflater.inflate(R.layout.trip_detail_notifications_item, null);
      TypeFaceUtil.setTypeFace(EvnelixMobileApplication
              .getCustomTypeface(mActivity), (ViewGroup) page);
      populateNotifications(page, obj);
    } else {
      // Reached for the traveller list added in the constructor, the only other kind of entry in
      // mPages.
      page = inflater.inflate(R.layout.trip_detail_travellers_item, null);
      TypeFaceUtil.setTypeFace(EvnelixMobileApplication
              .getCustomTypeface(mActivity), (ViewGroup) page);
      populateTripInformation(page);
      populateTravelers(page, obj);
      populateTravelAgencyInfo(page);
    }

    ((ViewPager) container).addView(page);
    return page;
  }

  /**
   * Expands every group up front so all notes show without tapping. Clearing the group indicator
   * and divider removes the expand arrow and separator lines.
   */
  private void populateNotifications(View page, Object obj) {
    ExpandableListView expListView = (ExpandableListView) page.findViewById(R.id.listView);
    // The unchecked cast holds because obj is a NotesHolder, which is an ArrayList of Note.
    NotificationsAdapter listAdapter = NotesUtil.buildExpandableList((List<Note>) obj, mActivity);
    expListView.setAdapter(listAdapter);
    expListView.setGroupIndicator(null);
    expListView.setDivider(null);

    for (int i = 0; i < listAdapter.getGroupCount(); i++) {
      expListView.expandGroup(i);
    }
  }

  /**
   * Inflates one row per traveller into the travelers container. Email and phone start as the
   * NOT_AVAILABLE string, and only the first email and first telephone are used. A click listener
   * is attached only when the value differs from that default string.
   */
  private void populateTravelers(View page, Object obj) {
    String travellerEmail;
    String travellerPhone;
    LinearLayout travellers = (LinearLayout) page
            .findViewById(R.id.travelers);
    for (TripTypeTraveler travellerObj : (List<TripTypeTraveler>) obj) {
      String travellerGreeting =
              XmlTripTypeTraveler.getGreeting(mActivity, travellerObj);
      // For example, first name "Ann" and last name "Lee" give "Ann Lee". A non-empty greeting is
      // put in front exactly as returned.
      String travellerName = travellerObj.getFirstName() + " "
              + travellerObj.getLastName();

      if (travellerGreeting != null && travellerGreeting.length() > 0)
        travellerName = travellerGreeting + "" + travellerName;

      String defaultNa = mActivity.getString(R.string.NOT_AVAILABLE);
      travellerPhone = travellerEmail = defaultNa;

      ContactType travellerContact = travellerObj.getContact();
      if (travellerContact != null) {
        String[] emails = travellerContact.getEmails();
        // A null emails array throws NullPointerException on indexing, and the catch keeps the
        // NOT_AVAILABLE default.
        try {
          travellerEmail = emails[0];
        } catch (NullPointerException npe) {
          travellerEmail = defaultNa;
        }

        ContactTypeTelephone[] phones = travellerContact.getTelephones();
        try {
          // Also covers a null telephones array or a null first entry, both of which throw
          // NullPointerException here.
          travellerPhone = phones[0].getString();
        } catch (NullPointerException npe) {
          travellerPhone = defaultNa;
        }
      }

      LayoutInflater inflater = mActivity.getLayoutInflater();
      View traveler = inflater.inflate(
              R.layout.trip_detail_travellers_item_traveller, (ViewGroup) page, false);

      TextView travelerNameView = (TextView) traveler
              .findViewById(R.id.name);
      travelerNameView.setText(travellerName);
      TextView travelerMailView = (TextView) traveler
              .findViewById(R.id.email);
      // findViewById returns null when the row has no such view, and these checks let the row skip
      // that field.
      if (travelerMailView != null) {
        travelerMailView.setText(travellerEmail);
        if (!travellerEmail.equals(defaultNa)) {
          travelerMailView.setOnClickListener(new EmailListener(mActivity,
                  travellerEmail, travellerName));
        }
      }
      TextView travelerPhoneView = (TextView) traveler
              .findViewById(R.id.phone);
      if (travelerPhoneView != null) {
        travelerPhoneView.setText(travellerPhone);
        if (!travellerPhone.equals(defaultNa)) {
          travelerPhoneView.setOnClickListener(new PhoneCallListener(
                  mActivity, travellerPhone));
        }
      }

      TypeFaceUtil.setTypeFace(EvnelixMobileApplication
              .getCustomTypeface(mActivity), (ViewGroup) traveler);

      travellers.addView(traveler);
    }
  }

  /**
   * Returns true at the first remark value that is non-null and non-empty. A reservation whose
   * remarks hold only null or empty values does not count.
   */
  private boolean hasRemarks() {
    for (TripTypeReservation reservation : mTrip.getReservations()) {
      if (reservation.getRemarks() != null && reservation.getRemarks().length > 0) {
        // Iterate over remarks as reservation may have remarks with no values
        for (TripTypeRemark remark : reservation.getRemarks()) {
          for (String value : remark.getValues()) {
            if (value != null && value.length() > 0) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Hides the whole agency section unless hasRemarks finds a real value. When the section is
   * shown, it adds one block for each reservation with a non-empty remarks array. Each block has a
   * label followed by one row per remark value.
   */
  private void populateTravelAgencyInfo(View page) {
    LinearLayout travelAgencyInfo = (LinearLayout) page.findViewById(R.id.travelAgencyInfo);

    if (!hasRemarks()) {
      travelAgencyInfo.setVisibility(View.GONE);
    } else {
      travelAgencyInfo.setVisibility(View.VISIBLE);
      for (TripTypeReservation reservation : mTrip.getReservations()) {
        if (reservation.getRemarks() != null && reservation.getRemarks().length > 0) {
          LayoutInflater inflater = mActivity.getLayoutInflater();
          View travelAg = inflater.inflate(R.layout.trip_detail_travel_agency_item,
                  (ViewGroup) page, false);
          String bookingCode;
          // Label example: id "R7", booking code "ABC" and type T give "R7: ABC - T". With no
          // booking code it is "R7: T".
          if (reservation.getBookingCode() != null) {
            bookingCode = reservation.getBookingCode() + " - ";
          } else {
            bookingCode = "";
          }
          TripTypeSegment carSegment = getReservationCarSegment(reservation.getId());
          String travelAgencyReservationData;
          // When the reservation's car segment satisfies XmlTripType.isMyDriver, the car company
          // name takes the place of the reservation type in the label.
          if (carSegment != null && XmlTripType.isMyDriver(carSegment.getCar())) {
            travelAgencyReservationData =
                    reservation.getId() + ": " + bookingCode + carSegment.getCar().getCarCompany().getName();
          } else {
            travelAgencyReservationData =
                    reservation.getId() + ": " + bookingCode + reservation.getType();
          }
          TextView travelAgencyReservation =
                  (TextView) travelAg.findViewById(R.id.reservation);
          travelAgencyReservation.setText(travelAgencyReservationData);
          for (TripTypeRemark remark : reservation.getRemarks()) {
            for (String val : remark.getValues()) {
              // A fresh view is inflated for each value because an Android view can have only one
              // parent.
              TextView remarkTv = (TextView) getCleanRemarkView((ViewGroup) travelAg);
              remarkTv.setText(val);
              ((ViewGroup) travelAg).addView(remarkTv);
            }
          }
          TypeFaceUtil.setTypeFace(EvnelixMobileApplication
                  .getCustomTypeface(mActivity), (ViewGroup) travelAg);
          travelAgencyInfo.addView(travelAg);
        }
      }
    }
  }

  private void populateTripInformation(View page) {
    // With no approval the status reads NOT_AVAILABLE; otherwise it shows the approval status as
    // text.
    if (mTrip.getApproval() == null) {
      ((TextView) page.findViewById(R.id.status)).setText(mActivity.getString(R.string.NOT_AVAILABLE));
    } else {
      ((TextView) page.findViewById(R.id.status)).setText(mTrip.getApproval().getStatus().toString());
    }
    // getCanCancel is a Boolean: only TRUE shows "allowed", while null or FALSE shows "not
    // allowed".
    if (mTrip.getCanCancel() != null && mTrip.getCanCancel()) {
      ((TextView) page.findViewById(R.id.changes)).setText(mActivity.getString(R.string.allowed));
    } else {
      ((TextView) page.findViewById(R.id.changes)).setText(mActivity.getString(R.string.not_allowed));
    }
    RecyclerView approvers = (RecyclerView) page.findViewById(R.id.approvers);
    approvers.setLayoutManager(new LinearLayoutManager(approvers.getContext()));
    approvers.setHasFixedSize(true);
    approvers.setNestedScrollingEnabled(false);
    // The adapter receives the approval as is, including null when the trip has none.
    approvers.setAdapter(new ApproversAdapter(mTrip.getApproval()));
  }

  /**
   * Returns a new, unattached remark row on each call. Inflating with the parent but attachToRoot
   * false gives it the parent's layout params and leaves adding it to the caller.
   */
  protected View getCleanRemarkView(ViewGroup parent) {
    LayoutInflater inflater = mActivity.getLayoutInflater();
    View remarkV = inflater.inflate(R.layout.trip_detail_travel_agency_item_remark, parent, false);
    return remarkV;
  }

  /**
   * Linear scan that returns the first car segment whose reservation ID equals reservationId, or
   * null if there is none. Segments without a reservation ID are skipped.
   */
  private TripTypeSegment getReservationCarSegment(String reservationId) {
    TripTypeSegment result = null;
    for (TripTypeSegment seg : mTrip.getSegments()) {
      if (seg.ifCar() && seg.getReservationID() != null && seg.getReservationID().equals
              (reservationId)) {
        result = seg;
        break;
      }
    }
    return result;
  }

  @Override
  protected BaseSegmentPageFactory getAirSegmentPageFactory() {
    // Each factory getter builds its factory on first use and returns that same instance
    // afterwards, so all pages of one kind share a factory.
    if (mAirSegmentPageFactory == null) {
      mAirSegmentPageFactory = new AirSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mAirSegmentPageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getHotelSegmentPageFactory() {
    if (mHotelSegmentPageFactory == null) {
      mHotelSegmentPageFactory = new HotelSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mHotelSegmentPageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getCarSegmentPageFactory() {
    if (mCarSegmentPageFactory == null) {
      mCarSegmentPageFactory = new CarSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mCarSegmentPageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getMyDriverSegmentPageFactory() {
    if (mMyDriverSegmentPageFactory == null) {
      mMyDriverSegmentPageFactory = new MyDriverSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mMyDriverSegmentPageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getCloudServiceSegmentPageFactory() {
    if (mCloudServicePageFactory == null) {
      // This is the only factory given the activity without the EvnelixTripDetailsActivity cast.
      mCloudServicePageFactory = new CloudServiceSegmentPageFactory(mActivity);
    }
    return mCloudServicePageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getCtwAirSegmentPageFactory() {
    if (mCtwAirSegmentPageFactory == null) {
      mCtwAirSegmentPageFactory = new CtwAirSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mCtwAirSegmentPageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getCtwHotelSegmentPageFactory() {
    if (mCtwHotelSegmentPageFactory == null) {
      mCtwHotelSegmentPageFactory = new CtwHotelSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mCtwHotelSegmentPageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getCtwCarSegmentPageFactory() {
    if (mCtwCarSegmentPageFactory == null) {
      mCtwCarSegmentPageFactory = new CtwCarSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mCtwCarSegmentPageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getCtwRailSegmentPageFactory() {
    if (mCtwRailSegmentPageFactory == null) {
      mCtwRailSegmentPageFactory = new CtwRailSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mCtwRailSegmentPageFactory;
  }

  @Override
  protected BaseSegmentPageFactory getCtwOtherSegmentPageFactory() {
    if (mCtwOtherSegmentPageFactory == null) {
      mCtwOtherSegmentPageFactory = new CtwOtherSegmentPageFactory((EvnelixTripDetailsActivity) mActivity);
    }
    return mCtwOtherSegmentPageFactory;
  }

  /**
   * Exists only as a distinct type. It lets instantiateItem route the notes entry by instanceof,
   * while the traveller list, also a List, falls to the default branch.
   */
  private class NotesHolder extends ArrayList<Note> {
  }
}
