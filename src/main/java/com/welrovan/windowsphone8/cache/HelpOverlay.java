package com.welrovan.windowsphone8.cache;

import android.view.View;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;

/**
 * First-run help: steps 1 to 4 show a hint in the launcher's help layout over the desktop, step 5
 * in its help layout over the app list, until the user does what it says; done steps are the
 * HelpStep bits of the launcher settings. 1 move a tile, 2 (shown while moving) finish editing,
 * 3 open the menu, 4 swipe to the app list, 5 long-press an app there. A tap on the ignore text
 * marks every step done.
 */
public class HelpOverlay {
    private static final int[] TEXTS = {R.string.help_step_1, R.string.help_step_2, R.string.help_step_3,
            R.string.help_step_4, R.string.help_step_5};
    /** The step on screen; -1 before any was shown, 0 when none is. */
    public static int lastStep = -1;
    private static int doneMask;

    /** Shows the step, or with 0 the first step not done yet; a done step is not shown again. */
    public static void showStep(final AnallLauncher launcher, int step) {
        doneMask = launcher.launcherSettings.getHelpStep();
        if (step == 0) {
            while (step < TEXTS.length && (doneMask & (1 << step)) != 0) {
                step++;
            }
            step = step < TEXTS.length ? step + 1 : 0;
        }
        hideHelp(launcher);
        if (step <= 0 || step > TEXTS.length || (doneMask & (1 << (step - 1))) != 0) {
            if (lastStep < 0) {
                lastStep = 0;
            }
            return;
        }
        View layout = step == 5 ? launcher.helpAppLayout : launcher.helpLayout;
        ((TextView) layout.findViewById(R.id.tv_help_step)).setText(TEXTS[step - 1]);
        layout.setVisibility(View.VISIBLE);
        launcher.helpIgnoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.launcherSettings.setHelpStep(0x1F);
                saveStep(launcher);
            }
        });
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
        launcher.helpLayout.setVisibility(View.GONE);
        launcher.helpAppLayout.setVisibility(View.GONE);
    }

    /** Whether the step is not done yet; 0 asks whether any step is not. */
    public static boolean isStepPending(int step) {
        return step == 0 ? (doneMask & 0x1F) != 0x1F : (doneMask & (1 << (step - 1))) == 0;
    }
}
