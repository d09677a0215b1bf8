/*
 * Builds a search screen that opens, in whatever app handles ACTION_VIEW, a URL made of the
 * current engine prefix plus the encoded keyword. onCreate picks theme colours, the platform id
 * and the screen width. notifyLauncherActivity then binds and styles the views and attaches the
 * listeners, and loadData starts two remote requests and fills the saved history list. Both
 * requests report through one callback field, and showResult fills either the engine dropdown or
 * the titled pages of link grids, depending on the result type. searchUrl is shared state: it is
 * first set from SearchUrls, may be replaced when the engine list arrives, and is read by
 * startSearch.
 */
package com.welrovan.windowsphone8.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.content.pm.PackageManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.adapter.UrlAdapter;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.app.common.net.HttpStreamResponse;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.SearchUrls;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.db.SearchHistory;
import com.welrovan.windowsphone8.remote.LinkListRequest;
import com.welrovan.windowsphone8.remote.SearchEngineRequest;
import com.welrovan.windowsphone8.server.FetchTask;
import com.welrovan.windowsphone8.server.QueryTask;
import com.welrovan.windowsphone8.server.ResultCallback;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.setting.model.AppLabels;
import com.welrovan.windowsphone8.setting.model.Config;
import com.app.common.util.DensityUtils;
import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.view.MyTextView;
import com.welrovan.windowsphone8.view.TitleLinearLayout;

import java.util.ArrayList;
import java.util.List;

import utils.act.core.SDialog;

/**
 * 搜索页面
 * 
 */
@SuppressWarnings("deprecation")
public class SearchAct extends NoSearchAct {

	Context context;
	LauncherSettings engineHelper;// 选择搜索引擎控制类
	// 主布局（带搜索输入框）
	private View rootView;
	// 下拉窗口布局
	private View popupView;
	private LinearLayout searchLayout;

	// 搜索框
	EditText searchInput;
	// 搜索种类选择
	private LinearLayout engineLayout;
	ImageView searchTypeIcon;
	// 搜索按钮
	private ImageView searchButton;
	// 百度、谷歌
	private TextView baiduEngine, googleEngine;
	// 搜索选择窗口
	PopupWindow popup;
	// 清除搜索
	ImageView cancelButton;
	private LinearLayout engineContainer;

	TextView titleView;
	ScrollView listScrollView;
	private LinearLayout historyList;
	TitleLinearLayout titleLayout;
	HorizontalScrollView pagerTitleScroll;
	// viewpagerAdapter和显示控件
	private SearchPagerAdapter pagerAdapter;
	ViewPager viewPager;
	// 为了适配的获取屏幕宽度
	private int screenWidth;
	// 搜索关键字
	private String keyword;
	// 搜索引擎最终地址
	String searchUrl;
	/**
	 * One GridView per link group, added in the same order as the titles in titleLayout, so page i
	 * matches title i.
	 */
	List<View> pageViews = new ArrayList<View>();
	int selectedIndex = -1;
	// 主题模式
	private int themeMode;
	// 字体颜色
	private int textColor;
	// 背景颜色
	private int backgroundColor;
	// 来源标识，1 为百度
	private int fromId;
	/**
	 * Default engine read from engineHelper; the value 1 makes showResult prefer a google entry
	 * over the first engine in the list.
	 */
	private int engineType;
	
	/**
	 * Launcher cell looked up in onCreate. An appName of "0" turns on history saving in
	 * startSearch, and request 1 in onActivityResult rewrites that value. The cell may be null,
	 * and each use checks for it.
	 */
	ItemCell searchSetting;

	// 下拉菜单点击事件
	private View.OnClickListener engineClickListener = new DropDownClickListener(this);
	// 图标点击事件
	private View.OnClickListener searchClickListener = new SearchClickListener(this);
	private View.OnClickListener cancelClickListener = new ClearSearchClickListener(this);
	// pop框点击事件
	private View.OnClickListener engineItemClickListener = new SearchEngineClickListener(this);
	// 搜索框输入事件
	private TextWatcher textWatcher = new SearchInputWatcher(this);
	// 数据加载返回监控
	private ResultCallback loadCallback = new SearchResultListener(this);

