package com.solrano.widget.element;

/**
 * Data of a slide element (0x702): path is the folder whose pictures it shows in turn.
 */
public class SlideElement extends PhotoElement
{
}
