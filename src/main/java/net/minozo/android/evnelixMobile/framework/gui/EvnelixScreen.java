package net.minozo.android.evnelixMobile.framework.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen of the application: a content view with an exchangeable body, and error, info and
 * wait states that replace the body.
 */
public interface EvnelixScreen {

	public ViewGroup getContentView();

	public View getBodyView();

	public void setBodyView(View view);

	public void clearBodyView();

	public boolean isActiveScreen();

	public void setError(String errorMsg);

	public void setError(String errorMsg, int bkgID);

	public void setInfo(String infoMsg);

	public void setInfo(String infoMsg, int bkgID);

	public void setWait(String waitMsg);

	public void setWait(String waitMsg, int bkgID);

	public boolean addAboutMenu();

	public boolean addOptionsMenu();

	public Context getContext();
}
