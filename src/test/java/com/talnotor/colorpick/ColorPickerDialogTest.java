/*
 * Checks the custom colour flow in ColorPickerAct: a long click on an empty slot opens a
 * ColorPickerDialog, a drag on the picker square chooses a colour, and confirming it stores that
 * colour on the slot. A plain click on the slot then returns the colour in the result Intent, and
 * the slots are saved as a slash-separated string in the custom_color preferences.
 */
package com.talnotor.colorpick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.setting.ColorPickerAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A colour picked in the dialog becomes a custom swatch, and tapping it returns the colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class ColorPickerDialogTest {

    /**
     * Matches by the runtime class's simple name only, so a class of that name in any package
     * counts. Search is depth-first with no visibility check.
     */
    private static View find(View view, String simpleName) {
        if (view.getClass().getSimpleName().equals(simpleName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends one down, move and up gesture from (x, y) to (toX, toY) in the view's own coordinates,
     * with no looper idle.
     */
    private static void drag(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void aPickedColourIsKeptAsCustomAndReturnedToTheCaller() {
        ColorPickerAct picker = Robolectric.buildActivity(ColorPickerAct.class).setup().get();
        // The slot tagged 0 is the first custom colour slot.
        View slot = picker.getWindow().getDecorView().findViewWithTag(0);
        slot.performLongClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View square = find(dialog.getWindow().getDecorView(), "PickerView");
        // Twelve density-independent pixels converted to screen pixels. For example, at a density
        // of 2.0 the drag starts at (48, 48).
        float gap = 12 * picker.getResources().getDisplayMetrics().density;
        // from inside the saturation/brightness square out past its top right corner: full red
        drag(square, 2 * gap, 2 * gap, square.getWidth(), 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The slot keeps its colour as its view id.
        assertEquals(Color.RED, slot.getId());
        slot.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Color.RED, shadowOf(picker).getResultIntent().getIntExtra("extral_value", 0));
        // The stored string holds the red value first and then three -1 fields, each field ending
        // with a slash.
        assertEquals(Color.RED + "/-1/-1/-1/", picker.getSharedPreferences("custom_color", 0)
                .getString("custom_color", ""));
    }
}
