package net.minozo.android.evnelixMobile.gui.common.view.color.textView.background;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Text view whose background is the configured theme color (the default color when none is
 * configured); a light color gets dark text.
 */
public abstract class ColorBackgroundTextView extends AppCompatTextView {

	public ColorBackgroundTextView(Context context) {
		super(context);
		init();
	}

	public ColorBackgroundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColorBackgroundTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor, so the color getters must not rely on subclass fields.
	 */
	private void init() {
		// 0 means no configured color
		if (getEvnelixColor() == 0) {
			// The default color keeps the layout's text color; only a configured color is checked
			// for contrast.
			setBackgroundColor(getDefaultColor());
		} else {
			setBackgroundColor(getEvnelixColor());
			// A dark configured color keeps the text color of the layout or style, not white.
			if (ColorUtil.isColorLight(getEvnelixColor())) {
				setTextColor(ColorUtil.getDefaultDarkColor());
			}
		}
	}

	protected abstract int getDefaultColor();

	protected abstract int getEvnelixColor();
}
