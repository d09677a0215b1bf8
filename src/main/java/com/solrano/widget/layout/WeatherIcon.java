/*
 * Pairs one integer weather code with the icon resource id shown for it.
 */
package com.solrano.widget.layout;

public class WeatherIcon
{
    public int code;
    public int iconRes;

    public WeatherIcon(int code, int iconRes)
    {
        this.code = code;
        this.iconRes = iconRes;
    }
}
