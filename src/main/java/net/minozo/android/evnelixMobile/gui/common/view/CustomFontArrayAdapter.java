/*
 * Adapts an array of char sequences for a spinner, with one layout for the closed spinner and
 * another for its drop-down rows. Both paths let ArrayAdapter create or reuse the view and then
 * restyle the returned TextView with the app's typeface. Only the closed view gets the color, and
 * only when the color is nonzero.
 */
package net.minozo.android.evnelixMobile.gui.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;

/**
 * Spinner adapter that shows its items in the app's typeface; the selected item is drawn in the
 * given color (0 keeps the layout's color).
 */
public class CustomFontArrayAdapter extends ArrayAdapter<CharSequence> {

	/**
	 * Looked up once in the constructor and shared by every row.
	 */
	private final Typeface typeface;
	private final int color;

	public CustomFontArrayAdapter(Context context, CharSequence[] items, int color) {
		super(context, R.layout.cc_spinner_item, items);
		setDropDownViewResource(R.layout.cc_spinner_dropdown_item);
		this.typeface = EvnelixMobileApplication.getCustomTypeface(context);
		this.color = color;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes the item layout's root is a TextView, since ArrayAdapter is given no
		// text view id.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setTypeface(typeface);
		// Zero keeps the layout's text color, so fully transparent black (0x00000000) cannot be
		// requested.
		if (color != 0) {
			view.setTextColor(color);
		}
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows get only the typeface; their color comes from the drop-down layout.
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setTypeface(typeface);
		return view;
	}
}
