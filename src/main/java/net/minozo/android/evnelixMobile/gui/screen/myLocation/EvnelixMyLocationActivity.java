/*
 * Runs a map screen that switches fragments in fixed containers: the map in mapPanel, the route
 * editor in topPanel, location lists in bottomPanel, and events, navigation or timetable details
 * in infoPanel. Panels are created once and then shown or hidden by tag. The toolbar's visible
 * items are worked out from three flags each time replaceMenuIcons runs. The device position comes
 * from the fused location API, which is set up only after location permission is confirmed. Route
 * endpoints are stored in locationFrom and locationTo, and the last destinations are kept in a
 * small persisted recent list. Corporate points of interest are drawn only after their marker
 * icons have finished downloading.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.siemens.simobility.PublicTransport;
import com.siemens.simobility.PublicTransportTimetables;
import com.siemens.simobility.publictransport.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.GoogleGeocoding;
import net.minozo.android.evnelixMobile.domain.message.LocationScreenBean;
import net.minozo.android.evnelixMobile.domain.myLocation.MyLocationBean;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AddressType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypeIcon;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypePointOfInterest;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.geocoding.GoogleGeocodingCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.GoogleRouteResponceCoordinates;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments.EventsDetailsFragment;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments.MapFragment;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments.NavigationDetailsFragment;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments.RouteListFragment;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments.RoutePanelFragment;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments.TimeTableFragment;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.utils.SiMobilityUtils;

/**
 * Receives callbacks from the Play services client, from the location listener, from the route
 * panel, list and map fragments, and from the route popup menu, and turns each into fragment or
 * menu changes.
 */
