/*
 * Redraws the search screen's title strip. SearchPageChangeListener posts it 50 ms after it starts
 * scrolling that strip.
 */
package com.welrovan.windowsphone8.setting;

class InvalidateRunnable implements Runnable
{
	final SearchPageChangeListener pageListener;

	InvalidateRunnable(SearchPageChangeListener listener)
	{
		this.pageListener = listener;
	}

	@Override
	public void run()
	{
		this.pageListener.activity.titleLayout.invalidate();
	}

}
