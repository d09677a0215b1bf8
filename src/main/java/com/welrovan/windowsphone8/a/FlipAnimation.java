/*
 * The constructor only stores the touch point. initialize receives the view size, derives a tilt
 * depth and calls computePivot, which turns the touch into zone directions and a pivot. Each
 * frame, applyTransformation rotates a reused Camera by an angle that grows with time, or shrinks
 * back to flat when reverse is set, and applies it around that pivot.
 */
package com.welrovan.windowsphone8.a;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Tilts the view around the X and Y axes towards the touched zone; a touch in the
 * centre zone scales the view slightly instead.
 */
public class FlipAnimation extends Animation {
    private float swipeX, swipeY;
    private int viewWidth, viewHeight;
    private float pivotX, pivotY;
    private final boolean reverse;
    private int dirX, dirY;
    private float depth;

    private Camera mCamera;

    public FlipAnimation(float swipeX, float swipeY, boolean reverse) {
        this.swipeX = swipeX;
        this.swipeY = swipeY;
        this.reverse = reverse;
        mCamera = new Camera();
    }

    /**
     * Splits the length into quarters using integer division: below a quarter gives -1, below
     * three quarters gives 0, and anything else gives 1. For width 400 and x 350, 350 >= 300 gives
     * 1.
     */
    private int getZone(int width, float swipeX) {
        if (swipeX < width / 4) {
            return -1;
        }
        if (swipeX < width * 3 / 4) {
            return 0;
        }
        return 1;
    }

    public void computePivot() {
        dirX = getZone(viewWidth, swipeX);
        dirY = getZone(viewHeight, swipeY);

        // When either direction is 0, the pivot sits on the edge opposite the touched zone; for
        // example, dirX -1 with width 400 gives pivotX 400. Corner touches pivot on the centre.
        if (dirX * dirY == 0) {
            this.pivotX = (1 - dirX) * viewWidth / 2;
            this.pivotY = (1 - dirY) * viewHeight / 2;
        } else {
            this.pivotX = viewWidth/ 2;
            this.pivotY = viewHeight / 2;
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();

        final Camera camera = mCamera;
        // The Camera is reused across frames, so save and restore keep one frame's rotation from
        // adding onto the next.
        camera.save();

        if (reverse) {
            camera.rotateY(3 * dirX * depth * (1 - interpolatedTime));
            camera.rotateX(-3 * dirY * depth * (1 - interpolatedTime));
        } else {
            camera.rotateY(3 * dirX * depth * interpolatedTime);
            camera.rotateX(-3 * dirY * depth * interpolatedTime);

        }

        camera.getMatrix(matrix);
        camera.restore();


        if (dirX == 0 && dirY == 0) {
            if (reverse) {
                matrix.postScale(0.97f + 0.03f * interpolatedTime, 0.97f + 0.03f * interpolatedTime);
            } else {
                matrix.postScale(1 - 0.03f * interpolatedTime, 1 - 0.03f * interpolatedTime);
            }
        }
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public void initialize( int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        viewWidth = width;
        viewHeight = height;

        // Narrower views tilt further. Width 600 gives 0.5, which is raised to 1, so the peak
        // angle is 3 degrees; width 200 gives 1.5 * 1.2 = 1.8.
        depth = 300f / viewWidth;
        if (depth < 1f) {
            depth = 1f;
        } else if (depth < 2f) {
            depth *= 1.2f;
        } else if (depth < 3f) {
            depth *= 1.4f;
        } else {
            depth = 4f;
        }

        computePivot();
    }
}
