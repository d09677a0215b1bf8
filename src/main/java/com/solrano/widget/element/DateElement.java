package com.solrano.widget.element;

/**
 * Data of the date (0x2xx): the common element fields only; the view reads the live value.
 */
public class DateElement extends WidgetElement
{
}
