/*
 * Copies layout resource ids from R into one class, so the editor's menus, lists and pickers can
 * inflate their layouts through LayoutIds; each field just holds the value the resource build
 * assigns.
 */
package com.solrano.widget;

import com.welrovan.windowsphone8.R;

/**
 * Layouts of the editor's menus and pickers, taken from R.
 */
public final class LayoutIds {
    public static final int act_weather_city_list = R.layout.act_weather_city_list;
    public static final int act_weather_city_list_item = R.layout.act_weather_city_list_item;
    public static final int act_weather_icon_list = R.layout.act_weather_icon_list;
    public static final int act_weather_icon_list_item = R.layout.act_weather_icon_list_item;
    public static final int act_widget_list = R.layout.act_widget_list;
    public static final int act_widget_list_item = R.layout.act_widget_list_item;
    public static final int item_image_list = R.layout.item_image_list;
    public static final int layout_app_list_item = R.layout.layout_app_list_item;
    public static final int layout_popup_list = R.layout.layout_popup_list;
    /**
     * Fields are in alphabetical order of the layout name; each must match a layout file, or this
     * class fails to compile.
     */
    public static final int menu_cell_size = R.layout.menu_cell_size;
    public static final int menu_color = R.layout.menu_color;
    public static final int menu_hotspot = R.layout.menu_hotspot;
    public static final int menu_level = R.layout.menu_level;
    public static final int menu_position = R.layout.menu_position;
    public static final int menu_size = R.layout.menu_size;
    public static final int menu_text_style = R.layout.menu_text_style;
    public static final int pick_element_parent_item = R.layout.pick_element_parent_item;
}
