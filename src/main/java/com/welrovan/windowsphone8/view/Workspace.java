/*
 * Horizontal pager that lays its children side by side and moves between them as full-width
 * screens. It tracks the current screen and updates the wallpaper offset on every scroll
 * computation. A touch is intercepted only after a mostly horizontal move beyond the touch slop;
 * onTouchEvent then drags the content, reports overscroll at either edge to the launcher, and on
 * release flings or snaps to a screen with a Scroller animation. A drag of more than 200 px past
 * an edge marks a menu drag, which can open the launcher menu on release. All touch handling stops
 * while the launcher reports an active overlay.
 */
package com.welrovan.windowsphone8.view;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.cache.HelpOverlay;

public class Workspace extends ViewGroup {

    /**
     * downX and downY hold the last touch point and are reset on each move, so deltas are per
     * event; lastDownX keeps the gesture's down point for total-distance checks.
     */
    private float downX, downY;
    private float lastDownX;
    private boolean firstLayout = true;
    /**
     * Width captured at each layout, used as the page size when snapping to any screen other than
     * 0.
     */
    private int pageWidth;
    private int currentScreen = 0;
    private VelocityTracker velocityTracker;

    private AnallLauncher launcher;
    // 0: not scrolling, 1: scrolling
    private int touchState = 0;
    private Scroller scroller;
    /**
     * Set when a drag pulls more than 200 px beyond an edge; cleared at the end of every up or
     * cancel.
     */
    private boolean menuDragging;
    private int touchSlop;
    private int backgroundColor;
    private WallpaperManager wallpaperManager;
    /**
     * Gates openMenuIfDragged; the launcher menu never opens from a drag while this is false.
     */
    private boolean openMenuEnabled;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Clears the will-not-draw flag so the view's own draw pass is not skipped.
        setWillNotDraw(false);
        wallpaperManager = WallpaperManager.getInstance(context);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        scroller = new Scroller(context, new EaseOutQuintInterpolator());

