/*
 * Hosts a com.solrano DragLayer built from the cell's widget data. It starts or stops that layer
 * as edit mode changes, starts it on updateScaleType and stops it on onEditEnd. setWidget stores
 * new data on the cell and rebuilds through resetAlphas.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;

import com.welrovan.windowsphone8.cell.DiyWidgetCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.solrano.widget.WidgetData;
import com.solrano.widget.WidgetFileManager;
import com.solrano.widget.dragview.DragView;

public class DiyWidgetCellView extends CellView implements EditModeListener {
	private com.solrano.widget.DragLayer dragLayer;
    public WidgetData widget;

    public DiyWidgetCellView(Context context, ItemCell cell) {
        super(context, cell);
    }


    /**
     * The old layer is removed first, since resetAlphas adds a new one without removing any.
     */
    public void setWidget(WidgetData widget) {
		if (dragLayer != null) {
			removeView(dragLayer);
		}
    	((DiyWidgetCell) cellInfo).widgetInfo = widget;
        resetAlphas();
    }

	@Override
	public void onEditModeChanged(boolean editMode) {
		if (dragLayer != null) {
			if (editMode) {
				dragLayer.start();
			}else{
				dragLayer.stop();
			}
		}
	}

    @Override
    protected void resetAlphas() {
        super.resetAlphas();
        final Context con = getContext();
        widget = ((DiyWidgetCell)cellInfo).widgetInfo;
        if (widget != null) {
        	dragLayer = new com.solrano.widget.DragLayer(con, widget.getChangedInfo());
            final int num = widget.getElements().size();
            for (int i = 0; i < num; ++i) {
            	// Element i is paired with index i, so getIndexes() must have at least as many
            	// entries as getElements().
            	DragView dv = WidgetFileManager.createDragView(con, dragLayer, widget.getIndexes().get(i), widget.getElements().get(i));
            	// Views are added with editing off and hotspots on.
            	dv.setEditMode(false);
            	dv.setEnableHotspot(true);
            	dragLayer.addView(dv);
			}
        	this.addView(dragLayer);
        }
    }

	@Override
	public void updateScaleType() {
		if (dragLayer != null) {
			dragLayer.start();
		}
	}

	@Override
	public void onEditEnd() {
		if (dragLayer != null) {
			dragLayer.stop();
		}
	}
}
