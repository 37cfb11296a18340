/*
 * Builds a coordinates object with latitude, longitude and name from a hotel segment, a place or a
 * location. On click, it wraps that object with the trip info mode in a MapScreenBean and sends it
 * through the application as a SHOW_MAP_SCREEN message. Each public constructor first delegates to
 * the private one, which creates the empty coordinates object and stores the mode. It then copies
 * only the source values that are non-null, so any absent field keeps whatever the new object
 * holds.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.common;

import android.view.View;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.message.MapScreenBean;
import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.domain.xml.google.geocoding.GoogleGeocodingCoordinates;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/**
 * Listens clicks on the MapButton and sends a message to show the map screen.
 */
public final class MapButtonListener implements View.OnClickListener {

    /**
     * Created once per listener, so every click sends the same instance.
     */
    private final GoogleGeocodingCoordinates coordinates;
    private final TripInfoMode mode;

    /**
     * Created {@link MapButtonListener} with {@link HotelSegmentType} coordinates data
     *
     * @param hotelSegment source object
     * @param mode         trip info mode
     */
    public MapButtonListener(final HotelSegmentType hotelSegment, final TripInfoMode mode) {
        // The cast to Object selects the private constructor. Without it, the call would bind to
        // this same constructor.
        this((Object) hotelSegment, mode);

        // The hotel's own coordinates take precedence; the location's coordinates are used only
        // when the hotel has none.
        GeographicCoordinatesType coordinates = hotelSegment.getCoordinates();
        if (coordinates == null && hotelSegment.getLocation() != null) {
            coordinates = hotelSegment.getLocation().getCoordinates();
        }

        // Latitude and longitude are copied independently, so one can be set while the other is
        // not.
        if (coordinates != null) {
            if (coordinates.getLatitude() != null) {
                this.coordinates.setLatitude(coordinates.getLatitude());
            }
            if (coordinates.getLongitude() != null) {
                this.coordinates.setLongitude(coordinates.getLongitude());
            }
        }
        // The name is copied even when there are no coordinates.
        if (hotelSegment.getName() != null) {
            this.coordinates.setName(hotelSegment.getName());
        }
    }

    /**
     * Created {@link MapButtonListener} with {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType} coordinates data
     *
     * @param placeType object
     * @param mode      trip info mode
     */
    public MapButtonListener(final PlaceType placeType, final TripInfoMode mode) {
        this((Object) placeType, mode);

        if (placeType.getCoordinates() != null) {
            if (placeType.getCoordinates().getLatitude() != null) {
                this.coordinates.setLatitude(placeType.getCoordinates().getLatitude());
            }
            if (placeType.getCoordinates().getLongitude() != null) {
                this.coordinates.setLongitude(placeType.getCoordinates().getLongitude());
            }
        }
        if (placeType.getName() != null) {
            this.coordinates.setName(placeType.getName());
        }
    }

    /**
     * Created {@link MapButtonListener} with {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType} coordinates data
     *
     * @param locationType object
     * @param mode         trip info mode
     */
    public MapButtonListener(final LocationType locationType, final TripInfoMode mode) {
        this((Object) locationType, mode);

        if (locationType.getCoordinates() != null) {
            if (locationType.getCoordinates().getLatitude() != null) {
                this.coordinates.setLatitude(locationType.getCoordinates().getLatitude());
            }
            if (locationType.getCoordinates().getLongitude() != null) {
                this.coordinates.setLongitude(locationType.getCoordinates().getLongitude());
            }
        }
        if (locationType.getName() != null) {
            this.coordinates.setName(locationType.getName());
        }
    }

    /**
     * Constructor.
     *
     * @param obj  class used for type resolving
     * @param mode trip info mode
     */
    private MapButtonListener(final Object obj, final TripInfoMode mode) {

        // Both fields are final, so each public constructor must pass through here before it fills
        // in values.
        this.coordinates = new GoogleGeocodingCoordinates();
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The bean is built at click time from the coordinates filled in during construction.
        final MapScreenBean mapBean = new MapScreenBean(coordinates, mode);
        final Message message = new Message(UserMessageType.SHOW_MAP_SCREEN, null, mapBean);
        EvnelixMobileApplication.sendMessage(message);
    }
}
