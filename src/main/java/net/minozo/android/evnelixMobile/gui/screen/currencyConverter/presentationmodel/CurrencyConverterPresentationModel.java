package net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel;

import android.databinding.ObservableField;
import android.view.View;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

/**
 * The state of the currency converter that its data-binding layout shows: the amount typed on the
 * keypad in the "from" currency, its value in the "to" currency and both currency codes. The
 * currencies are chosen with the screen's two spinners.
 */
public class CurrencyConverterPresentationModel {

	/**
	 * The amount is kept as typed text with a decimal comma, and "0" stands for no amount typed.
	 */
	private static final String ZERO = "0";
	private static final String DECIMAL_KEY = ",";
	/**
	 * This limits digits only: a comma can still be added to a 12-character amount, which makes 13
	 * characters.
	 */
	private static final int MAX_LENGTH = 12;

	public final ObservableField<String> amountTextFrom = new ObservableField<String>();
	public final ObservableField<String> amountTextTo = new ObservableField<String>();
	public final ObservableField<String> currencyFromText = new ObservableField<String>();
	public final ObservableField<String> currencyToText = new ObservableField<String>();

	private final CurrencyConverterView view;
	private CurrencyConverterData data;
	/**
	 * Stays -1 until a currency has been selected on that side.
	 */
	private int fromPosition = -1;
	private int toPosition = -1;

	public CurrencyConverterPresentationModel(CurrencyConverterData data, CurrencyConverterView view) {
		this.data = data;
		this.view = view;
	}

	public void setModel(CurrencyConverterData data) {
		this.data = data;
		// The new data's rates apply to the positions that are already selected.
		calculate();
	}

	public void init() {
		amountTextFrom.set(ZERO);
		calculate();
	}

	/**
	 * A keypad key: its text (a digit or the decimal comma) is appended to the amount.
	 */
	public void type(View key) {
		String typed = ((TextView) key).getText().toString();
		// A null amount counts as "0", so the first digit typed replaces it.
		String amount = amountTextFrom.get() == null ? ZERO : amountTextFrom.get();
		// The comma key and the point key both add the decimal comma, and at most once per amount.
		if (DECIMAL_KEY.equals(typed) || ".".equals(typed)) {
			if (!amount.contains(DECIMAL_KEY)) {
				amount = amount + DECIMAL_KEY;
			}
		} else if (amount.length() < MAX_LENGTH) {
			// A digit replaces a lone "0": "0" then "7" gives "7", while "0," then "7" gives
			// "0,7".
			amount = ZERO.equals(amount) ? typed : amount + typed;
		}
		amountTextFrom.set(amount);
		calculate();
	}

	public void delete(View key) {
		String amount = amountTextFrom.get();
		// Deleting from a one-character amount leaves "0", never an empty text.
		amountTextFrom.set(amount == null || amount.length() <= 1 ? ZERO : amount.substring(0, amount.length() - 1));
		calculate();
	}

	public boolean deleteAll(View key) {
		amountTextFrom.set(ZERO);
		calculate();
		// The true result reports the event as handled.
		return true;
	}

	public void switchCurrencies(View key) {
		// Both positions are read before either spinner is set, because the first set would change
		// what the second read returns.
		int from = view.getSpinnerSelection(R.id.currencySpinner);
		int to = view.getSpinnerSelection(R.id.currencySpinner2);
		view.setSpinnerSelection(R.id.currencySpinner, to);
		view.setSpinnerSelection(R.id.currencySpinner2, from);
		currencyFromSelected(to);
		currencyToSelected(from);
	}

	/**
	 * Asks the screen for new exchange rates.
	 */
	public void update() {
		view.update();
	}

	/**
	 * From the locale's currency to the currency of the user's location.
	 */
	public void changeDefaultCurrencies() {
		setCurrencyFromSpinner(data.getLocaleCurrency());
		setCurrencyToSpinner();
	}

	public void changeLocationCurrency() {
		changeDefaultCurrencies();
	}

	public void currencyFromSelected(int position) {
		fromPosition = position;
		currencyFromText.set(data.getCurrencyCode(position));
		calculate();
	}

	public void currencyToSelected(int position) {
		toPosition = position;
		currencyToText.set(data.getCurrencyCode(position));
		calculate();
	}

	public void setCurrencyFromSpinner(String code) {
		// A code that is not in the list leaves both the spinner and the selection as they were.
		int position = data.getPosition(code);
		if (position >= 0) {
			view.setSpinnerSelection(R.id.currencySpinner, position);
			currencyFromSelected(position);
		}
	}

	public void setCurrencyToSpinner(String code) {
		int position = data.getPosition(code);
		if (position >= 0) {
			view.setSpinnerSelection(R.id.currencySpinner2, position);
			currencyToSelected(position);
		}
	}

	public void setCurrencyToSpinner() {
		setCurrencyToSpinner(data.getLocationCurrency());
	}

	/**
	 * amount * rate(to) / rate(from); empty while a currency or its rate is missing.
	 */
	private void calculate() {
		Double fromRate = data.getRate(fromPosition);
		Double toRate = data.getRate(toPosition);
		String amount = amountTextFrom.get();
		// A from rate of 0 would divide by zero, so it also empties the result.
		if (fromRate == null || toRate == null || fromRate == 0 || amount == null) {
			amountTextTo.set("");
			return;
		}
		// The comma becomes a point, so "12,5" reads as 12.5 and "12," as "12.0". For example, 10
		// typed with fromRate 2 and toRate 3 gives 15.
		double value = Double.parseDouble(amount.replace(DECIMAL_KEY, ".") + (amount.endsWith(DECIMAL_KEY) ? "0" : ""));
		amountTextTo.set(StringUtil.formatCurrency(value * toRate / fromRate));
	}
}
