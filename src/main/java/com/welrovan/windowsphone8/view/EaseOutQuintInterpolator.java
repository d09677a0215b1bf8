/*
 * Ease-out quintic curve 1 + (t - 1)^5: 0 maps to 0, 1 maps to 1, and 0.5 gives 0.96875.
 */
package com.welrovan.windowsphone8.view;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator
  implements Interpolator
{
  public float getInterpolation(float paramFloat)
  {
    float f = paramFloat - 1.0F;
    return 1.0F + f * (f * (f * (f * f)));
  }
}
