package net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel;

/**
 * What the currency converter's presentation model needs from its screen: the two currency
 * spinners, addressed by their view ids, and a refresh of the exchange rates.
 */
public interface CurrencyConverterView {

	/**
	 * Positions are indexes into the spinner that the view id names.
	 */
	void setSpinnerSelection(int id, int position);

	int getSpinnerSelection(int id);

	void update();
}
