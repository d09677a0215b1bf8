/*
 * Listener on a contact image's fade-out. When the fade-out ends, it picks the next drawable for
 * the slot at the image's id in slotStates and starts the fade-in. If bit 31 is set, a random tint
 * is shown. Otherwise bit 29 chooses the loadBitmap overload that also takes decodeSlot, and the
 * low 24 bits go to the loader. Bit 30 is cleared on every swap.
 */
package com.welrovan.windowsphone8.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

import com.welrovan.windowsphone8.cache.BitmapLoader;

class ContactImageSwapListener
  implements Animation.AnimationListener
{
  final ContactCellImage image;
  final ContactCellView view;

  ContactImageSwapListener(ContactCellImage paramContactCellImage, ContactCellView paramContactCellView)
  {
    this.image = paramContactCellImage;
    this.view = paramContactCellView;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    int i = this.image.getId();
    int j = this.image.view.slotStates[i];
    // Takes the low 24 bits: for example, state 0x20000005 gives 5, and because bit 29 is set it
    // loads through the decodeSlot overload.
    int k = 16777215 & j;
    this.image.view.slotStates[i] = (-1073741825 & j);
    if ((j & 0x80000000) == -2147483648)
    {
      // nextInt(3) gives 0 to 2, so tints needs at least three entries.
      this.image.setImageDrawable(this.image.view.tints[this.image.view.random.nextInt(3)]);
    }
    else
    {
      Bitmap localBitmap;
      if ((j & 0x20000000) == 536870912)
        localBitmap = BitmapLoader.getInstance().loadBitmap(this.image.view.cacheKey, k, this.image.view.decodeSlot(j), 300, 300);
      else
        localBitmap = BitmapLoader.getInstance().loadBitmap(this.image.view.cacheKey, k, 300, 300);
      if (localBitmap != null)
      {
        BitmapDrawable localBitmapDrawable1 = new BitmapDrawable(localBitmap);
        localBitmapDrawable1.setAlpha(this.image.view.globalAlpha);
        this.image.setImageDrawable(localBitmapDrawable1);
      }
      else
      {
        // A failed load leaves only bit 31 set, so later swaps of this slot go straight to a tint
        // and do not retry the load.
        this.image.view.slotStates[i] = -2147483648;
        this.image.setImageDrawable(this.image.view.tints[this.image.view.random.nextInt(3)]);
      }
    }
    this.image.startAnimation(this.image.fadeIn);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
