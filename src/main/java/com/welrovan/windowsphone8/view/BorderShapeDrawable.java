/*
 * Draws a ShapeDrawable's shape as an outline only. The fill paint is made fully transparent
 * before the normal fill pass, and the shape is then stroked again with a 5-pixel paint in the
 * colour given to the constructor.
 */
package com.welrovan.windowsphone8.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class BorderShapeDrawable extends ShapeDrawable
{
  private PaintFlagsDrawFilter drawFilter;
  /**
   * Paint flags 1 and 2 are anti-aliasing and bitmap filtering.
   */
  private Paint strokePaint = new Paint(1 | 0x2);

  public BorderShapeDrawable(Shape paramShape, int paramInt)
  {
    super(paramShape);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(5.0F);
    strokePaint.setColor(paramInt);
    // Adds those same two flags to every paint the canvas uses once the filter is installed in
    // onDraw.
    this.drawFilter = new PaintFlagsDrawFilter(0, 1 | 0x2);
  }

  protected void onDraw(Shape paramShape, Canvas paramCanvas, Paint paramPaint)
  {
    paramCanvas.setDrawFilter(this.drawFilter);
    paramCanvas.drawColor(0);
    // This changes the drawable's own fill paint, and the change stays for later draws, so the
    // superclass pass below leaves no visible fill.
    paramPaint.setColor(0);
    super.onDraw(paramShape, paramCanvas, paramPaint);
    // The visible outline comes only from this stroke pass, which is drawn after the fill pass so
    // it sits on top.
    paramShape.draw(paramCanvas, this.strokePaint);
  }
}
