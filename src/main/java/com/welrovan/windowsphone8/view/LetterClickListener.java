/*
 * On a tap, acts only when the tile's Boolean tag is true: it scrolls the dialog's list to this
 * letter's position and dismisses the dialog.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;

class LetterClickListener implements View.OnClickListener {

	final char letter;
	final LetterGridAdapter adapter;

	LetterClickListener(LetterGridAdapter adapter, char letter) {
		this.adapter = adapter;
		this.letter = letter;
	}

	@Override
	public void onClick(View v) {
		if ((Boolean) v.getTag()) {
			int position = adapter.dialog.adapter.positionOfLetter(letter);
			adapter.dialog.listView.setSelection(position);
			adapter.dialog.dismiss();
		}
	}
}
