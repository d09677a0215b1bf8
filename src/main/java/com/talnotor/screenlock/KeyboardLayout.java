/*
 * Lays out a three-column PIN keypad. buildKeys adds keys 1 to 9, a blank key, 0 and a backspace
 * button in that order, and onLayout places children three per row in that same order. onMeasure
 * splits the width into three columns with gaps between them, picks a row height and measures
 * every child to exactly one cell. It then stores topOffset so the grid sits at the bottom of the
 * measured height. The gaps are set only in buildKeys, so measuring before it runs uses zero gaps.
 * The layout consumes the touches it receives and asks its parents not to intercept them.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.SolidColorDrawable;

public class KeyboardLayout
		extends ViewGroup
{

	private int topOffset;
	private int verticalGap;
	private int horizontalGap;


	public KeyboardLayout( Context context )
	{
		super( context );
	}


	public KeyboardLayout( Context context, AttributeSet attrs )
	{
		this( context, attrs, 0 );
	}


	public KeyboardLayout( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}


	/**
	 * The child is added with addViewInLayout, which does not request a new layout pass. The id is
	 * set only when id is zero or more, so the blank key keeps no id.
	 */
	private View createKey( Context context, String text, int id, Drawable background, View.OnClickListener listener )
	{
		TextView key = new TextView( context );
		addViewInLayout( key, -1, generateDefaultLayoutParams() );
		key.setGravity( Gravity.CENTER );
		key.setBackgroundDrawable( background );

		key.setOnClickListener( listener );
		key.setTextSize( 21.0F );
		key.setText( text );
		if (id >= 0)
		{
			key.setId( id );
		}
		return key;
	}


	public void buildKeys( Context context, View.OnClickListener listener, int tileColor )
	{
		this.verticalGap = (int) DensityUtils.dpToPx( context, 5.0F );
		this.horizontalGap = this.verticalGap;
		SolidColorDrawable background = new SolidColorDrawable( -14737633 );
		SolidColorDrawable pressedBackground = new SolidColorDrawable( tileColor );

		for (int i = 1; i <= 9; i++)
		{
			StateListDrawable btn = DensityUtils.createStateDrawable( pressedBackground, background );
			createKey( context, String.valueOf( i ), i, btn, listener );
		}
		StateListDrawable dummy = DensityUtils.createStateDrawable( pressedBackground, background );
		// The blank key fills the bottom-left cell so 0 lands in the middle column. It has the
		// click listener but no id.
		createKey( context, "", -1, dummy, listener );

		StateListDrawable zeroBtn = DensityUtils.createStateDrawable( pressedBackground, background );
		createKey( context, String.valueOf( 0 ), 0, zeroBtn, listener );

		StateListDrawable backspaceDrawable = DensityUtils.createStateDrawable( pressedBackground, background );
		ImageButton backspace = new ImageButton( context );
		backspace.setImageResource( R.drawable.lock_del_01 );
		backspace.setBackgroundDrawable( backspaceDrawable );
		backspace.setOnClickListener( listener );
		backspace.setId( R.id.btn_del );
		addViewInLayout( backspace, -1, generateDefaultLayoutParams() );
	}


	@Override
	protected boolean checkLayoutParams( ViewGroup.LayoutParams p )
	{
		// Accepts any non-null params.
		return (p != null) && ((p instanceof ViewGroup.LayoutParams));
	}


	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		// -1 is MATCH_PARENT. onMeasure ignores it and gives each child an exact cell size.
		return new ViewGroup.LayoutParams( -1, -1 );
	}


	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev )
	{
		// Asks ancestors not to intercept this gesture, but still returns the default result, so
		// children get the touches.
		requestDisallowInterceptTouchEvent( true );
		return super.onInterceptTouchEvent( ev );
	}


	@Override
	protected void onLayout( boolean changed, int l, int t, int w, int h )
	{
		int xOffset = 0;
		int childCount = getChildCount();
		int initialTop = this.topOffset;
		for (int i = 0; i < childCount; i++)
		{
			// Every third child starts a new row; i / 3 is the row index. Example: child 4 (key
			// "5") is row 1, column 1, at left = paddingLeft + col + gap and top = topOffset + row
			// + gap.
			if (i % 3 == 0)
			{
				xOffset = getPaddingLeft();
			}
			View view = getChildAt( i );
			int childWidth = view.getMeasuredWidth();
			int childHeight = view.getMeasuredHeight();
			int childTop = this.topOffset + i / 3 * (childHeight + this.verticalGap);
			int childRight = xOffset + childWidth;
			int childBottom = childTop + childHeight;
			view.layout( xOffset, childTop, childRight, childBottom );
			xOffset += childWidth + this.horizontalGap;
		}
	}


	@Override
	protected void onMeasure( int widthSpec, int heightSpec )
	{
		int width = View.MeasureSpec.getSize( widthSpec );
		int height = View.MeasureSpec.getSize( heightSpec );
		int heightMode = View.MeasureSpec.getMode( heightSpec );

		// Example: width 330, gap 10, no padding gives (330 - 20) / 3 = 103.3, rounded to 103.
		int col = (int) ((width - this.horizontalGap * 2 - getPaddingLeft() - getPaddingRight()) / 3.0F + 0.5F);
		int halfCol = col / 2;
		int row;
		// With an exact height, four rows share it after three gaps: height 500 with gap 10 gives
		// (500 - 30) / 4 = 117. Otherwise a row is half a column, capped at a fifth of the height.
		if (heightMode == View.MeasureSpec.EXACTLY)
		{
			row = (height - (this.verticalGap * 3)) / 4;
		} else
		{
			row = Math.min( col / 2, height / 5 );
		}
		int widthSpec0 = View.MeasureSpec.makeMeasureSpec( col, View.MeasureSpec.EXACTLY );
		int heightSpec0 = View.MeasureSpec.makeMeasureSpec( row, View.MeasureSpec.EXACTLY );
		for (int i = getChildCount() - 1; i >= 0; i--)
		{
			getChildAt( i ).measure( widthSpec0, heightSpec0 );
		}

		int contentHeight = row * 4 + this.verticalGap * 3 + getPaddingTop() + getPaddingBottom();
		int contentHeightSpec = View.MeasureSpec.makeMeasureSpec( height, View.MeasureSpec.AT_MOST );
		// The grid's content height is capped at the given height size, whatever its mode.
		setMeasuredDimension( resolveSize( width, widthSpec ), resolveSize( contentHeight, contentHeightSpec ) );

		// topOffset is the space left above the grid; onLayout starts there and does not add
		// paddingTop. Example: measured height 600, rows of 100, gap 10, no padding gives 600 -
		// 400 - 30 = 170. It is clamped to 0 when the grid is taller than the view.
		this.topOffset = (getMeasuredHeight() - getPaddingBottom() - row * 4 - this.verticalGap * 3);
		this.topOffset = Math.max( this.topOffset, 0 );
	}


	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// Consumes every touch that reaches the layout itself, so it does not fall through to
		// views behind the keypad.
		return true;
	}
}
