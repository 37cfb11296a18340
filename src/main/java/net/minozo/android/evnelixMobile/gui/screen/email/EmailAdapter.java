/*
 * Adapts a list of ContactEmail entries for a spinner. The closed spinner and its drop-down rows
 * are both built by getTextView, which differs only in the platform layout it inflates. Each row
 * shows the entry's toString text.
 */
package net.minozo.android.evnelixMobile.gui.screen.email;

import java.util.ArrayList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Spinner adapter of the recipients of the trip e-mail; each row shows caption and address.
 */
public class EmailAdapter extends BaseAdapter {

	/**
	 * Held as passed in, so the count and rows follow the caller's list each time the adapter is
	 * asked.
	 */
	private final ArrayList<ContactEmail> emails;

	public EmailAdapter(ArrayList<ContactEmail> emails) {
		this.emails = emails;
	}

	@Override
	public int getCount() {
		return emails.size();
	}

	@Override
	public ContactEmail getItem(int position) {
		return emails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row only until the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getTextView(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getTextView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	private View getTextView(int layout, int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight to TextView, so it must come from one of the two
		// platform layouts used here, which are single text views.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		}
		// The text is set on every call, so a reused view never keeps the caption of an earlier
		// row.
		view.setText(getItem(position).toString());
		return view;
	}
}
