/*
 * Orders FontInfo objects by weight, highest first, and breaks ties with a locale-aware comparison
 * of their names; a null name is compared as the text "null".
 */
package com.solrano.widget;

import java.text.Collator;
import java.util.Comparator;

import com.solrano.widget.layout.FontInfo;

class WidgetInfoComparator implements Comparator
{
	private Collator collator = Collator.getInstance();

	public int compareWidgetInfo(FontInfo fi1, FontInfo fi2)
	{
		int weight1 = fi1.getWeight();
		int weight2 = fi2.getWeight();
		if (weight1 == weight2)
		{
			return collator.compare(String.valueOf(fi1.getName()), String.valueOf(fi2.getName()));
		}
		// For example, weights 3 and 5 give 5 - 3 = 2, so the weight-5 font sorts first.
		return weight2 - weight1;
	}

	@Override
	public int compare(Object arg0, Object arg1)
	{
		FontInfo fi1 = (FontInfo) arg0;
		FontInfo fi2 = (FontInfo) arg1;
		return compareWidgetInfo(fi1, fi2);
	}
}
