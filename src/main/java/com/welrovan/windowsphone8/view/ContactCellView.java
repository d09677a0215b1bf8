/*
 * Drives a contact live tile: a one-cell-wide tile shows its icon on the tile color, and any wider
 * tile shows a grid of 3 rows by (int)(1.5 * span) columns filled with tinted placeholders. Each
 * tick posted through the handler picks a slot with pickSlot, which takes a pending slot, then a
 * slot of a marked 2x2 block, then a random one. claimSlot then gives that slot a photo index from
 * a wrapping cursor. These methods share slotStates, recentSlots and the stateFlags bits, so those
 * must exist before any pick. A run lasts at most 25 ticks and ends through onEditEnd.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.cell.IconCell;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.util.Arrays;
import java.util.Random;

/**
 * Live tile cell that fills a grid with cached contact photos and changes
 * them one slot at a time. A tile one cell wide shows its icon instead.
 * @see CellView
 */
public class ContactCellView extends CellView implements EditModeListener {
	/**
	 * One image per grid slot, stored row-major so slot i sits at row i / columns, column i %
	 * columns; null on a one-cell tile.
	 */
	ContactCellImage[] cells;
	private LinearLayout rowContainer;
	private int rows;
	private int columns;
	// three lighter shades of the tile color, used for slots without a photo
	Drawable[] tints;

	int timeoutMs = 1000;
	/**
	 * Next photo index that claimSlot hands out; it wraps to 0 once it passes activeCount - 1.
	 */
	int cursor = 0;
	/**
	 * Ticks left in the current run; scheduleTick posts only while it is positive, and -1 means no
	 * run is active.
	 */
	private int delayCounter;
	boolean needsReset = true;
	String cacheKey;
	/**
	 * Number of cached contact photos; it is 0 outside edit mode, which stops claimSlot from
	 * assigning any photo.
	 */
	private int activeCount;
	Random random;
	private TextView nameView;
	private ImageView imageView2;
	/**
	 * Last color passed to setRawBackgroundColor, reused whenever the content is rebuilt.
	 */
	private int pageIndex;

	/**
	 * Receives the what-0 tick messages that scheduleTick posts, each carrying a slot index in
	 * obj.
	 */
	private Handler handler = new ContactCellHandler(this);

	public ContactCellView(Context context, ItemCell cell) {
		super(context, cell);
	}

	/**
	 * Per-slot state: 0x80000000 marks a free slot, and any other value holds a photo index in its
	 * low 24 bits, possibly packed by packSlot.
	 */
	int[] slotStates;
	/**
	 * Up to four slot indexes of the latest 2x2 block, -1 where empty; popPendingSlot and
	 * findMarkedSlot read it from the end.
	 */
	private int[] recentSlots;
	/**
	 * Bit 0 lets pickSlot take pending slots, bit 1 marks a 2x2 block in progress, and bit 2
	 * follows the icon cell's enabled state and allows new blocks.
	 */
	private int stateFlags;

	// low 24 bits hold the photo index, bit 30 marks a 2x2 block,
	// bit 29 flags a valid quarter stored in bits 24-27
	private int packSlot(int img, int slot, boolean active) {
		int out;
		// Example: packSlot(7, 2, true) gives 0x62000007, and decodeSlot reads back quarter 2; bit
		// 31 is never set, so a packed slot never reads as free.
		out = (img & 0x00FFFFFF);

		if(active)
			out = out | (1 << 30);

		// A quarter outside 0..3 is left out, so decodeSlot returns -1 for it.
		if(slot >= 0 && slot < 4)
			out = out | (1 << 29) | (slot << 24);
		return out;
	}

	/**
	 * Replaces only the bits selected by mask with the matching bits of flags; for example,
	 * setFlagBits(0, 1 << 1) clears bit 1 and leaves bits 0 and 2.
	 */
	private void setFlagBits(int flags, int mask) {
		int masked = flags & mask;
		stateFlags = (stateFlags & ~mask) | masked;
	}

