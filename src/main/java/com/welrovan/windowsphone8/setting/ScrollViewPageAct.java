/*
 * Base full-screen activity that shows pages in a ViewPager under a title strip and over a
 * background scroller, with a bottom bar and a show button. onCreate picks foreground and
 * background colors from the launcher theme, reads the page style and builds the layout. It then
 * lets the subclass fill pageViews in setupContent, and initPager hands those views to a
 * LoopPagerAdapter. The order matters: initLayout needs the colors, and initPager needs pageViews
 * filled. Subclasses also handle page and item clicks through the abstract callbacks.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.TitleLinearLayout;
import com.welrovan.windowsphone8.view.UnHorizontalScrollView;

import java.util.ArrayList;

public abstract class ScrollViewPageAct extends Activity {

    /********************************************************************
     *******************************views********************************
     ********************************************************************/
    protected View rootView;
    protected LoopPagerAdapter pagerAdapter;
    protected TitleLinearLayout titleLayout;
    protected View backgroundView;
    protected ViewPager viewPager;
    protected UnHorizontalScrollView titleScroll;
    protected UnHorizontalScrollView backgroundScroll;
    private TextView titleText;
    protected LinearLayout bottomButtonLayout;
    protected LinearLayout bottomView;

    /**
     * Shared by the show button and the show-content linear, so tapping either one runs the same
     * listener.
     */
    private View.OnClickListener clickListener = new ToggleSlideClickListener(this);

    boolean paused = false;

    protected ArrayList<View> pageViews = new ArrayList<>();

    protected abstract void onPageViewClicked(View view);

    protected abstract void setupContent();

    protected abstract void onItemClicked(View view);

    /**
     * The dark bar is used only when the background is exactly black; any other value, including 0
     * left by an unknown theme, gets the light bar.
     */
    public int getBarColor() {
        return backgroundColor == Color.BLACK ? Color.parseColor("#313131") : Color.parseColor("#dddddd");
    }

    protected int pageLimit = 4;
    public int centerPage;

    /********************************************************************
     ********************************data********************************
     ********************************************************************/
    public int pageStyle;
    public int foregroundColor;
    public int backgroundColor;
    int screenWidth;


    private void initLayout() {
        titleScroll = (UnHorizontalScrollView) findViewById(R.id.viewpage_layout_title);
        backgroundScroll = (UnHorizontalScrollView) findViewById(R.id.viewpage_layout_background);
        viewPager = (ViewPager) findViewById(R.id.viewpage_viewpager);
        titleLayout = (TitleLinearLayout) findViewById(R.id.viewpage_linearlayout_title);
        backgroundView = findViewById(R.id.viewpage_layout_background_view);
        bottomView = (LinearLayout) findViewById(R.id.viewpage_bottom_view);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.bottom_btn_linear);
        bottomView.setBackgroundColor(getBarColor());

        //moreBtn
        Button show = (Button) findViewById(R.id.show_content_btn);
        // The white theme paints the main layout white and hides the background scroller; with any
        // other background the scroller stays visible.
        if (backgroundColor == Color.WHITE) {
            show.setBackgroundResource(R.drawable.more_btn_b);
            findViewById(R.id.viewpage_main_layout).setBackgroundColor(Color.WHITE);
            backgroundScroll.setVisibility(View.GONE);
        } else
            show.setBackgroundResource(R.drawable.more_btn_w);
        backgroundView.setBackgroundResource(R.drawable.back_pic);
        show.setOnClickListener(clickListener);
        findViewById(R.id.show_content_linear).setOnClickListener(clickListener);

        titleText = new TextView(this);
        titleText.setTextSize(18);
        titleText.setTextColor(foregroundColor);
        titleLayout.addView(titleText);

        // The count is at least one after the addView above, so the last child, the title text
        // just added, is always widened to the full screen width.
        if (titleLayout.getChildCount() > 0) {
            int width = getResources().getDisplayMetrics().widthPixels;
            titleLayout.getChildAt(titleLayout.getChildCount() - 1).setLayoutParams(
                    new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
    }

    protected void initPager() {
        titleScroll.setOnTouchListener(new KeyRepeatTouchListener(this));
        // Starts at the largest multiple of the page count not above 500, for counts up to 500: 3
        // pages give 3 * 166 = 498, and an empty list counts as 1 page and gives 500. The max also
        // keeps the division from being by zero.
        centerPage = Math.max(pageViews.size(), 1) * (500 / Math.max(pageViews.size(), 1));
        pagerAdapter = new LoopPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(centerPage);
        viewPager.setOnTouchListener(new TouchActionListener(this));
        viewPager.setOnPageChangeListener(new LoopPageChangeListener(this));
    }

    int selectedPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(this).inflate(R.layout.act_scroll_view_page, null);
        setContentView(rootView);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LauncherSettings settings = new LauncherSettings(this);
        int skinThemeType = settings.getThemeWallPaper();
        // Types 1 and 2 both give white on black and 0 gives black on white; other values leave
        // both colors at 0, which initLayout treats as non-white and getBarColor as non-black.
        if (skinThemeType == 1) {
            foregroundColor = Color.WHITE;
            backgroundColor = Color.BLACK;
        } else if (skinThemeType == 2) {
            foregroundColor = Color.WHITE;
            backgroundColor = Color.BLACK;
        } else if (skinThemeType == 0) {
            foregroundColor = Color.BLACK;
            backgroundColor = Color.WHITE;
        }
        pageStyle = settings.getSettingStyle();
        initLayout();

        // setupContent must fill pageViews before initPager, which computes centerPage and builds
        // the adapter from that list.
        setupContent();
        initPager();

    }
}
