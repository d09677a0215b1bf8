/*
 * Shows a centred text followed by zero to three dots. start builds a LoadingTextHandler on this
 * view and sends it message 0; getNextPosition steps through the four texts and wraps. stop
 * removes the message and drops the handler, and leaving the window stops it too.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A loading text whose dots grow every 500 ms while started.
 */
public class LoadingText extends LinearLayout {
    TextView textView;
    /**
     * Dots alone, until setLoadingText supplies a prefix.
     */
    String[] texts = new String[] {"", ".", "..", "..."};
    Handler handler;
    private int position;

    public LoadingText(Context context) {
        this(context, null);
    }

    public LoadingText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        addView(textView, new LinearLayout.LayoutParams(-2, -2));
    }

    public void setLoadingText(String text, int color) {
        texts = new String[] {text, text + ".", text + "..", text + "..."};
        textView.setTextColor(color);
        // Keeps the current dot count when the text changes.
        textView.setText(texts[position % texts.length]);
    }

    int getNextPosition() {
        // Wraps after three dots: position 3 becomes 0.
        position = (position + 1) % texts.length;
        return position;
    }

    public void start() {
        // A running handler is kept, so a repeated start sends no second message.
        if (handler == null) {
            handler = new LoadingTextHandler(this);
            handler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeMessages(0);
            // Dropping the handler lets a later start begin again.
            handler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops message handling for a view that is no longer shown.
        stop();
    }
}
