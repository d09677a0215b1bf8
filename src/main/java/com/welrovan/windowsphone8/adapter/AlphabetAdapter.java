/*
 * Feeds an app list from two lists. allItems holds the full set, and visibleItems is the list
 * AlphabetFilter publishes after filtering; in view mode 0 with the index on, that list also has
 * letter header rows (id -99) inserted. getView builds every row as one TextView, with its
 * compound drawable and size chosen by viewMode 0 to 3. The setters store their value and call
 * notifyDataSetChanged while notifyOnChange is set, and the override sets that flag back to true.
 * bindHeader styles a letter header view outside the rows, and getSectionType tells where each
 * letter run ends.
 */
package com.welrovan.windowsphone8.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talnotor.appcache.AppInfo;
import com.talnotor.appcache.ItemIconDrawable;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.settings.AppThemeSettings;
import com.welrovan.windowsphone8.view.BorderShapeDrawable;
import com.welrovan.windowsphone8.view.SolidColorDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlphabetAdapter extends BaseAdapter implements Filterable {
	/**
	 * Guards replacing and extending allItems here, and the copy AlphabetFilter makes when
	 * allItems is null.
	 */
	final Object lock = new Object();
	
	private final int textPadding;
	private final int iconPadding;
	private SolidColorDrawable placeholder;
	private SolidColorDrawable selectionIndicator;
	private int textColor;
	private int highlightColor;
	private int highlightTextColor;
	private LayerDrawable background;
	
	private final int iconSize;
	private int alpha;
	
	private boolean indexVisible;
	AppThemeSettings loader;

	/**
	 * visibleItems stays null until a filter run publishes a result. Until then getCount reports 0
	 * and the letter lookups return their defaults.
	 */
	List<AppInfo> visibleItems;
	ArrayList<AppInfo> allItems;
	
	private boolean notifyOnChange;
	
	private Context context;
	int viewMode;
	boolean filtering;
	boolean indexEnabled;
	private AlphabetFilter filter;
	
	public AlphabetAdapter(Context context) {
		notifyOnChange = true;
		attachData(context, new ArrayList<AppInfo>());

		// Sizes are converted from dp so they follow screen density. iconSize is also the side of
		// the placeholder square.
		iconSize = (int) DensityUtils.dpToPx(context, 55);
		iconPadding = (int) DensityUtils.dpToPx(context, 3);
		textPadding = (int) DensityUtils.dpToPx(context, 7);
		
		placeholder = new SolidColorDrawable(Color.BLACK);
		selectionIndicator = new SolidColorDrawable(Color.BLACK);
		
		placeholder.setBounds(0, 0, iconSize, iconSize);
		
		highlightTextColor = Color.WHITE;
		alpha = 255;
		
		loader = new AppThemeSettings(context);
	}

	/**
	 * Scales each side to 80% of iconSize, so a 192x128 icon with iconSize 110 becomes 88x88.
	 */
	private Bitmap scaleIcon(Bitmap icon) {
		Matrix mat = new Matrix();
        mat.postScale(0.8f * iconSize / icon.getWidth(), 0.8f * iconSize / icon.getHeight());
        return Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), mat, true);
	}

	private void attachData(Context context, ArrayList<AppInfo> items) {
		this.context = context;
		this.allItems = items;
		indexEnabled = true;
		textColor = Color.WHITE;
	}
	
	/**
	 * Returns the first row with the letter, which is the header row when headers were inserted.
	 * Returns 0 when nothing matches or nothing has been published yet.
	 */
	public int positionOfLetter(char letter) {
		if (visibleItems != null) {
			synchronized (visibleItems) {
				for (int i = 0, length = visibleItems.size(); i < length; i++) {
					AppInfo info = visibleItems.get(i);
					if (info.letter == letter) {
						return i;
					}
				}
			}
		}
		return 0;
	}

	public void setViewMode(int mode) {
		this.viewMode = mode;
		if(notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void bindHeader(TextView text, int position) {
		if (text != null) {
			AppInfo info = getItemAt(position);
			text.setText(" " + info.letter);
			text.setBackgroundDrawable(background);
			
			if(indexVisible) {
				text.setTextColor(highlightTextColor);
			} else {
				text.setTextColor(highlightColor);
			}
		}
	}

	public void setAllItems(ArrayList<AppInfo> apps) {
		synchronized (lock) {
			allItems = apps;
			if (notifyOnChange) {
				notifyDataSetChanged();
			}
		}
	}
	
	public void sortItems(Comparator cmp) {
		try {
			Collections.sort(allItems, cmp);
		} catch (ClassCastException e) {
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFiltering(boolean filtering) {
		this.filtering = filtering;
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public boolean isFiltering() {
		return filtering;
	}

	public void setHighlightColor(int color) {
		highlightColor = color;
		// Header text is black on a white highlight and white on any other colour.
		highlightTextColor = (color == Color.WHITE) ? Color.BLACK : Color.WHITE;
		background = new LayerDrawable(new Drawable[] {
			new SolidColorDrawable(highlightColor),
			new BorderShapeDrawable(new RectShape(), highlightColor)
		});
		// Reapplies the hidden state so the new background's fill layer starts transparent and
		// only the border shows.
		if(!indexVisible) {
			setIndexVisible(indexVisible);
		}

		// Saves the placeholder's alpha and reapplies it after the recolour, so a value set by
		// setIconAlpha is kept.
		int alpha = placeholder.getAlpha();
		placeholder.setColor(highlightColor);
		placeholder.setAlpha(alpha);
		
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void addItems(ArrayList<AppInfo> apps) {
		synchronized (lock) {
			allItems.addAll(apps);
			if (notifyOnChange) {
				notifyDataSetChanged();
			}
		}
	}

	public void setIndexEnabled(boolean enabled) {
		indexEnabled = enabled;
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public boolean canShowIndex() {
		return !filtering && viewMode == 0 && indexEnabled;
	}
	
	/**
	 * Only the first row with the letter decides the result; later rows with the same letter are
	 * never checked.
	 */
	public boolean isLetterAvailable(char letter) {
		if (visibleItems != null) {
			synchronized (visibleItems) {
				for (int i = 0, length = visibleItems.size(); i < length; i++) {
					AppInfo info = visibleItems.get(i);
					if (info.letter == letter) {
						return info.hidden == 0;
					}
				}
			}
		}
		return false;
	}
	
	public void setTextColor(int color) {
		textColor = color;
		
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	// Inserts a header row (id -99) before each run of items sharing a letter.
	public void insertLetterHeaders(ArrayList<AppInfo> list) {
		// Starting prev at '0' gives the first item a header unless its letter is '0'. Existing
		// header rows reset prev, so a run that already has a header does not get a second one.
		char prev = '0';
		for (int i = 0, count = list.size(); i < count; i++) {
			AppInfo info = list.get(i);
			if (info.id == -99L) {
				prev = info.letter;
			}
			if (info.letter != prev) {
				prev = info.letter;
				AppInfo letter = new AppInfo();
				letter.id = -99L;
				letter.letter = prev;
				// The insert pushes the current item to i + 1; raising both count and i skips past
				// it so the loop does not revisit it.
				list.add(i, letter);
				count++;
				i++;
			}
		}
	}

	public void setIndexVisible(boolean visible) {
		this.indexVisible = visible;
		if(background != null) {
			background.getDrawable(0).setAlpha(visible ? 255 : 0);
		}
	}
	
	public void setIconAlpha(int alpha) {
		placeholder.setAlpha(alpha);
		if(notifyOnChange) {
			notifyDataSetChanged();
		}
	}
	
	public void setAlpha2(int alpha) {
		if(this.alpha != alpha) {
			this.alpha = alpha;
			if(notifyOnChange) {
				notifyDataSetChanged();
			}
		}
	}
	
	public void setSelectionAlpha(int alpha) {
		if(alpha == 0) {
			alpha = 0xffffffff;
		}
		selectionIndicator.setColor(alpha);
	}
	
	public AppInfo getItemAt(int position) {
		return visibleItems.get(position);
	}

	@Override
	public int getCount() {
		return visibleItems == null ? 0 : visibleItems.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new AlphabetFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int pos) {
		return getItemAt(pos);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView text;
		AbsListView.LayoutParams params;
		// Recycled views keep their layout params. New views start as match-parent in both
		// directions.
		if (view == null) {
			text = new TextView(context);
			params = new AbsListView.LayoutParams(-1, -1);
		} else {
			text = (TextView) view;
			params = (AbsListView.LayoutParams) text.getLayoutParams();
		}
		
		AppInfo info = getItemAt(position);
		
		// For iconSize 110 the icon is drawn at 99px, and the layer inset in mode 1 leaves 11px of
		// placeholder on its right and bottom.
		int actualIconSize = (int) (iconSize * 0.9f); 
		
		text.setTextColor(textColor);
		// Background and padding are reset first because a recycled header row may have left them
		// set, and only some branches set them again.
		text.setBackgroundResource(0);
		text.setCompoundDrawablePadding(iconPadding);

		switch(viewMode) {
		// Mode 1 is a list row: the icon is drawn over the tinted placeholder square on the left,
		// with the title beside it.
		case 1:
			{
				ItemIconDrawable iconDrawable = new ItemIconDrawable(info.icon);
				iconDrawable.setAlpha(alpha);
				iconDrawable.setBounds(0, 0, actualIconSize, actualIconSize);
				text.setLines(3);
				text.setTextSize(12);
				text.setText(info.title);
				text.setGravity(Gravity.CENTER_VERTICAL);
				LayerDrawable layer = new LayerDrawable(
					new Drawable[] {
						placeholder, iconDrawable
					});
				layer.setLayerInset(1, 0, 0, iconSize - actualIconSize, iconSize - actualIconSize);
				layer.setBounds(0, 0, iconSize, iconSize);
				text.setCompoundDrawables(layer, null, null, null);
				params.height = iconSize;
				params.width = -1;
			}
			break;

		case 2:
			{
				ItemIconDrawable iconDrawable = new ItemIconDrawable(info.icon);
				iconDrawable.setAlpha(alpha);
				iconDrawable.setBounds(0, 0, actualIconSize, actualIconSize);
				text.setLines(3);
				text.setTextSize(12);
				text.setText(info.title);
				text.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
				text.setCompoundDrawables(null, iconDrawable, null, null);
				params.height = (int) DensityUtils.dpToPx(context, 85);
				params.width = -1;
			}
			break;

		// Mode 3 is an icon-only cell: it uses a rescaled bitmap at its intrinsic bounds and
		// blanks the text.
		case 3:
			{
				ItemIconDrawable iconDrawable = new ItemIconDrawable(scaleIcon(info.icon));
				iconDrawable.setAlpha(alpha);
				text.setLines(3);
				text.setTextSize(12);
				text.setText("");
				text.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
				text.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
				params.height = (int) DensityUtils.dpToPx(context, 55);
				params.width = -1;
			}
			break;

		default:
			{
				// Mode 0 and any other value: rows are iconSize - 10 px tall. Header rows become
				// squares of that side showing the letter, and app rows show a single line of
				// title.
				params.height = iconSize - 10;
				text.setCompoundDrawablePadding(textPadding);
				      
				if (info.id == -99L) {
					text.setTextSize(33);
					text.setBackgroundDrawable(background);
					text.setText(" " + String.valueOf(info.letter));
					if(indexVisible) {
						text.setTextColor(highlightTextColor);
					} else {
						text.setTextColor(highlightColor);
					}
					text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					params.width = params.height;
				} else {
					ItemIconDrawable iconDrawable = new ItemIconDrawable(info.icon);
					iconDrawable.setAlpha(alpha);
					// The icon is 10px smaller than the placeholder and inset from its right and
					// bottom, so the placeholder colour shows along those two edges.
					iconDrawable.setBounds(0, 0, iconSize - 10, iconSize - 10);
					LayerDrawable layer = new LayerDrawable(
						new Drawable[] {
								placeholder, iconDrawable
						});
					layer.setLayerInset(1, 0, 0, 10, 10);
					layer.setBounds(0, 0, iconSize, iconSize);
					text.setCompoundDrawables(layer, null, null, null);
					text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					text.setText(info.title);
					text.setTextSize(18);
					text.setLines(1);
					params.width = -1;
				}
			}
			break;
		}

		text.setLayoutParams(params);
		
		return text;
	}

	/**
	 * Returns -1 when the index is disabled, while filtering, or for an out-of-range index.
	 * Otherwise it returns 1 when the next row has another letter and 0 inside a run or on the
	 * last row. For letters A, A, B, index 0 gives 0 and index 1 gives 1.
	 */
	public int getSectionType(int index) {
		int result = -1;
		if (visibleItems != null) {
			int count = visibleItems.size();
			if (indexEnabled && !filtering && index >= 0 && index < count) {
				result = 0;
				if (index < count - 1) {
					AppInfo info = visibleItems.get(index);
					AppInfo next = visibleItems.get(index + 1);
					if (info.letter != next.letter) {
						result = 1;
					}
				}
			}
		}
		return result;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		notifyOnChange = true;
	}
}
