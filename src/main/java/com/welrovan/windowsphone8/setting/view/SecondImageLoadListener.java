/*
 * Takes the second preview image of a theme row from the image loader, plays a 300 ms fade that
 * also grows it from 90% scale on holder.secondImage, then lets the adapter display the bitmap.
 */
package com.welrovan.windowsphone8.setting.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.welrovan.windowsphone8.cache.LoadListener;

class SecondImageLoadListener implements LoadListener {
    final ThemeOnlineAdapter adapter;

    final ThemeItemViewHolder holder;

    SecondImageLoadListener(ThemeOnlineAdapter adapter, ThemeItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onLoaded(Bitmap bitmap) {
        // ObjectAnimator exists from API 11; above that the three animators run together, and
        // otherwise a scale-only ScaleAnimation stands in without the fade.
        if (Build.VERSION.SDK_INT > 11) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(holder.secondImage, "alpha", new float[] {0, 1f}),
                    ObjectAnimator.ofFloat(holder.secondImage, "scaleX", new float[] {0.9f, 1f}),
                    ObjectAnimator.ofFloat(holder.secondImage, "scaleY", new float[] {0.9f, 1f}));
            set.setDuration(300).start();
        } else {
            Animation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f);
            animation.setDuration(300);
            holder.secondImage.startAnimation(animation);
        }

        // showBitmap is where getView and both load listeners set row images.
        adapter.showBitmap(holder.secondImage, bitmap);
    }
}
