/*
 * Controls the widget editor's menu bar. It has three buttons, a popup item list, a sliding "more"
 * menu and a detail area that takes the bar's place. The popup lists the chosen drag view's menu
 * entries, or the background entries when no element is chosen, while the sliding menu holds the
 * fixed "more" entries. A selected item can put a view into the detail area through showDetail,
 * and hideDetail brings the bar back. The package-visible fields are read directly by the listener
 * classes that init wires up.
 */
package com.solrano.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrano.widget.dragview.DragView;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.menu.item.BackgroundMenuItem;
import com.solrano.widget.menu.item.CellSizeMenuItem;
import com.solrano.widget.menu2.DeleteAllItem;
import com.solrano.widget.menu2.GridToggleItem;
import com.solrano.widget.menu2.ListItem;
import com.solrano.widget.menu2.SaveItem;
import com.solrano.widget.menu2.WidgetItem;
import com.solrano.widget.stylemenus.StyleMenu;
import com.solrano.widget.views.ItemPopup;
import com.solrano.widget.views.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class ElementMenuController {
   private ScrollView detailContainer;
   private View menuBar;
   private Context context;
   private LinearLayout addLayout;
   private LinearLayout configLayout;
   private LinearLayout moreLayout;
   private TextView configText;
   /**
    * True while the detail area replaces the menu bar. The hide and close paths check it so
    * hideDetail runs only when needed.
    */
   private boolean detailShown;
   ItemPopup itemPopup;
   SlidingMenu slidingMenu;
   private List<MenuItem> backgroundItems;
   private List<MenuItem> moreItems;
   private DragView dragView;
   /**
    * Editor state handed to every menu item. It must be set with setEditor before the background
    * or "more" menus are built, or their items get whatever value the field holds at that time.
    */
   ItemValues itemValues;
   ShowHideListener menuListener;

   public ElementMenuController(Context context, View menuBar, ScrollView detailContainer) {
      this.context = context;
      this.menuBar = menuBar;
      this.detailContainer = detailContainer;
      this.init();
   }

   /**
    * The detail area holds one view at a time, because removeAllViews drops the previous one. The
    * menu bar is hidden with INVISIBLE, so it keeps its space in the layout.
    */
   void showDetail(View view) {
      this.detailShown = true;
      this.menuBar.setVisibility(4);
      this.detailContainer.removeAllViews();
      this.detailContainer.addView(view);
      this.detailContainer.setVisibility(0);
   }

   /**
    * The buttons and the popup must be looked up and created before the listeners are attached,
    * because each listener reads these fields when it runs.
    */
   private void init() {
      View popupView = LayoutInflater.from(this.context).inflate(LayoutIds.layout_popup_list, null);
      this.addLayout = (LinearLayout)this.menuBar.findViewById(IdRes.item_add);
      this.configLayout = (LinearLayout)this.menuBar.findViewById(IdRes.item_config);
      this.moreLayout = (LinearLayout)this.menuBar.findViewById(IdRes.item_more);
      this.itemPopup = new ItemPopup(this.context, popupView, StringResources.item_title);
      this.slidingMenu = new SlidingMenu(this.context, this.menuBar);
      this.configText = (TextView)this.menuBar.findViewById(IdRes.item_config_text);
      this.addLayout.setOnClickListener(new AddClickListener(this));
      this.configLayout.setOnClickListener(new ConfigClickListener(this));
      this.moreLayout.setOnClickListener(new MoreClickListener(this));
      this.itemPopup.setItemSelectListener(new AddItemClickListener(this));
      this.slidingMenu.setItemSelectListener(new ConfigItemClickListener(this));
   }

   private void hideDetail() {
      this.detailShown = false;
      this.detailContainer.setVisibility(4);
      this.menuBar.setVisibility(0);
      // Leaving the detail view also hides the soft keyboard, which a text field in the detail
      // view may have opened.
      InputMethodManager inputManager = (InputMethodManager)this.context.getSystemService("input_method");
      inputManager.hideSoftInputFromWindow(this.menuBar.getWindowToken(), 0);
   }

   /**
    * Deselecting the element puts the background entries back in the popup and closes any open
    * detail view.
    */
   public void close() {
      this.dragView = null;
      this.showBackgroundMenu();
      if(this.detailShown) {
         this.hideDetail();
      }

   }

   public void setMenuListener(ShowHideListener listener) {
      this.menuListener = listener;
   }

   public void setEditor(ItemValues itemValues) {
      this.itemValues = itemValues;
      this.buildMoreMenu();
   }

   /**
    * A null drag view keeps the current popup entries. A non-null one switches the popup to that
    * element's entries. Either way any open detail view is closed.
    */
   public void setDragView(DragView dragView) {
      this.dragView = dragView;
      if(this.dragView != null) {
         this.showElementMenu();
      }

      if(this.detailShown) {
         this.hideDetail();
      }

   }

   /**
    * The popup entries come from the drag view, so this needs a non-null dragView.
    */
   public void showElementMenu() {
      this.itemPopup.setItems(this.dragView.getMenuList());
      this.configText.setText(String.format(this.context.getString(StringResources.widget_edit), new Object[]{this.dragView.getElementName()}));
      if(this.dragView != null) {
         this.dragView.setOnDisplayChangeListener(new DisplayChangeListener(this));
      }

   }

   /**
    * The list is rebuilt on each call, so the items always use the current itemValues.
    */
   public void showBackgroundMenu() {
      if(this.backgroundItems == null) {
         this.backgroundItems = new ArrayList<MenuItem>();
      }

      this.backgroundItems.clear();
      this.backgroundItems.add(new BackgroundMenuItem(this.context, this.itemValues));
      this.backgroundItems.add(new StyleMenu(this.context));
      this.backgroundItems.add(new CellSizeMenuItem(this.context, this.itemValues));
      this.itemPopup.setItems(this.backgroundItems);
      this.configText.setText(String.format(this.context.getString(StringResources.widget_edit), new Object[]{this.context.getString(StringResources.item_background)}));
   }

   /**
    * Each call replaces the sliding menu's entries with five fresh items bound to the current
    * itemValues.
    */
   public void buildMoreMenu() {
      if(this.moreItems == null) {
         this.moreItems = new ArrayList<MenuItem>();
      }

      this.moreItems.clear();
      this.moreItems.add(new WidgetItem(this.context, this.itemValues));
      this.moreItems.add(new SaveItem(this.context, this.itemValues));
      this.moreItems.add(new ListItem(this.context, this.itemValues));
      this.moreItems.add(new DeleteAllItem(this.context, this.itemValues));
      this.moreItems.add(new GridToggleItem(this.context, this.itemValues));
      this.slidingMenu.setItems(this.moreItems);
   }

   /**
    * Returns true only when a detail view was open and has now been closed, so the caller can stop
    * handling the back action there.
    */
   public boolean dismissIfShowing() {
      boolean dismissed;
      if(this.detailShown) {
         this.hideDetail();
         dismissed = true;
      } else {
         dismissed = false;
      }

      return dismissed;
   }

   /**
    * Reports whether the sliding menu was visible before the call. setPanelClosed(true) is
    * invoked only in that case.
    */
   public boolean closeOptions() {
      boolean visible = this.slidingMenu.isVisible();
      if(visible) {
         this.slidingMenu.setPanelClosed(true);
      }

      return visible;
   }

   public void dismiss() {
      if(this.detailShown) {
         this.hideDetail();
      }

   }
}
