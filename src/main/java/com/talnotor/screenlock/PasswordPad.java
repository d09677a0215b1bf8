/*
 * Drives a numeric password pad: each digit key press appends one character to a text field with
 * no visible cursor and adds one translucent dot to a row of dots. The dot row tracks the entered
 * length one-for-one. The constructor works out key padding from the screen width, and bindViews
 * then finds the pad's views, tints them with the lock colour and has CustomKeyboard build keys
 * whose clicks come back to onClick. The call, cancel and password keys are passed on to the
 * PasswordListener given to setListener, and they do nothing until one is set. clearLater defers a
 * ClearPasswordRunnable on the Handler the caller supplied.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.MyImageView;

public class PasswordPad implements View.OnClickListener {
    private TextView callButton, cancelButton, titleView;
    LinearLayout pointsLayout;
    TextView keyInput;
    /**
     * A single bitmap is shared by every dot view, and it is rebuilt from the colour each time
     * bindViews runs.
     */
    private Bitmap pointBitmap;
    PasswordListener listener;
    private Context context;
    /**
     * screenSize holds the screen width in pixels, taken from the app's screen info, and it scales
     * the key padding and the keys themselves.
     */
    private int screenSize, keyPaddingV, keyPaddingH;
    private Handler handler;

    public PasswordPad(Context context, View pwdView, int lockColor, Handler handler) {
        this.context = context;
        this.handler = handler;
        screenSize = AnallApp.getInstance().getScreenInfo().getWidth();
        keyPaddingV = (int) DensityUtils.dpToPx(context, 20);
        // The integer division runs before the dp conversion. For example, a 1080 px wide screen
        // gives 25 * 1080 / 480 = 56 dp, not 56.25 dp. Both paddings and screenSize must be set
        // before bindViews, because it applies them to the keyboard.
        keyPaddingH = (int) DensityUtils.dpToPx(context, 25 * screenSize / 480);
        bindViews(context, pwdView, lockColor);
    }

    /**
     * Draws a filled circle 10 dp in radius, centred in a 20 dp square, using the lock colour's
     * RGB channels; the colour's own alpha is ignored.
     */
    private Bitmap createPointBitmap(int lockColor) {
        int red = Color.red(lockColor), green = Color.green(lockColor), blue = Color.blue(lockColor);
        int size = (int) DensityUtils.dpToPx(context, 10);
        Bitmap bitmap = Bitmap.createBitmap(2 * size, 2 * size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // An alpha of 76 out of 255 makes each dot about 30 percent opaque.
        paint.setARGB(76, red, green, blue);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(size, size, size, paint);
        return bitmap;
    }

    /**
     * Looks up the views and registers the click listeners on the call and cancel buttons only
     * while keyInput is still unset. The colouring, dot bitmap, keyboard setup and text watcher
     * are applied on every call.
     */
    private void bindViews(Context context, View pwdView, int pwdColor) {
        if (keyInput == null) {
            keyInput = (TextView) pwdView.findViewById(R.id.key_input);
            pointsLayout = (LinearLayout) pwdView.findViewById(R.id.ll_point);
            callButton = (TextView) pwdView.findViewById(R.id.key_call);
            cancelButton = (TextView) pwdView.findViewById(R.id.tv_cancel);
            titleView = (TextView) pwdView.findViewById(R.id.tv_pwd_title);
            callButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
        titleView.setTextColor(pwdColor);
        callButton.setTextColor(pwdColor);
        cancelButton.setTextColor(pwdColor);
        pointBitmap = createPointBitmap(pwdColor);
        CustomKeyboard keyboard = (CustomKeyboard) pwdView.findViewById(R.id.keyboard);
        keyboard.setPadding(keyPaddingH, keyPaddingV, keyPaddingH, keyPaddingV);
        // The keyboard gets this pad as its click listener, so its key views end up in onClick.
        keyboard.setupKeys(context, this, pwdColor, screenSize);
        keyInput.setCursorVisible(false);
        // The watcher is given this pad rather than the field, so it can reach the pad's other
        // state.
        keyInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    public void clearLater() {
        // The ClearPasswordRunnable runs 300 ms later on the Handler passed to the constructor, so
        // it runs on that Handler's thread.
        handler.postDelayed(new ClearPasswordRunnable(this), 300);
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The default branch is written first, but Java still tests every case label before
        // falling back to it. This means the ids of the password, call and cancel keys never reach
        // the digit path.
        switch (id) {
            default:
                // A view with no id reports -1 (View.NO_ID), and such a view is ignored.
                if (id != -1) {
                    // The clicked view's id is appended as its decimal text, so a digit key must
                    // carry its digit value as its view id.
                    keyInput.append(String.valueOf(id));
                    ImageView point = new MyImageView(context);
                    LinearLayout.LayoutParams params = DensityUtils.createLinearParams(10, 10);
                    // These margins are raw pixels and are not converted from dp.
                    params.setMargins(5, 0, 5, 0);
                    point.setLayoutParams(params);
                    point.setImageBitmap(pointBitmap);
                    pointsLayout.addView(point);
                }
                break;
            case R.id.key_pwd:
                if (listener != null) {
                    listener.onPasswordKeyClicked(this);
                }
                break;
            case R.id.key_call:
                if (listener != null) {
                    listener.onCallClicked(this);
                    // WPLockAct.instance is only set while the lock activity is alive, so the
                    // overlay is hidden only when that activity exists. Passing true makes it mark
                    // a launcher hand-off.
                    if (WPLockAct.instance != null) {
                        WPLockAct.instance.setLockVisible(false, true);
                    }
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    String stringVal = keyInput.getText().toString();
                    // The last character is dropped, and the dot at the new length is removed. For
                    // example, "123" becomes "12" and the view at index 2 goes. This keeps one dot
                    // per character.
                    if (!TextUtils.isEmpty(stringVal)) {
                        int length = stringVal.length();
                        String afterDelete = length <= 1 ? "" : stringVal.substring(0, length - 1);
                        keyInput.setText(afterDelete);
                        pointsLayout.removeViewAt(afterDelete.length());
                    } else {
                        // Cancel on an empty field is sent to the listener instead of deleting
                        // anything.
                        listener.onCancel();
                    }
                }
                break;
        }
    }
}
