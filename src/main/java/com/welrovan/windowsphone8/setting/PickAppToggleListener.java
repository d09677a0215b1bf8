/*
 * Decides what flipping the hidden-apps switch in the app picker does, depending on whether the
 * activity is in password-protected mode and whether a hidden-app password is already stored.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

class PickAppToggleListener implements OnSeekChangeListener
{
    final AppPickAct activity;

    PickAppToggleListener(AppPickAct apppickact)
    {
        activity = apppickact;
    }

    @Override
    public void onSeekChanged(SeekButton seekbutton, boolean flag)
    {
        // In protected mode, turning the switch on opens HiddenAppPwdAct to set a password.
        // Turning it off shows the "close" status and stores an empty password.
        if (activity.passwordProtected)
        {
            if (flag)
            {
                Intent intent = new Intent(activity, HiddenAppPwdAct.class);
                activity.startActivity(intent);
            } else
            {
                TextView textview = activity.statusText;
                String s = activity.getString(R.string.close);
                String s1 = String.format(activity.getString(R.string.hidden_app_pwd_status), s);
                textview.setText(s1);
                activity.settings.setHiddenAppPassword("");
            }
        } else
        if (flag)
        {
            // Outside protected mode, an empty or missing stored password lets the switch take
            // effect at once. A stored password sends the user to openPasswordPage first and
            // leaves the list and the switch as they were.
            String s2 = activity.settings.getHiddenAppPassword();
            boolean flag1 = TextUtils.isEmpty(s2);
            if (flag1)
            {
                activity.refreshAdapter(true);
                activity.updateToggleState(true);
            } else
            {
                activity.openPasswordPage();
            }
        } else
        {
            activity.refreshAdapter(false);
            activity.updateToggleState(false);
        }
    }
}
