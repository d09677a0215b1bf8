package com.solrano.widget.layout;

/**
 * A font the text elements can use: its name and its sort weight.
 */
public class FontInfo
{
    private String name;
    private int weight;

    public FontInfo(String name, int weight)
    {
        this.name = name;
        this.weight = weight;
    }

    public String getName()
    {
        return name;
    }

    public int getWeight()
    {
        return weight;
    }
}
