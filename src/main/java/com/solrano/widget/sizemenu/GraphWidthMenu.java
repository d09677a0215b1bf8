/*
 * Builds a size menu for a graph's width from the menu_size layout: a title, a number field, a
 * seek bar, and minus and plus buttons. The title is chosen in the constructor, item_graph_width
 * by default, so setup only sets the id. The buttons here step the width by one and update both
 * controls. WidthTextWatcher and WidthSeekBarListener handle typing and dragging, and showSizeText
 * lets them update the field.
 */
package com.solrano.widget.sizemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrano.widget.IdRes;
import com.solrano.widget.LayoutIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.graph.GraphItem;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class GraphWidthMenu extends MenuItem implements
		android.view.View.OnClickListener {
	private TextView titleView;
	private EditText textSizeInput;
	SeekBar sizeSeekBar;
	private ImageView minusButton;
	private ImageView plusButton;
	GraphItem graph;

	int maxWidth;

	public GraphWidthMenu(Context context, WidgetItem item) {
		this(context, item, StringResources.item_graph_width);
	}

	/**
	 * Lets the same width menu appear under another caption, read from the given string resource.
	 */
	public GraphWidthMenu(Context context, WidgetItem item, int titleId) {
		super(context);
		this.item = item;
		graph = (GraphItem) item;
		this.title = context.getResources().getString(titleId);

		// Upper bound for the seek bar and the plus button: the screen width in pixels, read once
		// here.
		maxWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Moving the cursor to the end keeps it after the digits. For example, size 45 puts it at 2.
	 */
	private void updateSizeText(int size) {
		textSizeInput.setText("" + size);
		textSizeInput.setSelection(String.valueOf(size).length());
	}

	// Lets the listeners of this package update the size text.
	static void showSizeText(GraphWidthMenu menu, int size) {
		menu.updateSizeText(size);
	}

	@Override
	public void setup() {
		this.id = 16386;
		this.configured = true;
	}

	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menu = inflater.inflate(LayoutIds.menu_size, null);
		titleView = ((TextView) menu.findViewById(IdRes.title));
		textSizeInput = ((EditText) menu.findViewById(IdRes.text_size));
		sizeSeekBar = ((SeekBar) menu.findViewById(IdRes.size_seekbar));
		minusButton = ((ImageView) menu.findViewById(IdRes.minus));
		plusButton = ((ImageView) menu.findViewById(IdRes.plus));

		titleView.setText(title);
		// The field is filled before its watcher is added, so this first setText does not reach
		// the watcher.
		textSizeInput.setText("" + graph.getGraphWidth());
		textSizeInput.addTextChangedListener(new WidthTextWatcher(this));
		sizeSeekBar.setProgress(graph.getGraphWidth());
		sizeSeekBar.setMax(maxWidth);// 设置seekbar的最大值为屏幕宽度
		sizeSeekBar.setOnSeekBarChangeListener(new WidthSeekBarListener(this));
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);

		return menu;
	}

	public void onClick(View v) {
		int value = this.graph.getGraphWidth();
		// The buttons keep the width between 1 and maxWidth. Example: at width 1, minus changes
		// nothing; at width 299, plus stores 300 and shows it in both the seek bar and the field.
		if ((v.getId() == IdRes.minus) && (value > 1)) {
			this.graph.setGraphWidth(value - 1);
			this.sizeSeekBar.setProgress(value - 1);
			updateSizeText(value - 1);
		} else if ((v.getId() == IdRes.plus) && (value < this.maxWidth)) {
			this.graph.setGraphWidth(value + 1);
			this.sizeSeekBar.setProgress(value + 1);
			updateSizeText(value + 1);
		}
	}

}
