/*
 * Registers the selectable widget elements and maps element ids to display data and handler
 * objects. Two static lists are filled once, when the class loads. One holds nine parent groups
 * with ids 1 to 9, each with a string resource and two drawables. The other holds child elements
 * whose id carries the parent id above its low eight bits and whose view class is named by a
 * string. findParent and findChild look entries up by id, getChildren groups children by id >> 8,
 * and createHandler builds a new element object chosen from that same shifted id.
 */
package com.solrano.widget.layout;

import com.solrano.widget.DrawableIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.element.BatteryTextElement;
import com.solrano.widget.element.DateElement;
import com.solrano.widget.element.LocaleReceiver;
import com.solrano.widget.element.MemoryElement;
import com.solrano.widget.element.NotifyElement;
import com.solrano.widget.element.PhotoElement;
import com.solrano.widget.element.ShapeElement;
import com.solrano.widget.element.SignalElement;
import com.solrano.widget.element.SlideElement;
import com.solrano.widget.element.StorageElement;
import com.solrano.widget.element.SwitchElement;
import com.solrano.widget.element.TextElement;
import com.solrano.widget.element.TimeElement;
import com.solrano.widget.element.WeatherElement;
import com.solrano.widget.element.WidgetElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 元素注册表
 *
 */
public class WidgetRegistry
{
    /** 父元素列表 */
    public static List<ElementType> parentItems = new ArrayList<ElementType>();

    /** 子元素列表 */
    public static List<ElementType> childItems = new ArrayList<ElementType>();

