/*
 * Builds the collapsible header of the location services card. The title is the arrival city (or
 * its parent city) plus a country name. render() resolves a location through several fallbacks,
 * with extra handling for air segments. It writes the title, starts collapsed, and toggles between
 * collapsed and expanded on each tap of the header.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.services;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FlightEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.common.view.color.layout.background.ServicesColorLinearLayout;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class LocationHeaderRenderer extends ServicesRenderer {

	private TripTypeSegment segment;
	/**
	 * These three views are assigned only in render, when a non-empty title is found. collapse and
	 * expand use them.
	 */
	private ImageView actionArrow;
	private LinearLayout details;
	private TextView title;

	public LocationHeaderRenderer(BaseEvnelixActivity activity, int layoutId, TripTypeSegment segment) {
		super(activity,layoutId);

		this.segment = segment;
	}

	public LocationHeaderRenderer(BaseEvnelixActivity activity, View view, TripTypeSegment segment) {
		super(activity,view);

		this.segment = segment;
	}

	public void render(){
		if (segment != null) {
			// Fallback chain: the arrival location, then the parent location of the arrival place.
			LocationType location = TripsUtil.getSegmentArrivalLocation(segment);
			if (location == null) {
				PlaceType placeType = TripsUtil.getSegmentArrivalPlaceType(segment);
				if (placeType != null) {
					location = placeType.getParentLocation();
				}
			}

			// For flights, a location with no parent city is replaced by the dashboard arrival
			// location, which may give a better city name.
			if (segment.ifAir() && (location == null || location.getParentLocation() == null)) {
				location = TripsUtil.getDashboardArrivalLocation(segment);
			}

			StringBuilder titleText = new StringBuilder();
			if (location != null) {

				// Prefers the parent city's name to the location's own name. For example, a
				// location under a parent named "Paris" in a country named "France" gives "Paris,
				// France".
				if (location.getParentLocation() != null && location.getParentLocation().getName() != null) {
					titleText.append(location.getParentLocation().getName());
				} else if (location.getName() != null) {
					titleText.append(location.getName());
				}

				if (location.getCountry() != null && location.getCountry().getName() != null) {
					titleText.append(", ").append(location.getCountry().getName());
				} else if (segment.ifAir() && segment.getAir().getFlights().length > 0) {
					FlightEndPointType flightArrival = segment.getAir().getFlights()[segment.getAir().getFlights().length - 1].getArrival();
					if (flightArrival != null && flightArrival.getAirport() != null && flightArrival.getAirport().getCountry() != null && flightArrival.getAirport().getCountry().getName() != null) {
						titleText.append(", ").append(flightArrival.getAirport().getCountry().getName());
					}
				}
			} else {
				// With no location object at all, the segment's arrival name string is used on its
				// own, with no country.
				String arrivalName = XmlTripTypeSegment.getArrivalLocation(segment);
				if (arrivalName != null) {
					titleText.append(arrivalName);
				}
			}

			if (titleText.length() > 0) {
				getView().setVisibility(View.VISIBLE);

				((TextView) getView().findViewById(R.id.locationName)).setText((titleText.toString()));
				actionArrow = ((ImageView) getView().findViewById(R.id.actionArrow));
				details = ((LinearLayout) getView().findViewById(R.id.detailsContainer));
				title = ((TextView) getView().findViewById(R.id.title));

				ServicesColorLinearLayout locationInformationCardHeader = (ServicesColorLinearLayout) getView().findViewById(R.id.locationInformationCardHeader);

				// Each render starts collapsed: details hidden, title shown, expand icon.
				collapse();

				locationInformationCardHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A visible title means the card is collapsed, so a tap expands it, and a
						// tap while expanded collapses it.
						if (title.getVisibility() == View.VISIBLE) {
							expand();
						} else {
							collapse();
						}

						// On a light services colour, the arrow is multiplied with the default
						// dark colour so it stays visible. This is reapplied after each tap,
						// because setImageResource loads a fresh drawable.
						if (ColorUtil.isColorLight(ColorUtil.getColor(activity, SystemSettingsResponseTypeType.SERVICES))) {
							actionArrow.getDrawable().setColorFilter(ColorUtil.getDefaultDarkColor(), PorterDuff.Mode.MULTIPLY);
						}
					}
				});
			} else {
				getView().setVisibility(View.GONE);
			}
		}else {
			getView().setVisibility(View.GONE);
		}
	}

	protected void collapse() {
		details.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		actionArrow.setImageResource(R.drawable.ic_expand);
	}

	protected void expand() {
		title.setVisibility(View.GONE);
		details.setVisibility(View.VISIBLE);
		actionArrow.setImageResource(R.drawable.ic_collapse);
	}

}
