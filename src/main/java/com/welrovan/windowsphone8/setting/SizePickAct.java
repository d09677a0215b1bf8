/*
 * Shows a grid of tile sizes for a cell and highlights the current one. notifyLauncherActivity
 * stores the grid dimension in the static gridSize. initViews then inflates the 6x6 or default
 * layout and decodes the current size from "extral_info", which packs the group in the high 16
 * bits and the size in the low 16. populateSizes labels the cellN views: for cell type 39 it
 * builds a sorted list of related sizes and hides unused cells, and otherwise it fills the whole
 * grid in row order. Every labelled cell gets SizeItemClickListener.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.setting.view.SizeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SizePickAct extends ViewPageAct {

	private View pickerView = null;
	public static int gridSize;
	private int cellCount;

	private View.OnClickListener cellClickListener = new SizeItemClickListener(this);

	/**
	 * Relies on SizeItem equality to skip a size that is already in the list.
	 */
	private void addUniqueSize(List<SizeItem> sizes, int group, int size) {
		if (!sizes.contains(new SizeItem(this, group, size))) {
			sizes.add(new SizeItem(this, group, size));
		}
	}

	private void populateSizes(int extraValues) {
		Intent intent = getIntent();
		int cellType = intent.getIntExtra("cell_type", 0);
		SizeLayout view;
		
		if (cellType == 39) {
			// Example: extraValues 0x40002 gives group 4 and size 2.
			int group = extraValues >> 16;
			int size = extraValues & 0x0000FFFF;
			List<SizeItem> sizes = new ArrayList<SizeItem>();

			// add square sizes, or the initial size with its scaled variants
			if (group == size) {
				for (int i = 1; i <= gridSize; i++) {
					sizes.add(new SizeItem(this, i, i));
				}
			} else {
				sizes.add(new SizeItem(this, group, size));

				// scaled-up variants that still fit the grid, then scaled-down ones
				for (int j = 2; j <= gridSize; j++) {
					if ((group * j <= gridSize) && (size * j <= gridSize)) {
						sizes.add(new SizeItem(this, group * j, size * j));
					}
				}
				// Only divisors 2 and 3 are tried, and only when both sides divide evenly; with
				// gridSize 6, group 4 and size 2, these loops add only 2x1, since 8 exceeds the
				// grid and 4 is not a multiple of 3.
				for (int j = 2; j <= 3; j++) {
					if ((group % j == 0) && (size % j == 0)) {
						sizes.add(new SizeItem(this, group / j, size / j));
					}
				}

				// These pairs also receive the other members of their family; continuing the
				// example, 2x1 and 4x2 are already present, so only 6x3 is added when gridSize is
				// 6.
				if (((group == 4) && (size == 2)) || ((group == 6) && (size == 3))) {
					addUniqueSize(sizes, 2, 1);
					addUniqueSize(sizes, 4, 2);
					if (gridSize == 6) {
						addUniqueSize(sizes, 6, 3);
					}
				} else if (((group == 2) && (size == 4)) || ((group == 3) && (size == 6))) {
					addUniqueSize(sizes, 1, 2);
					addUniqueSize(sizes, 2, 4);
					if (gridSize == 6) {
						addUniqueSize(sizes, 3, 6);
					}
				}
				Collections.sort(sizes, new SizeComparator(this));
			}
			// Sorted sizes fill cell0, cell1 and so on, so the layout needs at least sizes.size()
			// cell views; the one equal to the current size is selected.
			for (int j = 0; j < sizes.size(); j++) {
				view = (SizeLayout) pickerView.findViewById(DensityUtils.getResourceId(this,
						"cell" + j, "id"));
				view.setCellSize(sizes.get(j).group, sizes.get(j).size);
				view.setTag(view.getSize());
				view.setOnClickListener(cellClickListener);
				if ((group == sizes.get(j).group) && size == sizes.get(j).size) {
					view.setSelected(true);
				}
			}
			// Leftover cells are set to 4, which is View.INVISIBLE, so they keep their space in
			// the layout.
			for (int i = sizes.size(); i < cellCount; i++) {
				pickerView.findViewById(DensityUtils.getResourceId(this,
						"cell" + i, "id")).setVisibility(4);
			}
		} else {
			for (int i = 0; i < cellCount; i++) {
				view = (SizeLayout) pickerView.findViewById(DensityUtils.getResourceId(this,
						"cell" + i, "id"));

				// Labels go in row-major order: with gridSize 4, i 6 gets group 2 and size 3,
				// which matches the index formula in initViews.
				view.setCellSize(i / gridSize + 1, i % gridSize + 1);
				view.setTag(view.getSize());
				view.setOnClickListener(cellClickListener);
			}
		}
	}

	private void initViews() {
		if (gridSize == 6) {
			pickerView = LayoutInflater.from(this).inflate(
					R.layout.act_pick_size_wp8_6, null);
		} else {
			pickerView = LayoutInflater.from(this).inflate(
					R.layout.act_pick_size_wp8, null);
		}
		Intent intent = getIntent();
		// Current size, packed into the high and low 16 bits
		int extras = intent.getIntExtra("extral_info", 65537);
		// Maps group and size to a row-major cell index; the default 65537 is group 1 and size 1,
		// giving cell0, while gridSize 4 with group 2 and size 3 gives 6.
		int id = (((extras >> 16) - 1) * gridSize + (extras & 0x0000FFFF) - 1);
		SizeLayout activeView = (SizeLayout) pickerView.findViewById(
				DensityUtils.getResourceId(this, "cell" + id, "id"));

		// Null when no view id matches the computed index.
		if (activeView != null)
			activeView.setSelected(true);

		populateSizes(extras);
	}

	@Override
	protected void notifyLauncherActivity() {
		titleView.setText(getString(R.string.facade_settings));
		// gridSize and cellCount must be set before initViews, which reads both through
		// populateSizes.
		gridSize = new LauncherSettings(this).getCellCount();
		cellCount = gridSize * gridSize;
		initViews();
		addPage(getString(R.string.cell_size), pickerView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press reports RESULT_CANCELED; repeats from a held key are skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}
}
