/*
 * Guards the MenuDialog during its animation: cancelable is false while the animation runs, and at
 * its end the dialog is dismissed through dismissSafely before cancelable is set back to true.
 */
package com.welrovan.windowsphone8;

import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final MenuDialog popup;

    PopupAnimationListener(MenuDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        popup.dismissSafely();
        popup.cancelable = true;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        popup.cancelable = false;
    }
}
