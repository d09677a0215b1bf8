/*
 * Opens EditCellAct with an AppCell written into its intent and follows the editor's outgoing
 * paths. Its rows start pickers for a result with fixed request codes, and Confirm finishes with
 * RESULT_OK and the cell written back into the result intent. The second test gives the cell a
 * target in a package that is not installed; the editor then shows a warning dialog whose bind
 * button opens AppPickAct.
 */
package com.welrovan.windowsphone8.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.AppPickAct;
import com.welrovan.windowsphone8.setting.EditCellAct;
import com.welrovan.windowsphone8.setting.SizePickAct;
import com.welrovan.windowsphone8.setting.ThemeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The tile editor of an app tile: its rows open their pickers and Confirm hands the tile back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class AppCellSettingViewTest {

	@Test
	public void sizeRowOpensThePickerAndConfirmReturnsTheTile() {
		AppCell cell = new AppCell();
		cell.title = "Notes";
		cell.spanX = 2;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCellAct.class);
		// writeToIntent and ItemCell.fromIntent carry the cell in and out of the editor.
		// fromIntent restores the subclass, as the instanceof check below requires.
		cell.writeToIntent(intent);
		ActivityController<EditCellAct> controller = Robolectric.buildActivity(EditCellAct.class, intent).setup();
		EditCellAct act = controller.get();
		ShadowActivity shadow = shadowOf(act);

		act.findViewById(R.id.set_tile_size).performClick();
		ShadowActivity.IntentForResult size = shadow.getNextStartedActivityForResult();
		assertEquals(SizePickAct.class.getName(), size.intent.getComponent().getClassName());
		// The size picker is only started, and no result is delivered, so the tile handed back
		// must still have spanX 2.
		assertEquals(4, size.requestCode);

		act.findViewById(R.id.confirm_btn_text).performClick();
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		ItemCell back = ItemCell.fromIntent(shadow.getResultIntent());
		assertTrue(back instanceof AppCell);
		assertEquals("Notes", back.title);
		assertEquals(2, back.spanX);
	}

	@Test
	public void bindOnTheMissingAppWarningOpensTheAppPicker() {
		AppCell cell = new AppCell();
		cell.title = "Notes";
		// This package is not installed on the test device, which is what makes the editor show
		// its missing-app dialog right after setup.
		cell.intent = new Intent().setClassName("org.example.gone", "org.example.gone.Main");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCellAct.class);
		cell.writeToIntent(intent);
		EditCellAct act = Robolectric.buildActivity(EditCellAct.class, intent).setup().get();

		// ThemeTests.tap finds the control by its text, so the test is tied to the bind_app label
		// rather than to an id.
		ThemeTests.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), act.getString(R.string.bind_app));
		ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(AppPickAct.class.getName(), pick.intent.getComponent().getClassName());
		// Request code 2 separates the app picker from the size picker's 4.
		assertEquals(2, pick.requestCode);
	}
}
