/*
 * Builds a list of the other text views under item so one of them can be picked as a style source.
 * createMenuView adds a heading, then one row for each SimpleTextDragView child other than the
 * current one. Each row shows that child's text with a check icon and passes its clicks, together
 * with this menu and the icon, to StyleRowClickListener. changedInfo holds the current view's text
 * element, read once in the constructor.
 */
package com.solrano.widget.stylemenus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.solrano.widget.StringResources;
import com.solrano.widget.element.TextElement;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.text.SimpleTextDragView;

import java.util.List;

public class CopyStyleMenu extends MenuItem {
	private SimpleTextDragView dragView ;
	TextElement changedInfo;
	ImageView preview;
	private int padding;
	public CopyStyleMenu(Context context,WidgetItem item) {
		super(context);
		this.item = item;
		// The constructor casts item, so it must be a SimpleTextDragView; any other WidgetItem
		// throws ClassCastException here.
		dragView =(SimpleTextDragView)item;
		changedInfo = dragView.getChangedInfo();
		// 15 dp converted to pixels; used as the list's side and bottom padding, the heading's top
		// margin and each row's top padding.
		padding = (int) DensityUtils.dpToPx(context, 15.0F);
	}
	/**
	 * Heading row: a full-width, single-line TextView at 16sp with the given top margin.
	 */
	private View createLabelRow(int text,int margin_top){
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		flp.setMargins(0, margin_top, 0, 0);
		TextView label = new TextView(context);
		label.setTextSize(16.0F);
		label.setTextColor(-7500403);
        label.setText(text);
        label.setSingleLine();
        label.setLayoutParams(flp);
        return label;
	}
	private View createStyleRow(final SimpleTextDragView item){
		TextElement changedInfo = item.getChangedInfo();
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(flp);
		row.setPadding(0, padding, 0, 0);
		TextView label = new TextView(context);
		label.setTextSize(18.0F);
		label.setTextColor(-1);
        label.setText(changedInfo.text);
        label.setSingleLine();       
        // Width 0 with weight 1 lets the label take all the space the icon leaves, so the icon
        // sits at the row's right end.
        LinearLayout.LayoutParams labelParams =new LinearLayout.LayoutParams(0,
        	LayoutParams.WRAP_CONTENT,1f);
        label.setLayoutParams(labelParams);
        row.addView(label);
        ImageView checkIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
        	LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkIcon.setLayoutParams(iconParams);
        // Every row starts unchecked; later toggling is left to StyleRowClickListener, which
        // receives this icon.
        setCheckIcon(checkIcon, false);
        row.setOnClickListener(new StyleRowClickListener(this,checkIcon,item));
        row.addView(checkIcon);
        return row;
	}
	@Override
	public void setup() {
		this.id = 4121;
		this.title = context.getResources().getString(StringResources.item_copy_style);
		
		configured = true;
		
	}
	@Override
	public View createMenuView() {
		List<DragView> qworyList = item.getChilds();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, 0, padding, padding);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(flp);
        layout.addView(createLabelRow(StringResources.select_the_text_style,padding));
        // A null child list yields only the heading; the current view itself and children that
        // aren't SimpleTextDragView are skipped.
        if (qworyList != null) {
            for (DragView dragView :qworyList) {
                if (!dragView.equals(this.dragView) && (dragView instanceof SimpleTextDragView)) {
                    SimpleTextDragView item = (SimpleTextDragView) dragView;
                    View row = createStyleRow(item);
                    layout.addView(row);
                }
            }
        }
		return layout;
	}
	
}
