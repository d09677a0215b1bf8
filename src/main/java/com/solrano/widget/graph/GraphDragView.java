package com.solrano.widget.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.ShapeElement;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.menu.item.ColorMenuItem;
import com.solrano.widget.sizemenu.GraphHeightMenu;
import com.solrano.widget.sizemenu.GraphWidthMenu;

import java.util.List;

/**
 * An element drawn as a rectangle, a ring or a line of its graph size. getLevel gives the filled
 * part (1 for plain shapes); getGraphStyle adds shadow (8), gradient (16) and fill (32).
 */
public class GraphDragView extends DragView implements GraphItem {
	protected static final int RECTANGLE = 0, CIRCULAR = 1, LINE = 2;
	private final int shape;

	public GraphDragView(Context context, DragLayer layer, WidgetElement element, int index, int shape) {
		super(context, layer, element, index);
		this.shape = shape;
	}

	protected ShapeElement shape() {
		return (ShapeElement) element;
	}

	protected int getShape() {
		return shape;
	}

	protected float getLevel() {
		return 1f;
	}

	public int getGraphStyle() {
		return 32;
	}

	protected int getLineWidth() {
		return 10;
	}

	@Override
	protected void addStyleMenus(List<MenuItem> list) {
		list.add(new ColorMenuItem(getContext(), this));
		list.add(new GraphWidthMenu(getContext(), this));
		list.add(new GraphHeightMenu(getContext(), this));
	}

	@Override
	protected int[] measureContent() {
		return new int[] { shape().graphWidth, shape().graphHeight };
	}

	@Override
	protected void drawContent(Canvas canvas) {
		int style = getGraphStyle();
		float w = shape().graphWidth, h = shape().graphHeight, line = Math.max(1, getLineWidth());
		Paint p = paint;
		p.reset();
		p.setAntiAlias(true);
		p.setColor(element.color);
		if ((style & 16) != 0)
			p.setShader(new LinearGradient(0, 0, w, h, element.color, element.color & 0x40ffffff, Shader.TileMode.CLAMP));
		if ((style & 8) != 0)
			p.setShadowLayer(3f, 2f, 2f, 0xff000000);
		float level = Math.max(0f, Math.min(1f, getLevel()));
		if (getShape() == CIRCULAR) {
			RectF oval = new RectF(line / 2, line / 2, w - line / 2, h - line / 2);
			if ((style & 32) != 0 && level >= 1f) {
				canvas.drawOval(oval, p);
			} else {
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(line);
				canvas.drawArc(oval, -90, 360 * level, false, p);
			}
		} else if (getShape() == LINE) {
			canvas.drawRect(0, (h - line) / 2, w * level, (h + line) / 2, p);
		} else {
			if ((style & 32) == 0) {
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(line);
			}
			canvas.drawRect(0, 0, w * level, h, p);
		}
		p.reset();
		p.setAntiAlias(true);
	}

	@Override
	public int getGraphWidth() {
		return shape().graphWidth;
	}

	@Override
	public void setGraphWidth(int width) {
		shape().graphWidth = width;
		refresh();
	}

	@Override
	public int getGraphHeight() {
		return shape().graphHeight;
	}

	@Override
	public void setGraphHeight(int height) {
		shape().graphHeight = height;
		refresh();
	}
}
