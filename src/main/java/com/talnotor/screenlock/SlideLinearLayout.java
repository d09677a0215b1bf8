/*
 * Holds the quick panel as a vertical scroll offset. 0 is fully open, and closedY is closed, with
 * only the top strip showing. Touches start only inside the visible part. A drag moves the offset
 * directly within those limits and disables the shared pager, and a release animates to one end
 * through the Scroller, which computeScroll drives frame by frame. settle also tells the
 * controller the new open or closed state.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * The theme-6 quick panel. Closed, only its top strip shows at the bottom of the lock; dragging
 * that strip up pulls the panel open, and a release settles it open past half way, else closed.
 */
public class SlideLinearLayout extends LinearLayout {
	public Scroller scroller;
	private LockScreenController controller;
	private float downY, lastY;
	private final int touchSlop;

	public SlideLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setValue(LockScreenController controller) {
		this.controller = controller;
	}

	/**
	 * For example, totalHeight 800 and topHeight 120 give -680.
	 */
	private int closedY() {
		return -controller.totalHeight + controller.topHeight;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Takes over a move only when the down event landed in the visible strip (at or below
			// -scrollY) and the finger has passed the touch slop.
			return downY >= -getScrollY() && Math.abs(ev.getY() - downY) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touches above the visible strip pass through to the views underneath.
				if (y < -getScrollY()) {
					return false;
				}
				downY = lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger up raises the scroll value; the result is clamped between
				// closedY and 0.
				int target = Math.max(closedY(), Math.min(0, getScrollY() + (int) (lastY - y)));
				lastY = y;
				scroller.abortAnimation();
				scrollTo(0, target);
				controller.pager.setEnabled(false);
				break;
			default:
				// Up, cancel and any other action settle the panel: it opens when past half way.
				// With closedY at -680, a scroll of -300 is above -340, so the panel opens.
				settle(getScrollY() > closedY() / 2);
				break;
		}
		return true;
	}

	private void settle(boolean open) {
		int target = open ? 0 : closedY();
		// The settle animation takes half of the controller's animDuration.
		scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), controller.animDuration / 2);
		invalidate();
		if (open) {
			controller.setSlideStyle(2);
			controller.animateVisibility(2, View.INVISIBLE);
		} else {
			controller.setPanelOpen(false, true);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}
}
