/*
 * Runs a two-phase category search for the local tab off the main thread and merges the results
 * into its expandable list. Phase 0 clears the list, fetches the first groups, shows them, then
 * starts a phase 2 task with the same query and stamp. Phase 2 appends its groups plus an empty
 * group built from the query. Each task drops its work when the shared call counter for the local
 * tab key has moved past its stamp, so only the newest query's results reach the list.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSection;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询数据
 */
final class LocalSearchTask extends AsyncTask {

    final SearchLocalExTab tab;

    private String query;

    private int mode;

    private long timestamp;

    /**
     * The stamp is compared with CallCounter.getCount for the local tab key, both before searching
     * and again before touching the list.
     */
    public LocalSearchTask(SearchLocalExTab tab, String query, int mode, long timestamp) {
        this.tab = tab;
        this.query = query;
        this.mode = mode;
        this.timestamp = timestamp;
    }

    protected final void onPreExecute() {
        if (mode == 0) {
            // 第一次查询时
            tab.expandableAdapter.clear();
            tab.expandableResultView.hideList();
        }
    }

    protected final Object doInBackground(Object... arg0) {
        // Example: a task stamped 3 while the counter already reads 4 returns null here and then
        // changes nothing in onPostExecute, because a newer query has been issued.
        if (timestamp >= CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab")) {
            // 只有是当前最后一次查询，才执行
            return tab.searchAdapter.searchByCategory(query, mode);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected final void onPostExecute(Object result) {
        List<SearchSection> resultItems = (List<SearchSection>) result;

        // 在并发情况下，只有当前最后一次查询会被执行设置
        if (timestamp >= CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab")) {
            if (mode == 0) {
                // Clears without notifying so the list does not redraw empty between clearing and
                // adding the new groups.
                tab.expandableAdapter.clearWithoutNotify();
                tab.expandableAdapter.addGroups(resultItems);

                // 按各组状态展开或收缩
                int size = resultItems.size();
                for (int i = 0; i < size; i++) {
                    SearchSection group = resultItems.get(i);
                    if (group.expanded) {
                        tab.expandableResultView.getListView().collapseGroup(i);
                    } else {
                        tab.expandableResultView.getListView().expandGroup(i);
                    }
                }
                // After phase 0 is shown, a phase 2 task is chained with the same stamp, so a
                // newer query also stops the second phase.
                tab.expandableAdapter.notifyDataSetChanged();
                // 继续第二阶段查询
                new LocalSearchTask(tab, query, 2, timestamp).execute(
                        new String[0]);
            } else if (mode == 2) {
                // 增加并显示
                if (resultItems == null || resultItems.size() == 0) {
                    // 全部为空列表的状态
                    resultItems = new ArrayList<SearchSection>(1);
                }
                // An empty group for the query is appended in every case, so phase 2 adds at least
                // one group; when the result is null or empty, a new list is made first so the add
                // has a target.
                resultItems.add(tab.searchAdapter.createEmptyGroup(query));

                // Phase 2 groups are appended after the phase 0 groups already in the adapter,
                // then every group's expansion is reapplied according to its expanded flag.
                tab.expandableAdapter.addGroups(resultItems);
                int count = tab.expandableAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    SearchSection group = (SearchSection) tab.expandableAdapter.getGroup(i);
                    int childrenCount = group.type == 7 ? 1
                            : group.items.size();
                    if (group.expanded) {
                        tab.expandableResultView.getListView().collapseGroup(i);
                    } else {
                        tab.expandableResultView.getListView().expandGroup(i);
                    }
                }
                tab.expandableAdapter.notifyDataSetChanged();
            }
        }
    }
}
