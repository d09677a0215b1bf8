/*
 * Extends an app cell with widget data and a backing widget file in the app's widget directory,
 * whose file name comes from appName. Writing appends the file's raw bytes after the AppCell
 * record. Reading consumes those bytes again, and writes them back to disk only when the local
 * file is missing or empty and its path resolves inside the widget directory. readFrom, readFields
 * and the inherited readAppCell all go to readWidget, and widgetInfo itself is not part of the
 * stream.
 */
package com.welrovan.windowsphone8.cell;

import com.welrovan.windowsphone8.AnallApp;
import com.solrano.widget.WidgetData;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 自定义部件CELL
 */
public class DiyWidgetCell extends AppCell {
	/** 部件信息 */
    public WidgetData widgetInfo;
	@Override
	public AppCell readAppCell(DataInput input, int version) throws IOException {
		// Redirected so that any caller going through the AppCell read path also consumes the
		// widget file bytes.
		return readWidget(input, version);
	}
	
	@Override
	public void writeTo(DataOutput output) throws IOException {
		super.writeTo(output);
		// FileInputStream throws FileNotFoundException if the widget file does not exist, so
		// writing fails instead of leaving out the file bytes.
		FileInputStream fileInput=new FileInputStream(getWidgetPath());
		try {
		int size=fileInput.available();
		byte[] buffer=new byte[size];
		int n;
		while((n=fileInput.read(buffer,0,size))>0){
			output.write(buffer,0,n);
		}
		} finally {
			fileInput.close();
		}
		
	}
	
	@Override
	public Object readFrom(DataInput input, int version) throws IOException {
		return readWidget(input, version);
	}
	
	@Override
	public ItemCell readFields(DataInput input, int version) throws IOException {
		return readWidget(input, version);
	}
	
	public DiyWidgetCell() {
		this(163879);
	}

	public DiyWidgetCell(int cellType) {
		super(cellType);
	}
	
	public DiyWidgetCell readWidget(DataInput input, int version) throws IOException{
		// Calls AppCell's readAppCell explicitly; the overridden readAppCell here would lead back
		// into readWidget.
		super.readAppCell(input, version);
		// The first int of the file data is the file's total length including its own 4 bytes, so
		// len-4 bytes follow in the stream. For example, a 100-byte file appears as 100 followed
		// by 96 bytes.
		int len = input.readInt();
		if (len > 0) {
			File widgetFile=new File(getWidgetPath());
			if(isInWidgetDir(widgetFile)&&(!widgetFile.exists()||widgetFile.length()==0)){
				// 本地部件文件缺失时，从数据中恢复
				widgetFile.delete();
				// The bytes are restored only for a path inside the widget directory whose file is
				// absent or empty; an empty file is deleted first so it is recreated from the
				// stream.
				byte[] b = new byte[len-4];
				input.readFully(b);
				RandomAccessFile fis = null;
				try {
					fis = new RandomAccessFile(getWidgetPath(),"rwd");
					// The length int is written back ahead of the bytes, so the rebuilt file has
					// the same layout it was written with; "rwd" mode writes the content through
					// to storage.
					fis.writeInt(len);
					fis.write(b);
				}finally{
					if(fis!=null){
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
				}
				
			}else{
				// When the local file is kept, the remaining bytes are skipped so the stream stays
				// aligned.
				input.skipBytes(len-4);
			}
		}
		return this;
		
	}
	
	private boolean isInWidgetDir(File file) throws IOException {
		String dir = AnallApp.widgetDirPath;
		// Both paths are made canonical so that ".." parts or links are resolved before the prefix
		// test. A trailing separator on the directory is kept so that a sibling directory sharing
		// the same name prefix does not match.
		String base = new File(dir).getCanonicalPath();
		if ((dir.endsWith("/") || dir.endsWith(File.separator)) && !base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	private String getWidgetPath(){
		// A name without the ".widget" suffix gets it added, so "clock" and "clock.widget" both
		// map to the same file.
		String path=AnallApp.widgetDirPath+appName;
		if(!path.endsWith(".widget")){
			path+=".widget";
		}
		return path;
	}

}
