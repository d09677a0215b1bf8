/*
 * Holds int ids for string resources, which are passed to Context.getString and to helpers such as
 * ToastUtils.show. CityListAdapter reads comma, and SearchResultCallback reads
 * no_search_for_relevant_content. Fields come in two kinds. Those given a value where they are
 * declared are compile-time constants, which javac copies into each class that reads them. The
 * blank finals get their value in the static block, so each read goes to this class at run time
 * and first triggers that block. The class keeps no instance state.
 */
package com.solrano.widget;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers use the fields
 * directly and never need an instance.
 */
public final class StringResources {

    /**
     * A field with an inline value like this one can serve as a switch case label or an annotation
     * value. After changing its number, every class that reads it must be recompiled, since the
     * old number was copied into them.
     */
    public static final int action_settings = 2131558418;
    public static final int add_hotspot = 2131558426;
    public static final int add_picture = 2131558429;
    public static final int add_slide = 2131558430;
    /**
     * A blank final: Java requires exactly one assignment to it in the static block below.
     * Dropping that assignment, or adding a second one, fails to compile. Because it is not a
     * constant expression, it cannot be a switch case label, and reading it runs the static block
     * first.
     */
    public static final int add_to_launcher;
    public static final int alpha;
    public static final int app_name = 2131558453;
    public static final int automatic_positioning = 2131558463;
    public static final int battery_status_charging;
    public static final int battery_status_discharging;
    public static final int battery_status_full;
    public static final int battery_status_not_charging;
    public static final int battery_status_unknown;
    /**
     * bitmap_size is inline, while its battery_status_ neighbours above are blank finals. Those
     * five take 2131558468 to 2131558472, one apart, in the static block.
     */
    public static final int bitmap_size = 2131558479;
    public static final int bold;
    public static final int cancel;
    public static final int child_battery_circular;
    public static final int child_battery_line;
    public static final int child_battery_number;
    public static final int child_battery_status;
    public static final int child_date_date;
    public static final int child_date_day;
    public static final int child_date_month;
    public static final int child_date_week;
    public static final int child_date_week_of_year;
    public static final int child_date_year;
    public static final int child_music_album;
    public static final int child_music_artist;
    public static final int child_music_cover;
    public static final int child_music_next;
    public static final int child_music_play_pause;
    public static final int child_music_play_pause_text;
    public static final int child_music_player;
    public static final int child_music_prev;
    public static final int child_music_title;
    public static final int child_notify_call;
    /**
     * child_notify_email is inline, while every other child_ field is a blank final. Its value
     * 2131558551 sits between child_notify_call (2131558550) and child_notify_sms (2131558552), so
     * the run stays unbroken.
     */
    public static final int child_notify_email = 2131558551;
    public static final int child_notify_sms;
    public static final int child_photo_photo;
    public static final int child_photo_slide;
    public static final int child_shape_circular;
    public static final int child_shape_line;
    public static final int child_shape_rectangle;
    public static final int child_system_airplane;
    public static final int child_system_bluetooth;
    public static final int child_system_memory;
    public static final int child_system_signal;
    public static final int child_system_storage;
    public static final int child_system_wifi;
    public static final int child_text_text;
    public static final int child_time_ampm;
    public static final int child_time_hour;
    public static final int child_time_minute;
    public static final int child_time_separator;
    public static final int child_time_time;
    public static final int child_weather_humidity;
    public static final int child_weather_location;
    public static final int child_weather_maxtemp;
    public static final int child_weather_mintemp;
    public static final int child_weather_summary;
    public static final int child_weather_temp;
    public static final int child_weather_wind;
    public static final int colon;
    public static final int color_preview = 2131558754;
    /**
     * Read by CityListAdapter.getView, which joins the city name, this string and the country name
     * in each row. Reading it triggers the static block, where its value is set.
     */
    public static final int comma;
    public static final int connected_to;
    public static final int current_location;
    public static final int custom_picture = 2131558779;
    /**
     * date_day at 2131558782 through date_year_simple at 2131558806 rise by one each, in the order
     * declared here. day_format then skips to 2131558808.
     */
    public static final int date_day = 2131558782;
    public static final int date_day_all = 2131558783;
    public static final int date_day_d = 2131558784;
    public static final int date_day_dd = 2131558785;
    public static final int date_format = 2131558786;
    public static final int date_format_dmy = 2131558787;
    public static final int date_format_mdy = 2131558788;
    public static final int date_format_ymd = 2131558789;
    public static final int date_month = 2131558790;
    public static final int date_month_all = 2131558791;
    public static final int date_month_m = 2131558792;
    public static final int date_month_mm = 2131558793;
    public static final int date_month_simple = 2131558794;
    public static final int date_separator = 2131558795;
    public static final int date_separator_day = 2131558796;
    public static final int date_separator_month = 2131558797;
    public static final int date_separator_week = 2131558798;
    public static final int date_separator_year = 2131558799;
    public static final int date_week = 2131558800;
    public static final int date_week_all = 2131558801;
    public static final int date_week_hidden = 2131558802;
    public static final int date_week_simple = 2131558803;
    public static final int date_year = 2131558804;
    public static final int date_year_all = 2131558805;
    public static final int date_year_simple = 2131558806;
    public static final int day_format = 2131558808;
    public static final int default_picture = 2131558810;
    public static final int delete_all_message;
    public static final int delete_message;
    public static final int edit_label;
    public static final int enable_city;
    public static final int enable_country;
    public static final int enable_icon;
    public static final int enable_text;
    public static final int enter_an_image_url = 2131558869;
    public static final int external_sdcard;
    public static final int fast_moving = 2131558877;
    public static final int fill;
    public static final int font_size;
    public static final int gradient;
    public static final int hue;
    public static final int icon_pack;
    public static final int input_text;
    public static final int internal_sdcard;
    public static final int internal_storage;
    public static final int italics;
    /**
     * item_airplane_set through item_wifi_set cover 2131558979 to 2131559022, one apart in
     * declaration order, and mix inline constants with blank finals. For example,
     * item_graph_height (blank, 2131558994) is followed by item_graph_length (inline, 2131558995).
     * A new field in this run needs its declaration and, if it is blank, its assignment in the
     * static block.
     */
    public static final int item_airplane_set = 2131558979;
    public static final int item_angle;
    public static final int item_background;
    public static final int item_bitmap_set = 2131558982;
    public static final int item_bluetooth_set = 2131558983;
    public static final int item_call_set = 2131558984;
    public static final int item_cell_size;
    public static final int item_close_hotspot = 2131558986;
    public static final int item_color;
    public static final int item_copy_style;
    public static final int item_date_set = 2131558989;
    public static final int item_delete;
    public static final int item_delete_all;
    public static final int item_font = 2131558992;
    public static final int item_graph_diameter;
    public static final int item_graph_height;
    public static final int item_graph_length = 2131558995;
    public static final int item_graph_set = 2131558996;
    public static final int item_graph_width;
    public static final int item_hide_gird;
    public static final int item_hotspot;
    public static final int item_level;
    public static final int item_list;
    public static final int item_memory_set;
    public static final int item_open_hotspot = 2131559003;
    public static final int item_paste_style = 2131559004;
    public static final int item_position;
    public static final int item_save;
    public static final int item_show_gird;
    public static final int item_signal_set = 2131559008;
    public static final int item_size;
    public static final int item_slide_set = 2131559010;
    public static final int item_sms_set = 2131559011;
    public static final int item_storage_set;
    public static final int item_style;
    public static final int item_text = 2131559014;
    public static final int item_text_style;
    public static final int item_time_set = 2131559016;
    public static final int item_title;
    public static final int item_upper;
    public static final int item_upper_cancel;
    public static final int item_weather_set;
    public static final int item_widget;
    public static final int item_wifi_set = 2131559022;
    public static final int line;
    public static final int linewidth;
    public static final int load_widget_element;
    public static final int location_separator_style;
    public static final int missed_call;
    /**
     * The names are declared in text order, so month_10 to month_12 come right after month_1, and
     * the values follow that order. month_1 is 2131559144 and month_2 is 2131559148, four apart.
     * The id for month n therefore cannot be found by adding n minus 1 to month_1. The
     * month_simple_ fields below use the same layout, starting at 2131559157.
     */
    public static final int month_1 = 2131559144;
    public static final int month_10 = 2131559145;
    public static final int month_11 = 2131559146;
    public static final int month_12 = 2131559147;
    public static final int month_2 = 2131559148;
    public static final int month_3 = 2131559149;
    public static final int month_4 = 2131559150;
    public static final int month_5 = 2131559151;
    public static final int month_6 = 2131559152;
    public static final int month_7 = 2131559153;
    public static final int month_8 = 2131559154;
    public static final int month_9 = 2131559155;
    public static final int month_format = 2131559156;
    public static final int month_simple_1 = 2131559157;
    public static final int month_simple_10 = 2131559158;
    public static final int month_simple_11 = 2131559159;
    public static final int month_simple_12 = 2131559160;
    public static final int month_simple_2 = 2131559161;
    public static final int month_simple_3 = 2131559162;
    public static final int month_simple_4 = 2131559163;
    public static final int month_simple_5 = 2131559164;
    public static final int month_simple_6 = 2131559165;
    public static final int month_simple_7 = 2131559166;
    public static final int month_simple_8 = 2131559167;
    public static final int month_simple_9 = 2131559168;
    public static final int move_to_next = 2131559175;
    public static final int move_to_prev = 2131559176;
    public static final int move_to_the_bottom = 2131559177;
    public static final int move_to_the_top = 2131559178;
    public static final int no_content;
    /**
     * Shown as a toast by SearchResultCallback when a search yields a null or empty list. Its
     * value comes from the static block.
     */
    public static final int no_search_for_relevant_content;
    public static final int no_storage;
    public static final int ok;
    public static final int option_close;
    public static final int option_open;
    public static final int picture_path = 2131559246;
    public static final int picture_path_select = 2131559247;
    public static final int please_wait;
    /**
     * position_center through position_y take 2131559253 to 2131559259, one apart, all inline.
     */
    public static final int position_center = 2131559253;
    public static final int position_down = 2131559254;
    public static final int position_left = 2131559255;
    public static final int position_right = 2131559256;
    public static final int position_up = 2131559257;
    public static final int position_x = 2131559258;
    public static final int position_y = 2131559259;
    public static final int rgb;
    public static final int saturation;
    public static final int save = 2131559329;
    public static final int save_to_local;
    public static final int scale;
    public static final int search = 2131559343;
    public static final int search_global_city = 2131559345;
    public static final int searching = 2131559355;
    /**
     * The select_date_ blank finals get consecutive values in the static block: select_date is
     * 2131559364, and select_date_day_1 to select_date_day_7 are 2131559365 to 2131559371.
     */
    public static final int select_date;
    public static final int select_date_day_1;
    public static final int select_date_day_2;
    public static final int select_date_day_3;
    public static final int select_date_day_4;
    public static final int select_date_day_5;
    public static final int select_date_day_6;
    public static final int select_date_day_7;
    public static final int select_display_way;
    public static final int select_font = 2131559373;
    public static final int select_icon_pack;
    public static final int select_local_picture = 2131559375;
    public static final int select_network_picture = 2131559377;
    public static final int select_picture = 2131559378;
    public static final int select_status_picture = 2131559379;
    public static final int select_the_text_style;
    public static final int shadow;
    public static final int show_label;
    public static final int signal_strength;
    public static final int source_of_weather_info;
    public static final int storage_type;
    public static final int temp_format;
    public static final int temp_format_celsius;
    public static final int temp_format_celsius_c;
    public static final int temp_format_fahrenheit;
    public static final int temp_format_fahrenheit_f;
    public static final int temp_format_hide;
    /**
     * time_format_ampm through time_format_symbol run from 2131559556 to 2131559566 in steps of
     * one, all inline.
     */
    public static final int time_format_ampm = 2131559556;
    public static final int time_format_hour = 2131559557;
    public static final int time_format_hour_default = 2131559558;
    public static final int time_format_hour_h = 2131559559;
    public static final int time_format_hour_hh = 2131559560;
    public static final int time_format_hour_k = 2131559561;
    public static final int time_format_hour_kk = 2131559562;
    public static final int time_format_minute = 2131559563;
    public static final int time_format_minute_m = 2131559564;
    public static final int time_format_minute_mm = 2131559565;
    public static final int time_format_symbol = 2131559566;
    public static final int underline = 2131559618;
    public static final int unknown_message;
    public static final int unread_sms;
    public static final int value;
    public static final int view_parent_battery;
    public static final int view_parent_date;
    public static final int view_parent_music = 2131559639;
    public static final int view_parent_notify;
    public static final int view_parent_photo;
    public static final int view_parent_shape;
    public static final int view_parent_system;
    public static final int view_parent_text;
    public static final int view_parent_time;
    public static final int view_parent_weather;
    public static final int warning;
    /**
     * weather_icon_01 to weather_icon_07 form the unbroken run 2131559657 to 2131559663. Only 02
     * to 04 are blank finals, so a switch over these ids can use 01, 05, 06 and 07 as case labels,
     * but not the other three.
     */
    public static final int weather_icon_01 = 2131559657;
    public static final int weather_icon_02;
    public static final int weather_icon_03;
    public static final int weather_icon_04;
    public static final int weather_icon_05 = 2131559661;
    public static final int weather_icon_06 = 2131559662;
    public static final int weather_icon_07 = 2131559663;
    public static final int weather_info1;
    public static final int weather_info2;
    /**
     * From week_1 at 2131559667 through week_simple_7 at 2131559684, each value is one more than
     * the line above it. So week_n equals week_1 plus n minus 1: week_5 is 2131559671.
     * week_simple_n works the same way from 2131559678.
     */
    public static final int week_1 = 2131559667;
    public static final int week_2 = 2131559668;
    public static final int week_3 = 2131559669;
    public static final int week_4 = 2131559670;
    public static final int week_5 = 2131559671;
    public static final int week_6 = 2131559672;
    public static final int week_7 = 2131559673;
    public static final int week_format = 2131559674;
    public static final int week_of_year_format = 2131559675;
    public static final int week_of_year_format_w = 2131559676;
    public static final int week_of_year_format_ww = 2131559677;
    public static final int week_simple_1 = 2131559678;
    public static final int week_simple_2 = 2131559679;
    public static final int week_simple_3 = 2131559680;
    public static final int week_simple_4 = 2131559681;
    public static final int week_simple_5 = 2131559682;
    public static final int week_simple_6 = 2131559683;
    public static final int week_simple_7 = 2131559684;
    public static final int whether_to_del_pic = 2131559689;
    public static final int widget_add_element = 2131559698;
    public static final int widget_edit;
    public static final int widget_more = 2131559700;
    public static final int widget_name;
    public static final int widget_save;
    public static final int year_format = 2131559712;

