/*
 * Serializable description of one download: source URL, target directory and file name, total and
 * downloaded sizes, a numeric status, package metadata and the Entity it came from. getFullPath
 * turns the location fields into a file path, with fallbacks for missing parts.
 */
package com.welrovan.windowsphone8.download;

import java.io.File;
import java.io.Serializable;

import com.app.common.util.FileUtils;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.setting.model.Entity;

/**
 * 用来描述每个要下载任务的信息
 * 
 *
 */
public class DownloadRecord implements Serializable{

    private int id;
	private String url = null; 		// URL路径
	private String fileName = null; // 文件名字
	private String directory = null; // 缓存下载到的目录路径
	/**
	 * Starts at -1, so a comparison of a file's length with it cannot match until a real size is
	 * set.
	 */
	private long totalSize = -1;  	 		// 文件总大小
	private long downloadedSize = 0; // 下载的数据量
	/**
	 * Starts at 1, the same value DownloadTaskManager.getTaskStatus returns when it finds no task.
	 */
	private int status = 1; 			// 下载状态
	private String packageName = null;
	private String title = null;
	private String version = null;
	private String checksum = null;
	private String iconUrl = null;
	private Entity	source ;		// 下载的来源，即资源


	public DownloadRecord() {
		
	}
	

	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void setSource(Entity source) {
		this.source = source;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 下载路径
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public String getDirectory() {
		return directory;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getStatus() {
		return status;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public Entity getSource() {
		return source;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	public String getVersion() {
		return version;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}
	
	/**
	 * Joins the two parts without adding a separator, so directory must end with one. A null
	 * directory falls back to DirectoryManager's lockscreen download path, or to a download folder
	 * under the valid root when that path is invalid. A null file name becomes the current time in
	 * milliseconds, so it changes from call to call.
	 */
	public String getFullPath() {
		String path = directory;
		String name = fileName;
		if(path == null){
			path = DirectoryManager.getDownloadFile("lockscreen");
			if(!FileUtils.isValidPath(path)){
				path = DirectoryManager.getValidRootDir() + "download" + File.separator;
			}
		}
		if(name == null){
			name = System.currentTimeMillis() + "";
		}

		return path + name;
	}

}
