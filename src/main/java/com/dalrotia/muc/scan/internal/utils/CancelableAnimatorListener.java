/*
 * Records whether the animation it listens to was canceled, so an end handler can check isCanceled
 * to tell cancellation from normal completion.
 */
package com.dalrotia.muc.scan.internal.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CancelableAnimatorListener extends AnimatorListenerAdapter {

    private boolean canceled;

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
