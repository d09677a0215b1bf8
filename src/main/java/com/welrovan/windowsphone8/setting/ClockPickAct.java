/*
 * Shows a three-column grid of analog clock faces from AssetClockAdapter. The grid is built and
 * added as a page straight away. ClockAdapterSetter sets its adapter 100ms later, taps go to
 * ClockItemClickListener, and the adapter's static cache is cleared when the activity is
 * destroyed.
 */
package com.welrovan.windowsphone8.setting;

import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.adapter.AssetClockAdapter;

public class ClockPickAct extends ViewPageAct {
	private AdapterView.OnItemClickListener itemClickListener = new ClockItemClickListener(this);
	AssetClockAdapter clockAdapter;
	private GridView initViews() {
		// 6dp between columns and at the sides; 12dp between rows and at the top and bottom.
		int hPad = (int) DensityUtils.dpToPx(this, 6);
		int vPad = (int) DensityUtils.dpToPx(this, 12);
		GridView gv = new GridView(this);
		gv.setNumColumns(3);
		gv.setHorizontalSpacing(hPad);
		gv.setVerticalSpacing(vPad);
		gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gv.setPadding(hPad, vPad, hPad, vPad);
		return gv;
	}

	@Override
	protected void notifyLauncherActivity() {
		titleView.setText(getString(R.string.facade_settings));
		GridView gv = initViews();
		gv.setOnItemClickListener(itemClickListener);
		// 延迟加载预览效果
		gv.postDelayed(new ClockAdapterSetter(this, gv), 100);
		addPage(getString(R.string.analog_clock), gv);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AssetClockAdapter.clearCache();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Backing out reports a cancel to the caller before the default key handling runs.
			setResult(RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}

}
