/*
 * Animates the view's vertical scale from 1 - scaleFactor * |direction| back to 1; a direction of
 * zero leaves the matrix unscaled.
 */
package com.welrovan.windowsphone8.a;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class VerticalStretchAnimation extends Animation {
    private float direction;
    private int pivotY, height;
    private float scaleFactor;


    public VerticalStretchAnimation(float direction, int pivotY, int height, float scaleFactor) {
        this.direction = direction;
        this.pivotY = pivotY;
        this.height = height;
        this.scaleFactor = scaleFactor;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();

        if (direction != 0) {
            // With scaleFactor 0.2 and direction -0.5, the first frame scales to 0.9. Negative
            // directions scale about pivotY; otherwise setScale keeps the top edge fixed.
            matrix.setScale(1, 1 - (scaleFactor * Math.abs(direction) * (1 - interpolatedTime)));

            if (direction < 0) {
                matrix.preTranslate(0, -pivotY);
                matrix.postTranslate(0, pivotY);
            } else if (direction > 0) {
            }
        }
    }

}
