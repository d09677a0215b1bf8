package com.solrano.widget.element;

/**
 * Data of battery level or status text (0x401-0x402): the common element fields only; the view reads the live value.
 */
public class BatteryTextElement extends WidgetElement
{
}
