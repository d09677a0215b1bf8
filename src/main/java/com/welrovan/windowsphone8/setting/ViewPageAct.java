/*
 * Base activity for settings-style screens that show one or more pages under a row of large
 * titles, with a bottom bar of actions. onCreate inflates the shared layout, picks text and
 * background colors from the theme setting and finds the views. It then calls the subclass's
 * notifyLauncherActivity, which adds pages with addPage, and onInitData for extra setup. With
 * exactly one page, that page is shown directly in a frame; otherwise a ViewPager with an adapter
 * over pages is used. onTabSelected is an empty hook for subclasses, and setBottomLayouts fills
 * the bottom bar.
 */
package com.welrovan.windowsphone8.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.DownloadHelper;
import com.welrovan.windowsphone8.view.TitleLinearLayout;

import java.util.ArrayList;

public abstract class ViewPageAct extends NoSearchAct {

	protected HorizontalScrollView titleScroll;

	public ViewPager viewPager;

	public TextView titleView;

	public LinearLayout titleRight;

	protected TitleLinearLayout titleLayout;

	protected ViewPageAdapter pageAdapter;

	/**
	 * Page views in the order they were added; their count decides between the single-page and
	 * pager layouts.
	 */
	protected ArrayList<View> pages = new ArrayList<View>(5);

	Handler handler = new PeriodicRefreshHandler(this);

	protected int selectedIndex = -1;

	int scrollState = 0;

	protected FrameLayout containerLayout;

	public int backgroundColor;

	public int textColor;

	/**
	 * Read from settings in onCreate: 0 gives black text on white, while 1 and 2 give white text
	 * on black.
	 */
	public int themeMode;

	public int themeId;

	/**
	 * Index of the pager's first page; setupPager hides the titles before it.
	 */
	public int startPage;

	protected int pageCount;

	protected ViewGroup bottomContainer;

	protected LinearLayout bottomLayout;

	protected Button moreButton;

	protected void onInitData() {

	};

