/*
 * Maps a seat position to a window or aisle caption through getText.
 */
package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition;

/**
 * The text of a seat position (window or aisle); empty for none.
 */
public class SeatPositionDecorator extends TextDecorator {

	private final SeatPosition position;

	public SeatPositionDecorator(SeatPosition position) {
		this.position = position;
	}

	@Override
	public String decorate(Context context) {
		int resId = 0;
		if (SeatPosition.WINDOW.equals(position)) {
			resId = R.string.decorator_seat_window;
		} else if (SeatPosition.AISLE.equals(position)) {
			resId = R.string.decorator_seat_aisle;
		}
		// A non-null position other than WINDOW or AISLE shows its own toString; a null position
		// shows an empty string.
		return getText(context, resId, position != null ? position.toString() : "");
	}
}
