package com.solrano.widget;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Writes the widget and its preview bitmap off the UI thread. It then posts SaveFinishRunnable
 * through a view, which runs that runnable on the UI thread.
 */
class SaveThread extends Thread {
   final SaveClickListener listener;
   final String name;
   final Bitmap bitmap;
   final ProgressDialog progressDialog;

   SaveThread(SaveClickListener listener, String name, Bitmap bitmap, ProgressDialog progressDialog) {
      this.listener = listener;
      this.name = name;
      this.bitmap = bitmap;
      this.progressDialog = progressDialog;
   }

   @Override
   public void run() {
      // When editing an existing file, the given name is used as is, so the existing file is
      // overwritten.
      String fileName = this.name;
      // A new widget gets a file name that does not clash with existing ones
      if(TextUtils.isEmpty(this.listener.activity.editingFile)) {
         fileName = WidgetUtils.uniqueFileName(this.listener.activity.saveDir, this.name, ".widget", false);
      }

      // The path is the save directory joined directly to the name and the ".widget" suffix, with
      // no separator added here.
      this.listener.activity.widgetStore.saveWidget(this.listener.activity.saveDir + fileName + ".widget", this.bitmap);
      this.listener.activity.menuToggle.post(new SaveFinishRunnable(this, fileName));
   }
}
