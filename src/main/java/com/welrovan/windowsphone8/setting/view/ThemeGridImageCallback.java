/*
 * Receives a loaded screenshot bitmap for one ThemeGridAdapter cell and shows it with a short
 * grow-in animation. The constructor records the screenshot view's tag at request time. onLoaded
 * checks that the view still holds that same tag object, so a late bitmap never lands in a cell
 * now showing a different theme. Progress updates are ignored.
 */
package com.welrovan.windowsphone8.setting.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.welrovan.windowsphone8.cache.LoadListener;

class ThemeGridImageCallback implements LoadListener {
    final ThemeGridAdapter owner;
    final ThemeGridViewHolder holder;
    final Object path;

    ThemeGridImageCallback(ThemeGridAdapter themeGridAdapter2, ThemeGridViewHolder viewHolder) {
        owner = themeGridAdapter2;
        holder = viewHolder;
        // The tag is captured once. The view must already be tagged for the item being loaded when
        // this callback is built, or the identity check compares against the wrong value.
        path = viewHolder.screenshotView.getTag();
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // A null bitmap, or a cell reused for another theme, is left untouched.
        if (bitmap != null && holder.screenshotView.getTag() == path) {
            // At API level 11 and below only a 0.9-to-1.0 scale animation runs. Above that, alpha
            // also goes from 0 to 1. Either way the animation lasts 300 ms.
            if (Build.VERSION.SDK_INT <= 11) {
                Animation localAnimation = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F);
                localAnimation.setDuration(300L);
                holder.screenshotView.startAnimation(localAnimation);
            } else {
                AnimatorSet localAnimatorSet = new AnimatorSet();
                localAnimatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(holder.screenshotView, "alpha", new float[]{0.0F, 1.0F}), ObjectAnimator.ofFloat(holder.screenshotView, "scaleX", new float[]{0.9F, 1.0F}), ObjectAnimator.ofFloat(holder.screenshotView, "scaleY", new float[]{0.9F, 1.0F})});
                localAnimatorSet.setDuration(300L).start();
            }
            holder.screenshotView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(int paramInt) {
    }
}
