/*
 * Runs the travel dashboard screen: a navigation drawer, an action bar with approval badges, a
 * list of in-app notifications, and containers that renderer builders fill with the current and
 * next trip segments, currencies, location information, events and weather. Loading goes through a
 * Controller handed to the base class, which branches between a direct login and fetching trips,
 * approvals, expenses and notifications. Loaded data reaches the screen through the public
 * setters, which store it in fields, and the display methods, which read those fields, so a setter
 * must run before its display call. The drawer must be built in onCreate before any count setter
 * runs, and the segment-to-trip map must be set before the segment setters. A separate chain asks
 * once for push notifications, then checks the phone-state permission and registers for push only
 * once it is granted.
 */
package net.minozo.android.evnelixMobile.gui.screen.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.notification.Action;
import net.minozo.android.evnelixMobile.domain.notification.Message;
import net.minozo.android.evnelixMobile.domain.notification.Messages;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.fcm.PushMessaging;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.screen.main.menu.EvnelixMenuItem;
import net.minozo.android.evnelixMobile.gui.screen.main.menu.MenuItemAdapter;
import net.minozo.android.evnelixMobile.gui.screen.main.progress.ProgressBarIndeterminate;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.currentSegment.CurrentSegmentRenderer;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.currentSegment.CurrentSegmentRendererBuilder;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.nextSegment.NextSegmentRenderer;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.nextSegment.NextSegmentRendererBuilder;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.services.CurrenciesWrapper;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.services.ServicesRenderer;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.services.ServicesRendererBuilder;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;
import net.minozo.android.evnelixMobile.log.LogCode;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/**
 * Registered as the popup menu listener in showPopup and as the listener of every
 * InAppNotificationsAdapter it creates, so both kinds of callback arrive on this instance.
 */
@SuppressLint("NewApi")
public final class EvnelixMobileActivity extends BaseEvnelixControllerActivity implements PopupMenu.OnMenuItemClickListener, InAppNotificationsAdapter.InAppNotificationsListener {

    /**
     * Passed to requestPermissions in checkPhoneState and matched in onRequestPermissionsResult;
     * results with any other code go to the superclass.
     */
    protected static final int REQUEST_CODE_ASK_PERMISSION_PHONE_STATE = 1;
    protected ScrollView mContainer;
    protected LinearLayout mContent;
    protected ProgressBarIndeterminate mProgress;
    /**
     * Badge counts shown in the drawer and the action bar; onCreateOptionsMenu only makes a badge
     * visible and fills it when its count is above zero, so zero or a negative value leaves it
     * untouched.
     */
    private int bookingsCount;
    private int approvalCount;
    private int receiptsCount;
    private int expenseApprovalCount;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView mDrawerList;
    /**
     * Looked up with a segment id after every "return" substring has been removed from it, so an
     * outbound segment and its return share one trip entry; setCurrentSegment, setNextSegment and
     * forwardSegment read it.
     */
    private Map<String, TripType> segmentToTripMap;
    private List<CurrenciesResponseTypeCurrency> mCurrencies;
    /**
     * Both remote responses are reached through nested getters, and each display method renders
     * nothing when any link in its chain is null.
     */
    private RemoteApplication mLocationInformation;
    private RemoteApplication mWeatherForLocation;
    private TripTypeSegment mCurrentSegment;
    private TripTypeSegment mNextSegment;
    private TripTypeSegment mNextHotelSegment;
    protected View mNoBookingsView;
    protected FrameLayout mMainContainer;
    protected RecyclerView mNotificationsList;
    /**
     * Shared with every notifications adapter built by refreshNotifications; onNotificationAction
     * changes flags on these objects and persists the whole list.
     */
    protected List<Message> mNotifications = new ArrayList<Message>();;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected InAppNotificationsAdapter mInAppNotificationsAdapter;