public class EvnelixMyLocationActivity extends BaseEvnelixControllerActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, RoutePanelFragment.OnPanelChangeListener,
		RouteListFragment.OnLocationSelectedListener, MapFragment.OnMapActionListener, PopupMenu.OnMenuItemClickListener {
	/**
	 * The four placeholders are filled in this order: start latitude, start longitude, end
	 * latitude, end longitude. Each is a double turned to text with String.valueOf.
	 */
	private static final String MOOVEL_URL = "moovel://directions?startcoord=%s,%s&endcoord=%s,%s";
	/**
	 * setMyLocations replaces this list, and it is also what onLocationSaved appends to.
	 * displayRouteLocations hands it to the route list.
	 */
	private ArrayList<MyLocationBean> mUserLocations = new ArrayList<MyLocationBean>();
	private ArrayList<MyLocationBean> mBookingLocations = new ArrayList<MyLocationBean>();

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private LinearLayout mDrawerList;
	private TextView mSavedLocationsButton;
	private Switch mCorporateLocationsButton;
	private Switch mPublicTransportButton;
	private Switch mSatelliteViewButton;
	/**
	 * The route origin. placePinOnMap sets it, and so does onLocationSelected while the panel's
	 * "from" field is active. route and openMoovel need both this and locationTo to be non-null,
	 * and show a toast otherwise.
	 */
	private MyLocationBean locationFrom;
	private MyLocationBean locationTo;
	/**
	 * A single counter shared by every PinLoader. It is increased on each finished or failed icon
	 * download, and reset to 0 once a batch reaches its expected count.
	 */
	private int loadedImagesCount;
	/**
	 * openMoovel handles only this request code. Any other code is passed to the base class.
	 */
	protected static final int REQUEST_CODE_ASK_PERMISSION_LOCATION = 3;

	/**
	 * Starts as an empty bean, so latitude and longitude begin at their default values.
	 * displayMyLocation changes this object in place, while setCurrentLocation replaces it.
	 */
	protected MyLocationBean currentLocation = new MyLocationBean();
	/* google location api client, last known location and location request */
	protected Location mLastLocation;
	protected GoogleApiClient mGoogleApiClient;
	protected ProgressBar mProgress;

	protected LocationRequest mLocationRequest;
	/**
	 * These stay null until onCreateOptionsMenu runs. That is why every show*MenuItem helper
	 * checks for null before changing visibility.
	 */
	protected MenuItem itemRoute, itemRemove, itemSettings, itemAdd;
	/**
	 * Together with mShowSettingsMenu and mShowCancelButton, this flag is the only input
	 * replaceMenuIcons uses to decide which toolbar items to show.
	 */
	private boolean mShowAddMenu = true;
	private boolean mShowSettingsMenu = true;
	private boolean mShowCancelButton = false;
	/**
	 * Gathers corporate points of interest from every response. A bean is added only if contains
	 * reports it is not already in the list. The list is cleared nowhere in this class, so turning
	 * the layer off removes only the markers.
	 */
	public ArrayList<MyLocationBean> corporateLocations = new ArrayList<MyLocationBean>();
	/**
	 * Caches icon descriptors by image URL. setCorporateLocations downloads only URLs missing from
	 * this map, and PinLoader fills it in.
	 */
	public Map<String, BitmapDescriptor> urlToBitmap = new HashMap<String, BitmapDescriptor>();

	private ArrayList<MyLocationBean> publicTransportStations = new ArrayList<MyLocationBean>();

	/* remember the last shown station especially to update its content */
	private Integer lastStationId;
	/**
	 * Taken from the starting intent's extras. When it is non-null, setLastLocation does not move
	 * the map to the device position, and onMapLoaded draws this location instead.
	 */
	private LocationScreenBean locationScreenBean;
	/**
	 * setLocationInformation fills this, onLocationPinSelected resets it to null, and showEvents
	 * reads it to decide between a panel and a toast.
	 */
	private LocationInformationResponseType locationInformation = null;
	/**
	 * The key under which the recent destinations list is persisted.
	 */
	public static final String RECENT = "recent";

	/**
	 * The same Controller given to the super constructor, cast back so its screen-specific
	 * requests can be called.
	 */
	private final Controller controller;

	/**
	 * With UPDATE_INTERVAL_IN_MILLISECONDS, the location request asks for a fix about every 10
	 * seconds, and never more often than every 5 seconds.
	 */
	public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

	@Override
	public Map<String, BitmapDescriptor> getUrlToBitmap() {
		return urlToBitmap;
	}

	public MyLocationBean getLocationFrom() {
		return locationFrom;
	}

	public void setLocationFrom(MyLocationBean locationFrom) {
		this.locationFrom = locationFrom;
	}

	public MyLocationBean getLocationTo() {
		return locationTo;
	}

	public void setLocationTo(MyLocationBean locationTo) {
		this.locationTo = locationTo;
	}

	public EvnelixMyLocationActivity() {
		super(new Controller());
		controller = (Controller) getController();

	}

	/**
	 * Every call replaces the current location. If the corporate layer is switched on in the
	 * stored options, it also requests points of interest around the new point. Because
	 * placePinOnMap and route both call this, each pin placement or route request may start a new
	 * corporate fetch.
	 */
	@Override
	public void setCurrentLocation(MyLocationBean currentLocation) {
		this.currentLocation = currentLocation;

		EvnelixOptions options = EvnelixOptions.retrieve(this);

		if (options.getShowCorporateLocations()) {

			GeographicCoordinatesType coordinates = new GeographicCoordinatesType();
			coordinates.setLatitude(currentLocation.getLatitude());
			coordinates.setLongitude(currentLocation.getLongitude());

			controller.retrieveCorporateLocations(coordinates);
		}
	}

	@Override
	public void loadPublicTransportLocations(double latitude, double longitude, double radius) {
	}

	public ArrayList<MyLocationBean> getUserLocations() {
		return mUserLocations;

	}

	/**
	 * The order of the steps matters. initDrawerMenu must run before onPostCreate,
	 * onPrepareOptionsMenu and onResume, because they call mDrawerToggle.syncState. The image
	 * loader must be set up before any corporate icon download starts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableHomeAsUp();

		int headerColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES);
		setActionBarTitle(R.string.MAP, headerColor);

		View customView = getLayoutInflater().inflate(R.layout.map_activity, getContentView(), false);
		setBodyView(customView);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), (ViewGroup) customView);
		setBodyView(customView);
		// Sets up the shared ImageLoader with a default configuration. PinLoader downloads go
		// through this instance.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
		ImageLoader.getInstance().init(config);

		// Either builds the location client right away, so onStart can connect it, or asks for
		// permission. In that case the client is built later, in onRequestPermissionsResult.
		locationCheck();

		mProgress = (ProgressBar) findViewById(R.id.progress);
		mProgress.setVisibility(View.GONE);

		displayMap();

		controller.loadMyLocations();

		// Only a LocationScreenBean is kept. Any other extra, or none at all, leaves
		// locationScreenBean null, and the screen then follows the device position.
		Serializable data = getBundleData();
		if (data instanceof LocationScreenBean) {
			LocationScreenBean bean = (LocationScreenBean) data;
			this.locationScreenBean = bean;
		}

		initDrawerMenu();
		setActionbarColors(headerColor);
	}

	/**
	 * Keeps the two given lists themselves, not copies. Later changes made through
	 * getUserLocations therefore change the caller's list too.
	 */
	public void setMyLocations(ArrayList<MyLocationBean> myLocations, ArrayList<MyLocationBean> tripLocations) {

		this.mUserLocations = myLocations;
		this.mBookingLocations = tripLocations;
	}

	/**
	 * Reuses the map fragment already registered under MapFragment.TAG, for example after the
	 * activity is recreated, so a second map instance is not put into mapPanel.
	 */
	public void displayMap() {
		Fragment savedFragment = getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
		Fragment mapFragment = null;
		if (savedFragment != null) {
			mapFragment = savedFragment;
		} else {
			mapFragment = new MapFragment();
		}

		showScreen(mapFragment, MapFragment.TAG, false, false, R.id.mapPanel);

	}

	/**
	 * The route panel is created only once, and on later calls it is just shown again. The
	 * location list is rebuilt every time from saved, booking, corporate and recent locations, so
	 * it reflects the latest data. Hiding the map and clearing mShowSettingsMenu makes the route
	 * item appear in the toolbar.
	 */
	public void displayRouteLocations() {

		RoutePanelFragment panelFragment = (RoutePanelFragment) getSupportFragmentManager().findFragmentByTag(
				RoutePanelFragment.TAG);
		if (panelFragment == null) {
			panelFragment = new RoutePanelFragment();
			showScreen(panelFragment, RoutePanelFragment.TAG, false, false, R.id.topPanel);
		} else {
			if (!panelFragment.isVisible()) {
				showFragmentByTag(RoutePanelFragment.TAG);
			}

		}

		RouteListFragment listfragment = RouteListFragment.getInstance(mUserLocations, mBookingLocations, corporateLocations,
				getRecentLocations(this), this);
		showScreen(listfragment, RouteListFragment.TAG, false, false, R.id.bottomPanel);

		hideFragmentByTag(MapFragment.TAG);
		mShowSettingsMenu = false;
		replaceMenuIcons();
		// Fills the active panel field with the current location's name and tags the field as
		// "To".
		if (getCurrentLocation() != null) {
			panelFragment.setLocationName(getCurrentLocation().getName());
			panelFragment.setEditTag("To");
		}

	}

	/**
	 * Closes one layer per press and leaves the activity only when nothing was closed. An open
	 * events, navigation or timetable panel sets cancelRoute to false, so the route panel survives
	 * that press. For example, with both events and the route panel visible, the first press hides
	 * only events and the second hides the route panel. Whenever something is closed, the map is
	 * shown again.
	 */
	@Override
	public void onBackPressed() {
		// Any progress indicator still visible is hidden on every back press, whatever else the
		// press does.
		mProgress.setVisibility(View.GONE);
		boolean callSuper = true;
		boolean cancelRoute = true;
		EventsDetailsFragment eventsFragment = (EventsDetailsFragment) getSupportFragmentManager().findFragmentByTag(
				EventsDetailsFragment.TAG);
		if (eventsFragment != null && eventsFragment.isVisible()) {
			this.hideFragmentByTag(EventsDetailsFragment.TAG);

			callSuper = false;
			cancelRoute = false;
			mShowSettingsMenu = true;
			mShowCancelButton = false;
			replaceMenuIcons();
		}

		NavigationDetailsFragment navigationFragment = (NavigationDetailsFragment) getSupportFragmentManager()
				.findFragmentByTag(NavigationDetailsFragment.TAG);
		if (navigationFragment != null && navigationFragment.isVisible()) {
			this.hideFragmentByTag(NavigationDetailsFragment.TAG);

			callSuper = false;
			cancelRoute = false;
		}

		MapFragment mapfragment = (MapFragment) getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
		TimeTableFragment tableFragment = (TimeTableFragment) getSupportFragmentManager().findFragmentByTag(TimeTableFragment.TAG);
		if (tableFragment != null && tableFragment.isVisible()) {
			this.hideFragmentByTag(TimeTableFragment.TAG);
			callSuper = false;
			cancelRoute = false;
			// in case, we came from showing the route
			if (mapfragment.isRouteDrawn()) {
				mShowSettingsMenu = false;
				mShowCancelButton = true;
			} else {
				mShowSettingsMenu = true;
				mShowCancelButton = false;
			}
			replaceMenuIcons();
		}

		final RoutePanelFragment panelfragment = (RoutePanelFragment) getSupportFragmentManager().findFragmentByTag(
				RoutePanelFragment.TAG);

		// Hides the route panel only when no info panel was closed in this same press. If a route
		// was drawn (the cancel flag is set), it also clears the route. The details button is then
		// shown again only when the pin matches the booking location.
		if (panelfragment != null && panelfragment.isVisible()) {
			if (cancelRoute) {
				getSupportFragmentManager().beginTransaction().hide(panelfragment).commit();
				mShowSettingsMenu = true;
				replaceMenuIcons();
				callSuper = false;
				if (mShowCancelButton && mapfragment != null) {
					mapfragment.clearRoute();
					if (isBookingLocationSameAsPinLocation(locationScreenBean, getCurrentLocation())) {
						mapfragment.showDetailsButton();

					} else {
						mapfragment.hideDetailsButton();
					}
				}
			}
		} else {
			mShowSettingsMenu = true;
			replaceMenuIcons();
		}

		RouteListFragment listfragment = (RouteListFragment) getSupportFragmentManager().findFragmentByTag(RouteListFragment.TAG);
		if (listfragment != null && listfragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().hide(listfragment).commit();
			mShowSettingsMenu = true;
			replaceMenuIcons();
			callSuper = false;
		}

		if (callSuper) {
			super.onBackPressed();
		} else {
			showFragmentByTag(MapFragment.TAG);
		}
	}

	/**
	 * Replaces whatever fragment is in the container. executePendingTransactions runs the change
	 * right away, so callers can find the new fragment by tag straight after, as
	 * displayRouteLocations does before hiding the map. commitAllowingStateLoss lets the commit go
	 * through even after the activity state has been saved. Every caller in this class passes
	 * false for both back stack flags.
	 */
	private void showScreen(Fragment content, String contentTag, boolean addToBackStack, boolean clearBackStack,
			int containerViewId) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(containerViewId, content, contentTag);
		// Popping the whole back stack happens before the new transaction is committed. A stored
		// back stack entry is named after the fragment's identity hash.
		if (clearBackStack) {
			fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		if (addToBackStack) {
			ft.addToBackStack(String.valueOf(System.identityHashCode(content)));
		}
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}

	/* Handling Navigation Drawer */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		mDrawerToggle.syncState();
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Uses the dark icon menu when the services header color is light, and the normal menu
	 * otherwise. The four items are cached here so the flag-driven visibility can be applied at
	 * once.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (ColorUtil.isColorLight(ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES)))
			getMenuInflater().inflate(R.menu.route_menu_dark, menu);
		else
			getMenuInflater().inflate(R.menu.route_menu, menu);
		itemRoute = menu.findItem(R.id.route);
		itemRemove = menu.findItem(R.id.remove);
		itemSettings = menu.findItem(R.id.settings);
		itemAdd = menu.findItem(R.id.add);
		// Applies mShowAddMenu before replaceMenuIcons. This matters because replaceMenuIcons, in
		// the settings-without-cancel layout, only ever shows the add item and never hides it.
		showAddMenuItem(mShowAddMenu);

		replaceMenuIcons();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void showAddMenuItem(boolean show) {
		if (itemAdd != null) {
			itemAdd.setVisible(show);
		}
	}

	public void showRouteMenuItem(boolean show) {
		if (itemRoute != null) {
			itemRoute.setVisible(show);
		}
	}

	public void showSettingsMenuItem(boolean show) {
		if (itemSettings != null) {
			itemSettings.setVisible(show);
		}
	}

	public void showRemoveMenuItem(boolean show) {
		if (itemRemove != null) {
			itemRemove.setVisible(show);
		}
	}

	/**
	 * Works out item visibility from the flags. Example: settings false and cancel true shows
	 * route and remove and hides settings and add. Settings true and cancel false shows settings,
	 * hides route and remove, and shows add only when mShowAddMenu is true. Otherwise the add item
	 * keeps whatever visibility it had before.
	 */
	public void replaceMenuIcons() {

		if (mShowSettingsMenu) {
			if (mShowCancelButton) {
				showSettingsMenuItem(false);
				showRemoveMenuItem(true);
				showAddMenuItem(false);
			} else {
				showSettingsMenuItem(true);
				if (mShowAddMenu) {
					showAddMenuItem(true);
				}
				showRemoveMenuItem(false);
			}
			showRouteMenuItem(false);

		} else {
			showSettingsMenuItem(false);
			showRouteMenuItem(true);
			showAddMenuItem(false);
			if (mShowCancelButton) {
				showRemoveMenuItem(true);
			} else {
				showRemoveMenuItem(false);
			}
		}
	}

	/**
	 * Handles the two route popup choices. It returns false for any other item so the event is not
	 * treated as consumed.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.cmc_route:
			route();
			break;
		case R.id.moovel_route:
			routeByMoovel();
			break;
		default:
			result = false;
		}
		return result;
	}

	/**
	 * Opens the external routing app when its package is installed. Otherwise it sends the user to
	 * the app store page.
	 */
	private void routeByMoovel() {
		if (isPackageInstalled("com.daimler.moovel.android", this)) {
			openMoovel();
		} else {
			installMoovel();
		}

	}

	/**
	 * When no activity can handle the store page intent, the ActivityNotFoundException is caught
	 * and a toast is shown instead.
	 */
	private void installMoovel() {
		Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.daimler.moovel.android");
		Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try {
			startActivity(myIntent);
		} catch (ActivityNotFoundException e) {
			showToast(getString(R.string.cannot_launch_market));
		}
	}

	/**
	 * Builds the deep link from both endpoints and limits the intent to the routing app's package,
	 * so only that app can receive it.
	 */
	private void openMoovel() {
		if (getLocationFrom() == null || getLocationTo() == null) {
			showToast(getString(R.string.select_valid_locations));
		} else {
			String startLat = String.valueOf(getLocationFrom().getLatitude());
			String startLon = String.valueOf(getLocationFrom().getLongitude());
			String endLat = String.valueOf(getLocationTo().getLatitude());
			String endLon = String.valueOf(getLocationTo().getLongitude());
			String url = String.format(MOOVEL_URL, startLat, startLon, endLat, endLon);
			Uri marketUri = Uri.parse(url);
			Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			myIntent.setPackage("com.daimler.moovel.android");
			startActivity(myIntent);
		}
	}

	/**
	 * The route item opens the route popup anchored on the item, and remove acts like back. Home
	 * closes the right drawer if it is open and otherwise goes to the base class. Any other item
	 * goes to the drawer toggle first. Its override opens or closes the right drawer for settings
	 * but always returns false, so settings also reaches the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.route) {
			closeDrawer();
			showPopup(item.getItemId());
		} else if (item.getItemId() == R.id.remove) {
			onBackPressed();
		} else if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				result = super.onOptionsItemSelected(item);
			}
		} else if (!mDrawerToggle.onOptionsItemSelected(item)) {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Anchors the popup to the view found by the menu item's id, then sends clicks back to
	 * onMenuItemClick.
	 */
	public void showPopup(int id) {
		View view = findViewById(id);
		PopupMenu popup = new PopupMenu(this, view);
		popup.inflate(R.menu.route_select_menu);
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	/**
	 * Asks the controller for a route between the endpoints, using the panel's selected route
	 * type. It then makes the origin the current location, which may start a corporate fetch, and
	 * adds the destination to the recent list.
	 */
	protected void route() {
		RoutePanelFragment panelfragment = (RoutePanelFragment) getSupportFragmentManager().findFragmentByTag(
				RoutePanelFragment.TAG);
		if (getLocationFrom() == null || getLocationTo() == null) {
			showToast(getString(R.string.select_valid_locations));
		} else {
			GoogleCoordinates coordinatesFrom = new GoogleCoordinates();
			coordinatesFrom.setLatitude(getLocationFrom().getLatitude());
			coordinatesFrom.setLongitude(getLocationFrom().getLongitude());
			GoogleCoordinates coordinatesTo = new GoogleCoordinates();
			coordinatesTo.setLatitude(getLocationTo().getLatitude());
			coordinatesTo.setLongitude(getLocationTo().getLongitude());

			controller.requestBackToOriginRoute(coordinatesFrom, coordinatesTo, panelfragment.getRouteType());
			setCurrentLocation(locationFrom);
			saveRecent(this, getLocationTo());
		}
	}

	/**
	 * Unlike showScreen, this commit is not run right away, so the fragment becomes visible on a
	 * later pass.
	 */
	protected void showFragmentByTag(String tag) {
		Fragment mapFragment = getSupportFragmentManager().findFragmentByTag(tag);

		if (!mapFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().show(mapFragment).commit();
		}
	}

	protected void hideFragmentByTag(String tag) {
		Fragment mapFragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (mapFragment != null && mapFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();
		}
	}

	/**
	 * Returns from the list to the map and draws the route between the current endpoints.
	 */
	protected void showRouteFragment(GoogleRouteResponceCoordinates data) {
		hideFragmentByTag(RouteListFragment.TAG);
		showFragmentByTag(MapFragment.TAG);
		mShowSettingsMenu = true;
		replaceMenuIcons();
		MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
		mapFragment.drawRoute(data, getLocationFrom(), getLocationTo());
	}

	/**
	 * Reads the stored list. A persistence exception or a null result gives an empty list. More
	 * than two entries are cut to the first two, which are the newest because saveRecent inserts
	 * at index 0. Example: stored [C, B, A] returns [C, B].
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<MyLocationBean> getRecentLocations(Context context) {
		ArrayList<MyLocationBean> recentLocations;
		try {
			recentLocations = (ArrayList<MyLocationBean>) EvnelixPersistence.getPersistentStore(context, RECENT);
		} catch (EvnelixPersistenceException e) {
			recentLocations = new ArrayList<MyLocationBean>();
		}
		if (recentLocations == null) {
			recentLocations = new ArrayList<MyLocationBean>();
		}
		if (recentLocations.size() > 2) {
			ArrayList<MyLocationBean> twoLocations = new ArrayList<MyLocationBean>(2);
			twoLocations.add(recentLocations.get(0));
			twoLocations.add(recentLocations.get(1));
			recentLocations = twoLocations;
		}
		return recentLocations;
	}

	/**
	 * Prepends the location only when it is not already among the at most two entries that were
	 * read back, then stores the result. So the store holds at most three entries. Example: [B, A]
	 * plus C stores [C, B, A], and the next read returns [C, B].
	 */
	public static void saveRecent(Context context, MyLocationBean recent) {
		ArrayList<MyLocationBean> recentLocations = getRecentLocations(context);
		if (!recentLocations.contains(recent)) {
			recentLocations.add(0, recent);
			try {
				EvnelixPersistence.setPersistentStore(context, RECENT, recentLocations);
			} catch (EvnelixPersistenceException e) {
			}
		}
	}

	/**
	 * A change of route type closes the navigation details and asks for the route again with the
	 * new type.
	 */
	@Override
	public void onTabSelected() {
		hideFragmentByTag(NavigationDetailsFragment.TAG);
		route();

	}

	/**
	 * Typing brings the list back over the map if it was hidden, then filters it by the term.
	 * Nothing happens if the list fragment was never created.
	 */
	@Override
	public void onEditTextChanged(String term) {
		RouteListFragment listfragment = (RouteListFragment) getSupportFragmentManager().findFragmentByTag(RouteListFragment.TAG);

		if (listfragment != null) {
			if (listfragment.isHidden()) {
				showFragmentByTag(RouteListFragment.TAG);
				hideFragmentByTag(MapFragment.TAG);
				mShowSettingsMenu = false;
				replaceMenuIcons();

			}

			listfragment.filterList(term);
		}

	}

	@Override
	public void onEditTextTouched() {
		showFragmentByTag(RouteListFragment.TAG);
		hideFragmentByTag(MapFragment.TAG);
		mShowSettingsMenu = false;
		replaceMenuIcons();

	}

	/**
	 * The panel's active field decides which endpoint the chosen location replaces. The chosen
	 * name is then shown in that field.
	 */
	@Override
	public void onLocationSelected(MyLocationBean location) {
		RoutePanelFragment panelFragment = (RoutePanelFragment) getSupportFragmentManager().findFragmentByTag(
				RoutePanelFragment.TAG);
		if (panelFragment.isFromLocationSelected()) {
			setLocationFrom(location);
		} else {
			setLocationTo(location);
		}
		panelFragment.setLocationName(location.getName());

	}

	/**
	 * Goes back from the route editor to the map and turns off the add item. It clears the
	 * location's picture before pinning it. locationInformation is reset so showEvents will not
	 * show data from an earlier location.
	 */
	@Override
	public void onLocationPinSelected(MyLocationBean location) {
		showFragmentByTag(MapFragment.TAG);
		hideFragmentByTag(RoutePanelFragment.TAG);
		hideFragmentByTag(RouteListFragment.TAG);
		mShowSettingsMenu = true;
		mShowAddMenu = false;
		replaceMenuIcons();

		location.setPicture("");
		placePinOnMap(location, true, true);
		locationInformation = null;

	}

	/**
	 * Swaps the endpoints. It asks for the route again only while the list is not visible, meaning
	 * the user is looking at the map rather than picking a location.
	 */
	@Override
	public void onSwap() {
		MyLocationBean helpBean = getLocationFrom();

		setLocationFrom(getLocationTo());
		setLocationTo(helpBean);
		RouteListFragment listfragment = (RouteListFragment) getSupportFragmentManager().findFragmentByTag(RouteListFragment.TAG);
		if (!listfragment.isVisible()) {
			route();
		}

	}

	/**
	 * init navigation drawer fragments
	 */
	protected void initDrawerMenu() {
		// Each switch's listener is attached before setChecked is called. So when the stored
		// option changes a switch's state here, its listener runs just as it would for a user
		// toggle.
		EvnelixOptions options = EvnelixOptions.retrieve(this);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), mDrawerLayout);

		mDrawerList = (LinearLayout) findViewById(R.id.left_drawer);

		mSavedLocationsButton = (TextView) mDrawerList.findViewById(R.id.savedLocationsButton);
		mSavedLocationsButton.setOnClickListener(new SavedLocationsClickListener());

		mCorporateLocationsButton = (Switch) mDrawerList.findViewById(R.id.corporateLocationsButton);
		mCorporateLocationsButton.setOnCheckedChangeListener(new CorporateLocationsClickListener());
		if (options.getShowCorporateLocations()) {
			mCorporateLocationsButton.setChecked(true);
		} else {
			mCorporateLocationsButton.setChecked(false);
		}
		mPublicTransportButton = (Switch) mDrawerList.findViewById(R.id.publicTransportButton);
		mPublicTransportButton.setOnCheckedChangeListener(new PublicTransportClickListener());
		if (options.getShowPublicTransport()) {
			mPublicTransportButton.setChecked(true);
		} else {
			mPublicTransportButton.setChecked(false);
		}
		// The public transport switch stays hidden whatever the stored option says.
		// setPublicTransport draws stations only while it is visible.
		mPublicTransportButton.setVisibility(View.GONE);
		mSatelliteViewButton = (Switch) mDrawerList.findViewById(R.id.satelliteViewButton);
		mSatelliteViewButton.setOnCheckedChangeListener(new SatelliteViewClickListener());

		/**
		 * The object which communicates states from the drawer to activity and
		 * vice versa
		 */
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close) {

			/** Called when a drawer has settled */
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
			}

			/** Called when a drawer has settled */
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}

			@Override
			public boolean onOptionsItemSelected(MenuItem item) {

				if (item != null && item.getItemId() == R.id.settings) {

					if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
						mDrawerLayout.closeDrawer(Gravity.RIGHT);
					} else {
						mDrawerLayout.openDrawer(Gravity.RIGHT);
					}
				}

				return false;

			}
		};

		// With the indicator turned off, the home button is not a drawer icon.
		// onOptionsItemSelected handles it itself by closing the right drawer.
		mDrawerToggle.setDrawerIndicatorEnabled(false);

		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	public Float getRadius() {
		return 15f;
	}

	/**
	 * First counts the icons whose URLs are not cached, so every loader is created with the same
	 * expected total. It then turns each point of interest into a bean with an address and an icon
	 * URL. If no download is needed and icons exist, the points are placed at once. Otherwise the
	 * loader that finishes the batch places them. Example: 3 icons with 1 cached gives
	 * pendingCount 2, and the second finished download places the points.
	 */
	public void setCorporateLocations(CorporateLayerResponseType resultData) {
		if (resultData != null) {

			List<CorporateLayerResponseTypeIcon> icons = new ArrayList<CorporateLayerResponseTypeIcon>();

			// A response without icons keeps the empty list, so the loops and the size check below
			// still work. In that case no points are placed here.
			if (resultData.getIcons() != null) {
				icons = Arrays.asList(resultData.getIcons());
			}

			int pendingCount = 0;
			for (CorporateLayerResponseTypeIcon icon : icons) {
				if (!urlToBitmap.containsKey(icon.getImage().getSrc())) {
					pendingCount++;
				}
			}

			for (CorporateLayerResponseTypeIcon icon : icons) {
				// Only icons whose URL is not already cached are downloaded. The count passed in
				// is the number of those downloads.
				if (!urlToBitmap.containsKey(icon.getImage().getSrc())) {

					// imageCount will let us know how many future methods will
					// respond with a bitmap
					ImageLoader.getInstance().loadImage(icon.getImage().getSrc(), new PinLoader(pendingCount));
				}
			}
			if (resultData.getPointOfInterests() != null) {

				List<CorporateLayerResponseTypePointOfInterest> pointsOfInterest = Arrays.asList(resultData.getPointOfInterests());

				for (CorporateLayerResponseTypePointOfInterest poi : pointsOfInterest) {
					MyLocationBean bean = new MyLocationBean();
					bean.setName(poi.getPlace().getName());
					bean.setAdditionalInfo(getPOIAddress(poi));
					bean.setLatitude(poi.getPlace().getCoordinates().getLatitude());
					bean.setLongitude(poi.getPlace().getCoordinates().getLongitude());
					bean.setPicture(getIconUrlById(poi.getIconId(), icons));

					if (!corporateLocations.contains(bean)) {
						corporateLocations.add(bean);
					}
				}
			}
			if (pendingCount == 0 && icons.size() > 0) {
				placePOIsOnMap();
			}
		}

	}

	/**
	 * Draws every collected corporate point. With none collected, it shows a toast instead.
	 */
	protected void placePOIsOnMap() {
		if (corporateLocations != null && corporateLocations.size() > 0) {
			MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
			if (mapFragment != null) {
				mapFragment.displayCorporateLocations(corporateLocations);
			}
		} else {
			showToast("No corporate locations available");
		}
	}

	protected void removePOIsFromMap() {
		MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
		if (mapFragment != null) {
			mapFragment.removeCorporateLocations();
		}
	}

	/**
	 * Scans every icon and returns the source URL of the last one whose id matches. It returns
	 * null when no id matches.
	 */
	private String getIconUrlById(String id, List<CorporateLayerResponseTypeIcon> icons) {

		String result = null;

		for (CorporateLayerResponseTypeIcon icon : icons) {

			if (icon.getId().equals(id)) {
				result = icon.getImage().getSrc();
			}
		}
		return result;
	}

	/**
	 * Prefers the place's own address. Without it, it uses the parent location's name and country,
	 * and as a last choice only the place's country. Example: street "Main", city "Town", country
	 * "Land" gives "Main\nTown, Land, ".
	 */
	private String getPOIAddress(CorporateLayerResponseTypePointOfInterest poi) {
		StringBuilder result = new StringBuilder();
		AddressType address = poi.getPlace().getAddress();

		if (address != null) {
			if (address.getStreet() != null) {
				result.append(address.getStreet());
				result.append("\n");
			}
			if (address.getCity() != null) {
				result.append(address.getCity());
				result.append(", ");
			}

			if (address.getCountry() != null) {
				result.append(address.getCountry());
				result.append(", ");
			}
		} else {
			if (poi.getPlace().getParentLocation() != null) {
				if (poi.getPlace().getParentLocation().getName() != null) {
					result.append(poi.getPlace().getParentLocation().getName());
					result.append("\n");
				}

				if (poi.getPlace().getParentLocation().getCountry() != null) {
					result.append(poi.getPlace().getParentLocation().getCountry().getName());
					result.append(", ");
				}

			} else {
				if (poi.getPlace().getCountry() != null) {
					result.append(poi.getPlace().getCountry().getName());
				}

			}

		}

		return result.toString();
	}

	/**
	 * Adapter class to listens for user input and switch between MAP view
	 * formats
	 * 
	 */
	private class SatelliteViewClickListener implements CompoundButton.OnCheckedChangeListener {
		/**
		 * The checked state is passed straight to the map. Nothing is stored in the options for
		 * this switch.
		 */
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
			if (mapFragment != null) {
				mapFragment.changeMapView(isChecked);
			}

		}
	}

	/**
	 * Adapter class to listens for user input
	 * 
	 */
	private class SavedLocationsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			displayRouteLocations();
			closeDrawer();

		}
	}

	/**
	 * Adapter class to listens for user input
	 * 
	 */
	private class CorporateLocationsClickListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			EvnelixOptions options = EvnelixOptions.retrieve(getContext());
			if (isChecked) {

				if (corporateLocations != null && corporateLocations.size() > 0) {
					placePOIsOnMap();
				} else if (currentLocation != null && (currentLocation.getLatitude() != 0 || currentLocation.getLongitude() != 0)) {

					GeographicCoordinatesType coordinates = new GeographicCoordinatesType();
					coordinates.setLatitude(currentLocation.getLatitude());
					coordinates.setLongitude(currentLocation.getLongitude());
					controller.retrieveCorporateLocations(coordinates);
				}
				options.setShowCorporateLocations(true);

			} else {
				options.setShowCorporateLocations(false);
				removePOIsFromMap();
			}
			EvnelixOptions.store(EvnelixMyLocationActivity.this, options);
		}
	}

	/**
	 * Adapter class to listens for user Public Transport Layer Input
	 * 
	 */
	private class PublicTransportClickListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			EvnelixOptions options = EvnelixOptions.retrieve(getContext());

			MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
			if (mapFragment != null) {
				if (isChecked) {
					if (publicTransportStations != null && publicTransportStations.size() > 0) {
						mapFragment.displayPublicTransport(publicTransportStations);
					} else {
						mapFragment.zoomToCenter();
					}
					options.setShowPublicTransport(true);

				} else {

					mapFragment.removePublicTransport();
					options.setShowPublicTransport(false);

				}
				EvnelixOptions.store(EvnelixMyLocationActivity.this, options);
			}
		}
	}

	/**
	 * Needs locationScreenBean to be non-null, because getLocation reads it. onMapLoaded checks
	 * this before calling. With coordinates, the pin is named after the location, with the country
	 * added after a ", " separator unless the name already ends with it. Without coordinates, the
	 * name is geocoded, using a stored result when one exists and otherwise an asynchronous
	 * request.
	 */
	public void drawLocationOnMap() {
		if (getLocation().getCoordinates() != null && getLocation().getCoordinates().getLatitude() != null
				&& getLocation().getCoordinates().getLongitude() != null) {
			MyLocationBean myLocationBean = new MyLocationBean();
			myLocationBean.setLatitude(getLocation().getCoordinates().getLatitude());
			myLocationBean.setLongitude(getLocation().getCoordinates().getLongitude());
			Sentence sentence = new Sentence();
			if (getLocation().getName() != null) {
				sentence.addWord(getLocation().getName());
				if (getLocation().getCountry() != null && getLocation().getCountry().getName() != null
						&& !sentence.toString().endsWith(getLocation().getCountry().getName())) {
					sentence.addWord(getLocation().getCountry().getName(), ", ");
				}
			}
			myLocationBean.setName(sentence.toString());
			myLocationBean.setPicture("");
			myLocationBean.setAdditionalInfo("");
			placePinOnMap(myLocationBean, true, true);
		} else {
			String locationName = getLocation().getName();
			if (locationName != null) {

				// Returns quietly when there is no name, because there is nothing to geocode.
				GoogleGeocoding google = new GoogleGeocoding(this, controller.getSender());
				GoogleGeocodingCoordinates googleCoordinates = null;
				try {
					googleCoordinates = google.getPersistentStoreObject(locationName);
				} catch (EvnelixException e) {

				}
				if (googleCoordinates == null) {

					User user = EvnelixMobileApplication.getCurrentUser();
					google.runAsynchronous(user, locationName);

				} else {
					displayMapButton(googleCoordinates);
				}
			}
		}
	}

	/**
	 * Writes the geocoded coordinates back into the screen bean when it had none. Afterwards
	 * isBookingLocationSameAsPinLocation can match this pin, so the details button appears for it.
	 */
	public void displayMapButton(GoogleGeocodingCoordinates googleCoordinates) {
		MyLocationBean myLocationBean = new MyLocationBean();
		myLocationBean.setLatitude(googleCoordinates.getLatitude());
		myLocationBean.setLongitude(googleCoordinates.getLongitude());
		Sentence sentence = new Sentence();
		if (getLocation().getName() != null) {
			sentence.addWord(getLocation().getName());
			// As in drawLocationOnMap, the country name is tested for null before calling endsWith.
			if (getLocation().getCountry() != null && getLocation().getCountry().getName() != null
					&& !sentence.toString().endsWith(getLocation().getCountry().getName())) {
				sentence.addWord(getLocation().getCountry().getName(), ", ");
			}
		}
		myLocationBean.setName(sentence.toString());
		myLocationBean.setPicture("");
		myLocationBean.setAdditionalInfo("");
		if (locationScreenBean != null && locationScreenBean.getLocation() != null
				&& locationScreenBean.getLocation().getCoordinates() == null) {
			GeographicCoordinatesType coordinates = new GeographicCoordinatesType();
			coordinates.setLatitude(googleCoordinates.getLatitude());
			coordinates.setLongitude(googleCoordinates.getLongitude());

			locationScreenBean.getLocation().setCoordinates(coordinates);
		}
		placePinOnMap(myLocationBean, true, true);
	}

	@Override
	public void showNavigation(GoogleRouteResponceCoordinates data) {
		if (data != null) {
			closeDrawer();
			NavigationDetailsFragment navigationFragment = NavigationDetailsFragment.getInstance(data);
			showScreen(navigationFragment, NavigationDetailsFragment.TAG, false, false, R.id.infoPanel);
			mShowCancelButton = true;
			replaceMenuIcons();
		} else {
			showToast("No Location Events are available");
		}

	}

	/**
	 * The pinned location becomes both the current location and the route origin. Through
	 * setCurrentLocation this may also start a corporate fetch. The details button is shown only
	 * when the pin sits on the booking location passed in the intent.
	 */
	public void placePinOnMap(MyLocationBean location, boolean displayButton, boolean animated) {
		setCurrentLocation(location);
		setLocationFrom(location);
		MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
		if (mapFragment != null) {
			mapFragment.placePinOnMap(location, animated);
			if (displayButton) {

				mapFragment.showLocationDetailsInfo();
			}
		}

		if (mapFragment != null) {
			if (isBookingLocationSameAsPinLocation(locationScreenBean, location)) {
				mapFragment.showDetailsButton();

			} else {
				mapFragment.hideDetailsButton();
			}
		}

	}

	/**
	 * Compares latitude and longitude with exact double equality. Example: a booking at 48.137,
	 * 11.575 matches only a pin with exactly those values, and a difference in any digit gives
	 * false. A missing screen bean, location or coordinates also gives false.
	 */
	private boolean isBookingLocationSameAsPinLocation(LocationScreenBean location, MyLocationBean locationBean) {
		boolean result = false;
		if (location != null && location.getLocation() != null && location.getLocation().getCoordinates() != null) {
			if (locationBean != null
					&& location.getLocation().getCoordinates().getLatitude().doubleValue() == locationBean.getLatitude()
					&& location.getLocation().getCoordinates().getLongitude().doubleValue() == locationBean.getLongitude()) {
				result = true;
			}
		}
		return result;
	}

	private class PinLoader extends SimpleImageLoadingListener {

		private final Object lock = new Object();

		public PinLoader(int imageCount) {
			this.imageCount = imageCount;

		}

		int imageCount;

		public int getImageCount() {
			return imageCount;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(loadedImage);
			getUrlToBitmap().put(imageUri, icon);
			checkIfAllPinsAreLoaded();
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			checkIfAllPinsAreLoaded();
		}

		/**
		 * Counts finished image loads under a lock and places the POIs on the
		 * map once the expected number of images has been reached.
		 */
		private void checkIfAllPinsAreLoaded() {
			synchronized (lock) {
				loadedImagesCount++;
				// Every PinLoader from one response gets the same expected count, and all of them
				// share the activity-wide loadedImagesCount. The POIs are placed only when that
				// total reaches the number of icons downloaded. The counter then resets to 0 so the next batch of
				// loads starts counting from zero again.
				if (getImageCount() == loadedImagesCount) {
					loadedImagesCount = 0;
					placePOIsOnMap();
				}
			}
		}
	}

	/**
	 * Replaces the information only when the response body is present. Otherwise the previous
	 * value is kept.
	 */
	public void setLocationInformation(RemoteApplication result) {
		if (result.getResponse() != null) {
			locationInformation = result.getResponse().getLocationInformation();
		}

	}

	@Override
	public void showEvents() {
		boolean hasEvents = locationInformation != null && locationInformation.getEvents() != null
				&& locationInformation.getEvents().length > 0;
		boolean hasLocationInformation = locationInformation != null && locationInformation.getMessage() != null
				&& locationInformation.getMessage().getString() != null;
		if (!hasLocationInformation && !hasEvents) {
			showToast("No Location Events are available");
		} else {

			closeDrawer();
			EventsDetailsFragment eventsFragment = EventsDetailsFragment.getInstance(locationInformation);
			showScreen(eventsFragment, EventsDetailsFragment.TAG, false, false, R.id.infoPanel);
			mShowCancelButton = true;
			replaceMenuIcons();

		}

	}

	@Override
	public void showTimeTable(Integer id) {
		this.lastStationId = id;
		controller.getStationTimeTable(id);
	}

	/**
	 * The coordinate list holds longitude at index 0 and latitude at index 1. Example: [11.5,
	 * 48.1] gives latitude 48.1 and longitude 11.5. Stations are added without duplicates, by
	 * contains, and are drawn only while the switch is visible and checked.
	 */
	public void setPublicTransport(PublicTransport result) {

		for (Resource resource : result.getResources()) {

			MyLocationBean bean = new MyLocationBean();
			bean.setName(resource.getDescription());
			if (SiMobilityUtils.isStationWithGenericIcon(resource)) {
				bean.setIsGenericIcon(true);
			} else {
				bean.setIsGenericIcon(false);
			}
			bean.setType(resource.getStationType());
			bean.setId(resource.getId());
			bean.setLatitude((Double) resource.getLocation().getCoordinates().get(1));
			bean.setLongitude((Double) resource.getLocation().getCoordinates().get(0));
			bean.setStationTypes(resource.getStationTypes());
			if (!publicTransportStations.contains(bean)) {
				publicTransportStations.add(bean);
			}
		}
		if (mPublicTransportButton.getVisibility() == View.VISIBLE && (mPublicTransportButton.isChecked())) {
			MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag(MapFragment.TAG);
			if (mapFragment != null) {
				mapFragment.displayPublicTransport(publicTransportStations);
			}

		}

	}

	public void displayTimeTable(PublicTransportTimetables result) {
		// Only the first resource is shown. A null or empty result gives a toast instead.
		if (result != null && result.getResources() != null && result.getResources().size() > 0) {

			TimeTableFragment timetableFragment = TimeTableFragment
					.getInstance((com.siemens.simobility.publictransportimetables.Resource) result.getResources().get(0));
			showScreen(timetableFragment, TimeTableFragment.TAG, false, false, R.id.infoPanel);
			mShowCancelButton = true;

			replaceMenuIcons();
		} else {
			showToast("Time table is not available for this station");
		}

	}

	private void closeDrawer() {
		if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}

	/**
	 * Registers this activity for connection callbacks and creates the location request together
	 * with the client. Nothing connects here: onStart or the permission result does that.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();

		createLocationRequest();
	}

	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

		mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Connects only after the client has been built, which needs permission. If permission is
	 * granted later, onRequestPermissionsResult connects instead, because this method has already
	 * run with a null client.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onResume() {
		// Uses mDrawerToggle, which initDrawerMenu sets in onCreate.
		mDrawerToggle.syncState();
		super.onResume();
		// Within {@code onPause()}, we pause location updates, but leave the
		// connection to GoogleApiClient intact. Here, we resume receiving
		// location updates.
		if (mGoogleApiClient != null) {
			if (mGoogleApiClient.isConnected()) {
				startLocationUpdates();
			}
		}

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stop location updates, but don't disconnect the GoogleApiClient
		// object.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			stopLocationUpdates();
		}
	}

	/**
	 * Disconnecting here pairs with the connect in onStart. Each return to the foreground connects
	 * again and calls onConnected.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (mGoogleApiClient != null) {
			if (mGoogleApiClient.isConnected()) {
				mGoogleApiClient.disconnect();
			}
		}

	}

	protected void startLocationUpdates() {
		// The fused API needs a connected client. onResume checks isConnected before calling this.
		if (mGoogleApiClient != null) {
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
		}

	}

	protected void stopLocationUpdates() {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		setLastLocation();
	}

	/**
	 * Moves the map to the device position only when the activity was not opened for a specific
	 * location and the route panel is not visible. Otherwise it just updates mLastLocation.
	 */
	private void setLastLocation() {

		if (mGoogleApiClient != null) {
			mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		}
		if (mLastLocation != null && locationScreenBean == null) {
			RoutePanelFragment routePanelFragment = (RoutePanelFragment) getSupportFragmentManager().findFragmentByTag(
					RoutePanelFragment.TAG);
			if (routePanelFragment == null || !routePanelFragment.isVisible()) {
				displayMyLocation();
			}
		}
	}

	/**
	 * Changes currentLocation in place, not through setCurrentLocation, so the corporate fetch is
	 * started here explicitly. It then asks for reverse geocoding of the same point. A null last
	 * location does nothing.
	 */
	public void displayMyLocation() {
		if (mLastLocation != null) {

			GoogleCoordinates gc = new GoogleCoordinates();
			gc.setLatitude(mLastLocation.getLatitude());
			gc.setLongitude(mLastLocation.getLongitude());

			currentLocation.setLatitude(mLastLocation.getLatitude());
			currentLocation.setLongitude(mLastLocation.getLongitude());
			currentLocation.setName(getString(R.string.current_location));
			EvnelixOptions options = EvnelixOptions.retrieve(this);

			if (options.getShowCorporateLocations()) {
				GeographicCoordinatesType coordinates = new GeographicCoordinatesType();
				coordinates.setLatitude(gc.getLatitude());
				coordinates.setLongitude(gc.getLongitude());
				controller.retrieveCorporateLocations(coordinates);
			}
			controller.requestGoogleReverseGeocoding(gc);

		}

	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	public LocationType getLocation() {
		return getLocationScreenBean().getLocation();
	}

	public LocationScreenBean getLocationScreenBean() {
		return locationScreenBean;
	}

	public void showPublicTransportButtonForLocation() {
		mPublicTransportButton.setVisibility(View.GONE);
	}

	@Override
	public void onMapLoaded() {
		if (locationScreenBean != null) {
			if (getLocation() != null) {
				if (getLocation().getId() != null) {
					controller.retrieveLocationInfo();
				}
				drawLocationOnMap();
				mShowAddMenu = false;
				showAddMenuItem(false);
			}

		}
	}

	@Override
	public void onRouteButtonClicked() {
		displayRouteLocations();
	}

	@Override
	public void onMyLocationButtonClicked() {
		setLastLocation();
	}

	@Override
	public void onLocationSaved(String name) {
		MyLocationBean bean = new MyLocationBean();
		bean.setName(name);
		bean.setAdditionalInfo(getCurrentLocation().getAdditionalInfo());
		bean.setLatitude(getCurrentLocation().getLatitude());
		bean.setLongitude(getCurrentLocation().getLongitude());
		if (!getUserLocations().contains(bean)) {
			getUserLocations().add(bean);
			MyLocationBean.add(getActivity(), bean);
		}

	}

	@Override
	public void onAddRoute() {
		mShowCancelButton = true;
		replaceMenuIcons();
	}

	@Override
	public void onClearRoute() {
		mShowCancelButton = false;
		mShowAddMenu = false;
		replaceMenuIcons();
	}

	@Override
	public MyLocationBean getCurrentLocation() {
		return currentLocation;
	}

	@Override
	public Location getLastLocation() {

		return mLastLocation;
	}

	/**
	 * The key argument is not used; the lookup always reads "EvnelixDATA".
	 */
	protected final Serializable getBundleData(String key) {
		Intent startingIntent = getIntent();
		if (startingIntent != null) {
			Bundle bundle = startingIntent.getExtras();
			if (bundle != null) {
				return bundle.getSerializable("EvnelixDATA");
			}
		}
		return null;
	}

	protected final Serializable getBundleData() {
		return getBundleData("EvnelixDATA");
	}

	public void updateLastStation() {
		if (lastStationId != null) {
			showTimeTable(lastStationId);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSION_LOCATION:

			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				buildGoogleApiClient();
				mGoogleApiClient.connect();

			} else {
				showToast("Location Denied");
			}

			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * When permission is missing, it only sends the request and returns. The client is created in
	 * onRequestPermissionsResult, so mGoogleApiClient stays null until then.
	 */
	public void locationCheck() {

		int hasLocationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);

		if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION },
					REQUEST_CODE_ASK_PERMISSION_LOCATION);
			return;
		} else {
			buildGoogleApiClient();
		}

	}

}
