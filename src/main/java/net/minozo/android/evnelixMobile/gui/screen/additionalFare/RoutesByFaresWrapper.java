package net.minozo.android.evnelixMobile.gui.screen.additionalFare;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativePricedRoutesType;

/**
 * Wrapper for Routes by fares
 * in order to differentiate them from the other fare pages
 */
public class RoutesByFaresWrapper {
	private AlternativePricedRoutesType[] routesByFares;

	public RoutesByFaresWrapper(final AlternativePricedRoutesType[] routesByFares) {
		this.routesByFares = routesByFares;
	}

	public AlternativePricedRoutesType[] getRoutesByFares() {
		return routesByFares;
	}

	public void setRoutesByFares(final AlternativePricedRoutesType[] routesByFares) {
		this.routesByFares = routesByFares;
	}
}
