/*
 * Colors a text view and its compound drawables once, at construction, from two subclass hooks:
 * getEvnelixColor for the server-configured color and getDefaultColor for the resource fallback.
 * Because the hooks run inside the constructor, overrides must not depend on subclass fields.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.text;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public abstract class ColorTextView extends AppCompatTextView {

	public ColorTextView(Context context) {
		super(context);
		init();
	}

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * A server color of 0 means none is set, so the default text color is used and drawables are
	 * left alone. A color that ColorUtil reports as light is replaced by ColorUtil's default dark
	 * color. The chosen color is also applied to each non-null compound drawable as a MULTIPLY
	 * filter. Colors or drawables set after construction are not recolored.
	 */
	private void init() {
		if (getEvnelixColor() == 0)
			setTextColor(getDefaultColor());
		else {
			int newColor = getEvnelixColor();
			if (ColorUtil.isColorLight(getEvnelixColor()))
				newColor = ColorUtil.getDefaultDarkColor();

			setTextColor(newColor);

			// colorize drawables
			if (getCompoundDrawables() != null && getCompoundDrawables().length > 0) {
				for (int i = 0; i < getCompoundDrawables().length; i++) {
					final Drawable drawable = getCompoundDrawables()[i];
					if (drawable != null)
						drawable.setColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
				}
			}
		}
	}

	protected abstract int getDefaultColor();

	protected abstract int getEvnelixColor();
}
