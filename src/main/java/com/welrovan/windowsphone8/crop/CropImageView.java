package com.welrovan.windowsphone8.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.util.DensityUtils;

/**
 * Shows a picture fitted to the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging its lower right corner resizes it; an aspect ratio, when set, is kept.
 */
class CropImageView extends View {
	private Bitmap bitmap;
	private int aspectX, aspectY;
	/** The picture's place on screen, and the frame, both in view coordinates. */
	private final RectF imageRect = new RectF();
	private final RectF cropRect = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float lastX, lastY;
	private boolean resizing;

	CropImageView(Context context) {
		super(context);
	}

	void setImage(Bitmap bitmap, int aspectX, int aspectY) {
		this.bitmap = bitmap;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		layoutFrame(getWidth(), getHeight());
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutFrame(w, h);
	}

	/** Fits the picture into the view and starts with the largest frame centred on it. */
	private void layoutFrame(int w, int h) {
		if (bitmap == null || w == 0 || h == 0) {
			return;
		}
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
		imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
		float cw = iw, ch = ih;
		if (aspectX > 0 && aspectY > 0) {
			if (iw * aspectY > ih * aspectX) {
				cw = ih * aspectX / aspectY;
			} else {
				ch = iw * aspectY / aspectX;
			}
		}
		cropRect.set(imageRect.centerX() - cw / 2, imageRect.centerY() - ch / 2,
				imageRect.centerX() + cw / 2, imageRect.centerY() + ch / 2);
	}

	/** The part of the picture under the frame, in picture pixels. */
	Rect getCropRect() {
		float scale = bitmap.getWidth() / imageRect.width();
		Rect r = new Rect(Math.round((cropRect.left - imageRect.left) * scale),
				Math.round((cropRect.top - imageRect.top) * scale),
				Math.round((cropRect.right - imageRect.left) * scale),
				Math.round((cropRect.bottom - imageRect.top) * scale));
		if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) {
			r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		return r;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x88000000);
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, paint);
		canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, paint);
		canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, paint);
		canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		canvas.drawRect(cropRect, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float touch = DensityUtils.dpToPx(getContext(), 48);
			resizing = Math.abs(x - cropRect.right) < touch && Math.abs(y - cropRect.bottom) < touch;
			break;
		case MotionEvent.ACTION_MOVE:
			if (resizing) {
				resize(x - lastX);
				if (aspectX <= 0 || aspectY <= 0) {
					cropRect.bottom = Math.max(cropRect.top + 32, Math.min(cropRect.bottom + y - lastY, imageRect.bottom));
				}
			} else {
				float dx = Math.max(imageRect.left - cropRect.left, Math.min(x - lastX, imageRect.right - cropRect.right));
				float dy = Math.max(imageRect.top - cropRect.top, Math.min(y - lastY, imageRect.bottom - cropRect.bottom));
				cropRect.offset(dx, dy);
			}
			invalidate();
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/** Widens or narrows the frame by dx, keeping it inside the picture and at least 32 px wide. */
	private void resize(float dx) {
		float w = Math.max(32, Math.min(cropRect.width() + dx, imageRect.right - cropRect.left));
		float h = aspectX > 0 && aspectY > 0 ? w * aspectY / aspectX : cropRect.height();
		if (cropRect.top + h > imageRect.bottom) {
			h = imageRect.bottom - cropRect.top;
			if (aspectX > 0 && aspectY > 0) {
				w = h * aspectX / aspectY;
			}
		}
		cropRect.right = cropRect.left + w;
		cropRect.bottom = cropRect.top + h;
	}
}
