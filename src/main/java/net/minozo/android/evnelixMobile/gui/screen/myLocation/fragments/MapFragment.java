/*
 * Shows a Google map with corporate points of interest, clustered public-transport stations and an
 * optional drawn route, plus a sliding panel that describes the selected location. The host
 * activity must implement OnMapActionListener. It owns the current location, the last location fix
 * and the icon cache, and it receives the user's actions from the map, the panel and the menu. The
 * map view is created in onCreateView, but the GoogleMap only arrives later in onMapReady, which
 * builds the cluster manager and then calls onMapLoaded. The host therefore must not call
 * drawRoute, clearRoute, placePinOnMap or the display and remove methods before that callback. The
 * panel switches between the location view set by showLocationDetailsInfo and the route view set
 * by drawRoute.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ActionMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.myLocation.MyLocationBean;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.GoogleRouteResponceCoordinates;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.utils.SiMobilityUtils;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.utils.TransportClusterManager;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.utils.TransportClusterRenderer;

/**
 * Fragment for maps
 *
 */
public class MapFragment extends Fragment implements OnMapReadyCallback, ClusterManager.OnClusterClickListener<MyLocationBean>, ClusterManager.OnClusterInfoWindowClickListener<MyLocationBean>, ClusterManager.OnClusterItemClickListener<MyLocationBean>, ClusterManager.OnClusterItemInfoWindowClickListener<MyLocationBean> {

    public static final String TAG = MapFragment.class.getSimpleName();

    /**
     * Created in onMapReady, so it is null until the map is ready; it holds the transport stations
     * and any pins added by placePinOnMap.
     */
    private ClusterManager<MyLocationBean> mClusterManager;

    /**
     * Null until onMapReady. navigate and zoomToCenter check for that; the route, marker and
     * cluster methods need it set.
     */
    protected GoogleMap map;

    /**
     * Set while the save-location action mode is open, and reset to null in onDestroyActionMode.
     */
    protected ActionMode mActionMode;

    protected MapView mapView;

    protected FloatingActionButton mButton;

    private TextView mText;

    private TextView mSubText;

    private TextView mButtonText;

    private TextView mButtonDetails;

    private EditText mTextEdit;

    private LinearLayout mIcons;

    private ImageView mCityTrain;

    private ImageView mMetro;

    private ImageView mBus;

    private ImageView mTram;

    private ImageView mRegioTrain;

    /**
     * The current route line, or null when no route is drawn; isRouteDrawn tests it.
     */
    private Polyline polyline;

    /**
     * Corporate markers added by placePOIOnMap, which removeCorporateLocations takes off the map.
     */
    protected List<Marker> markers = new ArrayList<>();

    /**
     * Start and end pins of the current route; clearRoute removes them from the map.
     */
    private Marker fromMarker;

    private Marker toMarker;

    /**
     * The host activity, cast in onAttach and used by nearly every method.
     */
    private OnMapActionListener mOnMapActionListener;

    protected SlidingUpPanelLayout mLayout;

