/*
 * Keeps ViewPageAct's title strip in step with its endless pager. onPageSelected maps the pager
 * position to a tab index and reports any change through onTabSelected. When scrolling settles,
 * onPageScrollStateChanged scrolls the title strip to the selected title and schedules a redraw 50
 * ms later.
 */
package com.welrovan.windowsphone8.setting;

import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;

// ViewPager监听器
class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ViewPageAct activity;

    PageChangeListener(ViewPageAct activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
        // This runs only once the pager is idle (state 0) and a tab index has been set.
        if(state == 0 && this.activity.selectedIndex != -1) {
            // When startPage is positive, a selected title that is GONE (8) is made VISIBLE (0)
            // before it is measured.
            if(this.activity.startPage > 0 && this.activity.titleLayout.getChildAt(this.activity.selectedIndex).getVisibility() == 8) {
                this.activity.titleLayout.getChildAt(this.activity.selectedIndex).setVisibility(0);
            }

            int[] location = new int[2];
            this.activity.titleLayout.getChildAt(this.activity.selectedIndex).getLocationOnScreen(location);
            HorizontalScrollView scrollView = this.activity.titleScroll;
            byte scrollY = 0;
            int left = location[0];
            int scrollX = this.activity.titleScroll.getScrollX();
            int paddingLeft = this.activity.titleLayout.getPaddingLeft();
            // The target is the title's screen x plus the current scroll minus the left padding.
            // For example, a title at x 300 with scroll 100 and padding 20 scrolls to 380.
            scrollView.smoothScrollTo(left + scrollX - paddingLeft, scrollY);
            this.activity.titleLayout.postDelayed(new ViewPageInvalidateRunnable(this), 50L);
        }

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        int index;
        if(this.activity.pageCount < 1) {
            index = -1;
        } else {
            index = position % this.activity.pageCount;
        }

        // A repeated index is ignored, so onTabSelected fires only on a real change. With
        // pageCount 4, positions 5 and 9 both map to index 1.
        if(index >= 0 && this.activity.selectedIndex != index) {
            this.activity.selectedIndex = index;
            this.activity.onTabSelected(this.activity.pages.get(index));
        }
    }
}
