/*
 * Shows a 6 by 6 grid of cell-size choices and stores the chosen row and column counts in editor.
 * The cell size is packed into one int, with the row count in its high nibble and the column count
 * in its low nibble. createMenuView marks the current size as selected and tags each grid cell
 * with its packed size, and onClick unpacks that tag.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.app.common.util.DensityUtils;
import com.solrano.widget.LayoutIds;
import com.solrano.widget.StoragePaths;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.views.CellSizeLayout;

public class CellSizeMenuItem extends MenuItem implements View.OnClickListener {

	public CellSizeMenuItem(Context context, ItemValues values) {
		super(context);
		editor = values;
	}

	@Override
	public void setup() {
		id = 4102;
		title = context.getResources().getString(StringResources.item_cell_size);
		configured = true;
	}
	
	@Override
	public View createMenuView() {
		int row = 0, col = 0;
		row = StoragePaths.getHighNibble(editor.getCellSize());
		col = StoragePaths.getLowNibble(editor.getCellSize());
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.menu_cell_size, null);
		for (int i = 0; i < 36; i++) {
			// Index i maps to i/6+1 rows and i%6+1 columns. For example, i = 13 gives 3 rows by 2
			// columns.
			int r = i / 6 + 1, c0 = i % 6 + 1;
			// Views are looked up by the names cell0 to cell35, so the layout must hold a
			// CellSizeLayout under each of those ids.
			int id = DensityUtils.getResourceId(context, "cell" + i, "id");
			CellSizeLayout layout = (CellSizeLayout) contentView.findViewById(id);
			layout.setCellSize(r, c0);
			layout.setTag(layout.getSize());
			layout.setOnClickListener(this);
			if (r == row && c0 == col)
				layout.setSelected(true);
		}
		return contentView;
	}
	
	@Override
	public void onClick(View view) {
		// The tag holds the packed size set in createMenuView, and it is split back into row and
		// column here.
		int cs = (Integer) view.getTag();
		int r = StoragePaths.getHighNibble(cs);
		int c = StoragePaths.getLowNibble(cs);
		editor.setCellSize(r, c);
	}

}
