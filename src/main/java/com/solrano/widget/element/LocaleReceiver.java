package com.solrano.widget.element;

/**
 * Data of the wifi switch (0x801): the common element fields only; the view reads the live value.
 */
public class LocaleReceiver extends WidgetElement
{
}
