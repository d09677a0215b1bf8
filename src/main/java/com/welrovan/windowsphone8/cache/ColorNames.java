/*
 * Lazily built singleton that maps ARGB color values to string resource ids, filled once from the
 * color_N color and string resources and read by getColorName.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;

public class ColorNames {
    private static ColorNames instance = null;
    private Context context = null;
    private SparseIntArray colorNames = null;

    private ColorNames() {
        colorNames = new SparseIntArray(145);
        context = AnallApp.getInstance();
        loadColors();
    }

    public static ColorNames getInstance() {
        if (instance == null) {
            instance = new ColorNames();
        }
        return instance;
    }

    private void loadColors() {
        // Runs for N from 0 to 145 inclusive; a color with no matching string is skipped, and a
        // later N with the same color value overwrites an earlier name.
        for (int i = 0; i <= 145; i++) {
            int color = context.getResources().getColor(
                    DensityUtils.getResourceId(context, "color_" + i, "color"));
            int colorName = DensityUtils.getResourceId(context, "color_" + i, "string");
            if (colorName > 0) {
                colorNames.put(color, colorName);
            }
        }
        // Set after the loop, so these three names win over any color_N with the same value.
        colorNames.put(Color.WHITE, R.string.white);
        colorNames.put(Color.BLACK, R.string.black);
        colorNames.put(Color.TRANSPARENT, R.string.translucent);
    }

    public String getColorName(int color) {
        int result = colorNames.get(color);
        // SparseIntArray.get returns 0 for a missing key, so any unknown color reports
        // color_custom.
        if (result <= 0) {
            result = R.string.color_custom;
        }
        return context.getString(result);
    }
}
