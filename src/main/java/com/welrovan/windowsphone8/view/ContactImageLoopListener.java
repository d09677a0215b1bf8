/*
 * Listener on a contact image's fade-in. When the fade-in ends, it sets needsReset on the owning
 * view and schedules the next tick for a slot picked from the cell count, using the view's
 * timeoutMs as the delay.
 */
package com.welrovan.windowsphone8.view;

import android.view.animation.Animation;

class ContactImageLoopListener
  implements Animation.AnimationListener
{
  final ContactCellImage image;
  final ContactCellView view;

  ContactImageLoopListener(ContactCellImage paramContactCellImage, ContactCellView paramContactCellView)
  {
    this.image = paramContactCellImage;
    this.view = paramContactCellView;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    // needsReset is set first so the handler will act on the next tick message.
    this.image.view.needsReset = true;
    this.image.view.scheduleTick(this.image.view.pickSlot(this.image.view.cells.length), this.image.view.timeoutMs);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
