/*
 * Base tile view for one ItemCell: an image view filling the tile, plus an optional AlphaLayout
 * layer for widget or text content. Three alpha levels (background, image and layer) start at 255
 * and are applied through setCellInfo and the set*Alpha methods. In both places a value stored in
 * the cell overrides the caller's. Bits of flags steer drawing: bit 1 draws through an alpha
 * layer, bit 2 marks the pressed state, and bit 4 turns text on. Subclasses hook onContentChanged
 * and onLayoutChanged and may override resetAlphas, which the constructor calls last.
 */
package com.welrovan.windowsphone8.view;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppWidgetCell;
import com.welrovan.windowsphone8.cell.ItemCell;

public class CellView extends FrameLayout {
    protected AlphaLayout alphaLayer;
    protected ItemCell cellInfo;
    protected int flags;
    protected int globalAlpha;
    protected int globalFGAlpha;
    protected ImageView imageView;
    protected int textAlpha;

    public CellView(Context context, ItemCell cellInfo) {
        super(context);
        this.cellInfo = cellInfo;
        // Clears bit 1 (no alpha layer in dispatchDraw) and sets bit 4 (text shown).
        setFlag(0, 1);
        setFlag(4, 4);
        // These params wrap this view's own ItemCell, so position and span changes made through
        // them change cellInfo here too.
        super.setLayoutParams(new CellLayoutParams(cellInfo));
        this.imageView = new MyImageView(context);
        this.imageView.setBackgroundResource(0);
        addView(this.imageView, new FrameLayout.LayoutParams(-1, -1));
        // Called after the image view is added, because subclass overrides may remove or use it.
        resetAlphas();
    }

    /**
     * Returns current while the cell's stored value is unchanged, so an alpha set by a caller
     * survives a reload; a changed cell value replaces it.
     */
    private int pickValue(int old, int fresh , int current) {
        if (old == fresh) {
            return current;
        }
        return fresh;
    }

    public static boolean isOneType(int type1, int type2) {
        // True when either type, or both, is 1.
        if (type1 == 1 || type2 == 1) {
            return true;
        }
        return false;
    }

    public static int getIconPadding() {
        // Scales a 10 px padding designed for a 480 px wide screen; a 720 px screen gives 15.
        return AnallApp.getInstance().getScreenInfo().getWidth() * 10 / 480;
    }

