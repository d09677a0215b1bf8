/*
 * Holds one element's saved settings, with no logic beyond plain getters and setters: an integer
 * id, position and size as doubles, an integer scale and color, and an intent name.
 */
package com.solrano.widget.layout;

/**
 * 元素设置数据
 */
public class ItemSettings
{
    /**
     * No constructor is declared, so every numeric field starts at 0 and intentName starts at null
     * until its setter runs.
     */
    private int id;
    /**
     * Position and size are stored exactly as given, with no range check, so negative values are
     * kept.
     */
    private double x;
    private double y;
    private double width;
    private double height;

    private int scale;

    private int color;

    private String intentName;

    public int getId()
    {
        return id;
    }

    public void setX(double x)
    {
        this.x = x;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIntentName(String intentName)
    {
        this.intentName = intentName;
    }

    public double getX()
    {
        return x;
    }

    public void setY(double y)
    {
        this.y = y;
    }

    public void setScale(int scale)
    {
        this.scale = scale;
    }

    public double getY()
    {
        return y;
    }

    public void setWidth(double width)
    {
        this.width = width;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public double getWidth()
    {
        return width;
    }

    public void setHeight(double height)
    {
        this.height = height;
    }

    public double getHeight()
    {
        return height;
    }

    public int getColor()
    {
        return color;
    }

    public String getIntentName()
    {
        return intentName;
    }
}
