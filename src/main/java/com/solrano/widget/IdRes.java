/*
 * Copies view ids out of R into one class of int constants, so the editor's menus and pickers can
 * find their views through IdRes. Each field holds just the value the resource build gives that
 * id; nothing here is computed or changed at runtime.
 */
package com.solrano.widget;

import com.welrovan.windowsphone8.R;

/**
 * View ids of the editor's menus and pickers, taken from R.
 */
public final class IdRes {
    /**
     * Fields run in alphabetical order of the id name rather than by menu; a new id goes in its
     * alphabetical place.
     */
    public static final int alpha = R.id.alpha;
    public static final int alpha_seekbar = R.id.alpha_seekbar;
    public static final int bold = R.id.bold;
    public static final int bold_checked = R.id.bold_checked;
    public static final int choose_hotspot = R.id.choose_hotspot;
    public static final int delete_hotspot = R.id.delete_hotspot;
    /**
     * Each right-hand side must name an id declared in some layout or ids resource; if that id is
     * dropped, this class fails to compile instead of a lookup failing at runtime.
     */
    public static final int et_key = R.id.et_key;
    public static final int hotspot_name = R.id.hotspot_name;
    public static final int hub_seekbar = R.id.hub_seekbar;
    public static final int hue = R.id.hue;
    public static final int italic_checked = R.id.italic_checked;
    public static final int italics = R.id.italics;
    /**
     * These hold the same R.id values the editor can also read directly, as EditWidgetActivity
     * does with R.id.item_more, so both routes find the same view.
     */
    public static final int item_add = R.id.item_add;
    public static final int item_config = R.id.item_config;
    public static final int item_config_text = R.id.item_config_text;
    public static final int item_image = R.id.item_image;
    public static final int item_more = R.id.item_more;
    public static final int item_summary = R.id.item_summary;
    public static final int item_text = R.id.item_text;
    public static final int iv_icon1 = R.id.iv_icon1;
    public static final int iv_icon2 = R.id.iv_icon2;
    public static final int iv_icon3 = R.id.iv_icon3;
    public static final int iv_icon4 = R.id.iv_icon4;
    /**
     * Resource ids can differ between builds of the app, so a value here only means something
     * within the build that made it, for comparing with View.getId() and the like.
     */
    public static final int iv_move_down = R.id.iv_move_down;
    public static final int iv_move_left = R.id.iv_move_left;
    public static final int iv_move_right = R.id.iv_move_right;
    public static final int iv_move_up = R.id.iv_move_up;
    public static final int iv_search = R.id.iv_search;
    public static final int label = R.id.label;
    public static final int ll_hotspot = R.id.ll_hotspot;
    public static final int ll_search_hint = R.id.ll_search_hint;
    public static final int lv_weather_city = R.id.lv_weather_city;
    public static final int lv_weather_icon = R.id.lv_weather_icon;
    public static final int lv_widget = R.id.lv_widget;
    public static final int minus = R.id.minus;
    public static final int move_bottom = R.id.move_bottom;
    public static final int move_fast = R.id.move_fast;
    public static final int move_next = R.id.move_next;
    public static final int move_prev = R.id.move_prev;
    public static final int move_top = R.id.move_top;
    public static final int parent_icon = R.id.parent_icon;
    public static final int parent_text = R.id.parent_text;
    public static final int plus = R.id.plus;
    /**
     * findViewById with one of these ids returns null when the inflated layout has no such view,
     * so each id is only usable with the menu layout that contains it.
     */
    public static final int position_move_bottom = R.id.position_move_bottom;
    public static final int position_move_center = R.id.position_move_center;
    public static final int position_move_left = R.id.position_move_left;
    public static final int position_move_right = R.id.position_move_right;
    public static final int position_move_top = R.id.position_move_top;
    public static final int position_x = R.id.position_x;
    public static final int position_y = R.id.position_y;
    public static final int preview_fill = R.id.preview_fill;
    public static final int rgb = R.id.rgb;
    public static final int rgb_input = R.id.rgb_input;
    public static final int saturation = R.id.saturation;
    public static final int saturation_seekbar = R.id.saturation_seekbar;
    public static final int seekbutton_auto_pos = R.id.seekbutton_auto_pos;
    public static final int shadow = R.id.shadow;
    public static final int shadow_checked = R.id.shadow_checked;
    public static final int size_seekbar = R.id.size_seekbar;
    public static final int text_size = R.id.text_size;
    public static final int title = R.id.title;
    public static final int tv_auto_pos = R.id.tv_auto_pos;
    public static final int tv_searching = R.id.tv_searching;
    public static final int tv_title = R.id.tv_title;
    public static final int underline_checked = R.id.underline_checked;
    public static final int value = R.id.value;
    public static final int value_seekbar = R.id.value_seekbar;
    /**
     * Like every field above, these are public static final: any class can read them and none can
     * reassign them.
     */
    public static final int widget_date = R.id.widget_date;
    public static final int widget_icon = R.id.widget_icon;
    public static final int widget_name = R.id.widget_name;
}
