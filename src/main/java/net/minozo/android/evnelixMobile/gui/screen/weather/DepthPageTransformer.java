package net.minozo.android.evnelixMobile.gui.screen.weather;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition in which the page moving to the left slides away normally, while the page
 * moving to the right stays in place, fading and shrinking as if it were further back.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			// off screen
			page.setAlpha(0);
		} else if (position <= 0) {
			// the page leaving to the left, or the page in the middle
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		} else {
			// the page coming from the right: it stays behind and grows into place
			page.setAlpha(1 - position);
			// Moves the page back by its width times position, cancelling the pager's slide, so
			// the incoming page stays in place behind the current one.
			page.setTranslationX(page.getWidth() * -position);
			// The scale runs from 0.75 at position 1 to 1 at position 0. At 0.5 it is 0.875.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
