/*
 * Runs on the main thread with both fetch results. It hides the loading and empty views, adds the
 * built theme collection ahead of the fetched categories, then refreshes the list once.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import android.view.View;

import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.CategoryType;

import java.util.ArrayList;
import java.util.List;

final class ShowResultTask implements Runnable {
    final LoadDataTask loadTask;
    private final ShopState moduleResult;
    private final ShopState collectResult;

    ShowResultTask(LoadDataTask loadDataTask, ShopState state, ShopState collectdata) {
        loadTask = loadDataTask;
        moduleResult = state;
        collectResult = collectdata;
    }

    @Override
    public final void run() {
        loadTask.activity.loadingView.setVisibility(View.GONE);
        loadTask.activity.emptyView.setVisibility(View.GONE);
        //加载主题
        CategoryType collection = loadTask.activity.buildCollection(moduleResult);
        // buildCollection returns null for an empty or unparseable module result, and the list
        // then starts with the categories.
        if (collection != null) {
            List<CategoryType> tempList = new ArrayList<CategoryType>();
            tempList.add(collection);
            loadTask.activity.adapter.addItems(tempList);
        }
        //加载模块
        loadTask.activity.adapter.addItems(collectResult.items);

        loadTask.activity.adapter.notifyDataSetChanged();

        // Checks the adapter's own list after both adds, not the input sizes, and shows the
        // no-data view with the nothing message if that list is empty.
        if (0 >= loadTask.activity.adapter.getItems().size()) {
            loadTask.activity.noDataView.setMessage(loadTask.activity.context
                    .getString(R.string.shop3_nothing));
            loadTask.activity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
