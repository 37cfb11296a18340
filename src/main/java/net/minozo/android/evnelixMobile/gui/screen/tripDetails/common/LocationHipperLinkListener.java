package net.minozo.android.evnelixMobile.gui.screen.tripDetails.common;

import android.view.View;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.message.LocationScreenBean;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/**
 * Listens on click on hiper link location segment or any kind another trip segment and sends a message
 * to show the location info screen.
 */
public final class LocationHipperLinkListener implements View.OnClickListener {

    /**
     * Never null once the name fallback applies; may still be null when both location and name are
     * null.
     */
    private final LocationType location;

    private final int choiseSelect;

    private final TripType trip;

    /**
     * Constructor.
     *
     * @param location      location
     * @param name          name
     * @param choiseSelect  choiseSelect
     * @param trip          trip
     */
    public LocationHipperLinkListener(final LocationType location, final String name, final int choiseSelect, final TripType trip) {
        // Without a location, a location holding only the name is built so the info screen still
        // has something to show.
        if (location == null && name != null) {
            final LocationType tempLocation = new LocationType();
            tempLocation.setName(name);
            this.location = tempLocation;
        } else {
            this.location = location;
        }
        this.choiseSelect = choiseSelect;
        this.trip = trip;
    }

    @Override
    public void onClick(View v) {
        // Trip start and end dates are passed along with the location and the selection value.
        final LocationScreenBean locationScreenBean = new LocationScreenBean(location, choiseSelect, XmlTripType.getTripStartDate(trip), XmlTripType.getTripEndDate(trip));
        final Message message = new Message(UserMessageType.SHOW_LOCATION_INFO_SCREEN, null, locationScreenBean);
        EvnelixMobileApplication.sendMessage(message);
    }

}
