/*
 * Default ThemePage behaviour for settings pages: it stores an arguments Bundle, returns false for
 * activity results and back presses (not handled), and does nothing on show or reset.
 */
package com.welrovan.windowsphone8.setting.view.base;

import android.content.Intent;
import android.os.Bundle;

import com.welrovan.windowsphone8.setting.view.ThemePage;

public abstract class BaseViewHandler implements ThemePage {

	private Bundle arguments;

	public BaseViewHandler() {
	}

	public void setArguments(Bundle bundle) {
		arguments = bundle;
	}

	public boolean onActivityResult(int i, int j, Intent intent) {
		return false;
	}

	public boolean consumesBack() {
		return false;
	}

	public void onShow() {
	}

	public Bundle getArguments() {
		return arguments;
	}

	public void reset() {
	}
}
