package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welrovan.windowsphone8.adapter.AlphabetAdapter;

/**
 * The app list grid. In the one-column list (view style 0) it pins the letter of the first
 * visible row on top; the last row of a letter pushes it up.
 */
public class FilterGridView extends GridView {
    private AlphabetAdapter alphabetAdapter;
    private final TextView header;
    private int viewMode;

    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setTextSize(20);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        alphabetAdapter = adapter instanceof AlphabetAdapter ? (AlphabetAdapter) adapter : null;
    }

    /**
     * The adapter's visible list comes only from its filter, so any text, even "", runs it;
     * AbsListView alone ignores empty text.
     */
    @Override
    public void setFilterText(String filterText) {
        if (alphabetAdapter != null) {
            alphabetAdapter.getFilter().filter(filterText);
        }
    }

    /** Mode 0 is the list with letter headers; the theme colour tints the pressed row. */
    public void setViewStyle(int mode, int themeColor) {
        viewMode = mode;
        setSelector(new ColorDrawable((themeColor & 0xFFFFFF) | 0x55000000));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        if (viewMode != 0 || alphabetAdapter == null || !alphabetAdapter.canShowIndex() || getChildCount() == 0) {
            return;
        }
        int type = alphabetAdapter.getSectionType(first);
        if (type == -1) {
            return;
        }
        alphabetAdapter.bindHeader(header, first);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = header.getMeasuredHeight();
        header.layout(0, 0, width, height);
        int top = 0;
        int bottom = getChildAt(0).getBottom();
        if (type == 1 && bottom < height) {
            top = bottom - height;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }
}
