/*
 * Cancel-button handler that DeleteClickListener gives its completed-task delete dialog; clicking
 * it runs no code of its own.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener listener;

    CancelDeleteListener(DeleteClickListener deleteClickListener) {
        listener = deleteClickListener;
    }

    @Override
    public void onClick(View v) {
    }
}
