/*
 * A base view for one widget element that reads and writes its WidgetElement for position, angle,
 * scale, colours, text style and hotspot. The DragLayer places it from element.x and element.y. In
 * edit mode a press selects the view through EditWidgetActivity, and a move past the touch slop
 * drags it in design units; otherwise a tap launches element.intent. Text kinds override getText,
 * while others override measureContent and drawContent. Size-changing setters call refresh, and
 * colour setters only invalidate.
 */
package com.solrano.widget.dragview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.DragLayer;
import com.solrano.widget.DragViewHost;
import com.solrano.widget.EditWidgetActivity;
import com.solrano.widget.PickAppActivity;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.layout.ElementType;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.layout.WidgetRegistry;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.menu.item.ColorMenuItem;
import com.solrano.widget.menu.item.DeleteMenuItem;
import com.solrano.widget.menu.item.HotspotMenuItem;
import com.solrano.widget.menu.item.LevelMenuItem;
import com.solrano.widget.menu.item.PositionMenuItem;
import com.solrano.widget.stylemenus.AngleMenu;
import com.solrano.widget.stylemenus.SizeMenu;
import com.solrano.widget.stylemenus.TextStyleMenu;
import com.solrano.widget.stylemenus.UpperMenu;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * One element on the widget canvas. It draws its element's value (text by default), is dragged
 * in the editor, and opens its hotspot when tapped on the home screen. Subclasses give the text
 * or drawing and the menus of their kind.
 */
public class DragView extends View implements WidgetItem {
	/**
	 * Told of each move made by dragging.
	 */
	public interface OnChangeListener {
		void onPositionChanged(Point position);
	}

	protected final DragLayer layer;
	protected final WidgetElement element;
	/**
	 * The element type id, such as 0x101. Subclasses switch on it to choose what they show, and
	 * getElementName looks it up in WidgetRegistry.
	 */
	protected final int index;
	/**
	 * A single Paint shared by measuring and drawing. setupPaint resets it each time, so both
	 * steps use the same font settings.
	 */
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Starts true, so touches drag the view until setEditMode(false) lets taps reach the hotspot.
	 */
	private boolean editMode = true;
	private boolean hotspotEnabled;
	private boolean selected;
	private OnChangeListener changeListener;
	private OnDisplayChangeListener displayListener;
	/**
	 * The raw press position and the element position at the press. Each move is measured from
	 * these rather than step by step, so truncation does not build up over a long drag.
	 */
	private float downX, downY;
	private int startX, startY;

