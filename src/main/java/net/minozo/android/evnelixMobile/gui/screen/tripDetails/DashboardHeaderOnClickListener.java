/*
 * Expands and collapses a trip header by animating a handle view and showing or hiding a details
 * view. The constructor starts in the closed state: the details and the next-day label are hidden,
 * and the arrival label shows the whole-trip date. Each click starts the opening or the closing
 * animation, chosen by mContentState. Only the end listener of each animation changes visibility,
 * swaps the arrival text and flips mContentState, so the state lags behind an animation that is
 * still running.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;

public class DashboardHeaderOnClickListener implements View.OnClickListener {
	private View                             mHandlerView;
	private boolean                          mIsHeaderNextDay;
	private TextView mHeaderDay;
	private TextView mArrivalDay;
	private String                           mArrivalDate;
	private String                           mArrivalDateWholeTrip;
	private Animation                        mHandlerOpenAnimation;
	private Animation                        mHandlerCloseAnimation;
	public static enum ContentState {
		OPENED, CLOSED
	}

	/**
	 * Written only by the two animation end listeners, or from outside through setContentState. A
	 * click started mid-animation sees the old value and plays the same direction again.
	 */
	private ContentState                     mContentState;

	public ContentState getContentState() {
		return mContentState;
	}
	public void setContentState(ContentState mContentState) {
		this.mContentState = mContentState;
	}

	/**
	 * The details view and both date strings are captured by the listeners below, so they must
	 * stay valid for as long as this listener is attached.
	 */
	public DashboardHeaderOnClickListener(final Context context, final View handler, final View details, final boolean isHeaderNextDayVisible,
			final TextView headerDay, final TextView arrivalDay, final String arrivalDate, final String arrivalDateWholeTrip) {
		mHandlerView          = handler;
		mIsHeaderNextDay      = isHeaderNextDayVisible;
		mHeaderDay            = headerDay;
		mArrivalDay           = arrivalDay;
		// whole trip is default for the day time
		mArrivalDay.setText(arrivalDateWholeTrip);
		mArrivalDate          = arrivalDate;
		mArrivalDateWholeTrip = arrivalDateWholeTrip;

		details.setVisibility(View.GONE);
		mContentState = ContentState.CLOSED;
		mHeaderDay.setVisibility(View.GONE);
		// Both animations are loaded once and reused on every click, so each keeps the same
		// listener and fill setting.
		mHandlerOpenAnimation = AnimationUtils.loadAnimation(context, R.anim.trip_details_handler_opening);
		// make the animation stick to its new position
		mHandlerOpenAnimation.setFillAfter(true);
		mHandlerCloseAnimation = AnimationUtils.loadAnimation(context, R.anim.trip_details_handler_closing);
		// make the animation stick to its new position
		mHandlerCloseAnimation.setFillAfter(true);

		mHandlerOpenAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Details appear only after the handle has finished moving, not at the start of
				// the animation.
				details.setVisibility(View.VISIBLE);
				// Uses the constructor argument, not the field, so later changes to the field have
				// no effect on this choice.
				if (isHeaderNextDayVisible) {
					// show next day time
					mHeaderDay.setText(context.getString(R.string.nextDayArrival));
					mHeaderDay.setVisibility(View.VISIBLE);
				} else {
					mHeaderDay.setVisibility(View.GONE);
				}
				mArrivalDay.setText(arrivalDate);
				mContentState = ContentState.OPENED;
			}
		});

		mHandlerCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Undoes the open listener step by step: details hidden, the whole-trip arrival
				// date restored and the next-day label hidden.
				details.setVisibility(View.GONE);
				// show whole trip time
				mArrivalDay.setText(arrivalDateWholeTrip);
				mArrivalDay.setVisibility(View.VISIBLE);
				mHeaderDay.setVisibility(View.GONE);
				mContentState = ContentState.CLOSED;
			}
		});
	}

	@Override
	public void onClick(View headerView) {
		// An OPENED state plays the closing animation and a CLOSED state plays the opening one;
		// the state itself is changed later, in the animation's end callback.
		switch(mContentState) {
			case OPENED:
				// closing
				mHandlerView.startAnimation(mHandlerCloseAnimation);
			break;
			case CLOSED:
				// opening
				mHandlerView.startAnimation(mHandlerOpenAnimation);
			break;
			default:
				break;
		}
	}
}
