/*
 * Fare and route data behind a trip approval: the selected fare, the fares that were displayed,
 * dynamic fares, routes by schedule and routes by fares. The fields are independent, none is
 * checked against another, and each may be null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripTypeApprovalInformation implements Serializable {

	public PriceGroupType getSelectedFare() {
		return selectedFare;
	}
	public void setSelectedFare(PriceGroupType selectedFare_) {
		this.selectedFare = selectedFare_;
	}
	/**
	 * Same PriceGroupType as the DisplayedFares elements; nothing here requires it to be one of
	 * them.
	 */
	private PriceGroupType selectedFare;
	public PriceGroupType[] getDisplayedFares() {
		return DisplayedFares;
	}
	public void setDisplayedFares(PriceGroupType[] displayedFares_) {
		this.DisplayedFares = displayedFares_;
	}
	private PriceGroupType[] DisplayedFares;
	public AlternativePricedRoutesType[] getDynamicFares() {
		return DynamicFares;
	}
	public void setDynamicFares(AlternativePricedRoutesType[] dynamicFares_) {
		this.DynamicFares = dynamicFares_;
	}
	/**
	 * Shares the element type AlternativePricedRoutesType with RoutesByFares.
	 */
	private AlternativePricedRoutesType[] DynamicFares;
	public AlternativeRoutesType getRoutesBySchedule() {
		return routesBySchedule;
	}
	public void setRoutesBySchedule(AlternativeRoutesType routesBySchedule_) {
		this.routesBySchedule = routesBySchedule_;
	}
	/**
	 * A single AlternativeRoutesType rather than an array, unlike the two priced route lists.
	 */
	private AlternativeRoutesType routesBySchedule;
	public AlternativePricedRoutesType[] getRoutesByFares() {
		return RoutesByFares;
	}
	public void setRoutesByFares(AlternativePricedRoutesType[] routesByFares_) {
		this.RoutesByFares = routesByFares_;
	}
	private AlternativePricedRoutesType[] RoutesByFares;
}
