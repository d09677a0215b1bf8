/*
 * Adapter over the activity's cityList field, read anew on every call, so a replaced list appears
 * after notifyDataSetChanged. Each row is the item layout's TextView, showing the city name, the
 * comma string and the country name.
 */
package com.solrano.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.widget.layout.CityInfo;

class CityListAdapter extends BaseAdapter {

    final WeatherCityActivity activity;
    private final Context context;
    private final LayoutInflater inflater;

    public CityListAdapter(WeatherCityActivity activity, Context _context) {
        this.activity = activity;
        this.context = _context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not called with a position.
        return activity.cityList == null ? 0 : activity.cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, not city ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and only a missing one is inflated. The cast below
        // requires the item layout's root to be a TextView.
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied; the ListView supplies defaults.
            convertView = inflater.inflate(LayoutIds.act_weather_city_list_item, null);
        }
        CityInfo c = activity.cityList.get(position);
        ((TextView) convertView).setText(c.getCityName() + context.getString(StringResources.comma) + c.getCountryName());
        return convertView;
    }

}