	public LinearLayout createTabView(String text, int[] resId) {

		LinearLayout ll = new LinearLayout(this);
		// One 5dp unit gives 20dp side margins and a 5dp top margin, for example 10, 40 and 10
		// pixels at density 2.
		int space = (int) DensityUtils.dpToPx(this, 5.0F);
		LinearLayout.LayoutParams laParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		laParams.setMargins(space * 4, space, space * 4, 0);

		ll.setLayoutParams(laParams);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView iv = new ImageView(this);
		iv.setAdjustViewBounds(true);
		iv.setMaxWidth((int) DensityUtils.dpToPx(this, 32.0F));
		iv.setMaxHeight((int) DensityUtils.dpToPx(this, 32.0F));

		// resId[0] is the icon for a white background and resId[1] for any other, so the array
		// needs both entries; an OutOfMemoryError while decoding leaves the tab with no icon.
		try {
			if (backgroundColor == Color.WHITE) {
				iv.setImageResource(resId[0]);
			} else {
				iv.setImageResource(resId[1]);
			}
		} catch (OutOfMemoryError e) {
		}

		iv.setLayoutParams(DensityUtils.createLinearParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView tv = new TextView(this);
		tv.setTextColor(textColor);

		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);

		ll.addView(iv, DensityUtils.createLinearParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ll.addView(tv, DensityUtils.createLinearParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return ll;
	}

	protected abstract void notifyLauncherActivity();

	protected void onTabSelected(View v) {

	}

	protected void addPage(String text, View v) {
		addPageWithOptions(text, v, "", false);
	}

	protected void addSubtitledPage(String text, View v, String subtitle) {
		addPageWithOptions(text, v, subtitle, false);
	}

	/**
	 * 添加页面
	 * @param text 页面标题
	 * @param v 页面内容
	 * @param subtitle 副标题
	 * @param showRedPoint 是否显示红点
	 */
	protected void addPageWithOptions(String text, View v, String subtitle,
			boolean showRedPoint) {
		// pageCount follows the list size, so the first title gets id 1, the second id 2, and so
		// on.
		pages.add(v);
		pageCount = pages.size();

		SpannableString subtitleText = null;
		// With a subtitle, the two strings are joined and only the subtitle part is sized at 24dp;
		// for example, text "Apps" with subtitle "(3)" spans characters 4 to 7.
		if(!TextUtils.isEmpty(subtitle)){
			int index = text.length();
			subtitleText = new SpannableString(text+subtitle);
			subtitleText.setSpan(new AbsoluteSizeSpan(24, true), index, index+subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		TextView tv = new TextView(this);
		tv.setSingleLine(true);
		tv.setId(pageCount);
		tv.setMaxWidth(1000);
		if(subtitleText!=null){
			tv.setText(subtitleText);
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			tv.setText(text);
		}
		// Titles use a 48sp size, with 30 pixels of right padding between neighbouring titles.
		tv.setTextSize(48);
		tv.setTextColor(textColor);
		tv.setPadding(0, 0, 30, 0);
		tv.setOnClickListener(new NextPageClickListener(this));
		if (!showRedPoint) {
			titleLayout.addView(tv);
		} else {
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = DensityUtils.createLinearParams(10, 10);
			params.setMargins(-28, 20, 0, 0);
			ImageView redPoint = new ImageView(this);
			redPoint.setImageResource(R.drawable.point_red);
			redPoint.setLayoutParams(params);
			layout.addView(tv);
			layout.addView(redPoint);
			titleLayout.addView(layout);
		}
	}

	void showBottomLayouts(final LinearLayout[] layouts) {
		// Old actions are removed first, so the bar holds only this call's layouts; null or empty
		// input hides the bar.
		bottomLayout.removeAllViews();

		if (layouts == null || layouts.length == 0) {
			bottomContainer.setVisibility(View.GONE);
			return;
		}

		for (int i = 0; i < layouts.length; i++) {
			bottomLayout.addView(layouts[i]);

			// The second child of each action layout is made visible; layouts with one child are
			// added unchanged.
			if (layouts[i].getChildCount() > 1) {
				layouts[i].getChildAt(1).setVisibility(View.VISIBLE);
			}
		}

		Animation a = AnimationUtils.loadAnimation(this,
				R.anim.bottom_in_page);
		bottomContainer.startAnimation(a);
	}

	private void showBottomPanel(final LinearLayout[] layouts) {
		// The bar is made visible first. When it is empty the new layouts go in at once; otherwise
		// the fade-out animation's listener receives them.
		bottomContainer.setBackgroundColor(getBackgroundColor());

		bottomContainer.setVisibility(View.VISIBLE);
		if (bottomLayout.getChildCount() == 0) {
			showBottomLayouts(layouts);
		} else {
			Animation out = AnimationUtils.loadAnimation(this,
					R.anim.bottom_out_alpha);
			out.setAnimationListener(new LayoutAnimationListener(this, layouts));
			bottomContainer.startAnimation(out);
		}
	}

	public void setBottomLayouts(LinearLayout[] layouts) {
		showBottomPanel(layouts);
	}

	private void initViews() {
		titleScroll = (HorizontalScrollView) findViewById(R.id.viewpage_layout_title);

		viewPager = (ViewPager) findViewById(R.id.viewpage_viewpager);

		titleView = (TextView) findViewById(R.id.viewpage_titlebar);
		// The default title is set inside a try so a failing lookup does not stop setup;
		// notifyLauncherActivity can replace it.
		try {
			titleView.setText(getResources().getString(R.string.settings));
		} catch (Exception e) {

		}
		titleRight = (LinearLayout) findViewById(R.id.viewpage_title_right);

		titleLayout = (TitleLinearLayout) findViewById(R.id.viewpage_linearlayout_title);

		// onCreate sets rootView and the colors before this runs, so initViews must come after
		// those steps.
		rootView.setBackgroundColor(backgroundColor);
		viewPager.setBackgroundColor(backgroundColor);

		titleView.setTextColor(textColor);

		containerLayout = (FrameLayout) findViewById(R.id.viewpage_container);

		bottomContainer = (ViewGroup) findViewById(R.id.bottom_linear);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
		moreButton = (Button) findViewById(R.id.btn_bottom);
		moreButton.setOnClickListener(tabClickListener);
		// Any nonzero themeMode gets the white variant of the more button background.
		if (themeMode != 0) {
			moreButton.setBackgroundResource(R.drawable.more_btn_w);
		} else {
			moreButton.setBackgroundResource(R.drawable.more_btn_b);
		}
	}

	protected void handleStateChange(int state) {
		switch (state) {
		// State 111 is stored as pendingMessage and adds a loading view to the title's right area;
		// onResume uses the stored value to post message 111 after 2000 ms.
		case 111:
			pendingMessage = state;
			DownloadHelper.addLoadingView(this, titleRight, textColor);
			break;
		default:
			break;
		}

	}

	private int pendingMessage;

	public ColorStateList getTextColorList() {
		// Returns the same two colors in swapped order: white first on a white background and
		// black first otherwise.
		if (backgroundColor == Color.WHITE) {
			return DensityUtils.createColorStateList(Color.WHITE, Color.BLACK);
		} else {
			return DensityUtils.createColorStateList(Color.BLACK, Color.WHITE);
		}
	}

	public int getButtonBackground() {
		if (backgroundColor == Color.WHITE) {
			return R.drawable.black_button;
		} else {
			return R.drawable.white_button;
		}
	}

	public int getEditBackground() {
		// This helper tests for black, so any non-black background gets the black edit background.
		if (backgroundColor == Color.BLACK) {
			return R.drawable.edit_text_bg_white;
		} else {
			return R.drawable.edit_text_bg_black;
		}
	}

	public int getBackgroundColor() {
		// Only a black background gets the dark gray; every other value, including white, gets the
		// light gray.
		return backgroundColor == Color.BLACK ? Color.parseColor("#313131")
				: Color.parseColor("#dddddd");
	}

	protected void showSinglePage() {
		// Only the first page is placed, and the pager is hidden and made unfocusable so it takes
		// no input.
		containerLayout.addView(pages.get(0), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		containerLayout.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);
		viewPager.setFocusable(false);
		viewPager.setFocusableInTouchMode(false);
		// The last title is stretched to the screen width in pixels.
		if (titleLayout.getChildCount() > 0) {
			DisplayMetrics outMetrics = getResources().getDisplayMetrics();
			int screenWidth = outMetrics.widthPixels;
			titleLayout.getChildAt(titleLayout.getChildCount() - 1)
					.setLayoutParams(
							new LinearLayout.LayoutParams(screenWidth,
									LayoutParams.WRAP_CONTENT));
		}
	}

	public View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		rootView = LayoutInflater.from(this).inflate(R.layout.act_view_page,
				null);
		setContentView(rootView);
		themeMode =settings.getThemeWallPaper();
		// Any other themeMode leaves both colors at 0.
		if (themeMode == 1) {
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		} else if(themeMode == 2){
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		}else if(themeMode == 0){
			textColor = Color.BLACK;
			backgroundColor = Color.WHITE;
		}
		// initViews must run before notifyLauncherActivity, because addPage writes into
		// titleLayout and subclasses set titleView.
		initViews();
		notifyLauncherActivity();
		onInitData();

		// Zero pages also takes the pager path.
		if (pages.size() == 1) {
			showSinglePage();
		} else {
			setupPager();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(pendingMessage);
	}

	@Override
	protected void onResume() {

		super.onResume();
		handler.removeMessages(pendingMessage);
		// After a pause, message 111 is queued again with a 2 second delay if state 111 was
		// recorded.
		if (pendingMessage == 111) {
			handler.sendEmptyMessageDelayed(111, 2000);
		}

	}

	protected void setupPager() {
		titleScroll.setOnTouchListener(new ScrollTouchListener(this));
		pageAdapter = new ViewPageAdapter(this, pages);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(startPage);

		if (titleLayout.getChildCount() > 0) {
			DisplayMetrics outMetrics = getResources().getDisplayMetrics();
			int screenWidth = outMetrics.widthPixels;
			titleLayout.getChildAt(titleLayout.getChildCount() - 1)
					.setLayoutParams(
							new LinearLayout.LayoutParams(screenWidth,
									LayoutParams.WRAP_CONTENT));
		}

		// Titles before startPage are hidden, so startPage must not exceed the number of titles.
		for (int i = 0; i < startPage; i++) {
			titleLayout.getChildAt(i).setVisibility(View.GONE);
		}
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

	}

	/**
	 * Handles clicks on the more button, which initViews wires up.
	 */
	private View.OnClickListener tabClickListener = new SlideToggleListener(this);

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		// titleView is null until initViews runs, so a title set earlier only reaches the window
		// title.
		if (titleView != null) {
			titleView.setText(titleId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

}
