/*
 * An Android activity that lets the user score a theme with five tappable stars and write a
 * comment, then post both through ThemeApi. onCreate records a canceled result and loads the
 * layout. It then creates the request client and picks text and background colors from the
 * wallpaper theme setting. Next, updateBarService binds and colors the views, and initThemeTitle
 * reads the theme id and title from the launching Intent; this order matters because the title
 * view must be bound first. setRating keeps the score and star images in step, and
 * onRequestSuccess closes the screen after the comment request returns.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.net.theme.ResponseUtils;
import com.welrovan.windowsphone8.net.theme.ThemeApi;
import com.mgyun.general.base.net.http.BaseRequestClient;
import com.mgyun.general.base.net.http.RequestCallback;
import com.mgyun.general.base.net.http.RequestClient;
import com.mgyun.general.base.net.http.ResponseData;

import org.apache.http.Header;

/**
 * 主题评论
 */
public class ThemeCommentAct extends NoSearchAct implements RequestCallback {

    /**
     * Holds the value read from settings.getThemeWallPaper() in onCreate; it picks the text and
     * background colors and the bottom bar shade.
     */
    private int themeMode;

    /**
     * 主题id
     */
    private long themeId;

    /**
     * 评分
     */
    int rating;

    /**
     * Package-private, like rating, unlike the other view fields.
     */
    EditText commentEdit;

    /**
     * Created in onCreate with this activity, which implements RequestCallback; returned by
     * notifyLauncherActivity and released in onDestroy.
     */
    private RequestClient requestClient;

    /**
     * 所在背景颜色
     */
    private int backgroundColor;
    /**
     * 所有文字颜色
     */
    private int textColor;

    /**
     * 根布局
     */
    private LinearLayout rootLayout;

    /**
     * 标题 Title
     */
    private TextView titleView;

    /**
     * 主题标题 Title
     */
    private TextView themeTitleView;

    /**
     * 评分 Title
     */
    private TextView scoringView;

    /**
     * 评论 Title
     */
    private TextView writeView;

    /**
     * 评分星级控件
     */
    private ImageView star1View;
    private ImageView star2View;
    private ImageView star3View;
    private ImageView star4View;
    private ImageView star5View;

    /**
     * 提交评论
     */
    private TextView confirmView;

    /**
     * 取消评论
     */
    private TextView cancelView;

    /**
     * One listener instance, built with this activity, is shared by all five star views.
     */
    private View.OnClickListener starClickListener = new StarClickListener(this);

    void submitComment(String content) {
        new Build();
        // Sends the theme id from the Intent, the given text, the last stored rating (0 if
        // setRating was never called) and the device model string, using the client returned by
        // notifyLauncherActivity.
        ThemeApi.getInstance(this).postComment(themeId, content, rating, Build.MODEL, notifyLauncherActivity());
    }

    /**
     * 设置控件
     */
    private void updateBarService() {
        // Every lookup needs the layout set in onCreate, so this method must run after
        // setContentView.
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        themeTitleView = (TextView) findViewById(R.id.tv_theme_title);
        scoringView = (TextView) findViewById(R.id.tv_scoring);
        writeView = (TextView) findViewById(R.id.tv_write);
        star1View = (ImageView) findViewById(R.id.iv_star1);
        star2View = (ImageView) findViewById(R.id.iv_star2);
        star3View = (ImageView) findViewById(R.id.iv_star3);
        star4View = (ImageView) findViewById(R.id.iv_star4);
        star5View = (ImageView) findViewById(R.id.iv_star5);
        commentEdit = (EditText) findViewById(R.id.et_write);
        confirmView = (TextView) findViewById(R.id.btn_confirm_text);
        cancelView = (TextView) findViewById(R.id.btn_cancel_text);

        LinearLayout bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        rootLayout.setBackgroundColor(backgroundColor);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        titleView.setTextColor(textColor);
        themeTitleView.setTextColor(textColor);
        scoringView.setTextColor(textColor);
        writeView.setTextColor(textColor);
        confirmView.setTextColor(textColor);
        cancelView.setTextColor(textColor);

        // Any nonzero mode gets the dark bar shade and mode 0 gets the light one.
        if (themeMode != 0) {
            bottom.setBackgroundColor(Color.parseColor("#313131"));
        } else {
            bottom.setBackgroundColor(Color.parseColor("#dddddd"));
        }
        // Only an exactly black background gives the edit box a white fill; for example, mode 2
        // sets backgroundColor to Color.BLACK, so the box turns white.
        if (backgroundColor == Color.BLACK)
            commentEdit.setBackgroundColor(Color.parseColor("#ffffff"));
        else
            commentEdit.setBackgroundResource(R.drawable.edit_text_bg_black);

        confirmView.setOnClickListener(new CommentSubmitClickListener(this));
        cancelView.setOnClickListener(new CommentCloseClickListener(this));

        star1View.setOnClickListener(starClickListener);
        star2View.setOnClickListener(starClickListener);
        star3View.setOnClickListener(starClickListener);
        star4View.setOnClickListener(starClickListener);
        star5View.setOnClickListener(starClickListener);
    }

