package net.minozo.android.evnelixMobile.framework.gui;

/**
 * A screen that shows pages and is told which one is selected.
 */
public interface Pagerable {

	public void onPageSelected(int position);
}
