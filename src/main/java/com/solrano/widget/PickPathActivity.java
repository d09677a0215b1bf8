/*
 * Shows a wait message while a background HandlerThread loads the folder list, then swaps the
 * message for the list. onCreate builds the views, the adapter, the UI handler and the worker
 * handler before it sends message 1 to ImageLoadHandler on the worker looper. PickPathUiHandler
 * and the two listener classes are given this activity and switch the screen through showMessage
 * and showContent. onDestroy quits the worker thread.
 */
package com.solrano.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The picture-folder picker: image folders with a thumbnail, name, count and path. A picked
 * folder goes back as the "path" extra with RESULT_OK; tapping the message reloads the list.
 */
public class PickPathActivity extends Activity {
	Handler workHandler;
	Handler uiHandler;
	ImageListAdapter adapter;
	private HandlerThread workThread;
	private ListView listView;
	private TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xff202020);
		messageView = new TextView(this);
		messageView.setTextColor(0xffffffff);
		messageView.setPadding(20, 20, 20, 20);
		messageView.setText(StringResources.please_wait);
		messageView.setOnClickListener(new PickPathClickListener(this));
		listView = new ListView(this);
		// The list starts hidden, so only the wait message is visible until loading finishes.
		listView.setVisibility(View.GONE);
		root.addView(messageView);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		adapter = new ImageListAdapter(this, getLayoutInflater());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PickPathItemClickListener(this));
		uiHandler = new PickPathUiHandler(this);
		// A dedicated thread with its own looper keeps the loading messages off the main thread.
		workThread = new HandlerThread("pick-path");
		workThread.start();
		workHandler = new ImageLoadHandler(this, workThread.getLooper());
		// Sent only after adapter and uiHandler are assigned, so the work started by message 1
		// finds them set.
		workHandler.sendEmptyMessage(1);
	}

	/**
	 * showMessage and showContent toggle the two views so that exactly one of them is visible.
	 */
	void showMessage(int stringRes) {
		listView.setVisibility(View.GONE);
		messageView.setText(stringRes);
		messageView.setVisibility(View.VISIBLE);
	}

	void showContent() {
		messageView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// Quits the looper so the worker thread ends with the activity; HandlerThread.quit drops
		// any messages still queued.
		workThread.quit();
		super.onDestroy();
	}
}
