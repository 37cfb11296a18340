package net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;

/**
 * The exchange rates of the converter (all against one base currency), the currency of the
 * device's locale and the currency of the place where the user is.
 */
public class CurrencyConverterData {

	private final List<CurrenciesResponseTypeCurrency> currencies;
	private final String localeCurrency;
	/**
	 * Not final, unlike the locale currency: the location can be set later.
	 */
	private String locationCurrency;

	public CurrencyConverterData(List<CurrenciesResponseTypeCurrency> currencies, String localeCurrency,
			String locationCurrency) {
		// Null becomes an empty list, so the lookups give an empty list, -1 or null instead of
		// throwing.
		this.currencies = currencies == null ? new ArrayList<CurrenciesResponseTypeCurrency>() : currencies;
		this.localeCurrency = localeCurrency;
		this.locationCurrency = locationCurrency;
	}

	/**
	 * The codes in the order of the rates; both spinners show this list.
	 */
	public List<String> getCurrencyCodes() {
		List<String> codes = new ArrayList<String>();
		for (CurrenciesResponseTypeCurrency currency : currencies) {
			codes.add(currency.getCode());
		}
		return codes;
	}

	public String getCurrencyCode(int position) {
		// Out-of-range positions, such as -1 from getPosition, give null.
		return position >= 0 && position < currencies.size() ? currencies.get(position).getCode() : null;
	}

	/**
	 * Position of a code in getCurrencyCodes(), -1 when there is no rate for it.
	 */
	public int getPosition(String code) {
		// Builds the code list on each call; if a code occurs twice, the first position wins.
		return code == null ? -1 : getCurrencyCodes().indexOf(code);
	}

	public Double getRate(int position) {
		return position >= 0 && position < currencies.size() ? currencies.get(position).getRate() : null;
	}

	public String getLocaleCurrency() {
		return localeCurrency;
	}

	public String getLocationCurrency() {
		return locationCurrency;
	}

	public void setLocationCurrency(String locationCurrency) {
		this.locationCurrency = locationCurrency;
	}
}
