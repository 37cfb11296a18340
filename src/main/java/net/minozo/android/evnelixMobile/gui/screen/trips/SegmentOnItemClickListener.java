/*
 * Handles a tap on a segment row in the trips lists in one of two ways, depending on whether the
 * activity's action mode is active. With no action mode, it finds the segment's trip through the
 * activity's segment-to-trip map, finds the segment's index among that trip's segments sorted by
 * start date, and sends a message to show the trip info screen. With action mode active, it adds
 * the segment id to the activity's selected items, updates the title with the count and colours
 * the row by whether the id is selected. The activity's mActionMode and selectedItems are shared
 * with the page adapters' long-click handlers, which start the action mode.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.message.TripBean;
import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/**
 * <CODE>SegmentOnItemClickListener</CODE>
 * OnItemClickListener which opens the trip detail screen or selects the item
 * 
 */
class SegmentOnItemClickListener implements AdapterView.OnItemClickListener {

	private final EvnelixTripsActivity context;

	public SegmentOnItemClickListener(EvnelixTripsActivity context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		TripTypeSegment segment = (TripTypeSegment) adapterView.getAdapter()
				.getItem(pos);
		// A null action mode means no multi-selection is in progress; the page adapters'
		// long-press handlers are what set it.
		if (context.mActionMode == null) { // open the trip detail screen
			TripType trip;
			// Ids containing "return" are looked up with every occurrence removed, not only the
			// prefix, so "return42" uses the map key "42".
			if (segment.getId().startsWith("return")) {
				trip = context.getSegmentToTripMap().get(
						segment.getId().replaceAll("return", ""));
			} else {
				trip = context.getSegmentToTripMap().get(segment.getId());
			}
			// A segment with no mapped trip opens nothing.
			if (trip == null) {
				return;
			}
			// sort segments by date to have same positions in trip detail
			// screen as in list
			List<TripTypeSegment> segments = Arrays
					.asList(trip.getSegments());
			Collections.sort(segments, new Comparator<TripTypeSegment>() {
				@Override
				public int compare(TripTypeSegment lhs, TripTypeSegment rhs) {
					return XmlTripTypeSegment.getStartDate(lhs).compareTo(
							XmlTripTypeSegment.getStartDate(rhs));
				}
			});
			// Stays 0 when no id matches, so the detail screen then opens on the first segment.
			int segmentPosition = 0;
			// The same "return" stripping as the lookup above, so a tapped "return7" is matched
			// against the segment with id "7".
			String segmentId = segment.getId().replaceAll("return", "");
			for (int i = 0; i < segments.size(); i++) {
				if (segments.get(i).getId().equals(segmentId)) {
					segmentPosition = i;
					break;
				}
			}
			if (trip != null) {
				// values() yields one entry per map key, so a trip reached through several segment
				// ids is added once for each of them.
				ArrayList<TripType> allTrips = new ArrayList<TripType>();
				allTrips.addAll(context.getSegmentToTripMap().values());
				Message message = new Message(UserMessageType.SHOW_TRIP_INFO_SCREEN,
						context, new TripBean(trip, segmentPosition,
								TripInfoMode.BOOKINGS, allTrips));
				EvnelixMobileApplication.sendMessage(message);
			}
		} else { // selecting
			// The contains check below, not this call, decides the row's background, so the row
			// shows whatever state addToSelectedItems leaves in selectedItems.
			context.addToSelectedItems(segment.getId());
			context.mActionMode.setTitle(context.selectedItems.size()
					+ " selected");
			context.addParent(adapterView);
			if (context.selectedItems.contains(segment.getId())) {
				view.findViewById(R.id.item).setBackgroundResource(
						R.drawable.list_selector_background_pressed);
			} else {
				view.findViewById(R.id.item).setBackgroundResource(
						R.drawable.list_selector_background);
			}
		}
	}

}
