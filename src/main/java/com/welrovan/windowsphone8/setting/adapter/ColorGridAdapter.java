/*
 * Shows each ItemInfo as a square ColorPanelView in a four-column grid, coloured with the value
 * its getCount() returns.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.talnotor.colorpick.ColorPanelView;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.setting.model.ItemInfo;

import java.util.ArrayList;

public class ColorGridAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<ItemInfo> colors;
    int columnWidth;

    public ColorGridAdapter(Context context1, ArrayList<ItemInfo> arraylist, int i)
    {
        context = context1;
        colors = arraylist;
        Resources resources = context1.getResources();
        // Cells are the screen width minus five gaps of j, split four ways. With a 720-pixel
        // screen and j of 24, that gives (720 - 120) / 4 = 150 pixels.
        int j = (int)DensityUtils.dpToPx(context1, 12F);
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        int k = displaymetrics.widthPixels - j * 5;
        int l = k / 4;
        columnWidth = l;
    }

    public int getCount()
    {
        return colors.size();
    }

    /**
     * getItem and getItemId carry no data (null and 0), so click handlers have to look colours up
     * by position elsewhere.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ColorPanelView colorpanelview = (ColorPanelView)view;
        if (colorpanelview == null)
        {
            // Size is set only when the panel is created; recycled panels keep it and only take
            // the new colour.
            colorpanelview = new ColorPanelView(context);
            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(columnWidth, columnWidth);
            colorpanelview.setLayoutParams(layoutparams);
        }
        colorpanelview.setColor(colors.get(i).getCount());
        return colorpanelview;
    }
}
