/*
 * Checks that UrlAdapter makes one text row per Config entry, labelled with the entry's name, and
 * that clicking a row starts a VIEW intent carrying that entry's value. Robolectric's shadow of
 * the application records each started activity, so the test reads the intent back and no browser
 * is launched.
 */
package com.welrovan.windowsphone8.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welrovan.windowsphone8.setting.model.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class UrlAdapterTest {

    @Test
    public void tappingALinkOpensItsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        Config news = new Config();
        news.setName("News");
        news.setValue("http://news.example/");
        Config mail = new Config();
        mail.setName("Mail");
        mail.setValue("http://mail.example/");
        UrlAdapter adapter = new UrlAdapter(app, Arrays.asList(news, mail), 0xFF000000);
        // Position 1 selects the second entry, Mail, so a row bound to the wrong index fails the
        // label check. A null convertView makes the adapter build a new row.
        TextView view = (TextView) adapter.getView(1, null, null);
        assertEquals("Mail", view.getText().toString());
        view.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://mail.example/", started.getDataString());
    }
}