	/**
	 * Scales the bitmap width by screenWidth/480 and uses that value for both sides of the bounds,
	 * with a floor of 32. For a 32-pixel icon, a 720-pixel screen gives 32*720/480 = 48, while a
	 * 320-pixel screen gives 21, which is raised to 32. A null bitmap returns null.
	 */
	BitmapDrawable bitmapToDrawable(Bitmap pic) {
		BitmapDrawable temp = null;
		int iconWidth = 0;
		if (pic != null) {
			iconWidth = pic.getWidth();
			iconWidth = screenWidth * pic.getWidth() / 480;
			// 限定最小显示尺寸
			if (iconWidth < 32) {
				iconWidth = 32;
			}
			temp = new BitmapDrawable(getResources(), pic);
			temp.setBounds(0, 0, iconWidth, iconWidth);
		}
		return temp;
	}

	/**
	 * Binds views from both inflated layouts, so rootView and popupView must exist, and themeMode,
	 * textColor, backgroundColor and fromId must be set, before this runs; onCreate does all of
	 * that first. It styles every view from the theme, sets the initial searchUrl and attaches the
	 * listeners.
	 */
	private void notifyLauncherActivity() {
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		engineLayout = (LinearLayout) findViewById(R.id.ll_Engine);
		searchInput = (EditText) findViewById(R.id.search_key);
		searchTypeIcon = (ImageView) findViewById(R.id.ib_search_type);
		searchButton = (ImageView) findViewById(R.id.ib_search);
		baiduEngine = (TextView) popupView.findViewById(R.id.tv_baidu);
		googleEngine = (TextView) popupView.findViewById(R.id.tv_google);
		engineContainer = (LinearLayout) popupView.findViewById(R.id.engines);
		cancelButton = (ImageView) findViewById(R.id.ib_cancel);
		titleLayout = (TitleLinearLayout) findViewById(R.id.viewpager_hsv_title);
		pagerTitleScroll = (HorizontalScrollView) findViewById(R.id.viewpager_hsv);
		viewPager = (ViewPager) findViewById(R.id.viewpager_container);
		popup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		historyList = (LinearLayout) findViewById(R.id.ll_history_list);
		titleView = (TextView) findViewById(R.id.tv_title);
		listScrollView = (ScrollView) findViewById(R.id.list_sv);
		//
		TextView voiceBtn = (TextView) rootView.findViewById(R.id.btn_voice_text);
		TextView settingBtn = (TextView) rootView.findViewById(R.id.btn_set_text);
		LinearLayout foot = (LinearLayout) findViewById(R.id.ll_bottom);
		//
		rootView.setBackgroundColor(backgroundColor);
		searchLayout.setBackgroundResource(getSearchBarBackground());
		searchInput.setBackgroundColor(backgroundColor);
		searchInput.setTextColor(textColor);
		voiceBtn.setTextColor(textColor);
		settingBtn.setTextColor(textColor);
		titleView.setTextColor(textColor);
		// Mode 0 is the light theme, with a grey footer and the _b icon set; any other mode uses
		// the dark footer and the _w icons.
		if (themeMode == 0) {
			foot.setBackgroundColor(Color.parseColor("#dddddd"));
			cancelButton.setImageBitmap(BitmapCache.getResourceBitmap(this, "SearchAct", R.drawable.cancel_b, 29, 28,0));
			searchButton.setImageBitmap(BitmapCache.getResourceBitmap(this, "SearchAct", R.drawable.searchbtn_b, 32, 32, 0));
			voiceBtn.setCompoundDrawables(null, BitmapCache.getDrawable(this, "SearchAct", R.drawable.re_microphone_b, 48, 48, 0), null, null);
			settingBtn.setCompoundDrawables(null, BitmapCache.getDrawable(this, "SearchAct", R.drawable.re_set_b, 48, 48, 0), null, null);
		} else {
			foot.setBackgroundColor(Color.parseColor("#313131"));
			cancelButton.setImageBitmap(BitmapCache.getResourceBitmap(this, "SearchAct", R.drawable.cancel_w, 29, 28,0));
			searchButton.setImageBitmap(BitmapCache.getResourceBitmap(this, "SearchAct", R.drawable.searchbtn_w, 32, 32, 0));
			voiceBtn.setCompoundDrawables(null, BitmapCache.getDrawable(this, "SearchAct", R.drawable.re_microphone_w, 48, 48, 0), null, null);
			settingBtn.setCompoundDrawables(null, BitmapCache.getDrawable(this, "SearchAct", R.drawable.re_set_w, 48, 48, 0), null, null);
		}
		// The engine icon starts as the bundled baidu_i image; showResult may replace it with the
		// downloaded icon of the default engine.
		searchTypeIcon.setImageBitmap(BitmapCache.getResourceBitmap(this, "SearchAct", R.drawable.baidu_i, 32, 32, 0));
		((ImageView) findViewById(R.id.ib_search_type_sel)).setImageBitmap(BitmapCache.getResourceBitmap(this, "SearchAct", R.drawable.sel, 10, 10, 0));
		// 设置从哪个桌面进入
		engineType = engineHelper.getSearchDefault();
		// Only one of the two built-in dropdown items is shown: baidu when fromId is 1, google
		// otherwise.
		if (fromId == 1) {
			baiduEngine.setVisibility(View.VISIBLE);
			googleEngine.setVisibility(View.GONE);
		} else {
			baiduEngine.setVisibility(View.GONE);
			googleEngine.setVisibility(View.VISIBLE);
		}
		// Initial search prefix, which stays in use if the engine list never arrives or comes back
		// empty.
		this.searchUrl = SearchUrls.getSearchUrl(fromId, engineType);

		engineLayout.setOnClickListener(engineClickListener);
		searchButton.setOnClickListener(searchClickListener);
		baiduEngine.setOnClickListener(engineItemClickListener);
		googleEngine.setOnClickListener(engineItemClickListener);
		searchInput.addTextChangedListener(textWatcher);
		cancelButton.setOnClickListener(cancelClickListener);
		// A background drawable is set together with outside touch so that touching outside the
		// popup can dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);

		pagerTitleScroll.setOnTouchListener(new SearchTouchListener(this));

		searchInput.setOnClickListener(new SearchCloseClickListener(this));
		
		searchInput.setOnKeyListener(new SearchKeyListener(this)); 
		
		//设置按钮
		 settingBtn.setOnClickListener(new SearchStartClickListener(this));
		
		// Counts the activities that can answer a speech recognition intent. Any exception leaves
		// the count at 0, and the count is handed to the voice button's listener.
		int voiceInputCount = 0;
		try {
			Intent intentVoice = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(intentVoice, 0);
			voiceInputCount = (activities == null) ? 0 : activities.size();
		} catch (Exception e) {
		}
		voiceBtn.setOnClickListener(new VoiceSearchClickListener(this, voiceInputCount));
		
	}