	public DragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context);
		this.layer = layer;
		this.element = element;
		this.index = index;
		// Applies the saved angle at once, so a loaded element appears rotated before any menu
		// touches it.
		setRotation(element.angle);
	}

	/**
	 * The menus of this element in the order the popup lists them. Subclasses add theirs through
	 * addStyleMenus.
	 */
	public List<MenuItem> getMenuList() {
		Context ctx = getContext();
		// The position entry comes first, the kind-specific menus next, then the shared ones, with
		// delete last.
		List<MenuItem> list = new ArrayList<MenuItem>();
		list.add(new PositionMenuItem(ctx, this));
		addStyleMenus(list);
		list.add(new AngleMenu(ctx, this));
		list.add(new LevelMenuItem(ctx, this));
		list.add(new UpperMenu(ctx, this));
		list.add(new HotspotMenuItem(ctx, this));
		list.add(new DeleteMenuItem(ctx, this));
		return list;
	}

	/**
	 * Text elements: colour, size and text style.
	 */
	protected void addStyleMenus(List<MenuItem> list) {
		Context ctx = getContext();
		list.add(new ColorMenuItem(ctx, this));
		list.add(new SizeMenu(ctx, this));
		list.add(new TextStyleMenu(ctx, this));
	}

	public String getElementName() {
		ElementType type = WidgetRegistry.findChild(index);
		// An unknown index gives an empty name instead of failing.
		return type == null ? "" : getContext().getString(type.nameResId);
	}

	public int getViewIndex() {
		return index;
	}

	public WidgetElement getChangedInfo() {
		return element;
	}

	public void setOnDisplayChangeListener(OnDisplayChangeListener listener) {
		displayListener = listener;
	}

	public void setOnChangeListener(OnChangeListener listener) {
		changeListener = listener;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		invalidate();
	}

	public void setEnableHotspot(boolean enable) {
		hotspotEnabled = enable;
	}

	/**
	 * Makes this the element the editor's menus work on.
	 */
	public void select() {
		// Selection works only inside the editor activity; in any other context the call does
		// nothing.
		if (getContext() instanceof EditWidgetActivity)
			((EditWidgetActivity) getContext()).selectDragView(this);
	}

	public void setSelectedElement(boolean selected) {
		this.selected = selected;
		invalidate();
	}

	/** The text shown; subclasses give their live value. */
	protected String getText() {
		return "";
	}

	protected void setupPaint() {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(element.color);
		paint.setTextSize(element.size);
		paint.setTypeface(null);
		// textStyle bits: 1 bold, 2 italic by skew, 4 underline, 8 shadow. A value of 5 gives bold
		// and underlined text.
		int style = element.textStyle;
		paint.setFakeBoldText((style & 1) != 0);
		// A negative skew slants the glyphs to the right, giving a synthetic italic.
		paint.setTextSkewX((style & 2) != 0 ? -0.25f : 0f);
		paint.setUnderlineText((style & 4) != 0);
		// The shadow has to be cleared when bit 8 is off, because the reused Paint would otherwise
		// keep a shadow from an earlier style.
		if ((style & 8) != 0)
			paint.setShadowLayer(2f, 2f, 2f, 0xff000000);
		else
			paint.clearShadowLayer();
	}

	/** Width and height of the content, unscaled by the canvas. */
	protected int[] measureContent() {
		setupPaint();
		String text = getText();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// The text width is rounded up, plus 2 px of padding on each side, so 37.2 px of text
		// gives 42. The max below keeps the view at least 8 px wide even for empty text.
		int w = (int) Math.ceil(paint.measureText(text == null ? "" : text)) + 4;
		// The height is the font's full top-to-bottom extent plus 4, so it does not change with
		// which characters are shown.
		return new int[] { Math.max(w, 8), fm.bottom - fm.top + 4 };
	}

	protected void drawContent(Canvas canvas) {
		setupPaint();
		String text = getText();
		// The baseline sits at 2 - top, where top is negative, so the tallest glyph starts 2 px
		// down, matching the padding in measureContent.
		canvas.drawText(text == null ? "" : text, 2, 2 - paint.getFontMetricsInt().top, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored; the size comes only from the content.
		int[] size = measureContent();
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A backColor of 0 means no background fill.
		if (element.backColor != 0)
			canvas.drawColor(element.backColor);
		drawContent(canvas);
		// The selection frame is drawn only in edit mode. It is inset by 1 px so the 2 px stroke
		// stays inside the view.
		if (editMode && selected) {
			Paint frame = new Paint();
			frame.setStyle(Paint.Style.STROKE);
			frame.setStrokeWidth(2f);
			frame.setColor(0xff00b7ef);
			canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, frame);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onHotspotTouch returns false when no hotspot applies, which lets the touch pass on to
		// other views.
		if (!editMode)
			return onHotspotTouch(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because the view moves under the finger, and
			// view-relative coordinates would shift with it.
			downX = event.getRawX();
			downY = event.getRawY();
			startX = element.x;
			startY = element.y;
			select();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// layer.dragging is shared by every view on the layer. Once it is set, later moves
			// skip the slop test until UP or CANCEL clears it.
			if (layer.dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
				layer.dragging = true;
				float f = layer.getFactor();
				// The screen distance is divided by the layer's factor to get design units: with
				// factor 2, a 100 px drag moves the element 50. The int cast truncates toward
				// zero.
				setPosition(new Point(startX + (int) (dx / f), startY + (int) (dy / f)));
				if (changeListener != null)
					changeListener.onPositionChanged(getPosition());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clears the shared flag, so the next press again has to pass the slop before it
			// drags.
			layer.dragging = false;
			return true;
		}
		// Other actions are consumed as well, so the whole gesture stays with this view.
		return true;
	}

	private boolean onHotspotTouch(MotionEvent event) {
		if (!hotspotEnabled || TextUtils.isEmpty(element.intent))
			return false;
		// The app starts only on ACTION_UP; returning true for the earlier events keeps the
		// gesture here, so the UP arrives.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			try {
				Intent intent = Intent.parseUri(element.intent, 0);
				// NEW_TASK lets startActivity work from a context that is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	public Point getPosition() {
		return new Point(element.x, element.y);
	}

	@Override
	public void setPosition(Point position) {
		element.x = position.x;
		element.y = position.y;
		// Only the layer is asked to lay out again, because it positions its children from
		// element.x and element.y.
		layer.requestLayout();
	}

	@Override
	public Point getPositionOfCenter() {
		// Uses the measured size, so the view must already have been measured. With a design width
		// of 400 and a view width of 100, x is 150.
		return new Point((layer.getDesignWidth() - getMeasuredWidth()) / 2, (layer.getDesignHeight() - getMeasuredHeight()) / 2);
	}

	@Override
	public Point getPositionOfLeft() {
		return new Point(0, element.y);
	}

	@Override
	public Point getPositionOfTop() {
		return new Point(element.x, 0);
	}

	@Override
	public Point getPositionOfRight() {
		// Right-aligned x: the design width minus the view's measured width.
		return new Point(layer.getDesignWidth() - getMeasuredWidth(), element.y);
	}

	@Override
	public Point getPositionOfBottom() {
		return new Point(element.x, layer.getDesignHeight() - getMeasuredHeight());
	}

	@Override
	public List<DragView> getChilds() {
		return layer.getDragViews();
	}

	@Override
	public int getAngle() {
		return element.angle;
	}

	@Override
	public void setAngle(int angle) {
		element.angle = angle;
		setRotation(angle);
	}

	@Override
	public int getScale() {
		return element.scale;
	}

	@Override
	public void setScale(int scale) {
		element.scale = scale;
		refresh();
	}

	@Override
	public int getMinScale() {
		// A fixed lower bound of 10 for the scale percentage, which subclasses can override.
		return 10;
	}

	@Override
	public int getColor() {
		return element.color;
	}

	@Override
	public void setColor(int color) {
		element.color = color;
		invalidate();
	}

	@Override
	public void setBackColor(int color) {
		element.backColor = color;
		invalidate();
	}

	@Override
	public int getBackColor() {
		return element.backColor;
	}

	@Override
	public int getSize() {
		return element.size;
	}

	@Override
	public void setSize(int size) {
		element.size = size;
		refresh();
	}

	@Override
	public int getTextStyle() {
		return element.textStyle;
	}

	@Override
	public void setTextStyle(int style) {
		element.textStyle = style;
		refresh();
	}

	@Override
	public String getIntentName() {
		return element.intentName;
	}

	@Override
	public void setIntentName(String intentName) {
		element.intentName = intentName;
	}

	@Override
	public void setIntent(Intent intent) {
		// Stored as a URI string. null clears it to empty, which turns the hotspot off and makes
		// isEnabled return true.
		element.intent = intent == null ? "" : intent.toUri(0);
	}

	/**
	 * True while no hotspot is bound, so the hotspot menu offers to choose one.
	 */
	@Override
	public boolean isEnabled() {
		// This overrides View.isEnabled, so the view counts as enabled only while no intent is
		// stored.
		return TextUtils.isEmpty(element.intent);
	}

	@Override
	public boolean getUpper() {
		return element.upper;
	}

	@Override
	public void setUpper(boolean upper) {
		element.upper = upper;
		// Invalidates the whole layer rather than this view, then tells the display listener so
		// that menus showing the flag redraw.
		layer.invalidate();
		if (displayListener != null)
			displayListener.onDisplayChange();
	}

	/**
	 * Starts the picker that belongs to requestCode; 257 picks the hotspot app.
	 */
	@Override
	public void bind(int requestCode, ActivityResultListener listener) {
		Intent intent = createPickIntent(requestCode);
		// Does nothing when createPickIntent has no picker for the code or the context is not a
		// DragViewHost.
		if (intent != null && getContext() instanceof DragViewHost)
			((DragViewHost) getContext()).startForResult(intent, requestCode, listener);
	}

	protected Intent createPickIntent(int requestCode) {
		if (requestCode == 257)
			return new Intent(getContext(), PickAppActivity.class);
		// Subclasses handle their own codes, such as 260, and fall back here for the rest.
		return null;
	}

	/**
	 * Layer order: 1 one down, 2 one up, 3 to the top, 4 to the bottom.
	 */
	@Override
	public void remove(int requestCode) {
		// Hands the code on to the layer, which does the reordering.
		layer.moveDragView(this, requestCode);
	}

	/**
	 * Takes the element off the canvas.
	 */
	@Override
	public void update() {
		// Removes only this view from the layer; the WidgetElement object is not changed here.
		layer.removeView(this);
	}

	@Override
	public void refresh() {
		// requestLayout picks up size changes and invalidate forces the redraw; a style change can
		// need both.
		requestLayout();
		invalidate();
	}
}