    private void updateScaleType() {
        int td = cellInfo.getGravityLow();
        if (td == 0) {
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (td == 2) {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        this.imageView.setPadding(0, 0, 0, 0);
    }

    protected void ensureAlphaLayer() {
        if (this.alphaLayer == null) {
            this.alphaLayer = new AlphaLayout(getContext());
            addView(this.alphaLayer, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    protected void applyBackgroundAlpha(int alpha) {
        Drawable background = getBackground();
        if (background != null) {
            background.setAlpha(this.globalAlpha);
        }
    }

    protected void setFlag(int flag, int mask) {
        // Clears the masked bits, then ORs in flag's masked bits; mask ^ 0xFFFFFFFF equals ~mask.
        // Example: flags 5 with setFlag(0, 1) gives 4.
        this.flags = (this.flags & (mask ^ 0xFFFFFFFF)) | (flag & mask);
    }

    public void bindWidget(AppWidgetManager appWidgetManager, AppWidgetHost appWidgetHost) {
        if (this.alphaLayer == null) {
            ensureAlphaLayer();
        } else {
            // Rebinding first drops the previous host view or placeholder text.
            alphaLayer.removeAllViews();
        }
        // cellInfo must be an AppWidgetCell here, or the cast throws.
        AppWidgetCell appWidgetCell = (AppWidgetCell)this.cellInfo;
        int widgetId = appWidgetCell.widgetId;
        if (widgetId != -1) {
            AppWidgetProviderInfo widgetProviderInfo = appWidgetManager.getAppWidgetInfo(widgetId);
            if (appWidgetHost != null) {
                try {
                    AppWidgetHostView view = appWidgetHost.createView(getContext(), widgetId, widgetProviderInfo);
                    view.setAppWidget(widgetId, widgetProviderInfo);
                    alphaLayer.addView(view, new FrameLayout.LayoutParams(-1, -1));
                } catch (OutOfMemoryError ignored) {}
            }
            updateScaleType();
            this.imageView.setImageBitmap(appWidgetCell.icon);
        } else {
            // With no bound widget id, a centered white placeholder text naming the app is shown
            // instead (17 is Gravity.CENTER, -1 is opaque white).
            Context context = getContext();
            TextView textView = new TextView(getContext());
            textView.setGravity(17);
            textView.setTextColor(-1);
            textView.setTextSize(13.0f);
            this.alphaLayer.addView(textView, new FrameLayout.LayoutParams(-1, -1));
            textView.setText(String.format(context.getString(R.string.cell_widget_hit), ((AppWidgetCell)this.cellInfo).appName));
        }
        // Reapplies the text alpha to the rebuilt layer contents.
        applyLayerAlpha(this.textAlpha);
    }

    /**
     * Shifts the canvas back toward the row the cell held before a drag, shrinking to nothing as
     * animRatio goes from 0 to 1. Example: dragOffsetY 1, distanceX 120 and animRatio 0.25 give a
     * translation of -90. When finish is true, the offset is cleared and no translation is
     * applied.
     */
    void applyTranslate(Canvas canvas, int distanceX, float animRatio, boolean finish) {
        int dragOffsetY = getLayoutParams().dragOffsetY;
        if (dragOffsetY != 0) {
            if (finish) {
                getLayoutParams().dragOffsetY = 0;
                return;
            }
            canvas.translate(0.0f, dragOffsetY * (-(1.0f - animRatio)) * distanceX);
        }
    }

    public void setCellInfo(ItemCell newCellInfo) {
        // The old alpha values are read before copyFrom, so pickValue can tell whether the cell's
        // stored values changed.
        int alphaLow = this.cellInfo.getAlphaLow();
        int alphaMid = this.cellInfo.getAlphaMid();
        int alphaHigh = 255 - this.cellInfo.getAlphaHigh();
        boolean fbnew = true;
        // When the same object is passed, content is always refreshed; otherwise only when
        // gravityMid differs.
        if (this.cellInfo != newCellInfo) {
            fbnew = this.cellInfo.getGravityMid() != newCellInfo.getGravityMid();
            this.cellInfo.copyFrom(newCellInfo);
        }
        if (fbnew) {
            onContentChanged();
        }
        if (newCellInfo.backColor != -1) {
            // The -1 passed here is replaced by the cell's own backColor inside
            // setBackgroundColor.
            setBackgroundColor(-1);
        }

        this.globalAlpha = pickValue(alphaLow, cellInfo.getAlphaLow(), globalAlpha);
        this.globalFGAlpha = pickValue(alphaMid, cellInfo.getAlphaMid(), globalFGAlpha);
        // Text alpha is stored inverted in the cell: a high value of 0 means fully opaque text.
        int alphaHigh1 = 255 - this.cellInfo.getAlphaHigh();
        this.textAlpha = pickValue(alphaHigh, alphaHigh1, textAlpha);

        applyBackgroundAlpha(this.globalAlpha);
        setImageAlpha(this.globalFGAlpha);
        applyLayerAlpha(this.textAlpha);
        if (this.cellInfo instanceof AppWidgetCell) {
            this.imageView.setImageBitmap(((AppWidgetCell)this.cellInfo).icon);
            updateScaleType();
        }
    }

    protected void resetAlphas() {
        this.globalAlpha = 255;
        this.globalFGAlpha = 255;
        this.textAlpha = 255;
    }

    protected void setImageAlpha(int quantity) {
        if (imageView != null) {
            this.imageView.setAlpha(quantity);
        }
    }

    public void onTypeChanged(int newType, int oldType) {
        int i = 1;
        // Only the upper 16 bits are compared. onLayoutChanged always runs, while content reloads
        // only on a change to or from type 1 when gravityMid is above 2.
        int newType1 = newType >> 16;
        int oldType1 = oldType >> 16;
        onLayoutChanged();
        if ((newType1 != oldType1) && (newType1 == 1 || oldType1 == 1)) {
            if (this.cellInfo.getGravityMid() <= 2) {
                i = 0;
            }
            if (i != 0) {
                onContentChanged();
            }
        }
    }

    protected void applyLayerAlpha(int quantity) {
        if (this.alphaLayer != null) {
            this.alphaLayer.setAlpha(quantity);
        }
    }

    public boolean canDrag() {
        return false;
    }

    public ItemCell getCellInfo() {
        return cellInfo;
    }

    public int getCellType() {
        // Keeps the low 12 bits of cellType.
        return this.cellInfo.cellType & 4095;
    }

    protected int getDrawAlpha() {
        return 255;
    }

    public int getFunctionType() {
        return 0;
    }

    public CellLayoutParams getLayoutParams() {
        return (CellLayoutParams)super.getLayoutParams();
    }

    public int getSizeLevel() {
        int i1 = -1;
        CellLayoutParams cellLayoutParams = getLayoutParams();
        int cellType1 = this.cellInfo.cellType;
        // Only cells with bit 0x10000 set get a size level, and only for the three listed span
        // keys; every other case returns -1.
        if ((cellType1 & 65536) == 65536) {
            int cellKey = cellLayoutParams.getCellKey();
            if (cellKey == 65537) {
                return 0;
            } else if (cellKey == 131074) {
                return 2;
            } else if (cellKey == 262146) {
                return 1;
            }
        }
        return i1;
    }

    public int getWidgetId() {
        if (this.cellInfo instanceof AppWidgetCell) {
            return ((AppWidgetCell)this.cellInfo).widgetId;
        }
        return -1;
    }

    public boolean isResizable() {
        if ((cellInfo.cellType & 0x8000) == 0x8000) {
            return true;
        }
        return false;
    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Only CellLayoutParams are accepted, which the cast in getLayoutParams relies on.
        return layoutParams instanceof CellLayoutParams;
    }

    protected void onContentChanged() {}

    protected void onLayoutChanged() {}

    public void onShown() {}

    protected void setRawBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setBackgroundColor(int color) {
        // A cell color other than -1 overrides the argument.
        if (this.cellInfo.backColor != -1) {
            color = this.cellInfo.backColor;
        }
        setRawBackgroundColor(color);
        // Reapplies the current background alpha to the newly created background drawable.
        setGlobalAlpha(this.globalAlpha);
    }

    public void setGlobalAlpha(int quantity) {
        // A cell value other than 255 overrides the argument.
        if (this.cellInfo.getAlphaLow() != 255) {
            quantity = this.cellInfo.getAlphaLow();
        }
        this.globalAlpha = quantity;
        applyBackgroundAlpha(quantity);
    }

    public void setGlobalFGAlpha(int quantity) {
        int i = quantity;
        if (this.cellInfo.getAlphaMid() != 255) {
            i = this.cellInfo.getAlphaMid();
        }
        this.globalFGAlpha = i;
        setImageAlpha(this.globalFGAlpha);
    }

    protected void setOverScroll(boolean overScroll) {
    }

    public void setPressed(boolean pressed) {
        if (pressed) {
            setFlag(2, 2);
        } else {
            setFlag(0, 2);
        }
    }

    public void setTextAlpha(int quantity) {
        int i = 255 - this.cellInfo.getAlphaHigh();
        this.textAlpha = (255 != i) ? i : quantity;
        applyLayerAlpha(this.textAlpha);
    }

    public void setTextDisplay(boolean show) {
        int j = 0;
        // Acts only when the requested state differs from bit 4, then calls onLayoutChanged so
        // subclasses can re-arrange.
        boolean textDisplay = (this.flags & 4) == 4;
        if (textDisplay != show) {
            if (show) {
                j = 4;
            }
            setFlag(j, 4);
            onLayoutChanged();
        }
    }

    public final boolean shouldShowText() {
        // True when text is flagged on, or when neither span equals 1.
        if ((flags & 4) == 4 || (cellInfo.spanX != 1 && cellInfo.spanY != 1)) {
            return true;
        }
        return false;
    }

    protected void dispatchDraw(Canvas canvas) {
        // 3 sets FILTER_BITMAP and ANTI_ALIAS, smoothing bitmaps drawn scaled.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        // -1 marks that no layer was saved, so nothing is restored afterwards.
        int i = -1;
        if ((flags & 1) == 1) {
            i = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), getDrawAlpha(), Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
        if (i >= 0) {
            canvas.restoreToCount(i);
        }
    }

    protected final int getGravityFor(int typeText) {
        switch(typeText) {
        case 0:
            return Gravity.LEFT;
        case 1:
            return Gravity.CENTER_HORIZONTAL;
        case 2:
            return Gravity.RIGHT;
        }
        // Any other value gives centered text in single-column tiles and left-aligned text
        // otherwise.
        if (this.cellInfo.spanX == 1) {
            return Gravity.CENTER_HORIZONTAL;
        } else {
            return Gravity.LEFT;
        }
    }
}
