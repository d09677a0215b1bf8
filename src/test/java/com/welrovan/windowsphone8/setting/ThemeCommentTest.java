/*
 * Opens an online theme's detail, waits for the detail and its comments to load from the stub
 * server, and then writes a comment through ThemeCommentAct. On the comment screen, the first
 * confirm signs the user in. A confirm with a rating but no text is refused with a toast, and a
 * confirm with text sends the comment and closes the screen. Resuming the detail screen reloads
 * the comment list, which must then include the new text.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mgyun.login.account.LoginHelper;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.net.theme.ThemeApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServerRule;

/** A theme's comments are listed, and a signed-in user's comment joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class ThemeCommentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void start() throws Exception {
        // the singleton keeps the application of an earlier test
        Field instance = ThemeApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cleared so that ThemeApi is created again against this test's application.
        instance.set(null, null);
    }

    @Test
    public void signedInUserCommentsAndEmptyCommentIsRefused() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ThemeOnlineDetailAct.class).putExtra("extral_id", 1);
        ActivityController<ThemeOnlineDetailAct> controller = Robolectric.buildActivity(ThemeOnlineDetailAct.class, open).setup();
        ThemeOnlineDetailAct detail = controller.get();
        // themeItem is set once the detail for extral_id 1 has loaded.
        ThemeTests.await(() -> detail.themeItem != null);
        detail.onTabSelected(detail.pages.get(1));
        ThemeTests.await(() -> ThemeTests.find(detail.pages.get(1), "Clean and easy to read.") != null);

        // The view with id 6 starts the comment writer for the theme on screen and passes the
        // theme's id as a long extra.
        detail.findViewById(6).performClick();
        Intent write = shadowOf(detail).getNextStartedActivity();
        assertEquals(1L, write.getLongExtra("theme_id", 0));
        ThemeCommentAct comment = Robolectric.buildActivity(ThemeCommentAct.class, write).setup().get();
        // No user is signed in yet, so this first confirm signs in instead of sending anything.
        comment.findViewById(R.id.btn_confirm_text).performClick();
        assertTrue("signed in through the stand-in", LoginHelper.isLoggedIn(comment));

        comment.findViewById(R.id.iv_star5).performClick();
        // With a rating but empty text, the comment is refused.
        comment.findViewById(R.id.btn_confirm_text).performClick();
        assertEquals(comment.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_write)).setText("Bright and clear");
        comment.findViewById(R.id.btn_confirm_text).performClick();
        ThemeTests.await(comment::isFinishing);

        // The pause and resume make the detail screen fetch its comments again.
        controller.pause().resume();
        ThemeTests.await(() -> ThemeTests.find(detail.pages.get(1), "Bright and clear") != null);
    }
}
