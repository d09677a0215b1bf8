/*
 * Drives the lock-screen tab of the settings hub under Robolectric, following each tapped row into
 * the activity the hub starts and then reading what LockSettings has stored. The password test
 * goes from the hub to LockPwdAct to PwdSetAct, sets a pin and mail, and then clears the pin in a
 * second LockPwdAct. The style and sound test picks a layout and a sound, handing the sound list's
 * result back to its picker by hand. The lockTab, inputs and dialog helpers supply the hub, the
 * form's fields and the newest dialog.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talnotor.screenlock.LockScreenService;
import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The lock-screen tab of the settings hub: password, style and sounds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class LockSettingsTest {

    /**
     * Builds the hub through setup() with "extral_page" set to 1, so the rows the tests tap by
     * their string labels are on screen.
     */
    private static SettingAct lockTab() {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), SettingAct.class).putExtra("extral_page", 1);
        return Robolectric.buildActivity(SettingAct.class, tab).setup().get();
    }

    /**
     * Depth-first walk that adds EditTexts in child order, so index 0, 1, 2 follow the layout. An
     * EditText's own children are not searched, and other views are skipped. The list passed in is
     * filled and returned, so callers pass a new empty list.
     */
    private static List<EditText> inputs(View root, List<EditText> found) {
        if (root instanceof EditText) {
            found.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                inputs(((ViewGroup) root).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Only the newest dialog is searched, so callers use this right after the step that shows the
     * dialog.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void passwordIsSetWithItsMailAfterAMismatchAndClearedWithTheRightPin() {
        SettingAct hub = lockTab();
        ThemeTests.tap(hub.getWindow().getDecorView(), hub.getString(R.string.lock_set_pwd));
        LockPwdAct lock = Robolectric.buildActivity(LockPwdAct.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // An ACTION_UP event at 0,0 is enough to flip the seek button; with no key stored yet, the
        // lock page then starts the form for a result.
        lock.seekButton.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        IntentForResult started = shadowOf(lock).getNextStartedActivityForResult();
        PwdSetAct form = Robolectric.buildActivity(PwdSetAct.class, started.intent).setup().get();
        // The fields come back in layout order: pin, confirmation, mail.
        List<EditText> fields = inputs(form.getWindow().getDecorView(), new ArrayList<EditText>());
        fields.get(0).setText("2468");
        // The confirmation differs from the pin (2486 against 2468), so OK shows the
        // pwd_time_error dialog and the key stays "".
        fields.get(1).setText("2486");
        fields.get(2).setText("ann@example.org");
        ThemeTests.tap(form.getWindow().getDecorView(), form.getString(R.string.ok));
        assertNotNull(ThemeTests.find(dialog(), form.getString(R.string.pwd_time_error)));
        // This one instance is read again after the later steps, so its getters must reflect what
        // the activities write afterwards.
        LockSettings settings = new LockSettings(form);
        assertEquals("", settings.getLockKey());

        // Only the confirmation is corrected; the pin and mail fields keep their text.
        fields.get(1).setText("2468");
        ThemeTests.tap(form.getWindow().getDecorView(), form.getString(R.string.ok));
        assertEquals("2468", settings.getLockKey());
        assertEquals("ann@example.org", settings.getLockEmail());
        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("2468"));

        // A fresh lock page with no intent: with a key now stored, the same toggle shows a dialog
        // asking for the pin, and entering 2468 there clears the key back to "".
        lock = Robolectric.buildActivity(LockPwdAct.class).setup().get();
        lock.seekButton.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        inputs(dialog(), new ArrayList<EditText>()).get(0).setText("2468");
        ThemeTests.tap(dialog(), lock.getString(R.string.ok));
        assertEquals("", settings.getLockKey());
    }

    @Test
    public void styleAndSoundRowsStoreTheirChoice() {
        SettingAct hub = lockTab();
        ThemeTests.tap(hub.getWindow().getDecorView(), hub.getString(R.string.lock_screen_layout));
        LockScreenStyleAct style = Robolectric.buildActivity(LockScreenStyleAct.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The third layout picture stores theme 3.
        style.findViewById(R.id.radio_img_03).performClick();
        LockSettings settings = new LockSettings(style);
        assertEquals(3, settings.getLockTheme());

        // The hub is reused; its next started activity is now the sound picker.
        ThemeTests.tap(hub.getWindow().getDecorView(), hub.getString(R.string.lock_sound_select));
        LockSoundPickerAct sounds = Robolectric.buildActivity(LockSoundPickerAct.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        sounds.findViewById(R.id.lock_sound_linear).performClick();
        IntentForResult started = shadowOf(sounds).getNextStartedActivityForResult();
        LockSoundListAct list = Robolectric.buildActivity(LockSoundListAct.class, started.intent).setup().get();
        // Taps the row labelled with soundNames[2], which is stored as "sound_2".
        ThemeTests.tap(list.getWindow().getDecorView(), list.getString(com.welrovan.windowsphone8.cache.BitmapUtils.soundNames[2]));
        // Robolectric does not pass results between separately built activities, so the list's
        // result code and intent are handed to the picker's onActivityResult here.
        shadowOf(sounds).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("sound_2", settings.getLockSound());
        // Storing a sound also starts LockScreenService.
        assertEquals(LockScreenService.class.getName(), shadowOf(sounds).getNextStartedService().getComponent().getClassName());
    }
}
