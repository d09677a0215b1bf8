package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnotor.screenlock.settings.LockSettings;
import com.app.common.util.DensityUtils;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.download.DownloadRecordStore;
import com.welrovan.windowsphone8.server.ServerRequestTask;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.setting.model.LaunchItem;
import com.welrovan.windowsphone8.view.CellActionListener;
import com.welrovan.windowsphone8.view.MyImageView;
import com.welrovan.windowsphone8.view.WorkspaceView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class LockScreenPaperDetailAct extends Activity implements View.OnClickListener {

	/**
	 * Holds one FrameLayout page per entry of paperList, added in the same order, so page i shows
	 * paperList.get(i).
	 */
	private WorkspaceView workspaceView = null;
	
	/**
	 * currentPaper, currentIndex and currentImageView must describe the same position; onCreate
	 * sets all three together.
	 */
	LaunchItem currentPaper = null;
	List<LaunchItem> paperList = null;
	int currentIndex = 0;
	/**
	 * Parallel to paperList: imageViews.get(i) is the view for paperList.get(i), and its tag is
	 * that page's PreviewPageHolder.
	 */
	List<MyImageView> imageViews = new ArrayList<MyImageView>();
	MyImageView currentImageView = null;
	TextView selectText;
	TextView cutText;
	TextView delText;
	TextView downloadText;
	TextView stopText;
	private LinearLayout cutLinear;
	private LinearLayout downloadLinear;
	private LinearLayout stopLinear;
	private LinearLayout selectLinear;
	private LinearLayout delLinear;
	int maxPreviewCount = 4;
	DownloadRecordStore downloadManager = null;
	private ImageLoader imageLoader = null;
	private LauncherSettings themeManager;
	private int textColor;
	private int bottomBgColor;
	private int confirmBgColor;
	/**
	 * 1 means desktop wallpaper; any other value is handled as a lock-screen image when choosing
	 * the select/crop action and whether a detail image is fetched.
	 */
	int paperType;
	private int screenWidth;//设备屏幕宽
	private int screenHeight;//设备屏幕高
	private DownloadStateReceiver downloadReceiver;//下载状态广播接收器
	private LockSettings lockScreenStore;
	
	/**
	 * Both listeners keep a reference to this activity.
	 */
	private View.OnClickListener itemClickListener = new DetailBottomBarToggleListener(this);
	private CellActionListener workspaceActionListener = new PageChangeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//关闭窗口标题
		setContentView(R.layout.act_lock_screen_paper_detail_wp8);
		getWindow().addFlags(1024);//全屏
		downloadManager = DownloadRecordStore.getInstance();
		imageLoader = ImageLoader.getInstance();
		Intent intent = getIntent();
		// If the list is missing or empty the method stops here. currentPaper stays null, so
		// onStart shows nothing, and downloadReceiver stays null, so onDestroy skips the
		// unregister.
		paperList = (List<LaunchItem>) intent.getSerializableExtra("extral_value");
		if (paperList == null || paperList.size() == 0) {
			return;
		}
		paperType = intent.getIntExtra("papertype", 0);
		// Not range-checked; an index outside 0..size-1 throws at paperList.get below.
		currentIndex = intent.getIntExtra("extral_value1", 0);
		lockScreenStore = new LockSettings(LockScreenPaperDetailAct.this);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		initViews();
		// Each page is a FrameLayout holding a full-size image plus a centered, hidden progress
		// bar. The holder tagged on the image view lets loaders and click handlers find that bar
		// and the page's load flags.
		for (int i = 0; i < paperList.size(); i++) {
			FrameLayout v = new FrameLayout(this);
			MyImageView imageView = new MyImageView(this);
			imageView.setScaleType(ScaleType.FIT_CENTER);
			ProgressBar progressBar = new ProgressBar(this);
			progressBar.setIndeterminate(false);
			progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_style_round));
			progressBar.setVisibility(View.GONE);
			v.addView(imageView, DensityUtils.createFrameParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
			v.addView(progressBar, DensityUtils.createFrameParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			PreviewPageHolder holder = new PreviewPageHolder(this);
			holder.progressBar = progressBar;
			imageView.setTag(holder);
			workspaceView.addView(v, DensityUtils.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			imageViews.add(imageView);
		}
		currentPaper = paperList.get(currentIndex);
		currentImageView = imageViews.get(currentIndex);
		// Opens the workspace on the requested page; the page-change listener is attached only
		// after that, on the next line.
		workspaceView.setCurScreen(currentIndex);
		workspaceView.setOnWorkspaceActionListener(workspaceActionListener);
		downloadReceiver = new DownloadStateReceiver(this);
		IntentFilter filter = new IntentFilter("download_broadcast_action");
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(downloadReceiver, filter);
	}
	
	/**
	 * Must run before any updateThemeColors call, because that method sets icons on these text
	 * views and reads themeManager, which is created here. Clicks are wired to the text views, not
	 * to their enclosing linears.
	 */
	private void initViews(){
		workspaceView  = (WorkspaceView) findViewById(R.id.workspace_view);
		
		selectText = (TextView) findViewById(R.id.btn_select_text);
		cutText = (TextView) findViewById(R.id.btn_cut_text);
		delText = (TextView) findViewById(R.id.btn_del_text);
		downloadText = (TextView) findViewById(R.id.btn_download_text);
		stopText = (TextView) findViewById(R.id.btn_stop_text);
		
		cutLinear = (LinearLayout) findViewById(R.id.btn_cut_linear);
		downloadLinear = (LinearLayout) findViewById(R.id.btn_download_linear);
		stopLinear = (LinearLayout) findViewById(R.id.btn_stop_linear);
		selectLinear = (LinearLayout) findViewById(R.id.btn_select_linear);
		delLinear = (LinearLayout) findViewById(R.id.btn_del_linear);
		themeManager = new LauncherSettings(LockScreenPaperDetailAct.this);
		updateThemeColors();
		selectText.setTextColor(textColor);
		cutText.setTextColor(textColor);
		delText.setTextColor(textColor);
		downloadText.setTextColor(textColor);
		stopText.setTextColor(textColor);
		findViewById(R.id.linear_bg).setBackgroundColor(bottomBgColor);
		findViewById(R.id.confirm_bottom).setBackgroundColor(confirmBgColor);
		
		selectText.setOnClickListener(this);
		cutText.setOnClickListener(this);
		delText.setOnClickListener(this);
		downloadText.setOnClickListener(this);
		stopText.setOnClickListener(this);
	}
	
	/**
	 * 1 shows only download, 2 shows only stop, 3 shows select, crop and delete. Any other value
	 * leaves every linear as it was.
	 */
	void updateButtonVisibility(int buttonState) {
		switch(buttonState) {
		case 1://未下载：下载图标
			cutLinear.setVisibility(View.GONE);
			downloadLinear.setVisibility(View.VISIBLE);
			stopLinear.setVisibility(View.GONE);
			selectLinear.setVisibility(View.GONE);
			delLinear.setVisibility(View.GONE);
			break;
		case 2://下载中：停止下载图标
			cutLinear.setVisibility(View.GONE);
			downloadLinear.setVisibility(View.GONE);
			stopLinear.setVisibility(View.VISIBLE);
			selectLinear.setVisibility(View.GONE);
			delLinear.setVisibility(View.GONE);
			break;
		case 3://已下载：设置屏保/裁剪/删除
			cutLinear.setVisibility(View.VISIBLE);
			downloadLinear.setVisibility(View.GONE);
			stopLinear.setVisibility(View.GONE);
			selectLinear.setVisibility(View.VISIBLE);
			delLinear.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * bottomState 2 switches the buttons immediately, without the fade animation.
	 */
	final void showPaper(LaunchItem paper, ImageView imageView) {
		loadPaper(paper, imageView, 2);
	}
	
	/**
	 * bottomState 1 animates the bar to the new group, 2 swaps visibility at once, and any other
	 * value leaves the bar alone. For a remote item, load state -1 changes nothing. States 0 and 2
	 * map to group 1, state 1 to group 2, and state 3 to group 3; for example, state 1 with
	 * bottomState 2 shows only the stop button.
	 */
	final void loadPaper(LaunchItem paper, ImageView imageView, int bottomState) {
		updateThemeColors();
		if ( isRemotePaper(paper) ) {
			int loadState = downloadManager.checkDownloadState(paper,paperType);
			DownloadRecord record = downloadManager.createRecord(paper,paperType);
			if (loadState != -1) {
				switch (loadState) {
				case 0:
				case 2:
					if (bottomState == 1) {
						animateBottomBar(1);
					} else if (bottomState == 2) {
						updateButtonVisibility(1);
					}
					break;
				case 1:
					if (bottomState == 1) {
						animateBottomBar(2);
					} else if (bottomState == 2) {
						updateButtonVisibility(2);
					}
					break;
				case 3:
					if (bottomState == 1) {
						animateBottomBar(3);
					} else if (bottomState == 2) {
						updateButtonVisibility(3);
					}
					break;
				}
				// Only state 3 reads the downloaded file at the record's full path. holder.loaded
				// is set only when a bitmap actually comes back.
				PreviewPageHolder holder = (PreviewPageHolder) imageView.getTag();
				if (loadState == 3) {
					Bitmap cacheBitmap = BitmapCache.getOrLoadBitmap(LockScreenPaperDetailAct.class.getSimpleName(), record.getFullPath(), screenWidth, screenHeight, 4);
					if (cacheBitmap != null) {
						imageView.setImageBitmap(cacheBitmap);
						holder.loaded = true;
					}
				} else {
					// First requests the preview image keyed by the URL in className. A cached hit
					// returns at once; otherwise WallpaperPreviewLoader receives the image view.
					Bitmap cacheBitmap = imageLoader.loadBitmap(LockScreenPaperDetailAct.class.getSimpleName(), paper.getClassName(), ImageLoader.getCachePath(paper.getClassName()), new WallpaperPreviewLoader(this, imageView), screenWidth, screenHeight, 0);					
					if (cacheBitmap != null) {
						imageView.setImageBitmap(cacheBitmap);
					}
					// For non-wallpaper types it also fetches the detail image keyed by getKey,
					// with the progress bar shown. A synchronous hit hides the bar at once;
					// otherwise the WallpaperDetailLoader is given the holder.
					if (paperType != 1) {//1:壁纸
						holder.progressBar.setVisibility(View.VISIBLE);
						cacheBitmap = imageLoader.loadBitmap(LockScreenPaperDetailAct.class.getSimpleName(), paper.getKey(), ImageLoader.getCachePath(paper.getKey()), new WallpaperDetailLoader(this, imageView, holder, paper), screenWidth, screenHeight, 5);
						if (cacheBitmap != null) {
							imageView.setImageBitmap(cacheBitmap);
							holder.loaded = true;
							holder.progressBar.setVisibility(View.GONE);
						}
					}
				}
			}
		} else {
			// Local items are always treated as available, so they always get group 3.
			if (bottomState == 1) {
				animateBottomBar(3);
			} else if (bottomState == 2) {
				updateButtonVisibility(3);
			}
			Bitmap cacheBitmap = null;
			// Null className falls back to the default drawable. A lockscreen prefix is an asset
			// stretched with FIT_XY, which stays set on that view. A wallpaper prefix is an asset
			// kept at FIT_CENTER. Anything else is read as a file path.
			if ( paper.getClassName() == null )
				imageView.setImageResource(R.drawable.lock_bg_default);
			else if ( paper.getClassName().startsWith("lockscreen") ) {
				cacheBitmap = BitmapCache.getAssetBitmap(this, LockScreenPaperDetailAct.class.getSimpleName(), (String) paper.getClassName(), screenWidth, screenHeight, 2);
				if (cacheBitmap != null) {
					imageView.setScaleType(ScaleType.FIT_XY);
					imageView.setImageBitmap(cacheBitmap);
				}
			} else if ( paper.getClassName().startsWith("wallpaper") ) {
				cacheBitmap = BitmapCache.getAssetBitmap(this, LockScreenPaperDetailAct.class.getSimpleName(), (String) paper.getClassName(), screenWidth, screenHeight, 8);
				if (cacheBitmap != null) {
					imageView.setImageBitmap(cacheBitmap);
				}
			} else {
				cacheBitmap = BitmapCache.getOrLoadBitmap(LockScreenPaperDetailAct.class.getSimpleName(), paper.getClassName(), screenWidth, screenHeight, 8);
				if (cacheBitmap != null) {
					imageView.setImageBitmap(cacheBitmap);
				}
			}
		}
	}
	
	private boolean isRemotePaper(LaunchItem paper) {
		return paper != null &&
				!TextUtils.isEmpty(paper.getClassName()) && paper.getClassName().startsWith("http://");
	}

	/**
	 * Copies the chosen image into files/lockbg and records the paper's key as lock background.
	 * The caller has already checked that getKey is non-null.
	 */
	private void applyLockScreenPaper() {
		File saveFile = new File(getFilesDir(), "lockbg");
		// If the current paper already is the saved lockbg file, matched by key or by className,
		// it reports success without copying.
		if (currentPaper.getKey().equals(saveFile.getAbsolutePath()) || saveFile.getAbsolutePath().equals(currentPaper.getClassName())) {
			ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
			return;
		}
		boolean copyResult = false;
		try {
			if (isRemotePaper(currentPaper)) {
				DownloadRecord record = downloadManager.createRecord(currentPaper, paperType);
				File sourceFile = new File(record.getFullPath());
				// A remote paper can be applied only after its download exists as a regular file;
				// otherwise copyResult stays false and the failure toast is shown.
				if (sourceFile.exists() && sourceFile.isFile()) {
					copyResult = BitmapUtils.copyFile(sourceFile, saveFile);
				}
			} else {
				if (currentPaper.getClassName().startsWith("lockscreen")) {
					copyResult = BitmapUtils.copyStream(getAssets().open(currentPaper.getClassName()), saveFile);
				} else {
					copyResult = BitmapUtils.copyFile(currentPaper.getClassName(), saveFile);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (copyResult) {
			lockScreenStore.setLockBackground(currentPaper.getKey());
			// Clears every cached bitmap so an older lock background is not served from the cache.
			BitmapCache.clearCache();
			ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
		} else {
			ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.selected_failed));
		}
	}
	
	/**
	 * Fades the bar out. The listener receives the target group, the bar and the fade-in
	 * animation; the fade-in is not started here.
	 */
	private void animateBottomBar(int buttonGroup) {
		View bottomBar = findViewById(R.id.bottom_linear);
		Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_out_alpha);
		Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_in_alpha);
		outAnim.setAnimationListener(new PageSlideAnimationListener(this, buttonGroup, bottomBar, inAnim));
		bottomBar.startAnimation(outAnim);
	}

	/**
	 * Remote papers feed the downloaded file straight to WallpaperManager. Local ones are first
	 * copied to files/deskbg, from assets when the name has the wallpaper prefix, otherwise from
	 * the file path.
	 */
	private void applyDeskWallpaper() {
		WallpaperManager wpManager = null;
		File saveFile = new File(getFilesDir(), "deskbg");
		boolean setBackgroundImage = false;
		if (isRemotePaper(currentPaper)) {
			DownloadRecord record = downloadManager.createRecord(currentPaper, paperType);
			if (record == null) {
				ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.selected_failed));
				return;
			}
			saveFile = new File(record.getFullPath());
			// The downloaded file's existence is not checked here; a missing file makes
			// FileInputStream throw below, which turns the result into failure.
			setBackgroundImage = true;
		} else {
			try {
				if (currentPaper.getClassName().startsWith("wallpaper")) {
					setBackgroundImage = BitmapUtils.copyStream(getAssets().open(currentPaper.getClassName()), saveFile);
				} else {
					setBackgroundImage = BitmapUtils.copyFile(currentPaper.getClassName(), saveFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (setBackgroundImage) {
			try {
				wpManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
				FileInputStream fIn = new FileInputStream(saveFile);
				// The stream is closed in finally whether or not setStream succeeds.
				try {
					wpManager.setStream(fIn);
				} finally {
					fIn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				setBackgroundImage = false;
			}
		}
		if (setBackgroundImage) {
			// The key is recorded only after the system wallpaper was actually set.
			lockScreenStore.setWallpaper(currentPaper.getKey());
			ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
		} else {
			ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.selected_failed));
		}
	}
	
	/**
	 * Prepares a file URI and starts the cropper for a desktop wallpaper. Assets are first copied
	 * to files/tmp because the cropper is given a file URI. When no URI could be built, nothing is
	 * launched.
	 */
	private void cropPaper() {
		Uri uri = null;
		if (isRemotePaper(currentPaper)) {
			DownloadRecord record = downloadManager.createRecord(currentPaper, paperType);
			String filePath = record.getFullPath();
			if (filePath != null) {
				uri = Uri.fromFile(new File(filePath));
			}
		} else {
			String imageName = null;
			if (currentPaper.getClassName().startsWith("wallpaper")) {
				imageName = currentPaper.getClassName();
			}
			try {
				if (imageName != null) {
					File saveFile = new File(getFilesDir(), "tmp");
					BitmapUtils.copyStream(getAssets().open(imageName), saveFile);
					uri = Uri.fromFile(saveFile);
				} else {
					uri = Uri.fromFile(new File(currentPaper.getClassName()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (uri != null) {
			Intent intent = new Intent(this, CropImage.class);
			// The aspect is twice the screen width by the screen height; for a 720x1280 screen
			// that is 1440:1280, a double-width image.
			intent.putExtra("aspectX", screenWidth * 2);
			intent.putExtra("aspectY", screenHeight);
			intent.putExtra("mJustCrop", true);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("setWallpaper", true);
			intent.setData(uri);
			startActivityForResult(intent, 26);
		}
	}
	
	/**
	 * Theme color 0 picks black text on a white bar with a translucent light-gray confirm area and
	 * the dark icons; any other value picks the inverse. It only sets the color fields and icons,
	 * and initViews alone applies the text and background colors, so later calls from loadPaper
	 * refresh icons but not colors.
	 */
	private void updateThemeColors() {
		if (themeManager.getThemeColor() == 0) {
			textColor = Color.BLACK;
			bottomBgColor = Color.WHITE;
			confirmBgColor = 0x88DDDDDD;
			selectText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_play_b, 48, 48, 0), null, null);
			cutText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_cut_b, 48, 48, 0), null, null);
			delText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_del_b, 48, 48, 0), null, null);
			downloadText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_download_b, 48, 48, 0), null, null);
			stopText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_stop_b, 48, 48, 0), null, null);
		} else {
			textColor = Color.WHITE;
			bottomBgColor = Color.BLACK;
			confirmBgColor = 0x88313131;
			selectText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_play_w, 48, 48, 0), null, null);
			cutText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_cut_w, 48, 48, 0), null, null);
			delText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_del_w, 48, 48, 0), null, null);
			downloadText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_download_w, 48, 48, 0), null, null);
			stopText.setCompoundDrawables(null, BitmapCache.getDrawable(this, LockScreenPaperDetailAct.class.getSimpleName(), R.drawable.an_stop_w, 48, 48, 0), null, null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or failed results go to the superclass and change nothing here.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			// For code 25 the cropper wrote to files/lockbg through the output extra. If that file
			// exists, its path becomes the lock background and the cache is cleared. files/tmp is
			// then removed, and the success toast is shown even when lockbg is absent.
			if (requestCode == 25) {//自定义锁屏裁剪完成
				File saveFile = new File(getFilesDir(), "lockbg");
				if (saveFile.exists()) {
					lockScreenStore.setLockBackground(saveFile.getAbsolutePath());
					BitmapCache.clearCache();
				}
				File tmpFile = new File(getFilesDir(), "tmp");
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
			} else if (requestCode == 26) {//自定义壁纸裁剪完成
				lockScreenStore.setWallpaper(currentPaper.getKey());
				ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_text:
			// A paper without a key cannot be applied; the click is ignored.
			if (currentPaper.getKey() == null) {
				break;
			}
			if (paperType == 1) {//1:壁纸
				applyDeskWallpaper();
			}else{
				applyLockScreenPaper();
			}
			break;

		// Wallpapers use cropPaper; lock images are cropped at the screen's own aspect into
		// files/lockbg with request code 25. A null className crops the default lock asset.
		case R.id.btn_cut_text:
			if (paperType == 1) {//1:壁纸
				cropPaper();
			} else {
				Uri uri = null;
				if (isRemotePaper(currentPaper)) {
					DownloadRecord record = downloadManager.createRecord(currentPaper, paperType);
					String filePath = record.getFullPath();
					if (filePath != null) {
						uri = Uri.fromFile(new File(filePath));
					}
				} else {
					String imageName = null;
					if (currentPaper.getClassName() == null) {
						imageName = BitmapUtils.DEFAULT_LOCK_PAPER;
					} else if (currentPaper.getClassName().startsWith("lockscreen")) {
						imageName = currentPaper.getClassName();
					}
					try {
						if (imageName != null) {
							File saveFile = new File(getFilesDir(), "tmp");
							BitmapUtils.copyStream(getAssets().open(imageName), saveFile);
							uri = Uri.fromFile(saveFile);
						} else {
							uri = Uri.fromFile(new File(currentPaper.getClassName()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (uri != null) {
					Intent intent = new Intent(this, CropImage.class);
					intent.putExtra("aspectX", screenWidth);
					intent.putExtra("aspectY", screenHeight);
					intent.putExtra("mJustCrop", true);
					intent.putExtra("noFaceDetection", true);
					intent.setData(uri);
					intent.putExtra("output", Uri.parse(new File(getFilesDir(), "lockbg").getAbsolutePath()));
					startActivityForResult(intent, 25);
				}
			}
			break;

		case R.id.btn_download_text:
			// holder.loadState and the record status decide what happens. If the detail image is
			// already cached, it is copied into the download path and the record is marked done
			// without a new task. If no cached file exists, nothing is queued. A download already
			// in progress only sets downloadPending. When the cache copy fails, handled stays
			// false and the record is queued with addRecord.
			DownloadRecord record = downloadManager.createRecord(currentPaper, paperType);
			if (record != null) {
				PreviewPageHolder holder = (PreviewPageHolder) currentImageView.getTag();
				// true when no new download task has to be queued
				boolean handled = false;
				if (holder.loadState == 2 || record.getStatus() == 8) {
					String cachePath = ImageLoader.getCachePath(currentPaper.getKey());
					File cacheFile = new File(cachePath);
					if (cacheFile.exists()) {
						handled = BitmapUtils.copyFile(cachePath, record.getFullPath());
						if (handled) {
							record.setStatus(8);
							new ServerRequestTask(this, currentPaper.title);
							ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.download_finish_msg));
							showPaper(currentPaper, currentImageView);
						}
					} else {
						handled = true;
					}
				} else if (holder.loadState == 1 || record.getStatus() == 2) {
					record.setStatus(2);
					ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.downloading_msg));
					holder.downloadPending = true;
					handled = true;
				}
				if ( !handled ) {
					downloadManager.addRecord(LockScreenPaperDetailAct.this, record, true);
					new ServerRequestTask(this, currentPaper.title);
				}
				// Runs whenever a record exists, whichever path above was taken.
				ThemeFiles.saveDownloaded(currentPaper, paperType);
			}
			break;

		case R.id.btn_stop_text:
			DownloadRecord record1 = downloadManager.createRecord(currentPaper, paperType);
			if (record1 != null) {
				// Only the record's status changes here; the bottom bar is not refreshed by this
				// branch.
				record1.setStatus(16);
			}
			break;

		case R.id.btn_del_text:
			// Remote items lose both the downloaded file and the cached detail image, are removed
			// from ThemeFiles, and the activity finishes with RESULT_OK.
			if ( isRemotePaper(currentPaper) ) {
				DownloadRecord record2 = downloadManager.createRecord(currentPaper, paperType);
				File remoteFile = new File(record2.getFullPath());
				if (remoteFile.exists() && remoteFile.isFile()) {
					remoteFile.delete();
				}
				File imageCacheFile = new File(ImageLoader.getCachePath(currentPaper.getKey()));
				if (imageCacheFile.exists() && imageCacheFile.isFile()) {
					imageCacheFile.delete();
				}
				ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.delete_succeed));
				ThemeFiles.removeDownloaded(currentPaper, paperType);
				setResult(RESULT_OK);
				finish();
			} else {
				File saveFile = new File(getFilesDir(), "lockbg");
				// Bundled lock assets, including the default for a null className, cannot be
				// deleted; only a notice is shown.
				if (currentPaper.getClassName() == null || currentPaper.getClassName().startsWith("lockscreen")) {
					ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.lockscreen_del_notify));
				} else {
					// Deleting the saved lockbg copy also resets the lock background to none and
					// removes the file at the path ThemeFiles.loadLockScreen returns.
					if (currentPaper.getClassName().equals(saveFile.getAbsolutePath())) {
						saveFile.delete();
						lockScreenStore.setLockBackground("none");
						String path = ThemeFiles.loadLockScreen();
						if ( !TextUtils.isEmpty(path) ) {
							File lockscreenFile = new File(path);
							if (lockscreenFile != null && lockscreenFile.exists()) {
								try {
									lockscreenFile.delete();
								} catch (Exception e) {}
							}
						}
						ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.delete_succeed));
						setResult(RESULT_OK);
						finish();
					} else {
						// Any other local file is deleted, and the activity finishes only if that
						// file existed.
						File deleteFile = new File(currentPaper.getClassName());
						if (deleteFile != null && deleteFile.exists()) {
							try {
								deleteFile.delete();
								ToastUtils.show(LockScreenPaperDetailAct.this, getString(R.string.delete_succeed));
								setResult(RESULT_OK);
								finish();
							} catch (Exception e) {}
						}
					}
				}
			}
			break;
		// Each of the five texts flips separately, so each one's new visibility depends only on
		// its own previous state.
		case R.id.show_content_linear:
				if ( selectText.getVisibility() == View.GONE )
					selectText.setVisibility(View.VISIBLE);
				else
					selectText.setVisibility(View.GONE);
				if ( cutText.getVisibility() == View.GONE )
					cutText.setVisibility(View.VISIBLE);
				else
					cutText.setVisibility(View.GONE);
				if ( delText.getVisibility() == View.GONE )
					delText.setVisibility(View.VISIBLE);
				else
					delText.setVisibility(View.GONE);
				if ( downloadText.getVisibility() == View.GONE )
					downloadText.setVisibility(View.VISIBLE);
				else
					downloadText.setVisibility(View.GONE);
				if ( stopText.getVisibility() == View.GONE )
					stopText.setVisibility(View.VISIBLE);
				else
					stopText.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every bitmap this activity loads is tagged with its simple class name, so this drops all
		// of them.
		BitmapCache.removeKeysContaining(LockScreenPaperDetailAct.class.getSimpleName());
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads the current page on each start so the buttons reflect download changes made
		// while it was away. currentPaper is null only after the early return in onCreate.
		if (currentPaper != null) {
			showPaper(currentPaper, currentImageView);
		}
	}

}
