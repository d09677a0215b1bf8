/*
 * Applies a language choice to the app's resources and detects when the saved locale and network
 * codes differ from the current configuration. setLocale maps a language index to a Locale and
 * pushes it into the Resources configuration. refreshLocale reads the record
 * LocalePreferenceWriter stores in PREFERENCES. On any difference it reloads the launcher model,
 * clears the app's data manager and starts a background write of the current configuration, so
 * later calls see no change until the configuration moves again.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.db.LauncherModel;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

public class LocaleUtils {
    private static void saveLocale(Context context, Configuration localeInfo) {
        // The write runs asynchronously; the same context serves as both the task's application
        // context and the owner of the private file.
        new LocalePreferenceWriter(context, context, localeInfo).start();
    }

    public static void setLocale(Context context, int lang) {
        Locale locale = Locale.getDefault();
        // A negative index means the stored choice from LauncherSettings.getLanguage() is used
        // instead.
        if (lang < 0) {
            lang = new LauncherSettings(context).getLanguage();
        }
        // Indexes 1 to 39 each pick a locale; for example 4 gives language "de" with no country.
        // Any other value, including 0, keeps Locale.getDefault().
        switch (lang) {
        case 1:
            locale = Locale.US;
            break;
        case 2:
            locale = Locale.SIMPLIFIED_CHINESE;
            break;
        case 3:
            locale = Locale.TAIWAN;
            break;
        case 4:
            locale = new Locale("de", "");
            break;
        case 5:
            locale = new Locale("es", "");
            break;
        case 6:
            locale = new Locale("pt", "");
            break;
        case 7:
            locale = new Locale("ru", "");
            break;
        case 8:
            locale = new Locale("ja", "");
            break;
        case 9:
            locale = new Locale("ko", "");
            break;
        case 10:
            locale = new Locale("tr", "");
            break;
        case 11:
            locale = Locale.ITALIAN;
            break;
        case 12:
            locale = Locale.FRENCH;
            break;
        case 13:
            locale = new Locale("nl", "");
            break;
        case 14:
            locale = new Locale("fi", "");
            break;
        case 15:
            locale = new Locale("pl", "");
            break;
        case 16:
            locale = new Locale("th", "");
            break;
        case 17:
            locale = new Locale("bg", "");
            break;
        case 18:
            locale = new Locale("sr", "");
            break;
        case 19:
            locale = new Locale("in", "");
            break;
        case 20:
            locale = new Locale("hi", "");
            break;
        case 21:
            locale = new Locale("vi", "");
            break;
        case 22:
            locale = new Locale("sv", "");
            break;
        case 23:
            locale = new Locale("da", "");
            break;
        case 24:
            locale = new Locale("cs", "");
            break;
        case 25:
            locale = new Locale("ar", "");
            break;
        case 26:
            locale = new Locale("ca", "");
            break;
        case 27:
            locale = new Locale("lt", "");
            break;
        case 28:
            locale = new Locale("lv", "");
            break;
        case 29:
            locale = new Locale("hr", "");
            break;
        case 30:
            locale = new Locale("hu", "");
            break;
        case 31:
            locale = new Locale("mt", "");
            break;
        case 32:
            locale = new Locale("nb", "");
            break;
        case 33:
            locale = new Locale("ro", "");
            break;
        case 34:
            locale = new Locale("sl", "");
            break;
        case 35:
            locale = new Locale("sk", "");
            break;
        case 36:
            locale = new Locale("tl", "");
            break;
        case 37:
            locale = new Locale("uk", "");
            break;
        case 38:
            locale = new Locale("el", "");
            break;
        case 39:
            locale = new Locale("iw", "");
            break;
        default:
            break;
        }

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The Configuration returned by getResources() is changed in place, then handed back with
        // the current display metrics through updateConfiguration, so resources loaded afterwards
        // use the new locale.
        Configuration conf = context.getResources().getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

    }

    public static void refreshLocale(Context ctx, LauncherModel mlauncherModel) {
        int mnc = 0;
        int mcc = 0;
        String locale = "";

        DataInputStream stream = null;

        // A missing file or a read error is ignored and leaves the defaults: empty locale string,
        // mnc 0 and mcc 0.
        try {
            stream = new DataInputStream(ctx.openFileInput(PREFERENCES));
            locale = stream.readUTF();
            mnc = stream.readInt();
            mcc = stream.readInt();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        final Configuration conf = ctx.getResources().getConfiguration();
        // A single differing field triggers the reload; for example, a saved mcc that differs from
        // conf.mcc reloads even when the locale strings match.
        if (mnc != conf.mnc || mcc != conf.mcc || !locale.equals(conf.locale.toString())) {

            mlauncherModel.reloadAll();
            AnallApp.getInstance().getDataManager().clear();

            // Saving afterwards means a later call with an unchanged configuration skips the
            // reload. Because the write runs in the background, a call made before it finishes may
            // still read the old record.
            saveLocale(ctx, conf);

        }
    }

    /**
     * Private file name shared with LocalePreferenceWriter, so the record written there is the one
     * read here.
     */
    static final String PREFERENCES = "launcher.preferences";

}
