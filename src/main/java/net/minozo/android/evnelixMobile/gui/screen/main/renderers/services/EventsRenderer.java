/*
 * Lists up to three location events on a dashboard card. A "more" link appears when there are more
 * than three, and it opens a dialog fragment that lists every event. Each row is inflated from the
 * same item layout by getCleanEventView and shows a date plus an optional " | type" suffix, and
 * the event name. The full event array is handed to the dialog through its argument Bundle, so the
 * dialog can rebuild itself from those arguments.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.services;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeEvent;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class EventsRenderer extends ServicesRenderer {

	private LocationInformationResponseTypeEvent[] events;


	public EventsRenderer(BaseEvnelixActivity activity, int layoutId, LocationInformationResponseTypeEvent[] events) {
		super(activity,layoutId);

		this.events = events;

	}

	public EventsRenderer(BaseEvnelixActivity activity, View view, LocationInformationResponseTypeEvent[] events) {
		super(activity,view);

		this.events = events;

	}

	public void render(){
		// A null array hides the card. An empty array keeps it visible with no rows and no "more"
		// link.
		if (events != null) {
			getView().setVisibility(View.VISIBLE);
			LinearLayout eventsContainer = (LinearLayout) getView().findViewById(R.id.events);
			// Clears rows from an earlier render, so calling render again does not duplicate them.
			eventsContainer.removeAllViews();

			for (int i = 0; i < events.length && i < 3; i++) {
				LocationInformationResponseTypeEvent event = events[i];
				View eventView = getCleanEventView(eventsContainer,activity);
				// Uses the configured locale of the activity's resources, so weekday and month
				// names follow the app language. The format includes the weekday, unlike the
				// shorter format in the dialog.
				SimpleDateFormat longDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", activity.getResources().getConfiguration().locale);
				String dateType;
				String eventType = "";
				if (event.getType() != null) {
					eventType = " | " + event.getType().toString();
				}
				dateType = longDateFormat.format(event.getStartDate()) + eventType;
				((TextView) eventView.findViewById(R.id.dateType)).setText(dateType);
				((TextView) eventView.findViewById(R.id.name)).setText(event.getName());
				eventsContainer.addView(eventView);
			}

			// The link is shown only when some events were left out of the three rows.
			if (events.length > 3) {
				getView().findViewById(R.id.moreEvents).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.moreEvents).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog();
					}
				});
			} else {
				getView().findViewById(R.id.moreEvents).setVisibility(View.GONE);
			}
		} else {
			getView().setVisibility(View.GONE);
		}
	}

	/**
	 * Adding the transaction to the back stack lets the Back key close the dialog. It is shown
	 * under the tag "events".
	 */
	void showDialog() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		//Create and show the dialog.
		ft.addToBackStack(null);
		DialogFragment newFragment = EventsFragment.newInstance(events);

		newFragment.show(ft,"events");
	}

	/**
	 * Inflates with attachToRoot set to false, so the row takes the parent's layout params but is
	 * not added. The caller adds it after filling in the text. The custom typeface is applied to
	 * the whole row.
	 */
	protected static View getCleanEventView(LinearLayout parent, Activity context) {
		View eventView = context.getLayoutInflater().inflate(R.layout.dashboard_events_item, parent, false);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(context),(ViewGroup)eventView);
		return eventView;
	}

	/**
	 * Shows every event, with no limit of three, in a full dialog. The public no-argument
	 * constructor is needed because Android re-creates fragments by reflection.
	 */
	public static class EventsFragment extends DialogFragment {
		public EventsFragment(){

		}

		LocationInformationResponseTypeEvent[] events;

		/**
		 * Create a new instance of EventsFragment, providing the events
		 * as an argument.
		 */
		static EventsFragment newInstance(LocationInformationResponseTypeEvent[] events) {
			EventsFragment f = new EventsFragment();

			Bundle args = new Bundle();
			// The array goes into the arguments rather than a field, so it is still there when the
			// fragment is re-created.
			args.putSerializable("events", events);
			f.setArguments(args);

			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Reads the array back from the arguments. onCreateView depends on this having run
			// first, because it reads events.length.
			events = (LocationInformationResponseTypeEvent[]) getArguments().getSerializable("events");
			setStyle(DialogFragment.STYLE_NORMAL, R.style.evnelixDashBoardTheme);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dashboard_events_fragment, container, false);

			v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventsFragment.this.dismiss();
				}
			});
			LinearLayout eventsContainer = (LinearLayout) v.findViewById(R.id.events);
			eventsContainer.removeAllViews();

			for (int i = 0;i < events.length;i++) {
				LocationInformationResponseTypeEvent event = events[i];
				View eventView = EventsRenderer.getCleanEventView(eventsContainer,getActivity());
				// A shorter date format, without the weekday, than the one used on the dashboard
				// card.
				SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMM yyyy", getActivity().getResources().getConfiguration().locale);
				String dateType;
				String eventType = "";
				if (event.getType() != null) {
					eventType = " | " + event.getType().toString();
				}
				dateType = longDateFormat.format(event.getStartDate())+ eventType;
				((TextView)eventView.findViewById(R.id.dateType)).setText(dateType);
				((TextView) eventView.findViewById(R.id.name)).setText(event.getName());
				eventsContainer.addView(eventView);
			}

			// Applied after the rows are added, so the custom typeface also covers the inflated
			// rows.
			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()),(ViewGroup)v);

			return v;
		}
	}
}
