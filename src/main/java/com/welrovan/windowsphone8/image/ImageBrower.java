/*
 * Activity that lists the image folders found by ImageScanner and returns the chosen folder's path
 * to its caller. Its view is built in code: a ListView backed by ImageAdapter in a FrameLayout,
 * with a centred text shown instead when there is nothing to list. Each onStart creates a
 * background HandlerThread with a ThumbHandler on it and asks it to scan (what 1). Replies come
 * back to ImageHandler on the main thread. onStop quits that thread, so scanning and thumbnail
 * loading only happen while the activity is started.
 */
package com.welrovan.windowsphone8.image;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Top level activity to touch browse image thumbnails.
 */
public class ImageBrower extends Activity {

    private TextView emptyText;
    private ListView listView;

    ImageAdapter adapter;

    private HandlerThread loaderThread;

    /**
     * Replaced on every onStart because its looper belongs to the thread recreated there. Callers
     * such as RefreshClickListener read this field each time rather than keeping a copy.
     */
    ThumbHandler loader;

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it binds to
     * the looper of the thread creating the activity, the main thread.
     */
    Handler uiHandler = new ImageHandler(this);

    final void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
    }

    /**
     * id is a string resource id, for example R.string.no_storage.
     */
    final void showEmptyText(int id) {
        listView.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(id);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Black_NoTitleBar);

        // Leaving by back therefore reports cancelled; only FolderClickListener replaces this with
        // OK.
        setResult(RESULT_CANCELED);// 返回时结果是取消的结果

        FrameLayout content = new FrameLayout(this);
        listView = new ListView(this);
        content.addView(listView);
        listView.setBackgroundColor(0xff000000);
        listView.setCacheColorHint(0x00000000);
        adapter = new ImageAdapter(this, getLayoutInflater());
        listView.setAdapter(adapter);

        emptyText = new TextView(this);
        emptyText.setTextSize(16);
        emptyText.setTextColor(0xff8c8c8c);
        emptyText.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        content.addView(emptyText, layoutParams);
        setContentView(content);

        listView.setOnItemClickListener(new FolderClickListener(this));
        // Tapping the empty-state text retries the folder scan.
        emptyText.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // loaderThread is null on first start and after every onStop, so a fresh thread is made
        // each time.
        if (loaderThread == null) {
            loaderThread = new HandlerThread("image");
            loaderThread.start();
        }
        // HandlerThread.getLooper waits until the started thread has its looper, so the handler is
        // bound to a live looper.
        loader = new ThumbHandler(this, loaderThread.getLooper());
        loader.sendEmptyMessage(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (loaderThread != null) {// 因为这里用到了handler，所以需要退出线程
            // Quitting the looper discards any scan or thumbnail messages still queued. The old
            // ThumbHandler stays in loader until the next onStart replaces it.
            loaderThread.quit();
            loaderThread = null;
        }
    }

}
