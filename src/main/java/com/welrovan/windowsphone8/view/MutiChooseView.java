package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.settings.LauncherSettings;

/**
 * A choice list of text items (its children, whose ids are their indexes). Collapsed it shows the
 * chosen item; a tap opens all items with the chosen one in the theme colour, and a tap on an
 * item chooses it and tells the listener.
 */
public class MutiChooseView extends LinearLayout {
    boolean selectMode;
    int selectedId;
    LauncherSettings settings;
    AdapterView.OnItemSelectedListener listener;
    private int textColor;

    public MutiChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        settings = new LauncherSettings(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View.OnClickListener click = new ChoiceClickListener(this);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setId(i);
            getChildAt(i).setOnClickListener(click);
            if (getChildAt(i) instanceof TextView) {
                textColor = ((TextView) getChildAt(i)).getCurrentTextColor();
            }
        }
        setItemState(false, selectedId);
    }

    /** Opens all items (open) or shows only the chosen one. */
    void setItemState(boolean open, int chosenId) {
        selectMode = open;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(open || child.getId() == chosenId ? VISIBLE : GONE);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
        }
        if (open) {
            ScrollParentRunnable scroll = new ScrollParentRunnable(this);
            scroll.setScrollTarget(getTop());
            post(scroll);
        }
    }
}
