/*
 * Toggles the bottom bar between two states when it has buttons: pageLimit 4 slides it down, and
 * pageLimit 0 slides it back and shows the buttons' second children. paused is set on every
 * toggle.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class ToggleSlideClickListener implements View.OnClickListener
{
	final ScrollViewPageAct activity;

	ToggleSlideClickListener(ScrollViewPageAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// With no buttons in the bar, the tap changes nothing, not even paused.
		if (this.activity.bottomButtonLayout.getChildCount() != 0)
		{
			this.activity.paused = true;
			if (this.activity.pageLimit == 4)
			{
				this.activity.pageLimit = 0;
			}
			else
			{
				this.activity.pageLimit = 4;
			}
			if (this.activity.pageLimit == 4)
			{
				// Type 1 is RELATIVE_TO_SELF, so the bar moves down by 40% of its own height.
				// fillAfter keeps it there after the 250 ms slide.
				TranslateAnimation ta = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 0.4f);
				ta.setDuration(250);
				ta.setFillAfter(true);
				this.activity.bottomView.startAnimation(ta);
			}
			else if (this.activity.pageLimit == 0)
			{
				try
				{
					for (int i = 0; i < this.activity.bottomButtonLayout.getChildCount(); i++)
					{
						((LinearLayout) this.activity.bottomButtonLayout.getChildAt(i)).getChildAt(1).setVisibility(this.activity.pageLimit);
					}
				}
				catch (Exception e)
				{
					// On a failure the rest of the children keep their visibility, and the slide
					// back still runs.
					e.printStackTrace();
				}
				TranslateAnimation ta = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.4f, 1, 0.0f);
				ta.setDuration(250);
				ta.setFillBefore(true);
				this.activity.bottomView.startAnimation(ta);
			}
		}
	}

}
