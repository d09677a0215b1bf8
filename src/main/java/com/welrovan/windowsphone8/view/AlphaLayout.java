/*
 * FrameLayout that fades all its children as one group. setAlpha stores a 0–255 level and
 * invalidates; below 255, dispatchDraw draws the children into an offscreen layer at that alpha.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlphaLayout extends FrameLayout {
	int alpha;
	boolean applyAlphaToBackground;

	public AlphaLayout(Context context) {
		this(context, null);
	}

	public AlphaLayout(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public AlphaLayout(Context context, AttributeSet attributeSet, int res) {
		super(context, attributeSet, res);
		// Clears the skip-drawing flag that ViewGroups start with, so the view's own draw pass
		// runs.
		setWillNotDraw(false);
		alpha = 255;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int i = 0;
		if (alpha != 255) {
			// The layer is restored after super.dispatchDraw, so the alpha covers only the
			// children drawn in between. At 255 no layer is allocated.
			i = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha,
					Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			if (applyAlphaToBackground) {
				Drawable drawable = getBackground();
				if (drawable != null) {
					drawable.setAlpha(alpha);
				}
			}
		}
		super.dispatchDraw(canvas);
		if (alpha != 255)
			canvas.restoreToCount(i);
	}

	public void setAlpha(int quantity) {
		this.alpha = quantity;
		invalidate();
	}
}
