/*
 * Horizontal container that lays its children side by side and switches between full-width
 * screens. Interception starts once a mostly horizontal move exceeds the touch slop, or
 * immediately on a down while a snap animation is still running. onTouchEvent then follows the
 * finger, and on release or cancel flings to a neighbour or snaps to the nearest screen with a
 * Scroller. Snapping to a higher or lower screen notifies the listener through onShown or
 * onHidden. setEnable(false) switches off all scroll handling.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 功能: 作为整个工作台的子Screen容器
 *
 */
public class WorkspaceView extends ViewGroup {
    private Scroller scroller;
    private int currentScreen;
    private float downX;
    private float downY;
    /**
     * Starts at 0 and is read only in the constructor.
     */
    private int initialScreen = 0;

    // 0: not scrolling, 1: scrolling
    private int touchState = 0;
    private int touchSlop;

    /**
     * When false, nothing is intercepted and onTouchEvent consumes touches without scrolling.
     */
    private boolean scrollEnabled = true;
    /**
     * Optional; every notification checks it for null first.
     */
    private CellActionListener listener = null;

    public WorkspaceView(Context context) {
        this(context, null, 0);
    }

    public WorkspaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkspaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        currentScreen = initialScreen;

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void snapToNearestScreen() {
        final int screenWidth = getWidth();
        // 将滚动到针一露过半屏幕宽的子View移动到不可见的子View位置，其他情况则是“回滚”
        final int whichScreen = (getScrollX() + (screenWidth / 2))
                / screenWidth;
        // Rounds to the nearest screen at half the width: at width 720, scrollX 400 gives (400 +
        // 360) / 720 = 1 and scrollX 300 gives 0.
        snapToScreen(whichScreen);
    }

    public void snapToScreen(int whichScreen) {
        // 对要移动的屏幕位置做范围限定
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // The direction is compared with the old currentScreen before it is overwritten; snapping
        // to the same index notifies nothing.
        if (whichScreen > currentScreen && listener != null) {
            listener.onShown();
        } else if (whichScreen < currentScreen && listener != null) {
            listener.onHidden();
        }

        currentScreen = whichScreen;

        if (getScrollX() != (whichScreen * getWidth())) {

            // 滚动到whichScreen位置需要多少距离
            final int delta = (whichScreen * getWidth()) - getScrollX();
            // 以delta distance滚动
            scroller.startScroll(getScrollX(), 0, delta, 0,
                    Math.abs(delta) * 2);

            currentScreen = whichScreen;

            // 重绘，很重要的一步
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Each animation frame scrolls to the interpolated position, and postInvalidate schedules
        // the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public int getCurScreen() {
        return currentScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, the children receive every touch.
        if (!scrollEnabled) {
            return false;
        }

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        boolean intercept = true;


        if ((action == MotionEvent.ACTION_MOVE) &&
                (touchState == 1)) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;

                // A down that arrives while a snap is still running is intercepted at once, so the
                // finger takes over the moving content.
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) (downX - x);
                final int yDiff = (int) (downY - y);

                // Moves that are more vertical than horizontal are never intercepted and leave
                // touchState unchanged.
                if (Math.abs(yDiff) > Math.abs(xDiff)) {
                    return false;
                }
                final boolean xMoved = Math.abs(xDiff) > this.touchSlop;
                if (xMoved) {
                    touchState = 1;
                }
                break;
        }

        intercept = touchState != 0;
        return intercept;
    }

    // 桌面滑动切换，置备阶段
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right at their measured widths; GONE children are skipped.
        int childLeft = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth,
                        childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    // 桌面滑动切换，测量阶段
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Exact specs are required because each child is measured with the parent's own specs,
        // making each screen the workspace's size.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "WorkspaceView only can mCurScreen run at EXACTLY mode!");
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "WorkspaceView only can mCurScreen run at EXACTLY mode!");
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Every measure pass jumps the scroll position to the current screen's left edge.
        scrollTo(currentScreen * width, 0);
    }

    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;

    // 桌面滑动切换
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            // While disabled the event is consumed, but nothing scrolls.
            return true;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Remember where the motion event started
                downX = x;
                downY = y;


                break;
            case MotionEvent.ACTION_MOVE:

                // The drag is not clamped to the edges; the snap on release brings the view back
                // within range.
                int deltaX = (int) (downX - x);
                int deltaY = (int) (downY - y);
                downX = x;
                downY = y;

                // Mostly vertical moves are skipped, and because downX/downY still advance, their
                // horizontal part is dropped too.
                if (!(Math.abs(deltaY) > Math.abs(deltaX))) {
                    this.scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Cancel is handled like up, so a cancelled gesture can still fling; velocityX
                // above 600 px/s (finger moving right) goes to the previous screen.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (velocityX > 600 && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -600
                        && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToNearestScreen();
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                touchState = 0;
                break;
        }
        return true;
    }

    public void setCurScreen(int screen) {
        // No clamping, scrolling or listener call happens here; the next measure pass scrolls to
        // this screen.
        this.currentScreen = screen;
    }

    public void setEnable(boolean value) {
        this.scrollEnabled = value;
    }

    public void setOnWorkspaceActionListener(CellActionListener listener) {
        this.listener = listener;
    }

    public void setToScreen(int whichScreen) {
        // Clamps the index and jumps without animation or listener notification.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        currentScreen = whichScreen;
        scrollTo(whichScreen * getWidth(), 0);
    }

}
