/*
 * Receives the app's download state broadcast and shows a toast for the status carried in the
 * DownloadRecord extra. The four statuses are downloading, finished, paused and error. When a
 * finished file name ends in .apk, it also opens a themed dialog offering install or cancel. Each
 * receiver instance keeps at most one such dialog.
 */
package com.welrovan.windowsphone8.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.ThemePage;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class DownloadChangeBroadcast extends BroadcastReceiver {
	
	private ThemedInputDialog dialog;
	private ThemePage tab;
    
	public DownloadChangeBroadcast(){}
	
	public DownloadChangeBroadcast(ThemePage tab){
		this();
		this.tab = tab;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The action must match the string that DownloadTask.sendStateBroadcast puts on its
		// intent.
		if (!action.equals("app_download_broadcast_action"))
			return;
		
		DownloadRecord fileSeed = (DownloadRecord)intent.getSerializableExtra("FileSeed");
		if(fileSeed != null)
		{
			// Status values other than 2, 8, 16 and 32 produce no toast and no dialog.
			switch(fileSeed.getStatus())
			{				
				case 2:// 下载中
					ToastUtils.show(context,fileSeed.getTitle()+" "+ context.getString(R.string.downloading_msg));	
					break;
				case 8: // 下载完成
					ToastUtils.show(context,fileSeed.getTitle()+" "+ context.getString(R.string.download_finish_msg));
					String fileName = fileSeed.getFileName();
					if(fileName.endsWith(".apk")){
						// Dismissing the earlier dialog first means a second finished apk replaces
						// the prompt instead of stacking another on top.
						if(dialog != null){
							dialog.dismiss();
						}
						dialog = new ThemedInputDialog(context);
						dialog.setTitleText(context.getString(R.string.warning))
							.setMessage(context.getString(R.string.update_finish))
							.setPositiveButton(context.getString(R.string.install), new DownloadInstallListener(this, context, fileSeed))
							.setNegativeButton(context.getString(R.string.cancel), new DownloadDialogCancelListener(this)).show();
					}
					break;
				case 16:// 下载暂停
					ToastUtils.show(context,fileSeed.getTitle()+" "+  context.getString(R.string.download_stop_msg));
					break;
				case 32:// 下载错误
					ToastUtils.show(context,fileSeed.getTitle()+" "+  context.getString(R.string.download_error_msg));					
					break;
			}
		}
	}	
}
