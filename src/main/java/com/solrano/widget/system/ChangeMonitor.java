package com.solrano.widget.system;

import com.solrano.widget.dragview.DragView;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements that show a system value register here while they are on screen; notifyChanged,
 * called by SystemEventReceiver on the main thread, redraws them.
 */
public class ChangeMonitor {
	private final List<DragView> views = new ArrayList<DragView>();

	public void register(DragView view) {
		if (!views.contains(view))
			views.add(view);
	}

	public void unregister(DragView view) {
		views.remove(view);
	}

	public void notifyChanged() {
		for (DragView view : new ArrayList<DragView>(views))
			view.refresh();
	}
}
