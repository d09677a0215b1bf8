/*
 * Handler that, for a message with what 0, starts the scroll view's slideAnimation on its
 * slideView, but only when the animation, slideConfig and slideView are all non-null.
 */
package com.welrovan.windowsphone8.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{
  final UnHorizontalScrollView scrollView;

  ScrollHandler(UnHorizontalScrollView paramUnHorizontalScrollView)
  {
    scrollView = paramUnHorizontalScrollView;
  }

  public void handleMessage(Message paramMessage)
  {
    if ((paramMessage.what == 0) && (scrollView.slideAnimation != null) && (scrollView.slideConfig != null) && (scrollView.slideView != null))
      scrollView.slideView.startAnimation(scrollView.slideAnimation);
  }
}
