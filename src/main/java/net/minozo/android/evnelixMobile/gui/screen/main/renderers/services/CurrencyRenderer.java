/*
 * Shows a one-line exchange rate on the dashboard, from the user's preferred currency to the
 * currency of the country the trip segment leads to. The constructor takes the currency list,
 * location and segment from a CurrenciesWrapper. render() finds a country ISO code, maps it to a
 * currency code, looks up both rates in the list, writes the rate text and makes the card open the
 * currency converter. The card is hidden when no country is found, when both currencies are the
 * same, or when any exception is thrown.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.services;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypePreferred;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.EvnelixCurrencyConverterActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class CurrencyRenderer extends ServicesRenderer {

	private List<CurrenciesResponseTypeCurrency> currencies;
	private LocationType locationInformationLocation;
	private TripTypeSegment currentSegment;

	public CurrencyRenderer(BaseEvnelixActivity activity, int layoutId, CurrenciesWrapper parameter) {
		super(activity,layoutId);

		currencies = parameter.getCurrencies();
		locationInformationLocation = parameter.getLocationInformationLocation();
		currentSegment = parameter.getCurrentSegment();
	}

	public CurrencyRenderer(BaseEvnelixActivity activity, View view, CurrenciesWrapper parameter) {
		super(activity,view);

		currencies = parameter.getCurrencies();
		locationInformationLocation = parameter.getLocationInformationLocation();
		currentSegment = parameter.getCurrentSegment();
	}

	public void render(){
		try {
			getView().setVisibility(View.VISIBLE);
			TextView currencyText = (TextView) getView().findViewById(R.id.currencyText);

			// Picks the country in a fixed order: the segment's arrival location first, then the
			// separately supplied location, then the segment's own location country. The first one
			// that has a country wins.
			String locationCountryCode = null;
			LocationType arrivalLocation = TripsUtil.getSegmentArrivalLocation(currentSegment);
			if (arrivalLocation != null && arrivalLocation.getCountry() != null) {
				locationCountryCode = arrivalLocation.getCountry().getIsoCode();
			} else if (locationInformationLocation != null && locationInformationLocation.getCountry() != null) {
				locationCountryCode = locationInformationLocation.getCountry().getIsoCode();
			} else {
				CountryType country = XmlTripTypeSegment.getLocationCountry(currentSegment);
				if (country != null) {
					locationCountryCode = country.getIsoCode();
				}
			}

			if (locationCountryCode != null) {
				final String locationCurrencyCode = TripsUtil.getCurrencyCodeByCountryCode(locationCountryCode);
				Double locationCurrencyRate = TripsUtil.getRateByCurrency(locationCurrencyCode,currencies);
				// Never null in practice: this falls back to the device locale's currency when the
				// list has no user-preferred entry.
				final String preferredCurrencyCode = getDefaultUserCurrency();

				if (preferredCurrencyCode != null && locationCurrencyCode != null) {

					// When home and destination currencies are equal there is no rate to show. If
					// there is also no location, the grandparent container is hidden too, which
					// removes the surrounding section as well as this card.
					if (preferredCurrencyCode.equals(locationCurrencyCode)) {
						getView().setVisibility(View.GONE);
						if (locationInformationLocation == null) {
							((View) getView().getParent().getParent()).setVisibility(View.GONE);
						}

					} else {
						// Both rates come from the same list, so the shown amount is relative to
						// one base. For example, preferred USD and location EUR produce the text
						// "1.00 USD = <amount> EUR".
						Double localeCurrencyRate = TripsUtil.getRateByCurrency(preferredCurrencyCode, currencies);

						Double locationAmount = TripsUtil.calculateSingleAmountTo(localeCurrencyRate, locationCurrencyRate);
						getView().setVisibility(View.VISIBLE);
						currencyText.setText("1.00 " + preferredCurrencyCode + " = " + StringUtil.formatCurrency(locationAmount) + " " + locationCurrencyCode);
						// The converter receives a two-item list in fixed order: preferred code
						// first, then location code, under the key "currency".
						getView().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								ArrayList<String> parameter = new ArrayList<String>();
								parameter.add(preferredCurrencyCode);
								parameter.add(locationCurrencyCode);
								EvnelixMobileApplication.startActivity(activity, EvnelixCurrencyConverterActivity.class, "currency", parameter);
							}
						});
					}
				} else {
					getView().setVisibility(View.GONE);
				}

			} else {
				getView().setVisibility(View.GONE);
			}
		}catch(Exception e){
			getView().setVisibility(View.GONE);
		}

	}

	/**
	 * Scans the whole list, so if several entries are marked as the user's preferred currency, the
	 * last one wins. Entries are compared by the string form of their preferred marker. With no
	 * match, or a null list, it returns the currency of Locale.getDefault(). Currency.getInstance
	 * throws IllegalArgumentException for a locale whose country has no ISO currency.
	 */
	public String getDefaultUserCurrency() {
		String result = null;
		if (currencies != null) {
			for (CurrenciesResponseTypeCurrency currency : currencies) {
				if (currency.getPreferred() != null && currency.getPreferred().toString().equals(CurrenciesResponseTypePreferred.USER.toString())) {
					result = currency.getCode();
				}
			}
		}
		if (result == null) {
			result = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
		}
		return result;
	}
}
