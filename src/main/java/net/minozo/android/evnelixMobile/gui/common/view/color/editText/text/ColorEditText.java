/*
 * Colors an edit text's text and compound drawables from a configurable color. init runs from each
 * constructor after super, using the subclass's getEvnelixColor, or getDefaultColor when that is
 * 0. Because init runs during construction, overrides must not rely on subclass fields.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.editText.text;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public abstract class ColorEditText extends AppCompatEditText {

	public ColorEditText(Context context) {
		super(context);
		init();
	}

	public ColorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColorEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// On the fallback path only the text color changes. The drawables keep their own colors,
		// and the default is not checked for lightness.
		if (getEvnelixColor() == 0) {
			this.setTextColor(getDefaultColor());
		} else {
			int newColor = getEvnelixColor();
			// A light configured color is replaced by ColorUtil's default dark color so the text
			// stays readable. The replacement also tints the drawables.
			if (ColorUtil.isColorLight(getEvnelixColor())) {
				newColor = ColorUtil.getDefaultDarkColor();
			}
			this.setTextColor(newColor);
			// getCompoundDrawables returns the start/left, top, end/right and bottom slots, and
			// any slot may be null.
			if (getCompoundDrawables() != null && getCompoundDrawables().length > 0) {
				for (int i = 0; i < getCompoundDrawables().length; i++) {
					Drawable drawable = getCompoundDrawables()[i];
					if (drawable != null) {
						// MULTIPLY scales each drawable's colors by newColor. White areas take the
						// color and transparent areas stay transparent.
						drawable.setColorFilter(newColor,
								PorterDuff.Mode.MULTIPLY);
					}
				}
			}
		}
	}

	protected abstract int getDefaultColor();
	protected abstract int getEvnelixColor();

}
