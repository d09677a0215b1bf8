/*
 * Computes label text sizes and paddings for launcher cells. setStyle converts a dp value into the
 * shared verticalPadding field. layoutLabel then sizes the label through getTextSize and sets the
 * label and icon paddings, calling applyIconPadding for the icon's top and bottom. setStyle has to
 * run first, since verticalPadding is zero until then.
 */
package com.welrovan.windowsphone8.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.view.CellView;

public class CellLayoutHelper {
	private Context context;
	private boolean compact;
	/**
	 * Pixel value from setStyle, used as the icon's top and bottom padding and as the starting
	 * left and right icon padding in layoutLabel.
	 */
	private int verticalPadding;

	public CellLayoutHelper(Context context) {
		this.context = context;
	}

	/**
	 * 按文字长度及格子参数计算字号
	 */
	public float getTextSize(int count, int rotatable, int cellCount) {
		// Short labels get larger type and six-cell grids scale by 0.7; for example, count 1 with
		// rotatable 2 in a six-cell grid gives 0.7 × 60 = 42.
		float textSize = 24;
		float resize = 1.0F;
		if (cellCount == 6)
			resize = 0.7F;
		switch (count) {
		case 0:
		case 1:
			textSize = resize * (rotatable > 1 ? 60 : 30);
			break;
		case 2:
			textSize = resize * (rotatable > 1 ? 30 : 24);
			break;
		default:
			textSize = resize * 24;
			break;
		}
		return textSize;
	}

	public void applyIconPadding(ImageView icon, int rank, int rotatable, boolean compact) {
		if (icon != null && rank == 0) {
			int top = verticalPadding, bottom = verticalPadding;
			icon.setPadding(icon.getPaddingLeft(), top, icon.getPaddingRight(), bottom);
		}
	}

	public void layoutLabel(TextView edit, ImageView icon, int count, int rotatable, int cellSize, int rank,
			boolean compact) {
		int cellsNum = AnallApp.getInstance().launcher.launcherSettings.getCellCount();
		// A negative count means measure the label's current text, and with no label it falls back
		// to 0.
		if (count < 0 && edit != null)
			count = edit.getText().length();
		else if (count < 0)
			count = 0;
		if (edit != null) {
			// cellSize is passed in getTextSize's rotatable position.
			edit.setTextSize(getTextSize(count, cellSize, cellsNum));
			edit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		}

		if (rank == 0) {
			int hPfirstLine, hPSecondLine;
			hPSecondLine = hPfirstLine = verticalPadding;
			// Shadows the field: this local becomes the label's right padding, while the field's
			// value seeds the icon's left and right padding above.
			int verticalPadding = 8;
			switch (count) {
			case 0:
				break;
			// Example: count 1 with rotatable 1 gives the icon left 20 and right 40 and the label
			// right padding 20; these are raw pixels, unlike the dp-derived field.
			case 1:
				if (rotatable >= 2) {
					hPSecondLine = 20;
				} else {
					hPfirstLine = 20;
					hPSecondLine = 40;
				}
				verticalPadding = 20;
				break;
			case 2:
				if (rotatable >= 2) {
					hPSecondLine = 30;
					verticalPadding = 20;
				} else {
					hPfirstLine = 20;
					hPSecondLine = 40;
				}
				break;
			default:
				verticalPadding = 15;
				hPSecondLine = 50;
				break;
			}

			if (icon != null && rank == 0) {
				int paddingWhenSmall = CellView.getIconPadding();
				if (edit != null) {
					if (cellsNum == 6)
						edit.setPadding(paddingWhenSmall, 0, 0, 0);
					else
						edit.setPadding(0, 0, verticalPadding, 0);
				}
				applyIconPadding(icon, rank, cellSize, compact);
				// Reads back the top and bottom just set by applyIconPadding, so only left and
				// right change below.
				int vP = icon.getPaddingTop(), hP = icon.getPaddingBottom();
				if (cellsNum == 6 && CellView.isOneType(rotatable, cellSize))
					icon.setPadding(paddingWhenSmall, paddingWhenSmall, paddingWhenSmall, paddingWhenSmall);
				else
					icon.setPadding(hPfirstLine, vP, hPSecondLine, hP);
			}
		}
	}

	public void setStyle(boolean isLand, boolean compact) {
		this.compact = compact;
		float dp = isLand ? 28 : 15;
		verticalPadding = Math.round(DensityUtils.dpToPx(context, dp));
	}
}
