/*
 * Checks StatusBarManager in two ways. Per-package flags set with setState survive a restart only
 * if save ran before the singleton was dropped. Posted notifications are counted per package and
 * handed to listeners, filtered by package when one is given. Clearing the static instance by
 * reflection makes the next getInstance rebuild the manager from storage, which acts as a restart.
 */
package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The per-app notification store: flags kept across restarts, counts handed to listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBarManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        forgetInstance();
    }

    /**
     * Nulls the static singleton so the next getInstance builds a fresh manager from saved data.
     */
    private static void forgetInstance() throws Exception {
        Field field = StatusBarManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void savedFlagsSurviveARestartAndUnsavedOnesDoNot() throws Exception {
        StatusBarManager manager = StatusBarManager.getInstance(context);
        manager.setState("com.a", 4 | 8);
        manager.setState("com.b", 2);
        manager.save();
        // This flag is set after save, so the reload below reads 0 for com.c.
        manager.setState("com.c", 1);

        forgetInstance();
        StatusBarManager reloaded = StatusBarManager.getInstance(context);
        // 12 is the 4|8 stored for com.a.
        assertEquals(12, reloaded.getFlags("com.a"));
        assertEquals(2, reloaded.getState("com.b"));
        assertEquals(0, reloaded.getState("com.c"));
    }

    @Test
    public void notificationsCountUpPerAppAndClearingResetsThem() {
        StatusBarManager manager = StatusBarManager.getInstance(context);
        manager.setState("com.a", 8);
        final List<String> all = new ArrayList<String>();
        final List<String> onlyB = new ArrayList<String>();
        StatusBarListener allListener = new StatusBarListener() {
            @Override
            public void onNotificationChanged(int count, String pkg, int flags) {
                all.add(count + " " + pkg + " " + flags);
            }
        };
        // A null package registers the listener for every package; "com.b" below limits the second
        // listener to that package.
        manager.addListener(allListener, null);
        manager.addListener(new StatusBarListener() {
            @Override
            public void onNotificationChanged(int count, String pkg, int flags) {
                onlyB.add(count + " " + pkg);
            }
        }, "com.b");

        manager.postNotification("com.a");
        manager.postNotification("com.a");
        manager.postNotification("com.b");
        manager.clearNotification("com.a");
        manager.removeListener(allListener);
        manager.postNotification("com.a");

        // com.a is posted twice with flags 8, giving counts 1 and 2. com.b has no flags set, so it
        // gives count 1 with flags 0. Clearing com.a reports 0, and the last post comes after
        // removal, so it is not recorded.
        assertEquals("[1 com.a 8, 2 com.a 8, 1 com.b 0, 0 com.a 8]", all.toString());
        assertEquals("[1 com.b]", onlyB.toString());
    }

    @Test
    public void aNewListenerIsToldTheCountsThatArePending() {
        StatusBarManager manager = StatusBarManager.getInstance(context);
        manager.setState("com.a", 8);
        manager.postNotification("com.a");
        final List<String> seen = new ArrayList<String>();
        // Registering after a post must replay the pending count of 1 for com.a at once.
        manager.addListener(new StatusBarListener() {
            @Override
            public void onNotificationChanged(int count, String pkg, int flags) {
                seen.add(count + " " + pkg + " " + flags);
            }
        }, null);
        assertEquals("[1 com.a 8]", seen.toString());
    }
}
