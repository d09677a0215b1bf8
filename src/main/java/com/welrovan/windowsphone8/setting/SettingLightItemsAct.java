/*
 * Shows a single settings page holding one radio list, chosen by the intent's page extra: 100 for
 * open mode, 200 for light mode and 300 for light duration; any other value shows a toast and
 * finishes. initViews inflates the page and applies the theme. The matching setup method then
 * fills subtitle, titleText and the radio group, which notifyLauncherActivity passes to addPage.
 * Choices reach ItemPickListener through radio ids equal to the page code plus the option index.
 */
package com.welrovan.windowsphone8.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;

public class SettingLightItemsAct extends ViewPageAct
{
    private int page = -1;
    private int themeMode2 = 0;
    private int textColor2 = Color.WHITE;
    
    private View titleView2 = null;
    private String titleText = null;
    private String subtitle = null;
    private LinearLayout contentLayout = null;
    
    /**
     * Maps the intent's item value to a radio index. Because modeValues[i] equals i, an item from
     * 0 to 4 selects that row and any other value selects the first.
     */
    int[] modeValues = {0,1,2,3,4};     
    
    private RadioGroup.OnCheckedChangeListener checkListener = new ItemPickListener(this);
    
    /**
     * Each button's id is base plus its index, so the third light-mode option gets 202. The
     * listener is attached only after the loop, so the preset check does not trigger it. Checked
     * and enabled text is #31b2e7; all other text uses textColor2.
     */
    private RadioGroup createRadioGroup(int base, String[] items, int select) {
    	RadioGroup items_rg = new RadioGroup(this);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	items_rg.setLayoutParams(lp);
    	
    	RadioButton items_rb = null;
    	for (int i = 0; i < items.length; i++) {
    		items_rb = (RadioButton)LayoutInflater.from(this).inflate(R.layout.layout_set_item_radiobutton_wp8, null);
    		items_rb.setLayoutParams(lp);
    		items_rb.setText(items[i]);
    		items_rb.setId(base + i);
    		items_rb.setTextSize(26f);
    		if (i == select) {
    			items_rb.setChecked(true);
    		}
    		ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},new int[]{android.R.attr.state_enabled}},
                    new int[]{Color.parseColor("#31b2e7"),textColor2});
    		items_rb.setTextColor(colorStateList);
    		items_rg.addView(items_rb);
    	}
    	items_rg.setOnCheckedChangeListener(checkListener);
    	return items_rg;
    }
    
    private void initViews() {
    	titleView2 = LayoutInflater.from(this).inflate(R.layout.layout_set_item_title_wp8, null);
    	
    	contentLayout = (LinearLayout)titleView2.findViewById(R.id.set_item_title_root);
    	
    	// Mode 0 gives a white background with black text, and every other mode is dark.
    	// textColor2 must be set here, before a setup method builds buttons with it.
    	themeMode2 = settings.getThemeWallPaper();
    	if (themeMode2 == 0) {
    		titleView2.findViewById(R.id.scroll_view).setBackgroundColor(Color.WHITE);
    		textColor2 = Color.BLACK;
    	}else{
    		titleView2.findViewById(R.id.scroll_view).setBackgroundColor(Color.BLACK);
    		textColor2 = Color.WHITE;
    	}
        page = getIntent().getIntExtra("page", -1);
        switch(page) {
        case 100:
        	setupOpeningMode();
            break;
        case 200:
        	setupLightMode();
        	break;
        case 300:
        	setupLightLong();
        	break;
        default:
        	Toast.makeText(this, "该页面不存在", 300).show();
        	finish();
        	break;
        }
    }
    
    private void setupOpeningMode() {
    	subtitle = getString(R.string.cell_settings);
    	titleText = getString(R.string.opening_mode);
    	int item = getIntent().getIntExtra("item", 0);
    	String[] openModes = getResources().getStringArray(R.array.fl_open_mode);
    	int pick = 0;
    	for (int i = 0; i < modeValues.length; i++) {
    		if(modeValues[i] == item)
    			pick = i;
    	}
    	contentLayout.addView(createRadioGroup(100, openModes, pick));
    }
    
    /**
     * Same as the open-mode page, plus a visible remark under the list.
     */
    private void setupLightMode() {
    	subtitle = getString(R.string.cell_settings);
    	titleText = getString(R.string.light_mode);
    	int item = getIntent().getIntExtra("item", 0);
    	String[] lightModes = getResources().getStringArray(R.array.fl_light_mode);
    	int pick = 0;
    	for (int i = 0; i < modeValues.length; i++) {
    		if(modeValues[i] == item)
    			pick = i;
    	}
    	contentLayout.addView(createRadioGroup(200, lightModes, pick));
    	TextView remark = (TextView)titleView2.findViewById(R.id.set_item_title_remark);
    	remark.setText(R.string.light_remark);
    	remark.setVisibility(View.VISIBLE);
    }
    
    private void setupLightLong() {
    	subtitle = getString(R.string.cell_settings);
    	titleText = getString(R.string.light_long);
    	int item = getIntent().getIntExtra("item", 0);
    	String[] lightModes = getResources().getStringArray(R.array.fl_light_long);
    	int pick = 0;
    	for (int i = 0; i < modeValues.length; i++) {
    		if(modeValues[i] == item)
    			pick = i;
    	}
    	contentLayout.addView(createRadioGroup(300, lightModes, pick));
    }
    
    @Override
    protected void notifyLauncherActivity() {
    	// initViews must run first because it sets the subtitle and titleText that the next two
    	// lines use.
    	initViews();
    	titleView.setText(subtitle);
        addPage(titleText,
        		titleView2);
    }
    

}
