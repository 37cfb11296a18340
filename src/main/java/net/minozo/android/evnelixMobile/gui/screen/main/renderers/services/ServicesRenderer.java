/*
 * Base class for the dashboard service cards: holds the activity and the card's root view, which
 * is either inflated from a layout id or supplied by the caller.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.services;

import android.view.View;

import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public abstract class ServicesRenderer {

	protected BaseEvnelixActivity activity;
	protected View view;

	public ServicesRenderer(BaseEvnelixActivity activity, int layoutId){
		this.activity = activity;
		// Inflated with no parent, so the root's layout params are not applied and the view is not
		// attached. The caller must add it to a container.
		View view = activity.getLayoutInflater().inflate(layoutId, null);
		this.view = view;
	}

	public ServicesRenderer(BaseEvnelixActivity activity,View view){
		this.activity = activity;
		this.view = view;
	}


	public BaseEvnelixActivity getActivity() {
		return activity;
	}

	public void setActivity(BaseEvnelixActivity activity) {
		this.activity = activity;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * Subclasses fill the view from their data and set its visibility, hiding it when there is
	 * nothing to show.
	 */
	public abstract void render();


}
