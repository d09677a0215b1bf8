/*
 * Declares what every widget element must offer, with no state or logic of its own. Geometry is a
 * position Point plus separate center, left, top, right and bottom points, and an integer angle,
 * scale and size. Appearance covers foreground and background color and text style, and getChilds
 * exposes nested DragView objects. An intent can be given as a name string or as an Intent object.
 * bind registers an ActivityResultListener under a request code that remove later takes, so
 * callers pair the two by code.
 */
package com.solrano.widget.layout;

import android.content.Intent;
import android.graphics.Point;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.dragview.DragView;

import java.util.List;

/**
 * 元素项接口
 *
 */
public interface WidgetItem
{
    /**
     * 获取位置
     */
    public Point getPosition();

    /**
     * 设置位置
     */
    public void setPosition(Point position);

    /**
     * 获取中心点位置
     */
    public Point getPositionOfCenter();

    /**
     * 获取左点位置
     */
    public Point getPositionOfLeft();

    /**
     * 获取顶点位置
     */
    public Point getPositionOfTop();

    /**
     * 获取右点位置
     */
    public Point getPositionOfRight();

    /**
     * 获取底点位置
     */
    public Point getPositionOfBottom();

    /**
     * 获取下一级元素
     */
    List<DragView> getChilds();

    /**
     * 获取角度
     */
    public int getAngle();

    /**
     * 设置角度
     */
    public void setAngle(int angle);

    /**
     * 获取缩放比例
     */
    public int getScale();

    /**
     * 设置缩放比例
     */
    public void setScale(int scale);

    /**
     * Declared beside getScale and setScale with no doc comment. The interface fixes no range or
     * relation between these values, so each implementer decides.
     */
    public int getMinScale();

    /**
     * 获取颜色
     */
    public int getColor();

    /**
     * 设置颜色
     */
    public void setColor(int color);

    /**
     * 设置背景色
     */
    public void setBackColor(int color);

    /**
     * 获取背景色
     */
    public int getBackColor();

    /**
     * 获取元素尺寸
     */
    public int getSize();

    /**
     * 设置元素尺寸
     */
    public void setSize(int size);

    /**
     * 获取文字样式
     */
    public int getTextStyle();

    /**
     * 设置文字样式
     */
    public void setTextStyle(int style);

    /**
     * 获取Intent名称
     */
    public String getIntentName();

    /**
     * 设置Intent名称
     */
    public void setIntentName(String intentName);

    /**
     * 设置Intent
     */
    public void setIntent(Intent intent);

    /**
     * 获取元素是否启用
     */
    public boolean isEnabled();

    /**
     * 获取元素是高层
     */
    public boolean getUpper();

    /**
     * 设置元素高低层
     */
    public void setUpper(boolean upper);

    /**
     * 绑定Intent
     */
    public void bind(int requestCode, ActivityResultListener listener);

    /**
     * 解除绑定Intent
     */
    void remove(int requestCode);

    /**
     * 更新数据
     */
    void update();

    /**
     * 刷新自身
     */
    void refresh();
}
