package com.solrano.widget.element;

/**
 * Data of the bluetooth and airplane switches (0x802-0x803): the common element fields only; the view reads the live value.
 */
public class SwitchElement extends WidgetElement
{
}
