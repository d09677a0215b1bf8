/*
 * Shows one page of an online theme's detail screen and drives the bottom action bar for
 * downloading, installing, applying, deleting and commenting on that theme. The constructor builds
 * either a score page (viewType 1: star row, ratings count, paged comment list) or a preview page
 * (metadata labels and two preview images), and both end with the same bottom bar. State is shared
 * through public fields of the host activity (themeItem, localTheme, buttonLayouts, loaded, state,
 * buttonVisibility, ready), so each refresh reads what earlier steps stored there. Refreshes run
 * refreshDownloadProgress, ensureResolver, refreshMenuButtons and then refreshMenu, because the
 * buttons depend on whether a local theme was resolved and refreshMenu only places what
 * refreshMenuButtons built.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.common.http.PageInfo;
import com.app.common.util.DensityUtils;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.app.download.bean.DownloadInfo;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.db.DownloadDao;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.download.DownloadTaskManager;
import com.welrovan.windowsphone8.remote.ReplyListRequest;
import com.welrovan.windowsphone8.remote.ThemeDetailRequest;
import com.welrovan.windowsphone8.server.ItemTask;
import com.welrovan.windowsphone8.server.ReplyTask;
import com.welrovan.windowsphone8.server.SaveTask;
import com.welrovan.windowsphone8.setting.ThemeOnlineDetailAct;
import com.welrovan.windowsphone8.setting.model.LaunchItem;
import com.welrovan.windowsphone8.setting.model.ShortcutData;
import com.welrovan.windowsphone8.setting.model.ThemeInfo;
import com.welrovan.windowsphone8.view.LoadingText;
import com.welrovan.windowsphone8.view.PullToRefreshListView;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;
import com.welrovan.windowsphone8.view.RefreshMode;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class ThemeDetailPanel implements ThemePage {

	/**
	 * 1 selects the score and comment layout; any other value selects the preview layout, and
	 * later methods branch on the same test.
	 */
	private int viewType;

	private ImageView starView1;
	private ImageView starView2;
	private ImageView starView3;
	private ImageView starView4;
	private ImageView starView5;
	/**
	 * Shown or hidden in refreshMenu from bottomVisibility, which the constructor sets to GONE.
	 */
	LinearLayout downloadLayout;

	private TextView apkText;

	private TextView lockText;

	private TextView paperText;

	ImageView image1View;

	private TextView commentCountText;

	private LinearLayout menuLayout;
	private LinearLayout bottomLayout;
	private View rootView;

	private TextView designerText;

	private TextView scoreText;

	private TextView shareDateText;
	private TextView downCountText;
	private Button moreButton;

	private LinearLayout imageLayout;

	private TextView screenText;

	private TextView useCountText;

	private TextView ratingsText;

	private LoadingText loadingText;

	/**
	 * Host screen whose public fields carry the theme data and menu state that every refresh
	 * method reads and writes.
	 */
	ThemeOnlineDetailAct activity;

	int themeId;
	String themeTitle;

	/**
	 * Used by applyThemeWithDialog to load activity.localTheme asynchronously.
	 */
	DeskItemWriter themeStore;

	private ThemeCommentAdapter resolverAdapter;

	/**
	 * Null means the next comment request fetches the first page; each successful response
	 * replaces it, and loadComments(true) clears it.
	 */
	PageInfo pageInfo;
	ProgressBar progressBar;
	/**
	 * Attached to the list only after the first comment page arrives, in onCommentsLoaded.
	 */
	TwoWayRefreshListener<ListView> refreshListener = new PullLoadListener(
			this);
	private PullToRefreshListView refreshList;

	private final int MSG_POLL = 100;

	int bottomVisibility;

	/**
	 * Comment rows: the first page replaces this list and each later page is appended to it.
	 */
	List<ShortcutData> items;

	/**
	 * Size bounds passed to ImageLoader; taking min and max makes them independent of orientation,
	 * so 1080x1920 and 1920x1080 both give 1080 and 1920.
	 */
	private int shortSide;
	private int longSide;

	ImageView image2View;

	/**
	 * Next free slot in starViews; createStarRow makes exactly five createStarView calls, filling
	 * indices 0 to 4.
	 */
	private int starIndex = 0;
	private ImageView[] starViews = new ImageView[5];

	/**
	 * Receives message 100, which the download refresh methods post two seconds ahead to poll
	 * progress; onPause removes it.
	 */
	Handler handler = new DownloadProgressHandler(this);

	public ThemeDetailPanel(ThemeOnlineDetailAct activity, int type,
			int themeId) {
		this.activity = activity;
		viewType = type;
		this.themeId = themeId;
		themeTitle = "";
		bottomVisibility = View.GONE;

		DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
		shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		longSide = Math.max(dm.widthPixels, dm.heightPixels);

		// Both init paths finish with initBottomViews, so the bottom bar fields exist whichever
		// layout is inflated.
		if (viewType == 1) {
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.layout_theme_score, null);

			initScoreViews();
		} else {
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.layout_theme_preview, null);
			initPreviewViews();
		}
		themeStore = new DeskItemWriter();

		// A themeId of 0 or below starts no fetch; loadDetail also skips the fetch when the
		// activity already holds a themeItem.
		if (this.themeId > 0) {
			loadDetail(false);
		}
	}

	private void initPreviewViews() {
		shareDateText = (TextView) rootView.findViewById(R.id.tv_share_date);

		downCountText = (TextView) rootView.findViewById(R.id.tv_downcount);

		useCountText = (TextView) rootView.findViewById(R.id.tv_usecount);

		scoreText = (TextView) rootView.findViewById(R.id.tv_score);

		designerText = (TextView) rootView.findViewById(R.id.tv_designer);

		commentCountText = (TextView) rootView.findViewById(R.id.tv_rlycount);

		starView1 = (ImageView) rootView.findViewById(R.id.iv_star1);
		starView2 = (ImageView) rootView.findViewById(R.id.iv_star2);

		starView3 = (ImageView) rootView.findViewById(R.id.iv_star3);
		starView4 = (ImageView) rootView.findViewById(R.id.iv_star4);

		starView5 = (ImageView) rootView.findViewById(R.id.iv_star5);

		image1View = (ImageView) rootView.findViewById(R.id.item_image);
		image2View = (ImageView) rootView.findViewById(R.id.item_image1);
		imageLayout = (LinearLayout) rootView.findViewById(R.id.ll_image);

		shareDateText.setTextColor(this.activity.textColor);
		downCountText.setTextColor(this.activity.textColor);
		useCountText.setTextColor(this.activity.textColor);
		scoreText.setTextColor(this.activity.textColor);
		designerText.setTextColor(this.activity.textColor);

		// Labels are formatted with an empty value so they read sensibly before the detail
		// arrives; onDetailLoaded formats them again with real values.
		shareDateText.setText(String.format(
				activity.getString(R.string.share_date), ""));
		downCountText.setText(String.format(
				activity.getString(R.string.theme_dt_downtime), ""));
		useCountText.setText(String.format(
				activity.getString(R.string.use_count), ""));
		scoreText.setText(String.format(
				activity.getString(R.string.theme_score), ""));
		designerText.setText(String.format(
				activity.getString(R.string.theme_designer), ""));

		// This label's format takes an integer, so the placeholder is 0 rather than an empty
		// string.
		commentCountText.setText(String.format(
				activity.getString(R.string.view_comment), 0));

		imageLayout.setOnClickListener(new ItemDetailClickListener(this));

		commentCountText.setOnClickListener(new ShowCommentTabListener(this));

		initBottomViews();
	}

	/**
	 * Builds the score page in code inside the inflated container: star row, ratings count, the
	 * comment list with weight 1 so it takes the remaining height, and a loading line below it.
	 */
	private void initScoreViews() {

		LinearLayout container = (LinearLayout) rootView
				.findViewById(R.id.container);
		container.addView(createStarRow(), DensityUtils.createLinearParams(-1, -2));

		ratingsText = new TextView(activity);
		ratingsText.setTextSize(16f);
		ratingsText.setTextColor(this.activity.textColor);
		ratingsText.setText(String.format(
				activity.getString(R.string.ratings), 0));
		container.addView(ratingsText, DensityUtils.createLinearParams(-1, -2));

		refreshList = createListView();
		refreshList.setDividerHeight(0);
		// Pulling stays off until onCommentsLoaded switches the list to BOTH after the first page.
		refreshList.setMode(RefreshMode.DISABLED);

		ListView actualListView = refreshList.getRefreshableView();
		actualListView
				.setSelector(new ColorDrawable(activity.getBackgroundColor()));
		actualListView.setCacheColorHint(0);
		LinearLayout.LayoutParams params = DensityUtils
				.createLinearParams(-1, 0, 1f);
		container.addView(refreshList, params);

		loadingText = new LoadingText(activity);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setLoadingText(activity.getString(R.string.loading_text),
				this.activity.textColor);
		loadingText.setVisibility(View.GONE);
		container.addView(loadingText, DensityUtils.createLinearParams(
				-1, -2));
		container.setPadding(15, 0, 0, 0);

		initBottomViews();
	}

	/**
	 * Starts with three filled and two empty stars; loadContent repaints them once a theme with a
	 * positive score is known.
	 */
	private LinearLayout createStarRow() {
		LinearLayout starRow = new LinearLayout(activity);
		starRow.setOrientation(LinearLayout.HORIZONTAL);
		starRow.addView(createStarView(1));
		starRow.addView(createStarView(1));
		starRow.addView(createStarView(1));
		starRow.addView(createStarView(0));
		starRow.addView(createStarView(0));

		return starRow;
	}

	/**
	 * Looks up the bottom bar views shared by both layouts, colours them from the host's theme,
	 * and wires each extra-resource link to its own listener.
	 */
	private void initBottomViews() {
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_percent);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_linear);
		menuLayout = (LinearLayout) rootView.findViewById(R.id.layout_bottom);
		moreButton = (Button) rootView.findViewById(R.id.btn_more);
		apkText = (TextView) rootView.findViewById(R.id.tv_apk);
		screenText = (TextView) rootView.findViewById(R.id.tv_screen);
		paperText = (TextView) rootView.findViewById(R.id.tv_paper);
		lockText = (TextView) rootView.findViewById(R.id.tv_lock);
		downloadLayout = (LinearLayout) rootView.findViewById(R.id.layout_download);

		menuLayout.setVisibility(View.VISIBLE);
		bottomLayout.setBackgroundColor(this.activity.getBackgroundColor());
		// A non-zero themeMode picks the _w drawable, zero picks the _b drawable.
		if (this.activity.themeMode != 0)
			moreButton.setBackgroundResource(R.drawable.more_btn_w);
		else {
			moreButton.setBackgroundResource(R.drawable.more_btn_b);
		}

		apkText.setTextColor(this.activity.textColor);
		screenText.setTextColor(this.activity.textColor);
		paperText.setTextColor(this.activity.textColor);
		lockText.setTextColor(this.activity.textColor);

		progressBar.setProgressDrawable(activity.getResources().getDrawable(
				R.drawable.progress_style_orange));

		moreButton.setOnClickListener(new ToggleViewClickListener(this));

		apkText.setOnClickListener(new InstallApkClickListener(this));

		screenText.setOnClickListener(new SelectModeClickListener(this));

		paperText.setOnClickListener(new SelectModeTwoClickListener(this));

		lockText.setOnClickListener(new SelectModeThreeClickListener(this));

	}

	/**
	 * Type 1 gives a filled star, anything else an empty one; each view is also recorded in
	 * starViews so loadContent can repaint it by index.
	 */
	private ImageView createStarView(int type) {
		ImageView starView = new ImageView(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
		starView.setLayoutParams(params);
		if (type == 1)
			starView.setImageResource(R.drawable.h_star_01);
		else {
			starView.setImageResource(R.drawable.h_star_02);
		}
		starViews[starIndex++] = starView;
		return starView;
	}

	@Override
	public LinearLayout[] getSideViews() {
		return null;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public boolean consumesBack() {
		return false;
	}

	/**
	 * On the score page, loads comments when none are shown or no page has been fetched, then
	 * paints the ratings count and stars from the theme.
	 */
	@Override
	public void loadContent() {
		if (viewType == 1) {
			if ((isCommentsEmpty()) || (this.pageInfo == null)) {
				loadComments(true);
			}

			if (this.activity.themeItem != null) {
				if (ratingsText != null)
					ratingsText.setText(String.format(
							activity.getString(R.string.ratings),
							this.activity.themeItem.commentCount));
				// A score of 0 leaves the default row untouched; otherwise all five are reset to
				// empty and the first score are filled, so a score of 3 fills indices 0 to 2.
				if (this.activity.themeItem.score > 0) {
					for (int i = 0; i < 5; i++) {
						starViews[i].setImageResource(R.drawable.h_star_02);
					}
					for (int i = 0; i < this.activity.themeItem.score; i++) {
						starViews[i].setImageResource(R.drawable.h_star_01);
					}
				}
			}

		}

		// Same refresh order as onShow and onDetailLoaded: download state first, then local theme
		// lookup, then the buttons that depend on it, then their placement.
		refreshDownloadProgress();
		ensureResolver(this.activity.themeItem);
		refreshMenuButtons();
		refreshMenu();
	}

	/**
	 * Resolves only when a theme is given and no local theme is stored yet; once
	 * activity.localTheme is set this returns false without looking again.
	 */
	final boolean ensureResolver(ThemeInfo theme) {
		if (theme != null) {
			if (this.activity.localTheme == null) {
				return resolveAndStore(theme);
			}
		}

		return false;
	}

	@Override
	public boolean onActivityResult(int request, int result, Intent data) {
		return false;
	}

	/**
	 * Drops any pending progress poll so polling stops while paused; 100 is the message the
	 * refresh methods post.
	 */
	public void onPause() {
		handler.removeMessages(100);
	}

	/**
	 * Re-fetches the first comment page only if comments were loaded before, and clears
	 * activity.loaded so the stop button then depends on the real task status alone.
	 */
	@Override
	public void onShow() {
		if (resolverAdapter != null) {
			loadComments(true);
			resolverAdapter.notifyDataSetChanged();
		}
		this.activity.loaded = false;

		refreshDownloadProgress();
		ensureResolver(this.activity.themeItem);
		refreshMenuButtons();
		refreshMenu();
	}

	/**
	 * The same 12dp value sets the list padding and the divider height, and the divider is an
	 * empty ColorDrawable, so rows are separated by a blank 12dp gap.
	 */
	private PullToRefreshListView createListView() {

		int padding = (int) DensityUtils.dpToPx(activity, 12f);
		PullToRefreshListView plv = new PullToRefreshListView(activity);

		plv.setPadding(padding, padding, padding, padding);

		ListView actualListView = plv.getRefreshableView();
		actualListView.setFadingEdgeLength(0);
		actualListView.setDividerHeight(padding);

		actualListView.setDivider(new ColorDrawable());

		plv.setScrollBarStyle(33554432);

		return plv;
	}

	/**
	 * Loads the cover image for a queued extra download, keyed by the item's key, with the item
	 * and file type handed to the callback.
	 */
	private void loadCoverImage(LaunchItem item, int type) {
		ImageLoader.getInstance().loadBitmap("ThemeOnlineDetailAct",
				item.getKey(), ImageLoader.getCachePath(item.getKey()),
				new ThemeCoverImageCallback(this, item, type), this.shortSide,
				this.longSide, 5);
	}

	/**
	 * Clears all five stars, then fills stars 1 to the given count; 4 fills star1 to star4, 0 or
	 * less leaves all empty, and values above 5 fill all five because the switch has no further
	 * case.
	 */
	private void updateStars(int stars) {
		starView1.setImageResource(R.drawable.h_star_02);
		starView2.setImageResource(R.drawable.h_star_02);
		starView3.setImageResource(R.drawable.h_star_02);
		starView4.setImageResource(R.drawable.h_star_02);
		starView5.setImageResource(R.drawable.h_star_02);

		for (int i = 1; i <= stars; i++)
			switch (i) {
			case 1:
				starView1.setImageResource(R.drawable.h_star_01);
				break;
			case 2:
				starView2.setImageResource(R.drawable.h_star_01);
				break;
			case 3:
				starView3.setImageResource(R.drawable.h_star_01);

				break;
			case 4:
				starView4.setImageResource(R.drawable.h_star_01);

				break;
			case 5:
				starView5.setImageResource(R.drawable.h_star_01);

			}
	}

	/**
	 * A null bitmap gets a solid background colour as a placeholder; a real bitmap gets background
	 * 0, which is fully transparent.
	 */
	void applyBitmap(ImageView img, Bitmap bmp) {
		img.setBackgroundColor(bmp == null ? -13553359 : 0);

		img.setImageBitmap(bmp);
	}

	/**
	 * A null or failed response returns without changing any state; otherwise the detail becomes
	 * the activity's themeItem and the title bar is updated.
	 */
	void onDetailLoaded(ThemeDetailRequest response,
			boolean respectCache) {
		if ((response == null) || (response.hasError())) {
			return;
		}

		this.activity.themeItem = response.detail;
		if (this.activity.themeItem != null) {
			themeTitle = this.activity.themeItem.title;
			this.activity.titleView.setText(themeTitle);

			// Only the preview page has these labels and images; the score page reads the same
			// themeItem in loadContent.
			if (viewType != 1) {
				shareDateText.setText(String.format(
						activity.getString(R.string.share_date),
						this.activity.themeItem.shareDate));
				downCountText.setText(String.format(
						activity.getString(R.string.theme_dt_downtime),
						this.activity.themeItem.downloadCount));
				useCountText.setText(String.format(
						activity.getString(R.string.use_count),
						this.activity.themeItem.useCount));
				scoreText.setText(String.format(
						activity.getString(R.string.theme_score),
						this.activity.themeItem.score));
				commentCountText.setText(String.format(
						activity.getString(R.string.view_comment),
						this.activity.themeItem.commentCount));
				updateStars(this.activity.themeItem.score);

				String designer = String.format(
						activity.getString(R.string.theme_designer),
						this.activity.themeItem.designer);
				SpannableString designerSpan = new SpannableString(designer);
				// highlight the designer name at the end of the label
				if (!TextUtils.isEmpty(this.activity.themeItem.designer)) {
					// The designer name ends the formatted label, so it starts at label length
					// minus name length; a 13-character label ending in a 3-character name gives a
					// span from 10 to 13.
					int start = designer.length()
							- this.activity.themeItem.designer.length();
					designerSpan.setSpan(new ForegroundColorSpan(-16724737),
							start, this.activity.themeItem.designer.length()
									+ start, 33);
				}
				designerText.setText(designerSpan);
				designerText.setMovementMethod(LinkMovementMethod.getInstance());

				String firstPreview = this.activity.themeItem.previewUrl1;
				if (firstPreview != null) {
					// Whatever loadBitmap returns immediately is shown now, and applyBitmap gives
					// a placeholder background when that is null; ThumbLoadCallback receives the
					// later result.
					Bitmap bitmap = ImageLoader.getInstance().loadBitmap(
							"ThemeOnlineDetailAct", firstPreview,
							ImageLoader.getCachePath(firstPreview),
							new ThumbLoadCallback(this), this.shortSide,
							this.longSide, 2);
					applyBitmap(image1View, bitmap);
				}

				String secondPreview = this.activity.themeItem.previewUrl2;
				if (secondPreview != null) {
					Bitmap bitmap = ImageLoader.getInstance().loadBitmap(
							"ThemeOnlineDetailAct", secondPreview,
							ImageLoader.getCachePath(secondPreview),
							new ThumbLoadCallbackAlt(this), this.shortSide,
							this.longSide, 2);
					applyBitmap(image2View, bitmap);
				}
			}
		}

		ensureResolver(this.activity.themeItem);
		refreshDownloadProgress();
		refreshMenuButtons();
		refreshMenu();
	}

	/**
	 * Fetches when no theme is held yet or when a refresh is requested; the flag is also passed to
	 * the task as its refresh setting.
	 */
	private void loadDetail(boolean respectCache) {
		if ((this.activity.themeItem == null) || (respectCache)) {
			new ItemTask(activity, themeId).setRefresh(respectCache)
					.setCallback(new ThemeDownloadCallback(this)).start();
		}
	}

	/**
	 * Type 0 opens the screen resource URL, 2 queues the wallpaper (file type 1), 3 queues the
	 * lock screen image (file type 2); other types do nothing.
	 */
	void handleExtraDownload(int type) {
		if (type == 0) {
			BitmapUtils.openUrl(this.activity,
					this.activity.themeItem.screenUrl, "");
		} else if ((type == 2) || (type == 3)) {
			LaunchItem item = new LaunchItem();
			item.setType(1);

			int fileType;
			if (type == 3) {
				item.setClassName(this.activity.themeItem.previewUrl2);
				item.setKey(this.activity.themeItem.lockScreenUrl);
				fileType = 2;
			} else {
				item.setClassName(this.activity.themeItem.wallpaperThumbUrl);
				item.setKey(this.activity.themeItem.wallpaperUrl);
				fileType = 1;
			}

			DownloadRecord record = this.activity.downloadCenter
					.createRecord(item, fileType);
			if (record != null) {
				boolean handled;
				// Status 8 is treated as already downloaded: if the cached file exists it is
				// copied to the record's path, and a failed copy leaves handled false so the
				// download is queued again.
				if (record.getStatus() == 8) {
					// already downloaded: copy the cached file to its target
					String cachePath = ImageLoader.getCachePath(item.getKey());
					if (new File(cachePath).exists()) {
						handled = BitmapUtils.copyFile(cachePath,
								record.getFullPath());
						if (handled) {
							record.setStatus(8);
							ToastUtils.show(this.activity, this.activity
									.getString(R.string.download_finish_msg));
						}
					} else {
						handled = true;
					}
				} else if (record.getStatus() == 2) {
					record.setStatus(2);
					ToastUtils.show(this.activity,
							this.activity.getString(R.string.downloading_msg));
					handled = true;
				} else {
					handled = false;
				}

				if (!handled) {
					this.activity.downloadCenter.addRecord(this.activity,
							record, true);
					loadCoverImage(item, fileType);
				}
				// Runs for every non-null record, whichever branch was taken above.
				ThemeFiles.saveDownloaded(item, fileType);
			}
		}
	}

	/**
	 * A refresh clears pageInfo so the request fetches the first page and shows the loading line;
	 * otherwise the stored pageInfo asks for the page after the last one received.
	 */
	void loadComments(boolean refresh) {
		if (refresh) {
			pageInfo = null;
			loadingText.setVisibility(View.VISIBLE);
			loadingText.start();
		}

		String url = "http://themes.example/wp8/ThemeRlyList.aspx?themeid="
				+ themeId;
		new ReplyTask(activity, url, pageInfo).setRefresh(refresh)
				.setCallback(new CommentsLoadCallback(this)).start();
	}

	/**
	 * Rebuilds activity.buttonLayouts from scratch; with no theme it is set to null so refreshMenu
	 * hides the bar.
	 */
	protected void refreshMenuButtons() {
		if (this.activity.themeItem == null) {
			this.activity.buttonLayouts = null;
			return;
		}

		int index = 0;
		// Without a local theme: sourceType 3 gives download, store and comment buttons; 1 gives
		// download and comment; 2 gives store and comment. With one, the bar is apply, delete and
		// comment.
		if (hasNoResolver()) {
			boolean bShowDownload = false;
			boolean bShowMarket = false;
			int len = 2;

			if ((this.activity.themeItem == null)
					|| (this.activity.themeItem.sourceType == 3)) {
				bShowDownload = true;
				bShowMarket = true;
				len = 3;
			} else {

				if (this.activity.themeItem.sourceType == 1) {
					bShowDownload = true;
				} else if (this.activity.themeItem.sourceType == 2) {
					bShowMarket = true;
				}
			}
			this.activity.buttonLayouts = new LinearLayout[len];

			if (bShowDownload) {
				int status = DownloadTaskManager.getInstance(activity)
						.getTaskStatus(this.activity.themeItem.downloadUrl);

				// The stop label shows when the task status is 2 or when toggleDownload has just
				// set activity.loaded.
				if ((status == 2) || (this.activity.loaded)) {
					this.activity.buttonLayouts[index] = this.activity
							.createTabView(
									this.activity.getString(R.string.stop),
									new int[] { R.drawable.an_stop_b,
											R.drawable.an_stop_w });
				} else {
					this.activity.buttonLayouts[index] = this.activity
							.createTabView(
									this.activity
											.getString(R.string.theme_menu_down),
									new int[] { R.drawable.an_download_b,
											R.drawable.an_download_w });
				}

				// The raw task status is stored on the activity alongside the button.
				this.activity.sortOrder = status;
				this.activity.buttonLayouts[index].setId(3);

				index++;
			}

			if (bShowMarket) {
				this.activity.buttonLayouts[index] = this.activity.createTabView(
						this.activity.getString(R.string.google), new int[] {
								R.drawable.an_market_b, R.drawable.an_market_w });
				this.activity.buttonLayouts[index].setId(5);

				index++;
			}
		} else {
			this.activity.buttonLayouts = new LinearLayout[3];

			this.activity.buttonLayouts[0] = this.activity.createTabView(
					this.activity.getString(R.string.theme_menu_apply),
					new int[] { R.drawable.an_play_b, R.drawable.an_play_w });
			this.activity.buttonLayouts[0].setId(0);

			this.activity.buttonLayouts[1] = this.activity.createTabView(
					this.activity.getString(R.string.theme_menu_del),
					new int[] { R.drawable.an_del_b, R.drawable.an_del_w });
			this.activity.buttonLayouts[1].setId(2);

			index = 2;
		}

		// The comment button always takes the next free slot; the ids 0, 2, 3, 5 and 6 set on the
		// buttons are the only difference between them, since one listener serves all.
		this.activity.buttonLayouts[index] = this.activity.createTabView(
				this.activity.getString(R.string.comment), new int[] {
						R.drawable.mb_b_pencil, R.drawable.mb_w_pencil });
		this.activity.buttonLayouts[index].setId(6);

		index++;

		ThemeMenuClickListener listener = new ThemeMenuClickListener(this);
		for (View v : this.activity.buttonLayouts) {
			if (v != null) {
				v.setOnClickListener(listener);
			}
		}

		// Each non-empty resource URL reveals its link and sets activity.ready, and ready then
		// reveals the more button; nothing here sets ready back to false.
		if (this.activity.themeItem != null) {
			if (!TextUtils.isEmpty(this.activity.themeItem.apkUrl)) {
				this.activity.ready = true;
				apkText.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(this.activity.themeItem.screenUrl)) {
				this.activity.ready = true;
				screenText.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(this.activity.themeItem.wallpaperUrl)) {
				this.activity.ready = true;
				paperText.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(this.activity.themeItem.lockScreenUrl)) {
				this.activity.ready = true;
				lockText.setVisibility(View.VISIBLE);
			}
			if (this.activity.ready)
				moreButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the bar before adding, since every refresh builds new button views, then shows the
	 * bar only when there is at least one button.
	 */
	final void refreshMenu() {
		menuLayout.removeAllViews();
		downloadLayout.setVisibility(bottomVisibility);

		if ((this.activity.buttonLayouts != null)
				&& (this.activity.buttonLayouts.length != 0)) {
			for (int i = 0; i < this.activity.buttonLayouts.length; i++) {
				menuLayout.addView(this.activity.buttonLayouts[i]);
			}
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns for store-only themes (sourceType 2); otherwise starts the download into the theme
	 * folder unless the task status is 2, in which case it stops the task found by URL.
	 */
	final void toggleDownload() {
		if ((this.activity.themeItem == null)
				|| (this.activity.themeItem.sourceType == 2)) {
			return;
		}

		String theme_key = this.activity.themeItem.downloadUrl;

		int status = DownloadTaskManager.getInstance(activity).getTaskStatus(
				theme_key);

		if (status != 2) {
			this.activity.loaded = true;
			DownloadTaskManager.getInstance(activity).startDownload(theme_key,
					this.activity.themeItem.title, DeskItemWriter.getThemeDir());

		} else {
			this.activity.loaded = false;
			DownloadTaskManager.getInstance(activity).stopTask(
					DownloadDao.getInstance().getTaskByUrl(theme_key));

		}
		ensureResolver(this.activity.themeItem);

		refreshMenuButtons();
		refreshMenu();

		// Status is read again after the start or stop; unless it is 8, a poll is scheduled two
		// seconds ahead and the progress bar is shown (0), otherwise it is hidden (8).
		int taskStatus = DownloadTaskManager.getInstance(activity)
				.getTaskStatus(theme_key);
		if (taskStatus != 8) {
			handler.removeMessages(100);
			handler.sendEmptyMessageDelayed(100, 2000L);
			this.activity.buttonVisibility = 0;
		} else {
			this.activity.buttonVisibility = 8;
		}
		progressBar.setVisibility(this.activity.buttonVisibility);
	}

	/**
	 * Returns for download-only themes (sourceType 1); if the theme's package already answers the
	 * theme action, only a message is shown.
	 */
	final void openInMarket() {
		if ((this.activity.themeItem == null)
				|| (this.activity.themeItem.sourceType == 1)) {
			return;
		}

		ResolveInfo lrInfo = findLocalResolver(this.activity.themeItem);
		if (lrInfo != null) {
			ToastUtils.show(this.activity, R.string.theme_installed);
		} else {

			// Records the download URL with the value only=1 before handing the package name to
			// the store app's details page.
			new SaveTask(this.activity)
					.setKey(this.activity.themeItem.downloadUrl).setValue("only=1")
					.start();

			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setPackage("com.android.vending");
			intent.setData(Uri.parse("market://details?id="
					+ this.activity.themeItem.packageName));
			try {
				this.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ToastUtils.show(this.activity, R.string.theme_install_play);
			}
		}
	}

	private boolean isCommentsEmpty() {
		return (this.resolverAdapter == null) || (this.resolverAdapter.isEmpty());
	}

	/**
	 * The loading line is hidden if visible (0) and the list's refresh state is ended on every
	 * response, including failed ones.
	 */
	protected void onCommentsLoaded(ReplyListRequest response,
			boolean respectCache) {
		if (loadingText.getVisibility() == 0) {
			loadingText.setVisibility(View.GONE);
			loadingText.stop();
		}

		refreshList.onRefreshComplete();

		if ((response != null) && (!response.hasError())) {
			// A null pageInfo marks the first page: it replaces the rows and turns on pulling in
			// both directions with the footer and listener; later pages are appended.
			if (pageInfo == null) {
				items = response.replies;
				refreshList.setMode(RefreshMode.BOTH);
				refreshList.setFooterVisible(true);
				refreshList.setOnRefreshListener(refreshListener);
			} else {

				items.addAll(response.replies);
			}

			if (resolverAdapter != null)
				resolverAdapter.notifyDataSetChanged();
			else {
				// The adapter is created once, on the first successful page; later pages only
				// notify it.
				resolverAdapter = new ThemeCommentAdapter(this);
				refreshList.setAdapter(resolverAdapter);
			}
			// Stored last so the next non-refresh loadComments asks for the page after this one.
			pageInfo = response.pageInfo;
		}
	}

	/**
	 * Prefers an installed app for the theme's package, then a complete theme file on disk; stores
	 * the first found as activity.localTheme and returns whether one was found, leaving any
	 * earlier value alone otherwise.
	 */
	boolean resolveAndStore(ThemeInfo theme) {
		AppEntry entry = null;

		ResolveInfo lrInfo = findLocalResolver(theme);
		if (lrInfo != null) {
			entry = new AppEntry(lrInfo, 0, theme.title);
		}
		if (entry == null) {
			String name = findPackageFile(theme);
			if (!TextUtils.isEmpty(name)) {
				entry = new AppEntry(name, name);
			}
		}

		if (entry != null) {
			this.activity.localTheme = entry;
		}
		return entry != null;
	}

	/**
	 * Returns the first activity in the theme's package that answers the theme view action, or
	 * null for a null theme, an empty package name, or no match.
	 */
	private ResolveInfo findLocalResolver(ThemeInfo info) {
		if (info == null) {
			return null;
		}

		String packageName = info.packageName;
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}

		Intent intent = new Intent("com.talnotor.wp8.theme.VIEW");
		intent.setPackage(packageName);

		ResolveInfo resolveInfo = null;
		List<ResolveInfo> list = this.activity.getPackageManager()
				.queryIntentActivities(intent, 0);
		if ((list != null) && (!list.isEmpty())) {
			resolveInfo = list.get(0);
		}
		return resolveInfo;
	}

	/**
	 * Asks before deleting; DeleteClickListener handles OK and NoopClickListener handles cancel.
	 */
	void confirmDelete() {
		ThemedInputDialog dialog = new ThemedInputDialog(this.activity);

		dialog.setTitleText(activity.getString(R.string.warning));

		dialog.setMessage(this.activity
				.getString(R.string.whether_to_del_theme));

		dialog.setPositiveButton(activity.getString(R.string.ok),
				new DeleteClickListener(this))
				.setNegativeButton(activity.getString(R.string.cancel),
						new NoopClickListener(this)).show();
	}

	/**
	 * The progress dialog is shown before either path; saving retitles it and hands it with the
	 * current launcher bitmap to ThemeSaveThread, otherwise the theme is applied directly.
	 */
	void saveOrApplyTheme(boolean bSave) {
		ProgressDialog dialog = ProgressDialog.show(
				this.activity,
				activity.getString(R.string.theme_load),
				this.activity.getString(R.string.please_wait));
		if (bSave) {
			dialog.setTitle(this.activity
					.getString(R.string.theme_save_current));

			Bitmap oriBitmap = AnallApp.getInstance().getCurrentBitmap();
			new ThemeSaveThread(this, oriBitmap, dialog).start();
		} else {
			applyThemeWithDialog(dialog);
		}
	}

	void applyThemeWithDialog(ProgressDialog dialog) {
		// Set before the asynchronous load starts; the listener receives the dialog so it can
		// report on it.
		AnallLauncher.preferencesLocked = true;

		dialog.setTitle(this.activity.getString(R.string.theme_load));
		this.themeStore.loadThemeAsync(this.activity, this.activity.localTheme,
				new DownloadProgressListener(this, dialog));
	}

	/**
	 * Returns for store-only themes; otherwise reads the task record for the download URL and
	 * derives a percentage for the progress bar.
	 */
	void refreshDownloadProgress() {
		if ((this.activity.themeItem == null)
				|| (this.activity.themeItem.sourceType == 2))
			return;
		this.activity.state = 0;
		String theme_key = this.activity.themeItem.downloadUrl;

		DownloadRecord record = DownloadDao.getInstance().getTaskByUrl(
				theme_key);

		int status = record.getStatus();
		// Every call while the download is not finished (status 8) schedules another poll two
		// seconds ahead, which keeps progress updating.
		if (status != 8) {
			handler.removeMessages(100);
			handler.sendEmptyMessageDelayed(100, 2000L);
			this.activity.buttonVisibility = 0;
		} else {
			this.activity.buttonVisibility = 8;
		}
		if (record.getTotalSize() > 0L) {
			// Computed in long before the cast and clamped to 0..99: 512 of 1024 bytes gives 50,
			// and 1024 of 1024 gives 100, shown as 99.
			this.activity.state = ((int) (record.getDownloadedSize() * 100L / record
					.getTotalSize()));

			this.activity.state = (this.activity.state > 99 ? 99
					: this.activity.state);
			if (this.activity.state < 0) {
				this.activity.state = 0;
			}
		}

		// A download below 1% whose status is not 2 is treated as not started, and the bar is
		// hidden (8).
		if ((this.activity.state < 1) && (status != 2)) {
			this.activity.buttonVisibility = 8;
		}

		progressBar.setProgress(this.activity.state);
		progressBar.setVisibility(this.activity.buttonVisibility);
	}

	public boolean hasNoResolver() {
		return this.activity.localTheme == null;
	}

	/**
	 * Builds the theme file name from the download URL and title, removes every ".anall", and
	 * returns that base name only if the file exists and is complete; otherwise null, and null for
	 * a null theme too.
	 */
	protected String findPackageFile(ThemeInfo info) {
		String result = null;
		if (info != null) {
			File themeApk = null;

			String fileName = DownloadInfo.generateFileName(
					info.downloadUrl, info.title);
			result = fileName.replace(".anall", "");
			themeApk = new File(DeskItemWriter.getThemeFilePath(result));

			if (themeApk.exists()) {
				RandomAccessFile rf = null;
				try {
					try {
						// readLong reads the first 8 bytes big-endian; a file shorter than that
						// throws EOFException, an IOException, so it also yields null.
						rf = new RandomAccessFile(themeApk, "r");

						// a complete theme file starts with its own length
						if (rf.readLong() != themeApk.length())
							return null;
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				} finally {
					// The file is closed on every path, including the early returns, and errors
					// while closing are ignored.
					if (rf != null)
						try {
							rf.close();
						} catch (IOException e) {
						}
				}
			} else {
				return null;
			}
		}
		return result;
	}
}
