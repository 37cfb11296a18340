package net.minozo.android.evnelixMobile.gui.screen.checkIn;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlOnlineCheckInAirlinesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlVendorType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.OnlineCheckInAirlinesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public final class EvnelixCheckInActivity extends BaseEvnelixControllerActivity {
    private final Controller controller;

    private CheckInItemAdapter adapter;

    private ListView listView;
    private ArrayList<VendorType> checkInAirlines;
    private ArrayList<VendorType> tripsAirlines;

    /**
     * The controller is created in the constructor so it exists before onCreate starts loading
     * trips.
     */
    public EvnelixCheckInActivity() {
        super(new Controller());
        this.controller = (Controller) getController();
    }


    @Override
    public void onCreate(Bundle onSavedInstanceState) {

        super.onCreate(onSavedInstanceState);

        // Loading starts before the action bar is styled; results arrive asynchronously through
        // the controller.
        controller.retrieveTrips();
        int color = ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES);
        setActionBarTitle(R.string.ONLINE_CHECK_IN, color);
        setActionbarColors(color);

    }

    /**
     * Shows a list of all airlines supporting online check in. This list is a union of the "booking" set of airlines with
     * all the airlines returned by the backend
     * <p/>
     * This method is called from {@link Controller} when the online check in airlines are available
     *
     * @param airlines airlines taken from the booked trips
     * @param airlinesResponse response listing the airlines supporting online check in
     */
    public void showAirlines(ArrayList<VendorType> airlines, OnlineCheckInAirlinesResponseType airlinesResponse) {
        checkInAirlines = XmlOnlineCheckInAirlinesResponseType.getAirlines(airlinesResponse);


        // The booked section is derived from the check-in airlines and the trip airlines together.
        tripsAirlines = XmlVendorType.sectionVendorTypes(checkInAirlines, airlines);

        // Only when both lists are empty is the empty-state text shown instead of a list.
        if (checkInAirlines.size() == 0 && tripsAirlines.size() == 0) {
            String errorMessage = getResources().getString(R.string.check_in_empty_state_text);

            setInfo(errorMessage, R.drawable.online_checkin_bgr_icon);
        } else {
            createListUI();
            refreshItems();
        }

    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Menu
    ////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int color = ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES);

        if (ColorUtil.isColorLight(color)) {
            getMenuInflater().inflate(R.menu.options_menu_dark, menu);
        } else {
            getMenuInflater().inflate(R.menu.options_menu, menu);
        }

        //Setup search feature and search button for action bar
        MenuItem searchItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.findViewById(R.id.search_plate).setBackgroundResource(R.drawable.texfield_search_view_holo_light);

        //Setup search listener to perform search submitting
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter stays null until airlines are shown, so searches before that do nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                    adapter.notifyDataSetChanged();
                    //Hide soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query rebuilds the adapter from the full sectioned list, restoring
                // headers removed by filtering.
                if (newText == null || newText.length() == 0) {

                    refreshItems();
                    adapter.notifyDataSetChanged();
                    //Hide soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
                return true;
            }
        });
        //Setup search close listener to refresh the ListView
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // UI
    ////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * Creates ListView based UI, inflates it and sets it as current body view
     */
    private void createListUI() {

        listView = (ListView) LayoutInflater.from(this).inflate(R.layout.check_in_list_view, this.getContentView(), false);

        this.setBodyView(listView);
    }


    /**
     * Re-fills ListView's data set, after all airlines and section markers have been added to it, and sets it back to the
     * ListView
     *
     * <p>This method needs to be called at the end of a search to re-set the list to it's original
     * content</p>
     */
    protected void refreshItems() {


        //Check if ListView has been created and attached
        if (this.listView == null || this.listView.getParent() == null) {
            this.createListUI();
        }

        // A fresh adapter is built on every refresh, discarding any filter state held by the
        // previous one.
        ArrayList<VendorType> vector = unionTripsWithCheckinAirlines();

        adapter = new CheckInItemAdapter(vector);
        this.listView.setAdapter(adapter);

    }

    private ArrayList<VendorType> unionTripsWithCheckinAirlines() {
        ArrayList<VendorType> result = new ArrayList<VendorType>();

        // Layout with booked airlines: marker, booked airlines, marker, then remaining check-in
        // airlines; the adapter titles these by position, so the first marker must be at index 0.
        if (tripsAirlines != null && tripsAirlines.size() > 0) {
            // null is used as section marker
            result.add(null);
            result.addAll(tripsAirlines);
            result.add(null);
            for (VendorType checkInAirline : checkInAirlines) {
                // contains relies on VendorType equality; airlines already in the booked section
                // are not listed twice.
                if (!tripsAirlines.contains(checkInAirline)) {
                    result.add(checkInAirline);
                }
            }
        } else if (checkInAirlines != null) {
            result.addAll(checkInAirlines);

        }
        return result;
    }

    /**
     * The exception details are not shown; the empty-state text is displayed as an error instead.
     */
    public void showErrorEx(EvnelixException exception) {
        // display the empty state text as error
        String errorMessage = getResources().getString(R.string.check_in_empty_state_text);
        setError(errorMessage, R.drawable.online_checkin_bgr_icon);

    }
}
