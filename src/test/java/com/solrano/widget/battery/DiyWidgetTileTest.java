/*
 * Checks that a widget saved from the editor becomes a new tile on the running launcher and reacts
 * live to battery changes. The launcher starts first, and its tiles of the given type are counted
 * before and after the save. The editor adds an element through the picker, saves it under a name,
 * and the test then finds the new tile's DragLayer and pushes a battery change through
 * BatteryMonitor.
 */
package com.solrano.widget.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solrano.widget.DragLayer;
import com.solrano.widget.EditWidgetActivity;
import com.solrano.widget.PickChildViewActivity;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.view.CellView;
import com.welrovan.windowsphone8.view.DiyWidgetCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A widget saved with "add to launcher" becomes a DIY tile on the home screen,
 * and the tile's elements follow the system (here the battery) live.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class DiyWidgetTileTest {
	/**
	 * Each round idles the main looper and then sleeps 20 ms, so 50 rounds give background work
	 * about a second.
	 */
	private static void settle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Exact-class depth-first search; visibility is checked only on the match, and null comes back
	 * when nothing matches.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (root.getClass() == type && root.getVisibility() == View.VISIBLE)
			return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void appliedWidgetBecomesALiveHomeScreenTile() throws Exception {
		AnallLauncher launcher = Robolectric.buildActivity(AnallLauncher.class).setup().get();
		settle(50);
		// Returns null when no tile of this type exists yet, which the count on the later line
		// treats as zero.
		List<CellView> before = launcher.screenLayout.getCellsByType(39);

		EditWidgetActivity editor = Robolectric.buildActivity(EditWidgetActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class)).setup().get();
		settle(1);
		// show() opens the element picker, the same way the add button does in the editor tests.
		editor.show();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		PickChildViewActivity picker = Robolectric.buildActivity(PickChildViewActivity.class, pick).setup().get();
		ViewGroup lists = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// Group 3, position 0 is the element the cast below expects to be a BatteryTextDragView.
		shadowOf((ListView) lists.getChildAt(0)).performItemClick(3);
		shadowOf((ListView) lists.getChildAt(1)).performItemClick(0);
		shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle(1);
		editor.save();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(dialog, EditText.class).setText("power");
		find(dialog, Button.class).performClick();
		// Saving is asynchronous, and the launcher's new tile is added during this wait.
		settle(50);

		List<CellView> after = launcher.screenLayout.getCellsByType(39);
		assertEquals((before == null ? 0 : before.size()) + 1, after.size());
		// The newest tile is taken as the last one in the list.
		DiyWidgetCellView tile = (DiyWidgetCellView) after.get(after.size() - 1);
		DragLayer layer = find(tile, DragLayer.class);
		assertNotNull(layer);
		BatteryTextDragView level = (BatteryTextDragView) layer.getDragViews().get(0);
		// The monitor pushes 42 percent, charging, to its listeners; the tile's text follows at
		// once, with no looper idle needed.
		BatteryMonitor.getInstance().notifyChanged(42, BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals("42%", level.getText());
	}
}
