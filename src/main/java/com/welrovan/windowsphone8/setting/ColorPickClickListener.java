/*
 * Opens ColorPickerAct for a result from the text style screen, passing a type of 0 plus title and
 * label strings as extras.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrovan.windowsphone8.R;

class ColorPickClickListener implements OnClickListener {
	final TextStylePickAct textStyleAct;

	ColorPickClickListener(TextStylePickAct textStyleAct){
		this.textStyleAct=textStyleAct;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(textStyleAct, ColorPickerAct.class);
    	intent.putExtra("extral_type", 0);
    	intent.putExtra("extral_text", textStyleAct.getString(R.string.title_color));
    	intent.putExtra("extral_title", textStyleAct.getString(R.string.facade_settings));
    	// Request code 1 tells this colour result apart from the code 2 that
    	// TextStyleSettingClickListener uses on the same activity.
    	textStyleAct.startActivityForResult(intent,1);
	}
}
