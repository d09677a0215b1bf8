package com.solrano.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.ChangedInfo;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.layout.WidgetRegistry;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import java.util.List;

/**
 * The DIY widget editor: a canvas of elements with the add, config and more menus. Started with
 * no extras it makes a new widget; with widget.path, widget.name and widget.filename it edits the
 * widget of a launcher tile (configure mode).
 */
public class EditWidgetActivity extends Activity implements DragViewHost, ItemValues, ShowHideListener, DragLayer.ClickCallback {
	static final int REQUEST_ELEMENT = 300;
	static final int REQUEST_WIDGET = 261;

	View menuToggle;
	int contentHeight;
	String widgetName;
	String saveDir;
	String editingFile;
	WidgetFileManager widgetStore;
	private String widgetTitle;
	private boolean configureMode;
	private ElementMenuController controller;
	private DragLayer dragLayer;
	private FrameLayout canvasHost;
	private DragView selected;
	private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<ActivityResultListener>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_widget);
		Intent intent = getIntent();
		editingFile = intent.getStringExtra("widget.filename");
		configureMode = !TextUtils.isEmpty(editingFile);
		if (configureMode) {
			// The tile is found again by its file name, so the widget is saved and applied under it.
			saveDir = intent.getStringExtra("widget.path");
			widgetName = editingFile.replace(".widget", "");
			widgetTitle = intent.getStringExtra("widget.name");
		}
		widgetStore = new WidgetFileManager(this);
		dragLayer = new DragLayer(this, new ChangedInfo());
		dragLayer.clickCallback = this;
		dragLayer.setOnClickListener(new DragLayerClickListener(dragLayer));
		canvasHost = (FrameLayout) findViewById(R.id.edit_canvas);
		canvasHost.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, canvasHost));
		findViewById(R.id.edit_cancel).setOnClickListener(new FinishClickListener(this));
		View menuBar = findViewById(R.id.edit_menu_bar);
		menuToggle = findViewById(R.id.item_more);
		controller = new ElementMenuController(this, menuBar, (ScrollView) findViewById(R.id.edit_detail));
		controller.setEditor(this);
		controller.setMenuListener(this);
		controller.slidingMenu.setCloseCallback(new EditWidgetCallback(this));
		controller.showBackgroundMenu();
	}

	/**
	 * The canvas goes in once its room is known; a widget being edited is read into it then.
	 */
	void onContentMeasured() {
		if (dragLayer.getParent() != null)
			return;
		canvasHost.addView(dragLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		if (configureMode)
			widgetStore.loadWidget(saveDir, editingFile);
	}

	void setMenuShown(boolean shown) {
		menuToggle.setActivated(shown);
	}

	boolean isConfigureMode() {
		return configureMode;
	}

	/**
	 * Sends the widget to the home screen: a new tile, or in configure mode the updated tile
	 * (with saveLocal, a copy under the tile's title is also kept among the saved widgets).
	 */
	void applyWidget(String name, boolean configureMode, boolean saveLocal) {
		Intent intent = new Intent("action.add.to.launcher");
		intent.setPackage(getPackageName());
		intent.putExtra("widget.name", name);
		intent.putExtra("widget.edit", configureMode);
		if (configureMode && saveLocal)
			intent.putExtra("widget.filename", (TextUtils.isEmpty(widgetTitle) ? name : widgetTitle) + ".widget");
		sendBroadcast(intent);
	}

	/**
	 * The canvas as drawn, without the selection frame or grid, at most 300 pixels wide.
	 */
	Bitmap createPreviewBitmap() {
		int w = dragLayer.getWidth(), h = dragLayer.getHeight();
		if (w <= 0 || h <= 0)
			return null;
		if (selected != null)
			selected.setSelectedElement(false);
		boolean grid = dragLayer.isGridShown();
		dragLayer.setGridShown(false);
		float scale = Math.min(1f, 300f / w);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(scale, scale);
		dragLayer.draw(canvas);
		dragLayer.setGridShown(grid);
		if (selected != null)
			selected.setSelectedElement(true);
		return bitmap;
	}

	public ChangedInfo getCanvasInfo() {
		return dragLayer.getChangedInfo();
	}

	public DragLayer getDragLayer() {
		return dragLayer;
	}

	/**
	 * Makes view the element the config menu works on.
	 */
	public void selectDragView(DragView view) {
		if (selected != null)
			selected.setSelectedElement(false);
		selected = view;
		view.setSelectedElement(true);
		controller.setDragView(view);
	}

	@Override
	public void onLayerClick() {
		if (selected != null)
			selected.setSelectedElement(false);
		selected = null;
		controller.close();
	}

	@Override
	public List<DragView> getDragViews() {
		return dragLayer.getDragViews();
	}

	@Override
	public List<DragView> getValue() {
		return getDragViews();
	}

	@Override
	public void clearDragViews() {
		onLayerClick();
		dragLayer.removeAllViews();
	}

	@Override
	public void addDragView(DragView element) {
		if (element != null)
			dragLayer.addView(element);
	}

	@Override
	public void insertDragView(DragView element, int index) {
		if (element != null)
			dragLayer.addView(element, index);
	}

	@Override
	public void startForResult(Intent intent, int requestCode, ActivityResultListener listener) {
		resultListeners.put(requestCode, listener);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ELEMENT) {
			if (resultCode == RESULT_OK && data != null)
				addElement(data.getIntExtra("child.id", 0));
		} else if (requestCode == REQUEST_WIDGET) {
			if (resultCode == RESULT_OK && data != null && data.getStringExtra("widget.name") != null) {
				// The opened widget is saved again under its own name.
				widgetName = data.getStringExtra("widget.name");
				editingFile = widgetName;
				clearDragViews();
				widgetStore.loadWidget(StoragePaths.widgetDir, widgetName);
			}
		} else {
			ActivityResultListener listener = resultListeners.get(requestCode);
			if (listener != null)
				listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Adds a new element of the picked child type in the middle of the canvas and selects it.
	 */
	void addElement(int id) {
		WidgetElement element = WidgetRegistry.createHandler(id);
		if (element == null)
			return;
		final DragView view = WidgetFileManager.createDragView(this, dragLayer, id, element);
		if (view == null)
			return;
		addDragView(view);
		selectDragView(view);
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setPosition(view.getPositionOfCenter());
			}
		});
	}

	@Override
	public void show() {
		startActivityForResult(new Intent(this, PickChildViewActivity.class), REQUEST_ELEMENT);
	}

	@Override
	public void hide() {
		onLayerClick();
	}

	@Override
	public int getBackColor() {
		return getCanvasInfo().backColor;
	}

	@Override
	public void setBackColor(int color) {
		getCanvasInfo().backColor = color;
		dragLayer.setBackgroundColor(color);
	}

	@Override
	public int getCellSize() {
		return StoragePaths.packNibbles(getCanvasInfo().spanY, getCanvasInfo().spanX);
	}

	@Override
	public void setCellSize(int row, int col) {
		getCanvasInfo().spanY = row;
		getCanvasInfo().spanX = col;
		dragLayer.requestLayout();
		dragLayer.invalidate();
	}

	@Override
	public boolean isGridShown() {
		return dragLayer.isGridShown();
	}

	@Override
	public void setGridShown(boolean shown) {
		dragLayer.setGridShown(shown);
	}

	/**
	 * Asks for the name (unless the widget has one) and whether to put it on the home screen (in
	 * configure mode: whether to keep a copy), then saves.
	 */
	@Override
	public void save() {
		ThemedInputDialog dialog = new ThemedInputDialog(this);
		dialog.setTitleText(getString(StringResources.item_save))
				.setInputVisible(TextUtils.isEmpty(widgetName))
				.setCheckBox(!configureMode, getString(configureMode ? StringResources.save_to_local : StringResources.add_to_launcher))
				.setNegativeButton(getString(StringResources.cancel), null);
		dialog.setPositiveButton(getString(StringResources.ok), new SaveClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public void openWidget() {
		startActivityForResult(new Intent(this, WidgetActivity.class), REQUEST_WIDGET);
	}

	@Override
	public void onBackPressed() {
		if (controller.dismissIfShowing() || controller.closeOptions())
			return;
		super.onBackPressed();
	}
}
