/*
 * Handles a choice in any of the settings radio groups. The checked id encodes both the group (id
 * / 100) and the item (the remainder). Most groups look up the item in a value array of the
 * settings activity, put it into the activity's intent under extral_value, and finish with an OK
 * result. Some groups instead write settings directly and close without a result, or keep the
 * screen open for a second pick. The cell count group asks for confirmation in a dialog first.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class ThemeOptionCheckedListener implements
		RadioGroup.OnCheckedChangeListener
{
	final SettingDeskItemsAct settingAct;

	ThemeOptionCheckedListener(SettingDeskItemsAct act)
	{
		this.settingAct = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The hundreds of the checked id pick the option group, the remainder the chosen item
        switch (checkedId / 100)
        {
            case 2:
            {
                // checkedId % 200 is the item index. For example, 203 gives index 3 into both
                // cellSpaceValues and the cell_space string array, so the two arrays must line up
                // entry for entry.
                settingAct.settings.setCellGap(settingAct.cellSpaceValues[checkedId % 200]);
                final String[] values = settingAct.getResources().getStringArray(R.array.cell_space);
                final Intent intent = settingAct.getIntent();
                // The caller receives the label from the string array, not the stored gap value.
                intent.putExtra("extral_value", values[checkedId % 200]);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 3:
            {
                // The remainder indexes themeValues; for example, 301 stores themeValues[1] as the
                // wallpaper. The same index then picks the theme_back label.
                settingAct.settings.setThemeWallPaper(settingAct.themeValues[checkedId % 300]);
                // Item 0 turns a white theme colour black and item 1 turns black white. Any other
                // colour is kept.
                if (checkedId % 300 == 0)
                {
                    if (settingAct.settings.getThemeColor() == Color.WHITE)
                        settingAct.settings.setThemeColor(Color.BLACK);
                }
                else if (checkedId % 300 == 1)
                {
                    if (settingAct.settings.getThemeColor() == Color.BLACK)
                        settingAct.settings.setThemeColor(Color.WHITE);
                }
                final String[] values = settingAct.getResources().getStringArray(R.array.theme_back);
                final Intent intent = settingAct.getIntent();
                intent.putExtra("extral_value", values[checkedId % 300]);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 4:
                // Group 4 holds three sub-ranges, each with its own base for the index. Ids 400 to
                // 409 pick the status bar mode, 410 to 419 the hold time, and 420 and up a bar
                // value. For example, 412 gives holdTimeValues[2].
                if (checkedId < 410)
                {
                    final int value = settingAct.screenValues[checkedId % 400];
                    settingAct.settings.setThemeStatusBar(value);
                    // Mode 1 shows the hold time options, modes 2 and above show the hide bar
                    // options, and mode 0 shows neither. For mode 0 the caption is made invisible,
                    // which keeps its space.
                    settingAct.holdTimeGroup.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
                    settingAct.hideBarGroup.setVisibility(value >= 2 ? View.VISIBLE : View.GONE);
                    if (value == 0)
                    {
                        settingAct.holdTimeText.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        settingAct.holdTimeText.setVisibility(View.VISIBLE);
                        settingAct.holdTimeText.setText(value == 1 ? R.string.status_bar_hold_time : R.string.status_bar_drag);
                    }
                }
                else if (checkedId < 420)
                {
                    // For example, 411 stores holdTimeValues[1].
                    settingAct.settings.setStatusHoldTime(settingAct.holdTimeValues[checkedId % 410]);
                }
                else
                {
                    // This range writes the same status bar setting as 400 to 409, but takes the
                    // value from barValues.
                    settingAct.settings.setThemeStatusBar(settingAct.barValues[checkedId % 420]);
                }
                // Runs after every group 4 change, whichever sub-range was picked.
                settingAct.syncBarService();
                // Only ids 401 and 402 keep the screen open. Every other pick in group 4 closes it
                // without setting a result.
                if (checkedId != 401 &&
                    checkedId != 402) settingAct.finish();
                break;
            case 6:
                // Only the app list style changes. No result is set before closing.
                settingAct.appThemeSettings.setThemeAppList(settingAct.appListStyleValues[checkedId % 600]);
                settingAct.finish();
                break;
            case 7:
            {
                final Intent intent = settingAct.getIntent();
                // The array value itself is returned; for example, 702 gives iconGravityValues[2].
                intent.putExtra("extral_value", settingAct.iconGravityValues[checkedId % 700]);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 8:
            {
                final Intent intent = settingAct.getIntent();
                // For example, 801 returns textGravityValues[1].
                intent.putExtra("extral_value", settingAct.textGravityValues[checkedId % 800]);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 10:
            {
                final Intent intent = settingAct.getIntent();
                // For example, 1002 returns settingStyleValues[2].
                intent.putExtra("extral_value", settingAct.settingStyleValues[checkedId % 1000]);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 12:
                // Group 12 has two ranges: 1200 to 1209 pick a cell function, and 1210 and up pick
                // a tile for it.
                if (checkedId < 1210)
                {
                    final int index = checkedId % 1200;
                    final Intent intent = settingAct.getIntent();
                    intent.putExtra("extral_value", settingAct.cellFunValues[index]);
                    // Index 1 does not finish; it shows the tile group so that a second pick
                    // completes the choice. getIntent returns the same intent each time, so the
                    // extral_value put here is still present in the later result.
                    if (index == 1)
                    {
                        settingAct.holdTimeText.setVisibility(View.VISIBLE);
                        settingAct.tileGroup.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        settingAct.setResult(Activity.RESULT_OK, intent);
                        settingAct.finish();
                    }
                }
                else
                {
                    final Intent intent = settingAct.getIntent();
                    // For example, 1211 puts cellFunTileValues[1] under extral_value1.
                    intent.putExtra("extral_value1", settingAct.cellFunTileValues[checkedId % 1210]);
                    settingAct.setResult(Activity.RESULT_OK, intent);
                    settingAct.finish();
                }
                break;
            case 13:
            {
                final Intent intent = settingAct.getIntent();
                // For example, 1301 returns folderDisplayValues[1].
                intent.putExtra("extral_value", settingAct.folderDisplayValues[checkedId % 1300]);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 14:
            {
                final Intent intent = settingAct.getIntent();
                // For example, 1402 returns folderAnimValues[2].
                intent.putExtra("extral_value", settingAct.folderAnimValues[checkedId % 1400]);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 15:
            {
                final Intent intent = settingAct.getIntent();
                // For example, 1500 returns folderPopupValues[0].
                intent.putExtra("extral_value", settingAct.folderPopupValues[checkedId % 1500]);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 16:
            {
                final Intent intent = settingAct.getIntent();
                // Group 16 returns the bare index with no array lookup; for example, 1603 returns
                // 3.
                intent.putExtra("extral_value", checkedId % 1600);
                settingAct.setResult(Activity.RESULT_OK, intent);
                settingAct.finish();
                break;
            }
            case 17:
            {
                // The index is passed on as the cell count option. Nothing is saved until the
                // dialog's OK button calls commitChoice.
                final int option = checkedId % 1700;
                // The checkbox starts unchecked, and its state is read only when OK is clicked.
                ThemedInputDialog dialog = new ThemedInputDialog(settingAct)
                                        .setCheckBox(false, settingAct.getString(R.string.theme_save_current));
                dialog.setTitleText(settingAct.getString(R.string.warning))
                        .setMessage(settingAct.getString(R.string.whether_to_set_cell_count))
                        .setPositiveButton(settingAct.getString(R.string.ok), new SetCellCountClickListener(this, option, dialog))
                        .setNegativeButton(settingAct.getString(R.string.cancel), new EmptyClickListener(this))
                        .show();
                break;
            }
            case 18:
            {
                // The remainder is stored directly as the language index. The screen closes
                // without setting a result.
                settingAct.settings.setLanguage(checkedId % 1800);
                settingAct.finish();
                break;
            }
            // Any other hundred is ignored, such as 500, 900 or 1100. This includes -1, which
            // RadioGroup reports when the check is cleared, because -1 / 100 is 0.
            default:
                break;
        }
    }
}
