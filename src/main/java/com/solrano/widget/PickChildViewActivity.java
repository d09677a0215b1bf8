/*
 * Builds a two-pane picker in code. The left list is driven by ChildViewAdapter, and its clicks go
 * through PickChildItemClickListener, which is handed this activity. The right list shows the
 * names of the ElementType entries that WidgetRegistry returns for the chosen group. selectParent
 * keeps the children list and the right adapter in the same order, so a clicked row position
 * indexes children directly. onCreate selects the first group before the screen is shown, and a
 * click on the right pane returns the element's id and closes.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solrano.widget.layout.ElementType;
import com.solrano.widget.layout.WidgetRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The element picker: element groups on the left, the elements of the chosen group on the right.
 * A picked element goes back as the "child.id" extra with RESULT_OK.
 */
public class PickChildViewActivity extends Activity implements AdapterView.OnItemClickListener {
	ChildViewAdapter parentAdapter;
	private ArrayAdapter<String> childAdapter;
	/**
	 * Holds the same elements, in the same order, as childAdapter's strings, so onItemClick can
	 * map a row position back to its ElementType. It starts as an empty list, so it is never null
	 * before the first selectParent.
	 */
	private List<ElementType> children = new ArrayList<ElementType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setBackgroundColor(0xff3b3b3b);
		ListView parents = new ListView(this);
		parentAdapter = new ChildViewAdapter(this, this);
		parents.setAdapter(parentAdapter);
		parents.setOnItemClickListener(new PickChildItemClickListener(this));
		ListView childList = new ListView(this);
		childList.setBackgroundColor(0xff202020);
		// The adapter starts with an empty, mutable ArrayList, so the clear and add calls in
		// selectParent can change it; an adapter over a fixed-size list would throw on add.
		childAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		childList.setAdapter(childAdapter);
		childList.setOnItemClickListener(this);
		// Both panes get width 0 and weight 1, so they split the row evenly.
		root.addView(parents, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		root.addView(childList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		setContentView(root);
		// Fills the right pane with the first group's elements. WidgetRegistry.parentItems must
		// not be empty, or get(0) throws.
		selectParent(WidgetRegistry.parentItems.get(0).id);
	}

	/**
	 * Replaces children first and then rebuilds the adapter from it, so row positions and list
	 * indexes stay aligned.
	 */
	void selectParent(int parentId) {
		children = WidgetRegistry.getChildren(parentId);
		childAdapter.clear();
		for (ElementType type : children)
			childAdapter.add(getString(type.nameResId));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reuses the launching intent as the result, so any extras the caller put in come back
		// along with "child.id".
		Intent intent = getIntent();
		intent.putExtra("child.id", children.get(position).id);
		setResult(RESULT_OK, intent);
		finish();
	}
}
