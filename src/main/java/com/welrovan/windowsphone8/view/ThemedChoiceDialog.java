/*
 * Adds a neutral button to the inherited two-button dialog. It overrides the builder setters only
 * to narrow their return type, so a chain of calls can end in setNeutralButton. The neutral button
 * is created on first use with the text colour and background the parent class supplies, then
 * appended to the existing button row.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.common.util.DensityUtils;

/**
 * The themed dialog with a third, neutral button after the other two.
 */
public class ThemedChoiceDialog extends ThemedInputDialog {
    private Button neutralButton;

    public ThemedChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public ThemedChoiceDialog setTitleText(String message) {
        super.setTitleText(message);
        return this;
    }

    @Override
    public ThemedChoiceDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public ThemedChoiceDialog setPositiveButton(String buttonText, View.OnClickListener onClick) {
        super.setPositiveButton(buttonText, onClick);
        return this;
    }

    @Override
    public ThemedChoiceDialog setNegativeButton(String buttonText, View.OnClickListener onClick) {
        super.setNegativeButton(buttonText, onClick);
        return this;
    }

    /**
     * Like the other buttons, it closes the dialog before the listener runs.
     */
    public ThemedChoiceDialog setNeutralButton(String buttonText, View.OnClickListener onClick) {
        // Created once; later calls only change its text and listener.
        if (neutralButton == null) {
            neutralButton = new Button(getContext());
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            neutralButton.setTextColor(getButtonTextColor());
            neutralButton.setBackgroundResource(getButtonBackground());
            // The button row is the last child of the root.
            LinearLayout buttonGroup = (LinearLayout) root.getChildAt(root.getChildCount() - 1);
            // Wrap width with weight 1 lets the buttons share the row's spare width, and the 10 dp
            // left margin separates this one from the button before it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2, 1);
            int margin = (int) DensityUtils.dpToPx(getContext(), 10);
            lp.setMargins(margin, 0, 0, 0);
            buttonGroup.addView(neutralButton, lp);
        }
        neutralButton.setText(buttonText);
        neutralButton.setOnClickListener(new PositiveClickListener(this, onClick));
        return this;
    }
}