    public static MapFragment getInstance() {
        MapFragment fragment = new MapFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) view);

        // This must be assigned before hideInfoWindow runs, because that method sets the panel
        // state on it.
        mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);

        hideInfoWindow();
        // The saved state is passed on so that the map view can restore its own nested bundle.
        initMap((ViewGroup) view, savedInstanceState);
        initLocationDetailsPanel((ViewGroup) view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails at once if the host does not implement the listener, and it is
            // rethrown with a message that names the context.
            mOnMapActionListener = (OnMapActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnMapActionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This lets onOptionsItemSelected receive the "add" menu item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initMap has already created the map view with the nested "mapViewSaveState" bundle.
        /**
         * Initializing related environment of Google Maps
         */
        MapsInitializer.initialize(getContext());
        // The GoogleMap is delivered asynchronously to onMapReady.
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // MapView needs each host lifecycle event forwarded to it; onPause, onDestroy, onLowMemory
        // and onSaveInstanceState do the same.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mapView.onLowMemory();
    }

    /**
     * Set map mode (Normal or Satellite)
     *
     * @param isChecked
     */
    public void changeMapView(boolean isChecked) {

        if (mapView != null) {
            if (isChecked) {
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            mapView.invalidate();
        }
    }

    /**
     * Delegates to the host, which holds the selected location.
     */
    public MyLocationBean getCurrentLocation(){
        return mOnMapActionListener.getCurrentLocation();
    }

    @Override
    public boolean onClusterClick(Cluster<MyLocationBean> cluster) {
        // Returning false does not consume the click, so the default marker handling still runs.
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<MyLocationBean> cluster) {

    }

    @Override
    public boolean onClusterItemClick(MyLocationBean bean) {
        // The tapped station becomes the host's current location first, because
        // showLocationDetailsInfo reads it back from the host.
        mOnMapActionListener.setCurrentLocation(bean);
        navigate(bean.getPosition());
        showLocationDetailsInfo();
        // Returning true consumes the click, so no default info window or camera move happens;
        // navigate and the panel take its place.
        return true;
    }

    @Override
    public void onClusterItemInfoWindowClick(MyLocationBean bean) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map =googleMap;

        /**
         * Initializing related environment of Google Maps
         */
        MapsInitializer.initialize(getContext());

        map.getUiSettings().setCompassEnabled(true);

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && map != null) {
            //if there are granted permission,
            // enables the my-location layer which draws a light blue dot on the user’s location
            map.setMyLocationEnabled(true);
        }


        addMarkerClickListener();

        // The cluster manager also gets the host listener.
        mClusterManager = new TransportClusterManager(getActivity(), map, mOnMapActionListener);
        // The manager is registered as the camera, marker-click and info-window listener so it can
        // re-cluster on camera changes and pass marker clicks to the four listeners set below,
        // which are all this fragment.
        map.setOnCameraChangeListener(mClusterManager);

        mClusterManager.setRenderer(new TransportClusterRenderer(getActivity(), map, mClusterManager));
        map.setOnMarkerClickListener(mClusterManager);
        map.setOnInfoWindowClickListener(mClusterManager);

        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);


        // Called last, after mClusterManager exists, so the host may now add stations, pins and
        // routes.
        mOnMapActionListener.onMapLoaded();
    }

    private void initMap(ViewGroup view, Bundle savedInstanceState) {
        mapView = (MapView) view.findViewById(R.id.map);

        // Reads the nested bundle written by onSaveInstanceState; it is null on first creation.
        Bundle mapViewSaveState = savedInstanceState != null?savedInstanceState.getBundle("mapViewSaveState"):null;

        mapView.onCreate(mapViewSaveState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A separate bundle, seeded with outState's entries, receives the map view's state and is
        // nested under the key that initMap reads.
        Bundle mapViewSaveState = new Bundle(outState);

        mapView.onSaveInstanceState(mapViewSaveState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);

        super.onSaveInstanceState(outState);
    }


    private void initLocationDetailsPanel(ViewGroup view) {
        // The panel starts in location mode with the add item hidden and the button asking for a
        // route.
        mOnMapActionListener.showAddMenuItem(false);

        mButton = (FloatingActionButton) view.findViewById(R.id.button);
        mButton.setOnClickListener(new RouteClickListener());

        mSubText = (TextView) view.findViewById(R.id.subText);

        mText = (TextView) view.findViewById(R.id.text);

        mTextEdit = (EditText) view.findViewById(R.id.textEdit);

        mButtonText = (TextView) view.findViewById(R.id.buttonText);
        mButtonDetails = (TextView) view.findViewById(R.id.detailsButton);

        mIcons = (LinearLayout) view.findViewById(R.id.icons);

        mCityTrain = (ImageView) view.findViewById(R.id.cityTtrain);
        mMetro = (ImageView) view.findViewById(R.id.metro);
        mBus = (ImageView) view.findViewById(R.id.bus);
        mTram = (ImageView) view.findViewById(R.id.tram);
        mRegioTrain = (ImageView) view.findViewById(R.id.regioTrain);
    }

    public void drawRoute(GoogleRouteResponceCoordinates routeData, MyLocationBean fromLocation, MyLocationBean toLocation) {

        // Removes any earlier route first; this also resets the panel through
        // showLocationDetailsInfo and calls the host's onClearRoute before the onAddRoute at the
        // end.
        clearRoute();

        mOnMapActionListener.showAddMenuItem(false);

        // The line is 3 dp wide, converted to pixels by dpToPx.
        PolylineOptions option = new PolylineOptions().width(dpToPx(3)).color(Color.BLUE);
        // Each coordinate becomes one vertex of the line, in the given order.
        for (int i = 0; i < routeData.getCoordinates().length; i++) {
            option.add(new LatLng(routeData.getCoordinates()[i].getLatitude(), routeData.getCoordinates()[i].getLongitude()));
        }
        polyline = map.addPolyline(option);

        // The panel's texts are reused: the main line shows the distance and the subline the
        // duration.
        mText.setText(routeData.getDistance());

        mSubText.setText(routeData.getDuration());

        mButtonText.setText(getString(R.string.navigate));

        mButton.setImageResource(R.drawable.map_navigate);
        // The button now starts external navigation instead of requesting a route;
        // showLocationDetailsInfo switches it back.
        mButton.setOnClickListener(new NavigateButtonClickListener());

        //add start marker
        fromMarker = map.addMarker(new MarkerOptions().title(fromLocation.getName()).snippet(fromLocation.getAdditionalInfo()).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.map_pin_start)).position(new LatLng(fromLocation.getLatitude(), fromLocation.getLongitude())));

        //add end marker
        toMarker = map.addMarker(new MarkerOptions().title(toLocation.getName()).snippet(toLocation.getAdditionalInfo()).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.map_pin_end)).position(new LatLng(toLocation.getLatitude(), toLocation.getLongitude())));

        // The camera centers on the start point at zoom 15.
        navigate(new LatLng(fromLocation.getLatitude(), fromLocation.getLongitude()));

        showInfoWindow();

        // The my-location button stays disabled while a route is shown; clearRoute turns it back
        // on.
        map.getUiSettings().setMyLocationButtonEnabled(false);

        showDetailsButton();
        // The details button opens the route steps instead of the timetable or the events.
        mButtonDetails.setOnClickListener(new StepsClickListener(routeData));
        mButtonDetails.setText(getString(R.string.steps));

        mOnMapActionListener.onAddRoute();
    }

    public void clearRoute() {
        map.getUiSettings().setMyLocationButtonEnabled(true);

        if (fromMarker != null) {
            fromMarker.remove();
        }
        if (toMarker != null) {
            toMarker.remove();
        }

        if (polyline != null) {
            polyline.remove();
            // Nulling the line makes isRouteDrawn return false.
            polyline = null;
        }

        // Restores the location panel, which rewires the button to RouteClickListener.
        showLocationDetailsInfo();

        // This runs after showLocationDetailsInfo, so the details button ends up hidden even for a
        // station.
        hideDetailsButton();

        mOnMapActionListener.onClearRoute();
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Uses the horizontal physical dpi over 160 (DENSITY_DEFAULT). For example, 3 dp on a
        // screen with an xdpi of 320 gives round(3 * 2.0) = 6 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

        return px;
    }

    public void displayCorporateLocations(List<MyLocationBean> corporateLocations) {
        // Each POI becomes its own plain marker, outside the cluster manager.
        for (MyLocationBean poi : corporateLocations) {
            placePOIOnMap(poi);
        }
    }

    public void removeCorporateLocations() {
        for (Marker marker : markers) {
            marker.remove();
        }
    }

    public void displayPublicTransport(List<MyLocationBean> publicTransport) {

        // Stations go into the cluster manager, and cluster() re-renders once after all of them
        // are added.
        for (MyLocationBean station : publicTransport) {
            mClusterManager.addItem(station);
        }
        mClusterManager.cluster();
    }

    public void removePublicTransport() {
        // Clears the items and re-clusters so the rendered station markers disappear.
        mClusterManager.clearItems();
        mClusterManager.cluster();
    }

    private void placePOIOnMap(MyLocationBean poi) {
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(poi.getLatitude(), poi.getLongitude()))
                .snippet(poi.getAdditionalInfo()).title(poi.getName()));
        markers.add(marker);

        // The icon comes from the host's cache, keyed by the POI's picture; without an entry the
        // default pin stays.
        if (mOnMapActionListener.getUrlToBitmap().containsKey(poi.getPicture())) {

            marker.setIcon(mOnMapActionListener.getUrlToBitmap().get(poi.getPicture()));
        }
    }

    public void placePinOnMap(MyLocationBean bean, boolean addMarker) {
        navigate(new LatLng(bean.getLatitude(), bean.getLongitude()));

        // With addMarker the pin joins the clustered items and the add item is hidden. Otherwise
        // only the camera moves, and the add item is shown so the spot can be saved.
        if (addMarker) {
            mClusterManager.addItem(bean);
            mClusterManager.cluster();
            mOnMapActionListener.showAddMenuItem(false);
        } else {
            mOnMapActionListener.showAddMenuItem(true);
        }
    }

    /**
     * Navigate to position
     *
     * @param position
     */
    protected void navigate(LatLng position) {
        // Ignores calls made before onMapReady or with no position; the zoom level is 15.
        if (map != null && position != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // The add item needs a last known location. With one, it opens the save action mode;
        // without one, it shows a toast. In both cases the item counts as handled.
        if (item.getItemId() == R.id.add) {
            Location currentLocation = mOnMapActionListener.getLastLocation();

            if (currentLocation != null) {
                // The host must be a BaseEvnelixActivity for this cast to succeed.
                BaseEvnelixActivity activity = (BaseEvnelixActivity) (getActivity());

                mActionMode= activity.startSupportActionMode(new ActionBarCallBack());

            } else {
                mOnMapActionListener.showToast(getString(R.string.no_location_coordinates));
            }

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Needs a non-null current location from the host. The name and info lines are hidden when
     * their values are null.
     */
    public void showLocationDetailsInfo() {
        if (mOnMapActionListener.getCurrentLocation().getName() != null) {
            mText.setText(mOnMapActionListener.getCurrentLocation().getName());
            mText.setVisibility(View.VISIBLE);
        } else {
            mText.setVisibility(View.GONE);
        }

        mOnMapActionListener.getCurrentLocation().getName();

        if (mOnMapActionListener.getCurrentLocation().getAdditionalInfo() != null) {
            mSubText.setText(mOnMapActionListener.getCurrentLocation().getAdditionalInfo());
            mSubText.setVisibility(View.VISIBLE);
        } else {
            mSubText.setVisibility(View.GONE);
        }

        // Puts the button back in route mode, undoing drawRoute's navigate mode.
        mButtonText.setText(getString(R.string.route));

        mButton.setImageResource(R.drawable.btn_locations_corp_layer_route);
        mButton.setOnClickListener(new RouteClickListener());

        // A non-null id marks a transport station. The details button then opens its timetable,
        // and each mode icon shows as SiMobilityUtils decides. Without an id, the details button
        // opens events, the icons are hidden, and the button's visibility is left as it was.
        if (mOnMapActionListener.getCurrentLocation().getId() != null) {
            showDetailsButton();
            // The listener captures the id now; a later selection replaces the listener.
            mButtonDetails.setOnClickListener(new TimeTableClickListener(mOnMapActionListener.getCurrentLocation().getId()));
            mButtonDetails.setText(getString(R.string.time_table));

            if (SiMobilityUtils.showCityTrainIcon(mOnMapActionListener.getCurrentLocation())) {
                mCityTrain.setVisibility(View.VISIBLE);
            } else {
                mCityTrain.setVisibility(View.GONE);
            }

            if (SiMobilityUtils.showMetroIcon(mOnMapActionListener.getCurrentLocation())) {
                mMetro.setVisibility(View.VISIBLE);
            } else {
                mMetro.setVisibility(View.GONE);
            }

            if (SiMobilityUtils.showBusIcon(mOnMapActionListener.getCurrentLocation())) {
                mBus.setVisibility(View.VISIBLE);
            } else {
                mBus.setVisibility(View.GONE);
            }

            if (SiMobilityUtils.showTramIcon(mOnMapActionListener.getCurrentLocation())) {
                mTram.setVisibility(View.VISIBLE);
            } else {
                mTram.setVisibility(View.GONE);
            }

            if (SiMobilityUtils.showRegioTrainIcon(mOnMapActionListener.getCurrentLocation())) {
                mRegioTrain.setVisibility(View.VISIBLE);
            } else {
                mRegioTrain.setVisibility(View.GONE);
            }

            mIcons.setVisibility(View.VISIBLE);
        } else {
            mButtonDetails.setOnClickListener(new EventsClickListener());
            mButtonDetails.setText(getString(R.string.location_information_events));
            mIcons.setVisibility(View.GONE);
        }

        showInfoWindow();
    }

    /**
     * Registers the map click and my-location button listeners
     *
     */
    private void addMarkerClickListener() {
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {

                // A tap on empty map collapses the panel.
                hideInfoWindow();
            }
        });


        map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                mOnMapActionListener.onMyLocationButtonClicked();
                mOnMapActionListener.showAddMenuItem(true);
                // Returning false lets the map's default handling run, which moves the camera to
                // the user's location.
                return false;
            }
        });

    }

    public boolean isRouteDrawn(){
        boolean result = false;
        // A route counts as drawn while the polyline is visible. clearRoute removes the polyline
        // and sets it to null.
        if(polyline != null && polyline.isVisible()){
            result = true;
        }

        return result;
    }

    public void zoomToCenter() {
        if(map != null){
            // Keeps the current center and only resets the zoom to 15.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 15));
        }

    }

    private void hideInfoWindow() {
        // Collapsed shows only the panel header; showInfoWindow expands it fully.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    private void showInfoWindow() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    public void hideDetailsButton() {
        mButtonDetails.setVisibility(View.GONE);
    }

    public void showDetailsButton() {
        mButtonDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks the host activity implements. The fragment reports user actions through them and
     * reads shared state through them: the current location, the last fix and the icon cache.
     */
    public interface OnMapActionListener {
        void onLocationSaved(String name);

        void loadPublicTransportLocations(double lat, double lng, double radius);

        void showTimeTable(Integer id);

        void showNavigation(GoogleRouteResponceCoordinates routeData);

        void showEvents();

        void onAddRoute();

        void onClearRoute();

        void onRouteButtonClicked();

        void onMapLoaded();

        void showToast(String message);

        void showAddMenuItem(boolean isVisible);

        void onMyLocationButtonClicked();

        Location getLastLocation();

        MyLocationBean getCurrentLocation();

        void setCurrentLocation(MyLocationBean currentLocation);

        Map<String, BitmapDescriptor> getUrlToBitmap();
    }

    /**
     * The save-location mode, started from the add menu item.
     */
    protected class ActionBarCallBack implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Uses the dark menu variant when the services color is light.
            if(ColorUtil.isColorLight(ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES))){
                mode.getMenuInflater().inflate(R.menu.maps_contextual_menu_dark, menu);

            } else {
                mode.getMenuInflater().inflate(R.menu.maps_contextual_menu, menu);
            }

            mode.setTitle(getString(R.string.save_location));

            // The edit field replaces the name label and shows the old name as its hint; the panel
            // expands and the keyboard opens.
            mTextEdit.setHint(mText.getText());
            mText.setVisibility(View.GONE);
            mTextEdit.setVisibility(View.VISIBLE);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            mTextEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTextEdit, InputMethodManager.SHOW_IMPLICIT);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            mode.setTitle(getString(R.string.save_location));
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            mTextEdit.setVisibility(View.GONE);
            mText.setVisibility(View.VISIBLE);
            String newName = getString(R.string.current_location);
            // Blank or whitespace-only input falls back to the current_location string. Other
            // input is saved untrimmed, so " Home " stays " Home ".
            if (mTextEdit.getText() != null && mTextEdit.getText().toString().trim().length() > 0) {
                newName = mTextEdit.getText().toString();
            }
            mText.setText(newName);

            mOnMapActionListener.onLocationSaved(newName);

            // Finishing triggers onDestroyActionMode, which restores the label and clears
            // mActionMode.
            mActionMode.finish();

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mTextEdit.setVisibility(View.GONE);
            mText.setVisibility(View.VISIBLE);
            mActionMode = null;
        }
    }

    private class RouteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mOnMapActionListener.onRouteButtonClicked();
        }
    }

    private class TimeTableClickListener implements View.OnClickListener {

        private Integer stationId;

        /**
         * Each instance keeps the station id it was built with.
         */
        public TimeTableClickListener(Integer stationId) {
            this.stationId = stationId;
        }

        @Override
        public void onClick(View v) {
            mOnMapActionListener.showTimeTable(stationId);
        }
    }

    private class EventsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mOnMapActionListener.showEvents();
        }
    }

    private class StepsClickListener implements View.OnClickListener {

        /**
         * Each instance keeps the route it was built with and passes it on when clicked.
         */
        private GoogleRouteResponceCoordinates routeData;

        public StepsClickListener(GoogleRouteResponceCoordinates routeData) {
            this.routeData = routeData;
        }

        @Override
        public void onClick(View v) {
            mOnMapActionListener.showNavigation(routeData);
        }
    }

    private class NavigateButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The destination is the host's current location as "lat,lng"; for example, 48.2 and
            // 16.37 give google.navigation:q=48.2,16.37. setPackage limits the intent to the
            // Google Maps app.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + getCurrentLocation().getLatitude() + "," + getCurrentLocation().getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        }
    }
}
