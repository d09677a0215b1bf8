/*
 * SeekBar drawn with a DragSeekBarDrawable thumb and a ProgressDrawable track, both given this
 * bar; the paints, pointer bitmap and sizes set in the constructor are package fields for them to
 * read. Padding of half the pointer width on each side leaves room for the thumb at both ends.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;

public class DragSeekBar extends SeekBar {
	public DragSeekBar(Context context) {
		this(context, null);
	}

	public DragSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		accentPaint = new Paint();
		accentPaint.setStyle(Paint.Style.FILL);
		accentPaint.setAntiAlias(true);
		accentPaint.setTextSize(DensityUtils.applyDimension(context,
				TypedValue.COMPLEX_UNIT_SP, 16));
		accentPaint.setColor(Color.parseColor("#31b2e7"));

		hintPaint = new Paint();
		hintPaint.setStyle(Paint.Style.FILL);
		hintPaint.setAntiAlias(true);
		hintPaint.setTextSize(DensityUtils.applyDimension(context,
				TypedValue.COMPLEX_UNIT_SP, 14));
		hintPaint.setColor(Color.parseColor("#a0a0a0"));

		seekBar = this;

		// The pointer resource must be a BitmapDrawable, since it is cast to read its bitmap.
		Drawable mThumb = context.getResources().getDrawable(
				R.drawable.t_pointer_1);
		pointerBitmap = ((BitmapDrawable) mThumb).getBitmap();

		thumbHalfWidth = pointerBitmap.getWidth() / 2;

		Drawable mThumb2 = new SolidColorDrawable(Color.RED);
		mThumb2.setBounds(0, 0, pointerBitmap.getWidth(),
				pointerBitmap.getHeight());

		setThumb(thumbDrawable);

		setProgressDrawable(progressDrawable);

		// The bar takes no focus, by key or by touch.
		setFocusable(false);
		setFocusableInTouchMode(false);

		final Rect bounds = new Rect();
		// labelWidth is the width of the text "100%" in the hint paint.
		hintPaint.getTextBounds("100%", 0, "100%".length(), bounds);
		labelWidth = bounds.width();

		setPadding(thumbHalfWidth, 0, thumbHalfWidth, 0);
	}

	Paint accentPaint = null;
	Paint hintPaint = null;
	SeekBar seekBar = null;
	int thumbHalfWidth = 0;
	int labelWidth = 0;
	Bitmap pointerBitmap = null;

	/**
	 * Field initializers run after super(...) and before the constructor body, so both drawables
	 * exist when setThumb and setProgressDrawable are called, though the paints and sizes are
	 * still unset when the drawables are built.
	 */
	private Drawable thumbDrawable = new DragSeekBarDrawable(this);
	private Drawable progressDrawable = new ProgressDrawable(this);
}
