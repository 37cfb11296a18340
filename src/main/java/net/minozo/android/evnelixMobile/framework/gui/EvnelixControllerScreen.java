package net.minozo.android.evnelixMobile.framework.gui;

/**
 * A screen driven by an EvnelixController: what the controller asks of its screen.
 */
public interface EvnelixControllerScreen extends EvnelixScreen {

	public EvnelixController getController();

	public void storeBodyView();

	public void restoreBodyView();

	public void restorePreLoginView();

	public void showLoginManager();

	public void showToast(String message);

	public String getBundleString(int resId);

	public void close();
}