    /**
     * Registered in onResume for the local "notifications" action and removed in onPause, so it
     * only fires while the screen is in the foreground; it redraws the drawer items and does
     * nothing if the drawer is not built yet.
     */
    private BroadcastReceiver newNotificationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(mDrawerList!=null && mDrawerList.getAdapter()!=null) {
                mDrawerList.getAdapter().notifyDataSetChanged();
            }
        }
    };
    /**
     * Assigned in an instance initializer, which Java runs only after the super(new Controller())
     * call has finished, so the cast reads back the controller the base class holds.
     */
    final private Controller controller;
    {
        controller = (Controller) getController();
    }

    public EvnelixMobileActivity()
    {
    	super(new Controller());
    }
    
    public Map<String, TripType> getSegmentToTripMap() {
        return segmentToTripMap;
    }

    public void setSegmentToTripMap(Map<String, TripType> segmentToTripMap) {
        this.segmentToTripMap = segmentToTripMap;
    }

    public TripTypeSegment getCurrentSegment() {
        return mCurrentSegment;
    }

    /**
     * Precondition: the segment must be non-null and the map must already hold its stripped id,
     * because the trip id is read for the log entry. Example: id "S7return" becomes "S7" and is
     * looked up as "S7".
     */
    public void setCurrentSegment(TripTypeSegment currentSegment) {
        mCurrentSegment = currentSegment;
        String segmentId = currentSegment.getId().replace("return", "");
        EvnelixMobileApplication.logInfo(LogCode.CURRENT_SEGMENT, currentSegment.getId(), segmentToTripMap.get(segmentId).getId());
    }

    public TripTypeSegment getNextSegment() {
        return mNextSegment;
    }

    /**
     * Same stripping, lookup and preconditions as setCurrentSegment, logged under the next-segment
     * code.
     */
    public void setNextSegment(TripTypeSegment nextSegment) {
        mNextSegment = nextSegment;
        String segmentId = nextSegment.getId().replace("return", "");
        EvnelixMobileApplication.logInfo(LogCode.NEXT_SEGMENT, nextSegment.getId(), segmentToTripMap.get(segmentId).getId());
    }

    public TripTypeSegment getNextHotelSegment() {
        return mNextHotelSegment;
    }

    /**
     * Unlike the other two segment setters, this neither logs nor looks anything up in the map, so
     * it has no precondition on it.
     */
    public void setNextHotelSegment(TripTypeSegment nextHotelSegment) {
        mNextHotelSegment = nextHotelSegment;
    }

    public int getBookingsCount() {
        return bookingsCount;
    }

    @SuppressWarnings("deprecation")
    public void setBookingsCount(int bookingsCount) {
        // Needs initDrawerMenu to have run, since the drawer adapter is refreshed directly;
        // bookings have no action bar badge, so the options menu is not rebuilt.
        this.bookingsCount = bookingsCount;
        mDrawerList.getAdapter().notifyDataSetChanged();
    }

    public int getApprovalCount() {
        return approvalCount;
    }

    @SuppressWarnings("deprecation")
    public void setApprovalCount(int approvalCount) {
        this.approvalCount = approvalCount;
        // Rebuilding the options menu makes onCreateOptionsMenu run again, which is where the
        // approval badge text and visibility are set.
        invalidateOptionsMenu();
        mDrawerList.getAdapter().notifyDataSetChanged();
    }
    
    public int getReceiptsCount() {
        return receiptsCount;
    }

    @SuppressWarnings("deprecation")
    public void setReceiptsCount(int receiptsCount) {
        // Only the drawer shows receipts, so only its adapter is refreshed.
        this.receiptsCount = receiptsCount;
        mDrawerList.getAdapter().notifyDataSetChanged();
    }

    public int getExpenseApprovalCount() {
        return expenseApprovalCount;
    }

    @SuppressWarnings("deprecation")
    public void setExpenseApprovalCount(int expenseApprovalCount) {
        this.expenseApprovalCount = expenseApprovalCount;
        // Same two refreshes as setApprovalCount, for the expense approval badge.
        invalidateOptionsMenu();
        mDrawerList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
         // Order matters: the drawer is built right after the layout so the count setters reached
         // through loadData find an adapter, the notifications list gets its layout manager before
         // an adapter is attached, and the progress bar is added before loading begins.
         super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_new);

        initDrawerMenu();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setActionBarTitle(R.string.dashboard);

        mMainContainer = (FrameLayout) findViewById(R.id.dashboardMainContainer);
        mContainer = (ScrollView) findViewById(R.id.dashboardContainer);
        mContent = (LinearLayout) findViewById(R.id.content_frame);
        mNoBookingsView = findViewById(R.id.dashboard_empty_state_wrap);

        mNotificationsList = (RecyclerView) findViewById(R.id.notifications);
        mLayoutManager = new LinearLayoutManager(this);
        mNotificationsList.setLayoutManager(mLayoutManager);
        refreshNotifications();

        // The notifications list sits inside a ScrollView; turning off its own nested scrolling
        // lets the outer container do the scrolling.
        ViewCompat.setNestedScrollingEnabled(mNotificationsList,false);

        addProgressBar();
        // Android calls onResume right after onCreate, so on a fresh start loadData runs twice:
        // first with isUpdate(), then with false from onResume.
        loadData(EvnelixMobileApplication.isUpdate());
        createPushRequestDialog();

        showCorporateMessageDialog();
    }

    /**
     * A new adapter is built over the same mNotifications list on every call instead of notifying
     * the old one, so any change to the list's contents shows after this runs.
     */
    protected void refreshNotifications() {
        mInAppNotificationsAdapter = new InAppNotificationsAdapter(mNotifications, this);
        mNotificationsList.setAdapter(mInAppNotificationsAdapter);
    }
    
    private void addProgressBar() {
		// Only shown in update mode; the null check keeps a second call from inflating and adding
		// another bar while one is attached.
		if (EvnelixMobileApplication.isUpdate()) {
			LinearLayout container = (LinearLayout) findViewById(R.id.progressContainer);
			if(mProgress == null){
				mProgress = (ProgressBarIndeterminate) getLayoutInflater().inflate(R.layout.progress_bar, null);
				// The bar takes the colour configured for the services setting.
				mProgress.setBackgroundColor(ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES));
				container.addView(mProgress);
			}
		}
	}
	
	private void removeProgressBar(){
		// Removal needs both the held bar and a view with id progressBar inside the container;
		// clearing the field afterwards lets the next add inflate a fresh bar.
		if (EvnelixMobileApplication.isUpdate()) {
			LinearLayout container = (LinearLayout) findViewById(R.id.progressContainer);
			if(mProgress != null && container.findViewById(R.id.progressBar) != null){
				container.removeView(mProgress);
				mProgress = null;
			}	
		}
		
	}
	
	/**
	 * Both directions are no-ops unless the application is in update mode.
	 */
	public void showProgressBar(boolean show){
		if(show){
			addProgressBar();
		} else {
			removeProgressBar();
		}
	}

	private void registerPush() {
		PushMessaging.register(this);
	}

	/**
	 * When there is no user yet in update mode, the stored options are copied onto the current
	 * user and a direct login is made; otherwise trips and approval trips are fetched with the
	 * given flag and system settings are subscribed to. The expense part and the notification load
	 * run in both cases. onCreate passes isUpdate(), onResume passes false and the refresh item
	 * passes true.
	 */
	protected void loadData(boolean shouldUpdate) {
		// login
		if(!controller.isUser() && EvnelixMobileApplication.isUpdate()){
			final User user = EvnelixMobileApplication.getCurrentUser();
			EvnelixOptions options = EvnelixOptions.retrieve(this);
			options.copyToUser(user);

			controller.directLogin(user);
		} else{
			controller.retrieveTrips(shouldUpdate);
			controller.retrieveApprovalTrips(shouldUpdate);
			// systemsettings
			controller.registerToSystemSettings();
		}
		//expense
		if(controller.showExpenseSection()){
			if(controller.isExpenseApprovalUser()){
				controller.loadExpenseStatements();
			}
			if(controller.isExpenseUser()){
				controller.loadExpenseReceiptDependencies();
				// The pending receipt count is read right after loading the receipt dependencies,
				// and setting it refreshes the drawer.
				int pendingReceipt = controller.getPendingReceiptsCount();
				setReceiptsCount(pendingReceipt);
			}
			

		}
		controller.loadInAppNotifications();
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
        // Paired with the unregister in onPause; registering again on every resume keeps exactly
        // one registration per foreground period.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((newNotificationsReceiver), new IntentFilter("notifications"));
        loadData(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the via header is visible, a tap on it is simulated so its own click handler runs
        // before the screen goes to the background.
        if(findViewById(R.id.viaHeader).getVisibility()==View.VISIBLE) {
        	findViewById(R.id.viaHeader).performClick();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver((newNotificationsReceiver));
    }

    /**
     * Drawer entries are chosen once from the controller's role and permission flags at build
     * time; later changes only redraw them through notifyDataSetChanged and never rebuild the
     * list.
     */
    protected void initDrawerMenu() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), mDrawerLayout);
        mDrawerList = (RecyclerView) findViewById(R.id.left_drawer);
        mDrawerList.setHasFixedSize(true);
        mDrawerList.setLayoutManager(new LinearLayoutManager(this));
        mDrawerList.setAdapter(new MenuItemAdapter(EvnelixMenuItem.getMenuItems(controller.isUser(),
                                                                               controller.isApprover(), 
                                                                               controller.isExpenseUser(), 
                                                                               controller.isExpenseApprovalUser(), 
                                                                               controller.canBookHotel(), 
                                                                               controller.canBookTrip(),
                                                                               controller.canOpenMap(),
                                                                               this),
                                                                               this));

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Rebuilding the menu on open and close makes onPrepareOptionsMenu sync the toggle
                // icon with the drawer state.
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    public void openDrawer() {
        // Guarded because the layout may not be set up yet when these are called.
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onBackPressed() {
        // The server logout is attempted before the superclass handles back, which finishes the
        // screen.
        logout();
        super.onBackPressed();
    }

    private void logout() {
        // Logging out is skipped when there is no network or the current user has no active
        // session.
        if (HTTPUtil.isOnline(this) && controller.isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())) {
            controller.logout();
        }
    }

	private void createPushRequestDialog() {
		EvnelixOptions options = EvnelixOptions.retrieve(this);
		// Unless the stored flag is already true, the user is asked once; OK leads to the
		// permission check and Cancel does nothing. The flag is stored in the finally block so the
		// question is not asked again even if showing the dialog throws.
		if (options.getPushInitialRequest() != true) {							
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.PUSH_REQUEST);
			alertDialog.setMessage(R.string.PUSH_REQUEST_QUESTION);
			alertDialog.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							checkPhoneState();
						}
					});
			alertDialog.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// do nothing
						}
					});
			 try {
				alertDialog.show();
			} finally {	
				options.setPushInitialRequest(Boolean.TRUE);
				EvnelixOptions.store(this, options);
			}
		} else if(options.getPushRegistered()!= null && options.getPushRegistered() == true && EvnelixMobileApplication.isUpdate()){
			checkPhoneState();
		}

	}

    @SuppressWarnings("deprecation")
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.dashboard_menu, menu);
        // Both action items use custom FrameLayout action views, so their clicks are wired here
        // rather than arriving in onOptionsItemSelected.
        FrameLayout approval = (FrameLayout) menu.findItem(R.id.action_approvals).getActionView();
        FrameLayout expenseApproval = (FrameLayout) menu.findItem(R.id.action_expense_approvals).getActionView();
        approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the approval screen goes through the application's message dispatch with
                // the SHOW_APPROVAL_TRIPS_SCREEN type instead of starting an activity directly.
                net.minozo.android.evnelixMobile.framework.message.Message message = new net.minozo.android.evnelixMobile.framework.message.Message(UserMessageType.SHOW_APPROVAL_TRIPS_SCREEN, getContext(), null);
                EvnelixMobileApplication.sendMessage(message);
            }
        });
        expenseApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                net.minozo.android.evnelixMobile.framework.message.Message message = new net.minozo.android.evnelixMobile.framework.message.Message(UserMessageType.SHOW_EXPENSE_APPROVAL_SCREEN, getContext(), null);
                EvnelixMobileApplication.sendMessage(message);
            }
        });
        TextView badgeApproval = (TextView) approval.findViewById(R.id.approval_badge);
        TextView badgeExpenseApproval = (TextView) expenseApproval.findViewById(R.id.expense_approval_badge);
        if (getApprovalCount() > 0) {
            badgeApproval.setVisibility(View.VISIBLE);
            badgeApproval.setText(String.valueOf(getApprovalCount()));
        }
        if (getExpenseApprovalCount() > 0) {
        	badgeExpenseApproval.setVisibility(View.VISIBLE);
            badgeExpenseApproval.setText(String.valueOf(getExpenseApprovalCount()));
        }
        // The items are inflated for everyone and hidden afterwards for users without the matching
        // approval role.
        if (!controller.isApprover()) {
            menu.findItem(R.id.action_approvals).setVisible(false);
        }
        if (!controller.isExpenseApprovalUser()){
        	menu.findItem(R.id.action_expense_approvals).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the drawer toggle icon in step with the drawer after every menu rebuild.
        mDrawerToggle.syncState();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The drawer toggle gets the first chance and returns true for the home button, so that
        // tap opens or closes the drawer. Every other item, refresh included, returns the
        // superclass result.
        if (!mDrawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
            case R.id.refresh:{
                // A manual refresh forces fresh data by passing true.
                this.loadData(true);
                break;
            }
            default:
            }
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the restored state is applied sets the toggle icon for a drawer that was
        // open before recreation.
        mDrawerToggle.syncState();
    }

    public void setCurrencies(List<CurrenciesResponseTypeCurrency> currencies) {
        mCurrencies = currencies;
    }

    public List<CurrenciesResponseTypeCurrency> getCurrencies() {
        return mCurrencies;
    }

    public RemoteApplication getLocationInformation() {
        return mLocationInformation;
    }

    public void setLocationInformation(RemoteApplication mLocationInformation) {
        this.mLocationInformation = mLocationInformation;
    }

    public RemoteApplication getWeatherForLocation() {
        return mWeatherForLocation;
    }

    public void setWeatherForLocation(RemoteApplication mWeatherForLocation) {
        this.mWeatherForLocation = mWeatherForLocation;
    }

    /**
     * Two cases render into the currency container. With a full location chain, the wrapper gets
     * the currencies, that location and the current segment; with no location information at all
     * but a current segment, the location is null. If location information exists but its nested
     * location is null, neither branch renders.
     */
    public void displayCurrencies() {
    	if ((getCurrencies() != null) && (getLocationInformation() != null)
	            && (getLocationInformation().getResponse() != null) && (getLocationInformation().getResponse().getLocationInformation() != null)
	            && (getLocationInformation().getResponse().getLocationInformation().getLocation() != null)) {
	        ServicesRendererBuilder builder = new ServicesRendererBuilder(this, new CurrenciesWrapper(getCurrencies(), getLocationInformation().getResponse().getLocationInformation().getLocation(), getCurrentSegment()));
            ServicesRenderer renderer = builder.build(findViewById(R.id.currencyContainer));
            // The builder can return null, for example when it finds nothing to show, so render is
            // only called on a real renderer.
            if(renderer != null){
            	renderer.render();
            }
        }
        if ((getCurrencies() != null) && (getLocationInformation() == null) && (getCurrentSegment() != null)) {
            ServicesRendererBuilder builder = new ServicesRendererBuilder(this, new CurrenciesWrapper(getCurrencies(), null, getCurrentSegment()));
            ServicesRenderer renderer = builder.build(findViewById(R.id.currencyContainer));
            if(renderer != null){
            	renderer.render();
            }
        }
    }
    
    public void hideCurrencies(){
        // Only hides; the display methods here never set the container back to visible.
        findViewById(R.id.currencyContainer).setVisibility(View.GONE);
    }
    
    public void displayLocationInformation(){
    	if ((getLocationInformation() != null) && (getLocationInformation().getResponse() != null)
    			&& (getLocationInformation().getResponse().getLocationInformation() != null)
    			&& (getLocationInformation().getResponse().getLocationInformation().getMessage() != null)) {
	        // Renders the message part of the location response into the info container.
	        ServicesRendererBuilder builder = new ServicesRendererBuilder(this, getLocationInformation().getResponse().getLocationInformation().getMessage());
            ServicesRenderer renderer = builder.build(findViewById(R.id.infoContainer));
            if(renderer != null){
            	renderer.render();
            }
	    }
	}
    
    public void hideLocationInformation(){
        findViewById(R.id.infoContainer).setVisibility(View.GONE);
    }
    
    public void displayEvents(){
    	if ((getLocationInformation() != null) && (getLocationInformation().getResponse() != null) 
    			&& (getLocationInformation().getResponse().getLocationInformation() != null)
    			&& (getLocationInformation().getResponse().getLocationInformation().getEvents() != null)) {
	        // Same null chain as displayLocationInformation, ending at the events list and
	        // rendering into the events container.
	        ServicesRendererBuilder builder = new ServicesRendererBuilder(this, getLocationInformation().getResponse().getLocationInformation().getEvents());
            ServicesRenderer renderer = builder.build(findViewById(R.id.eventsContainer));
            if(renderer != null){
            	renderer.render();
            }
	    }
	}
    
    public void hideEvents(){
        findViewById(R.id.eventsContainer).setVisibility(View.GONE);
    }
    
    public void displayWeather(){
    	if (getWeatherForLocation() != null && getWeatherForLocation().getResponse() != null 
    			&& getWeatherForLocation().getResponse().getWeatherForecast() != null) {
	        // Weather uses its own response field, so it can render whether or not location
	        // information is present.
	        ServicesRendererBuilder builder = new ServicesRendererBuilder(this, getWeatherForLocation().getResponse().getWeatherForecast());
            ServicesRenderer renderer = builder.build(findViewById(R.id.weatherContainer));
            if(renderer != null){
            	renderer.render();
            }
	    }
	}
    
    public void hideWeather(){
        findViewById(R.id.weatherContainer).setVisibility(View.GONE);
    }

    protected void hideNextSegment(){
        // All four segment-type containers are hidden together, whichever type was shown.
        findViewById(R.id.nextSegmentAirContainer).setVisibility(View.GONE);
        findViewById(R.id.nextSegmentCarContainer).setVisibility(View.GONE);
        findViewById(R.id.nextSegmentHotelContainer).setVisibility(View.GONE);
        findViewById(R.id.nextSegmentRailContainer).setVisibility(View.GONE);
    }

    protected void displayNextSegmentNew() {
        // The builder gets the next segment, the next hotel segment, the trip map and the content
        // frame, and its build call picks the renderer; a null result renders nothing.
        NextSegmentRendererBuilder builder = new NextSegmentRendererBuilder(this, getNextSegment(), getNextHotelSegment(), getSegmentToTripMap(), (findViewById(R.id.content_frame)));
        NextSegmentRenderer renderer = builder.build();
        if(renderer != null){
            renderer.render();
        }
    }

    protected void displayCurrentSegmentNew() {
        // Same as displayNextSegmentNew, but starting from the current segment.
        CurrentSegmentRendererBuilder builder = new CurrentSegmentRendererBuilder(this, getCurrentSegment(), getNextHotelSegment(), getSegmentToTripMap(), (findViewById(R.id.content_frame)));
        CurrentSegmentRenderer renderer = builder.build();
        if(renderer != null){
            renderer.render();
        }
    }

    public void displayLocationName(TripTypeSegment segment){
        // Renders the given segment's location name into the services container; the builder
        // overload is chosen by the argument type.
        ServicesRendererBuilder builder = new ServicesRendererBuilder(this, segment);
        ServicesRenderer renderer = builder.build(findViewById(R.id.servicesContainer));
        if(renderer != null){
        	renderer.render();
        }
    }
    
    public void showPopup(View v) {
        // The popup reports clicks back to onMenuItemClick on this activity.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.contextual_menu, popup.getMenu());
        popup.show();
    }

	public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
        case R.id.item_forward:{
            // Always forwards the current segment, whichever view opened the popup.
            forwardSegment(getCurrentSegment());
            handled = true;
            break;
        }
        default:
        }
		return handled;
	}

	/**
	 * forwards current segment to an email address. inits an intents, picks the right email information.
	 * @param segment - the segment we have to forward.
	 */
	private void forwardSegment(TripTypeSegment segment) {
		// A null segment does nothing. The trip is found with the same "return"-stripped id as the
		// segment setters, the subject is built from the traveler and the body from the segment
		// details, and a chooser lets the user pick the mail app.
		if(segment != null){
			String segmentId = segment.getId().replace("return", "");
			TripTypeTraveler traveler = TripsUtil.getTraveler(segment, getSegmentToTripMap().get(segmentId));
			Sentence message = new Sentence();
			message.addWord(TripsUtil.getEmailBySegment(segment, getSegmentToTripMap().get(segmentId), getContext()));
			Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
			mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, TripsUtil.getEmailTitle(traveler, getContext()));
			mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.toString());
			mailIntent.setType("plain/text");
			startActivityForResult(Intent.createChooser(mailIntent, getString(R.string.choose_email)),10);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSION_PHONE_STATE:
			// results are empty when the request was interrupted
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				registerPush();
			}else{
				Toast.makeText(this, "Phone State Denied", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			// Request codes this screen did not issue are passed on to the superclass.
			super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		}
	} 

	public void checkPhoneState(){
		// With the permission already granted, push is registered at once; otherwise the system
		// dialog is shown and the answer arrives in onRequestPermissionsResult.
		int hasCallPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		if (hasCallPermission == PackageManager.PERMISSION_GRANTED) {
			registerPush();
			return;
		}
		ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.READ_PHONE_STATE},REQUEST_CODE_ASK_PERMISSION_PHONE_STATE);
	}

	/**
	 * Static and built through newInstance with an arguments Bundle, because Android recreates
	 * fragments with the no-argument constructor and restores only their arguments.
	 */
	public static class CorporateMessageFragment extends DialogFragment {
		private static final String ARG_NAME = "corporateMessage";
		String mCorporateMessage;

		static CorporateMessageFragment newInstance(String corporateMessage) {
			CorporateMessageFragment fragment = new CorporateMessageFragment();

			Bundle args = new Bundle();
			args.putString(ARG_NAME, corporateMessage);
			fragment.setArguments(args);
			
			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Read in onCreate from the arguments, so the text is also present after the fragment
			// is recreated.
			mCorporateMessage = getArguments().getString(ARG_NAME);

			setStyle(DialogFragment.STYLE_NORMAL, R.style.evnelixDashBoardTheme);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dashboard_corporate_message_fragment, container, false);
			v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CorporateMessageFragment.this.dismiss();
				}
			});

			TextView corporateMessage = (TextView) v.findViewById(R.id.corporateMessage);
			// fromHtml turns the markup into styled text and toString drops the styling; any
			// U+FFFC object replacement characters left for embedded objects such as images become
			// spaces.
			String htmlText = Html.fromHtml(mCorporateMessage).toString().replace('\uFFFC', ' ');
			corporateMessage.setText(htmlText);
			// The custom typeface is applied to the whole inflated dialog view.
			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()),(ViewGroup)v);

			return v;
		}

	}

	public void showCorporateMessageDialog() {
		// The application-wide flag is cleared before anything else, so the message is shown at
		// most once per time the flag is set, even if no message is stored.
		if (EvnelixMobileApplication.getShowCorporateMessage()){
			EvnelixMobileApplication.setShowCorporateMessage(false);
				
			EvnelixOptions options = EvnelixOptions.retrieve(this);
	
			if (options.getCorporateMessage() != null){
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// Putting the transaction on the back stack lets a back press dismiss the dialog
				// instead of reaching onBackPressed, which would log out.
				ft.addToBackStack(null);
				CorporateMessageFragment.newInstance(options.getCorporateMessage()).show(ft, "corporateMessage");
			}
		}
	}

	@Override
    public void onNotificationAction(Action action,  Message message) {
        // A failure to open the link, such as no app handling it, is caught and printed, so the
        // action is still marked and saved.
        if (action.getUrl() != null) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(action.getUrl()));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every stored notification with the same id is marked, so duplicates of one message are
        // marked together.
        for(Message notification : mNotifications){
            if (notification.getId().equals(message.getId())) {
                notification.setActionTaken(true);
            }
        }
        // adding action Taken Info;
        InAppNotificationsUtil.saveMessages(this,new Messages(this.mNotifications));
        this.refreshNotifications();
        // The empty state is shown only when there are no active notifications left and the trip
        // map is missing or has no entries.
        if(!controller.hasActiveNotifications() && (segmentToTripMap == null || segmentToTripMap.size() < 1)) {
            controller.showEmptyState();
        }

    }
}
