/*
 * Lists installed apps with a check box on each row, for choosing which apps go into a folder
 * tile. The full list stays in apps, and each filter method rebuilds filteredApps from it; the
 * list view shows only filteredApps. An app counts as selected when its component package and
 * class match an entry in selectedItems. For an existing folder, selectedItems is the folder's own
 * children list, so createSelection adds straight into the folder. Check box clicks go to one
 * shared AppChooseClickListener, which reads the AppInfo from the box's tag.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class FolderAppChooseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Subset of apps currently on screen; getCount, getItem and getView read only this list.
     */
    private ArrayList<AppInfo> filteredApps;
    private ArrayList<AppInfo> apps;
    FolderCell folder;
    ArrayList<AppCell> selectedItems;
    /**
     * Set by isSelected to the folder entry that matched the last query, so a caller can act on it
     * right after the check; the selection filters reset it to null when they finish.
     */
    AppCell currentMatch;
    private View.OnClickListener clickListener = new AppChooseClickListener(this);

    public FolderAppChooseAdapter(Activity context, ArrayList<AppInfo> apps, ItemCell type,
            boolean isShowHidenApps) {
        inflater = context.getLayoutInflater();
        this.apps = apps;
        folder = (FolderCell) type;
        // A null folder, or a folder with no children list, falls through to a new empty selection
        // list.
        if (folder != null) {
            selectedItems = folder.children;
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<AppCell>();
        }
        filteredApps = new ArrayList<AppInfo>();
        applyFilter(isShowHidenApps);
    }

    /**
     * Compares by component package and class name, so two intents for the same activity match
     * even if their other parts differ, and an app without a component never matches. Any
     * exception during the comparison counts as not selected.
     */
    boolean isSelected(AppInfo appInfo) {
        currentMatch = null;
        try {
            for (AppCell c : selectedItems) {
                ComponentName componentNameA = appInfo.intent.getComponent();
                ComponentName componentNameB = c.intent.getComponent();
                if (componentNameA != null && componentNameB != null
                        && componentNameA.getClassName().equals(componentNameB.getClassName())
                        && componentNameA.getPackageName().equals(componentNameB.getPackageName())) {
                    currentMatch = c;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Builds a 1x1 app cell that copies the app's intent, title and icon, appends it to the
     * selection list and returns it.
     */
    AppCell createSelection(AppInfo appInfo) {
        AppCell s = new AppCell();
        s.setSpan(1, 1);
        s.intent = appInfo.intent;
        s.title = appInfo.title.toString();
        s.appName = s.title;
        s.icon = appInfo.icon;
        s.iconType = 0;
        selectedItems.add(s);

        return s;
    }

    public void clear() {
        apps.clear();
        apps = null;
        filteredApps.clear();
        filteredApps = null;
    }

    /**
     * Skips apps whose hidden flag is non-zero unless hidden apps are requested; with the flag
     * off, an app with hidden 1 is left out.
     */
    public void applyFilter(boolean isShowHidenApps) {
        filteredApps.clear();
        for (AppInfo a : apps) {
            if (!isShowHidenApps && a.hidden != 0)
                continue;
            filteredApps.add(a);
        }
        notifyDataSetChanged();
    }

    public ArrayList<AppCell> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps only selected apps; isSelected leaves currentMatch set, so it is cleared after the
     * loop.
     */
    public void filterSelected(boolean isShowHidenApps) {
        filteredApps.clear();
        for (AppInfo a : apps) {
            if (!isSelected(a)) {
                continue;
            }
            if (isShowHidenApps || a.hidden == 0) {
                filteredApps.add(a);
            }
        }
        currentMatch = null;
        notifyDataSetChanged();
    }

    /**
     * Shows only apps whose hidden value is exactly 1, whatever their selection state.
     */
    public void filterFlagged() {
        filteredApps.clear();
        for (AppInfo a : apps) {
            if (a.hidden == 1) {
                filteredApps.add(a);
            }
        }
        notifyDataSetChanged();
    }

    public void filterUnselected(boolean isShowHidenApps) {
        filteredApps.clear();
        for (AppInfo a : apps) {
            if (isSelected(a)) {
                continue;
            }
            if (isShowHidenApps || a.hidden == 0) {
                filteredApps.add(a);
            }
        }
        currentMatch = null;
        notifyDataSetChanged();
    }

    /**
     * Reads the intent URIs the model stores for this folder's cellId and keeps only apps whose
     * component matches none of them. Empty URIs are skipped.
     */
    public void filterExcluded(boolean isShowHidenApps) {
        filteredApps.clear();
        ArrayList<String> intentUris = AnallApp.getInstance().getModel()
                .queryIntentUris(folder.cellId);

        for (AppInfo a : apps) {
            boolean had = false;
            for (String intentUri : intentUris) {
                if (TextUtils.isEmpty(intentUri))
                    continue;
                Intent intent = null;
                try {
                    intent = Intent.parseUri(intentUri, 0);
                } catch (URISyntaxException e) {
                }
                ComponentName componentNameA = a.intent.getComponent();
                ComponentName componentNameB = intent.getComponent();
                if (componentNameA != null && componentNameB != null
                        && componentNameA.getClassName().equals(componentNameB.getClassName())
                        && componentNameA.getPackageName().equals(componentNameB.getPackageName())) {
                    had = true;
                }
            }
            // 只添加该文件夹中尚未保存的应用
            if (!had) {
                if (isShowHidenApps || a.hidden == 0) {
                    filteredApps.add(a);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 once clear has set the list to null.
        return filteredApps == null ? 0 : filteredApps.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and given a holder; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_app_choose, null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
            holder.label = (TextView) convertView.findViewById(R.id.item_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo app = filteredApps.get(position);
        holder.icon.setImageBitmap(app.icon);
        holder.label.setText(app.title);
        // The check state is reset first because a recycled row may still show the previous app's
        // state.
        holder.checkBox.setChecked(false);
        holder.checkBox.setOnClickListener(clickListener);
        // The click listener reads the app from this tag to learn which row was tapped.
        holder.checkBox.setTag(app);
        if (isSelected(app)) {
            holder.checkBox.setChecked(true);
        }
        return convertView;
    }
}
