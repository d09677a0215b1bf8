/*
 * Shows the logged-in user's theme sharing summary: nickname and id, download and use counts, and
 * the counts of passed, checking and rejected themes. onCreate stops at once without a login.
 * Otherwise it picks text and background colors from the theme setting, binds and colors the
 * views, fills every count with "0" and sets needsRefresh. onResume then starts a RegisterTask
 * whose reply is handled by ShareInfoCallback.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.server.RegisterTask;
import com.solrano.common.util.ShareHelper;
import com.mgyun.login.account.LoginHelper;
import com.mgyun.login.account.LoginUser;
import com.mgyun.login.ui.LoginAllFragment;

public class MyShareAct extends NoSearchAct {

	/**
	 * One listener instance serves all three count views and their three title views.
	 */
	private View.OnClickListener itemClickListener = new ShareCategoryClickListener(this);
	private LinearLayout rootLayout;
	private TextView titleView;
	TextView nickView;
	TextView downloadTimesView;
	TextView useTimesView;
	TextView passView;
	TextView checkView;
	TextView notPassView;
	private TextView passTitleView;
	private TextView checkTitleView;
	private TextView notPassTitleView;
	private Button searchButton;
	private TextView searchText;
	LoginUser loginUser;
	private int themeType;
	private int backgroundColor;
	private int textColor;
	private ShareHelper shareHelper;
	String userName;
	boolean needsRefresh;

	/**
	 * Needs themeType, textColor and backgroundColor already set by onCreate; the three count
	 * views keep fixed colors whatever the theme.
	 */
	private void notifyLauncherActivity() {
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		titleView = (TextView) findViewById(R.id.tv_title);
		nickView = (TextView) findViewById(R.id.tv_nick);
		downloadTimesView = (TextView) findViewById(R.id.tv_download_times);
		useTimesView = (TextView) findViewById(R.id.tv_use_times);
		passView = (TextView) findViewById(R.id.tv_pass);
		checkView = (TextView) findViewById(R.id.tv_check);
		notPassView = (TextView) findViewById(R.id.tv_notpass);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchText = (TextView) findViewById(R.id.btn_search_text);
		passTitleView = (TextView) findViewById(R.id.tv_pass_title);
		checkTitleView = (TextView) findViewById(R.id.tv_check_title);
		notPassTitleView = (TextView) findViewById(R.id.tv_notpass_title);
		
		LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.ll_bottom);
		Button moreButton = (Button)findViewById(R.id.btn_show_more);
		rootLayout.setBackgroundColor(backgroundColor);
		titleView.setTextColor(textColor);
		nickView.setTextColor(textColor);
		searchText.setTextColor(textColor);
		downloadTimesView.setTextColor(textColor);
		useTimesView.setTextColor(textColor);
		passView.setTextColor(0xff00ffff);
		checkView.setTextColor(0xff00ffff);
		notPassView.setTextColor(0xffff0000);
		
		// Any theme value other than 0 takes the darker bar and the "_w" drawables.
		if (themeType != 0) {
			bottomLayout.setBackgroundColor(Color.parseColor("#313131"));
			searchButton.setBackgroundResource(R.drawable.re_person_w);
			moreButton.setBackgroundResource(R.drawable.more_btn_w);
		} else {
			bottomLayout.setBackgroundColor(Color.parseColor("#dddddd"));
			searchButton.setBackgroundResource(R.drawable.re_person_b);
			moreButton.setBackgroundResource(R.drawable.more_btn_b);
		}
		
		passView.setOnClickListener(itemClickListener);
		checkView.setOnClickListener(itemClickListener);
		notPassView.setOnClickListener(itemClickListener);
		passTitleView.setOnClickListener(itemClickListener);
		checkTitleView.setOnClickListener(itemClickListener);
		notPassTitleView.setOnClickListener(itemClickListener);
		searchButton.setOnClickListener(new ShareLoginClickListener(this));
	}

	/**
	 * Shows zero in every count and sets needsRefresh, which makes the following onResume request
	 * the real stats.
	 */
	private void updateBarService() {
		needsRefresh = true;
		userName = "";
		nickView.setText(loginUser.getNickName() + "(" + loginUser.getUserId() + ")");
		downloadTimesView.setText("0");
		useTimesView.setText("0");
		passView.setText("0");
		checkView.setText("0");
		notPassView.setText("0");

	}

	private void fetchShareStats() {
		new RegisterTask(this, "http://themes.example/wp8/ThemeUser.aspx", "").setCallback(new ShareInfoCallback(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the result to cancelled first, so the caller gets RESULT_CANCELED when this screen
		// leaves for login or closes without another result being set.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.act_my_share);

		shareHelper = new ShareHelper(this);

		// Without a login the login screen is opened and this activity finishes before any view is
		// bound or colored.
		if (!LoginHelper.isLoggedIn(this)) {
			LoginAllFragment.startLogin(this);
			finish();
			return;
		}
		
		themeType = settings.getThemeWallPaper();
		// Types 1 and 2 both give white text on black and 0 gives the reverse; any other value
		// leaves both colors at their default of 0.
		if (themeType == 1) {
			textColor = 0xffffffff;
			backgroundColor = 0xff000000;
		} else if (themeType == 2) {
			textColor = 0xffffffff;
			backgroundColor = 0xff000000;
		} else if (themeType == 0) {
			textColor = 0xff000000;
			backgroundColor = 0xffffffff;
		}
		
		// Loaded before updateBarService runs, since that method reads the nickname and id from
		// it.
		loginUser = LoginUser.load(this);
		notifyLauncherActivity();
		updateBarService();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// As long as needsRefresh stays true, every resume starts a new stats request.
		if (needsRefresh)
			fetchShareStats();
		
	}
}
