/*
 * Handles item clicks on a list whose adapter returns TripTypeSegment items. The clicked segment's
 * trip is found through the activity's segment-to-trip map, and a message is sent to open that
 * trip's approval details. Segments with no mapped trip are ignored.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTrips;

import android.view.View;
import android.widget.AdapterView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.message.UserMessageType;

class SegmentOnItemClickListener implements AdapterView.OnItemClickListener {

    private final EvnelixApproveTripsActivity context;

    public SegmentOnItemClickListener(EvnelixApproveTripsActivity context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // go to details
        TripTypeSegment segmentType = (TripTypeSegment) adapterView.getAdapter().getItem(position);
        // A segment id missing from the map gives null, and the click is then dropped without a
        // message.
        TripType trip = context.getSegmentToTripMap().get(segmentType.getId());
        if (trip != null) {
            Message message = new Message(UserMessageType.SHOW_APPROVAL_TRIP_INFO_SCREEN, context, trip);
            EvnelixMobileApplication.sendMessage(message);
        }
    }
}
