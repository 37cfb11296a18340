/*
 * Tints an edit text's background from a configurable color. Each constructor calls init after
 * super. init asks the subclass for getEvnelixColor, or getDefaultColor when that is 0, lightens
 * the result by ten percent through ColorUtil, and sets it as the background.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.editText.background;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public abstract class ColorBackgroundEditText extends AppCompatEditText {

	public ColorBackgroundEditText(Context context) {
		super(context);
		init();
	}

	public ColorBackgroundEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColorBackgroundEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor, so subclasses must not rely on their own fields in
	 * getDefaultColor or getEvnelixColor, which are not yet initialized here.
	 */
	private void init() {
		// A value of 0 means no configured color. In that case text and hint keep their current
		// colors, whatever the default's lightness.
		if (getEvnelixColor() == 0) {
			this.setBackgroundColor(ColorUtil.lighten10Percent(getDefaultColor()));
		} else {
			this.setBackgroundColor(ColorUtil
					.lighten10Percent(getEvnelixColor()));
			// The lightness test uses the lightened color, which is the one actually shown. A
			// color that only turns light after lightening still gets dark text and hint.
			if (ColorUtil.isColorLight(ColorUtil.lighten10Percent(getEvnelixColor()))) {
				this.setTextColor(ColorUtil.getDefaultDarkColor());
				this.setHintTextColor(ColorUtil.getDefaultDarkColor());
			}
		}
	}

	protected abstract int getDefaultColor();
	protected abstract int getEvnelixColor();
}
