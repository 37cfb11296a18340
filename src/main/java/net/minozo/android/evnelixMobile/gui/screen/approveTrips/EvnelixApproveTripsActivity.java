/*
 * Shows the trips awaiting the user's approval as pages in a ViewPager, one page per
 * approval-deadline date, and sends approve or reject requests through the Controller. onCreate
 * either asks the controller to log in or refresh, or hands cached data to displayTrips.
 * displayTrips builds mSegmentToTripMap, then createTripsScreen, which sorts and groups trips,
 * wires the pager, and reads the rejection settings. Rejecting runs reject, which opens the
 * sliding drawer or goes straight to rejectButton, then checks the reason, shows a confirm dialog
 * and calls rejectTrip. reject stores mTrip, and rejectButton and rejectTrip read it afterwards.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTrips;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RejectTripRequestTypeReasonCode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeRejectionReasonCode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsResponseType;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.common.view.PagingLayout;
import net.minozo.android.evnelixMobile.gui.screen.AnotherReasonTextWatcher;
import net.minozo.android.evnelixMobile.gui.screen.ReasonOnChangedListener;

@SuppressWarnings("deprecation")
public final class EvnelixApproveTripsActivity extends BaseEvnelixControllerActivity {
    /**
     * Maps a rejection reason code to a string resource id; when a code is found here, its radio
     * button shows the localized text instead of the server's text.
     */
    private static Map<String, Integer> mTranslationMap = new HashMap<String, Integer>();
    private final Controller controller;
    /**
     * Body view saved by copyBodyView; onBackPressed puts it back when an error screen is showing.
     */
    private View mBodyView;
    /**
     * Trip being rejected, set by reject before the drawer or the confirm dialog appears;
     * rejectButton and rejectTrip both read it.
     */
    private TripType mTrip;
    private RadioGroup mRadioGroup = null;
    private EditText mAnotherReasons = null;
    /**
     * True once a server-supplied default reason code has been checked, which lifts the "reason
     * code required" block in rejectButton.
     */
    private boolean mIsSelectedDefault = false;
    private RemoteApplication mRemoteApplication = null;
    /**
     * These four flags come from the approval-system presentation settings in
     * constructRejectionView and stay false if those settings can't be read.
     */
    private boolean mIsReasonCodeMandatory = false;
    private boolean mIsReasonCodeOptional = false;
    private boolean mIsAnotherReasonMandatory = false;
    private boolean mIsAnotherReasonOptional = false;
    private View mRejectionReasons;
    private View mBorder;
    private LinearLayout mRejectDrawerButtonLinearLayout;
    private Button mRejectDrawerButton;
    private SlidingDrawer mDrawer;
    private ViewPager mHistoryViewPager;
    private PagingLayout mTripsPagingLayout;
    protected Format mDayOfWeekFormat;
    private Format mDateFormat;
    protected Format mLongDateFormat;
    /**
     * Key is a radio button's id and value is its rejection reason code; getReason turns the
     * checked button back into a code through this map.
     */
    public Map<Integer, String> mMap;
    protected Format mTimeFormat;
    /**
     * Segment id to owning trip, built in displayTrips before createTripsScreen runs, because the
     * sort comparator and the grouping loop both look trips up here.
     */
    private Map<String, TripType> mSegmentToTripMap;

    public Map<String, TripType> getSegmentToTripMap() {
        return mSegmentToTripMap;
    }

    public void setSegmentToTripMap(Map<String, TripType> segmentToTripMap) {
        this.mSegmentToTripMap = segmentToTripMap;
    }

    /**
     * The base class keeps the Controller it is given; the cast recovers the concrete type so this
     * activity can call its trip-specific methods.
     */
    public EvnelixApproveTripsActivity() {
        super(new Controller());
        controller = (Controller) getController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCancelButton = false;

        // Formats follow the device locale; getSegmentDateText uses the day-of-week and short date
        // formats for the header, and getSegmentDate uses the long format for sorting and
        // grouping.
        mDateFormat = new SimpleDateFormat("dd MMM", getResources().getConfiguration().locale);

        mLongDateFormat = new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
        mTimeFormat = new SimpleDateFormat("HH:mm", getResources().getConfiguration().locale);
        mDayOfWeekFormat = new SimpleDateFormat("EEE", getResources().getConfiguration().locale);

        // A String extra means "reload": refresh when a user is logged in, otherwise start login.
        // Any other extra falls back to trips the controller already holds.
        Serializable data = getBundleSerializable();
        if (data != null && data instanceof String) {
            if (controller.isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())) {
                controller.updateTrips(true);
            } else {
                controller.login(false);
            }
        } else {
            // With no cached data, a refresh is started and the "no actual data" state shows until
            // the refresh arrives.
            RemoteApplication remoteApplication = controller.getRemoteApplication(controller.getPopulateTrips());
            if (remoteApplication == null) {
                controller.updateTrips(true);

                setNoActualData();
            } else {
                displayTrips(remoteApplication);
            }
        }

        enableHomeAsUp();

        int tripsColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS);
        setActionBarTitle(R.string.approvals, tripsColor);
        setActionbarColors(tripsColor);
    }

    /**
     * Keeps the action-bar cancel item in step with the drawer: it is added on open and removed on
     * close. The menu is also invalidated on open so that onPrepareOptionsMenu runs again.
     */
    @SuppressLint("NewApi")
    private void constructDrawer() {
        mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {
                removeCancelButton();
            }
        });
        mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            public void onDrawerOpened() {
                // Below API 11 the support library's menu invalidation is used, because the
                // framework method doesn't exist there.
                if (Build.VERSION.SDK_INT < 11) {
                    supportInvalidateOptionsMenu();
                } else {
                    invalidateOptionsMenu();
                }
                addCancelButton();
            }
        });
    }

    /**
     * Closes the drawer and removes the cancel item before sending the request, so the screen
     * doesn't keep showing the reason form after the trip is rejected.
     */
    public void rejectTrip() {
        closeSlidingDrawer(mDrawer, false);
        removeCancelButton();
        controller.rejectTrip(mTrip);
    }

    private void addRejectButtonOnClickListener() {
        mRejectDrawerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rejectButton();
            }
        });
    }

    private void addRejectButtonLinearLayoutOnClickListener() {
        mRejectDrawerButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rejectButton();
            }
        });
    }

    /**
     * Validates the rejection form, then asks for confirmation. Given the operator precedence, the
     * first check means: reason code mandatory, no radio checked, and either no default was
     * selected while settings loaded, or the free-text reason is also mandatory.
     */
    private void rejectButton() {
        // A required reason code or free-text reason is missing: ask for it instead of rejecting
        if (((mIsReasonCodeOptional || mIsReasonCodeMandatory) && (mRadioGroup.getCheckedRadioButtonId() == -1) && (mIsReasonCodeMandatory == true) && (mIsSelectedDefault == false && (mRemoteApplication != null && mIsReasonCodeMandatory == true) || mIsAnotherReasonMandatory == true))) {
            showToast(getString(R.string.rejection_reasons));
        } else if (((mIsAnotherReasonOptional || mIsAnotherReasonMandatory) && (mIsAnotherReasonMandatory == true) && (mAnotherReasons.getText().toString().equals("")) && (mIsSelectedDefault == false && (mRemoteApplication != null && mIsReasonCodeMandatory == true) || mIsAnotherReasonMandatory == true))) {
            showToast(getString(R.string.enter_rejection_reasons));
        } else {
            Sentence sentence = new Sentence();
            if (mTrip.getReservations() != null && mTrip.getReservations().length > 0) {
                // Adds up only reservations that have an amount and a currency; the currency shown
                // is the one from the last such reservation, so mixed currencies are not
                // separated.
                double total = 0;
                String currency = null;
                for (TripTypeReservation reservation : mTrip.getReservations()) {
                    if (reservation.getTotalPrice() != null && reservation.getTotalPrice().getAmount() != null && reservation.getTotalPrice().getCurrency() != null) {
                        total += reservation.getTotalPrice().getAmount();
                        currency = reservation.getTotalPrice().getCurrency();
                    }
                }

                // The total line is shown only for a positive sum; for example, 120.0 plus 80.0
                // gives a "total" line of 200 followed by the currency.
                if (total > 0) {
                    sentence.addNewLineWord(getString(R.string.trip_total_amount));
                    sentence.addWord(StringUtil.formatCurrency(total));
                    sentence.addWord(currency);
                }
            }

            // The dialog body may be empty when no priced reservations exist; only confirming it
            // calls rejectTrip.
            showMessageOKCancelWithTitle(getString(R.string.REJECT), sentence.toString(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    rejectTrip();
                }
            });
        }

    }

    /**
     * Falls back to the empty state when the response lacks a trips section, or when
     * createTripsScreen finds no trip with an approval deadline.
     */
    protected void displayTrips(RemoteApplication remoteApplication) {
        if (!(remoteApplication.ifResponse() && remoteApplication.getResponse() != null && remoteApplication.getResponse().ifTrips() && remoteApplication.getResponse().getTrips() != null)) {
            setNoBookings();
            return;
        }
        TripsResponseType tripResponse = remoteApplication.getResponse().getTrips();
        TripType[] trips = tripResponse.getTrips();

        // Must be set before createTripsScreen, whose comparator and grouping read this map.
        mSegmentToTripMap = XmlTripType.getSegmentToTripMap(trips);

        View tripsView = createTripsScreen(trips);
        if (tripsView != null) {
            setBodyView(tripsView);

            // Always opens the first page, the earliest deadline after sorting, then fills the
            // header for that page.
            setHistoryOnBestDate();
            setDatesOnHistoryHeader();
        } else {
            setNoBookings();
        }
    }

    private void setHistoryOnBestDate() {
        int pageNo = 0;
        mHistoryViewPager.setCurrentItem(pageNo);
    }

    /**
     * Fills the three header slots from the first trip on the current, next and previous pages. A
     * position outside the pager is treated like a page with no segments.
     */
    private void setDatesOnHistoryHeader() {
        int currentPosition = mHistoryViewPager.getCurrentItem();
        ApproveTripsPageAdapter historyAdapter = (ApproveTripsPageAdapter) mHistoryViewPager.getAdapter();

        TripTypeSegment currentSegment = null;
        List<TripTypeSegment> currentSegments = historyAdapter.getSegmentsOnPosition(currentPosition);
        if (currentSegments != null && !currentSegments.isEmpty()) {
            currentSegment = currentSegments.get(0);
        }
        setSegmentDateToTextView(historyAdapter.getTripFromSegment(currentSegment), R.id.currentHistoryDate);

        TripTypeSegment nextSegment = null;
        List<TripTypeSegment> nextSegments = historyAdapter.getSegmentsOnPosition(currentPosition + 1);
        if (nextSegments != null && !nextSegments.isEmpty()) {
            nextSegment = nextSegments.get(0);
        }
        setSegmentDateToTextView(historyAdapter.getTripFromSegment(nextSegment), R.id.nextHistoryDate);

        TripTypeSegment prevSegment = null;
        List<TripTypeSegment> prevSegments = historyAdapter.getSegmentsOnPosition(currentPosition - 1);
        if (prevSegments != null && !prevSegments.isEmpty()) {
            prevSegment = prevSegments.get(0);
        }
        setSegmentDateToTextView(historyAdapter.getTripFromSegment(prevSegment), R.id.prevHistoryDate);
    }

    /**
     * The text is set only when non-null; getSegmentDateText returns an empty string rather than
     * null, so a slot with no trip is blanked.
     */
    private void setSegmentDateToTextView(TripType trip, int textId) {
        TextView dateView = (TextView) findViewById(textId);

        String date = getSegmentDateText(trip);
        if (date != null) {
            dateView.setText(date);
        }
    }

    /**
     * Builds a header label such as "Mon, 05 Mar" from the trip's approval deadline, or an empty
     * string when there is no trip or deadline.
     */
    private String getSegmentDateText(TripType trip) {
        String result;
        String noDate = "";
        if (trip != null && trip.getApproval() != null && trip.getApproval().getDeadline() != null) {
            Date date = trip.getApproval().getDeadline();
            String dateString = mDateFormat.format(date);
            String dateDay = mDayOfWeekFormat.format(date);
            // Some locales write abbreviated months with a period; the dots are removed from the
            // date part only, not from the weekday.
            if (dateString.contains(".")) {
                dateString = dateString.replaceAll("\\.", "");
            }
            result = dateDay + ", " +dateString;
        } else {
            result = noDate;
        }
        return result;
    }


    /**
     * Long form such as "05 Mar 2024" of the deadline, without dots. It serves as the sort key and
     * as the page-grouping key, so trips due on the same calendar day share a page.
     */
    private String getSegmentDate(TripType trip) {
        String result;
        String noDate = "";
        if (trip != null && trip.getApproval() != null && trip.getApproval().getDeadline() != null) {
            Date date = trip.getApproval().getDeadline();
            String dateString = mLongDateFormat.format(date);
            if (dateString.contains(".")) {
                dateString = dateString.replaceAll("\\.", "");
            }
            result = dateString;
        } else {
            result = noDate;
        }
        return result;
    }

    /**
     * Returns null when no trip has an approval deadline, and the caller then shows the empty
     * state. Otherwise it builds the pager pages, wires the paging indicator and the page
     * listener, and sets up the rejection drawer.
     */
    private View createTripsScreen(TripType[] trips) {
        View segmentView = getLayoutInflater().inflate(R.layout.approve_trips_view, null);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(EvnelixApproveTripsActivity.this), (ViewGroup) segmentView);

        mHistoryViewPager = (ViewPager) segmentView.findViewById(R.id.pager);

        List<List<TripTypeSegment>> historySegments = new ArrayList<List<TripTypeSegment>>();

        ZoneDate deadline = null;
        // Trips without a deadline are skipped. Each other trip's sorted segments become one
        // entry, appended if the previous deadline is earlier and otherwise put first. For
        // example, deadlines 3, 1, 5 give the order 1, 3, 5 here, and the sort below settles the
        // final order.
        for (TripType trip : trips) {

            if (trip.getApproval() == null || trip.getApproval().getDeadline() == null) {
                continue;
            }

            List<TripTypeSegment> segments = XmlTripType.getSortedSegments(new TripType[]{trip});
            if (segments != null && !segments.isEmpty()) {
                if (deadline != null && (deadline.getTime() < trip.getApproval().getDeadline().getTime())) {
                    historySegments.add(segments);
                } else {
                    historySegments.add(0, segments);
                }
            }
            deadline = trip.getApproval().getDeadline();
        }

        if (historySegments.size() <= 0) {
            return null;
        }

        String date = null;
        List<List<List<TripTypeSegment>>> orderedByDate = new ArrayList<List<List<TripTypeSegment>>>();
        // Orders the entries by deadline day, parsed back from getSegmentDate. Unparseable dates
        // come before parseable ones, and two unparseable dates compare as strings.
        Collections.sort(historySegments, new Comparator<List<TripTypeSegment>>() {
            public int compare(List<TripTypeSegment> lhs, List<TripTypeSegment> rhs) {
                // The word "return" is stripped from the first segment's id before the lookup,
                // because the map is keyed by the trip's segment id without it.
                String l = getSegmentDate(mSegmentToTripMap.get(lhs.get(0).getId().replace("return", "")));
                String r = getSegmentDate(mSegmentToTripMap.get(rhs.get(0).getId().replace("return", "")));
                Date ld = null;
                Date rd = null;
                try {
                    ld = ((DateFormat) mLongDateFormat).parse(l);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    rd = ((DateFormat) mLongDateFormat).parse(r);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (ld != null && rd != null) {
                    return ld.compareTo(rd);
                }
                if (ld == null && rd == null) {
                    return l.compareTo(r);
                }
                return ld == null ? -1 : 1;
            }
        });
        // Group the sorted trips into pages, one page per deadline date
        List<List<TripTypeSegment>> element = new ArrayList<List<TripTypeSegment>>();
        for (List<TripTypeSegment> singleTrip : historySegments) {
            // Trips whose date string matches the previous one join the current page; a new date
            // closes the page and starts another. For example, dates A, A, B give pages [t1, t2]
            // and [t3].
            String currentDate = getSegmentDate(mSegmentToTripMap.get(singleTrip.get(0).getId()));
            if (date != null) {
                if (currentDate.equals(date)) {
                    element.add(singleTrip);
                } else {
                    date = currentDate;
                    orderedByDate.add(element);
                    element = new ArrayList<List<TripTypeSegment>>();
                    element.add(singleTrip);
                }
            } else {
                date = currentDate;
                element.add(singleTrip);
            }
        }
        // The last page is still open after the loop and is added here; historySegments isn't
        // empty at this point, so that page has at least one trip.
        if (!orderedByDate.contains(element)) {
            orderedByDate.add(element);
        }
        // The adapter gets the grouped pages and the segment map so it can render each page and
        // report the trip behind a segment for the header.
        mHistoryViewPager.setAdapter(new ApproveTripsPageAdapter(this, orderedByDate, mSegmentToTripMap));

        mTripsPagingLayout = (PagingLayout) segmentView.findViewById(R.id.paging);
        mTripsPagingLayout.initPager(mHistoryViewPager.getAdapter().getCount(), 0);

        mHistoryViewPager.setOnPageChangeListener(new OnTripsPageChangeListener());

        mDrawer = (SlidingDrawer) segmentView.findViewById(R.id.sliding_drawer);
        mRadioGroup = (RadioGroup) segmentView.findViewById(R.id.radio_group);
        mRejectDrawerButton = (Button) segmentView.findViewById(R.id.reject_drawer_button);
        mRejectDrawerButtonLinearLayout = (LinearLayout) segmentView.findViewById(R.id.reject_drawer_button_ll);
        mAnotherReasons = (EditText) segmentView.findViewById(R.id.another_reason);
        mBorder = segmentView.findViewById(R.id.another_reason_border_line);
        mRejectionReasons = segmentView.findViewById(R.id.rejection_reasons);

        // The drawer widgets must be looked up first, because constructDrawer and
        // constructRejectionView use those fields.
        constructDrawer();
        constructRejectionView();

        addRejectButtonOnClickListener();
        addRejectButtonLinearLayoutOnClickListener();

        return segmentView;
    }

    /**
     * Reads the approval-system settings to decide which rejection inputs are shown, fills the
     * reason-code radio list, and attaches listeners that react to reason input.
     */
    @SuppressLint("UseSparseArrays")
    private void constructRejectionView() {

        mMap = new HashMap<Integer, String>();
        SystemSettings systemSettings = new SystemSettings(EvnelixApproveTripsActivity.this, null);

        try {
            mRemoteApplication = systemSettings.getRemoteApplication();
            // A EvnelixException from loading system settings is only logged. In that case all
            // presentation flags stay false, and reject skips the drawer.
            if ((mRemoteApplication.ifResponse() && mRemoteApplication.getResponse().ifSystemSettings() && mRemoteApplication
                    .getResponse().getSystemSettings().getApprovalSystem() != null)) {

                mIsReasonCodeMandatory = (mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem()
                        .getRejectionReasonCodePresentation() == FieldPresentation.MANDATORY);
                mIsReasonCodeOptional = (mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem()
                        .getRejectionReasonCodePresentation() == FieldPresentation.OPTIONAL);

                mIsAnotherReasonMandatory = (mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem()
                        .getRejectionReasonPresentation() == FieldPresentation.MANDATORY);
                mIsAnotherReasonOptional = (mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem()
                        .getRejectionReasonPresentation() == FieldPresentation.OPTIONAL);

                if ((mIsReasonCodeOptional || mIsReasonCodeMandatory) == true) {
                    SystemSettingsResponseTypeRejectionReasonCode[] items = mRemoteApplication.getResponse()
                            .getSystemSettings().getApprovalSystem().getRejectionReasonCodes();

                    // Each reason code gets a radio button followed by a divider line; labels come
                    // from mTranslationMap when the code is there, otherwise from the server text.
                    for (int i = 0; i < items.length; i++) {
                        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.rejection_radio_button, null);
                        if (mTranslationMap.containsKey(items[i].getCode())) {
                            radioButton.setText(getResources().getString(mTranslationMap.get(items[i].getCode())));
                        } else {
                            radioButton.setText(items[i].getString());
                        }

                        mRadioGroup.addView(radioButton);
                        mRadioGroup.addView(getLineView());

                        // The id is read after addView because RadioGroup gives a RadioButton
                        // without an id a generated one when it is added.
                        mMap.put(radioButton.getId(), items[i].getCode());

                        // A code marked as default is checked at once. With several defaults, the
                        // last one stays checked.
                        if (items[i].getDefault() != null) {
                            mRadioGroup.check(radioButton.getId());
                            mIsSelectedDefault = true;
                        }
                    }
                }

                // The free-text field is shown only when the setting asks for it: three visible
                // lines, scrolling up to 50, with sentence capitalisation.
                if ((mIsAnotherReasonOptional || mIsAnotherReasonMandatory) == true) {
                    mAnotherReasons.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    mAnotherReasons.setVerticalFadingEdgeEnabled(true);
                    mAnotherReasons.setVerticalScrollBarEnabled(true);
                    mAnotherReasons.setLines(3);
                    mAnotherReasons.setMaxLines(50);
                    mAnotherReasons.setHint(R.string.ANOTHER_REASON);
                    mAnotherReasons.setVisibility(View.VISIBLE);

                    mBorder.setVisibility(View.VISIBLE);

                    TextWatcher watcher = new AnotherReasonTextWatcher(getContext(), mRadioGroup, mRejectDrawerButton,
                            mRemoteApplication);
                    if (mAnotherReasons != null) {
                        mAnotherReasons.addTextChangedListener(watcher);
                    }
                }

                RadioGroup.OnCheckedChangeListener listener = new ReasonOnChangedListener(getContext(),
                        mAnotherReasons, mRejectDrawerButton, mRemoteApplication);
                if (mRadioGroup != null) {
                    mRadioGroup.setOnCheckedChangeListener(listener);
                }

                // With no reason inputs configured the reason section is hidden; reject then goes
                // straight to the confirm dialog.
                if ((mIsReasonCodeOptional || mIsReasonCodeMandatory || mIsAnotherReasonOptional || mIsAnotherReasonMandatory) == false) {
                    mRejectionReasons.findViewById(R.id.rejection_reasons).setVisibility(View.INVISIBLE);
                } else {
                    mRejectionReasons.setVisibility(View.VISIBLE);
                }

            }
        } catch (EvnelixException e) {
            e.printStackTrace();
        }
        // By operator precedence this greys the reject button text when settings loaded with a
        // mandatory code and no default, or when the free-text reason is mandatory.
        if (mRemoteApplication != null && (mIsSelectedDefault == false && mIsReasonCodeMandatory == true) || mIsAnotherReasonMandatory == true) {
            mRejectDrawerButton.setTextColor(getResources().getColor(R.color.empty_state_text));
        }
    }

    /**
     * Inflates a divider placed under each reason radio button.
     */
    private View getLineView() {
        View view = getLayoutInflater().inflate(R.layout.radio_bottom_line, null);
        return view;
    }

    /**
     * Error state for when no trip data is available yet.
     */
    public void setNoActualData() {
        String message = getResources().getString(R.string.NO_ACTUAL_DATA);
        setError(message, R.drawable.empty_bookings_approval);
        clearFlags();
    }

    /**
     * Informational empty state for when there is nothing to approve.
     */
    private void setNoBookings() {
        String message = getResources().getString(R.string.approval_trips_empty_state_text);
        setInfo(message, R.drawable.empty_bookings_approval);
        clearFlags();
    }

    /**
     * Rebuilds the cancel item from the drawer's real state each time the menu is prepared, so it
     * doesn't outlive a closed drawer.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        if (mDrawer != null && mDrawer.isOpened()) {
            addCancelButton();
        } else {
            removeCancelButton();
        }

        return result;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // A light trips color gets the dark menu variant, so icons stay visible on the action bar.
        if (ColorUtil.isColorLight(ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS))) {
            getMenuInflater().inflate(R.menu.approve_bookings_menu_dark, menu);
        } else {
            getMenuInflater().inflate(R.menu.approve_bookings_menu, menu);
        }
        // The base class keeps these items; the cancel item's action view is replaced with a
        // custom title view that closes the drawer when clicked.
        this.mItemCancel = menu.findItem(R.id.action_cancel);
        this.mItemUpdate = menu.findItem(R.id.update);
        this.mItemCall = menu.findItem(R.id.call);

        View view = getLayoutInflater().inflate(R.layout.ab_layout, null);
        MenuItemCompat.setActionView(mItemCancel, view);
        TextView titleText = (TextView) MenuItemCompat.getActionView(mItemCancel).findViewById(R.id.title);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), titleText);

        titleText.setText(mItemCancel.getTitle().toString());
        MenuItemCompat.getActionView(mItemCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeSlidingDrawer(mDrawer, false);
            }
        });
        return true;
    }

    /**
     * Refresh reloads trips with false, where onCreate passes true. Refresh reports the item as
     * handled; call opens the contacts screen and keeps the base class's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.update) {
            controller.updateTrips(false);
            result = true;
        } else if (item.getItemId() == R.id.call) {
            openContactsScreen(true, false);
        }

        return result;
    }

    /**
     * Uses the exception's toString when it has no message, so the error screen is never blank.
     */
    protected void showErrorEx(EvnelixException e) {
        if (e.getMessage() == null) {
            setError(e.toString(), R.drawable.empty_bookings_approval);
        } else {
            setError(e.getMessage(), R.drawable.empty_bookings_approval);
        }
    }

    /**
     * On an error screen with a saved body, back returns to the trips instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (isErrorFlag() && mBodyView != null) {
            setBodyView(mBodyView);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The body is saved only when no flag state is showing, so an error view is never saved as the
     * body. It is then cleared when the saved-credential option is on.
     */
    protected void copyBodyView() {
        if (!hasFlag()) {
            mBodyView = getBodyView();
        }

        EvnelixOptions options = EvnelixOptions.retrieve(this);
        if (options.getSaveCredential() != null && options.getSaveCredential()) {
            clearBodyView();
        }
    }

    /**
     * Approval needs no input, so the trip goes straight to the controller.
     */
    public void approve(TripType trip) {
        controller.approveTrip(trip);
    }

    /**
     * Stores the trip first, since both rejectButton and the confirm dialog act on mTrip.
     */
    public void reject(TripType trip) {
        mTrip = trip;
        if (mIsReasonCodeOptional || mIsReasonCodeMandatory || mIsAnotherReasonOptional || mIsAnotherReasonMandatory) {
            mDrawer.animateOpen();
        } else {
            rejectButton();
        }
    }

    /**
     * The result carries only the code of the checked reason, looked up through mMap.
     */
    public RejectTripRequestTypeReasonCode getReason() {
        RejectTripRequestTypeReasonCode reasonCode = new RejectTripRequestTypeReasonCode();

        // With nothing checked, RadioGroup returns -1 and the lookup uses that as the key.
        int id = mRadioGroup.getCheckedRadioButtonId();
        reasonCode.setCode(mMap.get(id));
        return reasonCode;
    }

    /**
     * Returns the free-text reason, or null when the field isn't there.
     */
    public String getAnotherReason() {
        return (mAnotherReasons != null ? mAnotherReasons.getText().toString(): null);

    }

    /**
     * Keeps the date header and the paging indicator in step with the page the user swipes to.
     */
    class OnTripsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            setDatesOnHistoryHeader();
            mTripsPagingLayout.onPageSelected(position);
        }
    }
}