    /**
     * 设置主题的标题
     */
    private void initThemeTitle() {
        Intent intent = getIntent();
        // A missing extra leaves themeId at 0.
        themeId = intent.getLongExtra("theme_id", 0L);
        String title = intent.getStringExtra("theme_title");
        // A null title becomes an empty string, so String.format does not insert the text "null".
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        themeTitleView.setText(String.format(getString(R.string.comment_theme), title));
    }

    final void setRating(int _rating) {
        rating = _rating;

        // All five stars are reset to empty before filling, so lowering the score also clears the
        // higher stars.
        star1View.setImageResource(R.drawable.ic_star_large_w_non);
        star2View.setImageResource(R.drawable.ic_star_large_w_non);
        star3View.setImageResource(R.drawable.ic_star_large_w_non);
        star4View.setImageResource(R.drawable.ic_star_large_w_non);
        star5View.setImageResource(R.drawable.ic_star_large_w_non);

        // Fills stars 1 through _rating; for example, 3 fills stars 1 to 3 and leaves 4 and 5
        // empty. A value of 0 or less fills none, and any value above 5 fills all five because no
        // case exists past 5, while the raw value is still stored in rating.
        for (int i = 1; i <= _rating; i++) {
            switch (i) {
                case 1:
                    star1View.setImageResource(R.drawable.ic_star_large_w);
                    break;
                case 2:
                    star2View.setImageResource(R.drawable.ic_star_large_w);
                    break;
                case 3:
                    star3View.setImageResource(R.drawable.ic_star_large_w);
                    break;
                case 4:
                    star4View.setImageResource(R.drawable.ic_star_large_w);
                    break;
                case 5:
                    star5View.setImageResource(R.drawable.ic_star_large_w);
                    break;
            }
        }
    }

    public BaseRequestClient notifyLauncherActivity() {
        return requestClient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result starts as canceled, so leaving by any path reports canceled unless a later
        // call changes it.
        setResult(Activity.RESULT_CANCELED);

        setContentView(R.layout.act_theme_comment);

        requestClient = new RequestClient(this);

        // settings is an inherited field. Modes 1 and 2 both give white text on black, and any
        // other value leaves both colors at their default 0.
        themeMode = settings.getThemeWallPaper();
        if (themeMode == 1) {
            textColor = Color.WHITE;
            backgroundColor = Color.BLACK;
        } else if (themeMode == 2) {
            textColor = Color.WHITE;
            backgroundColor = Color.BLACK;
        } else if (themeMode == 0) {
            textColor = Color.BLACK;
            backgroundColor = Color.WHITE;
        }

        updateBarService();
        initThemeTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards the release in case the client was never created.
        if (requestClient != null) {
            requestClient.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This callback and the finish, failure, cache and connection callbacks are empty. A failed
     * post therefore shows no message and leaves the screen open.
     */
    @Override
    public void onRequestStart(int requestId, int statusCode) {

    }

    @Override
    public void onRequestFinish(int requestId, int statusCode, int errorType) {

    }

    /**
     * 处理请求结果：评论提交（请求 10）成功返回后关闭页面，结果不为 1 时提示失败
     */
    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ResponseData responseObject) {
        switch (requestId) {
            case 10:
                // When hasResult is false, the screen stays open with no message. Otherwise it
                // finishes either way, after a failure toast if the code is not 1.
                if (ResponseUtils.hasResult(responseObject)) {
                    if (!responseObject.getCode().equals(1))
                        ToastUtils.show(this, getString(R.string.theme_comment_fail));
                    finish();
                }

                break;
        }
    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, ResponseData responseObject, Throwable throwable) {

    }

    @Override
    public void onLoadFromCache(int requestId) {

    }

    @Override
    public void onConnected(int requestId) {

    }

    @Override
    public void onDisconnected(int requestId) {

    }
}
