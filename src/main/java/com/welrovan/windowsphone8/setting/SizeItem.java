/*
 * A size value tagged with its group for the size picker; two items are equal when both group and
 * size match.
 */
package com.welrovan.windowsphone8.setting;

class SizeItem {
	public int group;
	public int size;
	final SizePickAct pickAct;

	public SizeItem(SizePickAct pickAct,int group, int size) {
		this.pickAct=pickAct;
		this.group = group;
		this.size = size;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof SizeItem) {
			SizeItem item = (SizeItem) o;
			return group == item.group && size == item.size;
		} else {
			return super.equals(o);
		}
	}
}
