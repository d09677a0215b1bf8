package com.solrano.widget.layout;

/**
 * 元素类型: a parent group of the picker (name and two icons) or a child with the view class that
 * shows it.
 */
public class ElementType
{
    public int id;
    /** String resource of the name. */
    public int name;
    public int nameResId;
    public int icon;
    public int selectedIcon;
    public String className;

    public ElementType(int id, int nameRes, int icon, int selectedIcon)
    {
        this.id = id;
        this.name = nameRes;
        this.nameResId = nameRes;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public ElementType(int id, int nameRes, String className)
    {
        this.id = id;
        this.name = nameRes;
        this.nameResId = nameRes;
        this.className = className;
    }
}
