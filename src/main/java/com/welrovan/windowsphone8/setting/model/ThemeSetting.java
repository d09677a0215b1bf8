/*
 * Serializable theme choice holding mode, theme name, style and theme path. mode and style start
 * at 0 and the strings at null. Mode and name can be read back; style and path have setters only.
 */
package com.welrovan.windowsphone8.setting.model;

public class ThemeSetting implements Entity {

    /** 模式 */
    private int mode = 0;
    /** 名称 */
    private String themeName = null;
    /** 指定风格 */
    private int style = 0;
    /** 路径 */
    private String themePath = null;

    public int getMode() {
        return mode;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
    }

}
