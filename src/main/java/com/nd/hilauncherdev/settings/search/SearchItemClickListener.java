/*
 * Opens the settings screen for a tapped search result by building an explicit intent for this
 * app's package and the result's class name, then passing it to ActivityLauncher.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

import java.util.List;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchTextWatcher parent;
    private final List results;

    SearchItemClickListener(SearchTextWatcher parent, List results) {
        this.parent = parent;
        this.results = results;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        // This list is the one handed to the adapter in the same afterTextChanged call, so the row
        // index selects the item shown in that row.
        SettingSearchItem selectedItem = (SettingSearchItem) results.get(index);
        Intent intent = new Intent();
        intent.setClassName(parent.activity.getPackageName(), selectedItem.className);
        ActivityLauncher.launch(parent.activity, intent);
    }
}
