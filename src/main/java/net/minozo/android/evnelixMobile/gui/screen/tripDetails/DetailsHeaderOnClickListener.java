/*
 * Shows or hides a details view when a header is clicked, animating a separate handler view each
 * time. The constructor hides the details and starts in CLOSED. onClick picks the opening or
 * closing animation from the current state. That animation's end listener then sets the details
 * visibility and flips the state. Because the state changes only when an animation ends, a second
 * click before then replays the same animation.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import net.minozo.android.evnelixMobile.R;

public class DetailsHeaderOnClickListener implements View.OnClickListener {
  public ContentState getContentState() {
    return mContentState;
  }

  /**
   * Changes only the recorded state, not the details visibility, so the next click follows the new
   * value.
   */
  public void setContentState(ContentState contentState) {
    mContentState = contentState;
  }

  public enum ContentState {OPENED, CLOSED}

  private ContentState mContentState;
  private View mHandlerView;
  private Animation mHandlerOpenAnimation;
  private Animation mHandlerCloseAnimation;

  public DetailsHeaderOnClickListener(Context context, final View handler,
                                      final View details) {
    mHandlerView = handler;
    details.setVisibility(View.GONE);
    mContentState = ContentState.CLOSED;
    mHandlerOpenAnimation = AnimationUtils.loadAnimation(context, R.anim.trip_details_handler_opening);
    // Fill-after keeps the handler in its final animated pose rather than snapping back to its
    // start.
    mHandlerOpenAnimation.setFillAfter(true);
    mHandlerCloseAnimation = AnimationUtils.loadAnimation(context, R.anim.trip_details_handler_closing);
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
        details.setVisibility(View.VISIBLE);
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
        details.setVisibility(View.GONE);
        mContentState = ContentState.CLOSED;
      }
    });
  }

  @Override
  public void onClick(final View headerView) {
    switch (mContentState) {
      case OPENED: //close details
        mHandlerView.startAnimation(mHandlerCloseAnimation);
        break;
      case CLOSED: //open details
        mHandlerView.startAnimation(mHandlerOpenAnimation);
        break;
    }
  }
}
