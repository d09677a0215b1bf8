/*
 * Drives the edit screen for a widget tile. The constructor snapshots the tile's string form and
 * widget id, inflates a content layout into the scroll view of a title layout, then finds views
 * and wires rows. Pickers are started as activities on the host, whose results must be routed back
 * to onActivityResult; it offers them first to handleCropResult, then writes the chosen color,
 * span, gravity, alphas or widget binding straight into the tile. onShow re-reads the tile to
 * refresh the preview and row summaries, and consumesBack compares the snapshot with the tile to
 * decide whether to warn before leaving.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ColorNames;
import com.welrovan.windowsphone8.cell.AppWidgetCell;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.SettingLinear;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class AppWidgetCellSettingView implements CellSettingView {

    /**
     * Both hold the activity given to the constructor; the context is used for inflation and
     * strings, the activity for starting pickers.
     */
    Context context = null;
    Activity activity = null;
    /**
     * The constructor places contentView inside scrollView, which lives in titleView, so titleView
     * is the root that getView returns.
     */
    private View contentView = null;
    private ScrollView scrollView = null;
    private View titleView = null;

    private ImageView iconImage = null;// 预览图片

    private FrameLayout selectIconFrame = null;

    protected LinearLayout iconBackground = null;// 图片背景色项

    private SettingLinear appNameItem = null;// 应用名称项
    private SettingLinear picPositionItem = null;// 预览图位置居中、拉伸
    private SettingLinear tileSizeItem = null;// cell大小

    private SettingLinear bindingAppItem = null;// 绑定widget项

    private SettingLinear bgColorItem = null;// cell背景色项
    private SettingLinear bgTransparentItem = null;// 背景图透明度项

    private SettingLinear showFuncItem = null;// 显示函数菜单项

    TextView deleteButton = null;

    /**
     * Its theme wallpaper flag picks white or black text and the matching button icons, and its
     * theme color becomes defaultColor.
     */
    private LauncherSettings prefs = null;
    /**
     * The tile being edited; every change in this class is written to this object directly.
     */
    AppWidgetCell tileData = null;// bindCell数据

    /**
     * Last gravity whose label was written to picPositionItem; starting at -1 makes the first
     * onShow rewrite the label for any other gravity.
     */
    private int lastPicPosition = -1;
    private String originalState = null;// 进入编辑页时的CellData信息

    /**
     * A backColor of Color.WHITE is shown as this color; bindListeners replaces the initial value
     * with the theme color.
     */
    private int defaultColor = Color.WHITE;// 默认背景颜色

    /**
     * onShow repaints the preview background only when backColor differs from this cached value.
     */
    private int lastBgColor = -2;// 设置预览背景图色时的背景色
    /**
     * These three cache the alphas last shown in the transparency summary; onShow rebuilds the
     * text only when one of them changed.
     */
    private int lastFgAlpha = -1;// 设置预览背景图色时的前景色
    private int lastBgAlpha = -1;// 设置预览背景图色时的透明背景图
    private int lastTxAlpha = -1;// 设置预览背景图色时的透明标题色

    private TextView cancelText;
    private TextView confirmText;
    private ImageView moreButton;// 点击删除按钮

    /**
     * One listener instance serves the icon frame, picture position, widget binding, background
     * color, bottom bar, confirm and cancel views.
     */
    private View.OnClickListener sharedClickListener = new WidgetEditCellClickListener(this);
    private int initialWidgetId;// 初始化时的widget，用于在修改widget后，删掉之前的widget

    public AppWidgetCellSettingView(Activity act, AppWidgetCell cell) {
        activity = act;
        context = act;
        this.tileData = cell;
        // Both snapshots are taken before any edit: the id lets case 9 release only ids bound
        // during this edit, and the string lets consumesBack detect changes.
        this.initialWidgetId = tileData.widgetId;
        this.originalState = tileData.toString();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_tile_setting_wp8, null);
        titleView = LayoutInflater.from(context).inflate(R.layout.layout_set_item_title_wp8, null);
        // prefs must exist before bindViews, which reads the theme wallpaper flag, and bindViews
        // must run before bindListeners, which uses the views it finds.
        prefs = new LauncherSettings(context);
        bindViews();
        bindListeners();
        // The title layout's scroll view is emptied and given the content layout as its only
        // child, with fading edges and the scroll bar turned off.
        scrollView = (ScrollView) titleView.findViewById(R.id.scroll_view);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.removeAllViews();
        scrollView.addView(contentView);
    }

    /**
     * Reads the chosen widget id (default -1); when the provider declares a configuration activity
     * it is started with code 9, otherwise onActivityResult is called with code 9 and the same
     * data so the binding happens at once. Without a launcher the info stays null, the else branch
     * runs, and case 9 then changes nothing.
     */
    private void bindAppWidget(Intent data) {
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = null;
        if (AnallApp.getInstance().launcher != null) {
            appWidgetInfo = AnallApp.getInstance().launcher.appWidgetManager
                    .getAppWidgetInfo(appWidgetId);
        }
        if (appWidgetInfo != null && appWidgetInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            activity.startActivityForResult(intent, 9);
        } else {
            // Otherwise just add it
            onActivityResult(9, Activity.RESULT_OK, data);
        }
    }

    // crop size: the shorter screen side spans four cells
    private void measureTileSize(int retSize[]) {
        // Fills retSize with width then height in pixels; e.g. a 1080-pixel short side and a 2x1
        // tile give 540 by 270. The array must hold at least two elements.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        Intent intent = activity.getIntent();
        intent.getIntExtra("aspectX", 2);
        intent.getIntExtra("aspectY", 2);
        int cellWidth = tileData.spanX;
        int cellHeight = tileData.spanY;
        retSize[0] = cellWidth * width / 4;
        retSize[1] = width * cellHeight / 4;
    }

    /**
     * Returns left, top, right and bottom margins that shrink a preview box density wide and l
     * high to the tile's aspect ratio. Wide tiles get equal top and bottom margins, tall tiles
     * equal left and right ones; a ratio of 1 or any unlisted ratio gives zeros. For a 4x2 tile
     * the ratio is 2, so top and bottom are l/4 each, leaving a box l/2 high.
     */
    private float[] computeIconMargins(float density, float l) {
        float pinchAmountLeft = 0;
        float pinchAmountRight = 0;
        float pinchAmountTop = 0;
        float pinchAmountBottom = 0;
        float cellWidth = tileData.spanX;
        float cellHeight = tileData.spanY;

        // The spans are divided as floats and compared exactly, so tiles with the same ratio, such
        // as 2x4 and 1x2, take the same branch.
        if((cellWidth / cellHeight) == 2){
            pinchAmountTop = l/4;
            pinchAmountBottom = l/4;
            pinchAmountLeft = 0;
        } else if ((cellWidth / cellHeight) == 3) {
            pinchAmountTop = l/3;
            pinchAmountBottom = l/3;
            pinchAmountLeft = 0;
        } else if ((cellWidth / cellHeight) == 4) {
            pinchAmountTop = (float)3*l/8;
            pinchAmountBottom = (float)3*l/8;
            pinchAmountLeft = 0;
        } else if ((cellWidth / cellHeight) == (float)1/2) {
            pinchAmountLeft = density/4;
            pinchAmountRight = density/4;
            pinchAmountTop = 0;
        } else if ((cellWidth / cellHeight) == (float)1/3) {
            pinchAmountLeft = density/3;
            pinchAmountRight = density/3;
            pinchAmountTop = 0;
        } else if ((cellWidth / cellHeight) == (float)1/4) {
            pinchAmountLeft = (float)3*density/8;
            pinchAmountRight = (float)3*density/8;
            pinchAmountTop = 0;
        } else if ((cellWidth / cellHeight) == (float)3/2) {
            pinchAmountTop = l/6;
            pinchAmountBottom = l/6;
            pinchAmountLeft = 0;
        } else if ((cellWidth / cellHeight) == (float)4/3) {
            pinchAmountTop = l/8;
            pinchAmountBottom = l/8;
            pinchAmountLeft = 0;
        } else if ((cellWidth / cellHeight) == (float)2/3) {
            pinchAmountLeft = density/6;
            pinchAmountRight = density/6;
            pinchAmountTop = 0;
        } else if ((cellWidth / cellHeight) == (float)3/4) {
            pinchAmountLeft = density/8;
            pinchAmountRight = density/8;
            pinchAmountTop = 0;
        }
        return new float[] {
                pinchAmountLeft, pinchAmountTop, pinchAmountRight, pinchAmountBottom
        };
    }

    /**
     * Uses the _w drawables when the theme wallpaper flag is non-zero and the _b ones otherwise,
     * matching the text colors set in bindViews.
     */
    private void updateButtonIcons() {
        if (prefs.getThemeWallPaper() != 0) {
            moreButton.setImageBitmap(BitmapCache.getResourceBitmap(activity, "EditCellAct",
                    R.drawable.more_btn_w, 48, 48, 0));
            confirmText.setCompoundDrawables(null,
                    BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.confirm_btn_w, 48,
                            48, 0), null, null);
            cancelText.setCompoundDrawables(null,
                    BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.cancel_btn_w, 48,
                            48, 0), null, null);
        }
        else {
            moreButton.setImageBitmap(BitmapCache.getResourceBitmap(activity, "EditCellAct",
                    R.drawable.more_btn_b, 48, 48, 0));
            confirmText.setCompoundDrawables(null,
                    BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.confirm_btn_b, 48,
                            48, 0), null, null);
            cancelText.setCompoundDrawables(null,
                    BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.cancel_btn_b, 48,
                            48, 0), null, null);
        }
    }

    /**
     * Opens the gallery picker with code 12345, whose result handleCropResult forwards to the
     * cropper. If starting it throws, a content chooser is asked for a crop at the measured tile
     * size and returns code 22345, skipping the separate crop step.
     */
    final void pickImage() {
        try {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(i, 12345);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            int crop[] = {
                    0, 0
            };
            measureTileSize(crop);
            intent.putExtra("outputX", crop[0]);
            intent.putExtra("outputY", crop[1]);
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, 22345);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return false; OK results reach handleCropResult first, so codes 12345 and
        // 22345 never reach the switch.
        boolean isResultOK = resultCode == Activity.RESULT_OK;
        if (!isResultOK) {
            return false;
        }
        if (handleCropResult(requestCode, resultCode, data)) {
            return true;
        }
        // Only cases 1 and 4 return true here; the other cases change the tile and end at return
        // false.
        switch (requestCode) {
            case 1:
                // WHITE, also the default when the extra is missing, is shown as the theme color,
                // as in onShow and bindListeners.
                int color = data.getIntExtra("extral_value", Color.WHITE);
                tileData.backColor = color;
                bgColorItem.setBottomColorView(color == Color.WHITE ? defaultColor : color);
                String name = data.getStringExtra("extral_name");

                bgColorItem.setSummary(name, 0.0F,  0);
                return true;
            case 2:
                bindAppWidget(data);
                break;
            case 3:
                // The bitmap comes from the return-data extra, then BitmapUtils.getBitmap, and
                // only when both give null is it loaded from the extral_info string.
                Bitmap bmp = data.getParcelableExtra("return-data");
                if (bmp == null) {
                    bmp = BitmapUtils.getBitmap(data);
                }
                if (bmp != null) {
                    tileData.icon = bmp;
                } else {
                    String res = data.getStringExtra("extral_info");
                    tileData.icon = BitmapUtils.loadBitmap(context, res);
                }
                // -1 means no gravity was sent, so the current one is kept.
                int gravity = data.getIntExtra("extral_value", -1);
                if (gravity != -1) {
                    tileData.setGravityLow(gravity);
                }
                break;
            case 4:
                // The size picker's packed value, or the default when the extra is missing, is
                // stored through setSpanPacked.
                int size = data.getIntExtra("extral_info", 0x10001);
                tileData.setSpanPacked(size);
                return true;
            case 5:
                // Unlike case 3, a missing value here resets gravity to 0.
                gravity = data.getIntExtra("extral_value", 0);
                tileData.setGravityLow(gravity);
                break;
            case 7:
                // Each percentage defaults to 100. Top and mid are inverted, so 40 becomes 255 -
                // 255*40/100 = 153 and 100 becomes 0; low maps directly, so 40 becomes 102.
                int top = data.getIntExtra("extral_value", 100);
                int mid = data.getIntExtra("extral_value1", 100);
                int low = data.getIntExtra("extral_value2", 100);
                top = 255 - 255 * top / 100;
                tileData.setAlphaLow(top);
                mid = 255 - 255 * mid / 100;
                tileData.setAlphaMid(mid);
                low = 255 * low / 100;
                tileData.setAlphaHigh(low);
                break;
            case 9:
                // The binding is replaced only while the launcher exists and only for an id other
                // than -1 that has provider info.
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (AnallApp.getInstance().launcher != null) {
                    AppWidgetProviderInfo appWidgetInfo = AnallApp.getInstance().launcher.appWidgetManager
                            .getAppWidgetInfo(appWidgetId);
                    if (appWidgetId != -1 && appWidgetInfo != null) {
                        // release a widget id bound earlier in this edit before binding the new one
                        if (initialWidgetId != tileData.widgetId && tileData.widgetId != -1) {
                            AnallApp.getInstance().launcher.appWidgetHost
                                    .deleteAppWidgetId(tileData.widgetId);
                        }
                        tileData.widgetId = appWidgetId;
                        tileData.title = appWidgetInfo.label;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public View getView() {
        return titleView;
    }

    // handles the image pick and crop results
    protected boolean handleCropResult(int requestCode, int resultCode, Intent data) {
        boolean isResultOK = activity.RESULT_OK == resultCode;
        if (!isResultOK) {
            return false;
        }
        switch (requestCode) {
            // The picked image goes to CropImage at the measured tile size; its result returns
            // with code 22345 and lands in the next case.
            case 12345: {
                Uri path = data.getData();
                Intent i = new Intent(activity, CropImage.class);
                int crop[] = {
                        0, 0
                };
                measureTileSize(crop);
                i.putExtra("outputX", crop[0]);
                i.putExtra("outputY", crop[1]);
                i.putExtra("return-data", true);

                i.putExtra("noFaceDetection", true);
                i.putExtra("mJustCrop", true);
                i.setData(path);
                activity.startActivityForResult(i, 22345);
                return true;
            }
            case 22345: {
                // Tries BitmapUtils.getBitmap, then decodes the returned URI through MediaStore,
                // and if that throws uses the data bitmap extra; one more getBitmap call runs if
                // all gave null.
                Bitmap bmp = BitmapUtils.getBitmap(data);
                if (bmp == null) {
                    Uri path = data.getData();
                    try {
                        bmp = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), path);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bmp = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
                    }
                }
                if (bmp == null) {
                    bmp = BitmapUtils.getBitmap(data);
                }
                if (bmp != null) {
                    tileData.icon = bmp;
                    if (tileData.icon != null) {
                        iconImage.setImageBitmap(tileData.icon);
                    }
                } else {
                    data.getStringExtra("extral_info");
                }

                // As in case 3, -1 keeps the current gravity; both crop codes return true even
                // when no bitmap was found.
                int gravity = data.getIntExtra("extral_value", -1);
                if (gravity != -1) {
                    tileData.setGravityLow(gravity);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean consumesBack() {
        boolean ret = false;
        if (!originalState.equals(tileData.toString())) {
            new ThemedInputDialog(context)
                    .setTitleText(context.getString(R.string.warning))
                    .setMessage(context.getString(R.string.warning_msg_edit_tile))
                    .setPositiveButton(context.getString(R.string.ok), new EditCellConfirmListener(this))
                    .setNegativeButton(context.getString(R.string.cancel), new EditCellCancelListener(this))
                    .show();
            ret = true;
        }
        return ret;
    }

    @Override
    public void onShow() {
        updateButtonIcons();
        // WHITE stands for the theme color here too.
        if (lastBgColor != tileData.backColor) {
            if (tileData.backColor == Color.WHITE) {
                iconBackground.setBackgroundColor(defaultColor);
            } else {
                iconBackground.setBackgroundColor(tileData.backColor);
            }
            lastBgColor = tileData.backColor;
        }

        int gravity = tileData.getGravityLow();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
        // Both arguments are 120 dp in pixels, so the margins fit a square preview to the tile's
        // ratio; at 2 px per dp a 4x2 tile gets 60 px above and below.
        float density = (float) DensityUtils.dpToPx(context, 120);
        float pinchAmounts[] = computeIconMargins(density, (float) DensityUtils.dpToPx(context, 120));
        int pinchLeft, pinchRight, pinchTop, pinchBottom;
        pinchLeft = (int) pinchAmounts[0];
        pinchRight = (int) pinchAmounts[2];
        pinchTop = (int) pinchAmounts[1];
        pinchBottom = (int) pinchAmounts[3];
        params.setMargins(pinchLeft, pinchTop, pinchRight, pinchBottom);
        iconBackground.setLayoutParams(params);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 17);
        // Gravity 0 uses FIT_CENTER with a 10 dp margin divided by the span on each axis: at 2 px
        // per dp a 2x1 tile gets 10 px left and right and 20 px top and bottom.
        if (gravity == 0) {
            iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            float padding = DensityUtils.dpToPx(context, 10) + 0.5f;
            int paddingLeft, paddingRight, paddingTop, paddingBottom;
            paddingLeft = (int) (padding / tileData.spanX);
            paddingRight = (int) (padding / tileData.spanX);
            paddingTop = (int) (padding / tileData.spanY);
            paddingBottom = (int) (padding / tileData.spanY);
            lParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else if (gravity == 2) {
            iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            float padding = 10;
            int paddingLeft, paddingRight, paddingTop, paddingBottom;
            paddingLeft = (int) padding;
            paddingRight = (int) padding;
            paddingTop = (int) padding;
            paddingBottom = (int) padding;
            lParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
            float padding = 0;
            int paddingLeft, paddingRight, paddingTop, paddingBottom;
            paddingLeft = (int) padding;
            paddingRight = (int) padding;
            paddingTop = (int) padding;
            paddingBottom = (int) padding;
            lParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        iconImage.setLayoutParams(lParams);

        if (lastPicPosition != gravity) {
            if (gravity == 0) {
                // center
                picPositionItem.setSummary(activity.getString(R.string.center), 0.0F, 0);
            } else if (gravity == 2) {
                picPositionItem.setSummary(activity.getString(R.string.fit), 0.0F, 0);
            } else {
                picPositionItem.setSummary(activity.getString(R.string.extrude), 0.0F, 0);
            }
            lastPicPosition = gravity;
        }

        if (tileData.icon != null) {
            iconImage.setImageBitmap(tileData.icon);
        }

        int fgAlpha = tileData.getAlphaMid();
        int bgAlpha = tileData.getAlphaLow();
        int txAlpha = tileData.getAlphaHigh();
        // Background and foreground are shown inverted as 100 - 100*alpha/255, so a stored 153
        // shows as 40%; the text percentage is shown directly and raised by one when strictly
        // between 0 and 100.
        if (lastFgAlpha != fgAlpha || lastBgAlpha != bgAlpha || lastTxAlpha != txAlpha) {
            int txPercent = 100 * txAlpha / 255;
            if(txPercent > 0 && txPercent < 100) txPercent++;

            bgTransparentItem.setSummary(activity.getString(R.string.bg)
                    + (100 - 100 * bgAlpha / 255) + "%"
                    + " "
                    + activity.getString(R.string.fg)
                    + (100 - 100 * fgAlpha / 255) + "%"
                    + " "
                    + activity.getString(R.string.tx)
                    + txPercent + "%", 0.0F, 0);
            lastFgAlpha = fgAlpha;
            lastBgAlpha = bgAlpha;
            lastTxAlpha = txAlpha;
        }

        tileSizeItem.setSummary(tileData.spanX + "*" + tileData.spanY, 0.0F, 0);
        bindingAppItem.setSummary(tileData.title, 0.0F, 0);
    }

    @Override
    public LinearLayout[] getSideViews() {
        return null;
    }

    @Override
    public void loadContent() {
    }

    /**
     * Finds rows in contentView and bar buttons in titleView, then gives the bar and icon frame a
     * dark background with white text when the theme wallpaper flag is non-zero, a light one with
     * black text otherwise.
     */
    protected void bindViews() {
        iconImage = (ImageView) contentView.findViewById(R.id.icon_img);
        selectIconFrame = (FrameLayout)contentView.findViewById(R.id.select_icon);
        iconBackground = (LinearLayout) contentView.findViewById(R.id.icon_img_bg);

        appNameItem = (SettingLinear) contentView.findViewById(R.id.app_name_linear);
        picPositionItem = (SettingLinear) contentView.findViewById(R.id.pic_position_linear);
        tileSizeItem = (SettingLinear) contentView.findViewById(R.id.set_tile_size);

        bindingAppItem = (SettingLinear) contentView.findViewById(R.id.binding_app);

        bgColorItem = (SettingLinear) contentView.findViewById(R.id.tile_bg_color);
        bgTransparentItem = (SettingLinear) contentView.findViewById(R.id.tile_bg_transparent);
        showFuncItem = (SettingLinear) contentView.findViewById(R.id.tile_show_func);
        deleteButton = (TextView) titleView.findViewById(R.id.delete_btn);

        confirmText = (TextView) titleView.findViewById(R.id.confirm_btn_text);
        cancelText = (TextView) titleView.findViewById(R.id.cancel_btn_text);
        moreButton = (ImageView) titleView.findViewById(R.id.show_content_linear);
        moreButton.setOnClickListener(new ShowContentClickListener(this));
        LinearLayout bottomView = (LinearLayout) titleView.findViewById(R.id.confirm_bottom);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.setOnClickListener(sharedClickListener);
        if (prefs.getThemeWallPaper() != 0)
        {
            confirmText.setTextColor(Color.WHITE);
            cancelText.setTextColor(Color.WHITE);
            deleteButton.setTextColor(Color.WHITE);
            bottomView
                    .setBackgroundColor(Color.parseColor("#313131"));
            selectIconFrame
            .setBackgroundColor(Color.parseColor("#313131"));
        }
        else
        {
            confirmText.setTextColor(Color.BLACK);
            cancelText.setTextColor(Color.BLACK);
            deleteButton.setTextColor(Color.BLACK);
            bottomView
                    .setBackgroundColor(Color.parseColor("#dddddd"));
            selectIconFrame
            .setBackgroundColor(Color.parseColor("#dddddd"));
        }

        showFuncItem.setVisibility(View.VISIBLE);
    }

    protected void bindListeners() {

        // Must be read before the background row is filled below, since a WHITE backColor is shown
        // as this theme color.
        defaultColor = prefs.getThemeColor();

        selectIconFrame.setOnClickListener(sharedClickListener);

        appNameItem.setTitle(activity.getString(R.string.apps_name), 0.0F, 0);
        appNameItem.setSummary(tileData.title, 0.0F, 0);

        picPositionItem.setTitle(activity.getString(R.string.icon_position), 0.0F, 0);
        // The label starts as center whatever the gravity; the first onShow replaces it for any
        // gravity other than -1.
        picPositionItem.setSummary(activity.getString(R.string.center), 0.0F, 0);
        picPositionItem.setOnClickListener(sharedClickListener);

        tileSizeItem.setTitle(activity.getString(R.string.set_cell_size), 0.0F, 0);
        tileSizeItem.setSummary(tileData.spanX + "*" + tileData.spanY, 0.0F, 0);
        tileSizeItem.setOnClickListener(new TileSizeClickListener(this));

        bindingAppItem.setTitle(activity.getString(R.string.binding_widget), 0.0F, 0);
        bindingAppItem.setSummary(tileData.title == null ? "" : tileData.title, 0.0F, 0);
        bindingAppItem.setOnClickListener(sharedClickListener);

        bgColorItem.setTitle(activity.getString(R.string.tile_background_color), 0.0F, 0);
        if (tileData.backColor == Color.WHITE) {
            bgColorItem.setBottomColorView(defaultColor);
            bgColorItem.setSummary(ColorNames.getInstance().getColorName(defaultColor), 0.0F, 0);
        } else {
            bgColorItem.setBottomColorView(tileData.backColor);
            bgColorItem.setSummary(ColorNames.getInstance().getColorName(tileData.backColor), 0.0F, 0);
        }
        bgColorItem.setOnClickListener(sharedClickListener);

        bgTransparentItem.setTitle(activity.getString(R.string.tile_alpha), 0.0F, 0);
        // Placeholder text; onShow rebuilds it from the tile's alphas once they differ from the -1
        // cache values.
        bgTransparentItem.setSummary(activity.getString(R.string.bg) + "100% "+activity.getString(R.string.fg)
                + "100% " +activity.getString(R.string.tx)+ "100%", 0.0F, 0);
        bgTransparentItem.setOnClickListener(new AlphaClickListener(this));
        // bindListeners runs after bindViews, so this GONE overrides the VISIBLE set there.
        showFuncItem.setVisibility(View.GONE);
        deleteButton.setOnClickListener(new WidgetRemoveTileClickListener(this));
        confirmText.setOnClickListener(sharedClickListener);
        cancelText.setOnClickListener(sharedClickListener);
    }
}
