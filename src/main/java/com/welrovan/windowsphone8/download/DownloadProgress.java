/*
 * Serializable state for one segment of a segmented download, read by DownloadThread before it
 * starts. offset and endOffset bound the byte range asked of the server, position counts the bytes
 * already written into the segment's own part file at directory plus fileName, and limit is the
 * position at which the segment is done.
 */
package com.welrovan.windowsphone8.download;

import java.io.Serializable;

/**
 * 每个下载包分成几段，分别由一个子线程下载 每一段下载进度的状态记录
 * 
 */
public class DownloadProgress implements Serializable {
	/**
	 * DownloadThread passes this segment number, with the task's record id, to DownloadDao to
	 * reset, add to or complete this segment's progress.
	 */
	private int taskId; 	   // ID号
	private long offset;			// 当前计算标记
	/**
	 * Passed as the range end to openTaskConnection.
	 */
	private long endOffset;         // 结束计算标记
	/**
	 * Also the write offset inside the part file; on resume it is added to offset, so
	 * already-written bytes are not requested again.
	 */
	private long position;			// 文件写入
	/**
	 * When position reaches this value, the segment is marked completed in DownloadDao.
	 */
	private long limit;             // 结束写入

	private int groupId;
	private int sourceType;
	private int flags;
	
	private String fileName; // 文件名字
	private String directory; // 缓存下载到的目录路径

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setEndOffset(long endOffset) {
		this.endOffset = endOffset;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setLimit(long limit) {
		this.limit = limit;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public long getOffset() {
		return offset;
	}

	public long getEndOffset() {
		return endOffset;
	}

	public long getLimit() {
		return limit;
	}

	public long getPosition() {
		return position;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDirectory() {
		return directory;
	}

}
