/*
 * Icon image inside a folder cell that fills its parent with the folder's padding and swaps
 * bitmaps with optional animation. A 1x1 folder uses scale animations, and other folders fade in
 * and out.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.windowsphone8.R;

class FolderIconView extends ImageView {

	/**
	 * True while the icon shows an image; FolderAnimHandler toggles it.
	 */
	boolean selected = false;

	final FolderCellView folder;

	public FolderIconView(FolderCellView f, Context context) {
		super(context);
		this.folder = f;
		setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER_HORIZONTAL);
		setLayoutParams(p);
		setPadding(f.iconPadding, f.iconPadding, f.iconPadding, f.iconPadding);
	}

	/**
	 * With ism false the change is immediate. Hiding with animation plays the out animation first
	 * and lets ClearImageListener drop the bitmap at its end; showing sets the bitmap before the
	 * in animation starts.
	 */
	void setIconBitmap(Bitmap b, boolean ism) {
		if (b == null) {
			if (ism) {
				Animation anim;

				if ((folder.columns == 1) && (folder.rows == 1)) {
					anim = AnimationUtils.loadAnimation(folder.context,
							R.anim.big_to_small);
				} else {
					anim = AnimationUtils.loadAnimation(folder.context,
							R.anim.alpha_out);
				}

				startAnimation(anim);
				anim.setAnimationListener(new ClearImageListener(this));

			} else {
				setImageBitmap(null);
			}
		} else {
			setImageBitmap(b);
			if (ism) {
				Animation anim;
				if (folder.columns == 1 && folder.rows == 1) {
					anim = AnimationUtils.loadAnimation(folder.context,
							R.anim.small_to_big);
				} else {
					anim = AnimationUtils.loadAnimation(folder.context,
							R.anim.alpha_in);
				}
				startAnimation(anim);
			}
		}
	}
}
