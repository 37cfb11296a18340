/*
 * Inflates the converter's data-binding layout under the app theme, binds it to a presentation
 * model with two currencies, then clicks the keypad, switch and delete views and reads the bound
 * texts. A map-backed fake view stands in for the spinners, so the model's spinner positions live
 * in the spinners field. executePendingBindings runs after each round of clicks so the texts are
 * read after the views have been updated.
 */
package net.minozo.android.evnelixMobile.databinding;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterData;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterView;

/**
 * The converter's layout as the binding class reads it: the keypad keys, the delete key and the
 * switch button reach the model, and the model's texts come back into the views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityCurrencyConvertorBindingTest {

	/**
	 * Holds spinner positions keyed by view id; an id that was never set reads as position 0.
	 */
	private final Map<Integer, Integer> spinners = new HashMap<Integer, Integer>();

	@Test
	public void keypadTypesAnAmountThatTheBoundViewsShowConverted() {
		// The wrapper applies evnelixTheme so the inflated views resolve the app's theme
		// attributes.
		ActivityCurrencyConvertorBinding binding = ActivityCurrencyConvertorBinding.inflate(LayoutInflater.from(
				new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.evnelixTheme)));
		// With EUR at 1.0 and USD at 1.1, an amount of 20.5 EUR shows as 22.55 USD (20.5 × 1.1).
		// After the switch, 20 USD shows as 18.18 (20 ÷ 1.1 = 18.1818…).
		CurrencyConverterPresentationModel model = new CurrencyConverterPresentationModel(new CurrencyConverterData(
				Arrays.asList(currency("EUR", 1.0), currency("USD", 1.1)), "EUR", "USD"), view());
		binding.setModel(model);
		// The model is initialised and its default currencies are set, and the bindings are
		// flushed, all before the first click.
		model.init();
		model.changeDefaultCurrencies();
		binding.executePendingBindings();

		// The keys 2, 0, comma and 5 type "20,5". The typed amount keeps the comma, while the
		// converted amount is shown with a point.
		binding.TextView2.performClick();
		binding.TextView0.performClick();
		binding.TextViewComma.performClick();
		binding.TextView5.performClick();
		binding.executePendingBindings();
		assertEquals("EUR", binding.currencyFromText.getText().toString());
		assertEquals("USD", binding.currencyToText.getText().toString());
		assertEquals("20,5", binding.amountText.getText().toString());
		assertEquals("22.55", binding.amountText2.getText().toString());

		// The switch swaps the from and to currencies. Delete then removes the last typed
		// character, which leaves "20,".
		binding.switchButton.performClick();
		binding.TextViewDelete.performClick();
		binding.executePendingBindings();
		assertEquals("USD", binding.currencyFromText.getText().toString());
		assertEquals("20,", binding.amountText.getText().toString());
		assertEquals("18.18", binding.amountText2.getText().toString());

		// A long press on delete clears the whole amount back to "0".
		binding.TextViewDelete.performLongClick();
		binding.executePendingBindings();
		assertEquals("0", binding.amountText.getText().toString());
		// The generated field and findViewById on the root must give the same view instance.
		assertEquals(binding.currencySpinner, binding.getRoot().findViewById(R.id.currencySpinner));
	}

	private CurrencyConverterView view() {
		return new CurrencyConverterView() {
			public void setSpinnerSelection(int id, int position) {
				spinners.put(id, position);
			}

			public int getSpinnerSelection(int id) {
				// containsKey keeps a missing entry from being unboxed, which would throw a
				// NullPointerException.
				return spinners.containsKey(id) ? spinners.get(id) : 0;
			}

			public void update() {
			}
		};
	}

	/**
	 * Builds a currency that has only a code and a rate.
	 */
	private static CurrenciesResponseTypeCurrency currency(String code, double rate) {
		CurrenciesResponseTypeCurrency currency = new CurrenciesResponseTypeCurrency();
		currency.setCode(code);
		currency.setRate(rate);
		return currency;
	}
}
