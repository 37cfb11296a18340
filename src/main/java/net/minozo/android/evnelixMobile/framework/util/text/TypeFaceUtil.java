package net.minozo.android.evnelixMobile.framework.util.text;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the application's font on text views.
 */
public final class TypeFaceUtil {

	private TypeFaceUtil() {
	}

	/**
	 * Sets the typeface on every text view inside the group, however deep.
	 */
	public static void setTypeFace(Typeface typeface, ViewGroup group) {
		if (group != null) {
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// Groups are searched first; the recursion goes as deep as the view tree.
				if (child instanceof ViewGroup) {
					setTypeFace(typeface, (ViewGroup) child);
				}
				else if (child instanceof TextView) {
					setTypeFace(typeface, (TextView) child);
				}
			}
		}
	}

	/**
	 * Sets the typeface and keeps the view's bold or italic style.
	 */
	public static void setTypeFace(Typeface typeface, TextView textView) {
		if (textView != null) {
			Typeface current = textView.getTypeface();
			// Passing the old style keeps bold or italic, which setTypeface(typeface) alone would
			// drop.
			textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
		}
	}
}
