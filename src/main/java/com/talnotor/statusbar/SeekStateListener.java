/*
 * Reacts to the row toggle. Checking it ticks the state and tile boxes and saves state 5 for the
 * app, while unchecking clears those boxes and saves 0.
 */
package com.talnotor.statusbar;

import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

class SeekStateListener implements OnSeekChangeListener {
    final StatusBarListenAdapter adapter;
    SeekStateListener(StatusBarListenAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onSeekChanged(final SeekButton but, final boolean isChecked) {
        final ItemViewHolder holder = (ItemViewHolder) but.getTag();
        // Without a holder the toggle is flipped back, which undoes the user's change.
        if (null == holder) {
            but.setState(!isChecked);
            return;
        }
        holder.stateBox.setChecked(isChecked);
        holder.tileBox.setChecked(isChecked);
        if (holder.item.packageName != null) {
            // flags of the state (4) and tile (1) boxes
            int state = isChecked ? 5 : 0;
            StatusBarManager.getInstance(adapter.listen).setState(holder.item.packageName,state);
        }
    }

}
