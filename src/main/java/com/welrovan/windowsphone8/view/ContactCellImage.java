/*
 * ImageView for one contact cell slot. startFadeOut plays big_to_small; that animation's end
 * listener swaps in the next drawable and starts fadeIn (small_to_big); fadeIn's end listener arms
 * the owning view for the next swap.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welrovan.windowsphone8.R;

class ContactCellImage extends ImageView
{
  final ContactCellView view;
  /**
   * Package-visible so the swap listener can start it after the drawable is replaced.
   */
  Animation fadeIn = null;
  private Animation fadeOut = null;

  public ContactCellImage(ContactCellView paramContactCellView, Context paramContext)
  {
    super(paramContext);
    view = paramContactCellView;
    setScaleType(ImageView.ScaleType.FIT_XY);
    this.fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.big_to_small);
    this.fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.small_to_big);
    this.fadeOut.setAnimationListener(new ContactImageSwapListener(this, paramContactCellView));
    this.fadeIn.setAnimationListener(new ContactImageLoopListener(this, paramContactCellView));
  }

  public void startFadeOut()
  {
    startAnimation(this.fadeOut);
  }
}
