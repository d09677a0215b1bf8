/*
 * Completes an animated folder close: when the hide animation ends it clears the dialog's
 * dismissing flag and calls finishDismiss(); the start and repeat callbacks do nothing.
 */
package com.welrovan.windowsphone8;

import android.view.animation.Animation;

class FolderDismissAnimationListener implements Animation.AnimationListener {

    final FolderDialog folderDialog;

    FolderDismissAnimationListener(FolderDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画完成时回调
        folderDialog.dismissing = false;
        // The flag is reset first so a later dismiss() can animate again.
        folderDialog.finishDismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 动画重复时回调

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始时回调
    }
}
