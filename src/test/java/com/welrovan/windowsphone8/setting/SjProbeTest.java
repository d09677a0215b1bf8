package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.welrovan.windowsphone8.AnallApp.class)
public class SjProbeTest {
    @Test
    public void probe() {
        Class<?>[] cs = {SettingAct.class, SearchAct.class, LightAct.class, LightScreenAct.class, SettingDeskItemsAct.class,
            EditCellAct.class, FolderSettingsAct.class, AddSpecialAct.class, AddDiyWidgetAct.class, AddAppAct.class, AddWidgetAct.class,
            WallpaperPickAct.class, LockScreenPaperPickAct.class, PwdSetAct.class, LockPwdAct.class, LockScreenStyleAct.class,
            LockSoundPickerAct.class, LockSoundListAct.class, SettingSearchItemsAct.class, ColorPickerAct.class, SizePickAct.class,
            TextStylePickAct.class, IconPickAct.class, ClockPickAct.class, AppPickAct.class, FolderAppPickAct.class, GalleryPickAct.class,
            AppListStyleAct.class, AppIndexAct.class, HiddenAppPwdAct.class, SettingLightItemsAct.class};
        for (Class<?> c : cs) {
            try {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                if (c == SettingDeskItemsAct.class) i.putExtra("PAGE", 300);
                Robolectric.buildActivity((Class<Activity>) c, i).setup();
                System.out.println("PROBE OK " + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + c.getSimpleName() + " " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("    " + st[k]);
                Throwable cause = t.getCause();
                while (cause != null) { System.out.println("  cause " + cause); StackTraceElement[] s2 = cause.getStackTrace(); for (int k = 0; k < Math.min(6, s2.length); k++) System.out.println("    " + s2[k]); cause = cause.getCause(); }
            }
        }
    }
}
