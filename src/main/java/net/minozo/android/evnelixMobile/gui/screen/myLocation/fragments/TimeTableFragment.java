/*
 * Shows a timetable Resource in the list of the info_panel layout through TimeTableAdapter.
 * getInstance turns the Resource into JSON with Gson for the arguments, and onCreateView parses it
 * back into a new Resource each time the view is created. The adapter therefore works on that
 * parsed object, not on the one passed to getInstance.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.siemens.simobility.publictransportimetables.Resource;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.adapters.TimeTableAdapter;

/**
 * This fragment shows public transport timetable data in a ListView
 */
public class TimeTableFragment extends Fragment {

    public static final String TAG = TimeTableFragment.class.getSimpleName();

    private ListView mListView;
    private TextView mText;

    private TimeTableAdapter mAdapter;

    public static final String TIME_TABLE_DATA = "timeTableData";

    private Resource mData;


    /**
     * The data goes into the arguments Bundle as JSON, so it is still there when the system
     * recreates the fragment.
     */
    public static TimeTableFragment getInstance(Resource data){
        TimeTableFragment timeTableFragment = new TimeTableFragment();
        Bundle arguments = new Bundle();
        arguments.putString(TIME_TABLE_DATA, new Gson().toJson(data));
        timeTableFragment.setArguments(arguments);
        return  timeTableFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.info_panel, container, false);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) view);

        mListView = (ListView) view.findViewById(R.id.list);

        mText = (TextView) view.findViewById(R.id.label);
        // The label in the shared info_panel layout is not used here, so it is hidden.
        mText.setVisibility(View.GONE);

        // Requires the arguments set by getInstance. A null Resource is stored as the JSON text
        // null and parses back to null, which is then handed to the adapter.
        mData = new Gson().fromJson(getArguments().getString(TIME_TABLE_DATA), Resource.class);
        mAdapter = new TimeTableAdapter(getActivity(), mData);

        mListView.setAdapter(mAdapter);

        return view;
    }

}
