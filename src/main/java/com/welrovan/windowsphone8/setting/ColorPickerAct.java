/*
 * Lets the user pick a colour and hands it back to the caller as a result. The first page shows a
 * fixed palette of 20 swatches in rows of four, followed by a row of four user-defined swatches
 * stored in shared preferences. The second page is a four-column grid of 128 resource colours.
 * Clicks are handled by separate listener classes that are given this activity. The Intent extras
 * extral_type, extral_title and extral_text shape the palette and the titles.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotor.colorpick.ColorPanelView;
import com.talnotor.colorpick.ColorPickerDialog;
import com.app.common.util.NumberParser;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.adapter.ColorGridAdapter;
import com.welrovan.windowsphone8.setting.model.ItemInfo;
import com.welrovan.windowsphone8.cache.ColorNames;
import com.welrovan.windowsphone8.view.DivideLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ColorPickerAct extends ViewPageAct {

	/**
	 * Joins the custom-colour slots when saving and splits them when loading, so both sides depend
	 * on this same value.
	 */
	static final String separator = File.separator;
	boolean colorChanged;

	/**
	 * Builds a vertical scroll list of square swatches, four per row. The cell side is the screen
	 * width minus five 12dp gaps, divided by four: with 12dp = 24px on a 1080px screen, (1080 -
	 * 120) / 4 = 240px. Each swatch's view id is its colour int, and all swatches share one click
	 * listener. When array is true, a caption and a further row of the four custom colours follow;
	 * those swatches also get a long-click listener.
	 */
	private View buildColorPanel(ArrayList<ItemInfo> list, boolean array) {
		ColorPickerButtonListener _LStor = new ColorPickerButtonListener(this);
		int _Spacize = (int) DensityUtils.dpToPx(ColorPickerAct.this, 12.0F);
		int _Space2 = _Spacize * 5;
		int _Width = getResources().getDisplayMetrics().widthPixels;
		int _dis1 = _Width - _Space2;
		int _Height = _dis1 / 4;

		DivideLayout dl = null;
		ScrollView sv = new ScrollView(this);

		LinearLayout ll = new LinearLayout(this);
		sv.addView(ll);
		ll.setOrientation(LinearLayout.VERTICAL);

		int i, j = list.size();
		for (i = 0; i < j; i++) {
			// dl is null only on the first pass, where i % 4 is also 0. A new DivideLayout starts
			// every fourth item, so items 0-3, 4-7 and so on share a row.
			if (dl == null || i % 4 == 0) {
				dl = new DivideLayout(this);
				dl.setItemWidth(_Height);
				dl.setPadding(0, _Spacize, 0, 0);
				ll.addView(dl);
			}
			ColorPanelView cpv = new ColorPanelView(this);
			ItemInfo item = list.get(i);
			int _Color = item.getCount();

			cpv.setOnClickListener(_LStor);
			cpv.setColor(_Color);
			cpv.setId(_Color);

			dl.addView(cpv, new ViewGroup.LayoutParams(_Height, _Height));
		}
		if (array) {
			ColorPickerLongClickListener _LS = new ColorPickerLongClickListener(
					this);
			TextView textView = new TextView(this);
			textView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			ll.addView(textView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, _Height));
			textView.setText(R.string.custom_colors_info);
			ColorStateList list_1 = getTextColorList();
			textView.setTextColor(list_1);
			textView.setPadding(_Spacize, 0, 0, 0);
			textView.setTextSize(16);

			int[] _Colors = initViews();
			DivideLayout dll = new DivideLayout(this);
			dll.setItemWidth(_Height);
			dll.setPadding(0, _Spacize, 0, 0);
			ll.addView(dll);

			for (i = 0; i < _Colors.length; i++) {
				ColorPanelView cpv = new ColorPanelView(this);
				dll.addView(cpv, new ViewGroup.LayoutParams(_Height, _Height));
				cpv.setOnLongClickListener(_LS);
				// The tag holds the slot index 0-3, the same range saveCustomColor accepts as
				// position.
				cpv.setTag(i);
				cpv.setOnClickListener(_LStor);
				cpv.setColor(_Colors[i]);
				cpv.setId(_Colors[i]);
			}
		}
		return sv;
	}

	/**
	 * Builds the four-column grid used by the second page, with 12dp spacing and padding. It
	 * passes the current theme colour to the adapter, and the item listener receives the same list
	 * so a clicked position maps to its entry.
	 */
	private GridView buildColorGrid(ArrayList<ItemInfo> _Arraylist) {
		int _Space = (int) DensityUtils.dpToPx(ColorPickerAct.this, 12.0F);
		GridView _GV = new GridView(this);

		LinearLayout.LayoutParams _Params1 = new LinearLayout.LayoutParams(
				-1, -1);
		_GV.setSelector(new ColorDrawable(0));
		_GV.setLayoutParams(_Params1);
		_GV.setNumColumns(4);
		_GV.setHorizontalSpacing(_Space);
		_GV.setVerticalSpacing(_Space);
		_GV.setPadding(_Space, _Space, _Space, _Space);

		int _ThemeColor = settings.getThemeColor();
		_GV.setAdapter(new ColorGridAdapter(ColorPickerAct.this, _Arraylist,
				_ThemeColor));
		_GV.setOnItemClickListener(new ColorPickerItemListener(ColorPickerAct.this,_Arraylist));
		return _GV;
	}

	/**
	 * Reloads the current four slots, replaces one and writes all four back as one string with a
	 * trailing separator; for example, four values become "a/b/c/d/" when the separator is "/".
	 * String.split drops the trailing empty piece, so initViews still sees exactly four parts. A
	 * position outside 0-3 saves nothing, and commit writes synchronously.
	 */
	void saveCustomColor(int color, int position) {
		int[] colors = initViews();
		if (position >= 0 && position < colors.length) {
			colors[position] = color;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < colors.length; i++) {
				sb.append(colors[i]).append(separator);
			}
			SharedPreferences config = getSharedPreferences("custom_color",
					Activity.MODE_PRIVATE);
			Editor editor = config.edit();
			editor.putString("custom_color", sb.toString());
			editor.commit();
		}
	}

	/**
	 * Starts from the 17 preset colours and appends three more depending on type. Type 2 adds
	 * white, black and translucent; type 1 adds the color_13 entry, color_145 in place of white,
	 * and black; any other type adds color_13, white and black. Every type therefore yields 20
	 * items, which fill five complete rows in buildColorPanel.
	 */
	private ArrayList<ItemInfo> buildColorList(int type) {

		ArrayList<ItemInfo> arrayList = loadPresetColors();
		Resources res = getResources();

		if (type != 2)
		{
			ItemInfo tan = new ItemInfo();
			tan.setCount(res.getColor(R.color.color_13));
			tan.setName(res.getString(R.string.color_13));
			arrayList.add(tan);
		}

		ItemInfo white = new ItemInfo();
		if (type != 1) {
			white.setCount(res.getColor(R.color.white));
			white.setName(res.getString(R.string.white));
		} else {
			int color = res.getColor(R.color.color_145);
			white.setCount(color);
			white.setName(res.getString(R.string.color_145));
		}
		arrayList.add(white);

		ItemInfo black = new ItemInfo();
		black.setCount(res.getColor(R.color.black));
		black.setName(res.getString(R.string.black));
		arrayList.add(black);

		if (type == 2) {
			ItemInfo trans = new ItemInfo();
			trans.setCount(res.getColor(R.color.translucent));
			trans.setName(res.getString(R.string.translucent));
			arrayList.add(trans);
		}

		return arrayList;
	}

	// custom colors are kept as one separator-joined string of four ints
	private int[] initViews() {
		int[] colors = new int[4];
		// Every slot keeps -1 when nothing is stored or the stored string does not split into
		// exactly four parts. A partial string is ignored entirely rather than filling some of the
		// slots.
		Arrays.fill(colors, -1);
		SharedPreferences origin_shared_pre = getSharedPreferences("custom_color", Activity.MODE_PRIVATE);
		String pre_color = origin_shared_pre.getString("custom_color", "");
		if (!TextUtils.isEmpty(pre_color)) {
			String[] custom_colors = pre_color.split(separator);
			if (custom_colors != null && custom_colors.length == colors.length) {
				for (int i = 0; i < colors.length; i++) {
					colors[i] = NumberParser.parseInt(custom_colors[i]);
				}
			}
		}
		return colors;
	}

	/**
	 * Collects color_127 down to color_0, which is 128 entries in descending order. Each name
	 * comes from looking up the colour value in ColorNames, not from a string resource.
	 */
	private ArrayList<ItemInfo> loadAllColors() {
		ArrayList<ItemInfo> arrayList = new ArrayList<ItemInfo>();
		int i;
		for (i = 127; i > -1; i--) {
			String drawable = "color_" + i;
			int id = DensityUtils.getResourceId(this, drawable, "color");
			ItemInfo item = new ItemInfo();
			int itemColor = getResources().getColor(id);
			item.setCount(itemColor);
			String name = ColorNames.getInstance().getColorName(itemColor);
			item.setName(name);
			arrayList.add(item);
		}
		return arrayList;
	}

	/**
	 * Reads color_128 to color_144 (17 entries), taking both the colour and the name from the
	 * colour and string resources of the same name.
	 */
	private ArrayList<ItemInfo> loadPresetColors() {
		ArrayList<ItemInfo> arrayList = new ArrayList<ItemInfo>();
		int i;
		for (i = 128; i < 145; i++) {
			String drawable = "color_" + i;
			int id = DensityUtils.getResourceId(this, drawable, "color");
			ItemInfo item = new ItemInfo();
			item.setCount(getResources().getColor(id));

			String viewId = "color_" + i;
			int drawableId = DensityUtils.getResourceId(this, viewId, "string");
			item.setName(getResources().getString(drawableId));
			arrayList.add(item);
		}
		return arrayList;
	}

	@Override
	protected void notifyLauncherActivity() {
        // extral_type selects the palette variant in buildColorList; a missing or empty title or
        // text falls back to a string resource.
        int type = getIntent().getIntExtra("extral_type", 0);
        String title = getIntent().getStringExtra("extral_title");
        if(title == null || "".equals(title)){
            title = getString(R.string.settings);
        }
        String first_title = getIntent().getStringExtra("extral_text");
        if(first_title == null || "".equals(first_title)){
            first_title = getString(R.string.select_colors);
        }
        titleView.setText(title);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        Button button = new Button(this);
        button.setText(R.string.custom_colors);
        ColorStateList list = getTextColorList();
        button.setTextColor(list);
        button.setBackgroundResource(getButtonBackground());
        // The horizontal margin is 12dp and the vertical margin is half of it, for example 24px
        // and 12px at a 2x density.
        int padding = Math.round(DensityUtils.dpToPx(this, 12.0F));
        int paddingTop = padding / 2;
        int paddingBottom = padding / 2;
        RelativeLayout.LayoutParams lp = DensityUtils.createLayoutParams(-1, -2);
        lp.setMargins(padding, paddingTop, padding, paddingBottom);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(button, lp);
        // The panel added below is placed ABOVE this id, so the button must carry it before
        // layout.
        button.setId(R.id.btn1);
        ArrayList<ItemInfo> arrayList = buildColorList(type);
        View panelView = buildColorPanel(arrayList, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.btn1);
        relativeLayout.addView(panelView, params);

        // Page order matters: the first page is the palette with custom colours, and the second is
        // the full 128-colour grid.
        addPage(first_title, relativeLayout);
        addPage(getString(R.string.more_colors), buildColorGrid(loadAllColors()));

        button.setOnClickListener(new ColorPickerClearListener(
                ColorPickerAct.this));
	}

	/**
	 * Reuses the launching Intent as the result, so its original extras travel back alongside
	 * extral_value and extral_name; the activity then closes.
	 */
	void returnResult(int color, String name) {
		Intent intent = getIntent();
		intent.putExtra("extral_value", color);
		intent.putExtra("extral_name", name);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Opens a picker that starts at white with alpha editing on. The OK listener gets both the
	 * dialog and the swatch being edited, while the cancel listener gets only the activity.
	 */
	void showColorDialog(final ColorPanelView cpv) {
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
				Color.WHITE);
		colorPickerDialog.setAlphaEnabled(true);
		colorPickerDialog.setButton(getString(R.string.ok),
				new ColorPickerDialogListener(ColorPickerAct.this,
						colorPickerDialog, cpv));
		colorPickerDialog.setButton2(getString(R.string.cancel),
				new ColorPickerDismissListener(ColorPickerAct.this));
		colorPickerDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) marks the result cancelled; super still
		// handles every back key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			setResult(Activity.RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}

}
