/*
 * Lets the user choose a tile picture from two four-column grids, icons and backgrounds, or from
 * an outside image through a button placed in bottomContainer. IconPickSetupRunnable fills both
 * grids 100 ms later, using the bitmap passed in the launch intent, and IconPickItemClickListener
 * handles taps in either grid. An outside pick returns as request 1 and is sent to CropImage at a
 * size worked out from the caller's "aspectX" and "aspectY". The crop, request 2, goes back to the
 * caller as a bitmap bundle, and the activity finishes.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.setting.adapter.FolderImageAdapter;

public class IconPickAct extends ViewPageAct{

	FolderImageAdapter backgroundAdapter, iconAdapter;
	
	@Override
	protected void notifyLauncherActivity() {
		
        titleView.setText(getString(R.string.facade_settings));

        GridView icons = createGrid(4);
        GridView pics = createGrid(4);

        icons.setOnItemClickListener(itemClickListener);
        pics.setOnItemClickListener(itemClickListener);

        final Bitmap backgroundBitmap = BitmapUtils.getBitmap(getIntent());

        // The setup runs 100 ms later on the main thread, after both pages have been added below.
        icons.postDelayed(new IconPickSetupRunnable(this, backgroundBitmap, icons, pics), 100);
        
        addPage(getString(R.string.icon_and_text), icons);
        addPage(getString(R.string.bg_and_text), pics);
        
        bottomContainer.setVisibility(View.VISIBLE);
        // Clears earlier children of the shared container without asking for a layout pass.
        bottomContainer.removeAllViewsInLayout();
        
        Button iconFrom = new Button(this);
        iconFrom.setText(R.string.icon_from_2);
        iconFrom.setBackgroundResource(getButtonBackground());
        iconFrom.setTextColor(getTextColorList());
        iconFrom.setTextSize(18);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
        		(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.setMargins(12, 6, 12, 6);
        bottomContainer.addView(iconFrom, params);
        
        iconFrom.setOnClickListener(new IconSourceClickListener(this));
	}
	
	private GridView createGrid(int numColumns){
        // The dp values are truncated to whole pixels.
        final int paddingHorizontal = (int) (DensityUtils.dpToPx(this, 6f));
        final int paddingVertical = (int) (DensityUtils.dpToPx(this, 12f));
        
        final GridView grid = new GridView(this);
        grid.setNumColumns(numColumns);
        grid.setHorizontalSpacing(paddingHorizontal);
        grid.setVerticalSpacing(paddingVertical);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        return grid;
        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode != RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case 1:
			final Uri uri = data.getData();

			final Intent it = new Intent(this, CropImage.class);
			int[] outputSize = new int[2];
			// Fills the two-element array with crop width and height.
			computeOutputSize(outputSize);
			it.putExtra("outputX", outputSize[0]);
			it.putExtra("outputY", outputSize[1]);
			it.putExtra("return-data", true);
			it.putExtra("noFaceDetection", true);
			it.putExtra("mJustCrop", true);
			it.setData(uri);
			startActivityForResult(it, 2);
			break;
		case 2:
			// Three sources are tried for the bitmap in turn: the result's bitmap extras, then the
			// result's Uri through MediaStore, then the "data" extra if loading the Uri throws. If
			// all fail, a null bitmap is still put in the result.
			Bitmap bitmap = BitmapUtils.getBitmap(data);
			if (bitmap == null) {

				Uri uri1 = data.getData();
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), uri1);
				} catch (Exception e) {
					e.printStackTrace();
					bitmap = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
				}
			}
			Intent rIntent = new Intent();
			Bundle bundle = new Bundle();
			BitmapUtils.putBitmap(bundle, bitmap);
			rIntent.putExtras(bundle);
			setResult(RESULT_OK, rIntent);

			finish();
			break;
		}
	}

	/**
	 * Each grid unit is a quarter of the shorter screen side, and both counts default to 2 when
	 * missing. On a 1080x1920 screen, 2x2 gives 540x540 and 4x2 gives 1080x540.
	 */
	private void computeOutputSize(int[] outputSize){
		DisplayMetrics dm0 = this.getResources().getDisplayMetrics();
		int minValue = Math.min(dm0.widthPixels, dm0.heightPixels);
		Intent intent = getIntent();
		int folderXCount = intent.getIntExtra("aspectX", 2);
		int folderYCount = intent.getIntExtra("aspectY", 2);
		final int width = folderXCount * minValue / 4;
		final int height = minValue * folderYCount / 4;
		outputSize[0] = width;
		outputSize[1] = height;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new IconPickItemClickListener(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FolderImageAdapter.clearCache();
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count check makes a held back key set the cancelled result only once.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			setResult(RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}

}
