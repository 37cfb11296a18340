/*
 * Shows one trip as pages of segments and adds menu actions to email the trip, call, cancel it,
 * and add or edit calendar events for a segment or the whole trip. onCreate finds the trip either
 * from a deep-link URI or from a bundle value, then builds the pager through constructTripView.
 * Calendar and contacts permissions are checked or requested in calendarCheck. A grant sets a flag
 * and invalidates the menu, so the option callbacks rebuild the calendar and email items. A
 * contacts grant also starts a loader whose result fills the email drawer. The cached eventID and
 * tripEventID decide each calendar item's title and whether tapping it adds or edits an event.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.util.EmailUtil;
import net.minozo.android.evnelixMobile.domain.message.EmailScreenBean;
import net.minozo.android.evnelixMobile.domain.message.TripBean;
import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.system.CalendarEventsUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.common.view.PagingLayout;
import net.minozo.android.evnelixMobile.gui.screen.cancellation.TripCancellationFragment;
import net.minozo.android.evnelixMobile.gui.screen.email.ContactEmail;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class EvnelixTripDetailsActivity extends BaseEvnelixControllerActivity implements LoaderManager.LoaderCallbacks<Cursor>, TripCancellationFragment.OnCancelReservationsListener {

    protected TripType trip;
    protected String tripId;
    protected ArrayList<TripType> allTrips;
    protected int order;
    public Format dateFormat;
    public SimpleDateFormat timeFormat;
    private View bodyView;
    private ViewPager mViewPager;
    private PagingLayout mPagingLayout;
    protected TripInfoMode mode;
    protected MenuItem itemCancelTrips;
    /**
     * Group id and base for the custom menu item ids; the item ids are small offsets from it and
     * are also used as their sort order.
     */
    private static final int BASE = 196608;
    private static final int EMAIL_MENU_INDEX = BASE + 12;
    private static final int CALENDAR_MENU_INDEX = BASE + 13;
    private static final int CALENDAR_ALL_MENU_INDEX = BASE + 14;
    private MenuItem calendarItem;
    private MenuItem calendarAllItem;
    protected static final int REQUEST_CODE_ASK_PERMISSION_CALENDAR = 8;
    private boolean hasCalendarPermission = false;
    private boolean hasContactsPermission = false;
    /**
     * -1 means no calendar event is known for the current segment; tripEventID uses the same
     * convention for the whole trip.
     */
    private long eventID = -1;
    private long tripEventID = -1;
    private final Controller controller;


    /**
     * The controller is created here and handed to the base class, then read back and cast so its
     * subclass-specific methods can be called.
     */
    public EvnelixTripDetailsActivity() {
        super(new Controller());
        this.controller = (Controller) getController();
    }

    public TripType getTrip() {
        return trip;
    }

    /**
     * Creates an empty list on first use, so callers never get null even when no trips were
     * loaded.
     */
    public ArrayList<TripType> getAllTrips() {
        if (allTrips == null) {
            allTrips = new ArrayList<>();
        }
        return allTrips;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCancelButton = false;
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
        this.timeFormat = new SimpleDateFormat("HH:mm", getResources().getConfiguration().locale);
        bodyView = getLayoutInflater().inflate(R.layout.trip_detail, null);
        setBodyView(bodyView);

        // A URI means a deep link: the last path segment decides whether the "id" query value is a
        // trip id or a segment id. Without a URI, the bundle holds either a full TripBean or a
        // bare trip id string.
        Uri uriData = getIntent().getData();
        if (uriData != null) {
            allTrips = controller.retrieveTrips();
            String id = uriData.getQueryParameter("id");
            boolean isTripId = isTripId(uriData.getLastPathSegment());
            // With no stored trips the deep link cannot be resolved, so the empty-state layout
            // replaces the body.
            if (allTrips.size() > 0) {
                trip = getTrip(isTripId, id);
                order = getOrder(isTripId, id);
                mode = TripInfoMode.BOOKINGS;
                constructTripView();
            } else {
                showEmptyState();
            }
        } else {
            Serializable data = getBundleSerializable();
            if (data instanceof TripBean) {
                TripBean tripBean = (TripBean) data;
                trip = tripBean.getTrip();
                order = tripBean.getOrder();
                mode = tripBean.getTripInfoMode();
                constructTripView();
                // allTrips is set only after the view is built on this path, unlike the deep-link
                // path where it is set first.
                allTrips = tripBean.getAllTrips();
            } else if (data instanceof String) {
                // Only the id is known here, so trip stays null in onCreate. The controller
                // refreshes the trips, or logs in first when no user is logged in.
                tripId = (String) data;
                if (controller.isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())) {
                    controller.refreshTrips();
                } else {
                    controller.login(false);
                }
            }
        }
        // calendarCheck runs only when a trip was resolved here, so the permission request and the
        // contact loading are skipped on the string-id path.
        if (EvnelixMobileApplication.isUpdate() && trip != null) {
            calendarCheck();
        }
        enableHomeAsUp();
        setActionbarColors(ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS));
    }


    protected void setTripTitle() {
        int tripsColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS);
        // Set title
        if (this.trip != null) {
            // A name that is null or only whitespace falls back to the trip id as the title.
            if (this.trip.getName() != null && this.trip.getName().trim().length() > 0) {
                setActionBarTitle(this.trip.getName(), tripsColor);
            } else {
                setActionBarTitle(trip.getId(), tripsColor);
            }
        }
    }


    protected void showEmptyState() {
        View emptyState = getLayoutInflater().inflate(R.layout.empty_state_trip, null);
        setBodyView(emptyState);
    }

    private boolean isTripId(String id) {
        boolean result = false;
        if (id.equals("trip")) {
            result = true;
        }
        return result;
    }

    /**
     * For a trip id, the first trip whose id equals id is returned. For a segment id, the break
     * leaves only the inner loop, so later trips are still scanned and the last trip holding a
     * matching segment wins. Returns null when nothing matches.
     */
    private TripType getTrip(boolean isTripId, String id) {
        TripType result = null;

        if (isTripId) {
            for (int i = 0; i < allTrips.size(); i++) {
                if (allTrips.get(i).getId().equals(id)) {
                    result = allTrips.get(i);
                    return result;
                }
            }
        } else {
            for (int i = 0; i < allTrips.size(); i++) {
                for (int j = 0; j < allTrips.get(i).getSegments().length; j++) {
                    if (allTrips.get(i).getSegments()[j].getId().equals(id)) {
                        result = allTrips.get(i);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the index of the matching segment within its trip, used as the starting pager page;
     * for example, a match at segments[2] gives 2. A trip id or no match gives 0.
     */
    private int getOrder(boolean isTripId, String id) {
        int result = 0;
        if (!isTripId) {
            for (int i = 0; i < allTrips.size(); i++) {
                for (int j = 0; j < allTrips.get(i).getSegments().length; j++) {
                    if (allTrips.get(i).getSegments()[j].getId().equals(id)) {
                        result = j;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the calendar only when an event id is already cached, so edits made in the
        // calendar app while away are picked up.
        if (eventID != -1 || tripEventID != -1) {
            //check if there was any changes in the event
            CalendarEventsUtil.syncCalendar(getContext());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        removeCancelButton();
        // Calendar items exist only for a resolved trip in BOOKINGS mode with calendar permission;
        // the menu may have been created before the permission was granted, hence the lazy
        // creation.
        if (trip != null && TripInfoMode.BOOKINGS.equals(mode) && hasCalendarPermission) {
            if (calendarItem == null) {
                createCalendarMenuItems(menu);
            }
            tripEventID = CalendarEventsUtil.getTripEventId(getContext(), trip);
            if (calendarItem != null) {
                // Pager pages past the segment count have no segment, so the segment item is
                // hidden there; this check also keeps the array index in range.
                if (mViewPager.getCurrentItem() < getTrip().getSegments().length) {
                    calendarItem.setVisible(true);
                    eventID = CalendarEventsUtil.getEventId(getContext(), getTrip().getSegments()[mViewPager.getCurrentItem()]);
                    // When the current segment has no event of its own but the whole trip does,
                    // only the trip item is offered.
                    if (eventID == -1 && tripEventID != -1) {
                        calendarItem.setVisible(false);
                    }
                } else {
                    calendarItem.setVisible(false);
                }
            }
            refreshCalendarMenuItem();
        }
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);
        // The email item needs a trip, contacts permission and a non-null result from EmailUtil
        // for this trip and segment order.
        if (trip != null && hasContactsPermission) {
            final EmailScreenBean sendTripEmailBean = EmailUtil.getEmails(this, trip, order);
            if (sendTripEmailBean != null) {
                menu.add(BASE, EMAIL_MENU_INDEX, EMAIL_MENU_INDEX, getString(R.string.EMAIL)).setIcon(R.drawable.menu_mail);
            }
        }
        createCalendarMenuItems(menu);

        // A light trips colour selects the dark menu variant, which keeps the icons readable on
        // the action bar.
        if (ColorUtil.isColorLight(ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS))) {
            getMenuInflater().inflate(R.menu.trip_details_menu_dark, menu);
        } else {
            getMenuInflater().inflate(R.menu.trip_details_menu, menu);
        }

        mItemCancel = menu.findItem(R.id.action_cancel);
        itemCancelTrips = menu.findItem(R.id.cancel_trip);
        // getCanCancel is a boxed value, so it is null-checked before unboxing; the controller can
        // still forbid cancellation.
        if (trip != null && trip.getCanCancel() != null && trip.getCanCancel() && controller.canCancelBookings())
            itemCancelTrips.setVisible(true);
        else
            itemCancelTrips.setVisible(false);

        MenuItem itemCall = menu.findItem(R.id.call);
        if (trip == null) {
            itemCall.setVisible(false);
        } else {
            itemCall.setVisible(true);
        }
        // Gives the cancel item a custom action view with the app typeface; tapping it closes the
        // email drawer without sending.
        View view = getLayoutInflater().inflate(R.layout.ab_layout, null);
        MenuItemCompat.setActionView(mItemCancel, view);
        TextView titleText = (TextView) MenuItemCompat.getActionView(mItemCancel).findViewById(R.id.title);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), titleText);
        titleText.setText(mItemCancel.getTitle().toString());
        MenuItemCompat.getActionView(mItemCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSlidingDrawer(emailSlidingDrawer, false);
            }
        });
        return result;
    }

    /**
     * Needs mViewPager to be set, which happens in constructTripView whenever trip is non-null.
     * The title of each item reflects whether an event already exists, and refreshCalendarMenuItem
     * later updates the same titles.
     */
    private void createCalendarMenuItems(final Menu menu) {
        if (trip != null && hasCalendarPermission && TripInfoMode.BOOKINGS.equals(mode)) {
            if (mViewPager.getCurrentItem() < getTrip().getSegments().length) {
                eventID = CalendarEventsUtil.getEventId(getContext(), getTrip().getSegments()[mViewPager.getCurrentItem()]);
            }
            tripEventID = CalendarEventsUtil.getTripEventId(getContext(), trip);

            if (eventID == -1) {
                calendarItem = menu.add(BASE, CALENDAR_MENU_INDEX, CALENDAR_MENU_INDEX, getString(R.string.add_segment_to_calendar));
            } else {
                calendarItem = menu.add(BASE, CALENDAR_MENU_INDEX, CALENDAR_MENU_INDEX, getString(R.string.edit_remove_segment_from_calendar));
            }
            if (tripEventID == -1) {
                calendarAllItem = menu.add(BASE, CALENDAR_ALL_MENU_INDEX, CALENDAR_ALL_MENU_INDEX, getString(R.string.add_trip_to_calendar));
            } else {
                calendarAllItem = menu.add(BASE, CALENDAR_ALL_MENU_INDEX, CALENDAR_ALL_MENU_INDEX, getString(R.string.edit_remove_trip_from_calendar));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The call item keeps the superclass result; the other handled items report true. All of
        // them except call are ignored while trip is null.
        boolean result = super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.call) {
            openContactsScreen(true, false);
        }
        if (item.getItemId() == EMAIL_MENU_INDEX && trip != null) {
            openSlidingDrawer(emailSlidingDrawer);
            result = true;
        } else if (item.getItemId() == CALENDAR_MENU_INDEX && trip != null) {
            // Uses the current pager page as the segment index; onPrepareOptionsMenu hides this
            // item on pages past the last segment.
            onCalendarClick(getTrip().getSegments()[mViewPager.getCurrentItem()]);
            result = true;
        } else if (item.getItemId() == CALENDAR_ALL_MENU_INDEX && trip != null) {
            onCalendarTripClick(trip);
            result = true;
        } else if (item.getItemId() == R.id.cancel_trip && trip != null) {

            controller.startCancelTrip(trip.getId());

        }
        return result;
    }

    protected void constructTripView() {
        if (trip != null) {
            mViewPager = (ViewPager) bodyView.findViewById(R.id.pager);
            mViewPager.setAdapter(new TripDetailSegmentPager(this));
            mPagingLayout = (PagingLayout) bodyView.findViewById(R.id.paging);
            // The paging indicator is sized from the adapter's page count and starts at order,
            // matching setCurrentItem below.
            mPagingLayout.initPager(mViewPager.getAdapter().getCount(), order);
            mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The segment calendar item is hidden on each page change, because its state
                    // belongs to the previous segment; it stays hidden until the menu is prepared
                    // again.
                    mPagingLayout.onPageSelected(position);
                    if (calendarItem != null) {
                        calendarItem.setVisible(false);
                    }
                }
            });
            mViewPager.setCurrentItem(order);

            setTripTitle();

        } else {
            // Build empty view on same place
            bodyView = getLayoutInflater().inflate(R.layout.empty_state_trip, null);
        }

        setBodyView(bodyView);
    }


    public void onCalendarClick(TripTypeSegment tripTypeSegment) {
        if (hasCalendarPermission) {
            //check if event has been already added and call the existing Calendar Application to edit it.
            if (eventID == -1) {
                // Relies on eventID as last computed in the menu callbacks for the current page.
                boolean isCtwMyDriver = TripsUtil.isCtwMyDriver(tripTypeSegment, trip);
                CalendarEventsUtil.addCalendarEvent(getContext(), tripTypeSegment, isCtwMyDriver);

            } else {
                CalendarEventsUtil.editEvent(getContext(), eventID);
            }
        }
    }

    public void onCalendarTripClick(TripType trip) {
        if (hasCalendarPermission) {
            //check if trip has been already added and call the existing Calendar Application to edit it.
            if (tripEventID == -1) {
                CalendarEventsUtil.addCalendarTripEvent(getContext(), trip);
                // The new trip event's id is read back from the last segment, which is where the
                // id is looked up after the event is added.
                tripEventID = CalendarEventsUtil.getEventId(getContext(), getTrip().getSegments()[getTrip().getSegments().length - 1]);
            } else {
                CalendarEventsUtil.editEvent(getContext(), tripEventID);
            }
        }

    }


    public void refreshCalendarMenuItem() {
        if (calendarItem != null && hasCalendarPermission) {
            if (eventID == -1) {
                calendarItem.setTitle(getString(R.string.add_segment_to_calendar));
            } else {
                calendarItem.setTitle(getString(R.string.edit_remove_segment_from_calendar));
            }
        }
        if (calendarAllItem != null && hasCalendarPermission) {
            if (tripEventID == -1) {
                calendarAllItem.setTitle(getString(R.string.add_trip_to_calendar));
            } else {
                calendarAllItem.setTitle(getString(R.string.edit_remove_trip_from_calendar));
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Loads every contact email row with non-null data, sorted by lookup key so that rows of
        // the same contact are adjacent.
        return new CursorLoader(this, ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.DATA + " NOTNULL", null, ContactsContract.CommonDataKinds.Email.LOOKUP_KEY);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        ArrayList<ContactEmail> emails = new ArrayList<>();
        int emailColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
        int nameColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
        int lookupColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LOOKUP_KEY);
        // Because rows are grouped by lookup key, the caption is set only on the first row of each
        // contact, and its further addresses carry no caption. An empty cursor leaves deviceEmails
        // as it was.
        boolean isCursorWithData = cursor.moveToFirst();
        if (isCursorWithData) {
            String lookupKey = "";
            do {
                ContactEmail email = new ContactEmail();
                String currentLookupKey = cursor.getString(lookupColumnIndex);
                if (!lookupKey.equals(currentLookupKey)) {
                    String displayName = cursor.getString(nameColumnIndex);
                    email.setCaption(displayName);
                    lookupKey = currentLookupKey;
                }
                String emailAddress = cursor.getString(emailColumnIndex);
                email.setEmail(emailAddress);
                emails.add(email);

            } while (cursor.moveToNext());
            deviceEmails = emails;
        }
        // The drawer is built even when no rows were found, as long as a trip is loaded.
        if (trip != null) {
            constructEmailDrawer();
            loadEmailView(getController(), trip, order);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with fewer than three entries are ignored, and in that case the superclass
        // handler is not called either.
        if (grantResults != null && grantResults.length > 2) {
            switch (requestCode) {
                case REQUEST_CODE_ASK_PERMISSION_CALENDAR: {
                    // results follow the order requested in calendarCheck(): read calendar, write calendar, read contacts
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initCalendar();
                    } else { //user denied the permission
                        Toast.makeText(EvnelixTripDetailsActivity.this, "Calendar Denied", Toast.LENGTH_SHORT).show();
                    }
                    // Index 2 is READ_CONTACTS; index 1 (write calendar) is not checked.
                    if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        collectContacts();
                    } else { //user denied the permission
                        Toast.makeText(EvnelixTripDetailsActivity.this, "Contacts Denied", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Starts whatever is already granted right away, then asks for all three permissions together
     * if either read permission is missing; the answers arrive in onRequestPermissionsResult.
     */
    public void calendarCheck() {
        int hasCalendarPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR);
        int hasContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        if (hasContactsPermission == PackageManager.PERMISSION_GRANTED) {
            collectContacts();
        }

        if (hasCalendarPermission == PackageManager.PERMISSION_GRANTED) {
            initCalendar();
        }
        if (hasContactsPermission != PackageManager.PERMISSION_GRANTED || hasCalendarPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EvnelixTripDetailsActivity.this, new String[]{Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CONTACTS},
                    REQUEST_CODE_ASK_PERMISSION_CALENDAR);
        }
    }

    public void initCalendar() {
        hasCalendarPermission = true;
        // Rebuilding the menu lets the callbacks add the calendar items now that the flag is set.
        invalidateOptionsMenu();
    }

    public void collectContacts() {
        hasContactsPermission = true;
        invalidateOptionsMenu();
        // Loader id 0 with this activity as callbacks; onLoadFinished receives the contact emails.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public boolean showMaps() {

        return controller.showMaps();
    }

    @Override
    public void cancelTripReservations(String tripId, List<String> reservationIdList) {
        // Wraps each reservation id in a request object, keeping the list order, and passes the
        // whole array to the controller in one call.
        final CancelTripCompleteRequestTypeCancelReservation[] reservations = new CancelTripCompleteRequestTypeCancelReservation[reservationIdList.size()];
        for (int i = 0; i < reservationIdList.size(); i++) {
            CancelTripCompleteRequestTypeCancelReservation reservation = new CancelTripCompleteRequestTypeCancelReservation();
            reservation.setId(reservationIdList.get(i));
            reservations[i] = reservation;
        }

        controller.completeCancelTrip(tripId, reservations);
    }
}
