package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.talnotor.statusbar.StatusBarListener;
import com.talnotor.statusbar.StatusBarManager;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.ItemCell;

/**
 * An app, shortcut or special tile: the icon, the title at the bottom and, for the messaging
 * (function 1) and phone (function 2) tiles, a count badge of unread messages or missed calls.
 * While it is on the desktop it listens to its app's notifications; an app whose status-bar flags
 * hold 1 shows their count on its tile.
 */
public class SimpleCellView extends CellView implements StatusBarListener {
    private TextView titleView;
    private TextView countView;
    private boolean airplaneMode;
    private int funNum;

    public SimpleCellView(Context context, ItemCell cellInfo) {
        super(context, cellInfo);
    }

    /**
     * Builds the title and badge; it runs from the CellView constructor, before this class's
     * fields are initialised.
     */
    @Override
    protected void resetAlphas() {
        super.resetAlphas();
        ensureAlphaLayer();
        Context context = getContext();
        int pad = (int) DensityUtils.dpToPx(context, 6);
        titleView = new TextView(context);
        titleView.setPadding(pad, 0, pad, pad / 2);
        titleView.setSingleLine(true);
        titleView.setTypeface(AnallApp.getInstance().getTypeface());
        alphaLayer.addView(titleView, new FrameLayout.LayoutParams(-1, -1));
        countView = new TextView(context);
        countView.setPadding(pad, pad, pad, pad);
        countView.setTextSize(24);
        countView.setTextColor(0xFFFFFFFF);
        countView.setVisibility(View.GONE);
        alphaLayer.addView(countView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
        bindContent();
    }

    private void bindContent() {
        titleView.setText(cellInfo.title);
        titleView.setTextColor(cellInfo.textColor);
        titleView.setGravity(Gravity.BOTTOM | getGravityFor(cellInfo.getGravityMid()));
        if (cellInfo instanceof AppCell) {
            AppCell app = (AppCell) cellInfo;
            // Icon type 1 names a picture file instead of holding the bitmap.
            if (app.icon == null && app.iconType == 1 && app.iconPath != null) {
                app.icon = BitmapFactory.decodeFile(app.iconPath);
            }
            imageView.setImageBitmap(app.icon);
        }
        int gravity = cellInfo.getGravityLow();
        if (gravity == 0) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int pad = getIconPadding();
            imageView.setPadding(pad, pad, pad, pad);
        } else {
            imageView.setScaleType(gravity == 2 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
            imageView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void setCellInfo(ItemCell newCellInfo) {
        super.setCellInfo(newCellInfo);
        bindContent();
    }

    @Override
    protected void onContentChanged() {
        bindContent();
    }

    @Override
    protected void onLayoutChanged() {
        titleView.setVisibility(shouldShowText() ? View.VISIBLE : View.GONE);
    }

    /**
     * 1 for a messaging tile, 2 for a phone tile, else 0; read from the tile's intent.
     */
    @Override
    public int getFunctionType() {
        Intent intent = cellInfo.intent;
        if (intent == null) {
            return 0;
        }
        String uri = intent.toUri(0).toLowerCase();
        if (uri.contains("mms") || uri.contains("sms") || uri.contains("messaging")) {
            return 1;
        }
        if (Intent.ACTION_DIAL.equals(intent.getAction()) || Intent.ACTION_CALL_BUTTON.equals(intent.getAction())
                || uri.contains("dialer") || uri.contains("calls")) {
            return 2;
        }
        return 0;
    }

    /** A tile can be dragged, and counted, while it sits in a layout. */
    @Override
    public boolean canDrag() {
        return getParent() != null;
    }

    /** Shows the count in the badge; 0 hides it. */
    public void setFunNum(int num) {
        funNum = num;
        countView.setText(String.valueOf(num));
        countView.setVisibility(num > 0 && !airplaneMode ? View.VISIBLE : View.GONE);
    }

    /** Opening the tile's app clears its badge. */
    public void unregisterStatusBar() {
        setFunNum(0);
        String pkg = getAppPackage();
        if (pkg != null) {
            StatusBarManager.getInstance(getContext()).clearNotification(pkg);
        }
    }

    private String getAppPackage() {
        Intent intent = cellInfo.intent;
        if (intent == null) {
            return null;
        }
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String pkg = getAppPackage();
        if (pkg != null) {
            StatusBarManager.getInstance(getContext()).addListener(this, pkg);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        StatusBarManager.getInstance(getContext()).removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onNotificationChanged(final int count, String packageName, int flags) {
        if ((flags & 1) != 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    setFunNum(count);
                }
            });
        }
    }

    /** In airplane mode the phone tile's icon is dimmed and its badge hidden. */
    public void setAirPlaneMode(boolean airplane) {
        airplaneMode = airplane;
        if (airplane) {
            countView.setVisibility(View.GONE);
            imageView.setAlpha(globalFGAlpha / 2);
        } else {
            imageView.setAlpha(globalFGAlpha);
            setFunNum(funNum);
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
