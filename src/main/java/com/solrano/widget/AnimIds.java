/*
 * Holds two fixed int constants for animations, plus an empty public constructor.
 */
package com.solrano.widget;

public final class AnimIds {
	public AnimIds() {
	}

	public static final int bottom_in = 2130968579;
	public static final int bottom_out = 2130968583;
}
