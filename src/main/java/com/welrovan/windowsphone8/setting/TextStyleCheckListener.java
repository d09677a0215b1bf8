/*
 * Switches the text style screen between two modes from its radio group: id 0 disables the text
 * field and sets specialFunType 0, id 1 enables it and sets 1.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.RadioGroup;

class TextStyleCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TextStylePickAct textStyleAct;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only radio ids 0 and 1 have an effect; any other id changes nothing.
        switch (checkedId) {
            case 0:
            	textStyleAct.textEdit.setEnabled(false);
            	textStyleAct.specialFunType = 0;
                break;
            case 1:
               textStyleAct.textEdit.setEnabled(true);
               textStyleAct.specialFunType = 1;
                break;
            default:
                break;
        }
    }
    
    TextStyleCheckListener(TextStylePickAct txtActivity){
	    textStyleAct=txtActivity;
    }

}
