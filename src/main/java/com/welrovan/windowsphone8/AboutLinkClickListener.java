/*
 * Opens the forum web page in a viewer app when the bound view is clicked, starting it from the
 * held AboutAct. Any failure, such as no app handling the link, is caught and only printed.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutLinkClickListener implements View.OnClickListener {
    final AboutAct aboutAct;

    AboutLinkClickListener(AboutAct aboutAct) {
        this.aboutAct = aboutAct;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse("http://bbs.launcher.example/forum-256-1.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            aboutAct.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
