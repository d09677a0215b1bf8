/*
 * Bottom-sliding menu dialog for the launcher, with two layouts chosen by menuType: 0 for the home
 * menu and 1 for the app list menu. The constructor inflates the layout once and wires every item
 * to one shared MenuClickListener. showWithAnimation() places the window and plays bottom_in;
 * dismiss() only plays bottom_out and hands the end to PopupAnimationListener, while
 * dismissSafely() closes the window directly. The showing flag follows onStart() and onStop(), and
 * showAddPopup() opens a separate themed add popup.
 */
package com.welrovan.windowsphone8;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welrovan.windowsphone8.cache.HelpOverlay;
import com.welrovan.windowsphone8.settings.LauncherSettings;

public class MenuDialog extends Dialog {
    AnallLauncher launcher;
    private View menuView;
    private LauncherSettings settings;
    /**
     * 对话框是否可取消
     */
    boolean cancelable = true;
    /**
     * 当前菜单类型
     */
    private int menuType;
    /**
     * True between onStart() and onStop(); dismissSafely() only closes the window while it is set.
     */
    boolean showing;
    private View.OnClickListener clickListener = new MenuClickListener(this);
    /**
     * Latest add popup from showAddPopup(); each call replaces it with a new Dialog.
     */
    Dialog subDialog;

    public MenuDialog(AnallLauncher activity, LauncherSettings settings, int menuType) {
        super(activity, R.style.noTitleDialog);
        setOwnerActivity(activity);
        this.launcher = activity;
        this.menuType = menuType;
        this.settings = settings;
        buildMenu();
    }