    /**
     * Runs once at class load, before any lookup can read the lists. The insertion order here is
     * the order getChildren returns children in.
     */
    static
    {
        //// 注册父元素
        parentItems.add(new ElementType(1, StringResources.view_parent_time, DrawableIds.wp8_widget_ico_time_nor, DrawableIds.wp8_widget_ico_time_foc));
        // Parent ids run from 1 to 9. Each must equal the value of its children's ids shifted
        // right eight bits, because getChildren matches on id >> 8.
        parentItems.add(new ElementType(2, StringResources.view_parent_date, DrawableIds.wp8_widget_ico_date_nor, DrawableIds.wp8_widget_ico_date_foc));
        parentItems.add(new ElementType(3, StringResources.view_parent_weather, DrawableIds.wp8_widget_ico_weather_nor, DrawableIds.wp8_widget_ico_weather_foc));
        parentItems.add(new ElementType(4, StringResources.view_parent_battery, DrawableIds.wp8_widget_ico_battery_nor, DrawableIds.wp8_widget_ico_battery_foc));
        parentItems.add(new ElementType(5, StringResources.view_parent_shape, DrawableIds.wp8_widget_ico_shape_nor, DrawableIds.wp8_widget_ico_shape_foc));
        parentItems.add(new ElementType(6, StringResources.view_parent_text, DrawableIds.wp8_widget_ico_txt_nor, DrawableIds.wp8_widget_ico_txt_foc));
        parentItems.add(new ElementType(7, StringResources.view_parent_photo, DrawableIds.wp8_widget_ico_img_nor, DrawableIds.wp8_widget_ico_img_foc));
        parentItems.add(new ElementType(8, StringResources.view_parent_system, DrawableIds.wp8_widget_ico_setting_nor, DrawableIds.wp8_widget_ico_setting_foc));
        parentItems.add(new ElementType(9, StringResources.view_parent_notify, DrawableIds.wp8_widget_ico_notice_nor, DrawableIds.wp8_widget_ico_notice_foc));

        //// 注册子元素
        // 时间格式
        childItems.add(new ElementType(0x101,StringResources.child_time_time,"com.solrano.widget.datetime.TimeDragView"));
        // Child ids are parentId * 256 plus an index. For example, 0x102 >> 8 is 1, the time
        // parent, and the low byte 0x02 tells it apart from its siblings. View classes are given
        // as fully qualified name strings, so renaming a class does not break compilation.
        childItems.add(new ElementType(0x102,StringResources.child_time_hour,"com.solrano.widget.datetime.TimeDragView"));
        childItems.add(new ElementType(0x103,StringResources.child_time_minute,"com.solrano.widget.datetime.TimeDragView"));
        childItems.add(new ElementType(0x104,StringResources.child_time_separator,"com.solrano.widget.datetime.TimeDragView"));
        childItems.add(new ElementType(0x105,StringResources.child_time_ampm,"com.solrano.widget.datetime.TimeDragView"));

        // 日期格式
        childItems.add(new ElementType(0x201, StringResources.child_date_date, "com.solrano.widget.datetime.DateDragView"));
        // Only the whole-date entry 0x201 uses DateDragView; every date part from 0x202 on shares
        // PartDateDragView.
        childItems.add(new ElementType(0x202, StringResources.child_date_day, "com.solrano.widget.datetime.PartDateDragView"));
        childItems.add(new ElementType(0x203, StringResources.child_date_week, "com.solrano.widget.datetime.PartDateDragView"));
        childItems.add(new ElementType(0x204, StringResources.child_date_month, "com.solrano.widget.datetime.PartDateDragView"));
        childItems.add(new ElementType(0x205, StringResources.child_date_year, "com.solrano.widget.datetime.PartDateDragView"));
        childItems.add(new ElementType(0x206, StringResources.child_date_week_of_year, "com.solrano.widget.datetime.PartDateDragView"));

        // 天气
        childItems.add(new ElementType(0x301, StringResources.child_weather_location, "com.solrano.widget.weather.WeatherDragView"));
        childItems.add(new ElementType(0x302, StringResources.child_weather_temp, "com.solrano.widget.weather.WeatherDragView"));
        childItems.add(new ElementType(0x303, StringResources.child_weather_mintemp, "com.solrano.widget.weather.WeatherDragView"));
        childItems.add(new ElementType(0x304, StringResources.child_weather_maxtemp, "com.solrano.widget.weather.WeatherDragView"));
        childItems.add(new ElementType(0x305, StringResources.child_weather_summary, "com.solrano.widget.weather.WeatherDragView"));
        childItems.add(new ElementType(0x306, StringResources.child_weather_humidity, "com.solrano.widget.weather.WeatherDragView"));
        childItems.add(new ElementType(0x307, StringResources.child_weather_wind, "com.solrano.widget.weather.WeatherDragView"));

        // 电池
        childItems.add(new ElementType(0x401, StringResources.child_battery_number,"com.solrano.widget.battery.BatteryTextDragView"));
        childItems.add(new ElementType(0x402, StringResources.child_battery_status,"com.solrano.widget.battery.BatteryTextDragView"));
        // The line and circular battery views are separate classes from the text view used by
        // 0x401 and 0x402.
        childItems.add(new ElementType(0x403, StringResources.child_battery_line,"com.solrano.widget.battery.BatteryLineDragView"));
        childItems.add(new ElementType(0x404, StringResources.child_battery_circular,"com.solrano.widget.battery.BatteryCircularDragView"));

        // 图形
        childItems.add(new ElementType(0x501, StringResources.child_shape_rectangle, "com.solrano.widget.graph.RectangleDragView"));
        childItems.add(new ElementType(0x502, StringResources.child_shape_circular, "com.solrano.widget.graph.CircularDragView"));
        childItems.add(new ElementType(0x503, StringResources.child_shape_line, "com.solrano.widget.graph.LineDragView"));

        // 文本
        childItems.add(new ElementType(0x601,StringResources.child_text_text,"com.solrano.widget.text.SimpleTextDragView"));

        // 照片
        childItems.add(new ElementType(0x701,StringResources.child_photo_photo,"com.solrano.widget.bitmap.BitmapDragView"));
        childItems.add(new ElementType(0x702,StringResources.child_photo_slide,"com.solrano.widget.bitmap.SlideDragView"));

        // 系统
        childItems.add(new ElementType(0x801,StringResources.child_system_wifi,"com.solrano.widget.system.WifiDragView"));
        // Each system child has its own view class, and createHandler matches these six ids one by
        // one.
        childItems.add(new ElementType(0x802,StringResources.child_system_bluetooth, "com.solrano.widget.system.BluetoothDragView"));
        childItems.add(new ElementType(0x803,StringResources.child_system_airplane, "com.solrano.widget.system.AirplaneDragView"));
        childItems.add(new ElementType(0x804,StringResources.child_system_memory, "com.solrano.widget.system.MemoryDragView"));
        childItems.add(new ElementType(0x805,StringResources.child_system_storage, "com.solrano.widget.system.StorageDragView"));
        childItems.add(new ElementType(0x806,StringResources.child_system_signal, "com.solrano.widget.system.SignalDragView"));

        // 通知
        childItems.add(new ElementType(0x901,StringResources.child_notify_call,"com.solrano.widget.notify.CallDragView"));
        childItems.add(new ElementType(0x902,StringResources.child_notify_sms,"com.solrano.widget.notify.SmsDragView"));

        // 音乐
        childItems.add(new ElementType(0x1001, StringResources.child_music_player                , "com.solrano.widget.TextDragView"));
        // 0x1001 >> 8 is 0x10, or 16, and no parent has that id. So findParent(16) returns null,
        // while getChildren(16) still returns these nine entries.
        childItems.add(new ElementType(0x1002, StringResources.child_music_play_pause           , "com.solrano.widget.TextDragView"));
        childItems.add(new ElementType(0x1003, StringResources.child_music_play_pause_text      , "com.solrano.widget.TextDragView"));
        childItems.add(new ElementType(0x1004, StringResources.child_music_next                 , "com.solrano.widget.TextDragView"));
        childItems.add(new ElementType(0x1005, StringResources.child_music_prev                 , "com.solrano.widget.TextDragView"));
        childItems.add(new ElementType(0x1006, StringResources.child_music_title                , "com.solrano.widget.TextDragView"));
        childItems.add(new ElementType(0x1007, StringResources.child_music_artist               , "com.solrano.widget.TextDragView"));
        childItems.add(new ElementType(0x1008, StringResources.child_music_album                , "com.solrano.widget.TextDragView"));
        childItems.add(new ElementType(0x1009, StringResources.child_music_cover                , "com.solrano.widget.TextDragView"));
        }