	/**
	 * Span 1 gives the icon view, and any other span gives a grid, so span 2 gives 3 columns and
	 * span 4 gives 6. It relies on tints, random and recentSlots already existing.
	 */
	private void setContent(int dimension) {
		if(dimension == 1) {
			columns = 0;
			rows = 0;
			if(rowContainer != null) {
				removeViewInLayout(rowContainer);
				rowContainer = null;
			}
			imageView2 = new ImageView(getContext());
			imageView2.setImageBitmap(((IconCell) cellInfo).icon);
			setImageParams(imageView2);
			addView(imageView2, 0);

			// The background is repainted here because the override passes the color to super only
			// while imageView2 exists.
			setRawBackgroundColor(pageIndex);
			applyBackgroundAlpha(globalAlpha);
			setImageAlpha(globalFGAlpha);
			slotStates = null;
			cells = null;
		} else {
			// Stops any running tick run; updateScaleType starts the next one.
			delayCounter = -1;
			needsReset = true;

			if(imageView2 != null) {
				removeViewInLayout(imageView2);
				imageView2 = null;
			}

			rows = 3;
			columns = (int)(1.5 * dimension);

			slotStates = new int[columns * rows];
			Arrays.fill(slotStates, 0x80000000);

			// Clears any block in progress and turns pending picks back on.
			setFlagBits(0, 1 << 1);
			setFlagBits((1 << 0), (1 << 0));

			Context con = getContext();
			if(rowContainer == null) {
				rowContainer = new LinearLayout(con);
				rowContainer.setOrientation(LinearLayout.VERTICAL);

				ViewGroup.LayoutParams params = DensityUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				rowContainer.setLayoutParams(params);
				addView(rowContainer, 0);
			} else {
				rowContainer.removeAllViewsInLayout();
			}		

			// The old cells are being replaced, so their animations are cleared first.
			if(cells != null)
				for (ContactCellImage cellz : cells) {
					cellz.clearAnimation();
				}
			cells = new ContactCellImage[columns * rows];

			for(int i=0; i<cells.length; i++) {
				cells[i] = new ContactCellImage(this, con);
				cells[i].setScaleType(ImageView.ScaleType.FIT_XY);
				cells[i].setImageDrawable(tints[random.nextInt(3)]);
				cells[i].setId(i);
			}

			for(int i=0; i<rows; i++) {
				LinearLayout row = new LinearLayout(con);
				// Height 0 with weight 1 splits the tile height equally across the rows, and the
				// cells below do the same for width within a row.
				row.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
				row.setOrientation(LinearLayout.HORIZONTAL);
				for(int j=0; j<columns; j++) {
					View cell = cells[i * columns + j]; 
					cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
					row.addView(cell);
				}
				rowContainer.addView(row);
			}
			// Builds the tints for the color and resets every slot, which needs the cells created
			// above.
			setRawBackgroundColor(pageIndex);
		}
	}

