/*
 * Adapter for a list of apps, where each row is a label that shows the app's icon and title. An
 * icon larger than 45 px on either side is drawn once into a smaller bitmap. That bitmap is then
 * written back into the AppItem, so later rows and rebinds reuse it.
 */
package com.solrano.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrano.widget.layout.AppItem;

import java.util.List;

class AppListAdapter extends ArrayAdapter<AppItem> {
   /**
    * Source of the Resources used to wrap each scaled bitmap.
    */
   private Context context;
   /**
    * Scratch rectangle reused to save and restore an icon's bounds while it is drawn into a
    * bitmap.
    */
   private Rect oldBounds;
   final PickAppActivity activity;

   public AppListAdapter(PickAppActivity activity, Context context, List list) {
      super(context, 0, list);
      this.activity = activity;
      this.context = context;
      this.oldBounds = new Rect();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Target width. It stays 45 unless a tall icon narrows it below.
      int width = 45;
      if(convertView == null) {
         convertView = this.activity.getLayoutInflater().inflate(LayoutIds.layout_app_list_item, parent, false);
      }

      // Rows are read from PickAppActivity.apps by position, not from the adapter's own list, so
      // the two must stay in the same order.
      AppItem item = (AppItem)PickAppActivity.apps.get(position);
      Drawable icon = item.icon;
      // An icon of at most 45 px keeps iconScaled false, so this check runs again each time its
      // row is bound.
      if(!item.iconScaled) {
         int intrinsicWidth = icon.getIntrinsicWidth();
         int intrinsicHeight = icon.getIntrinsicHeight();
         // The intrinsic size was read above, before it is forced to 45, so the scaling decision
         // uses the drawable's original size.
         if(icon instanceof PaintDrawable) {
            PaintDrawable paintDrawable = (PaintDrawable)icon;
            paintDrawable.setIntrinsicWidth(45);
            paintDrawable.setIntrinsicHeight(45);
         }

         // Icons larger than 45px are redrawn into a bitmap of at most 45px, keeping their aspect ratio
         if(45 < intrinsicWidth || 45 < intrinsicHeight) {
            // Worked cases: 90x60 gives ratio 1.5, so the bitmap is 45x30. 60x90 gives ratio 0.67,
            // so it is 30x45. 90x90 gives 45x45.
            float ratio = (float)intrinsicWidth / (float)intrinsicHeight;
            int height;
            if(intrinsicWidth > intrinsicHeight) {
               height = (int)(45.0F / ratio);
            } else if(intrinsicHeight > intrinsicWidth) {
               width = (int)(45.0F * ratio);
               height = 45;
            } else {
               height = 45;
            }

            int format;
            // Any opacity other than -1 gets ARGB_8888, which keeps an alpha channel. Opacity -1
            // gets the smaller RGB_565.
            if(icon.getOpacity() != -1) {
               format = 2;
            } else {
               format = 4;
            }

            Bitmap.Config config;
            if(format == 2) {
               config = Bitmap.Config.ARGB_8888;
            } else {
               config = Bitmap.Config.RGB_565;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, 0));
            // The drawable may be shared, so its bounds are saved here and restored after drawing,
            // leaving other users unaffected.
            this.oldBounds.set(icon.getBounds());
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
            icon.setBounds(this.oldBounds);
            icon = new BitmapDrawable(this.context.getResources(), bitmap);
            // Storing the bitmap and setting the flag mean the scaling happens once per item.
            item.icon = icon;
            item.iconScaled = true;
         }
      }

      TextView label = (TextView)convertView.findViewById(IdRes.label);
      label.setCompoundDrawablesWithIntrinsicBounds(icon, (Drawable)null, (Drawable)null, (Drawable)null);
      label.setText(item.title);
      label.setGravity(16);
      label.setCompoundDrawablePadding(10);
      label.setPadding(10, 10, 10, 10);
      return convertView;
   }
}
