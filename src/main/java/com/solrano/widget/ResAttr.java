/*
 * Declares an empty final class whose only member is a no-argument public constructor.
 */
package com.solrano.widget;

public final class ResAttr {
	public ResAttr() {
	}
}