	/**
	 * Posts one tick for slot, delayed when delay is positive, and spends one unit of
	 * delayCounter; once the count is spent, it ends the run through onEditEnd instead.
	 */
	final void scheduleTick(int slot, int delay) {
		if(delayCounter > 0) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = slot;
			if(delay > 0)
				handler.sendMessageDelayed(msg, delay);
			else
				handler.sendMessage(msg);
			delayCounter--;
		} else
			onEditEnd();
	}

	/**
	 * Mixes src toward white: alpha 255 keeps the color, 204 gives 80% color and 20% white, and
	 * 153 gives 60% and 40%; the result is always opaque.
	 */
	int blend(int src, int alpha) {
		float da = alpha / 255f;
		da = 1 - da;

		int red = (src >> 16) & 0xFF;
		int green = (src >>8) & 0xFF;
		int blue = src & 0xFF;

		int rr = 0xFF;
		int rg = 0xFF;
		int rb = 0xFF;

		red = (int) (red * (1 - da) + rr * da);
		green = (int) (green * (1 - da) + rg * da);
		blue = (int) (blue * (1 - da) + rb * da);

		return Color.argb(255, red, green, blue);
	}

	/**
	 * tints[0] is the color itself, and tints[1] and tints[2] are lighter; the tile alpha is then
	 * applied to all three.
	 */
	private void buildTints(int color) {
		// make the tints (for animation) of the average color
		int tintb = blend(color, 255);
		tints[0] = new ColorDrawable(tintb);

		tintb = blend(color, 204);
		tints[1] = new ColorDrawable(tintb);

		tintb = blend(color, 153);
		tints[2] = new ColorDrawable(tintb);

		applyTintAlpha();
	}

	/**
	 * Writes value into a 2x2 block that contains slot and records its four indexes in
	 * recentSlots. It tries slot as the block's top-left, then top-right, then bottom-left, then
	 * bottom-right. It returns false when a block is in progress, when value is the free marker,
	 * or when no placement fits. Example: with 3 columns and 3 rows, slot 5 is column 2, row 1; it
	 * has no column to its right, so the block starts at 4 and covers 4, 5, 7 and 8.
	 */
	private boolean spreadValue(int slot, int value) {
		int column = slot % columns; 
		int row = slot / columns;
		int startIndex = row * columns + column;
		if(!((stateFlags & (1 << 1)) == (1 << 1) || value == (1 << 31))) {
			if(column + 1 < columns && row + 1 < rows) {//normal spread
				slotStates[startIndex] = packSlot(value, 0, true);
				slotStates[startIndex + 1] = packSlot(value, 1, true);
				slotStates[startIndex + columns] = packSlot(value, 2, true);
				slotStates[startIndex + columns + 1] = packSlot(value, 3, true);

				recentSlots[0] = startIndex;
				recentSlots[1] = startIndex + 1;
				recentSlots[2] = startIndex + columns;
				recentSlots[3] = startIndex + columns + 1;
			} else {
				startIndex = row * columns + column - 1;
				if(column > 0 && row + 1 < rows) {//bottom left placement
					slotStates[startIndex] = packSlot(value, 0, true);
					slotStates[startIndex + 1] = packSlot(value, 1, true);
					slotStates[startIndex + columns] = packSlot(value, 2, true);
					slotStates[startIndex + columns + 1] = packSlot(value, 3, true);

					recentSlots[0] = startIndex;
					recentSlots[1] = startIndex + 1;
					recentSlots[2] = startIndex + columns;
					recentSlots[3] = startIndex + columns + 1;
				} else {
					startIndex = (row - 1) * columns + column;
					if(column + 1 < columns && row > 0) {//top right placement
						slotStates[startIndex] = packSlot(value, 0, true);
						slotStates[startIndex + 1] = packSlot(value, 1, true);
						slotStates[startIndex + columns] = packSlot(value, 2, true);
						slotStates[startIndex + columns + 1] = packSlot(value, 3, true);

						recentSlots[0] = startIndex;
						recentSlots[1] = startIndex + 1;
						recentSlots[2] = startIndex + columns;
						recentSlots[3] = startIndex + columns + 1;
					} else {
						startIndex = (row - 1) * columns + column - 1;
						if(column > 0 && row > 0) {//top left placement
							slotStates[startIndex] = packSlot(value, 0, true);
							slotStates[startIndex + 1] = packSlot(value, 1, true);
							slotStates[startIndex + columns] = packSlot(value, 2, true);
							slotStates[startIndex + columns + 1] = packSlot(value, 3, true);

							recentSlots[0] = startIndex;
							recentSlots[1] = startIndex + 1;
							recentSlots[2] = startIndex + columns;
							recentSlots[3] = startIndex + columns + 1;
						} else
							return false;
					}
				}
			}
		} else
			return false;
		return true;
	}

	/**
	 * Order of choice: a pending slot from recentSlots when bit 0 is set, then a marked block slot
	 * when bit 1 is set, else a random slot among max. A random slot that holds a photo is freed
	 * and returned, and a free one is claimed through claimSlot.
	 */
	final int pickSlot(int max) {
		int index, slotIndex;
		if((stateFlags & (1 << 0)) == (1 << 0)) {//pick from the stack
			index = popPendingSlot();
			if(index != -1 && slotStates != null) {
				slotStates[index] = 0x80000000;//reset the state, we're showing it
				return index;
			}
		}

		if((stateFlags & (1 << 1)) == (1 << 1)) {
			index = findMarkedSlot();
			// No marked slot is left, so the block is over and bit 1 is cleared.
			if(index > -1)
				return index;
			else
				setFlagBits(0, 1 << 1);
		}

		// pick from a random location
		slotIndex = random.nextInt(max);

		if(!isFree(slotIndex))
			slotStates[slotIndex] = 0x80000000;
		else
			claimSlot(slotIndex);

		return slotIndex;
	}

	/**
	 * Gives a free slot a photo index and returns it. It returns the free marker when there are no
	 * photos, or when the cursor's index already shows in another slot, and the slot then stays
	 * free.
	 */
	private int claimSlot(int slot) {
		int avatarIndex = (int) 0x80000000;

		if((slotStates[slot] & (1 << 30)) == (1 << 30)) {//slot is marked, reuse its value
			avatarIndex = slotStates[slot];
		} else if(activeCount > 0) {
			if(cursor > activeCount - 1 || cursor < 0)
				cursor = 0;

			// this tells us which contact photo we're going to use for this
			// grid position
			avatarIndex = cursor++;

			boolean contains = containsValue(avatarIndex);

			if(!contains) {
				// With even odds, more than 3 ticks left, pending picks on and bit 2 set, it tries
				// to spread the photo over a 2x2 block; on success pending picks stop and bit 1
				// marks the block.
				if(random.nextInt(2) > 0 && delayCounter > 3 && (stateFlags & (1 << 0)) == (1 << 0)) {
					boolean isPending = (stateFlags & (1 << 2)) != 0;

					if(isPending && spreadValue(slot, avatarIndex)) {
						setFlagBits((1 << 1), (1 << 1));
						setFlagBits(0, (1 << 0));
					} else
						slotStates[slot] = avatarIndex;
				} else
					slotStates[slot] = avatarIndex;
			} else {
				slotStates[slot] = (int) 0x80000000;//clear the slot
				avatarIndex = (int) 0x80000000;
			}
		}
		return avatarIndex;
	}

	/**
	 * A slot is free when bit 31 is set.
	 */
	private boolean isFree(int slot) {
		return (slotStates[slot] & (int) 0x80000000) == (int) 0x80000000;
	}

	private void applyTintAlpha() {
		if(tints != null) {
			tints[0].setAlpha(globalAlpha);
			tints[1].setAlpha(globalAlpha);
			tints[2].setAlpha(globalAlpha);
		}
	}

	/**
	 * Reports whether any occupied slot holds photo index value in its low 24 bits; a value with
	 * bit 31 set never matches.
	 */
	private boolean containsValue(int value) {
		if((value & (int) 0x80000000) != (int) 0x80000000) {
			int slotIndex;
			for(slotIndex=0; slotIndex<slotStates.length; slotIndex++)
				if((slotStates[slotIndex] & (int) 0x80000000) != (int) 0x80000000)
					if((slotStates[slotIndex] & 0xFFFFFF) == value)
						return true;
		}
		return false;
	}

	/**
	 * Returns the quarter 0..3 that packSlot stored, or -1 when bit 29 is clear.
	 */
	final int decodeSlot(int slotvalue) {
		if((slotvalue & (1 << 29)) != (1 << 29))
			return -1;
		return (slotvalue & 0x0F000000) >> 24;
	}

	/**
	 * Returns every cell to a random tint and frees all slots and recentSlots; on a one-cell tile
	 * columns is 0, so nothing happens.
	 */
	private void resetSlots() {
		int dimension = columns;
		int length =  dimension * rows;

		if(length != 0) {
			for(int i=0; i<length; i++)
				cells[i].setImageDrawable(tints[random.nextInt(3)]);

			Arrays.fill(slotStates, 0x80000000);
			Arrays.fill(recentSlots, -1);

			setFlagBits(0, 1 << 1);
			setFlagBits((1 << 0), (1 << 0));
		}
	}

	/**
	 * Scans recentSlots from the end and returns the first slot whose state still has block bit
	 * 30, or -1.
	 */
	private int findMarkedSlot() {
		int slotIndex, slot;
		for(slotIndex=recentSlots.length - 1; slotIndex >= 0; slotIndex--) {
			slot = recentSlots[slotIndex];

			if(slot == -1 || slotStates == null)
				continue;

			if((slotStates[slot] & (1 << 30)) == (1 << 30))
				return slot;
		}
		return -1;
	}

	/**
	 * Takes and clears the last non-empty recentSlots entry, so repeated calls return the block
	 * slots in reverse order until -1.
	 */
	private int popPendingSlot() {
		int slotIndex, slot;

		for(slotIndex=recentSlots.length - 1; slotIndex >= 0; slotIndex--)
			if(recentSlots[slotIndex] != -1) {
				slot = recentSlots[slotIndex];
				recentSlots[slotIndex] = -1;
				return slot;
			}
		return -1;
	}

	/**
	 * Gravity 0 centers the icon with 15dp padding, moved up 5dp when the title is shown, or uses
	 * the icon padding when CellView.isOneType holds and the launcher has 6 cells. Gravity 2 fits
	 * the icon centered, and any other value stretches it; both use no padding.
	 */
	private void setImageParams(ImageView imageView) {
		int gravity = cellInfo.getGravityLow();

		if(gravity == 0) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			int padding = (int)(DensityUtils.dpToPx(getContext(), 15) + 0.5f);
			int textPad = 0;

			if(shouldShowText())
				textPad = (int)(DensityUtils.dpToPx(getContext(), 5) + 0.5f);

			if(AnallApp.getInstance().launcher.launcherSettings.getCellCount() == 6
					&& CellView.isOneType(cellInfo.spanX, cellInfo.spanY)) {
				int icpad = getIconPadding();
				imageView.setPadding(icpad, icpad, icpad, icpad);
			} else
				imageView.setPadding(padding, padding - textPad, padding, padding + textPad);
		} else if(gravity == 2) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(0, 0, 0, 0);
		} else {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	protected void applyBackgroundAlpha(int alpha) {
		super.applyBackgroundAlpha(alpha);
		if(tints != null)
			applyTintAlpha();
	}

	@Override
	public void setCellInfo(ItemCell cell) {
		super.setCellInfo(cell);
		nameView.setTextColor(cellInfo.textColor);
		nameView.setText(cellInfo.title);

		if(imageView2 != null) {
			setImageParams(imageView2);
			imageView2.setImageBitmap(((IconCell) cellInfo).icon);
		}
		// Bit 2 follows the enabled state, so disabling the cell stops new 2x2 blocks.
		setFlagBits((((IconCell) cellInfo).isEnabled() ? (1 << 2) : 0), (1 << 2));
	}

	@Override
	public void onEditModeChanged(boolean editMode) {
		// Entering edit mode counts cached photos for the "contacts" key; leaving it sets the
		// count to 0, so no photos are assigned.
		if(editMode) {
			cacheKey = DirectoryManager.getDatFile("contacts");
			activeCount = BitmapLoader.countCached(cacheKey, false);
		} else {
			activeCount = 0;
			cacheKey = null;
		}
	}

	/**
	 * random, recentSlots and tints are created before setContent because it, and the resetSlots
	 * call it triggers, use them. The title goes into the alpha layer, so ensureAlphaLayer must
	 * run first.
	 */
	@Override
	protected void resetAlphas() {
		super.resetAlphas();
		random = new Random();
		imageView = null;
		recentSlots = new int[4];
		Arrays.fill(recentSlots, -1);
		tints = new ColorDrawable[3];
		setContent(cellInfo.spanX);
		ensureAlphaLayer();

		Context con = getContext();
		nameView = new TextView(con);
		nameView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		int sp6 = (int) DensityUtils.dpToPx(con, 6);
		nameView.setPadding(sp6, 0, sp6, sp6 / 2);
		alphaLayer.addView(nameView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));		

		nameView.setTextColor(cellInfo.textColor);
		nameView.setText(cellInfo.title);
		int gravity = cellInfo.getGravityMid();
		nameView.setGravity(Gravity.BOTTOM | getGravityFor(gravity));

		setFlagBits((((IconCell) cellInfo).isEnabled() ? (1 << 2) : 0), (1 << 2));
	}

	@Override
	protected void setImageAlpha(int alpha) {
		super.setImageAlpha(alpha);
		if(imageView2 != null)
			imageView2.setAlpha(alpha);
	}

	@Override
	public void onTypeChanged(int from, int to) {
		super.onTypeChanged(from, to);
		setContent(cellInfo.spanX);
	}

	@Override
	protected void setRawBackgroundColor(int color) {
		// The color reaches super only in icon mode; the grid shows its tints instead of a
		// background.
		super.setRawBackgroundColor(imageView2 == null ? 0 : color);
		pageIndex = color;
		buildTints(color);
		resetSlots();
	}

	@Override
	protected void onContentChanged() {
		super.onContentChanged();
		nameView.setGravity(Gravity.BOTTOM | getGravityFor(cellInfo.getGravityMid()));
	}

	@Override
	protected void onLayoutChanged() {
		super.onLayoutChanged();
		boolean show = shouldShowText();
		nameView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getDrawAlpha() {
		return globalFGAlpha;
	}

	@Override
	public void updateScaleType() {
		if(cellInfo.spanX != 1) {
			// A 25-tick run starts only when none is running; otherwise the count is just
			// refilled, so runs never overlap. The random pick covers every slot of the grid.
			if(delayCounter <= 0) {
				delayCounter = 25;
				setFlagBits((1 << 0), (1 << 0));
				// Bit 0 is set so the first pick takes any pending slot before a random one.
				scheduleTick(pickSlot(cells.length), 0);
			} else
				delayCounter = 25;
		}
	}

	@Override
	public void onEditEnd() {
		// The value -1 stops scheduleTick from posting, and removing what-0 messages drops the
		// ticks already queued.
		delayCounter = -1;
		handler.removeMessages(0);
	}
}