	/**
	 * Handles both remote results by type; a null result or any other type is ignored.
	 */
	void showResult(ParserBase result) {
		if (result != null) {
			if (result instanceof SearchEngineRequest) {
				// 搜索引擎列表
				List<AppLabels> eList = ((SearchEngineRequest) result).engines;
				if (eList != null && eList.size() != 0) {
					// Each engine row gets a 15-pixel top margin and the loading2 placeholder icon
					// until its real icon is loaded.
					LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 15, 0, 0);
					Bitmap engineIcon = BitmapCache.getResourceBitmap(this, "SearchAct", R.drawable.loading2, 80, 80, 0);
					// 填充搜索引擎列表
					engineContainer.removeAllViews();
					int index = 0;
					for (AppLabels a : eList) {
						TextView engine = new MyTextView(this);
						engine.setText(a.getName());
						engine.setTextColor(0xFFA0A0A0);
						// The engine label is kept as the row's tag and, for the default row, also
						// becomes searchUrl.
						engine.setTag(a.getLabel());
						engine.setGravity(Gravity.CENTER_VERTICAL);
						Drawable drawable = new BitmapDrawable(engineIcon);
						drawable.setBounds(0, 0, 32, 32);
						engine.setCompoundDrawables(drawable, null, null, null);
						engine.setCompoundDrawablePadding(18);
						engine.setOnClickListener(engineItemClickListener);
						//第一条，或引擎类型为 1 时的谷歌引擎，作为默认搜索并设置图标
						if (index == 0 || (engineType == 1 && a.getLabel().indexOf("google") > 0)) {
							searchUrl = a.getLabel();
							loadIconInto(a.getDescription(), engine, searchTypeIcon);
						} else {
							//否则不改变默认图标和url，只设置下拉列表
							loadIconInto(a.getDescription(), engine, null);
						}
						engineContainer.addView(engine, lp);
						index++;
					}
				}
				// 搜索导航列表
			} else if (result instanceof LinkListRequest) {
				List<Config> cList = ((LinkListRequest) result).links;
				if (cList != null && cList.size() != 0) {
					List<Config> qList = null;
					String str = "";
					// Consecutive entries with the same path form one page, and a change of path
					// adds a new title and flushes the previous group. For example, paths A, A, B
					// give title A, then at B title B and page [A, A], and page [B] after the
					// loop.
					for (Config c : cList) {
						if (!str.equals(c.getPath())) {
								addTitle(c.getPath());
								if (qList != null) {
									addPage(qList);
								}
								qList = new ArrayList<Config>();
						}
						str = c.getPath();
						qList.add(c);
					}
					//设置最后一个标题的宽度为全屏
					if(titleLayout.getChildCount() > 0){
						int screenWidth = getResources().getDisplayMetrics().widthPixels;
						titleLayout.getChildAt(titleLayout.getChildCount() - 1).setLayoutParams(new LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT));
					}
					// Flushes the last group, which the loop itself never adds.
					addPage(qList);
					// The adapter is created only after every page has been added to pageViews.
					pagerAdapter = new SearchPagerAdapter(this);
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(0);
					viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
				}
			}
		}
	}

	/**
	 * Adds one 48sp heading in the theme text colour to the title strip; its 30-pixel right
	 * padding spaces it from the next title.
	 */
	private void addTitle(String ByPath) {
		TextView textView = new TextView(this);
		textView.setText(ByPath);
		textView.setTextSize(48f);
		textView.setTextColor(textColor);
		textView.setPadding(0, 0, 30, 0);
		titleLayout.addView(textView);
	}

	/**
	 * Requests the icon at 32x32 through the shared ImageLoader under the SearchAct key. A bitmap
	 * returned at once is marked high density, shown in icon when one is given, and set through
	 * bitmapToDrawable as the row's left drawable. Otherwise nothing is set here; the
	 * SearchIconCallback is created with the same icon and row.
	 */
	private void loadIconInto(String url, TextView textLayout, ImageView icon) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		Bitmap tmpamp = imageLoader.loadBitmap("SearchAct", url, ImageLoader.getCachePath(url),
				new SearchIconCallback(this, icon, textLayout), 32, 32);
		if (tmpamp != null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			tmpamp.setDensity(DisplayMetrics.DENSITY_HIGH);
			if (icon != null) {
				icon.setImageBitmap(tmpamp);
			}
			Drawable tmp = bitmapToDrawable(tmpamp);
			textLayout.setCompoundDrawables(tmp, null, null, null);
		}
	}

	/**
	 * Wraps one group of links in a four-column grid that uses the theme text colour, and appends
	 * the grid to pageViews.
	 */
	private void addPage(List<Config> qList) {
		UrlAdapter adapter = new UrlAdapter(context, qList, textColor);
		GridView gridView = createGrid(4);
		gridView.setAdapter(adapter);
		pageViews.add(gridView);
	}

	/**
	 * Color.WHITE is -1 as an int, so the white theme selects black_button and the dark theme's
	 * Color.BLACK selects white_button.
	 */
	private int getSearchBarBackground() {
		return backgroundColor == -1 ? R.drawable.black_button
				: R.drawable.white_button;
	}

	// 创建GridView
	private GridView createGrid(int cols) {
		// Six dp of column gap and twelve dp of row gap, also reused as the grid's padding.
		int spacing = (int) DensityUtils.dpToPx(this, 6);
		int vSpace = (int) DensityUtils.dpToPx(this, 12);
		GridView gridView = new GridView(this);
		gridView.setNumColumns(cols);
		gridView.setHorizontalSpacing(spacing);
		gridView.setVerticalSpacing(vSpace);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setPadding(spacing, vSpace, spacing, vSpace);
		return gridView;
	}

	// 设置搜索关键字
	void setKeyword(String keyword) {
		// Puts the cursor after the last character so that typing continues the keyword; speech
		// results arrive through here.
		searchInput.setText(keyword);
		Spannable spanText = searchInput.getText();
		Selection.setSelection(spanText, spanText.length());
	}

	// 加载数据
	private void loadData() {
		// Both requests send fromid and share loadCallback, so their results can come back in
		// either order. History rows, by contrast, are built at once from SearchHistory.
		new FetchTask(context)
				.setKey("http://api.example/wp8/EngineList.aspx")
				.setValue("fromid=" + fromId)
				.setCallback(loadCallback).execute();
		new QueryTask(context)
				.setKeyword("http://api.example/wp8/UrlList.aspx")
				.setCategory("fromid=" + fromId).setListener(loadCallback)
				.execute();
		// Each saved term becomes a single-line row, cut with an ellipsis at the end and tagged
		// with the term for its click listener.
		ArrayList<String> query = SearchHistory.getSearchHistory();
		if (query != null && query.size() != 0) {
			for (String s : query) {
				TextView text = new TextView(context);
				text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				text.setPadding(0, 10, 0, 0);
				text.setSingleLine(true);
				text.setEllipsize(TextUtils.TruncateAt.END);
				text.setTextColor(textColor);
				text.setTextSize(20.0F);
				text.setText(s);
				text.setTag(s);
				text.setOnClickListener(new SearchTagClickListener(this));
				historyList.addView(text);
			}
		}

	}

	 /**
	  * Reads the input and skips empty text or text equal to the hint. It records the keyword in
	  * history only when searchSetting.appName is "0", then opens searchUrl plus the encoded
	  * keyword.
	  */
	 final void startSearch() {
		keyword = searchInput.getText().toString();
		if (("").equals(keyword) || searchInput.getHint().equals(keyword)) {
			return;
		}
		if(searchSetting != null && !TextUtils.isEmpty(searchSetting.appName)){
			if(searchSetting.appName.equals("0")){
				SearchHistory.saveSearchTerm(keyword);
			}
		}

		// The keyword goes through HttpStreamResponse.encode before it is appended to searchUrl.
		String str = searchUrl + HttpStreamResponse.encode(keyword);
		Uri uri = Uri.parse(str);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		// If no app can view the URI, the exception is swallowed and the search does nothing.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Request 2 carries speech results, and the first match becomes the keyword. Request 1 carries
	 * an item number (default 1) that is stored as searchSetting.appName and persisted only when
	 * it differs; a value of 0 is what enables history saving in startSearch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 2:
				ArrayList<String> matches = data.getStringArrayListExtra(
						RecognizerIntent.EXTRA_RESULTS);
				if (matches != null && matches.size() > 0) {
					String searchWrd = matches.get(0);
					setKeyword(searchWrd);
				}
				break;
			case 1:
				int item = data.getIntExtra("item", 1);
				if(searchSetting != null && !String.valueOf(item).equals(searchSetting.appName)){
					searchSetting.appName = String.valueOf(item);
					AnallApp.getInstance().getModel().updateItem(searchSetting);
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layouts are inflated and the theme colours, fromId, searchSetting and
		// screenWidth are set before notifyLauncherActivity reads them. loadData runs last because
		// its results fill views bound there.
		super.onCreate(savedInstanceState);
		context = this;
		engineHelper = new LauncherSettings(this);
		rootView = LayoutInflater.from(this).inflate(R.layout.act_search, null);
		popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_search, null);
		setContentView(rootView);
		new SDialog(this);
		// 获取主题模式
		themeMode = settings.getThemeWallPaper();
		// Modes 1 and 2 both give white text on black; any other value gives black text on white.
		if (themeMode == 1) {// 黑
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		} else if (themeMode == 2) {
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		} else {
			// 白
			textColor = Color.BLACK;
			backgroundColor = Color.WHITE;
		}
		fromId = AnallApp.getInstance().getPlatformId();
		searchSetting = AnallApp.getInstance().getModel().findCell(229504);
		screenWidth = AnallApp.getInstance().getScreenInfo().getWidth();
		notifyLauncherActivity();
		loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pagerTitleScroll.getVisibility() == View.VISIBLE) {
				flag = super.onKeyDown(keyCode, event);
			} else {
				titleView.setVisibility(View.GONE);
				listScrollView.setVisibility(View.GONE);
				pagerTitleScroll.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.VISIBLE);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
