/*
 * Draws a seek bar's progress pointer and percentage label, plus 0% and 100% hints at the ends. It
 * reads size and progress from the DragSeekBar's inner seek bar, and takes its paints and pointer
 * bitmap from the DragSeekBar as well.
 */
package com.welrovan.windowsphone8.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class DragSeekBarDrawable extends Drawable {
	final DragSeekBar seekBar;

	DragSeekBarDrawable(DragSeekBar d) {
		this.seekBar = d;
	}

	@Override
	public void draw(Canvas canvas) {
		int width = this.seekBar.seekBar.getWidth();
		int height = this.seekBar.seekBar.getHeight();
		Rect bounds = new Rect();
		int progress = this.seekBar.seekBar.getProgress();
		String pro = progress + "%";
		Paint paint = this.seekBar.accentPaint;
		paint.getTextBounds(pro, 0, pro.length(), bounds);
		// The pointer is centred at progress percent of the track, which leaves out a thumb half
		// width at each end. For example, width 300, half width 10 and progress 50 give 140, less
		// half the pointer width.
		float left = width - 2 * this.seekBar.thumbHalfWidth;
		left = left * progress;
		left /= 100;
		left -= (float) this.seekBar.pointerBitmap.getWidth() / 2;
		canvas.drawBitmap(this.seekBar.pointerBitmap, left, height
				- this.seekBar.pointerBitmap.getHeight(), paint);
		float textLeft = left;
		// The label may start at most half a pointer left of zero, and it is pulled back if it
		// would run past the right edge.
		if (textLeft < -(this.seekBar.pointerBitmap.getWidth()) / 2) {
			textLeft = -(this.seekBar.pointerBitmap.getWidth() / 2);
		}
		if (bounds.width() + textLeft > width) {
			textLeft = width - bounds.width() - this.seekBar.thumbHalfWidth - 2;
		}
		int top = height - this.seekBar.pointerBitmap.getHeight()
				- bounds.height() / 2;
		canvas.drawText(progress + "%", textLeft, top, paint);
		// Each end hint is hidden when progress is close enough to it that the label would
		// overlap.
		if (progress > 10) {
			canvas.drawText("0%", 0, height - 10, this.seekBar.hintPaint);
		}
		if (progress < 85) {
			left = width - this.seekBar.labelWidth - this.seekBar.thumbHalfWidth
					- 2;
			top = height - 10;
			canvas.drawText("100%", left, top, this.seekBar.hintPaint);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Always a fixed 100 x 100 box at the given origin
		super.setBounds(left, top, left + 100, top + 100);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

}
