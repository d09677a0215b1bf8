/*
 * Draws one round lock-screen keypad key. It shows a faint circle outline, a translucent filled
 * circle while pressed, the key's value in large text and, for digits 2 to 9, the phone-keypad
 * letters beneath. The circles use the text colour's RGB at lower alpha, so setTextColor sets
 * both. Touch down and move set the pressed flag, any other action clears it, and each event
 * triggers a redraw. All sizes scale from the view's width, and the circle centre's y equals its
 * x, so the key is drawn as if the view were square.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;

public class KeyView
		extends View
{

	private String value;
	private int textColor;
	private int red;
	private int green;
	private int blue;
	private boolean pressed;


	public KeyView( Context context )
	{
		super( context );
	}


	public KeyView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}


	public KeyView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}


	/**
	 * Height is descent minus ascent from a fresh Paint. A textSize of zero or less keeps the
	 * Paint's default size.
	 */
	private int textHeight( int textSize )
	{
		Paint tp = new Paint();
		if (textSize > 0)
		{
			tp.setTextSize( textSize );
		}
		Paint.FontMetrics fontMetrics = tp.getFontMetrics();
		float fh = fontMetrics.descent - fontMetrics.ascent;
		return (int) fh;
	}


	private int textWidth( int textSize, String val )
	{
		Paint tp = new Paint();
		if (textSize > 0)
		{
			tp.setTextSize( textSize );
		}
		return (int) tp.measureText( val );
	}


	/**
	 * Null for any other value, including "0", "1" and the empty string; onDraw then draws no
	 * letter line.
	 */
	private String getLetters()
	{
		if ("2".equals( this.value ))
		{
			return "ABC";
		}
		if ("3".equals( this.value ))
		{
			return "DEF";
		}
		if ("4".equals( this.value ))
		{
			return "GHI";
		}
		if ("5".equals( this.value ))
		{
			return "JKL";
		}
		if ("6".equals( this.value ))
		{
			return "MNO";
		}
		if ("7".equals( this.value ))
		{
			return "PQRS";
		}
		if ("8".equals( this.value ))
		{
			return "TUV";
		}
		if ("9".equals( this.value ))
		{
			return "WXYZ";
		}
		return null;
	}


	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );

		int margin = 3;

		int x = getWidth() / 2;
		int y = x;


		Paint p3 = new Paint();
		p3.setStyle( Paint.Style.STROKE );
		p3.setARGB( 127, this.red, this.green, this.blue );
		p3.setAntiAlias( true );
		p3.setStrokeWidth( 3 );

		// A null or empty value draws nothing beyond the base View.
		if (!TextUtils.isEmpty( this.value ))
		{
			// For a width of 116 the outline has radius 54 around (58, 58); the pressed fill has
			// radius 55.
			canvas.drawCircle( x, y, x - (margin * 2) + 2, p3 );
			if (this.pressed)
			{
				Paint p2 = new Paint();
				p2.setStyle( Paint.Style.FILL );
				p2.setARGB( 76, this.red, this.green, this.blue );
				p2.setAntiAlias( true );
				canvas.drawCircle( x, y, x - margin, p2 );
			}

			// For a width of 116 the digit size is 60 and, below, the letter size is 15.
			int textSize = (int) (getWidth() * 60 / 116.0D);
			float skipX = (getWidth() - textWidth( textSize, this.value )) / 2;

			int top = (int) DensityUtils.dpToPx( getContext(), 2.0F );
			// The digit's baseline sits one full text height (ascent plus descent) plus 2dp below
			// the top.
			float skipY = textHeight( textSize ) + top;

			Paint p = new Paint();
			p.setTextSize( textSize );
			p.setColor( this.textColor );
			p.setAntiAlias( true );
			p.setTypeface( AnallApp.getInstance().getTypeface() );
			canvas.drawText( this.value, skipX, skipY, p );

			String letters = getLetters();
			if (letters != null)
			{
				textSize = (int) (getWidth() * 15 / 116.0D);
				skipX = (getWidth() - textWidth( textSize, letters )) / 2;
				// The letters' baseline is one letter-line height below the digit's baseline.
				skipY += textHeight( textSize );

				Paint letterPaint = new Paint();
				letterPaint.setTextSize( textSize );
				letterPaint.setColor( this.textColor );
				letterPaint.setAntiAlias( true );
				letterPaint.setTypeface( AnallApp.getInstance().getTypeface() );
				canvas.drawText( letters, skipX, skipY, letterPaint );
			}
		}
	}


	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				this.pressed = true;
				break;
			default:
				this.pressed = false;
		}

		// The redraw shows or hides the pressed fill. The event is still handed on to View's own
		// handling.
		postInvalidate();
		return super.onTouchEvent( event );
	}


	public void setTextColor( int textColor )
	{
		this.textColor = textColor;
		this.red = Color.red( textColor );
		this.green = Color.green( textColor );
		this.blue = Color.blue( textColor );
	}


	public void setValue( String value )
	{
		this.value = value;
	}
}
