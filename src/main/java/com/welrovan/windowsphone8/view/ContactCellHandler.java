/*
 * Handler that, for a message with what 0, starts the fade-out of the cell at the message's
 * Integer index. needsReset lets only one such message act per fade cycle.
 */
package com.welrovan.windowsphone8.view;

import android.os.Handler;
import android.os.Message;

class ContactCellHandler extends Handler
{
  final ContactCellView view;

  ContactCellHandler(ContactCellView paramContactCellView)
  {
    view = paramContactCellView;
  }

  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 0)
    {
      if (!view.needsReset)
        return;
      view.needsReset = false;
      int i = ((Integer)paramMessage.obj).intValue();
      view.cells[i].startFadeOut();
    }
  }
}
