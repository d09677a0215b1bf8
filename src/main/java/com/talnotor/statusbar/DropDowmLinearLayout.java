/*
 * Vertical list of TextView items that shows either a single item or all of them. addItems or
 * addItemsWithLabels creates one hidden TextView per id; selectItem, setExpandedAt and toggleItem
 * then switch which items show. The expanded flag decides the switch. When false, toggleItem shows
 * only the chosen item on a dark gray background and sets the flag. When true, it shows every
 * item, tints the chosen one with the theme color, clears the flag and posts a ScrollRunnable
 * aimed at the last item.
 */
package com.talnotor.statusbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.settings.LauncherSettings;

/**
 * <p>
 * Simulation of the drop-down effect
 * </p>
 */
public class DropDowmLinearLayout extends LinearLayout {
    /**
     * Id of the item last shown alone or matched by selectItem.
     */
    private int selectedId;
    private boolean expanded;
    private Context context;
    private LauncherSettings settings;
    /**
     * Stays null when built through the one-argument constructor.
     */
    ScrollView scrollView;
    /**
     * Set by the add methods; selectItem needs it set first.
     */
    private int[] itemIds;

    public DropDowmLinearLayout(Context context) {
        this(context,null);
    }

    public DropDowmLinearLayout(Context context, ScrollView scrollView) {
        super(context);
        this.context=context;
        this.scrollView=scrollView;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10 dp side margins by default; setMarginsDp can replace them.
        layoutParams.setMargins((int)DensityUtils.dpToPx(this.context,10), 0, (int)DensityUtils.dpToPx(this.context,10), 0);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        settings = new LauncherSettings(this.context);
        expanded = false;
    }

    private void toggleItem(int position) {
        // Out-of-range positions and an empty layout are ignored without changing state.
        if (position < 0 || getChildCount() < 1 || position >= getChildCount()) {
            return;
        }
        // Starts from every item hidden and colored deep_black, so only the branch below decides
        // what shows and which item is tinted.
        setChildrenVisibility(View.GONE);
        if (expanded) {
            setChildrenVisibility(View.VISIBLE);
            setBackgroundResource(DensityUtils.getResourceId(getContext(), "item_selected", "drawable"));

            ((TextView) getChildAt(position)).setTextColor(settings.getThemeColor());
            expanded = false;
            int []location=new int[2];
            // The delayed ScrollRunnable is aimed at the last item's window y as read at this
            // moment.
            getChildAt(getChildCount() - 1).getLocationInWindow(location);
            ScrollRunnable runnable = new ScrollRunnable(this);
            runnable.setTargetY(location[1]);
            postDelayed(runnable, 200);
        } else {
            getChildAt(position).setVisibility(View.VISIBLE);
            selectedId = getChildAt(position).getId();
            setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            expanded = true;
        }
    }

    /**
     * set the visibility of all items and reset their text color
     *
     * @param visibility
     *            {@value View#GONE} or {@value View#VISIBLE}
     */
    private void setChildrenVisibility(int visibility) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Children are cast to TextView, which is what both add methods create.
            TextView childView = (TextView) getChildAt(i);
            childView.setVisibility(visibility);
            childView.setTextColor(getResources().getColor(DensityUtils.getResourceId(getContext(), "deep_black", "color")));
        }
    }

    public void selectItem(int resId) {
        for (int i = 0; i < itemIds.length; i++) {
            // Maps the id to its index in itemIds, which equals the child index when the add
            // method ran on an empty layout; an unknown id does nothing.
            if (itemIds[i] == resId) {
                selectedId = resId;
                toggleItem(i);
                break;
            }
        }

    }

    /**
     * set the margins of this layout
     *
     * @param left_dp
     * @param top_dp
     * @param right_dp
     * @param bottom_dp
     */
    public void setMarginsDp(int left_dp, int top_dp, int right_dp,
                             int bottom_dp) {
        // Edits the existing params in place, so the layout must already hold LinearLayout params,
        // as the constructor sets.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.setMargins((int) DensityUtils.dpToPx(this.context, left_dp),
                (int) DensityUtils.dpToPx(this.context, top_dp),
                (int) DensityUtils.dpToPx(this.context, right_dp),
                (int) DensityUtils.dpToPx(this.context, bottom_dp));
    }

    /**
     * set current drop down is expanded or not
     *
     * @param flag
     */
    public void setExpandedAt(int position,boolean flag) {
        // The flag is set before toggling, so true shows all items and false shows only the one at
        // position.
        expanded = flag;
        toggleItem(position);
    }

    /**
     * add drop-down items
     *
     * @param itemIds
     * @param listener
     */
    public void addItems(int[] itemIds, View.OnClickListener listener) {
        if (itemIds == null) {
            return;
        }
        this.itemIds = itemIds;
        for (int i = 0; i < itemIds.length; i++) {
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setBackgroundColor(0);
            textView.setLayoutParams(layoutParams);
            // BOTTOM and LEFT use disjoint bits, so adding them equals combining them with |.
            textView.setGravity(Gravity.BOTTOM+Gravity.LEFT);
            int padding=(int)DensityUtils.dpToPx(context,10);
            textView.setPadding(padding,padding,padding,padding);
            // The id doubles as the string resource shown, so each id must name a string resource.
            textView.setText(itemIds[i]);
            // Items start hidden; nothing is visible until toggleItem runs.
            textView.setVisibility(GONE);
            textView.setOnClickListener(listener);
            textView.setId(itemIds[i]);
            addView(textView);
        }
    }

    public void addItemsWithLabels(int[] itemIds,String[] label, View.OnClickListener listener) {
        if (itemIds == null) {
            return;
        }
        this.itemIds = itemIds;
        for (int i = 0; i < itemIds.length; i++) {
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setBackgroundColor(0);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.BOTTOM+Gravity.LEFT);
            int padding=(int)DensityUtils.dpToPx(context,10);
            textView.setPadding(padding,padding,padding,padding);
            // label must have at least as many entries as itemIds.
            textView.setText(label[i]);
            textView.setVisibility(GONE);
            textView.setOnClickListener(listener);
            textView.setId(itemIds[i]);
            addView(textView);
        }
    }

    /**
     * True after toggleItem has shown a single item, false after it showed them all.
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * get current selected item
     *
     * @return
     */
    public int getSelectedChildID() {
        return selectedId;
    }
}
