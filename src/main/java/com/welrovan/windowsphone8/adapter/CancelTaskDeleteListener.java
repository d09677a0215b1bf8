/*
 * Cancel-button handler that TaskDeleteClickListener gives its delete dialog for an in-progress
 * download; clicking it runs no code of its own.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

class CancelTaskDeleteListener implements View.OnClickListener {
    final TaskDeleteClickListener listener;

    CancelTaskDeleteListener(TaskDeleteClickListener taskDeleteClickListener) {
        listener = taskDeleteClickListener;
    }

    @Override
    public void onClick(View v) {

    }
}
