/*
 * Bundles a currency list, a location and a trip segment into one object, so that
 * ServicesRendererBuilder can recognise it by type and pass all three values to CurrencyRenderer.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.services;

import java.util.List;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

public class CurrenciesWrapper {
	private List<CurrenciesResponseTypeCurrency> currencies;
	private LocationType locationInformationLocation;
	private TripTypeSegment currentSegment;
	
	/**
	 * Stores the three references as given, with no null checks. CurrencyRenderer copies them in
	 * its constructor, so calling a setter after the renderer is built does not change what that
	 * renderer shows.
	 */
	public CurrenciesWrapper(List<CurrenciesResponseTypeCurrency> currencies, LocationType locationInformationLocation, TripTypeSegment currentSegment) {
		this.currencies = currencies;
		this.locationInformationLocation = locationInformationLocation;
		this.currentSegment = currentSegment;
	}

	public List<CurrenciesResponseTypeCurrency> getCurrencies() {
		return currencies;
	}

	public void setCurrencies(List<CurrenciesResponseTypeCurrency> currencies) {
		this.currencies = currencies;
	}

	public LocationType getLocationInformationLocation() {
		return locationInformationLocation;
	}

	public void setLocationInformationLocation(LocationType locationInformationLocation) {
		this.locationInformationLocation = locationInformationLocation;
	}

	public TripTypeSegment getCurrentSegment() {
		return currentSegment;
	}

	public void setCurrentSegment(TripTypeSegment currentSegment) {
		this.currentSegment = currentSegment;
	}
}
