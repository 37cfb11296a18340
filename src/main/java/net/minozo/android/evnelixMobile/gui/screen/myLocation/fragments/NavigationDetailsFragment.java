/*
 * Lists a route's step instructions under a "navigation" label. getInstance stores the route as a
 * serializable argument, and onCreateView reads it back and hands its instructions to
 * NavigationAdapter. The fragment must therefore be created through getInstance, and because the
 * data lives in the arguments it is available again when the fragment is recreated.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.GoogleRouteResponceCoordinates;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.adapters.NavigationAdapter;

public class NavigationDetailsFragment extends Fragment {

    public static final String TAG = NavigationDetailsFragment.class.getSimpleName();

    public static final String ROUTE_DATA = "routeData";

    private ListView mListView;

    private TextView mText;

    private NavigationAdapter mAdapter;

    private GoogleRouteResponceCoordinates mData;

    public static NavigationDetailsFragment getInstance(GoogleRouteResponceCoordinates data) {
        NavigationDetailsFragment instance = new NavigationDetailsFragment();

        Bundle args = new Bundle();
        // The route is stored under ROUTE_DATA, the key onCreateView reads.
        args.putSerializable(ROUTE_DATA, data);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_panel, container, false);

        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) view);

        mListView = (ListView) view.findViewById(R.id.list);
        mText = (TextView) view.findViewById(R.id.label);
        mText.setText(getString(R.string.navigation));

        // Reads back the route that getInstance stored.
        mData = (GoogleRouteResponceCoordinates) getArguments().getSerializable(ROUTE_DATA);

        mAdapter = new NavigationAdapter(getContext(), mData.getInstructions());

        mListView.setAdapter(mAdapter);

        return view;
    }
}
