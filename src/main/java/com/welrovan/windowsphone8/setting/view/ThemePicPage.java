/*
 * One picture page of the theme detail activity. It shows a bitmap once one arrives and mirrors
 * the theme's download progress in a progress bar. For a local theme, the preview comes straight
 * from the activity. For an online theme, setUrls must be called first; loadContent then requests
 * a thumbnail and a full image from ImageLoader, and the full image that arrives later is routed
 * through PreviewBitmapCallback. The loaded flag blocks repeat loads until setUrls clears it. The
 * download-state refresh writes the activity's shared state and buttonVisibility fields.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DownloadDao;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.setting.ThemeDetailAct;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.ImageLoader;

public class ThemePicPage implements ThemePage {

	/**
	 * Owning activity; this page writes its state and buttonVisibility fields, so every page of
	 * the activity shares them.
	 */
	ThemeDetailAct page;
	private View rootView;

	private ImageView imageView;
	private String thumbUrl;
	private String fullUrl;
	/**
	 * Set only by showBitmap with a non-null bitmap and cleared by setUrls; loadContent returns
	 * early while it is true.
	 */
	private boolean loaded;
	/**
	 * Screen sides that do not depend on orientation; both image requests decode to this size.
	 */
	private int shortSide;
	private int longSide;
	private LinearLayout loadingLayout;
	public ProgressBar progressBar;
	private ImageView defaultImage;

	int position;

	public ThemePicPage(ThemeDetailAct page, int position) {
		this.page = page;
		this.position = position;
		rootView = LayoutInflater.from(page)
				.inflate(R.layout.layout_theme_pic, null);
		imageView = (ImageView) rootView.findViewById(R.id.item_image);
		loadingLayout = (LinearLayout)rootView.findViewById(R.id.item_loading);
		progressBar = (ProgressBar)rootView.findViewById(R.id.pb_percent);
		defaultImage = (ImageView)rootView.findViewById(R.id.iv_default);
		defaultImage.setImageBitmap(BitmapCache.getResourceBitmap(this.page, "ThemeDetailAct", R.drawable.bg_theme_defalt, 42, 42, 0));
		progressBar.setProgressDrawable(page.getResources().getDrawable(R.drawable.progress_style_orange));
		DisplayMetrics dm = this.page.getResources().getDisplayMetrics();
		shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		// A 720x1280 screen gives 720 and 1280 whether it is held upright or sideways.
		longSide = Math.max(dm.widthPixels, dm.heightPixels);

		// Only the first page opens the preview when tapped.
		if (position == 0)
			imageView.setOnClickListener(new ThemePicClickListener(this));
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	void showBitmap(Bitmap bitmap) {

		// A null bitmap still hides the loading layout but leaves loaded false, so the next
		// loadContent tries again.
		loaded = bitmap != null;
		imageView.setImageBitmap(bitmap);
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public boolean consumesBack() {
		return false;
	}

	@Override
	public void onShow() {
		
		refreshDownloadState();
	}
	private void refreshDownloadState() {
		// Without a theme item the bar is left exactly as it was.
		if (page.themeItem == null)
			return;
		if (!page.isOnlineTheme()) {
			// For a local theme, the shared visibility is set to invisible and the bar is hidden.
			page.buttonVisibility = View.INVISIBLE;
			progressBar.setVisibility(page.buttonVisibility);
			return;
		}
		// The state is reset first, so a record with no total size reports 0 percent.
		page.state = 0;
		String downloadUrl = page.themeItem.downloadUrl;
		DownloadDao dao = DownloadDao.getInstance();
		DownloadRecord record = dao.getTaskByUrl(downloadUrl);
		if (record.getStatus() == 8)
			page.buttonVisibility = View.INVISIBLE;
		else
			page.buttonVisibility = View.VISIBLE;

		if (record.getTotalSize() > 0) {
			// The percentage is capped at 99: 30 of 120 bytes gives 25, and 120 of 120 gives 100,
			// which is stored as 99.
			page.state = (int) (record.getDownloadedSize() * 100 / record
					.getTotalSize());
			page.state = page.state > 99 ? 99 : page.state;
			if (page.state < 0)
				page.state = 0;
		}
		// Below 1 percent the bar is hidden for every status except 2, which overrides the
		// visibility chosen above.
		if (page.state < 1
				&& (record.getStatus() != 2))
			page.buttonVisibility = View.INVISIBLE;
		progressBar.setProgress(page.state);
		progressBar.setVisibility(page.buttonVisibility);
	}

	@Override
	public LinearLayout[] getSideViews() {
		return null;
	}

	@Override
	public void loadContent() {
		// The guard stops a page that already shows a bitmap from loading again.
		if (loaded)
			return;
		if (!page.isOnlineTheme()) {
			Bitmap bitmap = page.getPreviewBitmap(position);
			showBitmap(bitmap);
		} else {
			// An online page loads nothing until setUrls has supplied a full URL.
			if (TextUtils.isEmpty(fullUrl))
				return;

			// load thumb
			Bitmap b = ImageLoader.getInstance().loadBitmap("ThemeDetailAct",
					thumbUrl, ImageLoader.getCachePath(thumbUrl),
					new PreviewLoadCallback(this), shortSide, longSide );
			// A thumbnail returned at once is shown; one that arrives later reaches only
			// PreviewLoadCallback, which discards it.
			if (b != null)
				showBitmap(b);

			// try full bitmap
			String fullPath = ImageLoader.getCachePath(fullUrl);

			// A full image returned at once replaces the thumbnail; otherwise it arrives later
			// through PreviewBitmapCallback into showBitmap.
			b = ImageLoader.getInstance().loadBitmap("ThemeDetailAct", fullUrl,
					fullPath, new PreviewBitmapCallback(this), shortSide,
					longSide, 2);
			if (b != null)
				showBitmap(b);
		}
		// The download state is refreshed after every load attempt that gets past the early
		// returns.
		refreshDownloadState();
	}

	public void setUrls(String thumbUrl, String fullUrl) {
		// Clearing loaded lets the next loadContent fetch the new URLs even if a bitmap was
		// already shown.
		loaded = false;
		this.thumbUrl = thumbUrl;
		this.fullUrl = fullUrl;
	}

}
