/*
 * Feedback screen built on NoSearchAct. It inflates the proposal layout, styles a white,
 * top-aligned text box with a hint and a white-text send label, and hands sending to
 * SubmitAdviceClickListener.
 */
package com.welrovan.windowsphone8;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

public class ProposeAct extends NoSearchAct {

    /**
     * Static, so the text survives this activity being destroyed; a non-empty value is put back
     * into the box when the views are built.
     */
    static String pendingText;
    EditText editText;
    private TextView sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_proposal);
        initViews();
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.proposal_edittext);
        editText.setBackgroundColor(Color.WHITE);
        editText.setGravity(Gravity.TOP);
        editText.setPadding(3, 3, 3, 3);
        editText.setHint(this.getResources().getString(R.string.feedback_about));

        if (pendingText != null && pendingText.length() > 0) {
            editText.setText(pendingText);
        }

        sendButton = (TextView) findViewById(R.id.proposal_text);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(17);
        sendButton.setText(this.getResources().getString(R.string.send_message));
        sendButton.setOnClickListener(new SubmitAdviceClickListener(this));
    }
}
