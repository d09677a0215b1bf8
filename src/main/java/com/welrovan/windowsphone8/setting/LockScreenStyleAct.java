/*
 * Lets the user pick one of six lock screen layouts, each shown as a radio button with a preview
 * image. Checking a radio button or tapping its preview calls selectStyle to leave one button
 * checked, then stores the number 1 to 6 through lockSettings.setLockTheme. bindViews checks the
 * stored theme after the listeners are attached, so opening the screen writes the same value back.
 * Previews are decoded on every resume under the key LockScreenStyleAct, and onDestroy removes
 * those entries.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;

public class LockScreenStyleAct extends ViewPageAct implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The six buttons are paired by position with stylePreview1 to stylePreview6 and with theme
     * numbers 1 to 6.
     */
    private RadioButton radioStyle1 = null;
    private RadioButton radioStyle2 = null;
    private RadioButton radioStyle3 = null;
    private RadioButton radioStyle4 = null;
    private RadioButton radioStyle5 = null;
    private RadioButton radioStyle6 = null;

    private ImageView stylePreview1 = null;
    private ImageView stylePreview2 = null;
    private ImageView stylePreview3 = null;
    private ImageView stylePreview4 = null;
    private ImageView stylePreview5 = null;
    private ImageView stylePreview6 = null;

    private LockSettings lockSettings = null;

    private View layoutView = null;

    /**
     * Enforces single selection in code. All six buttons are unchecked, the chosen one included,
     * and then the chosen one is checked. The unchecks of the other buttons reach onCheckedChanged
     * with false, which it ignores.
     */
    private void selectStyle(RadioButton style) {
        radioStyle1.setChecked(false);
        radioStyle2.setChecked(false);
        radioStyle3.setChecked(false);
        radioStyle4.setChecked(false);
        radioStyle5.setChecked(false);
        radioStyle6.setChecked(false);
        style.setChecked(true);
    }

    private void initViews() {
        layoutView = LayoutInflater.from(this).inflate(
                R.layout.act_lock_screen_style_choose_wp8, null);
        // lockSettings must exist before bindViews, which reads the stored theme from it.
        lockSettings = new LockSettings(this);

        bindViews();

    }

    private void bindViews() {
        radioStyle1 = (RadioButton) layoutView.findViewById(R.id.radio1);
        radioStyle2 = (RadioButton) layoutView.findViewById(R.id.radio2);
        radioStyle3 = (RadioButton) layoutView.findViewById(R.id.radio3);
        radioStyle4 = (RadioButton) layoutView.findViewById(R.id.radio4);
        radioStyle5 = (RadioButton) layoutView.findViewById(R.id.radio5);
        radioStyle6 = (RadioButton) layoutView.findViewById(R.id.radio6);

        // Listeners are attached before the stored theme is checked further down. That check
        // therefore also runs onCheckedChanged and stores the same theme again.
        radioStyle1.setOnCheckedChangeListener(this);
        radioStyle2.setOnCheckedChangeListener(this);
        radioStyle3.setOnCheckedChangeListener(this);
        radioStyle4.setOnCheckedChangeListener(this);
        radioStyle5.setOnCheckedChangeListener(this);
        radioStyle6.setOnCheckedChangeListener(this);

        radioStyle1.setTextColor(getTextColorList());
        radioStyle2.setTextColor(getTextColorList());
        radioStyle3.setTextColor(getTextColorList());
        radioStyle4.setTextColor(getTextColorList());
        radioStyle5.setTextColor(getTextColorList());
        radioStyle6.setTextColor(getTextColorList());

        stylePreview1 = (ImageView) layoutView.findViewById(R.id.radio_img_01);
        stylePreview2 = (ImageView) layoutView.findViewById(R.id.radio_img_02);
        stylePreview3 = (ImageView) layoutView.findViewById(R.id.radio_img_03);
        stylePreview4 = (ImageView) layoutView.findViewById(R.id.radio_img_04);
        stylePreview5 = (ImageView) layoutView.findViewById(R.id.radio_img_05);
        stylePreview6 = (ImageView) layoutView.findViewById(R.id.radio_img_06);

        stylePreview1.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview2.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview3.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview4.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview5.setBackgroundColor(Color.parseColor("#959595"));
        stylePreview6.setBackgroundColor(Color.parseColor("#959595"));

        stylePreview1.setOnClickListener(this);
        stylePreview2.setOnClickListener(this);
        stylePreview3.setOnClickListener(this);
        stylePreview4.setOnClickListener(this);
        stylePreview5.setOnClickListener(this);
        stylePreview6.setOnClickListener(this);

        // A stored value outside 1 to 6 leaves every button unchecked.
        int type = lockSettings.getLockTheme();
        switch (type) {
            case 1:
                radioStyle1.setChecked(true);
                break;
            case 2:
                radioStyle2.setChecked(true);
                break;
            case 3:
                radioStyle3.setChecked(true);
                break;
            case 4:
                radioStyle4.setChecked(true);
                break;
            case 5:
                radioStyle5.setChecked(true);
                break;
            case 6:
                radioStyle6.setChecked(true);
                break;
        }
        // The backdrop is black when the inherited settings report a nonzero theme wallpaper, and
        // white when it is 0.
        layoutView.findViewById(R.id.linear_bg).setBackgroundColor(settings.getThemeWallPaper() != 0 ? Color.BLACK : Color.WHITE);
    }

    /**
     * Decodes all six preview drawables at 150 by 244 through BitmapCache under this screen's key.
     * It is called from onResume, so the images are set again after each return to the screen.
     */
    private void loadPreviews() {
        stylePreview1.setImageBitmap(BitmapCache.getResourceBitmap(this, "LockScreenStyleAct",
                R.drawable.style_01, 150, 244, 0));
        stylePreview2.setImageBitmap(BitmapCache.getResourceBitmap(this, "LockScreenStyleAct",
                R.drawable.style_02, 150, 244, 0));
        stylePreview3.setImageBitmap(BitmapCache.getResourceBitmap(this, "LockScreenStyleAct",
                R.drawable.style_03, 150, 244, 0));
        stylePreview4.setImageBitmap(BitmapCache.getResourceBitmap(this, "LockScreenStyleAct",
                R.drawable.style_04, 150, 244, 0));
        stylePreview5.setImageBitmap(BitmapCache.getResourceBitmap(this, "LockScreenStyleAct",
                R.drawable.style_05, 150, 244, 0));
        stylePreview6.setImageBitmap(BitmapCache.getResourceBitmap(this, "LockScreenStyleAct",
                R.drawable.style_06, 150, 244, 0));
    }

    @Override
    protected void notifyLauncherActivity() {
        initViews();
        addPage(getString(R.string.lock_screen_layout), layoutView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checks act; unchecks, including those selectStyle causes, are ignored. Each button
        // id maps to its own theme number.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio1:
                    selectStyle(radioStyle1);
                    lockSettings.setLockTheme(1);
                    break;
                case R.id.radio2:
                    selectStyle(radioStyle2);
                    lockSettings.setLockTheme(2);
                    break;
                case R.id.radio3:
                    selectStyle(radioStyle3);
                    lockSettings.setLockTheme(3);
                    break;
                case R.id.radio4:
                    selectStyle(radioStyle4);
                    lockSettings.setLockTheme(4);
                    break;
                case R.id.radio5:
                    selectStyle(radioStyle5);
                    lockSettings.setLockTheme(5);
                    break;
                case R.id.radio6:
                    selectStyle(radioStyle6);
                    lockSettings.setLockTheme(6);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A preview tap selects its paired button and stores the number. If that button was not
        // checked before, checking it inside selectStyle also reaches onCheckedChanged, which
        // stores the same number again.
        switch (v.getId()) {
            case R.id.radio_img_01:
                selectStyle(radioStyle1);
                lockSettings.setLockTheme(1);
                break;
            case R.id.radio_img_02:
                selectStyle(radioStyle2);
                lockSettings.setLockTheme(2);
                break;
            case R.id.radio_img_03:
                selectStyle(radioStyle3);
                lockSettings.setLockTheme(3);
                break;
            case R.id.radio_img_04:
                selectStyle(radioStyle4);
                lockSettings.setLockTheme(4);
                break;
            case R.id.radio_img_05:
                selectStyle(radioStyle5);
                lockSettings.setLockTheme(5);
                break;
            case R.id.radio_img_06:
                selectStyle(radioStyle6);
                lockSettings.setLockTheme(6);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preview bitmaps cached under this screen's key.
        BitmapCache.removeKeysContaining("LockScreenStyleAct");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPreviews();
    }
}
