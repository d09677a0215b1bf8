/*
 * Orders SizeItem entries for the size picker.
 */
package com.welrovan.windowsphone8.setting;

import java.text.Collator;
import java.util.Comparator;

class SizeComparator implements Comparator {
	final SizePickAct sizeAct;
	private Collator collator;

	SizeComparator(SizePickAct sizeAct){
		this.sizeAct=sizeAct;
		collator = Collator.getInstance();
	}

	public int compareEntries(SizeItem entry1, SizeItem entry2) {
		// Within one group, sizes compare as text using the default-locale collator, so 12 sorts
		// before 8. Across groups, the numeric difference of the sizes decides.
		if (entry2.group == entry1.group) {
			int result = collator.compare(String.valueOf(entry1.size), String.valueOf(entry2.size));
			return result;
		} else {
			return entry1.size - entry2.size;
		}
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		// Any object that is not a SizeItem makes the cast throw ClassCastException.
		return compareEntries((SizeItem) obj1, (SizeItem) obj2);
	}
}
