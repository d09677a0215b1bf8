/*
 * Returns a radio choice on the light settings items screen to the caller. The checked id is
 * mapped to a value in lightItemsAct.modeValues and put as the "item" extra on the activity's own
 * intent, which is set as an OK result before finishing.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

class ItemPickListener implements RadioGroup.OnCheckedChangeListener {

	final SettingLightItemsAct lightItemsAct;

	ItemPickListener(SettingLightItemsAct lightItemsAct) {
		this.lightItemsAct=lightItemsAct;
	}


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each group of radio ids starts at a multiple of 100; the remainder indexes modeValues
        switch (checkedId) {
            case 100:
            case 101:
                Intent today = lightItemsAct.getIntent();
                // Example: checkedId 101 gives 101 % 100 = 1, so modeValues[1] is returned.
                today.putExtra("item", lightItemsAct.modeValues[checkedId % 100]);
                lightItemsAct.setResult(Activity.RESULT_OK,today);
                lightItemsAct.finish();
                break;

            case 200:
            case 201:
                Intent time = lightItemsAct.getIntent();
                time.putExtra("item", lightItemsAct.modeValues[checkedId % 200]);
                lightItemsAct.setResult(Activity.RESULT_OK,time);
                lightItemsAct.finish();
                break;

            case 300:
            case 301:
            case 302:
            case 303:
            case 304:
                Intent timeZone = lightItemsAct.getIntent();
                // Ids 300 to 304 map to indices 0 to 4, so modeValues must hold at least five
                // entries when this group is shown.
                timeZone.putExtra("item", lightItemsAct.modeValues[checkedId % 300]);
                lightItemsAct.setResult(Activity.RESULT_OK,timeZone);
                lightItemsAct.finish();
                break;
            // An unknown id finishes without calling setResult, so the caller gets the default
            // canceled result unless one was set earlier.
            default:
                lightItemsAct.finish();
                break;
        }
    }
}
