/*
 * Orders TimeItems by the text form of their time values, compared with the default locale's
 * Collator. For example, times 1700 and 1800 are compared as the strings "1700" and "1800".
 */
package com.solrano.widget;

import java.text.Collator;
import java.util.Comparator;

import com.solrano.widget.layout.TimeItem;

class WidgetNameComparator implements Comparator
{
	private Collator collator = Collator.getInstance();

	public int compareByName(TimeItem wi1, TimeItem wi2)
	{
		return collator.compare(String.valueOf(wi1.getTime()), String.valueOf(wi2.getTime()));
	}

	@Override
	public int compare(Object arg0, Object arg1)
	{
		TimeItem wi1 = (TimeItem) arg0;
		TimeItem wi2 = (TimeItem) arg1;
		return compareByName(wi1, wi2);
	}

}
