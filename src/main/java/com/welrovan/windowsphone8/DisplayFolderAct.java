/*
 * Shows one folder cell, read from the launching intent, as a titled four-column grid on the theme
 * colour. Clicks and long clicks go to separate listener classes that receive this activity. A
 * result for request 5 carries an edited folder whose children replace the shown list. Every call
 * to finish, including the one onStop makes, sends the folder back as the result.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import java.util.ArrayList;

/**
 * The full-screen form of a folder: its apps in a grid with a trailing add cell. It closes when it
 * leaves the screen, unless the app picker was opened, and returns the folder for request 12.
 */
public class DisplayFolderAct extends NoSearchAct {

    /**
     * Null only when onCreate stopped early; finish then sets no result.
     */
    FolderCell folderInfo;
    FolderItemsAdapter adapter;
    /**
     * While true, onStop leaves the activity open; any activity result sets it back to false.
     */
    boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ItemCell cell = ItemCell.fromIntent(getIntent());
        // An intent without a folder cell closes the activity at once, before any view is built.
        if (!(cell instanceof FolderCell)) {
            finish();
            return;
        }
        folderInfo = (FolderCell) cell;
        // 10 dp in pixels, used for the outer padding and for the gap above the grid.
        int padding = (int) DensityUtils.dpToPx(this, 10);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(new LauncherSettings(this).getThemeColor());

        TextView title = new TextView(this);
        title.setText(folderInfo.title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        root.addView(title);

        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setPadding(0, padding, 0, 0);
        adapter = new FolderItemsAdapter(folderInfo.children);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new DisplayFolderItemClickListener(this));
        grid.setOnItemLongClickListener(new DisplayFolderItemLongClickListener(this));
        // -1 is MATCH_PARENT for both width and height, so the grid fills the rest of the column
        // below the title.
        root.addView(grid, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        settingsOpened = false;
        if (requestCode == 5 && data != null) {
            ItemCell cell = ItemCell.fromIntent(data);
            if (cell instanceof FolderCell) {
                // The returned children become the folder's list. The adapter keeps its own copy,
                // so its removeItem changes only what the grid shows.
                folderInfo.children = ((FolderCell) cell).children;
                adapter.setItems(folderInfo.children);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes the folder unless another screen was opened from it;
        // isFinishing keeps finish from being called a second time.
        if (!settingsOpened && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void finish() {
        if (folderInfo != null) {
            Intent result = new Intent();
            folderInfo.writeToIntent(result);
            // Both cell_delete_or_not and extral_page go back as 0.
            result.putExtra("cell_delete_or_not", 0);
            result.putExtra("extral_page", 0);
            // The result must be set before super.finish for the caller to receive it.
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    /**
     * The folder's apps, then one add cell.
     */
    class FolderItemsAdapter extends BaseAdapter {
        /**
         * Copy of the folder's apps; a null list becomes an empty one.
         */
        private ArrayList<AppCell> items;

        FolderItemsAdapter(ArrayList<AppCell> items) {
            setItems(items);
        }

        void setItems(ArrayList<AppCell> items) {
            this.items = items != null ? new ArrayList<AppCell>(items) : new ArrayList<AppCell>();
            notifyDataSetChanged();
        }

        void removeItem(int position) {
            items.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One slot more than the apps for the add cell, so an empty folder still shows one
            // cell.
            return items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so position items.size() gives null.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView may have shown the add cell, so its text and icon are always set
            // again below.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(DisplayFolderAct.this);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setTextColor(Color.WHITE);
            view.setLines(2);
            Drawable icon;
            if (position < items.size()) {
                AppCell item = items.get(position);
                view.setText(item.title);
                icon = new BitmapDrawable(getResources(), item.icon);
            } else {
                view.setText("");
                icon = getResources().getDrawable(R.drawable.add_app);
            }
            // Icon above the text. With 3 apps, positions 0 to 2 show the apps and position 3
            // shows add_app with empty text.
            view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            return view;
        }
    }
}
