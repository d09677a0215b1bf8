/*
 * Renders an app icon Drawable into a new ARGB bitmap whose sides are the platform app icon size
 * plus two pixels. The icon is centred in that bitmap. A larger source is fitted into the icon
 * size with its aspect ratio kept, and a source smaller in both dimensions is drawn at its own
 * size. Sizes are read from resources on the first call and kept in statics. One shared Canvas
 * serves every call, and its monitor serializes createIcon across threads.
 */
package com.talnotor.appcache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

public final class IconFactory
{
	/**
	 * -1 means sizes are not loaded yet; createIcon runs initSizes while iconWidth is still -1.
	 */
	private static int iconWidth = -1;
	private static int iconHeight = -1;
	private static int canvasWidth = -1;
	private static int canvasHeight = -1;
	private static final Paint blurPaint = new Paint();
	private static final Paint colorPaint = new Paint();
	private static final Paint tintPaint = new Paint();
	private static final Paint dimPaint = new Paint();
	private static final Rect savedBounds = new Rect();
	private static final Canvas canvas = new Canvas();
	static int[] colors;
	static int colorIndex;


	static
	{
		// Clears dithering and sets bitmap filtering on every paint drawn through the shared
		// canvas.
		canvas.setDrawFilter( new PaintFlagsDrawFilter( Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG ) );
		colors = new int[]{ -65536, -16711936, -16776961 };
		colorIndex = 0;
	}


	public static Bitmap createIcon( Drawable icon, Context context )
	{
		synchronized (canvas)
		{
			if (iconWidth == -1)
			{
				initSizes( context );
			}

			int spaceWidth = iconWidth;
			int spaceHeight = iconHeight;

			if ((icon instanceof PaintDrawable))
			{
				PaintDrawable painter = (PaintDrawable) icon;
				painter.setIntrinsicWidth( spaceWidth );
				painter.setIntrinsicHeight( spaceHeight );
			} else
			{
				if ((icon instanceof BitmapDrawable))
				{
					BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
					// A bitmap with density 0 is given the display density as target, so its
					// intrinsic size is scaled for the screen.
					if (bitmapDrawable.getBitmap().getDensity() == 0)
					{
						bitmapDrawable.setTargetDensity( context.getResources().getDisplayMetrics() );
					}
				}
			}

			int sourceWidth = icon.getIntrinsicWidth();
			int sourceHeight = icon.getIntrinsicHeight();
			if ((sourceWidth > 0) && (sourceHeight > 0))
			{
				// Example with icon size 48: a 96x64 source has ratio 1.5 and becomes 48x32. A
				// 32x64 source has ratio 0.5 and becomes 24x48. A larger square source keeps
				// 48x48.
				if ((spaceWidth < sourceWidth) || (spaceHeight < sourceHeight))
				{
					float ratio = (float) sourceWidth / sourceHeight;

					if (sourceWidth > sourceHeight)
					{
						spaceHeight = (int) (spaceWidth / ratio);
					} else
					{
						if (sourceHeight > sourceWidth)
						{
							spaceWidth = (int) (spaceHeight * ratio);
						}
					}
				} else
				{
					// Only shrink the target area when the source is smaller in both dimensions
					if ((sourceWidth < spaceWidth) && (sourceHeight < spaceHeight))
					{
						// A 32x32 source in a 48 space is drawn at 32x32, not scaled up.
						spaceWidth = sourceWidth;
						spaceHeight = sourceHeight;
					}
				}
			}
			int textureWidth = canvasWidth;
			int textureHeight = canvasHeight;

			Bitmap bitmap = Bitmap.createBitmap( textureWidth, textureHeight, Bitmap.Config.ARGB_8888 );
			Canvas canvas0 = canvas;
			canvas0.setBitmap( bitmap );

			// With icon size 48 the bitmap is 50x50, so a 48x32 icon lands at x=1, y=9.
			int x = (textureWidth - spaceWidth) / 2;
			int y = (textureHeight - spaceHeight) / 2;

			// The drawable's own bounds are restored after drawing, so the caller's drawable is
			// left as it was.
			savedBounds.set( icon.getBounds() );
			icon.setBounds( x, y, x + spaceWidth, y + spaceHeight );
			icon.draw( canvas0 );
			icon.setBounds( savedBounds );
			return bitmap;
		}
	}


	private static void initSizes( Context context )
	{
		Resources resources = context.getResources();
		float density = resources.getDisplayMetrics().density;

		// Icons are square, using the same dimension for width and height.
		iconWidth = ((int) resources.getDimension( android.R.dimen.app_icon_size ));
		iconHeight = iconWidth;
		canvasWidth = iconWidth + 2;
		canvasHeight = iconHeight + 2;

		blurPaint.setMaskFilter( new BlurMaskFilter( 5.0F * density, BlurMaskFilter.Blur.NORMAL ) );

		colorPaint.setColor( -15616 );

		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation( 0.2F );
		dimPaint.setColorFilter( new ColorMatrixColorFilter( matrix ) );
		dimPaint.setAlpha( 136 );
	}
}
