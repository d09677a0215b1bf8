package com.welrovan.windowsphone8.setting.view;

import java.io.Serializable;

/**
 * One theme category (or a fixed row of the store menu): id, name and the number of themes.
 */
public class ThemeCategory implements Serializable {
	public int id;
	public String name;
	public int count;

	public ThemeCategory() {
	}

	public ThemeCategory(String name) {
		this.name = name;
	}
}
