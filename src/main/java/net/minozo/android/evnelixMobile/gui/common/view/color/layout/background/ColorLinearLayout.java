package net.minozo.android.evnelixMobile.gui.common.view.color.layout.background;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout whose background is the configured theme color, or the default color when none is
 * configured. The background is set once, at construction.
 */
public abstract class ColorLinearLayout extends LinearLayout {

	public ColorLinearLayout(Context context) {
		super(context);
		init();
	}

	public ColorLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColorLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor, so the color getters must not rely on subclass fields.
	 */
	private void init() {
		// 0 means no configured color
		setBackgroundColor(getEvnelixColor() == 0 ? getDefaultColor() : getEvnelixColor());
	}

	/**
	 * Used when getEvnelixColor() returns 0; called during construction, before subclass fields
	 * are set.
	 */
	protected abstract int getDefaultColor();

	/**
	 * Read up to twice per init, so it must return the same value each time.
	 */
	protected abstract int getEvnelixColor();
}
