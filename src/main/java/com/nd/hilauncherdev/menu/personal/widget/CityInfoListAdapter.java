/*
 * Feeds a list view with either provinces or the cities of one province, switching between the two
 * with a mode flag. Each setter copies the given items into its own list, sets the mode and asks
 * the view to refresh. Rows reuse ItemView instances, and each bound row gets a click listener
 * that carries the CityInfo it shows.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hilauncherdev.menu.personal.avatar.CityInfo;

import java.util.ArrayList;
import java.util.List;

public final class CityInfoListAdapter extends BaseAdapter {
    final CityInfoListView listView;
    /**
     * Holds CityInfo objects; getView casts each item to CityInfo, so no other type may be added.
     */
    List provinceList = new ArrayList();
    List cityList = new ArrayList();
    /**
     * True after setCityData and false after setProvinceData; it decides which list getCount and
     * getItem read.
     */
    boolean cityMode = false;

    public CityInfoListAdapter(CityInfoListView listView) {
        this.listView = listView;
    }

    public final void setProvinceData(List dataList) {
        // Clearing first makes each call replace the old items instead of appending to them;
        // addAll copies only the element references.
        this.provinceList.clear();
        this.provinceList.addAll(dataList);
        this.cityMode = false;
        // Without this the list view keeps drawing the old rows and the old count.
        notifyDataSetChanged();
    }

    public final void setCityData(List dataList) {
        this.cityList.clear();
        this.cityList.addAll(dataList);
        this.cityMode = true;
        notifyDataSetChanged();
    }

    public final int getCount() {
        if (this.cityMode) {
            return this.cityList.size();
        }
        return this.provinceList.size();
    }

    public final Object getItem(int position) {
        if (this.cityMode && position < this.cityList.size()) {
            return this.cityList.get(position);
        }
        if (position < this.provinceList.size()) {
            return this.provinceList.get(position);
        }
        return null;
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a switch between provinces
        // and cities.
        return position;
    }

    public final View getView(int position, View contentView, ViewGroup viewGroup) {
        CityInfoListView.ItemView itemView;
        if (contentView == null) {
            itemView = new CityInfoListView.ItemView(this.listView, this.listView.getContext());
            // The row is its own tag, so a recycled view hands back its ItemView without another
            // lookup.
            itemView.setTag(itemView);
            contentView = itemView;
        } else {
            itemView = (CityInfoListView.ItemView) contentView.getTag();
        }
        CityInfo cityInfo = (CityInfo) getItem(position);
        itemView.title.setText(cityInfo.name);
        // A fresh listener is set on every bind because a recycled row may now show a different
        // city.
        itemView.setOnClickListener(new CityItemClickListener(this, cityInfo));
        return contentView;
    }
}
