/*
 * Takes the first preview image of a theme row from the image loader and reveals it in
 * holder.image with a 300 ms fade that also grows it from 90% scale, then hands the bitmap to the
 * adapter for display.
 */
package com.welrovan.windowsphone8.setting.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.welrovan.windowsphone8.cache.LoadListener;

class FirstImageLoadListener implements LoadListener {
    final ThemeOnlineAdapter adapter;

    final ThemeItemViewHolder holder;

    FirstImageLoadListener(ThemeOnlineAdapter adapter, ThemeItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onLoaded(Bitmap bitmap) {
        // ObjectAnimator needs API 11 or later; this branch runs above 11, while the else branch
        // uses a plain scale animation with no fade.
        if (Build.VERSION.SDK_INT > 11) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(holder.image, "alpha", new float[] {0, 1f}),
                    ObjectAnimator.ofFloat(holder.image, "scaleX", new float[] {0.9f, 1f}),
                    ObjectAnimator.ofFloat(holder.image, "scaleY", new float[] {0.9f, 1f}));
            set.setDuration(300).start();
        } else {
            Animation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f);
            animation.setDuration(300);
            holder.image.startAnimation(animation);
        }

        adapter.showBitmap(holder.image, bitmap);
    }
}
