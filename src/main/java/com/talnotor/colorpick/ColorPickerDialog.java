/*
 * An AlertDialog that lets the user pick a colour, with optional alpha, through one custom
 * PickerView. The dialog holds the state: an HSV triple and an alpha value, seeded from the
 * initial colour. getColor combines them, so the preview and any caller read the same colour.
 * PickerView draws from that state on each pass and writes back to it from touches. Both drawing
 * and touch handling first call layoutRects, so the regions always match the current size and the
 * current alphaEnabled setting.
 */
package com.talnotor.colorpick;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.util.DensityUtils;

/**
 * Colour dialog: a saturation/brightness square, a hue bar beside it and, when enabled, an alpha
 * bar below, over a preview of the colour picked.
 */
public class ColorPickerDialog extends AlertDialog implements ColorPicker {
	/**
	 * Hue runs 0 to 360; saturation and value run 0 to 1. The separate alpha runs 0 to 255.
	 */
	private final float[] hsv = new float[3];
	private int alpha;
	private boolean alphaEnabled;
	private final PickerView pickerView;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		Color.colorToHSV(initialColor, hsv);
		alpha = Color.alpha(initialColor);
		pickerView = new PickerView(context);
		setView(pickerView);
	}

	public void setAlphaEnabled(boolean enabled) {
		alphaEnabled = enabled;
		pickerView.invalidate();
	}

	@Override
	public int getColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	private class PickerView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float gap;
		private final RectF svRect = new RectF(), hueRect = new RectF(), alphaRect = new RectF(), previewRect = new RectF();
		private RectF touched;

		PickerView(Context context) {
			super(context);
			gap = DensityUtils.dpToPx(context, 12);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The height follows the width, for example 400 px wide with a 36 px gap gives 300 +
			// 144 = 444 px.
			setMeasuredDimension(width, (int) (width * 0.75f + 4 * gap));
		}

		/**
		 * Stacks the regions from the bottom up: the preview bar, then the alpha bar, each 2 gaps
		 * tall. The hue bar and square take what is left. The alpha rectangle is always computed,
		 * but it only moves the square's bottom edge when alpha is enabled.
		 */
		private void layoutRects() {
			float w = getWidth(), h = getHeight();
			float bar = 2 * gap;
			previewRect.set(gap, h - gap - bar, w - gap, h - gap);
			alphaRect.set(gap, previewRect.top - gap - bar, w - gap, previewRect.top - gap);
			float bottom = (alphaEnabled ? alphaRect.top : previewRect.top) - gap;
			hueRect.set(w - gap - bar, gap, w - gap, bottom);
			svRect.set(gap, gap, hueRect.left - gap, bottom);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			layoutRects();
			// The square is painted twice: first white to the pure hue from left to right, then
			// transparent to black from top to bottom over it.
			paint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE,
					Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Shader.TileMode.CLAMP));
			canvas.drawRect(svRect, paint);
			paint.setShader(new LinearGradient(0, svRect.top, 0, svRect.bottom, 0, Color.BLACK, Shader.TileMode.CLAMP));
			canvas.drawRect(svRect, paint);
			int[] hues = new int[7];
			for (int i = 0; i < hues.length; i++) {
				// Hues step down from 360 to 0 in 60 degree steps, so the top of the bar is 360
				// and the bottom is 0. The marker at hy and the touch mapping use the same
				// direction.
				hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
			}
			paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
			canvas.drawRect(hueRect, paint);
			if (alphaEnabled) {
				int opaque = Color.HSVToColor(hsv);
				// Masking off the alpha byte gives the same colour fully transparent at the left
				// end and opaque at the right.
				paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque & 0x00ffffff, opaque,
						Shader.TileMode.CLAMP));
				canvas.drawRect(alphaRect, paint);
			}
			paint.setShader(null);
			paint.setColor(getColor());
			canvas.drawRect(previewRect, paint);
			paint.setColor(Color.GRAY);
			paint.setStyle(Paint.Style.STROKE);
			// Saturation grows to the right; value is inverted, so full brightness sits at the
			// top.
			float x = svRect.left + hsv[1] * svRect.width(), y = svRect.top + (1 - hsv[2]) * svRect.height();
			canvas.drawCircle(x, y, gap / 2, paint);
			float hy = hueRect.top + (1 - hsv[0] / 360f) * hueRect.height();
			canvas.drawRect(hueRect.left, hy - 2, hueRect.right, hy + 2, paint);
			if (alphaEnabled) {
				float ax = alphaRect.left + alpha / 255f * alphaRect.width();
				canvas.drawRect(ax - 2, alphaRect.top, ax + 2, alphaRect.bottom, paint);
			}
			paint.setStyle(Paint.Style.FILL);
		}

		private float clamp(float v) {
			return Math.max(0f, Math.min(1f, v));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX(), y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The regions are laid out again before hit testing, because they are otherwise
				// set only while drawing.
				layoutRects();
				touched = svRect.contains(x, y) ? svRect : hueRect.contains(x, y) ? hueRect
						: alphaEnabled && alphaRect.contains(x, y) ? alphaRect : null;
			}
			// Moves keep editing the region chosen on the down event, even outside it, with
			// clamping. For example, a drag above the hue bar holds the hue at 360.
			if (touched == svRect) {
				hsv[1] = clamp((x - svRect.left) / svRect.width());
				hsv[2] = 1 - clamp((y - svRect.top) / svRect.height());
			} else if (touched == hueRect) {
				hsv[0] = 360f * (1 - clamp((y - hueRect.top) / hueRect.height()));
			} else if (touched == alphaRect) {
				// Half the bar's width gives round(127.5) = 128.
				alpha = Math.round(255 * clamp((x - alphaRect.left) / alphaRect.width()));
			} else {
				// A gesture that began outside every region is not consumed.
				return false;
			}
			invalidate();
			return true;
		}
	}
}
