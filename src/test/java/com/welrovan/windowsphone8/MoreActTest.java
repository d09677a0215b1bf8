/*
 * Runs MoreAct against a StubServerRule server and checks the two answers of the update row. When
 * the installed version is the latest, the row shows a latest_version toast; after the installed
 * versionCode is set to 0, it starts a store listing intent for the package. Each answer is waited
 * for by idling the main looper with 10 ms real sleeps, for up to 500 rounds, until the expected
 * result shows.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/** The update row of the "more" screen asks the update server and answers by the version found. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class MoreActTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void updateRowSaysLatestOrOpensTheStoreListing() throws Exception {
        MoreAct act = Robolectric.buildActivity(MoreAct.class).setup().get();
        String latest = act.getString(R.string.latest_version);
        act.findViewById(R.id.checkupdate).performClick();
        for (int i = 0; i < 500 && !latest.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(latest, ShadowToast.getTextOfLatestToast());

        // an older installed version: this build hands the update to the store listing
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).versionCode = 0;
        act.findViewById(R.id.checkupdate).performClick();
        Intent store = null;
        // Only an ACTION_VIEW intent ends the wait. Any other started intent is consumed and
        // skipped, and if none arrives the final assertion fails on a null store.
        for (int i = 0; i < 500 && (store == null || !Intent.ACTION_VIEW.equals(store.getAction())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            store = shadowOf(act).getNextStartedActivity();
        }
        assertEquals("market://details?id=" + act.getPackageName(), store.getDataString());
    }
}
