/*
 * Builds a password keyboard from layout_lock_keyboard and keeps its input field in one of three
 * modes held in state: password entry, plain text on dark, or masked text on light. Any key whose
 * view id is not -1 appends that id as text, and the delete key sends a KEYCODE_DEL event to the
 * field. The call and forgot-password keys go to the KeyboardListener. KeyboardTextWatcher checks
 * each insertion through that listener and switches to plain text on a match.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

public class PasswordKeyboard implements View.OnClickListener {
	//the state that keyboard in.
	final static int STATE_INPUT = 1;
	final static int STATE_PLAIN_TEXT = 2;
	final static int STATE_LIGHT_TEXT = 4;
	
	/**
	 * Bit flags from the STATE_ constants; setFlag leaves at most one of them set.
	 */
	int state;
	View keyboardView;
	TextView inputField;
	KeyboardListener listener;
	int pendingKey;
	
	//Constructor
	public PasswordKeyboard (Context context, int layout) {
		// The layout argument goes to KeyboardLayout.buildKeys rather than to inflation; the
		// keyboard then starts in input mode.
		keyboardView = LayoutInflater.from (context).inflate (R.layout.layout_lock_keyboard, null);
		setUp (context, layout);
		setFlag (STATE_INPUT, true);
	}
	
	/**
	 * Clears state before applying, so each call replaces the whole mode instead of adding a bit;
	 * turning a flag off leaves state at 0.
	 */
	private void setFlag (int flag, boolean flagOn) {
		state = 0;
		if (flagOn) {
			state |= flag;
		} else {
			state &= (~flag);
		}
	}
	
	private void setUp (Context context, int layout) {
		inputField = (TextView)keyboardView.findViewById (R.id.key_input);
		View call = keyboardView.findViewById (R.id.key_call);
		call.setOnClickListener (this);
		View forgetPwd = keyboardView.findViewById (R.id.key_pwd);
		forgetPwd.setOnClickListener(this);
		KeyboardLayout keys = (KeyboardLayout)keyboardView.findViewById (R.id.keyboard);
		keys.buildKeys(context, this, layout);
		inputField.setCursorVisible (false);
		// setPlainText and setMaskedText also trigger the watcher, but it only checks in input
		// mode, and setPlainText leaves input mode before setting its text.
		inputField.addTextChangedListener (new KeyboardTextWatcher (this, context));
	}
	
	private void setDarkStyle () {
		inputField.setTextColor (Color.WHITE);
		inputField.setBackgroundColor (Color.BLACK);
	}
	
	private void setLightStyle () {
		inputField.setTextColor (Color.BLACK);
		inputField.setBackgroundColor (Color.WHITE);
	}
	
	private void clearPendingKey () {
		pendingKey = 0;
	}
	
	public View getView () {
		return keyboardView;
	}
	
	public void setListener (KeyboardListener listeners) {
		listener = listeners;
	}
	
	//append a character to the password input text
	protected void appendText (String key) {
		// Leaving a message mode resets the field to password entry: dark colors after masked
		// mode, the password input type and an empty field. For example, after a hit message the
		// next key press clears it and starts a new entry.
		if ((state & STATE_INPUT) != STATE_INPUT) {
			if ((state & STATE_LIGHT_TEXT) == STATE_LIGHT_TEXT) {
				setDarkStyle ();
			}
			inputField.setInputType (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			setFlag(STATE_INPUT, true);
			inputField.setText ("");
			clearPendingKey ();
		}
		String t = key;
		inputField.append (t);
	}
	
	public void showButtons () {
		keyboardView.findViewById (R.id.key_btn_layout).setVisibility (View.VISIBLE);
	}
	
	public void setPlainText (String text) {
		// The mode setup runs only when entering plain mode; repeated calls just replace the text.
		if ((state & STATE_PLAIN_TEXT) != STATE_PLAIN_TEXT) {
			inputField.setInputType (InputType.TYPE_CLASS_TEXT);
			setFlag(STATE_PLAIN_TEXT, true);
			clearPendingKey ();
			setDarkStyle ();
		}
		inputField.setText (text);
	}
	
	public void hideButtons () {
		keyboardView.findViewById (R.id.key_btn_layout).setVisibility (View.GONE);
	}
	
	public void setMaskedText (String text) {
		// The light style set here is reversed by appendText on the next key press.
		if ((state & STATE_LIGHT_TEXT) != STATE_LIGHT_TEXT) {
			inputField.setInputType (InputType.TYPE_CLASS_TEXT);
			setFlag(STATE_LIGHT_TEXT, true);
			setLightStyle ();
		}
		inputField.setText (text);
	}
	
	@Override
	public void onClick (View v) {
		switch (v.getId ()) {			
			case R.id.btn_del:
				// delete the last character through a key event
				if ((state & STATE_INPUT) == STATE_INPUT) {
					// Reached only in input mode, so a shown message cannot be edited; the field's
					// own key handling removes the last character.
					KeyEvent evt = new KeyEvent (KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
					inputField.onKeyDown (KeyEvent.KEYCODE_DEL, evt);
				}
				break;
			case R.id.key_call:
				if (listener != null) {
					listener.onLockStart (this);
				}
				break;
			case R.id.key_pwd:
				if (listener != null) {
					listener.showForgetPanel(this);
				}
				break;
			default:
				int id = v.getId();
				// -1 is View.NO_ID, so keys without an id append nothing.
				if (id != -1) {
					appendText (String.valueOf (id));
				}
				break;
		}
	}
}
