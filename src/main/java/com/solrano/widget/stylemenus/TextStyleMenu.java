/*
 * Shows four check icons for bold, italic, underline and shadow and keeps them in step with item's
 * text-style bit mask. createMenuView reads the mask once to set each icon. Each icon tap re-reads
 * the mask, flips the bit for that icon and writes back a rebuilt mask. The icon fields are only
 * assigned in createMenuView, so onClick relies on it having run.
 */
package com.solrano.widget.stylemenus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.widget.IdRes;
import com.solrano.widget.LayoutIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class TextStyleMenu extends MenuItem implements OnClickListener {

	
	private ImageView boldIcon;
	private ImageView italicIcon;
	private ImageView underlineIcon;
	private ImageView shadowIcon;
	public TextStyleMenu(Context context, WidgetItem item) {
		super(context);
		this.item = item;
	}
	/**
	 * True only if every bit of targetFlag is set in flag; e.g. flag 5 (1|4) gives true for 1 and
	 * 4 and false for 2.
	 */
	private boolean hasFlag(int flag,int targetFlag){
		return (flag &targetFlag)==targetFlag;
	}
	
	/**
	 * Prefixes the string resource with pad groups of four spaces; pad 1 gives four leading spaces
	 * and pad 0 gives none.
	 */
	private String indentedText(int id,int pad){
		StringBuilder sb = new StringBuilder();
		while(pad-->0){
			sb.append("    ");
		}
		sb.append(context.getString(id));
		return sb.toString();
	}
	@Override
	public void setup() {
		this.id = 4117;
		this.title = context.getResources().getString(StringResources.item_text_style);
		configured = true;
	}
	
	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.menu_text_style, null);
		boldIcon = (ImageView)view.findViewById(IdRes.bold_checked);
		italicIcon = (ImageView)view.findViewById(IdRes.italic_checked);
		underlineIcon = (ImageView)view.findViewById(IdRes.underline_checked);
		shadowIcon = (ImageView)view.findViewById(IdRes.shadow_checked);
		
		
		TextView bold = (TextView)view.findViewById(IdRes.bold);
		TextView italics= (TextView)view.findViewById(IdRes.italics);
		TextView shadow = (TextView)view.findViewById(IdRes.shadow);
		bold.setText(indentedText(StringResources.bold,1));
		italics.setText(indentedText(StringResources.italics,1));
		shadow.setText(indentedText(StringResources.shadow,1));
		
		// style bits: 1 bold, 2 italic, 4 underline, 8 shadow
		int flag = item.getTextStyle();	
		setCheckIcon(boldIcon,hasFlag(flag,1));
		setCheckIcon(italicIcon,hasFlag(flag,2));
		setCheckIcon(underlineIcon,hasFlag(flag,4));
		setCheckIcon(shadowIcon,hasFlag(flag,8));
		boldIcon.setOnClickListener(this);
		italicIcon.setOnClickListener(this);
		underlineIcon.setOnClickListener(this);
		shadowIcon.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View view) {
		// State comes from the item, not from the icons, so each tap works from the last value
		// written.
		int flag = item.getTextStyle();
		boolean bold = hasFlag(flag,1);
		boolean italic = hasFlag(flag,2);
		boolean underline = hasFlag(flag,4);
		boolean shadow = hasFlag(flag,8);
		if(view.getId()==IdRes.bold_checked){			
			bold = bold?false:true;
			setCheckIcon(boldIcon,bold);
		}else if(view.getId()==IdRes.italic_checked){
			italic = italic?false:true;
			setCheckIcon(italicIcon,italic);
		}else if(view.getId()==IdRes.underline_checked){
			underline = underline?false:true;
			setCheckIcon(underlineIcon,underline);	
		}else if(view.getId()==IdRes.shadow_checked){
			shadow = shadow?false:true;
			setCheckIcon(shadowIcon,shadow);
		}
		// The mask is rebuilt from the four booleans alone, so any bits besides 1, 2, 4 and 8 in
		// the old value are dropped; e.g. old 3 with bold tapped gives 2.
		int styleFlag = 0;
		if(bold){
			styleFlag = styleFlag | 1;
		}
		if(italic){
			styleFlag = styleFlag | 2;
		}
		if(underline){
			styleFlag = styleFlag | 4;
		}
		if(shadow){
			styleFlag = styleFlag | 8;
		}
		item.setTextStyle(styleFlag);
	}
	
	
}
