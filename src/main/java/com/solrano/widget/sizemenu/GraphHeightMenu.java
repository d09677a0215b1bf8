/*
 * Builds a size menu for a graph's height from the menu_size layout: a title, a number field, a
 * seek bar, and minus and plus buttons. The buttons here step the height by one and push the new
 * value to both the seek bar and the field. SizeTextWatcher and SizeSeekBarListener handle typing
 * and dragging, and showSizeText lets them update the field. setup must run before createMenuView,
 * because the title is set there.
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

public class GraphHeightMenu extends MenuItem implements
		android.view.View.OnClickListener {
	private TextView titleView;
	private EditText textSizeInput;
	SeekBar sizeSeekBar;
	private ImageView minusButton;
	private ImageView plusButton;
	GraphItem graph;

	/**
	 * Upper bound for the seek bar and the plus button: the screen width in pixels, read once at
	 * construction.
	 */
	int maxWidth;

	public GraphHeightMenu(Context context, WidgetItem item) {
		super(context);
		this.item = item;
		graph = (GraphItem) item;

		maxWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Moving the cursor to the end keeps it after the digits. For example, size 120 puts it at 3.
	 */
	private void updateSizeText(int size) {
		textSizeInput.setText("" + size);
		textSizeInput.setSelection(String.valueOf(size).length());
	}

	// Lets the listeners of this package update the size text.
	static void showSizeText(GraphHeightMenu menu, int size) {
		menu.updateSizeText(size);
	}

	@Override
	public void setup() {
		this.id = 16387;
		this.title = context.getResources().getString(
				StringResources.item_graph_height);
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
		textSizeInput.setText("" + graph.getGraphHeight());
		textSizeInput.addTextChangedListener(new SizeTextWatcher(this));
		sizeSeekBar.setProgress(graph.getGraphHeight());
		sizeSeekBar.setMax(maxWidth);// 设置seekbar的最大值为屏幕宽度
		sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);

		return menu;
	}

	public void onClick(View v) {
		int value = this.graph.getGraphHeight();
		// The buttons keep the value between 1 and maxWidth. Example: at height 1, minus changes
		// nothing; at height 99, plus stores 100 and shows it in both the seek bar and the field.
		if ((v.getId() == IdRes.minus) && (value > 1)) {
			this.graph.setGraphHeight(value - 1);
			this.sizeSeekBar.setProgress(value - 1);
			updateSizeText(value - 1);
		} else if ((v.getId() == IdRes.plus) && (value < this.maxWidth)) {
			this.graph.setGraphHeight(value + 1);
			this.sizeSeekBar.setProgress(value + 1);
			updateSizeText(value + 1);
		}
	}

}
