/*
 * Draws and runs a two-state toggle control. The setters store a value and call invalidate, and
 * onDraw reads those fields on each pass. A tap flips state and tells the listener. onTouchEvent
 * consumes every event while touch is enabled; when disabled it returns false and onDraw swaps the
 * frame, fill and thumb colours to gray.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.util.DensityUtils;

/**
 * The on/off switch of the settings rows: a framed track that fills with the fit colour when on,
 * and a thumb at the left (off) or right (on) end. A tap toggles it and tells the listener; setState
 * does not.
 */
public class SeekButton extends View {

	private boolean state;
	/**
	 * Used for the fill when on and enabled; setFitColor replaces it.
	 */
	private int fitColor = Color.parseColor("#1ba1e2");
	/** 10 on the white background, 20 on the black one. */
	private int themeColor = 20;
	private boolean touchEnabled = true;
	private OnSeekChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SeekButton(Context context) {
		this(context, null);
	}

	public SeekButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setState(boolean on) {
		state = on;
		invalidate();
	}

	public void setFitColor(int color) {
		fitColor = color;
		invalidate();
	}

	public void setThemeColor(int theme) {
		themeColor = theme;
		invalidate();
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
		invalidate();
	}

	public void setOnTouchOverListener(OnSeekChangeListener l) {
		listener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 64×28 dp by default; resolveSize lets an exact parent spec replace it and an
		// at-most spec cap it.
		setMeasuredDimension(resolveSize((int) DensityUtils.dpToPx(getContext(), 64), widthMeasureSpec),
				resolveSize((int) DensityUtils.dpToPx(getContext(), 28), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		// Only ACTION_UP toggles, but returning true for the other actions keeps the gesture
		// coming here.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			state = !state;
			invalidate();
			if (listener != null) {
				listener.onSeekChanged(this, state);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float stroke = DensityUtils.dpToPx(getContext(), 2);
		// Theme value 10 gives a black frame and any other value a white one.
		int frame = themeColor == 10 ? Color.BLACK : Color.WHITE;
		if (!touchEnabled) {
			frame = Color.GRAY;
		}
		// The thumb is 60% of the height, so a 28 dp view has a 16.8 dp thumb.
		float thumb = h * 0.6f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(frame);
		// A half-stroke inset keeps the outline inside the bounds, and the right edge stops at the
		// thumb's midpoint so the thumb covers the frame's end when on.
		canvas.drawRect(stroke / 2, stroke / 2, w - thumb / 2 - stroke / 2, h - stroke / 2, paint);
		paint.setStyle(Paint.Style.FILL);
		if (state) {
			paint.setColor(touchEnabled ? fitColor : Color.GRAY);
			// The fill sits two strokes in, leaving a gap inside the frame.
			canvas.drawRect(2 * stroke, 2 * stroke, w - thumb / 2 - 2 * stroke, h - 2 * stroke, paint);
		}
		paint.setColor(frame);
		// The thumb spans the full height, starting at 0 when off and at w - thumb when on.
		float left = state ? w - thumb : 0;
		canvas.drawRect(left, 0, left + thumb, h, paint);
	}
}
