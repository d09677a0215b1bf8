/*
 * Opens SettingDeskItemsAct for a result with PAGE 800 and the current gravity as extral_value.
 * The answer returns to textStyleAct under request code 2, separate from the colour picker's 1.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TextStyleSettingClickListener implements OnClickListener {
	final TextStylePickAct textStyleAct;

	TextStyleSettingClickListener(TextStylePickAct styleAct){
		this.textStyleAct=styleAct;
	}

	@Override
	public void onClick(View arg0) {
    	Intent intent = new Intent(textStyleAct,SettingDeskItemsAct.class);
    	intent.putExtra("PAGE", 800);
    	intent.putExtra("extral_value", textStyleAct.gravity);
    	textStyleAct.startActivityForResult(intent, 2);
	}
}
