/*
 * Builds the list menu: a grey heading followed by one white, clickable line per drag view, each
 * naming its element as parent name, colon, child name. The names come from WidgetRegistry lookups
 * on the drag view's index, and a click on a line goes to a ListItemClickListener that holds that
 * drag view.
 */
package com.solrano.widget.menu2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.solrano.widget.StringResources;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.layout.ElementType;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.layout.WidgetRegistry;
import com.solrano.widget.menu.MenuItem;

import java.util.List;

public class ListItem extends MenuItem{


	public ListItem(Context context, ItemValues editor) {
		super(context);
		this.editor = editor;
	}

	/**
	 * The top padding spaces the lines apart, and the listener keeps the drag view the line stands
	 * for.
	 */
	private View createMenuItemView(String title, DragView dragView, int paddingTop){
		TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setSingleLine();
		view.setText(title);
        view.setPadding(0, paddingTop, 0, 0);
        view.setOnClickListener(new ListItemClickListener(this, dragView));
        return view;
	}

	@Override
	public View createDragContent(List<DragView> dragViews) {
		// The container is padded 15 dp on top, left and bottom, and each item line gets 10 dp
		// above it.
		int pad15 = (int) DensityUtils.dpToPx(context, 15);
		LinearLayout container = new LinearLayout(context);
		container.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setPadding(pad15, pad15, 0, pad15);

		TextView text = new TextView(context);
		text.setText(StringResources.item_list);
		text.setTextColor(0xffb5b5b5);
		text.setTextSize(16);
		text.setSingleLine();
		container.addView(text);

		// With a null or empty list, only the heading is shown.
		if(dragViews!=null&&dragViews.size()>0){
			int pad10 = (int)DensityUtils.dpToPx(context, 10);
			for(DragView dragView:dragViews){
				StringBuilder sb = new StringBuilder();
				int index = dragView.getViewIndex();
				// The parent is found from the index shifted right by 8 and the child from the
				// full index. For example, index 515 looks up parent 2 and child 515.
				ElementType ep = WidgetRegistry.findParent(index>>8);
				// A missing parent drops both the name and the colon, and a missing child drops
				// its name. With neither, the line is empty but still clickable.
				if(ep!=null){
					sb.append(context.getString(ep.nameResId));
					sb.append(context.getString(StringResources.colon));
				}
				ElementType ec = WidgetRegistry.findChild(index);
				if(ec!=null){
					sb.append(context.getString(ec.nameResId));
				}

				container.addView(createMenuItemView(sb.toString(), dragView, pad10));
			}
		}

		return container;
	}

	@Override
	public void setup() {
		id = 36867;
		title = context.getResources().getString(StringResources.item_list);
		configured = true;
	}

}
