/*
 * Builds a full-width dialog at the top of the screen, entirely in code, with a title, a message,
 * a single-line input, a checkbox and two buttons, each hidden until its setter fills it. The
 * colors depend on the wallpaper value read from LauncherSettings in the constructor. The setters
 * return this so calls can be chained. The button setters wrap the caller's listener in
 * PositiveClickListener or NegativeClickListener, which dismiss the dialog first. The view tree is
 * built in the constructor but set as content only in onStart, and getInputText and
 * isCheckBoxChecked read the widgets afterwards.
 */
package com.welrovan.windowsphone8.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.settings.LauncherSettings;

public class ThemedInputDialog extends Dialog {

	private Context context = null;
	LinearLayout root = null;
	private TextView titleView = null;
	private TextView messageView = null;
	private EditText inputView = null;
	private CheckBox checkBox;
	private Button positiveButton = null;
	private Button negativeButton = null;
	private LauncherSettings settings = null;
	/**
	 * Wallpaper 0 selects the light scheme; 1 and 2 select the dark one.
	 */
	private int wallpaper;
	private int textColor;
	private int backgroundColor;

	public ThemedInputDialog(Context context) {
		this(context, R.style.dialog);
	}

	public ThemedInputDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		this.settings = new LauncherSettings(context);
		wallpaper = settings.getThemeWallPaper();

		// A wallpaper value other than 0, 1 or 2 leaves both colors at 0, which is fully
		// transparent black.
		if (wallpaper == 0) {
			textColor = 0xff000000;
			backgroundColor = 0xffdddddd;
		}
		if (wallpaper == 1) {
			textColor = 0xffffffff;
			backgroundColor = 0xff313131;
		}
		if (wallpaper == 2) {
			textColor = 0xffffffff;
			backgroundColor = 0xff313131;
		}
		// buildViews has to run after the colors are chosen, because it applies them to the views
		// it creates.
		buildViews();
		// The window spans the screen width, is sized to its content and sits at the top.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.TOP);
		setCancelable(true);
		// The back key cancels the dialog, but touches outside it do not.
		setCanceledOnTouchOutside(false);
	}

	private void buildViews() {
		// This is 20 dp in pixels. It is used as the root padding, and half of it as inner margins
		// and vertical button padding.
		int padding = (int) DensityUtils.dpToPx(context, 20);
		// The no-title feature has to be requested before content is set, which happens later in
		// onStart.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		root = new LinearLayout(context);

		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		root.setBackgroundColor(backgroundColor);
		root.setPadding(padding, padding, padding, padding);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.setTextColor(textColor);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// A minimum width of the full screen width in pixels makes these views span the whole
		// dialog.
		titleView.setMinWidth(context.getResources().getDisplayMetrics().widthPixels);

		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setTextColor(textColor);
		messageView.setSingleLine(false);
		messageView.setMinWidth(context.getResources().getDisplayMetrics().widthPixels);

		inputView = new EditText(context);
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// The input field is black on white whatever the theme.
		inputView.setTextColor(0xff000000);
		inputView.setBackgroundColor(0xffffffff);
		inputView.setSingleLine(true);

		checkBox = new CheckBox(context);
		checkBox.setTextSize(13);
		checkBox.setTextColor(textColor);
		checkBox.setMinWidth(context.getResources().getDisplayMetrics().widthPixels);

		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		body.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, padding / 2, 0, 5);
		body.addView(inputView, llp);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, padding / 2, 0, 5);
		body.addView(checkBox, llp);

		// The message, input and checkbox sit in a ScrollView, so long content scrolls while the
		// title and buttons stay in place.
		ScrollView sv = new ScrollView(context);
		sv.addView(body);
		sv.setVerticalScrollBarEnabled(false);

		LinearLayout buttonGroup = new LinearLayout(context);
		buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
		buttonGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonGroup.setGravity(Gravity.CENTER);

		positiveButton = new Button(context);
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		positiveButton.setPadding(0, padding / 2, 0, padding / 2);
		positiveButton.setTextColor(getButtonTextColor());
		positiveButton.setBackgroundResource(getButtonBackground());
		positiveButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		negativeButton = new Button(context);
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		negativeButton.setPadding(0, padding / 2, 0, padding / 2);
		negativeButton.setTextColor(getButtonTextColor());
		negativeButton.setBackgroundResource(getButtonBackground());
		negativeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Both buttons have weight 1 so they split the row evenly, with two half-padding margins
		// between them.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lp.setMargins(0, 0, padding / 2, 0);
		buttonGroup.addView(positiveButton, lp);
		
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lp.setMargins(padding / 2, 0, 0, 0);
		buttonGroup.addView(negativeButton, lp);

		// Weight 1 lets the scroll area take the space left between the title and the button row.
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llp.setMargins(0, 0, 0, padding);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, padding);
		root.addView(titleView, lp);
		root.addView(sv, llp);
		root.addView(buttonGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Everything starts hidden and each setter reveals its own part, so parts that are never
		// set take no space.
		titleView.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		inputView.setVisibility(View.GONE);
		checkBox.setVisibility(View.GONE);
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
	}

	/**
	 * The colors passed to DensityUtils.createColorStateList are white then black on wallpaper 0,
	 * and black then white for any other value.
	 */
	public ColorStateList getButtonTextColor() {
		if (wallpaper == 0) {
			return DensityUtils.createColorStateList(0xffffffff, 0xff000000);
		}
		return DensityUtils.createColorStateList(0xff000000, 0xffffffff);
	}

	public ThemedInputDialog setTitleText(String message) {
		titleView.setText(message);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The listener may be null, in which case the button only dismisses the dialog.
	 */
	public ThemedInputDialog setPositiveButton(String buttonText, View.OnClickListener onClick) {
		positiveButton.setText(buttonText);
		//正向展示按钮点击事件监听
		positiveButton.setOnClickListener(new PositiveClickListener(this, onClick));
		positiveButton.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * This is the only setter that can hide its part again.
	 */
	public ThemedInputDialog setInputVisible(boolean visible) {
		if (visible) {
			inputView.setVisibility(View.VISIBLE);
		} else {
			inputView.setVisibility(View.GONE);
		}
		return this;
	}

	public ThemedInputDialog setCheckBox(boolean checked, String label) {
		checkBox.setText(label);
		checkBox.setChecked(checked);
		checkBox.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Returns black_button on wallpaper 0 and white_button for any other value, the reverse of the
	 * dialog's own light or dark scheme.
	 */
	public int getButtonBackground() {
		if (wallpaper == 0) {
			return R.drawable.black_button;
		}
		return R.drawable.white_button;
	}

	public ThemedInputDialog setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	public ThemedInputDialog setNegativeButton(String buttonText, View.OnClickListener onClick) {
		negativeButton.setText(buttonText);
		//反向展示按钮点击事件监听
		negativeButton.setOnClickListener(new NegativeClickListener(this, onClick));
		negativeButton.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Returns whatever has been typed, even when the input field is hidden; an untouched field
	 * gives an empty string.
	 */
	public String getInputText() {
		return inputView.getText().toString();
	}

	public boolean isCheckBoxChecked() {
		return checkBox.isChecked();
	}

	/**
	 * The prebuilt root view is attached as content each time the dialog starts, not in the
	 * constructor.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		setContentView(root);
	}
}
