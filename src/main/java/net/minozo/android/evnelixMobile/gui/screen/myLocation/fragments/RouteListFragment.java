/*
 * Shows up to four groups of locations (recent, saved, corporate, booked) in an ExpandableListView
 * whose groups are all kept expanded. getInstance stores each list in the arguments Bundle, keyed
 * by the group's localized title string. onCreateView reads the lists back into fields under the
 * same keys, and showList turns them into a header list and a title-to-list map for a new
 * LocationsAdapter. The host Context must implement OnLocationSelectedListener, which onAttach
 * checks. filterList and deleteUserLocation change the displayed list after the view exists.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.myLocation.MyLocationBean;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.adapters.LocationsAdapter;

public class RouteListFragment extends Fragment {

    public static final String TAG = RouteListFragment.class.getSimpleName();

    /**
     * Filled from the arguments in onCreateView and null before that; deleteUserLocation changes
     * userLocations in place.
     */
    ArrayList<MyLocationBean> userLocations;
    ArrayList<MyLocationBean> bookingLocations;
    ArrayList<MyLocationBean> corporateLocations;
    ArrayList<MyLocationBean> recentLocations;

    private LocationsAdapter mLocationsAdapter;

    private OnLocationSelectedListener mOnLocationSelectedListener;

    private ExpandableListView mExpListView;

    /**
     * The keys are resource strings resolved with the given Context, so onCreateView must rebuild
     * the same keys from the activity's resources to find the lists again; a null list is stored
     * as null and later skipped by showList.
     */
    public static RouteListFragment getInstance(ArrayList<MyLocationBean> userLocations, ArrayList<MyLocationBean> bookingLocations, ArrayList<MyLocationBean> corporateLocations, ArrayList<MyLocationBean> recentLocations, Context context) {

        RouteListFragment fragment = new RouteListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(context.getResources().getString(LocationsAdapter.LocationType.BOOKED.getStringId()), bookingLocations);
        bundle.putSerializable(context.getResources().getString(LocationsAdapter.LocationType.SAVED.getStringId()), userLocations);
        bundle.putSerializable(context.getResources().getString(LocationsAdapter.LocationType.CORPORATE.getStringId()), corporateLocations);
        bundle.putSerializable(context.getResources().getString(LocationsAdapter.LocationType.RECENT.getStringId()), recentLocations);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach time with a message,
            // not later at the first selection.
            mOnLocationSelectedListener = (OnLocationSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement mOnLocationSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.route_list, container, false);
        mExpListView = (ExpandableListView) view.findViewById(R.id.listView);

        // Requires the arguments set by getInstance; the unchecked casts rely on each key holding
        // an ArrayList of MyLocationBean or null.
        userLocations = (ArrayList<MyLocationBean>) getArguments().getSerializable(getActivity().getResources().getString(LocationsAdapter.LocationType.SAVED.getStringId()));
        bookingLocations = (ArrayList<MyLocationBean>) getArguments().getSerializable(getActivity().getResources().getString(LocationsAdapter.LocationType.BOOKED.getStringId()));
        corporateLocations = (ArrayList<MyLocationBean>) getArguments().getSerializable(getActivity().getResources().getString(LocationsAdapter.LocationType.CORPORATE.getStringId()));
        recentLocations = (ArrayList<MyLocationBean>) getArguments().getSerializable(getActivity().getResources().getString(LocationsAdapter.LocationType.RECENT.getStringId()));

        showList();

        return view;
    }

    private void showList() {

        // Options are read again on every rebuild, so a changed corporate setting takes effect the
        // next time showList runs.
        EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(getActivity());

        boolean showCoprLocations = evnelixOptions.getShowCorporateLocations();

        String nameUserLocations = getActivity().getResources().getString(LocationsAdapter.LocationType.SAVED.getStringId());
        String nameBookingLocations = getActivity().getResources().getString(LocationsAdapter.LocationType.BOOKED.getStringId());
        String nameCorporateLocations = getActivity().getResources().getString(LocationsAdapter.LocationType.CORPORATE.getStringId());
        String nameRecentLocations = getActivity().getResources().getString(LocationsAdapter.LocationType.RECENT.getStringId());

        // The order of the checks below fixes the group order: recent, saved, corporate, booked.
        // Null or empty lists get no group, so with only saved and booked filled, group 0 is saved
        // and group 1 is booked.
        List<String> listDataHeader = new ArrayList<>();
        HashMap<String, List<MyLocationBean>> listDataChild = new HashMap<>();

        if (recentLocations != null && recentLocations.size() > 0) {
            listDataHeader.add(nameRecentLocations);
            listDataChild.put(nameRecentLocations, recentLocations);
        }

        if (userLocations != null && userLocations.size() > 0) {
            listDataHeader.add(nameUserLocations);
            listDataChild.put(nameUserLocations, userLocations);
        }

        // Corporate locations appear only when the option allows it, even if the list has entries.
        if (showCoprLocations && corporateLocations != null && corporateLocations.size() > 0) {
            listDataHeader.add(nameCorporateLocations);
            listDataChild.put(nameCorporateLocations, corporateLocations);
        }

        if (bookingLocations != null && bookingLocations.size() > 0) {
            listDataHeader.add(nameBookingLocations);
            listDataChild.put(nameBookingLocations, bookingLocations);
        }

        // A new adapter is built on every call, so any filter applied to the previous adapter is
        // dropped.
        mLocationsAdapter = new LocationsAdapter(this, listDataHeader, listDataChild);

        mExpListView.setAdapter(mLocationsAdapter);
        mExpListView.setGroupIndicator(null);
        mExpListView.setDivider(null);

        // Expands every group so all children show at once; the group indicator is removed because
        // the groups are never collapsed here.
        for (int i = 0; i < mLocationsAdapter.getGroupCount(); ++i) {
            mExpListView.expandGroup(i);
        }
    }


    /**
     * Does nothing until onCreateView has created the adapter. After filtering, the groups are
     * expanded again.
     */
    public void filterList(String name) {
        if (mLocationsAdapter != null) {
            mLocationsAdapter.filterData(name);
            mLocationsAdapter.notifyDataSetChanged();
            expandList();
        }
    }

    /**
     * Needs the adapter, so call it only after showList has run.
     */
    public void expandList() {
        for (int i = 0; i < mLocationsAdapter.getGroupCount(); ++i) {
            mExpListView.expandGroup(i);
        }
    }

    public OnLocationSelectedListener getOnLocationSelectedListener() {
        return mOnLocationSelectedListener;
    }

    /**
     * Removes the entry from the in-memory list by equals, rebuilds the list without it, and then
     * deletes the stored copy through MyLocationBean.delete.
     */
    public void deleteUserLocation(MyLocationBean location) {

        userLocations.remove(location);
        showList();
        MyLocationBean.delete(getActivity(), location);
    }

    /**
     * Implemented by the host activity and passed on through getOnLocationSelectedListener.
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(MyLocationBean myLocationBean);

        void onLocationPinSelected(MyLocationBean item);
    }
}
