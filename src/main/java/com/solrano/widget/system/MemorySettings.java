package com.solrano.widget.system;

/**
 * Display options of the memory element: way (1 text, 2 circular, 3 line), graph style bits
 * (8 shadow, 16 gradient, 32 fill), line width and label.
 */
public interface MemorySettings {
	int getViewDisplay();

	void setViewDisplay(int display);

	int getGraphStyle();

	void setGraphStyle(int style);

	boolean getShowLabel();

	void setShowLabel(boolean show);

	String getLabel();

	void setLabel(String label);

	int getLinewidth();

	void setLinewidth(int width);
}
