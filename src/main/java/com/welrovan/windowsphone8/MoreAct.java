/*
 * Shows a list of extra actions. onCreate inflates the layout and creates an UpdateChecker with
 * this activity as its callback. It then wires the website label and the title, shows version and
 * server message text, and handles the launching intent. onResume refreshes whatever can change
 * while the user is away: the login name, the token, the row icons with a "new" badge when stored
 * versions exceed the installed version code, and a home-picker row when this app is not the
 * default launcher. onClick dispatches each row by view id, and found updates reach
 * interceptUpdate, which opens the store.
 */
package com.welrovan.windowsphone8;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.PrefsUtils;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.UpdateCallback;
import com.welrovan.windowsphone8.cache.UpdateChecker;
import com.welrovan.windowsphone8.model.UpdateResult;
import com.welrovan.windowsphone8.receiver.HomeRecevier;
import com.welrovan.windowsphone8.server.CpicInitTask;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.mgyun.login.account.LoginHelper;
import com.mgyun.login.account.LoginUser;
import com.mgyun.login.ui.LoginAllFragment;

public class MoreAct extends NoSearchAct implements UpdateCallback {

    /**
     * Created in onCreate before handleIntent runs; both the update row and handleIntent call
     * checkUpdate on it.
     */
    private UpdateChecker statusHelper;
    private TextView titleText;
    private Button personButton;
    private Button upgradeButton;
    private Button aboutButton;
    private Button bbsButton;
    private Button exitButton;
    private Button feedbackButton;
    private Button shareButton;
    private Button ratingButton;
    private Button homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more);
        statusHelper = new UpdateChecker(this, true, true);
        statusHelper.setCallback(this);
        TextView website = (TextView) findViewById(R.id.launcher_anwo);
        // Styled as a link: opaque blue 0xff0068b7, underlined and anti-aliased, and handled by
        // WebsiteClickListener.
        website.setText("wp8.launcher.example");
        website.setTextColor(0xff0068b7);
        website.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        website.getPaint().setAntiAlias(true);
        website.setOnClickListener(new WebsiteClickListener(this));

        titleText = (TextView) findViewById(R.id.set_item_title_first_title);
        personButton = (Button) findViewById(R.id.btn_person);
        upgradeButton = (Button) findViewById(R.id.checkupdate);
        aboutButton = (Button) findViewById(R.id.btn_about);
        bbsButton = (Button) findViewById(R.id.launcher_about_anall);
        exitButton = (Button) findViewById(R.id.launcher_exit);
        feedbackButton = (Button) findViewById(R.id.feedback);
        shareButton = (Button) findViewById(R.id.launcher_share);
        ratingButton = (Button) findViewById(R.id.btn_rating);
        homeButton = (Button) findViewById(R.id.btn_home);

        titleText.setOnClickListener(new FinishClickListener(this));
        showVersionInfo();
        handleIntent();
    }

    /**
     * Only an action equal to the empty string starts an update check; a null action or any other
     * action does nothing. Runs from onCreate and again from onNewIntent.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if ("".equals(action)) {
                runHelperAction();
            }
        }
    }

    @Override
    public void onCheckStart() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handleIntent reads getIntent and would otherwise see
        // the intent that created the activity.
        setIntent(intent);
        handleIntent();
    }

    private void runHelperAction() {
        statusHelper.checkUpdate();
    }

    @Override protected void onResume() {
        super.onResume();

        // Checked on every resume so a login made while away shows up. When logged in, the button
        // shows the nickname and is disabled; otherwise it shows the default label and is enabled.
        if (LoginHelper.isLoggedIn(this)) {
            LoginUser account = LoginUser.load(this);
            personButton.setText(account.getNickName());
            personButton.setEnabled(false);
        } else {
            personButton.setText(R.string.personal_center);
            personButton.setEnabled(true);
        }

        AnallApp.getInstance().initToken();

        BitmapDrawable drawable = BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_go, 10, 16, 0);
        BitmapDrawable bitmapDwable = null;
        // The badge drawable is used only when getVersions() exceeds this package's versionCode.
        // For example, stored 12 against installed 10 shows more_new_go, while 10 against 10 keeps
        // the plain arrow. Any exception leaves bitmapDwable null, which falls back to the arrow.
        try {
            LauncherSettings ls = new LauncherSettings(this);
            bitmapDwable = (ls.getVersions() > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode ? BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_new_go, 89, 31, 0) : null);
        } catch (Exception e) {
        }
        BitmapDrawable upgradeDrawable = bitmapDwable == null ? drawable : bitmapDwable;

        // setCompoundDrawables draws each drawable at its own bounds, so the drawables from
        // BitmapCache need bounds already set to appear.
        titleText.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.ic_title_sub, 34, 60, 0), null, null, null);
        personButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_person, 60, 60, 0), null,
                drawable, null);
        upgradeButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_upgrade, 60, 60, 0), null, upgradeDrawable, null);
        aboutButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_about, 60, 60, 0), null, drawable, null);
        bbsButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_bbs, 60, 60, 0), null, drawable, null);
        exitButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_exit, 60, 60, 0), null, drawable, null);
        feedbackButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_opinion, 60, 60, 0), null, drawable, null);
        shareButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_share, 60, 60, 0), null, drawable, null);
        ratingButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_rating, 60, 60, 0), null, drawable, null);

        // The home row and its divider are only ever made visible here, never hidden, so once
        // shown they stay for the life of this activity.
        if (!BitmapUtils.isDefaultLauncher(this)) {
            homeButton.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_home_line).setVisibility(View.VISIBLE);
            homeButton.setCompoundDrawables(BitmapCache.getDrawable(this, "MoreAct", R.drawable.more_home, 60, 60, 0), null, drawable, null);
        }
    }

    /**
     * Tries the Play Store app first, then the web store page when no app handles the market link.
     * If neither opens, it shows the google_play_no_found toast. It returns true in every case.
     */
    @Override
    public boolean interceptUpdate(UpdateResult result) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.google_play_no_found), Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public void onCheckFinish() {
    }

    @Override
    public void onNoUpdate() {
    }

    @Override
    public void onShowProgress() {
        Toast.makeText(this, R.string.latest_version, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // If no app can handle the forum link, the exception is swallowed and the click has no
            // effect.
            case R.id.launcher_about_anall:
                Uri uri = Uri.parse("http://bbs.launcher.example/forum-256-1.html");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {

                }
                break;
            case R.id.checkupdate:
                runHelperAction();
                break;
            // If this app is the default home, selectDefaultLauncher is called; otherwise a HOME
            // intent is started, with failures ignored. In both cases stopServicesAndFinish runs
            // afterwards.
            case R.id.launcher_exit:
                if (BitmapUtils.isDefaultLauncher(this)) {
                    BitmapUtils.selectDefaultLauncher(this);
                } else {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }

                HomeRecevier.stopServicesAndFinish(this);
                break;
            case R.id.btn_about:
                startActivity(new Intent(this, AboutAct.class));
                break;
            case R.id.launcher_share:
                // The store link fills the first placeholder of the share_content format string,
                // and the send intent is wrapped in a chooser titled share_title.
                String info = String.format(getString(R.string.share_content), "https://play.google.com/store/apps/details?id=com.welrovan.windowsphone8");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, info);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
                break;
            case R.id.feedback:
                startActivity(new Intent(this, ProposeAct.class));
                break;
            case R.id.btn_rating:
                // Targets only the Play Store app. Without it, a theme_install_play toast is shown
                // and no web fallback is tried.
                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                playIntent.setPackage("com.android.vending");
                playIntent.setData(Uri.parse("market://details?id=com.welrovan.windowsphone8"));
                try {
                    startActivity(playIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(this, R.string.theme_install_play);
                }
                break;
            case R.id.btn_person:
                LoginAllFragment.startLogin(this);
                break;
            case R.id.btn_home:
                BitmapUtils.selectDefaultLauncher(this);
                break;
            default:
                break;
        }
    }

    /**
     * The version text is the app name followed by " for Android v " and the package versionName;
     * if the package lookup fails, only the app name is shown. The message comes from the
     * "servermsg" preference. When it is empty or absent, a CpicInitTask is started and its
     * UpdateTextCallback gets the text_msg view; otherwise the stored text is set directly.
     */
    private void showVersionInfo() {
        String versionName = getResources().getString(R.string.app_name);
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName += " for Android v " + pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        TextView info = (TextView) findViewById(R.id.text_info);
        info.setText(versionName);

        String message = PrefsUtils.getString(this, "servermsg", "");
        TextView text = (TextView) findViewById(R.id.text_msg);
        if (TextUtils.isEmpty(message)) {
            CpicInitTask task = new CpicInitTask(this, new UpdateTextCallback(this, text));
            task.start();
        } else {
            text.setText(message);
        }
    }

}