    static {
        // Runs once, when the class is first initialized, for example on the first read of a blank
        // final such as comma. Reading an inline constant does not trigger it, because that value
        // is already copied into the reader.
        add_to_launcher = 2131558432;
        alpha = 2131558435;
        battery_status_charging = 2131558468;
        battery_status_discharging = 2131558469;
        battery_status_full = 2131558470;
        battery_status_not_charging = 2131558471;
        battery_status_unknown = 2131558472;
        bold = 2131558484;
        cancel = 2131558495;
        // child_battery_circular through child_weather_wind take 2131558531 to 2131558576 in steps
        // of one. The one value skipped, 2131558551, belongs to the inline child_notify_email.
        child_battery_circular = 2131558531;
        child_battery_line = 2131558532;
        child_battery_number = 2131558533;
        child_battery_status = 2131558534;
        child_date_date = 2131558535;
        child_date_day = 2131558536;
        child_date_month = 2131558537;
        child_date_week = 2131558538;
        child_date_week_of_year = 2131558539;
        child_date_year = 2131558540;
        child_music_album = 2131558541;
        child_music_artist = 2131558542;
        child_music_cover = 2131558543;
        child_music_next = 2131558544;
        child_music_play_pause = 2131558545;
        child_music_play_pause_text = 2131558546;
        child_music_player = 2131558547;
        child_music_prev = 2131558548;
        child_music_title = 2131558549;
        child_notify_call = 2131558550;
        child_notify_sms = 2131558552;
        child_photo_photo = 2131558553;
        child_photo_slide = 2131558554;
        child_shape_circular = 2131558555;
        child_shape_line = 2131558556;
        child_shape_rectangle = 2131558557;
        child_system_airplane = 2131558558;
        child_system_bluetooth = 2131558559;
        child_system_memory = 2131558560;
        child_system_signal = 2131558561;
        child_system_storage = 2131558562;
        child_system_wifi = 2131558563;
        child_text_text = 2131558564;
        child_time_ampm = 2131558565;
        child_time_hour = 2131558566;
        child_time_minute = 2131558567;
        child_time_separator = 2131558568;
        child_time_time = 2131558569;
        child_weather_humidity = 2131558570;
        child_weather_location = 2131558571;
        child_weather_maxtemp = 2131558572;
        child_weather_mintemp = 2131558573;
        child_weather_summary = 2131558574;
        child_weather_temp = 2131558575;
        child_weather_wind = 2131558576;
        colon = 2131558604;
        comma = 2131558756;
        connected_to = 2131558762;
        current_location = 2131558775;
        delete_all_message = 2131558812;
        delete_message = 2131558814;
        edit_label = 2131558861;
        enable_city = 2131558865;
        enable_country = 2131558866;
        enable_icon = 2131558867;
        enable_text = 2131558868;
        external_sdcard = 2131558873;
        fill = 2131558884;
        font_size = 2131558904;
        gradient = 2131558924;
        hue = 2131558945;
        icon_pack = 2131558957;
        input_text = 2131558967;
        internal_sdcard = 2131558970;
        internal_storage = 2131558971;
        italics = 2131558978;
        item_angle = 2131558980;
        item_background = 2131558981;
        item_cell_size = 2131558985;
        item_color = 2131558987;
        item_copy_style = 2131558988;
        item_delete = 2131558990;
        item_delete_all = 2131558991;
        item_graph_diameter = 2131558993;
        item_graph_height = 2131558994;
        item_graph_width = 2131558997;
        item_hide_gird = 2131558998;
        item_hotspot = 2131558999;
        item_level = 2131559000;
        item_list = 2131559001;
        item_memory_set = 2131559002;
        item_position = 2131559005;
        item_save = 2131559006;
        item_show_gird = 2131559007;
        item_size = 2131559009;
        item_storage_set = 2131559012;
        item_style = 2131559013;
        item_text_style = 2131559015;
        item_title = 2131559017;
        item_upper = 2131559018;
        item_upper_cancel = 2131559019;
        item_weather_set = 2131559020;
        item_widget = 2131559021;
        line = 2131559047;
        linewidth = 2131559048;
        load_widget_element = 2131559050;
        location_separator_style = 2131559054;
        missed_call = 2131559141;
        no_content = 2131559195;
        no_search_for_relevant_content = 2131559199;
        no_storage = 2131559200;
        ok = 2131559228;
        option_close = 2131559236;
        option_open = 2131559237;
        please_wait = 2131559251;
        rgb = 2131559321;
        saturation = 2131559327;
        save_to_local = 2131559333;
        scale = 2131559335;
        select_date = 2131559364;
        select_date_day_1 = 2131559365;
        select_date_day_2 = 2131559366;
        select_date_day_3 = 2131559367;
        select_date_day_4 = 2131559368;
        select_date_day_5 = 2131559369;
        select_date_day_6 = 2131559370;
        select_date_day_7 = 2131559371;
        select_display_way = 2131559372;
        select_icon_pack = 2131559374;
        select_the_text_style = 2131559383;
        shadow = 2131559409;
        show_label = 2131559418;
        signal_strength = 2131559426;
        source_of_weather_info = 2131559434;
        storage_type = 2131559458;
        temp_format = 2131559472;
        temp_format_celsius = 2131559473;
        temp_format_celsius_c = 2131559474;
        temp_format_fahrenheit = 2131559475;
        temp_format_fahrenheit_f = 2131559476;
        temp_format_hide = 2131559477;
        unknown_message = 2131559620;
        unread_sms = 2131559622;
        value = 2131559634;
        // The view_parent_ values run from 2131559637 to 2131559646. The inline view_parent_music
        // takes 2131559639, the slot between view_parent_date and view_parent_notify.
        view_parent_battery = 2131559637;
        view_parent_date = 2131559638;
        view_parent_notify = 2131559640;
        view_parent_photo = 2131559641;
        view_parent_shape = 2131559642;
        view_parent_system = 2131559643;
        view_parent_text = 2131559644;
        view_parent_time = 2131559645;
        view_parent_weather = 2131559646;
        warning = 2131559654;
        weather_icon_02 = 2131559658;
        weather_icon_03 = 2131559659;
        weather_icon_04 = 2131559660;
        weather_info1 = 2131559664;
        weather_info2 = 2131559665;
        widget_edit = 2131559699;
        widget_name = 2131559701;
        widget_save = 2131559704;
    }
}
