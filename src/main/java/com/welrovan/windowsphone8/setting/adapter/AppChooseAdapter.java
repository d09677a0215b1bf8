/*
 * Backs the app picker list. It holds a list of AppInfo, with or without the entries whose hidden
 * is 1, and draws each as an icon, a title and an optional checkbox. A positive mode puts a
 * shortcut row at position 0, so getCount, getItem and getView all shift positions by one.
 * Checkbox state lives in checkedStates, keyed by item index, and taps on any checkbox go to one
 * shared AppChooseClickListener.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.R;

import java.util.ArrayList;
import java.util.Iterator;

public class AppChooseAdapter extends BaseAdapter
{
    private android.view.View.OnClickListener clickListener;
    private Activity activity;
    private LayoutInflater inflater;
    private boolean showCheckBox;
    private ArrayList<AppInfo> items;
    /**
     * When false, isChecked pre-checks apps whose hidden field is non-zero.
     */
    boolean selectMode;
    private int mode;
    /**
     * Keyed by index into items, not by list position, so the shortcut row never has an entry.
     */
    SparseBooleanArray checkedStates;
    /**
     * Read by getSelectedNames; nothing in this class adds to it.
     */
    ArrayList<String> selectedNames;

    /**
     * flag shows checkboxes, flag1 is selectMode, i is the mode, and flag2 keeps the given list as
     * it is instead of filtering it. Both collections are sized from the incoming list, so it must
     * not be null here.
     */
    public AppChooseAdapter(Activity activity1, ArrayList<AppInfo> arraylist, boolean flag, boolean flag1, int i, boolean flag2)
    {
        clickListener = new AppChooseClickListener(this);
        activity = activity1;
        selectMode = flag1;
        showCheckBox = flag;
        inflater = activity.getLayoutInflater();
        mode = i;
        int j = arraylist.size();
        SparseBooleanArray sparsebooleanarray = new SparseBooleanArray(j);
        checkedStates = sparsebooleanarray;
        ArrayList<String> arraylist1 = new ArrayList<String>(j);
        selectedNames = arraylist1;
        setItems(arraylist, flag2);
    }

    /**
     * The first look at an index that has no entry and a non-zero hidden value stores true, so
     * hidden apps start checked. Once an index has an entry, later calls return it unchanged. In
     * selectMode nothing is seeded, and unknown indices read false.
     */
    private boolean isChecked(AppInfo appinfo, int i)
    {
        if (!selectMode && checkedStates.indexOfKey(i) < 0 && appinfo.hidden != 0)
        {
            SparseBooleanArray sparsebooleanarray = checkedStates;
            sparsebooleanarray.put(i, true);
        }
        return checkedStates.get(i);
    }

    /**
     * Clears the lists rather than only dropping them. When setItems kept the caller's list,
     * items.clear() empties that same list for the caller too.
     */
    public void release()
    {
        if (checkedStates != null)
        {
            checkedStates.clear();
            checkedStates = null;
        }
        selectedNames.clear();
        selectedNames = null;
        items.clear();
        items = null;
    }

    public void setItems(ArrayList<AppInfo> arraylist, boolean flag)
    {
        // Shared, not copied, so later changes to the caller's list show in this adapter.
        if (flag)
        {
            items = arraylist;
            return;
        }
        // Copies everything except entries with hidden == 1; null or empty input gives an empty
        // list. checkedStates is not reset, so marks stay on their indices when the contents
        // change.
        items = new ArrayList<AppInfo>();
        if (arraylist != null && arraylist.size() > 0)
        {
            for (Iterator<AppInfo> iterator = arraylist.iterator(); iterator.hasNext();)
            {
                AppInfo appinfo = iterator.next();
                if (appinfo.hidden != 1)
                {
                    items.add(appinfo);
                }
            }

        }
    }

    public String[] getSelectedNames()
    {
        String as[] = new String[selectedNames.size()];
        ArrayList<String> arraylist = selectedNames;
        arraylist.toArray(as);
        return as;
    }

    public int getCount()
    {
        int i;
        if (items != null)
        {
            i = items.size();
        } else
        {
            i = 0;
        }
        // For example, 5 apps with mode 1 report 6 rows.
        if (mode > 0)
        {
            return i + 1;
        } else
        {
            return i;
        }
    }

    public Object getItem(int i)
    {
        Object obj;
        if (items == null)
        {
            obj = null;
        } else
        if (mode > 0)
        {
            obj = items.get(i - 1);
        } else
        {
            obj = items.get(i);
        }
        return obj;
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        AppChooseViewHolder appchooseviewholder;
        // New rows are inflated once and their three child views kept in a holder on the tag, so
        // recycled rows skip findViewById.
        if (view == null)
        {
            View view1 = inflater.inflate(R.layout.item_app_choose, null);
            view = view1;
            appchooseviewholder = new AppChooseViewHolder(this);
            ImageView imageview = (ImageView)view.findViewById(R.id.item_image);
            appchooseviewholder.icon = imageview;
            TextView textview = (TextView)view.findViewById(R.id.item_text);
            appchooseviewholder.label = textview;
            CheckBox checkbox = (CheckBox)view.findViewById(R.id.item_check);
            appchooseviewholder.checkBox = checkbox;
            if (!showCheckBox)
            {
                CheckBox checkbox1 = appchooseviewholder.checkBox;
                checkbox1.setVisibility(8);
            } else
            {
                CheckBox checkbox2 = appchooseviewholder.checkBox;
                android.view.View.OnClickListener onclicklistener = clickListener;
                checkbox2.setOnClickListener(onclicklistener);
            }
            view.setTag(appchooseviewholder);
        } else
        {
            appchooseviewholder = (AppChooseViewHolder)view.getTag();
        }
        // In shortcut mode the first row is the shortcut entry.
        if (mode > 0)
        {
            if (i == 0)
            {
                // Mode 1 uses short_cut_w, and any other positive mode uses short_cut_b.
                ImageView imageview1 = appchooseviewholder.icon;
                int j;
                if (mode == 1)
                {
                    j = R.drawable.short_cut_w;
                } else
                {
                    j = R.drawable.short_cut_b;
                }
                imageview1.setImageResource(j);
                TextView textview1 = appchooseviewholder.label;
                String s = activity.getString(R.string.shortcut);
                textview1.setText(s);
                // A holder hidden here may later be reused for an app row, which is why that path
                // sets the checkbox back to VISIBLE.
                if (showCheckBox)
                {
                    appchooseviewholder.checkBox.setVisibility(View.GONE);
                }
                return view;
            }
            i--;
        }
        if (items != null && items.size() > 0)
        {
            AppInfo appinfo = items.get(i);
            // If memory runs out while setting the bitmap, the icon keeps whatever the recycled
            // view showed before.
            try
            {
                ImageView imageview2 = appchooseviewholder.icon;
                imageview2.setImageBitmap(appinfo.icon);
            }
            catch (OutOfMemoryError outofmemoryerror) { }
            TextView textview2 = appchooseviewholder.label;
            textview2.setText(appinfo.title);
            if (showCheckBox)
            {
                CheckBox checkbox3 = appchooseviewholder.checkBox;
                checkbox3.setVisibility(View.VISIBLE);
                // One listener serves every checkbox, so each row's app and item index are carried
                // on the checkbox itself.
                checkbox3.setTag(appinfo);
                checkbox3.setId(i);
                boolean flag = isChecked(appinfo, i);
                checkbox3.setChecked(flag);
            }
        }
        return view;
    }
}
