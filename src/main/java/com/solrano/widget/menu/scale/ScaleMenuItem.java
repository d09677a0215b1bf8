/*
 * Edits a widget item's scale through a seek bar, a text field, and minus and plus buttons,
 * keeping the three in step. The upper limit is 320. ScaleSeekBarListener and ScaleTextWatcher
 * handle the seek bar and the text, using the package-visible seekBar and setInputValue. The
 * buttons are handled here.
 */
package com.solrano.widget.menu.scale;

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
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class ScaleMenuItem extends MenuItem implements View.OnClickListener {
	SeekBar seekBar;
	private EditText valueInput;
	private TextView titleView;
	private ImageView minusButton, plusButton;

	public ScaleMenuItem(Context context, WidgetItem widget) {
		super(context);
		item = widget;
	}

	/**
	 * Puts the cursor after the last digit. Because setText fires ScaleTextWatcher, the value also
	 * passes through its clamping.
	 */
	void setInputValue(int value) {
		valueInput.setText("" + value);
		valueInput.setSelection(String.valueOf(value).length());
	}
	
	@Override
	public void setup() {
		id = 4112;
		title = context.getResources().getString(StringResources.item_size);
		configured = true;
	}
	
	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.menu_size, null);
		titleView = (TextView) contentView.findViewById(IdRes.title);
		valueInput = (EditText) contentView.findViewById(IdRes.text_size);
		seekBar = (SeekBar) contentView.findViewById(IdRes.size_seekbar);
		minusButton = (ImageView) contentView.findViewById(IdRes.minus);
		plusButton = (ImageView) contentView.findViewById(IdRes.plus);
		int value = item.getScale();
		titleView.setText(StringResources.scale);
		valueInput.setText("" + value);
		// The initial text is set before the watcher is added, so it is not written back to the
		// item.
		valueInput.addTextChangedListener(new ScaleTextWatcher(this));
		seekBar.setProgress(value);
		seekBar.setMax(320);
		seekBar.setOnSeekBarChangeListener(new ScaleSeekBarListener(this));
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		return contentView;
	}
	
	@Override
	public void onClick(View view) {
		int value = item.getScale();
		// Minus stops at item.getMinScale() and plus stops at 320. Each press moves the scale by 1
		// and updates the seek bar and the text to match, so a scale of 100 becomes 101 on plus.
		if (view.getId() == IdRes.minus && value > item.getMinScale()) {
			item.setScale(value - 1);
			seekBar.setProgress(value - 1);
			setInputValue(value - 1);
		} else if (view.getId() == IdRes.plus && value < 320) {
			item.setScale(value + 1);
			seekBar.setProgress(value + 1);
			setInputValue(value + 1);
		}
	}
}
