/*
 * Reacts to the switch for the app header option: each change is saved through the activity's
 * settings2 and then shown in the row's text and drop-down layout.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.TextView;

import com.talnotor.statusbar.DropDowmLinearLayout;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

class AppIndexToggleListener implements OnSeekChangeListener
{
    final AppIndexAct activity;
    final TextView textView;
    final DropDowmLinearLayout layout;

    AppIndexToggleListener(AppIndexAct appindexact, TextView textview, DropDowmLinearLayout dropdowmlinearlayout)
    {
        activity = appindexact;
        textView = textview;
        layout = dropdowmlinearlayout;
    }

    @Override
    public void onSeekChanged(SeekButton seekbutton, boolean flag)
    {
        // The new state is passed straight through, and the listener keeps no state of its own, so
        // the saved value and the shown state come from the same event.
        activity.settings2.setThemeAppHeader(flag);
        activity.setToggleState(textView, layout, flag);
    }
}
