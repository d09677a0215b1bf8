/*
 * Edits a folder tile on top of the app-tile editor it extends. setupItems casts the tile to a
 * FolderCell, reads its three style flags and fills the display, animation, popup and bound-apps
 * rows. onClick starts a picker activity for each row with its own request code, and
 * onActivityResult writes each returned value back into the flags and the folder, then refreshes
 * that row's summary. The constructor keeps the folder's string form so consumesBack can tell
 * whether anything changed. Confirm returns the folder to the caller in the activity's intent, and
 * cancel returns no data.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.FolderAppPickAct;
import com.welrovan.windowsphone8.setting.IconPickAct;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;
import com.welrovan.windowsphone8.view.SettingLinear;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class FolderSettingView extends AppCellSettingView implements View.OnClickListener{

	/**
	 * The same object as the inherited tile, cast in setupItems; every edit in this class goes
	 * through it.
	 */
	FolderCell folder;
	/**
	 * The folder's string form taken at construction; consumesBack compares it with the current
	 * form to detect unsaved edits.
	 */
	private String originalState;
	/**
	 * Style flags: index 0 is the display mode (0 picture, else remark), 1 the animation (0 off,
	 * else on), 2 the popup style (0 Android, else WP8). Changes go back to the folder with
	 * setStyleFlags.
	 */
	private int[] folderSettings;
	
	private SettingLinear displayItem;
	private SettingLinear animItem;
	private SettingLinear popupItem;

	public FolderSettingView(Activity activity, AppCell cell) {
		super(activity, cell);
		// Needs folder to be non-null already; only setupItems assigns it in this class, so
		// setupItems must have run before this line.
		originalState = folder.toString();
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The superclass sees every result first; codes 3 and 5, started from onClick, have no
		// case below, so only that call handles them.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK && data != null){
			switch(requestCode){
			case 24:
				// Only the children list is taken from the returned folder, so the flags and icon
				// edited here stay as they are.
				FolderCell f = (FolderCell)ItemCell.fromIntent(data);
				folder.children = f.children;
				bindingAppItem.setTitle(activity.getString(R.string.add_apps_to_folder), 0, 0);
				// The summary shows the child count between the two strings, for example "(3)" for
				// three apps.
				bindingAppItem.setSummary(activity.getString(R.string.add_apps_to_folder_about_front)+"("+folder.children.size()+")"+activity.getString(R.string.add_apps_to_folder_about_follow), 0, 0);
				break;
			case 25:
				int style = data.getIntExtra("extral_value", 0);
				// Each of these cases changes one slot and then pushes the whole array back, so
				// the other two flags keep their current values.
				folderSettings[0] = style;
				folder.setStyleFlags(folderSettings);
				String summary = null;
				if(folderSettings[0] == 0){
					summary = activity.getString(R.string.folder_display_pic);
				}
				else{
					summary = activity.getString(R.string.folder_display_remark);
				}
				displayItem.setSummary(summary, 0,0);
				break;
			// The popup style uses 34, since the superclass handles 33 as the privacy item.
			case 34:
				int index = data.getIntExtra("extral_value", 0);
				folderSettings[2] = index;
				folder.setStyleFlags(folderSettings);
				String title = null;
				if(folderSettings[2] == 0){
					title = activity.getString(R.string.folder_popup_android);
				}
				else{
					title = activity.getString(R.string.folder_popup_wp8);
				}
				popupItem.setSummary(title, 0,0);
				break;
			case 32:
				int anim = data.getIntExtra("extral_value", 0);
				folderSettings[1] = anim;
				folder.setStyleFlags(folderSettings);
				String title2 = null;
				if(folderSettings[1] == 0){
					title2 = activity.getString(R.string.folder_anim_OFF);
				}
				else{
					title2 = activity.getString(R.string.folder_anim_ON);
				}
				animItem.setSummary(title2, 0,0);
				break;
			}
		}
		// Returns true for every request and result code.
		return true;
	}
	
	/**
	 * 判断文件夹信息与设置前的文件夹信息到底是否一样
	 */
	@Override
	public boolean consumesBack() {
		boolean ret = false;
		// If nothing changed, the method returns false and the back press goes on normally;
		// otherwise it shows the warning dialog and returns true, marking the back press as
		// consumed while the dialog is open.
		if(!originalState.equals(folder.toString())){
			ret = true;
			ThemedInputDialog dialog = new ThemedInputDialog(context);
			dialog.setTitleText(context.getString(R.string.warning))
			.setMessage(context.getString(R.string.warning_msg_edit_tile))
			.setPositiveButton(context.getString(R.string.ok), new FolderConfirmClickListener(this))
			.setNegativeButton(context.getString(R.string.cancel), new FolderCancelClickListener(this))
			.show();
		}
		return ret;
	}

	@Override
	public void onShow() {
		super.onShow();
	}
	
	@Override
	protected void bindViews() {
		// The superclass binds the shared rows first; the three folder rows are then found in the
		// same rootView and made visible.
		super.bindViews();
		displayItem = (SettingLinear)rootView.findViewById(R.id.folder_wp8_display);
		animItem = (SettingLinear)rootView.findViewById(R.id.folder_wp8_anim);
		popupItem = (SettingLinear)rootView.findViewById(R.id.folder_wp8_popup);
		
		displayItem.setVisibility(View.VISIBLE);
		animItem.setVisibility(View.VISIBLE);
		popupItem.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setupItems() {
		super.setupItems();
		
		// Casts the superclass tile, so any cell that is not a FolderCell fails here with a
		// ClassCastException.
		folder = (FolderCell) tile;
		folderSettings = folder.getStyleFlags();
		
		// The app editor's function row is hidden for folders.
		tileShowFuncItem.setVisibility(View.GONE);
		
		displayItem.setTitle(activity.getString(R.string.folder_display_settings), 0,0);
		String summary = null;
        if(folderSettings[0] == 0){
        	summary = activity.getString(R.string.folder_display_pic);
        }
        else{
        	summary = activity.getString(R.string.folder_display_remark);
        }
        displayItem.setSummary(summary, 0,0);
        displayItem.setOnClickListener(this);
        
        animItem.setTitle(activity.getString(R.string.folder_animation), 0,0);
        String anim = null;
        if(folderSettings[1] == 0){
        	anim = activity.getString(R.string.folder_anim_OFF);
        }
        else{
        	anim = activity.getString(R.string.folder_anim_ON);
        }
        animItem.setSummary(anim, 0,0);
        animItem.setOnClickListener(this);
        
        popupItem.setTitle(activity.getString(R.string.folder_popup), 0,0);
        String popup = null;
        if(folderSettings[2] == 0){
        	popup = activity.getString(R.string.folder_popup_android);
        }
        else{
        	popup = activity.getString(R.string.folder_popup_wp8);
        }
        popupItem.setSummary(popup, 0,0);
        popupItem.setOnClickListener(this);
        
        bindingAppItem.setTitle(activity.getString(R.string.add_apps_to_folder), 0, 0);
        bindingAppItem.setSummary(activity.getString(R.string.add_apps_to_folder_about_front)+"("+folder.children.size()+")"+activity.getString(R.string.add_apps_to_folder_about_follow), 0, 0);
        bindingAppItem.setOnClickListener(this);
        
        
        // Points the shared buttons at this class's onClick, so confirm, cancel, icon and position
        // clicks run the switch below.
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        selectIconButton.setOnClickListener(this);
        selectIconFrame.setOnClickListener(this);
        picPositionItem.setOnClickListener(this);
        
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.binding_app:
			folder.writeToIntent(intent);
			intent.setClass(activity, FolderAppPickAct.class);
			activity.startActivityForResult(intent, 24);
			break;
		case R.id.select_icon:
		case R.id.select_icon_btn:
			// With display flag 1, picking an icon is refused with a toast and no picker starts.
			if(folderSettings[0] == 1){
				Toast.makeText(context, activity.getString(R.string.folder_choose_error), 800).show();
				return;
			}
			intent.setClass(context, IconPickAct.class);
			Bundle extras = new Bundle();
			// The current icon and the tile span go to the picker; a folder spanning 2 by 1 sends
			// aspect values 2 and 1.
			BitmapUtils.putBitmap(extras, folder.icon);
			extras.putInt("aspectX", folder.spanX);
			extras.putInt("aspectY", folder.spanY);
			intent.putExtras(extras);
			activity.startActivityForResult(intent, 3);
			break;
		case R.id.confirm_btn_text:
			// Writes the folder into the intent that started this activity and hands it back as
			// the OK result.
			Intent result = activity.getIntent();
			folder.writeToIntent(result);
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
			break;
		case R.id.cancel_btn_text:
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			break;
		case R.id.pic_position_linear:
			// Uses the same guard as icon picking: with display flag 1, the position picker is not
			// started.
			if(folderSettings[0] == 1){
				Toast.makeText(context, activity.getString(R.string.folder_choose_error), 800).show();
				return;
			}
			Intent gravityIntent = new Intent(context, SettingDeskItemsAct.class);
			gravityIntent.putExtra("PAGE", 700);
			// Passes the tile's current low gravity as the starting value; the answer comes back
			// as request 5.
			gravityIntent.putExtra("extral_value", tile.getGravityLow());
			activity.startActivityForResult(gravityIntent, 5);
			break;
		// The request codes 25, 32 and 34 match the cases in onActivityResult, and each picker
		// receives the current flag.
		case R.id.folder_wp8_display:
			intent.setClass(activity, SettingDeskItemsAct.class);
			intent.putExtra("PAGE", 1300);
			intent.putExtra("extral_value", folder.getStyleFlags()[0]);
			activity.startActivityForResult(intent, 25);
			break;
		case R.id.folder_wp8_anim:
			intent.setClass(activity, SettingDeskItemsAct.class);
			intent.putExtra("PAGE", 1400);
			intent.putExtra("extral_value", folder.getStyleFlags()[1]);
			activity.startActivityForResult(intent, 32);
			break;
		case R.id.folder_wp8_popup:
			intent.setClass(activity, SettingDeskItemsAct.class);
			intent.putExtra("PAGE", 1500);
			intent.putExtra("extral_value", folder.getStyleFlags()[2]);
			activity.startActivityForResult(intent, 34);
			break;
		}
	}

}
