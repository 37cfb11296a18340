package net.minozo.android.evnelixMobile.gui.common.view.color.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Button whose background is tinted with the configured theme color (the default color when none
 * is configured), with white text on a dark color and dark text on a light one.
 */
public abstract class ColorButton extends AppCompatButton {

	public ColorButton(Context context) {
		super(context);
		init();
	}

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor, so the color getters must not rely on subclass fields.
	 */
	private void init() {
		// 0 means no configured color
		int color = getEvnelixColor() == 0 ? getDefaultColor() : getEvnelixColor();
		if (getBackground() != null) {
			// mutate() keeps the tint on this button's drawable, not on the state it shares with
			// other views that use the same background.
			getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		} else {
			setBackgroundColor(color);
		}
		// Contrast is judged on the color actually used, so the default color also gets matching
		// text.
		setTextColor(ColorUtil.isColorLight(color) ? ColorUtil.getDefaultDarkColor() : Color.WHITE);
	}

	/**
	 * Used when getEvnelixColor() returns 0; called during construction, before subclass fields
	 * are set.
	 */
	protected abstract int getDefaultColor();

	protected abstract int getEvnelixColor();
}
