/*
 * Holds one widget file once it has been read: the file version, the canvas ChangedInfo and the
 * elements in file order. addElement appends to two parallel lists, so the type index at position
 * i in getIndexes belongs to the element at position i in getElements.
 */
package com.solrano.widget;

import java.util.ArrayList;
import java.util.List;

import com.solrano.widget.element.ChangedInfo;
import com.solrano.widget.element.WidgetElement;

public class WidgetData
{
	private int version;
	private ChangedInfo changedInfo;
	private List<Integer> indexes = new ArrayList<Integer>();
	private List<WidgetElement> elements = new ArrayList<WidgetElement>();

	public ChangedInfo getChangedInfo()
	{
		return changedInfo;
	}

	public void setVersion(int v)
	{
		version = v;
	}

	public void addElement(int index, WidgetElement element)
	{
		indexes.add(index);
		elements.add(element);
	}

	public void setChangedInfo(ChangedInfo changedInfo)
	{
		this.changedInfo = changedInfo;
	}

	public List<WidgetElement> getElements()
	{
		return elements;
	}

	public List<Integer> getIndexes()
	{
		return indexes;
	}
}
