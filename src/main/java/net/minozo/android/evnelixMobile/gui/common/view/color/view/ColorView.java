package net.minozo.android.evnelixMobile.gui.common.view.color.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View filled with the configured theme color, or the default color when none is configured.
 */
public abstract class ColorView extends View {

	public ColorView(Context context) {
		super(context);
		init();
	}

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColorView(Context context, AttributeSet attrs, int defStyle) {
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
	 * Used when getEvnelixColor() returns 0; called during construction, so it must not read
	 * subclass fields.
	 */
	protected abstract int getDefaultColor();

	protected abstract int getEvnelixColor();
}
