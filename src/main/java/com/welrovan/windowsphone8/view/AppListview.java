/*
 * List that draws a pinned header view over its rows. The adapter must also be a GridPlacer, since
 * setAdapter casts it. onMeasure sizes the header, and onLayout places it at the top and calls
 * updateHeaderPosition with the first visible position. updateHeaderPosition uses the adapter's
 * columnFor result to hide the header, pin it, or push it up behind the first row. dispatchDraw
 * then paints it last.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppListview extends ListView {
    private GridPlacer headerAdapter;
    private View headerView;
    private boolean headerShown;
    private int headerWidth;
    private int headerHeight;

    public AppListview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AppListview(Context context, AttributeSet attributeSet, int res) {
        super(context, attributeSet, res);
    }

    /**
     * headerAdapter is used without a null check, so setAdapter must have run before this is
     * called with a header set.
     */
    public void updateHeaderPosition(int position) {
        if (headerView == null) {
            headerShown = false;
        } else
            switch(headerAdapter.columnFor(position)) {
            case 0:
                headerShown = false;
                break;
            case 1:
                headerAdapter.place(headerView, position, 255);
                if (headerView.getTop() != 0) {
                    // Re-laid out only when the top has moved, to avoid redundant layout calls.
                    headerView.layout(0, 0, this.headerWidth, this.headerHeight);
                }
                headerShown = true;
                break;
            // Example: first child bottom 45 and header height 60 give headerTop -15, and
            // 255*45/60 = 191 is passed to place. Once the bottom reaches the header height, the
            // header sits at 0 with 255. With no child, headerShown keeps its earlier value.
            case 2:
                View childView = getChildAt(0);
                int top = 255;
                if (childView != null) {
                    int bottom = childView.getBottom();
                    int headerHeight = headerView.getHeight();
                    int headerTop = 0;
                    if (bottom < headerHeight) {
                        headerTop = bottom - headerHeight;
                        top = 255 * (headerHeight + headerTop) / headerHeight;
                    }
                    headerAdapter.place(headerView, position, top);
                    if (headerView.getTop() != headerTop) {
                        headerView.layout(0, headerTop, this.headerWidth, headerTop + this.headerHeight);
                    }
                    headerShown = true;
                }
                break;
            default:
                break;
            }
    }

    protected void dispatchDraw(Canvas paramCanvas) {
        super.dispatchDraw(paramCanvas);
        // Drawn after the rows, so the header paints over them.
        if (headerShown) {
            drawChild(paramCanvas, this.headerView, getDrawingTime());
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
            updateHeaderPosition(getFirstVisiblePosition());
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.headerView != null) {
            // The header is measured with the list's own specs. It is never added as a child, so
            // this step and the layout in onLayout alone size and place it.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = headerView.getMeasuredWidth();
            this.headerHeight = headerView.getMeasuredHeight();
        }
    }

    public void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        this.headerAdapter = (GridPlacer)listAdapter;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (headerView != null) {
            // Fading edges are disabled while a header is set. requestLayout then runs onMeasure
            // and onLayout to size and place it.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }
}