    /**
     * A menuType other than 0 or 1 inflates nothing and leaves menuView null.
     */
    private void buildMenu() {

        if (this.menuType == 0) {

            // 创建自定义样式dialog
            if (isBlackTheme()) {
                menuView = LayoutInflater.from(launcher).inflate(R.layout.layout_menu_black, null);
            } else {
                menuView = LayoutInflater.from(launcher).inflate(R.layout.layout_menu, null);
            }

            setContentView(menuView);
            menuView.findViewById(R.id.layout_menu_setting).setOnClickListener(clickListener);
            menuView.findViewById(R.id.layout_menu_wallpaper).setOnClickListener(clickListener);
            menuView.findViewById(R.id.layout_menu_add).setOnClickListener(clickListener);
            menuView.findViewById(R.id.layout_menu_save).setOnClickListener(clickListener);

            View theme = findViewById(R.id.layout_menu_theme);
            theme.setOnClickListener(clickListener);

            View theme_new = findViewById(R.id.layout_menu_theme_new);
            theme_new.setOnClickListener(clickListener);

            View more = menuView.findViewById(R.id.layout_menu_more);
            more.setOnClickListener(clickListener);

            View more_doc = menuView.findViewById(R.id.layout_menu_more_doc);
            more_doc.setOnClickListener(clickListener);

            // While help step 0 is pending, the theme entry is swapped for its theme_new variant.
            if (HelpOverlay.isStepPending(0)) {
                theme.setVisibility(View.GONE);
                theme_new.setVisibility(View.VISIBLE);
            }

            try {
                int versionCode = launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0).versionCode;
                // When the stored versions value exceeds the installed versionCode, for example 12
                // against 10, the more entry is swapped for more_doc; a NameNotFoundException
                // keeps the default items.
                if (settings.getVersions() > versionCode) {
                    more.setVisibility(View.GONE);
                    more_doc.setVisibility(View.VISIBLE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (this.menuType == 1) {
            // 创建自定义样式dialog
            if (isBlackTheme()) {
                menuView = LayoutInflater.from(launcher).inflate(R.layout.layout_menu_of_app_black, null);
            } else {
                menuView = LayoutInflater.from(launcher).inflate(R.layout.layout_menu_of_app, null);
            }
            setContentView(menuView);

            menuView.findViewById(R.id.layout_menu_refresh_app).setOnClickListener(clickListener);
            menuView.findViewById(R.id.layout_menu_hide_app).setOnClickListener(clickListener);
            menuView.findViewById(R.id.layout_menu_thoose_theme).setOnClickListener(clickListener);
            menuView.findViewById(R.id.layout_menu_applist_setting).setOnClickListener(clickListener);
            menuView.findViewById(R.id.layout_menu_search).setOnClickListener(clickListener);
            menuView.findViewById(R.id.layout_menu_sort).setOnClickListener(clickListener);
        }
    }


    private boolean isBlackTheme() {
        // OR with 0xff3f3f3f sets the alpha and the low six bits of each channel, so the result is
        // white only when every channel is at least 0xC0. Example: 0xffe0e0e0 gives 0xffffffff and
        // picks the _black layouts; 0xff1ba1e2 leaves red at 0x3f and does not.
        return (settings.getThemeColor() | 0xff3f3f3f) == 0xffffffff;
    }


    /**
     * 跳转到选择快捷方式界面
     */
    final void startPickShortcut() {
        // The system activity picker lists handlers of ACTION_CREATE_SHORTCUT under the given
        // title; the choice returns to the launcher under request code 6.
        Intent pickShortcutIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        Intent shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        pickShortcutIntent.putExtra(Intent.EXTRA_INTENT, shortcutIntent);
        pickShortcutIntent.putExtra(Intent.EXTRA_TITLE,
                launcher.getText(R.string.title_select_shortcut));
        launcher.startActivityForResult(pickShortcutIntent, 6);
    }

    /**
     * 选择添加
     */
    final void showAddPopup() {

        // Five items, all sent to the same clickListener as the menu items, get white text on the
        // theme color; tapping outside cancels the popup.
        subDialog = new Dialog(launcher, R.style.noTitleDialog);

        View mView = LayoutInflater.from(launcher).inflate(R.layout.list_item_popup, null);

        subDialog.setContentView(mView);
        subDialog.setCanceledOnTouchOutside(true);

        subDialog.getWindow().setGravity(Gravity.CENTER);

        subDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        TextView item1 = (TextView) mView.findViewById(R.id.pop_item1);
        item1.setText(R.string.add_others);
        item1.setOnClickListener(clickListener);
        item1.setVisibility(View.VISIBLE);
        item1.setPadding(0, 0, 0, 0);
        item1.setGravity(Gravity.CENTER);

        TextView item2 = (TextView) mView.findViewById(R.id.pop_item2);
        item2.setOnClickListener(clickListener);
        item2.setVisibility(View.VISIBLE);
        item2.setText(R.string.add_Apps);
        item2.setPadding(0, 0, 0, 0);
        item2.setGravity(Gravity.CENTER);

        TextView item3 = (TextView) mView.findViewById(R.id.pop_item3);
        item3.setOnClickListener(clickListener);
        item3.setVisibility(View.VISIBLE);
        item3.setText(R.string.shortcut);
        item3.setGravity(Gravity.CENTER);
        item3.setPadding(0, 0, 0, 0);

        TextView item4 = (TextView) mView.findViewById(R.id.pop_item4);
        item4.setText(R.string.new_folder);
        item4.setOnClickListener(clickListener);
        item4.setVisibility(View.VISIBLE);
        item4.setGravity(Gravity.CENTER);
        item4.setPadding(0, 0, 0, 0);

        TextView item5 = (TextView) mView.findViewById(R.id.pop_item5);
        item5.setText(R.string.add_widgets);
        item5.setOnClickListener(clickListener);
        item5.setVisibility(View.VISIBLE);
        item5.setGravity(Gravity.CENTER);
        item5.setPadding(0, 0, 0, 0);

        item4.setTextColor(Color.WHITE);
        item3.setTextColor(Color.WHITE);
        item5.setTextColor(Color.WHITE);
        item2.setTextColor(Color.WHITE);
        item1.setTextColor(Color.WHITE);
        mView.setBackgroundColor(settings.getThemeColor());

        subDialog.show();

    }

    /**
     * Closes through Dialog.dismiss(), skipping the animated override, and only while showing. If
     * help step 3 was the last one, the step is saved and step 0 is shown next. Any exception is
     * swallowed.
     */
    final void dismissSafely() {
        try {
            if (showing) {
                super.dismiss();
                // 将不可见时，显示指引
                if (HelpOverlay.lastStep == 3) {
                    HelpOverlay.saveStep(launcher);
                    HelpOverlay.showStep(launcher, 0);
                }
            }
        } catch (Exception e) {

        }
    }

    public void showWithAnimation() {
        // The content view is set and recolored on each call, so a theme color change since
        // construction shows up; the layout itself is not re-chosen.
        setContentView(menuView);
        menuView.setBackgroundColor(settings.getThemeColor());

        LayoutParams win;
        win = getWindow().getAttributes();
        win.width = LayoutParams.MATCH_PARENT;
        win.height = LayoutParams.WRAP_CONTENT;
        win.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The window spans the full width, anchored at the top with a y offset of the full screen
        // height in pixels.
        win.y = getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(win);

        // bottom_in is started on the view before show(), so it plays as the window appears.
        Animation anim = AnimationUtils.loadAnimation(launcher, R.anim.bottom_in);
        menuView.startAnimation(anim);

        show();

    }

    @Override
    public void dismiss() {
        // Only starts bottom_out and attaches PopupAnimationListener; this method never calls
        // Dialog.dismiss() itself.
        if (cancelable) {
            Animation anim = AnimationUtils.loadAnimation(launcher, R.anim.bottom_out);
            menuView.startAnimation(anim);
            anim.setAnimationListener(new PopupAnimationListener(this));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        showing = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // showing is cleared here so a later dismissSafely() leaves the stopped dialog alone.
        showing = false;
        if (menuView != null) {
            menuView.clearAnimation();
        }
    }


}
