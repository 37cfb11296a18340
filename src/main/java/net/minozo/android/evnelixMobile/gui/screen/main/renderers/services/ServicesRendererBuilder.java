/*
 * Chooses the renderer subclass that matches the runtime type of the supplied data object. There
 * are two variants: build() inflates each renderer's own layout, and build(View) reuses an
 * existing view.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.services;

import android.view.View;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeEvent;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeMessage;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseType;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class ServicesRendererBuilder {

	protected BaseEvnelixActivity activity;
	/**
	 * Expected to be one of five types: CurrenciesWrapper, an event array, a weather forecast, a
	 * location message or a trip segment.
	 */
	protected Object object;

	public ServicesRendererBuilder(BaseEvnelixActivity activity,Object object){
		this.activity = activity;
		this.object = object;
	}

	public ServicesRenderer build(){
		// Checks types in order and returns the first match. A null object or any other type
		// returns null, so callers must check the result. Each type has its own layout; for
		// example, a TripTypeSegment gets a LocationHeaderRenderer on dashboard_services.
		return object instanceof CurrenciesWrapper? new CurrencyRenderer(activity,R.layout.dashboard_currency,(CurrenciesWrapper)object):
				object instanceof LocationInformationResponseTypeEvent[] ? new EventsRenderer(activity,R.layout.dashboard_events,(LocationInformationResponseTypeEvent[])object) :
						object instanceof WeatherForecastResponseType ? new WeatherRenderer(activity,R.layout.dashboard_weather,(WeatherForecastResponseType)object) :
								object instanceof LocationInformationResponseTypeMessage ? new LocationInfoRenderer(activity,R.layout.dashboard_location_info,(LocationInformationResponseTypeMessage)object) :
										object instanceof TripTypeSegment ? new LocationHeaderRenderer(activity,R.layout.dashboard_services, (TripTypeSegment) object) : null;
	}

	/**
	 * Same type dispatch, but the given view is handed to the renderer instead of inflating a
	 * layout. The view must contain the ids that the chosen renderer looks up.
	 */
	public ServicesRenderer build(View view){
		return object instanceof CurrenciesWrapper? new CurrencyRenderer(activity,view,(CurrenciesWrapper)object):
				object instanceof LocationInformationResponseTypeEvent[] ? new EventsRenderer(activity,view,(LocationInformationResponseTypeEvent[])object) :
						object instanceof WeatherForecastResponseType ? new WeatherRenderer(activity,view,(WeatherForecastResponseType)object) :
								object instanceof LocationInformationResponseTypeMessage ? new LocationInfoRenderer(activity,view,(LocationInformationResponseTypeMessage)object) :
										object instanceof TripTypeSegment ? new LocationHeaderRenderer(activity,view,(TripTypeSegment) object) : null;
	}
}
