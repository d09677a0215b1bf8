package com.welrovan.windowsphone8.setting.view;

/**
 * A tile editor page, as EditCellAct hosts it: one per cell class.
 */
public interface CellSettingView extends ThemePage {
}
