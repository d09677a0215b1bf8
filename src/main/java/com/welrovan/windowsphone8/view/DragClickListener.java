/*
 * Handles clicks on the drag overlay's three buttons: edit opens the cell's settings in the
 * launcher, delete removes the cell and hides the overlay, and the size button cycles the cell
 * through three spans and refreshes the mirror.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.windowsphone8.R;

class DragClickListener implements View.OnClickListener {

	final DragController controller;

	DragClickListener(DragController c) {
		controller = c;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drag_edit:
			controller.launcher.openCellSettings(controller.sourceCell);
			break;
		case R.id.drag_del:
			controller.launcher.removeCellView(controller.sourceCell);
			controller.dragOverlay.setVisibility(View.GONE);
			break;
		case R.id.drag_level:
			ImageView img = (ImageView) v;
			// Levels 0, 1 and 2 map to spans 1, 2 and 0: level 2 becomes 3, and 3 % 3 is 0. The
			// level shown afterwards is read back from the cell, not taken from this count.
			int level = img.getDrawable().getLevel();
			if (level >= 0 && level <= 2) {
				level += 1;
				int span = level % 3;
				controller.applySpan(span);
				img.setImageLevel(controller.sourceCell.getSizeLevel());
				CellLayoutParams lp = controller.sourceCell.getLayoutParams();
				// Measuring and laying out the cell at its new exact size makes the snapshot taken
				// next match the resized cell.
				int mw = View.MeasureSpec.makeMeasureSpec(lp.width,
						View.MeasureSpec.EXACTLY);
				int mh = View.MeasureSpec.makeMeasureSpec(lp.height,
						View.MeasureSpec.EXACTLY);
				controller.sourceCell.measure(mw, mh);
				controller.sourceCell.layout(0, 0,
						controller.sourceCell.getMeasuredWidth(),
						controller.sourceCell.getMeasuredHeight());
				controller.setMirrorBitmap(controller
						.getViewBitmap2(controller.sourceCell));
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) controller.dragOverlay
						.getLayoutParams();
				controller.clampToLayout(rlp);
				controller.dragOverlay.setLayoutParams(rlp);
			}
			break;
		default:
			break;
		}
	}
}
