/*
 * A vertical-scrolling lock-screen container whose first child is a cover page with the clock,
 * date and weekday text over a background that fades as it scrolls. Children are stacked top to
 * bottom, and a drag scrolls them up. On release, scroll position and fling speed decide the
 * outcome: scroll fully away and post lockTask, spring back, post snapToTopTask, or play a peek
 * animation. A Scroller drives every animation, and computeScroll turns its values into a
 * horizontal scroll in the password layout and a vertical one otherwise. setActivity must run
 * before measuring, touch handling or updateTimeDisplay, since all of them read the activity
 * field.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.graphics.Canvas;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.view.AlphaLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class LockLayout extends ViewGroup {
	WPLockAct activity;
	private AlphaLayout backgroundLayout;

	private Scroller scroller;

	int spareOffset;
	private VelocityTracker velocityTracker;
	private boolean isBeingDragged;
	private int touchSlop;
	private float lastTouchY;
	/**
	 * Measured height of child 0, recorded in onMeasure. When it equals the view height, the cover
	 * is the whole scrollable content.
	 */
	private int firstChildHeight;

	private TextView timeText;
	private TextView timePmText;
	private TextView weekText;
	private TextView dateText;
	private SimpleDateFormat dateFormat;

	/**
	 * Touch-down position saved by onInterceptTouchEvent and public so other code can read where
	 * the gesture began.
	 */
	public float downX;
	public float downY;

	/**
	 * Scroll position saved on a short release (between 0 and peekOffset) just before
	 * snapToTopTask is posted.
	 */
	int pendingScrollY;
	/**
	 * 140dp in pixels, so density 2.0 gives 280. It is the release threshold for springing back
	 * and the start point of the peek animation.
	 */
	int peekOffset = (int) (140 * getResources().getDisplayMetrics().density);
	private ScrollState scrollState;
	/**
	 * Set by startUnlock so the next touch-down can cancel the posted lockTask.
	 */
	private boolean hasPendingUnlock = false;
	private Runnable autoScrollEndTask = new AutoScrollEndTask(this);
	Runnable lockTask = new UnlockTask(this);
	Runnable snapToTopTask = new SnapToTopTask(this);

	/**
	 * Upward distance left before the scroll limit. With a full-height cover, height 1280 and
	 * scrollY 500, it gives 1280 - 500 = 780. With height 1600, cover 1280 and scrollY 100, it
	 * gives 1600 - 1280 - 100 = 220.
	 */
	private int remainingScroll(int curScrollY) {
		int bottomY = getHeight();
		if (firstChildHeight == bottomY) {
			return firstChildHeight - curScrollY;
		} else {
			return bottomY - firstChildHeight - curScrollY;
		}
	}

	private void applyBackground(BackgroundHolder result) {
		if (result == null) {
			result = new BackgroundHolder();
		}
		// use default background
		activity.background = BitmapCache.getResourceBitmap(activity,
				"WPLockAct", R.drawable.lock_bg_default,
				activity.screenWidth, activity.screenHeight, 0);
		// The image is only applied when the cache returned a bitmap; otherwise the holder keeps
		// what it had.
		if (activity.background != null) {
			result.setImage(activity.background);
		}
	}

	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Fields are joined with '#' so updateTimeDisplay can split them, with index 3 being
		// HH:mm. The fixed locale keeps the digits in a form that split can rely on.
		dateFormat = new SimpleDateFormat("yyyy#MM#dd#HH:mm#ss",
				Locale.SIMPLIFIED_CHINESE);
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		touchSlop = vc.getScaledTouchSlop();
		scrollState = new ScrollState(this);
		// ScrollState is handed to the Scroller as its interpolator, and each animation path calls
		// setState on it before startScroll.
		scroller = new Scroller(getContext(), scrollState);
	}

	/**
	 * Runs at most once until isAutoScrolling is cleared. It scrolls from peekOffset back to 0, so
	 * the cover appears lifted and slides down. The duration is max(scrollY, 1500) ms, and
	 * autoScrollEndTask is posted with the same delay so it fires as the slide ends.
	 */
	final void autoScrollAway() {
		if (!isAutoScrolling) {
			isAutoScrolling = true;
			int delta = 1500;
			int scrollY = Math.max(getScrollY(), delta);
			scrollState.setState(3);
			postDelayed(autoScrollEndTask, scrollY);
			scroller.startScroll(0, peekOffset, 0, -peekOffset, scrollY);
			postInvalidate();
		}
	}

	boolean isAutoScrolling;

	public void updateTimeDisplay() {
		String dateString = dateFormat.format(new Date());
		String month = dateString.split("#")[1];
		String day = dateString.split("#")[2];
		String time = dateString.split("#")[3];
		Context context = getContext();
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so week runs from 0 to 6.
		int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		String res = "";
		String weekStr = "";
		// Layout act_wplock5 asks BitmapUtils for codes offset by 100. For March, MONTH is 2,
		// which gives 103 here and 3 in the other branch.
		if (activity.layoutId == R.layout.act_wplock5) {
			String monthStr = BitmapUtils.monthName(
					calendar.get(Calendar.MONTH) + 101, context);
			String dayStr = BitmapUtils.dayName(
					calendar.get(Calendar.DAY_OF_MONTH) + 100, context);
			res = monthStr + context.getString(R.string.month) + dayStr
					+ context.getString(R.string.day);
			weekStr = BitmapUtils.weekdayName(week + 100, context);
		} else {
			String monthStr = BitmapUtils.monthName((calendar.get(Calendar.MONTH) + 1),
					context);
			String dayStr = BitmapUtils.dayName(calendar.get(Calendar.DAY_OF_MONTH),
					context);
			res = monthStr + context.getString(R.string.month) + dayStr
					+ context.getString(R.string.day);
			weekStr = BitmapUtils.weekdayName(week, context);
		}

		dateText.setText(res);
		weekText.setText(weekStr);
		// Only the HH:mm part of the formatted string is used. formatTime takes the system 12/24
		// setting and returns the main time and its AM/PM label as elements 0 and 1.
		String[] result = BitmapUtils.formatTime(time, Settings.System
				.getString(context.getContentResolver(), Settings.System.TIME_12_24));
		timeText.setText(result[0]);
		timePmText.setText(result[1]);
	}

	public void setActivity(WPLockAct activity) {
		this.activity = activity;
	}

	/**
	 * Requires onFinishInflate to have found the four text views. A null bg leads to
	 * applyBackground(null) and then clears child 0's background.
	 */
	public void applyBackgroundAndColor(BackgroundHolder bg, int color) {
		if (bg != null && bg.needsLoading()) {
			activity.background = BitmapCache.getResourceBitmap(activity,
					"WPLockAct", R.drawable.lock_bg_default,
					activity.screenWidth, activity.screenHeight, 0);
			if (activity.background != null) {
				bg.setImage(activity.background);
			}
			applyBackground(bg);
		}
		if (bg == null || bg.needsLoading()) {
			applyBackground(bg);
		}
		// Child 0 is the cover page, the same view onFinishInflate checks for AlphaLayout.
		getChildAt(0).setBackgroundDrawable(bg);
		dateText.setTextColor(color);
		weekText.setTextColor(color);
		timeText.setTextColor(color);
		timePmText.setTextColor(color);
	}

	/**
	 * Password layout: a slide or an empty password scrolls the content sideways by the view width
	 * over 800 ms and posts lockTask after the same delay; otherwise the activity switches to page
	 * 0. Other layouts: a full-height cover scrolls up by the whole height and then posts
	 * lockTask, while a shorter cover only scrolls to height minus cover height over 400 ms and
	 * posts nothing.
	 */
	public void startUnlock(boolean slide) {
		hasPendingUnlock = true;
		scrollState.setState(0);
		int width = getWidth();
		int height = getHeight();
		if (activity.isPwdLayout()) {
			if (slide || activity.isPasswordEmpty()) {
				int duration = 800;
				scroller.startScroll(0, 0, width, 0, duration);
				postDelayed(lockTask, duration);
			} else {
				activity.setPage(0);
			}
		} else {
			if (height == firstChildHeight) {
				int duration = 800;
				int y = height;
				scroller.startScroll(0, 0, 0, y, duration);
				postDelayed(lockTask, duration);
			} else {
				int scrollY = height - firstChildHeight;
				int duration = 400;
				scroller.startScroll(0, 0, 0, scrollY, duration);
			}
		}

		// Starts redraws so computeScroll begins stepping the animation just started.
		postInvalidate();
	}

	public void resetScroll() {
		if (scroller != null) {
			scroller.abortAnimation();
		}
		// Aborting first stops computeScroll from overwriting the reset on the next frame.
		scrollTo(0, 0);
	}

	public LockLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LockLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * In the password layout the X value is negated, so a positive startScroll delta moves the
	 * content to the right.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (activity.isPwdLayout()) {
				scrollTo(-scroller.getCurrX(), 0);
			} else {
				scrollTo(0, scroller.getCurrY());
			}
			postInvalidate();
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		int delta = getHeight();
		int cur = getScrollY();
		// Alpha is 255 - scrollY * 255 / height. At height 1280 and scrollY 640 that is 255 - 127
		// = 128. It is only updated while scrollY is above 0.
		if (backgroundLayout != null && delta > 0 && cur > 0) {
			backgroundLayout
					.setAlpha(255 - (int) (cur * 255 / (delta * 1.0d)));
		}
		super.dispatchDraw(canvas);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// Reads the static WPLockAct.instance, which must already be set when this view finishes
		// inflating.
		if (WPLockAct.instance.isPwdLayout()) {
			// in the password layout the time views belong to the activity's main view
			timeText = (TextView) WPLockAct.instance.mainView
					.findViewById(R.id.act_lock_screen_time);
			timePmText = (TextView) WPLockAct.instance.mainView
					.findViewById(R.id.act_lock_screen_time_pm);
			weekText = (TextView) WPLockAct.instance.mainView
					.findViewById(R.id.act_lock_screen_week);
			dateText = (TextView) WPLockAct.instance.mainView
					.findViewById(R.id.act_lock_screen_date);
			timeText.setTypeface(AnallApp.getInstance().getTypeface());
		} else {
			timeText = (TextView) findViewById(R.id.act_lock_screen_time);
			timePmText = (TextView) findViewById(R.id.act_lock_screen_time_pm);
			weekText = (TextView) findViewById(R.id.act_lock_screen_week);
			dateText = (TextView) findViewById(R.id.act_lock_screen_date);
		}
		// Only an AlphaLayout cover gets the scroll-based fade in dispatchDraw.
		View back = getChildAt(0);
		if (back != null && back instanceof AlphaLayout) {
			backgroundLayout = (AlphaLayout) back;
		}
	}

	/**
	 * A move is intercepted only while a scroller animation is still running and the finger has
	 * moved more than touchSlop from the down point. Otherwise the children receive the gesture.
	 * lastTouchY is not updated on moves here, so dy is measured from the touch-down.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_MOVE) && (isBeingDragged)) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs(lastTouchY - y);

			if (dy > touchSlop) {
				isBeingDragged = scroller.isFinished() ? false : true;
			}
			break;

		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			downX = x;
			downY = y;
			isBeingDragged = false;
			break;

		default:
			isBeingDragged = false;
		}
		return isBeingDragged;
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int childCount = getChildCount();
		if (childCount == 0)
			return;
		int offsetY = 0;
		// Each child spans its measured width from x = 0 and starts where the previous one ended,
		// so the total height equals the sum measured in onMeasure.
		for (int i = 0; i < childCount; i++) {
			View vi = getChildAt(i);
			int hi = vi.getMeasuredHeight();
			vi.layout(0, offsetY, vi.getMeasuredWidth(), offsetY + hi);
			offsetY += hi;
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int childCount = getChildCount();
		int maxWidth = Integer.MIN_VALUE;
		int totalHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View vi = getChildAt(i);
			measureChild(vi, widthMeasureSpec, heightMeasureSpec);
			maxWidth = Math.max(maxWidth, vi.getMeasuredWidth());
			totalHeight += vi.getMeasuredHeight();
			if (i == 0) {
				firstChildHeight = vi.getMeasuredHeight();
			}

		}
		// Width is the widest child resolved against the spec. Height is the sum of child heights
		// and ignores the height spec, which makes room for the stacked layout.
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				totalHeight);
		// Text scales with view width. In act_wplock1, width 720 at density 2.0 gives a time size
		// of 720 / 7.2 = 100sp; below density 2.0 the divisor becomes 4 * density. In act_wplock6,
		// 720 / 40 = 18sp for date and weekday.
		if (activity.layoutId == R.layout.act_wplock1) {
			float csize = 3.6F * activity.density;
			int max = View.MeasureSpec.getSize(widthMeasureSpec);
			if (activity.density < 2.0d) {
				csize = 4 * activity.density;
			}
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, max / csize);
		} else if (activity.layoutId == R.layout.act_wplock6) {
			float csize = 20 * activity.density;
			int max = View.MeasureSpec.getSize(widthMeasureSpec);
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, max / csize);
			weekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, max / csize);
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// The password layout consumes every touch without scrolling.
		if (activity.isPwdLayout())
			return true;

		int action = ev.getAction();

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);

		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// A touch stops a running animation, except the peek animation from autoScrollAway.
			if (!scroller.isFinished() && !isAutoScrolling) {
				scroller.abortAnimation();
			}

			if (hasPendingUnlock) {
				removeCallbacks(this.lockTask);
				hasPendingUnlock = false;
			}

			lastTouchY = y;

			break;

		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves up, which scrolls content up.
			int deltaY = (int) (lastTouchY - y);
			if (!scroller.isFinished()) {
				if (Math.abs(deltaY) > 10) {
					scroller.abortAnimation();
				}
			}

			lastTouchY = y;
			int scrollY = getScrollY();
			if (deltaY < 0) {
				// pull down
				if (scrollY > 0) {
					// mScrollY 是当前已经滚动的位置
					// deltaY就是可以滚动的值
					int realDeltaY = Math.max(deltaY, -scrollY);
					if (realDeltaY < 0) {
						// move down
						scrollBy(0, realDeltaY);
					}
				}
			} else {
				// move up
				int realDeltaY = 0;
				// Clamps an upward drag to the remaining distance, so remain 20 with deltaY 50
				// scrolls by 20. A negative remain blocks the move.
				int remain = remainingScroll(scrollY);
				if (remain >= 0) {
					realDeltaY = Math.min(remain, deltaY);
					scrollBy(0, realDeltaY);
				}
			}

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			Runnable next = null;
			int duration = 0;
			int bottomY = getHeight();
			scrollY = getScrollY();
			velocityTracker.computeCurrentVelocity(1000);
			float yVelocity = velocityTracker.getYVelocity();

			// Unlock path: an upward fling faster than 600 px/s once past height/7, or any release
			// past 3/5 of the height. At height 1280 those thresholds are 182 and 768. The
			// duration equals the remaining pixels in ms, and lockTask follows only when the cover
			// is full height.
			int switch_height_padding_unlock = 3 * bottomY / 5;
			int switch_height_padding_half = peekOffset;
			if (yVelocity < -600 && scrollY > bottomY / 7
					|| scrollY > switch_height_padding_unlock) {
				duration = remainingScroll(scrollY);
				if (bottomY == firstChildHeight) {
					next = lockTask;
				}

				scrollState.setState(0);
				scroller.startScroll(0, scrollY, 0, duration, duration);
				postInvalidate();
			} else if (scrollY > switch_height_padding_half) {
				if (getChildCount() == 1
						|| scrollY < bottomY - firstChildHeight) {
					duration = Math.max(scrollY, 1800);
					scrollState.setState(1);
					scroller.startScroll(0, scrollY, 0, -scrollY, duration);
					postInvalidate();
				}
			} else if (scrollY > 0) {
				pendingScrollY = scrollY;
				next = snapToTopTask;
				removeCallbacks(snapToTopTask);
			} else {
				// A release at or above the top with no upward drag plays the peek animation.
				autoScrollAway();
			}

			if (next != null) {
				postDelayed(next, duration);
			}

			// The tracker is returned to the pool at the end of each gesture, and a fresh one is
			// obtained on the next event.
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}

			break;
		}
		return true;
	}
}
