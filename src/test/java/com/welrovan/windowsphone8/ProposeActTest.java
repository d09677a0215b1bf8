package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.common.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** Advice typed on the feedback screen reaches the server, which thanks for it. */
@RunWith(RobolectricTestRunner.class)
public class ProposeActTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer(0, folder.getRoot());
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stop() {
        AppConfig.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void sentAdviceIsKeptAndThanked() throws Exception {
        ProposeAct act = Robolectric.buildActivity(ProposeAct.class).setup().get();
        act.editText.setText("Bigger tiles & more colours");
        act.findViewById(R.id.proposal_text).performClick();
        for (int i = 0; i < 500 && !act.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(act.getString(R.string.thinks_for_suggestion) + "!", ShadowToast.getTextOfLatestToast());
        assertNull(ProposeAct.pendingText);
        String kept = new String(Files.readAllBytes(new File(folder.getRoot(), "advice.txt").toPath()), "UTF-8");
        assertTrue(kept.contains("Bigger tiles & more colours"));
    }
}