        // Calls the overridden setter, which only stores the color that dispatchDraw paints behind
        // the children.
        setBackgroundColor(Color.TRANSPARENT);
    }

    //---- Wallpaper Offset Methods ----
    private void updateWallpaperOffset() {
        // The scroll range is the last child's right edge minus the view width; for example, three
        // 1080 px screens give 3240 - 1080 = 2160.
        applyWallpaperOffset(getChildAt(getChildCount() - 1).getRight() - getWidth());
    }

    private void applyWallpaperOffset(int scrollRange) {
        if (getWindowToken() != null) {
            // One wallpaper step per screen gap; with 3 screens the step is 1/2.
            wallpaperManager.setWallpaperOffsetSteps(1.0f / (getChildCount() - 1), 0.0f);
            // The X offset is scrollX divided by the scroll range, clamped to [0, 1] (scrollX 1080
            // of 2160 gives 0.5); the vertical offset stays at 0.5. Nothing is applied before the
            // view has a window token.
            wallpaperManager.setWallpaperOffsets(getWindowToken(), Math.max(0.0f, Math.min(getScrollX() / (float) scrollRange, 1.0f)), 0.5f);
        }
    }

    private void openMenuIfDragged() {

        // The menu opens only when opening is enabled, a launcher is set and the current gesture
        // was flagged as a menu drag.
        if (openMenuEnabled && launcher != null && menuDragging) {
            launcher.onMenuOpened(1, null);
        }
    }

    public void snapToNearestScreen() {
        final int screenWidth = getWidth();
        // A screen is chosen once it shows more than 2/5 of the width: at width 1080, scrollX 500
        // gives (500 + 648) / 1080 = 1, while scrollX 400 gives 1048 / 1080 = 0.
        final int whichScreen = (getScrollX() + (screenWidth * 3 / 5)) / screenWidth;
        snapToScreen(whichScreen);
    }

    public void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

        // When the scroll is already aligned, no animation starts, but currentScreen is still
        // updated below.
        if (getScrollX() != (whichScreen * getWidth())) {
            int delta;
            if (whichScreen == 0) {
                delta = (whichScreen * getWidth()) - getScrollX();
                // The duration equals the distance in pixels, so a 1080 px snap lasts 1080 ms.
                scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
            } else {
                // For screens other than 0 the target uses pageWidth from the last layout rather
                // than the current getWidth.
                delta = (whichScreen * pageWidth) - getScrollX();
                scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
                // Arriving at a screen other than 0 while the help overlay is at step 4 calls
                // saveStep and then shows step 0.
                if (HelpOverlay.lastStep == 4) {
                    HelpOverlay.saveStep(launcher);
                    HelpOverlay.showStep(launcher, 0);
                }
            }
            invalidate();
        }
        currentScreen = whichScreen;
    }

    @Override
    public void computeScroll() {
        // The wallpaper offset is recomputed on every scroll computation, including frames with no
        // animation running.
        updateWallpaperOffset();
        // True while a snap animation runs; each frame scrolls to the interpolated position and
        // invalidates, which leads to another computeScroll.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The stored color is painted under the children, because the overridden
        // setBackgroundColor sets no View background.
        canvas.drawColor(backgroundColor);
        super.dispatchDraw(canvas);
    }

    public int getCurScreen() {
        return currentScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        boolean intercept = true;

        // While the launcher's overlay is active nothing is intercepted, so the children receive
        // the touches.
        if (this.launcher != null && this.launcher.isOverlayActive()) {
            return false;
        }

        // Once a scroll occurs, we ignore other touch events until scrolling stops.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState == 1)) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastDownX = x;
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(downX - x);
                final int yDiff = (int) Math.abs(downY - y);
                // The move counts as horizontal when it passes the slop and lies under 45 degrees
                // from horizontal; for example, xDiff 30 and yDiff 20 give atan(0.67) ≈ 0.59 rad <
                // π/4, so the view intercepts. The slop test also keeps xDiff above 0 before the
                // division.
                if (xDiff > this.touchSlop && Math.atan((float)yDiff / xDiff) < (Math.PI/4)) {
                    touchState = 1;
                    // Re-anchoring here makes the first drag step in onTouchEvent measure from
                    // where interception began, not from the down point.
                    downX = x;
                    downY = y;

                    // Clean up all potential outstanding long press attempts
                    final int childCount = getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        getChildAt(i).cancelLongPress();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }

        // Returns true only while scrolling, so taps and vertical moves still reach the children.
        if (touchState == 0) {
            intercept = false;
        }

        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int i, int j, int k, int l) {
        // Children are placed left to right at their measured widths and full measured height;
        // GONE children take no space. The layout bounds passed in are not used.
        int dx = 0;
        final int count = getChildCount();
        for (int c = 0; c < count; c++) {
            final View view = getChildAt(c);
            if (view.getVisibility() != GONE) {
                final int width = view.getMeasuredWidth();
                view.layout(dx, 0, dx + width, view.getMeasuredHeight());
                dx += width;
            }
        }

        pageWidth = getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);

        // Both specs must be exact, because each child is measured with the parent's own specs,
        // which makes every screen the size of the workspace.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // On the first measure only, the view jumps to the current screen without animation and
        // sets the initial wallpaper offset, using (children - 1) * width as the range.
        if (firstLayout) {
            setHorizontalScrollBarEnabled(false);
            scrollTo(currentScreen * width, 0);
            setHorizontalScrollBarEnabled(true);
            applyWallpaperOffset((getChildCount() - 1) * width);
            firstLayout = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        // On a width change the same screen stays in view; for example, screen 2 at a new width of
        // 1920 scrolls to 3840.
        if (ow != w) {
            scrollTo(currentScreen * w, getScrollY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returns false while the overlay is active, so this view does not consume the gesture.
        if (this.launcher != null && this.launcher.isOverlayActive()) {
            return false;
        }

        // The tracker is obtained lazily on the first event of a gesture and recycled on
        // ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // Make sure that any existing scroll operation is finished before touched
                // continue scrolling where it stops
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                // Remember where the motion event started
                downX = x;
                downY = y;
                lastDownX = x;
                break;
            case MotionEvent.ACTION_MOVE:

                // dx is positive when the finger moves left, which scrolls the content toward
                // later screens.
                final int dx = (int) (downX - x);
                final int dy = (int) (downY - y);
                downX = x;
                downY = y;
                if (0 > dx) {
                    if (getScrollX() > 0) {
                        // Rightward drags are clamped so scrollX never drops below 0; with scrollX
                        // 30 and dx -50 the view scrolls by -30.
                        scrollBy(Math.max(-getScrollX(), dx), 0);
                    } else {
                        // At the left edge, more than 200 px of total drag since the down point
                        // marks a menu drag, and the help is hidden if it is at step 3.
                        if (x - lastDownX > 200) {
                            if (this.launcher != null) {
                                if (HelpOverlay.lastStep == 3)
                                    HelpOverlay.hideHelp(this.launcher);
                                menuDragging = true;
                            }
                        }
                    }
                } else if (0 < dx) {

                    // Pixels left before the last child's right edge meets the view's right edge.
                    final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - getScrollX() - getWidth();

                    if (availableToScroll > 0) {
                        scrollBy(Math.min(availableToScroll, dx), 0);
                    } else {
                        if (lastDownX - x > 200) {
                            if (this.launcher != null) {
                                menuDragging = true;
                            }
                        }
                    }
                }

                // val is the total drag since the down point as a fraction of the width, positive
                // when the finger has moved left.
                float diff = lastDownX - x;
                float val = diff / getWidth();
                final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - getScrollX() - getWidth();
                // Overscroll is reported only past an edge: a rightward drag at scrollX <= 0, or a
                // leftward drag with nothing left to scroll. The amount is this event's dx over
                // the width, capped at 1, and the flag is true for the left edge.
                if (this.launcher != null && ((val < 0 && getScrollX() <= 0) || (val > 0 && availableToScroll <= 0))) {
                    this.launcher.setOverScroll(Math.min(Math.abs((float) dx / getWidth()), 1), val < 0);
                }

                break;
            case MotionEvent.ACTION_UP:

                if (this.launcher != null) {
                    this.launcher.releaseOverScroll();
                }

                // Release the drag
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocities are in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                final int velocityX = (int) velocityTracker.getXVelocity();
                final int velocityY = (int) velocityTracker.getYVelocity();

                // A fling needs the horizontal speed to exceed the vertical and to pass 600 px/s;
                // positive velocityX (finger moving right) goes to the previous screen. The fling
                // branches clear menuDragging before the menu check, so a fling never opens the
                // menu.
                final boolean isXMove = Math.abs(velocityX) > Math.abs(velocityY);
                if (isXMove && velocityX > 600 && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                    menuDragging = false;
                } else if (isXMove && velocityX < -600 && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                    menuDragging = false;
                } else {
                    snapToNearestScreen();
                }
                // The menu check also requires more than 200 px of total horizontal travel since
                // the down point.
                if (Math.abs(lastDownX - x) > 200) {
                    openMenuIfDragged();
                }

                menuDragging = false;

                // Recycling and nulling the tracker makes the next gesture obtain a new one.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.launcher != null) {
                    this.launcher.releaseOverScroll();
                }
                // A cancel drops any menu drag without opening the menu and settles on the nearest
                // screen.
                menuDragging = false;
                snapToNearestScreen();
                touchState = 0;
                break;
        }
        // Once the overlay check passes, every event is consumed so the rest of the gesture keeps
        // coming to this view.
        return true;
    }

    @Override
    public void setBackgroundColor(int bgColor) {
        // Only stores the color for dispatchDraw; no background drawable is set on the View.
        backgroundColor = bgColor;
    }

    /**
     * The launcher set here receives the menu-open, overscroll and overlay calls.
     */
    public void setDragController(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    public void setOpenMenuEnabled(boolean enabled) {
        openMenuEnabled = enabled;
    }

    public void setToScreen(int whichScreen) {
        // Clamps the index and jumps without animation, skipping the Scroller and the help-overlay
        // step that snapToScreen performs.
        currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
    }

}
