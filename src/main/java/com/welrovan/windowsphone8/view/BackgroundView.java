/*
 * View that paints its background drawable itself, one screen width wide, starting at the
 * horizontal scroll offset. The setBackground overrides store the drawable in a field and never
 * pass it to View, so only onDraw paints it. When that window runs past the drawable's right edge,
 * the drawable is drawn a second time over the overflow.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.welrovan.windowsphone8.R;

public class BackgroundView extends View {
    private Drawable background = null;
    private int screenWidth = 0;

    public BackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        setBackgroundResource(R.drawable.back_pic);
    }

    public BackgroundView(Context context, AttributeSet attributeSet, int res) {
        super(context, attributeSet, res);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        setBackgroundResource(R.drawable.back_pic);
    }

    protected void onDraw(Canvas paramCanvas) {
        if (this.background != null) {
            Rect saved = new Rect(this.background.getBounds());
            // Empty bounds, meaning none were ever set, fall back to the view's own size.
            Rect bounds = saved.isEmpty() ? new Rect(0, 0, getWidth(), getHeight()) : saved;
            int u = getScrollX() + this.screenWidth;
            // Example: screen width 480, scroll 800 and right edge 1000 give u = 1280, so it draws
            // 800–1000 and then 1000–1280. With scroll 400, u = 880 fits, and one draw covers
            // 400–880.
            if (u > bounds.right) {
                this.background.setBounds(getScrollX(), 0, bounds.right, bounds.bottom - bounds.top);
                this.background.draw(paramCanvas);
                this.background.setBounds(bounds.right, 0, u, bounds.bottom - bounds.top);
                this.background.draw(paramCanvas);
            } else {
                this.background.setBounds(getScrollX(), 0, u, bounds.bottom - bounds.top);
                this.background.draw(paramCanvas);
            }
            // Puts the original bounds back, so the per-frame bounds don't carry into the next
            // onDraw.
            this.background.setBounds(saved);
        }
    }

    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setBackgroundColor(int color) {
        this.background = new SolidColorDrawable(color);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        this.background = drawable;
    }

    public void setBackgroundResource(int res) {
        this.background = getResources().getDrawable(res);
    }
}
