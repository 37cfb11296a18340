/*
 * Drives the currency converter's presentation model through a fake view that records spinner
 * selections in a map. The tests check how typed amounts are converted, how switching currencies
 * works, and the keypad's comma and delete rules. Each test builds the data, then calls init and
 * changeDefaultCurrencies before typing. Results are read from the model's observable text fields.
 */
package net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;

@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterPresentationModelTest {

	/**
	 * Spinner positions keyed by view id. JUnit makes a new test instance for each test, so each
	 * test starts with an empty map.
	 */
	private final Map<Integer, Integer> spinners = new HashMap<Integer, Integer>();

	private final CurrencyConverterView view = new CurrencyConverterView() {
		public void setSpinnerSelection(int id, int position) {
			spinners.put(id, position);
		}

		public int getSpinnerSelection(int id) {
			// An id that was never set reads as position 0, the first currency in the list.
			return spinners.containsKey(id) ? spinners.get(id) : 0;
		}

		public void update() {
		}
	};

	@Test
	public void typedAmountIsConvertedBetweenTheChosenCurrencies() {
		CurrencyConverterData data = new CurrencyConverterData(
				Arrays.asList(currency("EUR", 1.0), currency("USD", 1.1), currency("CHF", 0.95)), "EUR", "USD");
		CurrencyConverterPresentationModel model = new CurrencyConverterPresentationModel(data, view);
		model.init();
		model.changeDefaultCurrencies();
		// EUR and USD sit at indices 0 and 1 of the list, so the default pair selects those two
		// spinner positions.
		assertEquals(Integer.valueOf(0), spinners.get(R.id.currencySpinner));
		assertEquals(Integer.valueOf(1), spinners.get(R.id.currencySpinner2));

		model.type(key("2"));
		model.type(key("0"));
		assertEquals("20", model.amountTextFrom.get());
		// 20 × 1.1 / 1.0 = 22, shown with two decimals and a dot.
		assertEquals("22.00", model.amountTextTo.get());

		model.switchCurrencies(null);
		assertEquals("USD", model.currencyFromText.get());
		assertEquals("EUR", model.currencyToText.get());
		// After the switch the same 20 is read as USD: 20 / 1.1 ≈ 18.18.
		assertEquals("18.18", model.amountTextTo.get());
	}

	@Test
	public void keypadAcceptsOneDecimalCommaAndDeletesBackToZero() {
		CurrencyConverterData data = new CurrencyConverterData(
				Arrays.asList(currency("EUR", 1.0), currency("USD", 2.0)), "EUR", "USD");
		CurrencyConverterPresentationModel model = new CurrencyConverterPresentationModel(data, view);
		model.init();
		model.changeDefaultCurrencies();

		model.type(key(","));
		model.type(key("5"));
		model.type(key(","));
		// Typing ',' then '5' yields '0,5', and the second comma leaves it unchanged.
		assertEquals("0,5", model.amountTextFrom.get());
		// 0.5 × 2.0 gives 1.00.
		assertEquals("1.00", model.amountTextTo.get());

		model.delete(null);
		model.delete(null);
		model.delete(null);
		// Three deletes on '0,5' end at '0' rather than an empty field.
		assertEquals("0", model.amountTextFrom.get());
		model.type(key("7"));
		// deleteAll sets the amount back to '0' and the converted amount to '0.00', whatever was
		// typed before.
		model.deleteAll(null);
		assertEquals("0", model.amountTextFrom.get());
		assertEquals("0.00", model.amountTextTo.get());
	}

	/**
	 * The keypad handlers receive the pressed key view, and its text is the character typed.
	 */
	private static TextView key(String text) {
		TextView key = new TextView(RuntimeEnvironment.getApplication());
		key.setText(text);
		return key;
	}

	/**
	 * Builds a currency with only its code and rate set.
	 */
	private static CurrenciesResponseTypeCurrency currency(String code, double rate) {
		CurrenciesResponseTypeCurrency currency = new CurrenciesResponseTypeCurrency();
		currency.setCode(code);
		currency.setRate(rate);
		return currency;
	}
}
