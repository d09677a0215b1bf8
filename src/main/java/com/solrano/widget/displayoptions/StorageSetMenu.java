/*
 * Builds the storage settings menu and keeps it in step with a StorageSettings object, which is
 * the same WidgetItem cast once in the constructor. setup must run before createMenuView, because
 * it sets the paddings every row uses. createMenuView stacks a storage-type drop-down, a
 * display-way drop-down, a style panel (line width, gradient, shadow, fill) and a label panel
 * (show toggle, label text), then shows one panel by the stored way. Toggle rows report to
 * StorageStyleClickListener, and edit fields report to StorageTextWatcher. showPanel lets
 * listeners in this package swap panels.
 */
package com.solrano.widget.displayoptions;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.system.StorageSettings;
import com.talnotor.statusbar.DropDowmLinearLayout;

public class StorageSetMenu extends com.solrano.widget.menu.MenuItem{

	/**
	 * Read and written by the style click listener of this package as well as by the menu itself.
	 */
	StorageSettings settings;

	/**
	 * Both panels are kept so setPanelVisible can swap them, and lineWidthRow and fillView are
	 * shown or hidden inside the style panel. All four stay null until createMenuView runs.
	 */
	private LinearLayout styleContainer;
	private LinearLayout labelContainer;
	private LinearLayout lineWidthRow;
	private View fillView;

	private int largePadding;
	private int smallPadding;

	public StorageSetMenu(Context context, WidgetItem item) {
		super(context);
		this.item = item;
		settings = (StorageSettings)item;
	}

	/**
	 * The view always gets zero width with weight 1, so the text fills whatever row space the
	 * check icon leaves.
	 */
	private View createTextView(int titleId, int weight) {
		TextView view = new TextView(context);
		view.setTextSize(16);
		view.setTextColor(0xffffffff);
		view.setText(titleId);
		view.setSingleLine();
		view.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		return view;
	}

