/*
 * Builds the about screen in code, with no layout file: a vertical, centred column holding a title
 * and a forum link whose taps go to AboutLinkClickListener.
 */
package com.welrovan.windowsphone8;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * About screen: the app name and version, and a link to the forum.
 */
public class AboutAct extends NoSearchAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        String version = "";
        try {
            // If the package lookup fails, version stays empty and the title ends in a bare "v".
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        TextView title = new TextView(this);
        title.setTextSize(24);
        title.setText(getString(R.string.app_name) + " v" + version);
        root.addView(title);

        TextView link = new TextView(this);
        link.setTextSize(18);
        // The 30 px padding above and below makes the view, and so its tap area, taller than the
        // text.
        link.setPadding(0, 30, 0, 30);
        link.setText(R.string.about_forum);
        link.setOnClickListener(new AboutLinkClickListener(this));
        root.addView(link);
        setContentView(root);
    }
}
