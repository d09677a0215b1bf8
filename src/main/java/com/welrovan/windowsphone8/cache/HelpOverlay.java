package com.welrovan.windowsphone8.cache;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;

/**
 * First-run help on the desktop: steps 1 to 5 each show a hint at the bottom of the screen until
 * the user does what it says; done steps are the HelpStep bits of the launcher settings.
 * 1 move a tile, 2 (shown while moving) finish editing, 3 open the menu, 4 swipe to the app
 * list, 5 long-press an app there.
 */
public class HelpOverlay {
    private static final String TAG = "HelpOverlay";
    private static final int[] TEXTS = {R.string.help_step_1, R.string.help_step_2, R.string.help_step_3,
            R.string.help_step_4, R.string.help_step_5};
    /** The step on screen; -1 before any was shown, 0 when none is. */
    public static int lastStep = -1;
    private static int doneMask;

    /** Shows the step, or with 0 the first step not done yet; a done step is not shown again. */
    public static void showStep(AnallLauncher launcher, int step) {
        doneMask = launcher.launcherSettings.getHelpStep();
        if (step == 0) {
            while (step < TEXTS.length && (doneMask & (1 << step)) != 0) {
                step++;
            }
            step = step < TEXTS.length ? step + 1 : 0;
        }
        if (step <= 0 || step > TEXTS.length || (doneMask & (1 << (step - 1))) != 0) {
            hideHelp(launcher);
            if (lastStep < 0) {
                lastStep = 0;
            }
            return;
        }
        View root = launcher.getWindow().getDecorView();
        TextView view = (TextView) root.findViewWithTag(TAG);
        if (view == null) {
            view = new TextView(launcher);
            view.setTag(TAG);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xcc000000);
            view.setPadding(24, 24, 24, 24);
            launcher.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        view.setText(TEXTS[step - 1]);
        view.setVisibility(View.VISIBLE);
        lastStep = step;
    }

    /** Marks the step on screen as done and hides it. */
    public static void saveStep(AnallLauncher launcher) {
        if (lastStep > 0) {
            launcher.launcherSettings.markHelpStep(lastStep);
            doneMask = launcher.launcherSettings.getHelpStep();
        }
        hideHelp(launcher);
        lastStep = 0;
    }

    /** Marks the step on screen as done and shows the one after it, which counts as seen. */
    public static void nextStep(AnallLauncher launcher) {
        int next = lastStep + 1;
        saveStep(launcher);
        showStep(launcher, next);
        if (lastStep == next) {
            launcher.launcherSettings.markHelpStep(next);
        }
    }

    /** Hides the hint; the step stays the current one. */
    public static void hideHelp(AnallLauncher launcher) {
        View view = launcher.getWindow().getDecorView().findViewWithTag(TAG);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Whether the step is not done yet; 0 asks whether any step is not. */
    public static boolean isStepPending(int step) {
        return step == 0 ? (doneMask & 0x1F) != 0x1F : (doneMask & (1 << (step - 1))) == 0;
    }
}
