/*
 * Linear interpolator that, in mode 1, returns the cube root of the input, which rises fast at
 * first: 0.125 maps to 0.5.
 */
package com.welrovan.windowsphone8.view;

import android.view.animation.LinearInterpolator;

class SingleCellInterpolator extends LinearInterpolator
{
  final SingleContactCellView cellView;
  int mode = 0;

  public SingleCellInterpolator(SingleContactCellView paramSingleContactCellView)
  {
    cellView = paramSingleContactCellView;
  }

  public float getInterpolation(float paramFloat)
  {
    if (mode == 1)
      return (float)Math.pow(paramFloat, 0.3333333432674408D);
    return super.getInterpolation(paramFloat);
  }
}
