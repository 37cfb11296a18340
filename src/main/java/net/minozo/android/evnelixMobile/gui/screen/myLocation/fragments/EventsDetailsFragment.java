/*
 * Shows a location's events and message as a list. getInstance stores the response in the argument
 * bundle, and onCreateView reads it back, builds one row list with any message first, then the
 * events, and attaches an adapter.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeEvent;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.adapters.EventsAdapter;

public class EventsDetailsFragment extends Fragment {

    public static final String EVENTS_DATA = "eventsData";
    public static final String TAG = EventsDetailsFragment.class.getSimpleName();
    private ListView mListView;
    private LocationInformationResponseType mData;
    private EventsAdapter mAdapter;
    private TextView mText;

    /**
     * Use this instead of the constructor: onCreateView calls getArguments() without a null check,
     * so a fragment built without arguments fails there.
     */
    public static EventsDetailsFragment getInstance(LocationInformationResponseType data) {
        EventsDetailsFragment result = new EventsDetailsFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(EVENTS_DATA, data);

        result.setArguments(arguments);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.info_panel, container, false);

        // The custom typeface is applied to the whole inflated tree before individual views are
        // looked up.
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) rootView);

        mListView = (ListView) rootView.findViewById(R.id.list);
        mText = (TextView) rootView.findViewById(R.id.label);
        mText.setText(getString(R.string.location_information_events));
        mData = (LocationInformationResponseType) getArguments().getSerializable(EVENTS_DATA);
        if (mData != null) {

            boolean hasEvents = (mData.getEvents() != null && mData.getEvents().length > 0);
            // Each check stops at the first null, so a missing message or message string counts as
            // no message rather than throwing.
            boolean hasMessages = (mData.getMessage() != null && mData.getMessage().getString() != null  && mData.getMessage().getString().length() > 0);

            ArrayList<LocationInformationResponseTypeEvent> itemList = new ArrayList<LocationInformationResponseTypeEvent>();

            // The message row is added first, so a message plus 3 events gives 4 rows with the
            // message at index 0, and the adapter shows it as an event name.
            if(hasMessages) {
                //if has messages put them into dummy typeEvent
                LocationInformationResponseTypeEvent dummyEvent = new LocationInformationResponseTypeEvent();
                String message = Html.fromHtml(mData.getMessage().getString()).toString();
                // Html.fromHtml puts U+FFFC where an embedded object such as an image stood; a
                // space replaces it so no placeholder glyph appears.
                message = message.replace('\uFFFC', ' ');
                dummyEvent.setName(message);
                itemList.add(dummyEvent);
            }
            if (hasEvents) {
                itemList.addAll(Arrays.asList(mData.getEvents()));
            }
            // With neither events nor a message no adapter is set, so only the label shows.
            if(hasEvents || hasMessages) {
                mAdapter = new EventsAdapter(getContext(), itemList);
                mListView.setAdapter(mAdapter);
            }
        }
        return rootView;
	}
}
