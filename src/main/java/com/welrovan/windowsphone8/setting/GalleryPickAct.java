/*
 * Shows the images in the gallery directory held by BitmapLoader as a grid, with add, delete and
 * select buttons and grid item listeners that each get this activity to work on. A picked image
 * comes back as request 1 and is passed to CropImage at a 4:3 aspect, which writes into a
 * timestamped file in the gallery directory. The crop result, request 2, reloads the adapter and
 * the path label, and request 3 carries a new directory under "dir". A HandlerThread lives from
 * onStart to onStop, and workHandler runs on its looper.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.crop.CropImage;

import java.io.File;

public class GalleryPickAct extends ViewPageAct {
	
	GalleryImageAdapter adapter;
	
	private Button addButton;
	private Button selectButton;
	private Button deleteButton;
	private TextView pathText;
	
	/**
	 * initViews has to run before updateBarService, because updateBarService reads adapter,
	 * pathText and deleteButton, which initViews sets.
	 */
	@Override
	protected void notifyLauncherActivity() {
        titleView.setText(getString(R.string.system_theme));
		View view = initViews();
		String title = getString(R.string.dynamic_gallery);
		addPage(title, view);
		updateBarService();
	}
	
	
	private View initViews(){

		final View view = LayoutInflater.from(this).inflate(R.layout.act_pick_gallery_wp8, null);

        final GridView gridView = (GridView) view.findViewById(R.id.gridview);
        adapter = new GalleryImageAdapter(this, this);
        gridView.setAdapter(adapter);
        view.findViewById(R.id.bg_linear).setBackgroundColor(backgroundColor);
        
        addButton = (Button)view.findViewById(R.id.btn_add);
        deleteButton = (Button)view.findViewById(R.id.btn_del);
        selectButton = (Button)view.findViewById(R.id.btn_select);
        TextView selectText = (TextView)view.findViewById(R.id.text_select);
        pathText = (TextView)view.findViewById(R.id.text_path);
        
        addButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        selectButton.setOnClickListener(clickListener);
        addButton.setTextColor(getTextColorList());
        deleteButton.setTextColor(getTextColorList());
        selectText.setTextColor(getTextColorList());
        pathText.setTextColor(getTextColorList());
        selectButton.setTextColor(getTextColorList());
        addButton.setBackgroundResource(getButtonBackground());
        deleteButton.setBackgroundResource(getButtonBackground());
        selectButton.setBackgroundResource(getButtonBackground());
        
        gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		return view;
	}
	
	/**
	 * Reads the path afresh on each call, so it reflects the latest setGalleryPath.
	 */
	final boolean isSpecialPath(){
		String path = BitmapLoader.getInstance().getGalleryPath(this);
		return BitmapLoader.isSpecialPath(path);
	}
	
	/**
	 * Created when the field is initialised, before initViews has set the buttons, so the listener
	 * must not touch them at construction.
	 */
	View.OnClickListener clickListener = new GalleryButtonListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not OK, such as a cancelled pick or crop, go to the superclass, and
		// nothing is reloaded.
		if(resultCode != RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case 1:
			final Uri uri = data.getData();
	        final Intent it = new Intent(GalleryPickAct.this,
	        		CropImage.class);
	        it.putExtra("aspectX", 4);
			it.putExtra("aspectY", 3);
			it.putExtra("noFaceDetection", true);
	        it.putExtra("mJustCrop", true);
	        it.setData(uri);
	        
	        // With no gallery path the crop intent is built but never started, so the picked image
	        // is dropped.
	        String path = BitmapLoader.getInstance().getGalleryPath(this);
	        if(path != null){
		        boolean isSpecialPath = BitmapLoader.isSpecialPath(path);
		        // Makes sure a separator ends the directory, so "/sdcard/g" becomes "/sdcard/g/"
		        // before the file name is appended.
		        if(!path.endsWith(File.separator)){
		        	path += File.separator;
		        }
		        StringBuilder nameBuilder = new StringBuilder();
		        // A special path gets no extension, so at time 12345 "/x/" gives "/x/12345.png"
		        // for a normal path and "/x/12345" for a special one.
		        nameBuilder.append(path).append(System.currentTimeMillis()).append(isSpecialPath ? "" : ".png");
		        final Uri out = Uri.parse(nameBuilder.toString());
				it.putExtra(MediaStore.EXTRA_OUTPUT, out);
		        startActivityForResult(it, 2);
	        }
			break;
		case 2:
			// The images are reloaded before notifying, so the grid redraws from the new list and
			// the count label matches it.
			adapter.reloadImages();
			adapter.notifyDataSetChanged();
			updateBarService();
			break;
		case 3:
			// A missing or empty "dir" is ignored by setGalleryPath.
			String dir = data.getStringExtra("dir");
			setGalleryPath(dir);
			break;
		}
	}
	
	void setGalleryPath(String path){
		// An empty or null path leaves the stored path and the grid unchanged.
		if(!TextUtils.isEmpty(path)){
			BitmapLoader.getInstance().setGalleryPath(this, path);
			adapter.reloadImages();
			adapter.notifyDataSetChanged();
			updateBarService();
		}
	}
	
	void updateBarService(){
		String format = getString(R.string.gallerys_path);
		String path = BitmapLoader.getInstance().getGalleryPath(this);
		// The count shown is one less than the adapter count, so an adapter with 6 items reports
		// 5.
		int num = adapter.getCount() - 1;
		pathText.setText(String.format(format, num, path));
		boolean special = BitmapLoader.isSpecialPath(path);
		// The delete button label depends on whether the current path is special.
		deleteButton.setText(special ? R.string.special_del : R.string.special_gallery_recover);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The null check keeps a second onStart from starting another thread, and because onStop
		// clears the field, the next onStart builds a fresh thread and handler.
		if(workThread == null){
			workThread = new HandlerThread("gallery");
			workThread.start();
			workHandler = new ThumbnailLoadHandler(this, workThread.getLooper());
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// quit stops the looper, but workHandler still points at it until onStart replaces it.
		workThread.quit();
		workThread = null;
	}
	
	private HandlerThread workThread;
	
	ThumbnailLoadHandler workHandler;
	Handler uiHandler = new PickImageHandler(this);
}
