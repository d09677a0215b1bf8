/*
 * Reacts to the end of an animation by hiding the launcher's initial loading icon and, when the
 * saved help step is 15, showing help overlay step 5; start and repeat events are ignored.
 */
package com.welrovan.windowsphone8;

import android.view.View;
import android.view.animation.Animation;

import com.welrovan.windowsphone8.cache.HelpOverlay;

class GridAnimationListener implements Animation.AnimationListener {
    final AnallLauncher launcher;

    GridAnimationListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        launcher.initLoadingIcon.setVisibility(View.GONE);
        if (launcher.launcherSettings.getHelpStep() == 15)
        {
            HelpOverlay.showStep(launcher, 5);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
