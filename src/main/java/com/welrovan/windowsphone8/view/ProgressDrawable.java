package com.welrovan.windowsphone8.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The track of a DragSeekBar: a grey line over the whole width, in the accent colour up to the
 * progress, just above the pointer.
 */
class ProgressDrawable extends Drawable {
	final DragSeekBar seekBar;

	ProgressDrawable(DragSeekBar d) {
		this.seekBar = d;
	}

	@Override
	public void draw(Canvas canvas) {
		int width = seekBar.getWidth() - 2 * seekBar.thumbHalfWidth;
		int y = seekBar.getHeight() - seekBar.pointerBitmap.getHeight() - 2;
		int x = seekBar.thumbHalfWidth;
		int progress = width * seekBar.getProgress() / Math.max(1, seekBar.getMax());
		canvas.save();
		// The bar draws its progress drawable inside the padding; the track uses view coordinates.
		canvas.translate(-seekBar.getPaddingLeft(), 0);
		canvas.drawRect(x, y, x + width, y + 4, seekBar.hintPaint);
		canvas.drawRect(x, y, x + progress, y + 4, seekBar.accentPaint);
		canvas.restore();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}
}