    /**
     * 查找父元素
     */
    public static ElementType findParent(int id)
    {
        // Linear scan in registration order; the first entry whose id matches is returned.
        for (ElementType item : parentItems)
        {
            if (item.id == id)
            {
                return item;
            }
        }
        // Reached when no parent carries the id, for example findParent(0) or findParent(10), so
        // callers must handle null.
        return null;
    }

    /**
     * 查找子元素
     */
    public static ElementType findChild(int id)
    {
        // The same linear scan over the child list, compared against the full id such as 0x302,
        // not only its parent part.
        for (ElementType item : childItems)
        {
            if (item.id == id)
            {
                return item;
            }
        }
        // Reached for any unregistered id, for example 0x107, or a bare parent id such as 3.
        return null;
    }

    /**
     * 获取父元素下所有的子元素
     */
    public static List<ElementType> getChildren(int parentId)
    {
        // A new list is built on each call, so callers may change it without touching childItems.
        List<ElementType> result = new ArrayList<ElementType>();
        for (ElementType item : childItems)
        {
            // The shift drops the low eight bits. For parentId 3, ids 0x301 to 0x307 match, while
            // 0x401 (>> 8 = 4) does not.
            if (item.id >> 8 == parentId)
            {
                result.add(item);
            }
        }
        // An unknown parentId yields an empty list, never null.
        return result;
    }

    /**
     * 创建元素处理对象
     */
    public static WidgetElement createHandler(int id)
    {
        // Stays null when no branch below assigns it.
        WidgetElement result = null;
        // Dispatches on the parent part of the id first; some groups then inspect the full id to
        // choose among handler types. Each call returns a fresh object.
        switch (id >> 8)
        {
        case 0x01:
            result = new TimeElement();
            break;

        case 0x02:
            result = new DateElement();
            break;

        case 0x03:
            result = new WeatherElement();
            break;

        case 0x04:
            // 0x401 and 0x402 are below 0x403 and get the text handler. 0x403 and 0x404 get the
            // same shape handler as the shape group.
            if (id < 0x403)
            {
                result = new BatteryTextElement();
            }
            else
            {
                result = new ShapeElement();
            }
            break;

        case 0x05:
            result = new ShapeElement();
            break;

        case 0x06:
            result = new TextElement();
            break;

        case 0x07:
            // Only 0x702 gets SlideElement; 0x701 and any other 0x7xx id fall through to
            // PhotoElement.
            if (id == 0x702)
            {
                result = new SlideElement();
            }
            else
            {
                result = new PhotoElement();
            }
            break;

        case 0x08:
            // Only ids 0x801 to 0x806 are matched; any other id in this group, such as 0x807,
            // leaves result null.
            if (id == 0x801)
            {
                result = new LocaleReceiver();
            }
            else if (id == 0x802)
            {
                // 0x802 and 0x803 take separate branches that build the same handler type,
                // SwitchElement.
                result = new SwitchElement();
            }
            else if (id == 0x803)
            {
                result = new SwitchElement();
            }
            else if (id == 0x804)
            {
                result = new MemoryElement();
            }
            else if (id == 0x805)
            {
                result = new StorageElement();
            }
            else if (id == 0x806)
            {
                result = new SignalElement();
            }
            break;

        case 0x09:
            // Both notify children, 0x901 and 0x902, get the same handler type.
            result = new NotifyElement();
            break;
        }
        // Returns null when the shifted id has no case, as for every 0x10xx id, or when a group's
        // inner branches match nothing.
        return result;
    }

    }
