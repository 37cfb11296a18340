package net.minozo.android.evnelixMobile.gui.screen.main.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * Flat progress bar of unknown duration: a bar of the chosen color runs from left to right over a
 * lighter track of the same color, again and again, while the view is attached.
 */
public class ProgressBarIndeterminate extends RelativeLayout {

	private static final int DEFAULT_COLOR = Color.parseColor("#1E88E5");
	private static final int DURATION = 1200;
	/**
	 * 4 dp minimum height, so the bar stays visible without a set height.
	 */
	private static final float MIN_HEIGHT_DP = 4;

	private final View mBar;
	private ObjectAnimator mAnimator;

	public ProgressBarIndeterminate(Context context) {
		this(context, null);
	}

	public ProgressBarIndeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(Utils.dpToPx(MIN_HEIGHT_DP, getResources()));
		mBar = new View(context);
		addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Must come after mBar is created, since the override below colours mBar.
		setBackgroundColor(DEFAULT_COLOR);
	}

	/**
	 * The bar takes the color and the track a half transparent copy of it.
	 */
	@Override
	public void setBackgroundColor(int color) {
		mBar.setBackgroundColor(color);
		// An alpha of 128 out of 255 makes the track about half transparent.
		super.setBackgroundColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bar is a third of the width: 100 px on a 300 px view.
		mBar.getLayoutParams().width = w / 3;
		mBar.requestLayout();
		startAnimation(w);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The animator repeats forever, so it is stopped when the view leaves the window.
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		super.onDetachedFromWindow();
	}

	private void startAnimation(int width) {
		if (mAnimator != null) {
			// Only one animator runs at a time after repeated size changes.
			mAnimator.cancel();
		}
		// The bar starts fully off the left edge and ends off the right edge: from -100 to 300 on
		// a 300 px view.
		mAnimator = ObjectAnimator.ofFloat(mBar, "translationX", -width / 3f, width);
		mAnimator.setDuration(DURATION);
		mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.start();
	}
}
