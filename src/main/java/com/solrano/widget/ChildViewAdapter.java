/*
 * List adapter for the static WidgetRegistry.parentItems. It draws each entry as an icon and a
 * name, and shows the selected position with different colours and its selected icon.
 */
package com.solrano.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.widget.layout.ElementType;
import com.solrano.widget.layout.WidgetRegistry;

class ChildViewAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   /**
    * Position drawn as selected. It starts at 0, so the first row is highlighted until setSelected
    * is called.
    */
   private int selected;
   final PickChildViewActivity activity;

   public ChildViewAdapter(PickChildViewActivity activity, Context context) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
   }

   /**
    * Only stores the position. The caller must call notifyDataSetChanged for the list to redraw.
    */
   public void setSelected(int selected) {
      this.selected = selected;
   }

   @Override
   public int getCount() {
      return WidgetRegistry.parentItems.size();
   }

   @Override
   public Object getItem(int position) {
      return WidgetRegistry.parentItems.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Row ids are the ElementType ids rather than positions, and click handlers receive them as
      // the id argument.
      return WidgetRegistry.parentItems.get(position).id;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ChildViewHolder holder;
      // A new row finds its child views once and keeps them in a holder tag. A recycled row reuses
      // that holder instead of searching again.
      if(convertView == null) {
         convertView = this.inflater.inflate(LayoutIds.pick_element_parent_item, null);
         holder = new ChildViewHolder(this);
         holder.text = (TextView)convertView.findViewById(IdRes.parent_text);
         holder.icon = (ImageView)convertView.findViewById(IdRes.parent_icon);
         convertView.setTag(holder);
      } else {
         holder = (ChildViewHolder)convertView.getTag();
      }

      ElementType type = WidgetRegistry.parentItems.get(position);
      holder.text.setText(type.name);
      // Every row sets both colours and the icon, so a recycled row never keeps the selected look
      // from another position.
      if(this.selected == position) {
         convertView.setBackgroundColor(-1118482);
         holder.text.setTextColor(-16777216);
         holder.icon.setImageResource(type.selectedIcon);
      } else {
         convertView.setBackgroundColor(-12895429);
         holder.text.setTextColor(-1);
         holder.icon.setImageResource(type.icon);
      }

      return convertView;
   }
}
