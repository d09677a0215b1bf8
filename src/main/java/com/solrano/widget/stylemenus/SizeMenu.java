/*
 * Builds a font-size editor whose text field, seek bar and minus/plus buttons keep item's size
 * between 1 and maxSize. Each control writes through item.setSize and updates the other two. It
 * follows the same pattern and layout as AngleMenu: createMenuView looks up the views before any
 * handler uses them. SizeTextWatcher and SizeSeekListener read maxSize, sizeSeekBar and showSize
 * directly.
 */
package com.solrano.widget.stylemenus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrano.widget.IdRes;
import com.solrano.widget.LayoutIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class SizeMenu  extends MenuItem  implements OnClickListener{

	private TextView titleView;
	private EditText sizeEdit;
	private ImageView minusButton;
	private ImageView plusButton;
	SeekBar sizeSeekBar;
	/**
	 * Upper bound for all three controls; the lower bound of 1 is applied separately in each
	 * handler.
	 */
	int maxSize = 320;
	public SizeMenu(Context context,WidgetItem item) {
		super(context);
		this.item = item;
	}
	/**
	 * Rewrites the field and puts the cursor after the digits, so typing continues at the end.
	 */
	void showSize(int size){
		sizeEdit.setText(size+ "");
		sizeEdit.setSelection(String.valueOf(size).length());
	}
	
	@Override
	public void setup() {
		this.id = 4112;
		this.title = context.getResources().getString(
				StringResources.item_size);		
		configured = true;
	}
	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.menu_size, null);		
		titleView = (TextView)view.findViewById(IdRes.title);
		sizeEdit = (EditText)view.findViewById(IdRes.text_size);
		sizeSeekBar = (SeekBar)view.findViewById(IdRes.size_seekbar);
		minusButton = (ImageView)view.findViewById(IdRes.minus);
		plusButton = (ImageView)view.findViewById(IdRes.plus);
		titleView.setText(StringResources.font_size);
		sizeEdit.setText(item.getSize()+"");
		sizeEdit.addTextChangedListener(new SizeTextWatcher(this));
		sizeSeekBar.setProgress(item.getSize());
		sizeSeekBar.setMax(maxSize);
		sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View view) {
		int size = item.getSize();
		if(view.getId()==IdRes.minus){
			// Minus stops at 1, so this button never brings the size to 0; e.g. size 2 becomes 1,
			// then further taps are ignored.
			if(size >1){
				item.setSize(size-1);
				sizeSeekBar.setProgress(size-1);
				size --;
				showSize(size);
			}
		}else if(view.getId()==IdRes.plus){
			if(size<maxSize){
				item.setSize(size+1);
				sizeSeekBar.setProgress(size+1);
				size ++;
				showSize(size);
			}
		}
	}
}
