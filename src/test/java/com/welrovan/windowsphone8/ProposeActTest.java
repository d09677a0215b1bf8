/*
 * Types advice into ProposeAct, clicks the send control, and waits, up to 500 rounds of idling
 * with 10 ms sleeps, until the activity is finishing. It then checks for the thank-you toast
 * ending in "!", that the static pendingText is cleared, and that the stub server wrote the typed
 * text into advice.txt in its directory.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServerRule;

/** Advice typed on the feedback screen reaches the server, which thanks for it. */
@RunWith(RobolectricTestRunner.class)
public class ProposeActTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void sentAdviceIsKeptAndThanked() throws Exception {
        ProposeAct act = Robolectric.buildActivity(ProposeAct.class).setup().get();
        // The '&' must survive the trip, because the file is checked for the exact typed text.
        act.editText.setText("Bigger tiles & more colours");
        act.findViewById(R.id.proposal_text).performClick();
        for (int i = 0; i < 500 && !act.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(act.getString(R.string.thinks_for_suggestion) + "!", ShadowToast.getTextOfLatestToast());
        assertNull(ProposeAct.pendingText);
        String kept = new String(Files.readAllBytes(new File(server.getDir(), "advice.txt").toPath()), "UTF-8");
        assertTrue(kept.contains("Bigger tiles & more colours"));
    }
}