	private View createCaptionView(int titleId, int margin) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, margin, 0, 0);

		TextView view = new TextView(context);
		view.setTextSize(16);
		view.setTextColor(0xff8d8d8d);
		view.setText(titleId);
		view.setSingleLine();
		view.setLayoutParams(lp);
		return view;
	}


	/**
	 * The icon's view id is the label's string resource id, and the listener gets the same id to
	 * know which option it flips. The show-label row, which is first in its panel, gets the larger
	 * top padding; the others get the smaller one.
	 */
	private View createToggleRow(int label, final boolean checked) {
		int pd = label==StringResources.show_label?largePadding:smallPadding;
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setPadding(0, pd, 0, 0);
		container.addView(createTextView(label,1));
		final ImageView view = new ImageView(context);
		view.setOnClickListener(new StorageStyleClickListener(this, label, view));
		view.setId(label);
		setCheckIcon(view, checked);
		container.addView(view);
		return container;
	}

	/**
	 * A positive width marks the line-width field: digits only, at most three characters, so 0 to
	 * 999. The label field passes MATCH_PARENT, which is negative, so it keeps free text. A margin
	 * of zero or less adds none.
	 */
	private View createEditField(String text, int width, int margin) {
		InputFilter[] inputFilter = new InputFilter[] { new InputFilter.LengthFilter(3) };
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT);
		if (margin > 0) {
			lp.setMargins(0, margin, 0, 0);
		}

		EditText edittext = new EditText(context);
		edittext.setBackgroundColor(0xff626262);
		edittext.setTextColor(0xffffffff);
		edittext.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
		edittext.setText(text);
		edittext.setLayoutParams(lp);
		edittext.setSingleLine();
		if(width>0){
			edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			edittext.setFilters(inputFilter);
		}
		// The watcher also gets the width, which is the only argument that differs between the two
		// fields.
		edittext.addTextChangedListener(new StorageTextWatcher(this, width));
		return edittext;
	}

	/**
	 * The same listener instance serves both drop-downs, storage type and display way.
	 */
	private View.OnClickListener displayWayListener = new OptionClickListener(this);

	/**
	 * selected is a zero-based item index; callers pass the stored value minus one.
	 */
	private View createDropDown(int[] titles, int selected) {
		DropDowmLinearLayout view = new DropDowmLinearLayout(context, null);
		view.setMarginsDp(0, 5, 0, 0);
		view.addItems(titles, this.displayWayListener);
		view.setExpandedAt(selected, false);
		return view;
	}

	// Lets the listeners of this package switch between the label and the style panel.
	static void showPanel(StorageSetMenu menu, boolean visible) {
		menu.setPanelVisible(visible);
	}

	/**
	 * Requires the views built in createMenuView. Inside the style panel, line width and fill
	 * appear only for way 2, so a later switch to way 3 hides them again.
	 */
	private void setPanelVisible(boolean visible) {
		if (visible) {
			this.labelContainer.setVisibility(View.VISIBLE);
			this.styleContainer.setVisibility(View.GONE);
		} else {
			this.labelContainer.setVisibility(View.GONE);
			this.styleContainer.setVisibility(View.VISIBLE);
			// display way 2: circular
			if (this.settings.getViewDisplay()==2) {
				this.lineWidthRow.setVisibility(View.VISIBLE);
				this.fillView.setVisibility(View.VISIBLE);
			}else{
				this.lineWidthRow.setVisibility(View.GONE);
				this.fillView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Tests one bit. For example, style 40 holds 32 and 8, so fill and shadow read on and gradient
	 * (16) reads off.
	 */
	final boolean hasFlag(int style, int flag){
		return (style&flag)!=0;
	}

	@Override
	public void setup() {
		this.id = 20486;
		this.title = context.getResources().getString(
				StringResources.item_storage_set);
		this.configured = true;

		// Converted from dp once here. Every row builder reads them, so they are zero if setup has
		// not run.
		largePadding = (int) DensityUtils.dpToPx(context, 15);
		smallPadding = (int) DensityUtils.dpToPx(context, 10);
	}

	@Override
	public View createMenuView() {
		// Read once, so all three toggles start from the same flags.
		int style = this.settings.getGraphStyle();

		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(largePadding, 0, largePadding, largePadding);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		//storage type
		view.addView(createCaptionView(StringResources.storage_type,largePadding));
		int typeIds[] = {StringResources.internal_storage,StringResources.internal_sdcard,StringResources.external_sdcard};
		// Storage type is also stored as 1 to 3, so it is shifted to a zero-based index.
		view.addView(createDropDown(typeIds, this.settings.getStorageType()-1));

		//way of display
		view.addView(createCaptionView(StringResources.select_display_way,largePadding));
		int wayIds[] = {StringResources.child_text_text,StringResources.child_shape_circular,StringResources.line};
		view.addView(createDropDown(wayIds, this.settings.getViewDisplay()-1));

		//container for style options
		styleContainer = new LinearLayout(context);
		styleContainer.setOrientation(LinearLayout.VERTICAL);

		//line width
		lineWidthRow = new LinearLayout(context);
		lineWidthRow.setOrientation(LinearLayout.HORIZONTAL);
		lineWidthRow.setPadding(0, largePadding, 0, 0);
		lineWidthRow.addView(createTextView(StringResources.linewidth,1));
		lineWidthRow.addView(createEditField("" + this.settings.getLinewidth(),
				(int) DensityUtils.dpToPx(context, 60), 0));
		styleContainer.addView(lineWidthRow);

		//gradient
		styleContainer.addView(createToggleRow(StringResources.gradient, hasFlag(style,
				16)));
		//shadow
		styleContainer.addView(createToggleRow(StringResources.shadow, hasFlag(style,
				8)));
		//fill
		fillView = createToggleRow(StringResources.fill, hasFlag(style,
				32));
		styleContainer.addView(fillView);

		view.addView(styleContainer);

		//container for label
		labelContainer = new LinearLayout(context);
		labelContainer.setOrientation(LinearLayout.VERTICAL);

		//show label
		labelContainer.addView(createToggleRow(StringResources.show_label, this.settings.getShowLabel()));

		//label text
		labelContainer.addView(createCaptionView(StringResources.edit_label,smallPadding));
		labelContainer.addView(createEditField(this.settings.getLabel(),
				LayoutParams.MATCH_PARENT, (int)DensityUtils.dpToPx(context, 5)));

		view.addView(labelContainer);

		// display way 1: text
		boolean isText = this.settings.getViewDisplay()==1?true:false;

		// This is the last step, because it touches all four views built above. Any way other than
		// 1 shows the style panel.
		setPanelVisible(isText);

		return view;
	}

}
