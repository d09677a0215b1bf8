/*
 * A Drawable for the lock wallpaper that stretches a bitmap over its bounds. When the rotation is
 * nonzero, it rotates the bitmap about the centre. Drawing is skipped while no bitmap is set or
 * the bitmap has been recycled. The same condition makes needsLoading report true.
 */
package com.talnotor.screenlock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The lock wallpaper: draws its bitmap over the bounds, turned by 0 or -90 degrees.
 */
class BackgroundHolder extends Drawable {
	private Bitmap bitmap;
	private int rotation;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidateSelf();
	}

	void setImage(Bitmap bitmap) {
		setBitmap(bitmap);
	}

	/**
	 * True while the holder still has to be loaded: it holds no usable bitmap.
	 */
	boolean needsLoading() {
		return bitmap == null || bitmap.isRecycled();
	}

	void setRotation(int degrees) {
		rotation = degrees;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		Rect b = getBounds();
		canvas.save();
		if (rotation != 0) {
			canvas.rotate(rotation, b.exactCenterX(), b.exactCenterY());
			// The target rectangle swaps width and height around the centre, so after the turn it
			// covers the bounds. For bounds of 1080 by 1920, half is 420, which gives a 1920 by
			// 1080 rectangle that fills the view once rotated.
			float half = (b.height() - b.width()) / 2f;
			canvas.drawBitmap(bitmap, null, new RectF(b.left - half, b.top + half, b.right + half, b.bottom - half), paint);
		} else {
			canvas.drawBitmap(bitmap, null, b, paint);
		}
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Always reports opaque, whatever alpha or filter is set.
		return PixelFormat.OPAQUE;
	}
}
