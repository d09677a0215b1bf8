/*
 * Applies an installed widget on the UI thread via the workspace's post. In edit mode it finds the
 * type 39 cell whose app name matches and swaps in the new widget data. Otherwise it adds a new
 * widget cell named after the widget, keyed by the generated file name without its .widget suffix.
 */
package com.welrovan.windowsphone8;

import com.welrovan.windowsphone8.cell.CellFactory;
import com.welrovan.windowsphone8.view.CellView;
import com.welrovan.windowsphone8.view.DiyWidgetCellView;
import com.solrano.widget.WidgetData;

import java.util.List;

class WidgetPlaceRunnable implements Runnable {
    final WidgetInstallThread task;
    final WidgetData widget;

    WidgetPlaceRunnable(WidgetInstallThread task, WidgetData widget) {
        this.task = task;
        this.widget = widget;
    }

    @Override
    public void run() {
        if (this.task.edit) {
            List<CellView> list = this.task.receiver.launcher.screenLayout.getCellsByType(39);
            if (list == null) {
                return;
            }
            for (CellView cell : list) {

                // 根据名字查找
                if (!this.task.name.equals(cell.getCellInfo().appName)) {
                    continue;
                }

                // 更新视图
                DiyWidgetCellView widgetCell = (DiyWidgetCellView) cell;
                widgetCell.setWidget(widget);
                // 更新span
                WidgetData widgetData = CellFactory.fitToGrid(widget,
                        this.task.receiver.launcher.launcherSettings.getCellCount());
                if (widgetData.getChangedInfo().spanX == cell.getCellInfo().spanX
                        && widgetData.getChangedInfo().spanY == cell.getCellInfo().spanY) {
                    // 若没有任何改变，则直接退出
                    return;
                }
                cell.getCellInfo().setSpan(widgetData.getChangedInfo().spanX, widgetData.getChangedInfo().spanY);
                // 重新布局
                this.task.receiver.launcher.applyCellInfo(cell.getCellInfo(), 0);
                break;
            }
        } else {
            this.task.receiver.launcher.addSolranoWidgetCell(this.task.name,
                    this.task.generatedName.replace(".widget", ""), widget);
        }
    }
}
