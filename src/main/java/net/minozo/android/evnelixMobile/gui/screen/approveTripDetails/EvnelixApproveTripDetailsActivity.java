/*
 * Shows one trip awaiting the current user's decision, with approve and reject actions and a
 * sliding drawer that collects rejection reasons. onCreate inflates the layout and wires the
 * drawer; if the intent carries a whole trip the screen is built at once by initTripScreen, while
 * a bare trip id asks the controller to refresh the approval list or to log in first.
 * initTripScreen derives the approve/reject flags from the trip, wires the buttons and reads the
 * server system settings to decide whether a reason code and a free-text reason are hidden,
 * optional or mandatory. Those presentation flags, the radio-id-to-code map and the text field are
 * shared state that rejectDrawerButton reads when validating, and that getReason and
 * getAnotherReason expose for the rejection.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RejectTripRequestTypeReasonCode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeRejectionReasonCode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeStatus;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.base.view.PinnedSectionListView;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.screen.AnotherReasonTextWatcher;
import net.minozo.android.evnelixMobile.gui.screen.ReasonOnChangedListener;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public final class EvnelixApproveTripDetailsActivity extends BaseEvnelixControllerActivity {
    /**
     * Maps server reason codes to local string resources; a code missing here is shown with the
     * text sent by the server instead.
     */
    private static Map<String, Integer> translationMap = new HashMap<>();
    private PinnedSectionListView mViewPager;
    private Button mRejectButton;
    private Button mApproveButton;
    private Button mRejectDrawerButton;
    private LinearLayout mRejectDrawerButtonLinearLayout;
    protected String mTripId;
    protected TripType mTrip;
    private SlidingDrawer mDrawer;
    /**
     * Set only by constructRejectionView: true when the server marks the free-text reason HIDDEN.
     */
    private boolean mIsDisabledRejectionReason = false;
    private boolean mIsDisabledRejectionReasonCode = false;
    private RadioGroup mRadioGroup = null;
    private EditText mAnotherReasons = null;
    private RemoteApplication mRemoteApplication = null;
    /**
     * The four approval flags below are recomputed from mTrip on every initTripScreen call.
     */
    boolean mIsCanReject;
    boolean mIsNotApprovedStatus;
    boolean mIsPreapprovedStatus;
    boolean mIsCanApprove;
    /**
     * Radio button view id to reason code, rebuilt by constructRejectionView and read by
     * getReason.
     */
    Map<Integer, String> mMap;
    private View mBorder;
    private View mRejectionReasons;
    /**
     * The four presentation flags stay false unless the server settings are read and carry an
     * approval system; with all of them false, rejection needs no reason.
     */
    private boolean mIsReasonCodeMandatory = false;
    private boolean mIsReasonCodeOptional = false;
    private boolean mIsAnotherReasonMandatory = false;
    private boolean mIsAnotherReasonOptional = false;
    /**
     * True once a reason code with a default was pre-checked; it relaxes the mandatory-code check
     * in rejectDrawerButton.
     */
    private boolean mIsSelectedDefault = false;
    static {
        // The static block fills translationMap once, when the class loads.
        translationMap.put("PRD_TCOA", R.string.PRD_TCOA);
        translationMap.put("PRD_TDSR", R.string.PRD_TDSR);
        translationMap.put("PRD_TNCP", R.string.PRD_TNCP);
        translationMap.put("PRD_TNNA", R.string.PRD_TNNA);
        translationMap.put("PRD_TEXP", R.string.PRD_TEXP);
    }
    /**
     * The same controller instance given to the base class, kept with its concrete type so its
     * approve, reject, login and refresh calls need no cast.
     */
    private final Controller controller;

    public EvnelixApproveTripDetailsActivity() {
        super (new Controller());
        controller = (Controller) getController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int tripsColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS);
        setActionbarColors(tripsColor);
        // The cancel action appears only while the rejection drawer is open, so it starts hidden
        // here.
        showCancelButton = false;

        final View v = getLayoutInflater().inflate(R.layout.approve_trip_detail, null);
        initViews(v);

        setBodyView(v);
        constructDrawer();


        // Only TripType and String payloads are handled; any other payload leaves the screen
        // uninitialised.
        Serializable serializable = getBundleSerializable();
        if (serializable instanceof TripType) {
            mTrip = (TripType) serializable;
            initTripScreen();
        }

        if (serializable instanceof String) {
            mTripId =(String) serializable;
            // With an id only, the trip is not built here; no trip screen is shown until a later
            // call to initTripScreen with mTrip set.
            if(controller.isUserLoggedIn(EvnelixMobileApplication.getCurrentUser()))
            controller.updateTripsForApproval();
            else
                controller.login(false);

        }
    }

    protected void initViews(View v) {
        mViewPager = (PinnedSectionListView) v.findViewById(R.id.pager);
        mDrawer = (SlidingDrawer) v.findViewById(R.id.sliding_drawer);
        mApproveButton = (Button) v.findViewById(R.id.approve_button);
        mRejectButton = (Button) v.findViewById(R.id.reject_button);
        mRejectDrawerButton = (Button) v.findViewById(R.id.reject_drawer_button);
        mRejectDrawerButtonLinearLayout = (LinearLayout) v.findViewById(R.id.reject_drawer_button_ll);
        mRadioGroup =  (RadioGroup) v.findViewById(R.id.radio_group);
        mAnotherReasons =  (EditText) v.findViewById(R.id.another_reason);
        mBorder = v.findViewById(R.id.another_reason_border_line);
        mRejectionReasons = v.findViewById(R.id.rejection_reasons);
    }

    protected void initTripScreen() {
        // Every flag below treats a null trip, a null approval or a null Boolean as false.
        restoreBodyView();
        mIsCanApprove = mTrip != null && mTrip.getApproval() != null &&  mTrip.getApproval().getCanBeApproved() != null &&   mTrip.getApproval().getCanBeApproved();
        mIsCanReject = mTrip != null && mTrip.getApproval() != null &&  mTrip.getApproval().getCanBeRejected() != null &&   mTrip.getApproval().getCanBeRejected();
        mIsNotApprovedStatus = mTrip != null && mTrip.getApproval() != null &&  TripTypeStatus.NOTAPPROVED.equals(mTrip.getApproval().getStatus());
        mIsPreapprovedStatus = mTrip != null && mTrip.getApproval() != null &&  TripTypeStatus.PREAPPROVED.equals(mTrip.getApproval().getStatus());
        constructTitleView(mTrip);
        mViewPager.setAdapter(new ApprovalDetailsAdapter(this));
        // Must follow the flag computation above, because the reject button is hidden or wired
        // based on mIsCanReject and the status flags.
        addApproveButtonOnClickListener();
        addRejectButtonOnClickListener();
        addRejectDrawerButtonOnClickListener();
        addRejectDrawerButtonLinearLayoutOnClickListener();
        // Runs last; it fills the drawer and sets the flags that the click handlers read at click
        // time, not when they were attached.
        constructRejectionView();
    }
    @SuppressLint("NewApi")
    private void constructDrawer() {
        // Both listeners keep the action-bar cancel button in step with the drawer;
        // onPrepareOptionsMenu does the same whenever the menu is redrawn.
        mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                removeCancelButton();
            }
        });
        mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Before Honeycomb the support library invalidates the menu; either path makes
                // onPrepareOptionsMenu run again.
                if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.HONEYCOMB) {
                    supportInvalidateOptionsMenu();
                } else {
                    invalidateOptionsMenu();
                }
                addCancelButton();
            }
        });

    }
    private void addRejectDrawerButtonOnClickListener() {
        mRejectDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectDrawerButton();
            }
        });
    }

    private void addRejectDrawerButtonLinearLayoutOnClickListener() {
        mRejectDrawerButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectDrawerButton();
            }
        });
    }



    /**
     * Validates the rejection reasons and, if they pass, asks for confirmation before rejecting;
     * both the drawer button and its surrounding layout call this.
     */
    private void rejectDrawerButton() {
        // Blocks when the code is mandatory, no radio button is checked and either no default was
        // preset or the free text is also mandatory, or when the free text is mandatory and empty.
        // For example, code MANDATORY with no default, nothing checked and free text OPTIONAL
        // blocks with the code message.
        if (((mIsReasonCodeOptional ||  mIsReasonCodeMandatory)  && (mRadioGroup.getCheckedRadioButtonId() == -1 && (mIsReasonCodeMandatory) && (!mIsSelectedDefault && !(mRemoteApplication == null && (mIsReasonCodeMandatory)) || (mIsAnotherReasonMandatory)))) || ((mIsAnotherReasonOptional ||  mIsAnotherReasonMandatory)  && (mIsAnotherReasonMandatory) && mAnotherReasons.getText().toString().equals("") && (!mIsSelectedDefault && !(mRemoteApplication == null && (mIsReasonCodeMandatory)) || (mIsAnotherReasonMandatory)))) {

            // Re-tests the first clause so the code message takes priority when both reasons are
            // missing.
            if ((mIsReasonCodeOptional ||  mIsReasonCodeMandatory) && (mRadioGroup.getCheckedRadioButtonId() == -1 && (mIsReasonCodeMandatory)  && (!mIsSelectedDefault && !(mRemoteApplication == null && (mIsReasonCodeMandatory)) || (mIsAnotherReasonMandatory)))) {
                showToast(getString(R.string.rejection_reasons));
            } else if ((mIsAnotherReasonOptional ||  mIsAnotherReasonMandatory)  && (mIsAnotherReasonMandatory)  && (mAnotherReasons.getText().toString().equals("") && (!mIsSelectedDefault && !(mRemoteApplication == null && (mIsReasonCodeMandatory)) || (mIsAnotherReasonMandatory)))) {
                showToast(getString(R.string.enter_rejection_reasons));
            }
        }else {

            // Builds the confirmation text; it gets a total-amount line only when priced
            // reservations sum above zero.
            Sentence sentence = new Sentence();
            if (mTrip.getReservations() != null && mTrip.getReservations().length > 0) {
                double amount = 0;
                String currencyCode = null;
                for (TripTypeReservation reservation : mTrip.getReservations()) {

                    // Reservations lacking a price, amount or currency add nothing; the currency
                    // shown is that of the last priced reservation. For example 100.0 and 50.5 in
                    // one currency give 150.5 with that currency.
                    if (reservation.getTotalPrice() != null && reservation.getTotalPrice().getAmount() != null && reservation.getTotalPrice().getCurrency() != null) {
                        amount += reservation.getTotalPrice().getAmount();
                        currencyCode = reservation.getTotalPrice().getCurrency();
                    }
                }
                if (amount > 0) {
                    sentence.addNewLineWord(getString(R.string.trip_total_amount));
                    sentence.addWord(StringUtil.formatCurrency(amount));
                    sentence.addWord(currencyCode);
                }
            }
            // Confirming closes the drawer and starts the rejection through rejectTrip.
            showMessageOKCancelWithTitle(getString(R.string.REJECT), sentence.toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rejectTrip();
                }
            });
        }
    }

    private void addRejectButtonOnClickListener() {
        // Rejecting is offered only when the server allows it and the trip is NOTAPPROVED or
        // PREAPPROVED; otherwise the button is removed from the layout.
        if (mIsCanReject && (mIsNotApprovedStatus || mIsPreapprovedStatus)) {
            mRejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = EvnelixMobileApplication.getCurrentUser();
                    if (HTTPUtil.isOnline(getActivity())) {
                        // A user who is not logged in gets no reaction from this tap.
                        if (getController().isUserLoggedIn(user)) {
                            // When both the code and the free text are HIDDEN there is nothing to
                            // collect, so the drawer is skipped and the confirmation shows at
                            // once.
                            if (mIsDisabledRejectionReason && mIsDisabledRejectionReasonCode) {
                                rejectDrawerButton();
                            } else {
                                mDrawer.animateOpen();
                            }
                        }
                    } else {
                        showSnackBarMessage(getString(R.string.no_internet_connection), null);
                    }
                }
            });
        } else {
            mRejectButton.setVisibility(View.GONE);
        }
    }

    /**
     * The approve button is always wired; it needs a network connection and a logged-in user, then
     * confirms with the trip total before approving.
     */
    private void addApproveButtonOnClickListener() {
        mApproveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = EvnelixMobileApplication.getCurrentUser();
                if (HTTPUtil.isOnline(getActivity())) {
                    if (getController().isUserLoggedIn(user)) {
                        showMessageOKCancelWithTitle(getString(R.string.APPROVE), TripsUtil.getTripTotalAmount(getContext(),mTrip), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                approveTrip();
                            }
                        });
                    }
                } else {
                    showSnackBarMessage(getString(R.string.no_internet_connection), null);
                }

            }
        });
    }
    @SuppressLint("UseSparseArrays")
    private void constructRejectionView() {
        // A fresh map per call; radio buttons are added to the group, which is not cleared here.
        mMap = new HashMap<>();
        SystemSettings systemSettings = new SystemSettings(this, null);
        try {
            // A failure reading the settings is caught below and leaves every presentation flag
            // false.
            mRemoteApplication = systemSettings.getRemoteApplication();
            // These four lookups run only after the null/ifResponse/ifSystemSettings checks below
            // pass. Otherwise all four flags stay false.
        if (mRemoteApplication != null && mRemoteApplication.ifResponse() && mRemoteApplication.getResponse().ifSystemSettings() && mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem() !=null) {
            // Code and free text each take one of MANDATORY, OPTIONAL or HIDDEN; a presentation
            // that is none of these leaves the pair of flags for that field false.
            mIsReasonCodeMandatory = mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonCodePresentation() == FieldPresentation.MANDATORY;
            mIsReasonCodeOptional = mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonCodePresentation() == FieldPresentation.OPTIONAL;
            mIsAnotherReasonMandatory = mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonPresentation() == FieldPresentation.MANDATORY;
            mIsAnotherReasonOptional = mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonPresentation() == FieldPresentation.OPTIONAL;
            mIsDisabledRejectionReason = mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonPresentation() == FieldPresentation.HIDDEN;
            mIsDisabledRejectionReasonCode = mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonCodePresentation() == FieldPresentation.HIDDEN;

            if (mIsReasonCodeOptional ||  mIsReasonCodeMandatory) {
                SystemSettingsResponseTypeRejectionReasonCode[] rejectionReasonCodes = mRemoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonCodes();
                for (int i = 0; i < rejectionReasonCodes.length; i++) {
                    // One radio button per server reason code, labelled from translationMap if the
                    // code is known.
                    RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.rejection_radio_button, null);
                    if (translationMap.containsKey(rejectionReasonCodes[i].getCode())) {
                        rb.setText(getResources().getString(translationMap.get(rejectionReasonCodes[i].getCode())));
                    } else {
                        rb.setText(rejectionReasonCodes[i].getString());
                    }
                    mRadioGroup.addView(rb);
                    // A separator view follows each button inside the group.
                    View line = getLineView();
                    mRadioGroup.addView(line);
                    // Keyed by the inflated button's view id so getReason can turn the checked id
                    // back into a code.
                    mMap.put(rb.getId(), rejectionReasonCodes[i].getCode());
                    // Any code with a default is checked; with several, the group keeps only the
                    // last one checked.
                    if (rejectionReasonCodes[i].getDefault() != null) {
                        mRadioGroup.check(rb.getId());
                        mIsSelectedDefault = true;
                    }
                }
            }

            // The free-text field is made visible only when the free text is OPTIONAL or
            // MANDATORY; it shows three lines and grows to fifty.
            if (mIsAnotherReasonOptional ||  mIsAnotherReasonMandatory) {
                mAnotherReasons.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                mAnotherReasons.setVerticalFadingEdgeEnabled(true);
                mAnotherReasons.setVerticalScrollBarEnabled(true);
                mAnotherReasons.setLines(3);
                mAnotherReasons.setMaxLines(50);
                mAnotherReasons.setHint(R.string.ANOTHER_REASON);
                mAnotherReasons.setVisibility(View.VISIBLE);
                mBorder.setVisibility(View.VISIBLE);
                // The watcher gets the radio group, drawer button and settings so edits to the
                // text can be related to the selected code.
                TextWatcher afterTextChangedListener = new AnotherReasonTextWatcher(getContext(),mRadioGroup,mRejectDrawerButton,mRemoteApplication);
                if (mAnotherReasons != null) {
                    mAnotherReasons.addTextChangedListener(afterTextChangedListener);
                }
            }

            // Attached even when no reason codes were added, with the text field, drawer button
            // and settings passed in.
            RadioGroup.OnCheckedChangeListener radioCheckListener = new ReasonOnChangedListener(getContext(),mAnotherReasons,mRejectDrawerButton,mRemoteApplication);
            if (mRadioGroup != null) {
                mRadioGroup.setOnCheckedChangeListener(radioCheckListener);
            }

          // With neither field shown the header is made INVISIBLE, which keeps its space;
          // otherwise the reasons section is shown.
          if (!(mIsReasonCodeOptional ||  mIsReasonCodeMandatory) && !(mIsAnotherReasonOptional ||  mIsAnotherReasonMandatory) ){
              View mRejectionReasonsHeaderLine = mRejectionReasons.findViewById(R.id.rejection_reasons);
              mRejectionReasonsHeaderLine.setVisibility(View.INVISIBLE);
          }else {
              mRejectionReasons.setVisibility(View.VISIBLE);
          }
        }

        } catch (EvnelixException e) {
            // The error is only printed; the screen continues with every flag still false.
            e.printStackTrace();
        }
        // Greys the drawer button text at the start: either the code is mandatory with settings
        // loaded and no default checked, or the free text is mandatory, since it is still empty.
        if (! (mRemoteApplication == null) && !(mIsSelectedDefault) && mIsReasonCodeMandatory  || mIsAnotherReasonMandatory) {
            mRejectDrawerButton.setTextColor(getResources().getColor(R.color.empty_state_text));
        }
    }

    /**
     * Titles the action bar with the trip name, falling back to the trip id and then to the first
     * segment's booking code; for example a trip with no name and no id but a first segment with a
     * booking code is titled with that code.
     */
    private void constructTitleView(TripType trip) {
        String name;
        if (trip.getName() == null)
            name=trip.getId();
        else
            name=trip.getName();
        if (name == null && trip.getSegments() != null && trip.getSegments().length > 0 && trip.getSegments()[0].getBookingCode() != null)
            name= trip.getSegments()[0].getBookingCode();
        enableHomeAsUp();
        setActionBarTitle(name, ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called again after each drawer open through the menu invalidation in constructDrawer.
        if (mDrawer.isOpened()) {
            addCancelButton();
        } else {
            removeCancelButton();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // A light trips colour gets the dark menu variant so the icons stay visible.
        if  (ColorUtil.isColorLight(ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS)))
            getMenuInflater().inflate(R.menu.approve_details_menu_dark, menu);
        else
            getMenuInflater().inflate(R.menu.approve_details_menu, menu);
        mItemCancel = menu.findItem(R.id.action_cancel);
        mItemCall = menu.findItem(R.id.call);
        View view = getLayoutInflater().inflate(R.layout.ab_layout, null);
        // The cancel item uses a custom view that shows its own title in the app typeface; tapping
        // it closes the drawer.
        MenuItemCompat.setActionView(mItemCancel, view);
        TextView tab = (TextView) MenuItemCompat.getActionView(mItemCancel).findViewById(R.id.title);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), tab);
        tab.setText(mItemCancel.getTitle().toString());
        MenuItemCompat.getActionView(mItemCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSlidingDrawer(mDrawer, false);
            }
        });
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);
        // The call item opens the contacts screen; any other item is left to the base class, whose
        // result is returned either way.
        if (item.getItemId() == R.id.call) {
            openContactsScreen(true, false);
            return result;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is closed.
        if(mDrawer != null && mDrawer.isOpened()) {
            closeSlidingDrawer(mDrawer, false);
            removeCancelButton();
        } else {
            super.onBackPressed();
        }
    }

    public void approveTrip(){
        controller.approveTrip();
    }

    public void rejectTrip(){
        // The drawer is closed before the controller starts the rejection.
        closeSlidingDrawer(mDrawer, false);
        ((Controller)getController()).rejectTrip();
    }

    public RejectTripRequestTypeReasonCode getReason(){
       RejectTripRequestTypeReasonCode reasonCode  = new RejectTripRequestTypeReasonCode();
        // With nothing checked the id is -1, which has no entry in mMap, so the code is set to
        // null.
        int radioButtonID = mRadioGroup.getCheckedRadioButtonId();
        reasonCode.setCode(mMap.get(radioButtonID));
        return reasonCode;
    }

    public String getAnotherReason(){
        // Returns the typed text, an empty string if nothing was typed, or null if the layout has
        // no such field.
        return (mAnotherReasons != null)? mAnotherReasons.getText().toString():null;
    }

    public final TripType getTrip() {
        return mTrip;
    }
    private View getLineView(){
        View v = getLayoutInflater().inflate(R.layout.radio_bottom_line, null);
        return v;
    }
}
