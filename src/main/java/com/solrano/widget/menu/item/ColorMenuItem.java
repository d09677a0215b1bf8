/*
 * Builds a color editor with hue, saturation, value and alpha sliders, a hex text field and a
 * preview swatch, and writes the chosen color out through setColor. createMenuView must run first,
 * because the slider, hex and preview methods all use the views it binds. A user move on any
 * slider rebuilds the color from all four sliders, stores it, and refreshes the hex text and
 * preview. applyColor works the other way, setting the sliders from a given color. The hex field
 * gets an RgbTextWatcher bound to this item. Subclasses override getColor and setColor to edit a
 * different property.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrano.widget.IdRes;
import com.solrano.widget.LayoutIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class ColorMenuItem extends MenuItem implements SeekBar.OnSeekBarChangeListener {
	/**
	 * These fields stay null until createMenuView binds them.
	 */
	private SeekBar hubSeekbar, saturationSeekbar, valueSeekbar, alphaSeekbar;
	private EditText rgbEdit;
	private TextView previewFill;
	/**
	 * Set to true on every user slider move and never reset in this class.
	 */
	boolean userChanged;

	public ColorMenuItem(Context context, WidgetItem widget) {
		super(context);
		item = widget;
	}

	public ColorMenuItem(Context context) {
		super(context);
	}

	/**
	 * Hue is passed through as degrees, while saturation and value are treated as percentages and
	 * divided by 100 into the 0..1 range that HSVToColor expects. For example, saturation 50
	 * becomes 0.5.
	 */
	private int hsvToColor(int hue, int saturation, int value, int alpha) {
		return Color.HSVToColor(alpha, 
				new float[] { hue, saturation / 100F, value / 100F });
	}

	/**
	 * Prepends four spaces for each indent level, so indent 2 gives eight leading spaces before
	 * the label text.
	 */
	private String indentedLabel(int stringId, int indent) {
		StringBuilder builder = new StringBuilder();
		while (indent-- > 0)
			builder.append("    ");
		return builder.append(context.getString(stringId)).toString();
	}

	/**
	 * Hue is truncated to whole degrees, and saturation and value are scaled back to 0..100. Alpha
	 * is set separately because RGBToHSV ignores it. These programmatic setProgress calls arrive
	 * with fromUser false, so onProgressChanged does not write the color back. When skipHex is
	 * true, the hex text is left as it is.
	 */
	void applyColor(int color, boolean skipHex) {
		float[] hsv = colorToHsv(color);
		
		hubSeekbar.setProgress((int) hsv[0]);
		saturationSeekbar.setProgress((int) (hsv[1] * 100F));
		valueSeekbar.setProgress((int) (hsv[2] * 100F));
		alphaSeekbar.setProgress(Color.alpha(color));
		if (!skipHex)
			updateHexText(color);
		previewFill.setBackgroundColor(color);
	}

	private float[] colorToHsv(int color) {
		float[] hsv = new float[3];
		Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
		return hsv;
	}

	/**
	 * Writes the color as unpadded lowercase hex with alpha first, so opaque red gives ffff0000.
	 * The cursor is then moved to the end of the text.
	 */
	private void updateHexText(int color) {
		String text = Integer.toHexString(color);
		rgbEdit.setText(text);
		rgbEdit.setSelection(text.length());
	}
	
	/**
	 * Reads all four sliders together, so moving one slider keeps the other three channels.
	 */
	private void refreshFromSliders() {
		int color = hsvToColor(hubSeekbar.getProgress(),
				saturationSeekbar.getProgress(), valueSeekbar.getProgress(), alphaSeekbar.getProgress());
		setColor(color);
		updateHexText(color);
		previewFill.setBackgroundColor(color);
	}
	
	@Override
	public void setup() {
		id = 4113;
		title = context.getResources().getString(StringResources.item_color);
		configured = true;
	}

	/**
	 * Targets the widget item. With the one-argument constructor item stays null, so subclasses
	 * built that way must override this method and getColor.
	 */
	public void setColor(int color) {
		item.setColor(color);
	}

	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.menu_color, null);
		hubSeekbar = (SeekBar) contentView.findViewById(IdRes.hub_seekbar);
		saturationSeekbar = (SeekBar) contentView.findViewById(IdRes.saturation_seekbar);
		valueSeekbar = (SeekBar) contentView.findViewById(IdRes.value_seekbar);
		alphaSeekbar = (SeekBar) contentView.findViewById(IdRes.alpha_seekbar);
		rgbEdit = (EditText) contentView.findViewById(IdRes.rgb_input);
		previewFill = (TextView) contentView.findViewById(IdRes.preview_fill);

		hubSeekbar.setOnSeekBarChangeListener(this);
		saturationSeekbar.setOnSeekBarChangeListener(this);
		valueSeekbar.setOnSeekBarChangeListener(this);
		alphaSeekbar.setOnSeekBarChangeListener(this);

		rgbEdit.addTextChangedListener(new RgbTextWatcher(this));

		TextView hueLabel = (TextView) contentView.findViewById(IdRes.hue);
		hueLabel.setText(indentedLabel(StringResources.hue, 2));
		TextView saturationLabel = (TextView) contentView.findViewById(IdRes.saturation);
		saturationLabel.setText(indentedLabel(StringResources.saturation, 1));
		TextView valueLabel = (TextView) contentView.findViewById(IdRes.value);
		valueLabel.setText(indentedLabel(StringResources.value, 2));
		TextView alphaLabel = (TextView) contentView.findViewById(IdRes.alpha);
		alphaLabel.setText(indentedLabel(StringResources.alpha, 1));
		TextView rgbLabel = (TextView) contentView.findViewById(IdRes.rgb);
		rgbLabel.setText(indentedLabel(StringResources.rgb, 1));

		// Runs after the listeners are attached. The slider updates here are not from the user, so
		// they do not store the color again.
		applyColor(getColor(), false);
		return contentView;
	}

	public int getColor() {
		return item.getColor();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags are acted on. Programmatic changes from applyColor arrive with fromUser
		// false and are skipped.
		if (fromUser) {
			userChanged = true;
			refreshFromSliders();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
