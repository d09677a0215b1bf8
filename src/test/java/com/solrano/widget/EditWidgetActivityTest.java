/*
 * Drives the widget editor and the screens it opens from a Robolectric main looper: the element
 * picker, the save dialog, the saved-widget list, the app picker and the launcher's widget grid.
 * The static helpers are shared by every test: a test starts an editor, adds elements with
 * addElement, and saves with saveAs, and the resulting file is then read back by a later screen.
 * Each started activity is built by hand from the Intent the editor recorded, and its result is
 * fed back with receiveResult, because Robolectric does not launch started activities itself. Work
 * the app finishes off the main thread is awaited by polling loops that idle the looper between 10
 * ms sleeps.
 */
package com.solrano.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.TextElement;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.menu.item.DeleteMenuItem;
import com.solrano.widget.menu.item.HotspotMenuItem;
import com.solrano.widget.menu.item.LevelMenuItem;
import com.solrano.widget.text.SimpleTextDragView;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.AddDiyWidgetAct;
import com.welrovan.windowsphone8.setting.WallpaperShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Elements are added through the element picker, dragged and changed
 * through their menus; a saved widget reopens with every element as it was; saved widgets are
 * listed, opened and deleted after confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class EditWidgetActivityTest {
	/**
	 * Runs every task queued on the main looper, so posted UI work and results from background
	 * work take effect before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setup() takes the activity through create, start and resume; the idle afterwards lets posted
	 * layout or loading work finish before the test touches the views.
	 */
	private static EditWidgetActivity startEditor(Intent intent) {
		EditWidgetActivity editor = Robolectric.buildActivity(EditWidgetActivity.class, intent).setup().get();
		idle();
		return editor;
	}

	/** Picks the child at position of the given group through the real picker screen. */
	private static void addElement(EditWidgetActivity editor, int groupPosition, int childPosition) {
		// Clicking the add item only records the picker Intent; the assertion below fails the test
		// if the editor started some other screen.
		editor.findViewById(R.id.item_add).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(PickChildViewActivity.class.getName(), pick.getComponent().getClassName());
		PickChildViewActivity picker = Robolectric.buildActivity(PickChildViewActivity.class, pick).setup().get();
		// The picker's content holds one group whose first child is the group list and whose
		// second is the child list; the group click must come first so that the child list shows
		// that group's items.
		ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
		ViewGroup lists = (ViewGroup) root.getChildAt(0);
		shadowOf((ListView) lists.getChildAt(0)).performItemClick(groupPosition);
		shadowOf((ListView) lists.getChildAt(1)).performItemClick(childPosition);
		// Hands the picker's result code and data back to the editor as if the picker had
		// finished, under the original request Intent.
		shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/**
	 * Sends one down, move and up gesture that starts at (10, 10) inside the view and ends dx, dy
	 * away, in the view's own coordinates.
	 */
	private static void drag(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
		idle();
	}

	/** The first shown view of exactly this class, in layout order. */
	private static <T extends View> T find(View root, Class<T> type) {
		// Depth-first and exact-class: a subclass of type does not match. Visibility is checked
		// only on the match itself, so children of a hidden group are still searched. Returns null
		// when nothing matches.
		if (root.getClass() == type && root.getVisibility() == View.VISIBLE)
			return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Saves through the save dialog under name and waits for the editor to close. */
	private static File saveAs(EditWidgetActivity editor, String name) throws InterruptedException {
		// save() opens the name dialog; its first visible EditText takes the name and its first
		// visible Button confirms.
		editor.save();
		View dialogRoot = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(dialogRoot, EditText.class).setText(name);
		find(dialogRoot, Button.class).performClick();
		// Waits at most 300 rounds of 10 ms, about 3 seconds, for the editor to finish. The file
		// path is returned even if the wait runs out, so callers check exists() themselves.
		for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
		return new File(StoragePaths.widgetDir, name + ".widget");
	}

	@Test
	public void addsElementsFromThePickerAndMovesThemByDrag() {
		EditWidgetActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class));
		addElement(editor, 0, 0);
		addElement(editor, 5, 0);
		assertEquals(2, editor.getDragViews().size());
		DragView text = editor.getDragViews().get(1);
		assertTrue(text instanceof SimpleTextDragView);
		// 0x601 is the view index the test expects for the child picked at group 5, position 0.
		assertEquals(0x601, text.getViewIndex());

		Point before = text.getPosition();
		drag(text, 40, 25);
		// The drag layer scales touch movement by its factor. For example, with a factor of 0.5
		// the 40 px, 25 px drag moves the element 80 and 50 units, and the int cast truncates any
		// fraction.
		float f = editor.getDragLayer().getFactor();
		assertEquals(new Point(before.x + (int) (40 / f), before.y + (int) (25 / f)), text.getPosition());
	}

	@Test
	public void savedWidgetReopensWithItsElements() throws Exception {
		EditWidgetActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class));
		addElement(editor, 5, 0);
		DragView text = editor.getDragViews().get(0);
		text.setPosition(new Point(30, 40));
		text.setColor(0xffff0000);
		// The assertions below expect the first argument to end up as spanY (3) and the second as
		// spanX (5).
		editor.setCellSize(3, 5);

		File file = saveAs(editor, "clock");
		assertTrue(file.exists());

		// Reopening an editor needs all three extras: the directory, the bare name and the file
		// name with its .widget suffix.
		Intent reopen = new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class)
				.putExtra("widget.path", StoragePaths.widgetDir).putExtra("widget.name", "clock").putExtra("widget.filename", "clock.widget");
		EditWidgetActivity again = startEditor(reopen);
		assertEquals(1, again.getDragViews().size());
		DragView restored = again.getDragViews().get(0);
		assertEquals(new Point(30, 40), restored.getPosition());
		assertEquals(0xffff0000, restored.getColor());
		assertEquals(((TextElement) text.getChangedInfo()).text, ((TextElement) restored.getChangedInfo()).text);
		assertEquals(5, again.getCanvasInfo().spanX);
		assertEquals(3, again.getCanvasInfo().spanY);
		// The file also reads back directly through WidgetFileManager under the bare name.
		assertNotNull(WidgetFileManager.readWidget(StoragePaths.widgetDir, "clock"));
	}

	@Test
	public void savedWidgetsAreListedAndOneOpensInTheEditor() throws Exception {
		EditWidgetActivity first = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class));
		addElement(first, 1, 0);
		assertTrue(saveAs(first, "calendar").exists());

		EditWidgetActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class));
		// The more menu's list is looked up under the menu bar's parent, and its first row opens
		// the saved-widget list.
		editor.findViewById(R.id.item_more).performClick();
		ViewGroup content = (ViewGroup) editor.findViewById(R.id.edit_menu_bar).getParent();
		ListView more = find(content, ListView.class);
		shadowOf(more).performItemClick(0);
		Intent open = shadowOf(editor).getNextStartedActivity();
		assertEquals(WidgetActivity.class.getName(), open.getComponent().getClassName());

		WidgetActivity list = Robolectric.buildActivity(WidgetActivity.class, open).setup().get();
		ListView rows = (ListView) list.findViewById(IdRes.lv_widget);
		// The list fills asynchronously, so this loop polls up to about 3 seconds until a row
		// appears.
		for (int i = 0; i < 300 && rows.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(rows).performItemClick(0);
		// Tapping the row raises a confirmation dialog, and only its first visible button sets
		// RESULT_OK.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		idle();
		assertEquals(1, editor.getDragViews().size());
		// The reopened widget holds the single element that the first editor added from group 1,
		// position 0.
		assertEquals(0x201, editor.getDragViews().get(0).getViewIndex());
	}

	@Test
	public void widgetListShowsAnAfternoonSaveTime() throws Exception {
		EditWidgetActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class));
		addElement(editor, 0, 0);
		File file = saveAs(editor, "lunch");
		// Today's date at 13:05, with seconds taken from the current time. The list is expected to
		// show a 24-hour time, so the row must end in " 13:05" and not in a 1 PM form.
		Calendar saved = Calendar.getInstance();
		saved.set(Calendar.HOUR_OF_DAY, 13);
		saved.set(Calendar.MINUTE, 5);
		assertTrue(file.setLastModified(saved.getTimeInMillis()));

		// Started with no Intent extras; the list reads whatever is in the widget directory,
		// including the file saved just above.
		WidgetActivity list = Robolectric.buildActivity(WidgetActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(IdRes.lv_widget);
		for (int i = 0; i < 300 && rows.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		// Builds the first row from the adapter directly rather than reading the ListView's
		// laid-out children.
		View row = rows.getAdapter().getView(0, null, rows);
		String date = ((TextView) row.findViewById(IdRes.widget_date)).getText().toString();
		assertTrue(date, date.endsWith(" 13:05"));
	}

	@Test
	public void elementMenusBindAHotspotMoveTheLayerAndDelete() throws Exception {
		EditWidgetActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class));
		addElement(editor, 0, 0);
		addElement(editor, 5, 0);
		DragView text = editor.getDragViews().get(1);
		List<MenuItem> menus = text.getMenuList();

		// Moving the text element to the bottom layer puts it first in getDragViews, ahead of the
		// element added before it.
		menu(menus, LevelMenuItem.class).createMenuView().findViewById(IdRes.move_bottom).performClick();
		assertEquals(text, editor.getDragViews().get(0));

		// A single launcher entry is registered so that the app picker has a row at position 0 to
		// tap.
		ResolveInfo clock = new ResolveInfo();
		clock.nonLocalizedLabel = "Clock";
		clock.activityInfo = new ActivityInfo();
		clock.activityInfo.packageName = "org.example.clock";
		clock.activityInfo.name = "org.example.clock.Main";
		clock.activityInfo.applicationInfo = new ApplicationInfo();
		clock.activityInfo.applicationInfo.packageName = "org.example.clock";
		shadowOf(editor.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), clock);
		assertTrue(text.isEnabled());
		menu(menus, HotspotMenuItem.class).createMenuView().findViewById(IdRes.choose_hotspot).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		PickAppActivity apps = Robolectric.buildActivity(PickAppActivity.class, pick).setup().get();
		shadowOf(find(apps.getWindow().getDecorView(), ListView.class)).performItemClick(0);
		shadowOf(editor).receiveResult(pick, shadowOf(apps).getResultCode(), shadowOf(apps).getResultIntent());
		assertEquals("Clock", text.getIntentName());
		// The element stores its target as an Intent URI string, parsed back here to check the
		// chosen package.
		assertEquals("org.example.clock", Intent.parseUri(text.getChangedInfo().intent, 0).getComponent().getPackageName());

		// onConfirm only shows the confirmation dialog, and the element is removed only when the
		// dialog's first visible button is clicked.
		menu(menus, DeleteMenuItem.class).onConfirm(editor);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
		assertEquals(1, editor.getDragViews().size());
		// After the move the order was [text, first element], so deleting the text leaves the
		// element picked at group 0, position 0.
		assertEquals(0x101, editor.getDragViews().get(0).getViewIndex());
	}

	/**
	 * Returns the first menu item that is an instance of type, subclasses included, or null if
	 * none is.
	 */
	private static <T extends MenuItem> T menu(List<MenuItem> menus, Class<T> type) {
		for (MenuItem item : menus)
			if (type.isInstance(item))
				return type.cast(item);
		return null;
	}

	/** Waits for the saved widget's cell in the widget list. */
	private static View savedRow(AddDiyWidgetAct widgets) throws InterruptedException {
		// Polls up to 300 rounds of 10 ms for a grid child with id 0. The inner loop does not stop
		// at a match, so the last such child wins, and null comes back if none appears in time.
		GridView grid = find(widgets.getWindow().getDecorView(), GridView.class);
		View row = null;
		for (int i = 0; i < 300 && row == null; i++) {
			Thread.sleep(10);
			idle();
			for (int k = 0; k < grid.getChildCount(); k++)
				if (grid.getChildAt(k).getId() == 0)
					row = grid.getChildAt(k);
		}
		return row;
	}

	@Test
	public void savedWidgetWhoseFileIsGoneClosesTheProgressDialog() throws Exception {
		EditWidgetActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class));
		addElement(editor, 0, 0);
		File file = saveAs(editor, "alarm");
		Robolectric.buildActivity(AnallLauncher.class).setup();
		View row = savedRow(Robolectric.buildActivity(AddDiyWidgetAct.class).setup().get());
		// The file is deleted after its row is already shown, so opening the row finds no file
		// behind it.
		assertTrue(file.delete());
		row.performClick();
		// The dialog taken right after the click is the progress dialog, and the loop waits up to
		// about 3 seconds for it to close.
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 300 && progress.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertFalse(progress.isShowing());
	}

	@Test
	public void savedWidgetIsDeletedAfterConfirmation() throws Exception {
		EditWidgetActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditWidgetActivity.class));
		addElement(editor, 0, 0);
		File file = saveAs(editor, "alarm");
		assertTrue(file.exists());

		AddDiyWidgetAct widgets = Robolectric.buildActivity(AddDiyWidgetAct.class).setup().get();
		View row = savedRow(widgets);
		// A long click opens a popup whose first item asks to delete, and the dialog's first
		// visible button confirms it.
		row.performLongClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_item1).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
		assertFalse(file.exists());
	}
}
