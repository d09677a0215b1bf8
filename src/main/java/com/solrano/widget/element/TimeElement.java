package com.solrano.widget.element;

/**
 * Data of the time (0x1xx): the common element fields only; the view reads the live value.
 */
public class TimeElement extends WidgetElement
{
}
