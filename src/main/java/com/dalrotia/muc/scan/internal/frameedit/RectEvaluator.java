/*
 * Interpolates every edge of a RectF linearly, for use by property animators.
 */
package com.dalrotia.muc.scan.internal.frameedit;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

public class RectEvaluator implements TypeEvaluator<RectF>
{
  /**
   * One instance is reused on every evaluate call, so a returned rectangle changes on the next
   * call and must be copied to be kept.
   */
  private RectF result = new RectF();

  /**
   * For example, fraction 0.5 from 10 to 30 gives 20.
   */
  private float interpolate(float fraction, float startValue, float endValue) {
    return startValue + (endValue - startValue) * fraction;
  }

  @Override
  public RectF evaluate(float fraction, RectF startValue, RectF endValue)
  {
    final float left = interpolate(fraction, startValue.left, endValue.left);
    final float top = interpolate(fraction, startValue.top, endValue.top);
    final float right = interpolate(fraction, startValue.right, endValue.right);
    final float bottom = interpolate(fraction, startValue.bottom, endValue.bottom);
    result.set(left, top, right, bottom);
    return result;
  }
}
