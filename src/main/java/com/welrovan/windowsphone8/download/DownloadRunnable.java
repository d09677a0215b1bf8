/*
 * Background preparation for a DownloadTask. When the record's total size is still 0, it probes
 * the URL for the length, stores it, and splits the file into parts. It then either reports
 * completion, or reloads the record and parts from DownloadDao and starts the part threads. Any
 * exception ends the run with a state broadcast.
 */
package com.welrovan.windowsphone8.download;

import com.welrovan.windowsphone8.db.DownloadDao;

import java.net.HttpURLConnection;

// 下载前准备线程
class DownloadRunnable implements Runnable 
{
	final DownloadTask task;			
	
	DownloadRunnable(DownloadTask task) 
	{
		this.task = task;
	}
	
	@Override
	public void run() 
	{
		try 
		{
			if (task.fileSeed.getTotalSize() == 0) 
			{
				HttpURLConnection connection = DownloadTask.openTaskConnection(task, 0, 0);
				if (connection == null)
				{
					task.fileSeed.setStatus(16);
					return;
				}
				
				try
				{
					connection.connect();
					// Both a full 200 and a partial 206 response are accepted as carrying the file
					// length.
					if (connection.getResponseCode() == 206
							|| connection.getResponseCode() == 200) 
					{
						task.fileSeed.setTotalSize((long) connection.getContentLength());
					}
				}
				finally
				{
					connection.disconnect();
				}
				if (task.fileSeed.getTotalSize() == 0)
				{
					task.sendStateBroadcast();
					return;
				}
				
				// 文件大小不为0
				DownloadDao.getInstance().updateFileSize(task.fileSeed.getId(), task.fileSeed.getTotalSize());				
				// Reloading by id picks up the stored size before createParts divides it into five
				// ranges.
				task.fileSeed = DownloadDao.getInstance().getTaskById(task.fileSeed.getId());
				
				task.createParts();
			}			
		
			// 重新查询下载状态，若出错则停止
			if ( task.fileSeed.getDownloadedSize() >= task.fileSeed.getTotalSize()){
				task.sendStateBroadcast();
			}
			else if (task.fileSeed.getDownloadedSize() < task.fileSeed.getTotalSize()) 
			{
				task.fileSeed = DownloadDao.getInstance().getTaskByUrl(task.url);
				if (task.fileSeed.getStatus() == 32) {
					task.sendStateBroadcast();
				}else{
					// 查询数据库
					task.fileParts = DownloadDao.getInstance().getPartsByFileId(task.fileSeed.getId());
					task.downloadedBytes = task.fileSeed.getDownloadedSize();
					task.startDownload();
				}
			}
		} 
		catch (Exception e) 
		{			   		
			task.sendStateBroadcast();
		}		
	}
}
