package com.solrano.widget.graph;

/**
 * An element drawn as a graph, with a width and height of its own.
 */
public interface GraphItem {
	int getGraphWidth();

	void setGraphWidth(int width);

	int getGraphHeight();

	void setGraphHeight(int height);
}
