/*
 * Keeps AddSpecialAct.flags as a bitmask of options, one bit per switch: lock 1, time 2, gallery
 * 4, contact 8, menu 0x10, light 0x20, topapp 0x40, search 0x80, theme 0x100 and clock 0x400. No
 * switch here uses bit 0x200.
 */
package com.welrovan.windowsphone8.setting;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

class SpecialToggleListener implements OnSeekChangeListener
{
    final AddSpecialAct activity;

    SpecialToggleListener(AddSpecialAct addspecialact)
    {
        activity = addspecialact;
    }

    // Each button flips its own bit in the activity's flags.
    @Override
    public void onSeekChanged(SeekButton seekbutton, boolean flag)
    {
        // The switch's new state in flag is ignored. Each case tests its bit and inverts it, so
        // flags matches the switches only if it starts out matching what they show.
        switch(seekbutton.getId())
        {
        // Any other view id leaves flags unchanged.
        default:
            return;

        case R.id.btn_lock_seekbutton: 
            // Sets the bit if it is clear; otherwise clears it with the complement mask below.
            if ((1 & activity.flags) == 0)
            {
                activity.flags = 1 | activity.flags;
                return;
            } else
            {
                // -2 is ~1, every bit except the lowest; for example, flags 7 (lock, time,
                // gallery) becomes 7 & -2 = 6.
                activity.flags = -2 & activity.flags;
                return;
            }

        case R.id.btn_time_seekbutton: 
            if ((2 & activity.flags) == 0)
            {
                activity.flags = 2 | activity.flags;
                return;
            } else
            {
                activity.flags = -3 & activity.flags;
                return;
            }

        case R.id.btn_gallery_seekbutton: 
            if ((4 & activity.flags) == 0)
            {
                activity.flags = 4 | activity.flags;
                return;
            } else
            {
                activity.flags = -5 & activity.flags;
                return;
            }

        case R.id.btn_contact_seekbutton: 
            if ((8 & activity.flags) == 0)
            {
                activity.flags = 8 | activity.flags;
                return;
            } else
            {
                activity.flags = -9 & activity.flags;
                return;
            }

        case R.id.btn_menu_seekbutton: 
            if ((0x10 & activity.flags) == 0)
            {
                activity.flags = 0x10 | activity.flags;
                return;
            } else
            {
                // -17 is ~0x10; for example, flags 0x31 becomes 0x21, which drops menu but keeps
                // light and lock.
                activity.flags = -17 & activity.flags;
                return;
            }

        case R.id.btn_light_seekbutton: 
            if ((0x20 & activity.flags) == 0)
            {
                activity.flags = 0x20 | activity.flags;
                return;
            } else
            {
                activity.flags = -33 & activity.flags;
                return;
            }

        case R.id.btn_topapp_seekbutton: 
            if ((0x40 & activity.flags) == 0)
            {
                activity.flags = 0x40 | activity.flags;
                return;
            } else
            {
                activity.flags = -65 & activity.flags;
                return;
            }

        case R.id.btn_search_seekbutton: 
            if ((0x80 & activity.flags) == 0)
            {
                activity.flags = 0x80 | activity.flags;
                return;
            } else
            {
                activity.flags = -129 & activity.flags;
                return;
            }

        case R.id.btn_theme_seekbutton: 
            if ((0x100 & activity.flags) == 0)
            {
                activity.flags = 0x100 | activity.flags;
                return;
            } else
            {
                activity.flags = -257 & activity.flags;
                return;
            }

        // Clock uses 0x400 and skips 0x200; its mask -1025 is ~0x400, so flags 0x500 becomes
        // 0x100.
        case R.id.btn_clock_seekbutton: 
            if ((0x400 & activity.flags) == 0)
            {
                activity.flags = 0x400 | activity.flags;
                return;
            } else
            {
                activity.flags = -1025 & activity.flags;
                return;
            }
        }
    }
}
