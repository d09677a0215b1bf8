package com.solrano.widget;

/**
 * Finishes a save on the UI thread. When the activity is in configure mode, it applies the widget
 * using the entered name. Otherwise it applies the saved file only when the dialog's check box is
 * ticked. In every case it then closes both dialogs and the activity.
 */
class SaveFinishRunnable implements Runnable {
   final SaveThread thread;
   final String fileName;

   SaveFinishRunnable(SaveThread thread, String fileName) {
      this.thread = thread;
      this.fileName = fileName;
   }

   @Override
   public void run() {
      if(this.thread.listener.activity.isConfigureMode()) {
         this.thread.listener.activity.applyWidget(this.thread.name, true, this.thread.listener.dialog.isCheckBoxChecked());
      } else if(!this.thread.listener.activity.isConfigureMode() && this.thread.listener.dialog.isCheckBoxChecked()) {
         this.thread.listener.activity.applyWidget(this.fileName, false, false);
      }

      this.thread.progressDialog.dismiss();
      this.thread.listener.dialog.dismiss();
      this.thread.listener.activity.finish();
   }
}
