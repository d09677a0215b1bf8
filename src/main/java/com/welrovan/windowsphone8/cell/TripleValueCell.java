/*
 * A cell holding three integers, stored as comma-joined text in appName so that the base class's
 * storage can carry them. writeToValues encodes them before the base class writes, and parseExtra
 * decodes them after loading.
 */
package com.welrovan.windowsphone8.cell;

import android.content.ContentValues;

import com.app.common.util.NumberParser;

public class TripleValueCell extends AppCell {
	public int firstValue;
	public int secondValue;
	public int thirdValue;

	public TripleValueCell(){
		this(229408);
	}
	
	public TripleValueCell(int type) {
		super(type);
	}

	@Override
	public void writeToValues(ContentValues values) {
		// For example, values 1, 2 and 3 overwrite appName with "1,2,3".
		appName = String.valueOf(firstValue)+","+String.valueOf(secondValue)+","+String.valueOf(thirdValue);
		super.writeToValues(values);
	}

	@Override
	public void copyFrom(ItemCell cell) {
		super.copyFrom(cell);
		if(cell instanceof TripleValueCell){
			TripleValueCell mc = (TripleValueCell)cell;
			firstValue = mc.firstValue;
			secondValue = mc.secondValue;
			thirdValue = mc.thirdValue;
		}
	}
	
	@Override
	public void parseExtra() {
		if(appName == null){
			firstValue=0;
			secondValue=0;
			thirdValue=0;
		}else{
			String[] values = appName.split(",");
			for(int i=0;i<values.length;i++){
				switch (i) {
				case 0:
					firstValue=NumberParser.parseInt(values[i]);
					break;
				case 1:
					secondValue=NumberParser.parseInt(values[i]);
					break;
				case 2:
					thirdValue=NumberParser.parseInt(values[i]);
					break;
				default:
					break;
				}
			}
		}
	}
	
}
