/*
 * Keeps two boolean flags both in static fields and in preferences written through PrefsUtils,
 * under the keys isToCheckScore and isToCheckScoreValue. Each setter stores the field first and
 * then writes the preference.
 */
package com.app.ads.prefs;

import android.content.Context;

import com.app.common.util.PrefsUtils;

public class ScoreCheckPrefs {
    private static Boolean toCheckScore =null;
    public static void setToCheckScore(Context context, boolean isToScore) {
        toCheckScore=isToScore;
        PrefsUtils.putBoolean(context, "isToCheckScore", isToScore);
    }

    private static Boolean toCheckScoreValue =null;
    public static void setToCheckScoreValue(Context context, boolean isToScore) {
        toCheckScoreValue=isToScore;
        PrefsUtils.putBoolean(context, "isToCheckScoreValue", toCheckScoreValue);
    }
}
