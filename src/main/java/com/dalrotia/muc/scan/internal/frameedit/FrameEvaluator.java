/*
 * Interpolates two Frames corner by corner for ObjectAnimator, writing into one Frame that every
 * call reuses and returns.
 */
package com.dalrotia.muc.scan.internal.frameedit;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Frame;

public class FrameEvaluator implements TypeEvaluator<Frame> {
    private Frame result;

    public FrameEvaluator() {
        result = new Frame(0, 0);
    }

    @Override
    public Frame evaluate(float t, Frame startValue, Frame endValue) {
        for (int i = 0; i < 4; ++i) {
            lerpCorner(result.getCorner(i), t, startValue.getCorner(i), endValue.getCorner(i));
        }

        return result;
    }

    /**
     * For example, t = 0.25 from x 0.2 to x 0.6 gives 0.3.
     */
    private void lerpCorner(PointF corner, float t, PointF start, PointF end) {
        corner.x = start.x + (end.x - start.x) * t;
        corner.y = start.y + (end.y - start.y) * t;
    }
}
