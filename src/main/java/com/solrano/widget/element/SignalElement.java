package com.solrano.widget.element;

/**
 * Data of the signal strength (0x806): the common element fields only; the view reads the live value.
 */
public class SignalElement extends WidgetElement
{
}
