package net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
     * The data is held in a field, not in the arguments Bundle, so it is lost if the system
     * recreates the fragment; mData is then null when the adapter is built.
     */
    public static TimeTableFragment getInstance(Resource data){
        TimeTableFragment timeTableFragment = new TimeTableFragment();
        timeTableFragment.mData = data;
        return  timeTableFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the shared info_panel layout and hides its label, so only the timetable list is
        // shown.
        View view = inflater.inflate(R.layout.info_panel, container, false);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) view);

        mListView = (ListView) view.findViewById(R.id.list);

        mText = (TextView) view.findViewById(R.id.label);
        mText.setVisibility(View.GONE);

        mAdapter = new TimeTableAdapter(getActivity(), mData);

        mListView.setAdapter(mAdapter);

        return view;
    }

}
