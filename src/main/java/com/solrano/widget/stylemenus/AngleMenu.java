/*
 * Builds an angle editor whose text field, seek bar and minus/plus buttons each write the same
 * value through item.setAngle and update the other controls. createMenuView looks up the views
 * that showAngle and onClick use, so it has to run first. AngleTextWatcher and AngleSeekListener
 * reach back into this menu's package-private fields to stay in sync.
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

public class AngleMenu  extends MenuItem  implements OnClickListener{

	private TextView titleView;
	private EditText angleEdit;
	private ImageView minusButton;
	private ImageView plusButton;
	SeekBar angleSeekBar;
	/**
	 * Upper bound used for the seek bar max and by both listeners; the buttons keep the lower
	 * bound at 0.
	 */
	final int maxAngle = 360;
	public AngleMenu(Context context,WidgetItem item) {
		super(context);
		this.item = item;
	}
	/**
	 * Writes i into the text field and moves the cursor past its last digit, e.g. 45 puts it at
	 * position 2.
	 */
	void showAngle(int i){
		angleEdit.setText(i+ "");
		angleEdit.setSelection(String.valueOf(i).length());
	}

	@Override
	public void setup() {
		this.id = 4118;
		this.title = context.getResources().getString(
				StringResources.item_angle);		
		configured = true;
	}
	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Uses the same layout as SizeMenu; only the title, bound and item property differ.
		View view = inflater.inflate(LayoutIds.menu_size, null);	
		titleView = (TextView)view.findViewById(IdRes.title);
		angleEdit = (EditText)view.findViewById(IdRes.text_size);
		angleSeekBar = (SeekBar)view.findViewById(IdRes.size_seekbar);
		minusButton = (ImageView)view.findViewById(IdRes.minus);
		plusButton = (ImageView)view.findViewById(IdRes.plus);
		titleView.setText(StringResources.item_angle);
		angleEdit.setText(item.getAngle()+"");
		angleEdit.addTextChangedListener(new AngleTextWatcher(this));
		angleSeekBar.setProgress(item.getAngle());
		angleSeekBar.setMax(maxAngle);
		angleSeekBar.setOnSeekBarChangeListener(new AngleSeekListener(this));
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View view) {
		int angle = item.getAngle();
		if(view.getId()==IdRes.minus){
			// Buttons step by one within 0..360: minus at 0 and plus at 360 do nothing, e.g. 359
			// plus becomes 360 and a further tap is ignored.
			if(angle >0){
				item.setAngle(angle-1);
				angleSeekBar.setProgress(angle-1);
				angle --;
				showAngle(angle);
			}
		}else if(view.getId()==IdRes.plus){
			if(angle<maxAngle){
				item.setAngle(angle+1);
				angleSeekBar.setProgress(angle+1);
				angle++;
				showAngle(angle);
			}
		}
	}
}
