package com.solrano.widget.element;

/**
 * Data of missed calls and unread messages (0x9xx): the common element fields only; the view reads the live value.
 */
public class NotifyElement extends WidgetElement
{
}
