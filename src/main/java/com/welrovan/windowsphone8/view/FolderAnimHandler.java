/*
 * Runs one flip step of a folder cell's icon animation per message and reschedules itself on the
 * folder's animHandler until flipCount runs out or animation is disabled. A folder with one icon
 * toggles that icon and scales the whole folder view; otherwise one randomly chosen icon in each
 * row of iconGrid is toggled with its own animation. The selected flag on each FolderIconView
 * records whether that icon currently shows an image.
 */
package com.welrovan.windowsphone8.view;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.welrovan.windowsphone8.R;

class FolderAnimHandler extends Handler {

    final FolderCellView view;

    FolderAnimHandler(FolderCellView c) {
        view = c;
    }

    @Override
    public void handleMessage(Message msg) {
        FolderIconView selected = null;
        if (view.iconGrid != null && view.flipCount != 0 && view.animationEnabled) {

            if (view.iconCount == 1) {
                selected = (FolderIconView) ((LinearLayout) view.iconGrid.getChildAt(0)).getChildAt(0);
                if (selected.selected) {
                    selected.selected = false;
                    Animation anim = AnimationUtils.loadAnimation(view.context, R.anim.big_to_small);
                    view.startAnimation(anim);
                } else {
                    selected.selected = true;
                    selected.setIconBitmap(view.getImageBitmap(), false);
                    Animation anim = AnimationUtils.loadAnimation(view.context, R.anim.small_to_big);
                    view.startAnimation(anim);
                }
            } else {
                FolderIconView icon;
                for (int i = 0; i < view.iconGrid.getChildCount(); i++) {
                    icon = (FolderIconView) ((LinearLayout) view.iconGrid.getChildAt(i)).getChildAt(view.randomInt(view.columns));
                    if (icon.selected) {
                        icon.selected = false;
                        icon.setIconBitmap(null, true);
                    } else {
                        icon.selected = true;
                        icon.setIconBitmap(view.getImageBitmap(), true);
                    }
                    if (view.iconCount == 1) {
                        selected = icon;
                    }
                }
            }

            // A positive count is decremented, and a negative one is set to 0, so the run stops
            // after this step.
            if (view.flipCount > 0) {
                view.flipCount -= 1;
            } else {
                view.flipCount = 0;
            }
            int timeLength = 2500;
            // A single icon that was just hidden returns after 300 ms; a shown single icon waits
            // (20 + randomInt(20)) * 100 ms, and multi-icon folders wait 2500 ms.
            if (selected != null && !selected.selected) {
                timeLength = 300;
            } else if (view.iconCount == 1) {
                timeLength = (20 + view.randomInt(20)) * 100;
            }
            if (view.animationEnabled && view.flipCount != 0) {
                view.animationRunning = true;
                view.animHandler.sendEmptyMessageDelayed(0, timeLength);
            } else {
                // When the run stops, a hidden single icon is restored at once without animation
                // so the folder is not left empty.
                if (selected != null && view.iconCount == 1 && !selected.selected) {
                    selected.clearAnimation();
                    selected.selected = true;
                    selected.setIconBitmap(view.getImageBitmap(), false);
                }
                view.animationRunning = false;
            }
        } else {
            // With no icon grid, no flips left or animation disabled, the run ends and its
            // counters are cleared.
            view.flipCount = 0;
            view.animationRunning = false;
        }
    }
}
