/*
 * Starts saving the edited widget. It shows a progress dialog, renders a preview bitmap and picks
 * a name, then hands the file write to a SaveThread. The widget's existing name is used when it
 * has one, and otherwise the name typed into the dialog.
 */
package com.solrano.widget;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.app.common.util.FileUtils;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class SaveClickListener implements View.OnClickListener {
   final EditWidgetActivity activity;
   final ThemedInputDialog dialog;

   SaveClickListener(EditWidgetActivity activity, ThemedInputDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // The progress dialog and the preview bitmap are created before the name is checked. The
      // empty-name branch therefore has to dismiss the progress dialog itself.
      ProgressDialog progressDialog = ProgressDialog.show(this.activity, this.activity.getString(StringResources.widget_save), this.activity.getString(StringResources.please_wait));
      Bitmap bitmap = this.activity.createPreviewBitmap();
      String name;
      if(TextUtils.isEmpty(this.activity.widgetName)) {
         name = this.dialog.getInputText();
      } else {
         name = this.activity.widgetName;
      }

      // With no name, nothing is saved and both dialogs close, but the activity stays open.
      if(TextUtils.isEmpty(name)) {
         progressDialog.dismiss();
         this.dialog.dismiss();
      } else {
         // With no save directory set, the default widget directory is used and created if it does
         // not exist.
         if(TextUtils.isEmpty(this.activity.saveDir)) {
            this.activity.saveDir = StoragePaths.widgetDir;
            FileUtils.mkdirs(this.activity.saveDir);
         }

         (new SaveThread(this, name, bitmap, progressDialog)).start();
      }

   }
}
