/*
 * Loads the suggestion list for a query in the background and fills the tab's suggestion adapter
 * in two passes. A type 0 task clears the old state and shows at most two local results plus a
 * "more" entry. When the network is up, it starts a type 4 task with the same call id to append
 * more sections. If type 0 finds nothing, it switches the tab to full results mode and hands the
 * query to SearchResultsTask. Each step compares its call id with CallCounter's count for the
 * search activity key, so a task overtaken by a newer search changes nothing.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSection;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索建议列表的加载任务
 */
final class InitialSearchTask extends AsyncTask {

    /**
     * Call id taken when the task was created. The task stays live only while this value is at
     * least the current counter value.
     */
    protected long minVersion;
    protected String query;
    protected int type;
    final SearchWebTab tab;

    public InitialSearchTask(SearchWebTab tab, String query, int type, long callId) {
        this.tab = tab;
        this.query = query;
        this.type = type;
        this.minVersion = callId;
    }

    protected final Object doInBackground(Object ... params) {
        // The same check runs again in onPostExecute, because a newer search may raise the counter
        // while this runs. A stale task returns null without searching.
        return this.minVersion >= CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchActivity")?this.tab.searchDataSource.searchByCategory(this.query, this.type):null;
    }

    protected final void onPostExecute(Object data) {
        List sections = (List)data;
        if(this.minVersion >= CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchActivity")) {
            // The first pass. Sections of type 2 and 1 are kept as appData and webData, so
            // SearchResultsTask can reuse them as groups later.
            if(this.type == 0) {
                this.tab.suggestionAdapter.clearSilently();
                // A null or empty result becomes an empty list. The loop then runs zero times and
                // the fall-back below is taken.
                if(sections == null || sections.size() == 0) {
                    sections = new ArrayList(1);
                }

                List results = new ArrayList();
                int count = sections.size();

                for(int i = 0; i < count; ++i) {
                    SearchSection section = (SearchSection)sections.get(i);
                    if(section.type == 2) {
                        this.tab.appData = section;
                    } else if(section.type == 1) {
                        this.tab.webData = section;
                    }

                    results.addAll(section.items);
                }

                if(results.size() == 0) {
                    // 没有本地建议时直接切换到完整搜索结果
                    this.tab.switchMode(3);
                    // The cached sections are dropped. Incrementing the counter gives the results
                    // task a fresh call id and makes any task still holding the old id stale.
                    this.tab.appData = null;
                    this.tab.cachedData = null;
                    this.tab.webData = null;
                    new SearchResultsTask(this.tab, this.query, 2, CallCounter.increment("com.nd.hilauncherdev.launcher.navigation.SearchActivity")).execute(new String[0]);
                    return;
                }

                // Only the first two items are shown. For example, five results show items 0 and
                // 1, followed by the priority 19 entry that ResultItemClickListener treats as
                // "more".
                List shown = results.size() > 2 ? results.subList(0, 2) : results;
                this.tab.suggestionAdapter.addItems(shown);
                SearchItemAdapter adapter = this.tab.suggestionAdapter;
                SearchResultManager dataSource = this.tab.searchDataSource;
                Context context = this.tab.context;
                SearchResult moreItem = new SearchResult();
                moreItem.priority = 19;
                moreItem.text = context.getText(R.string.search_result_more);
                adapter.addItem(moreItem);
                this.tab.suggestionAdapter.notifyDataSetChanged();
                // The type 4 follow-up reuses this call id, so it is dropped if the user types
                // again before it finishes.
                boolean bool = DeviceUtils.isNetworkConnected(this.tab.getContext());
                if(bool) {
                    new InitialSearchTask(this.tab, this.query, 4, this.minVersion).execute(new String[0]);
                }
            } else if(this.type == 4 && sections != null && sections.size() != 0) {
                Iterator iterator = sections.iterator();

                while(iterator.hasNext()) {
                    SearchSection section = (SearchSection)iterator.next();
                    if(section.type == 10) {
                        this.tab.cachedData = section;
                    }
                }

                if(sections != null && sections.size() > 0) {
                    Iterator sectionIterator = sections.iterator();

                    while(sectionIterator.hasNext()) {
                        SearchSection section = (SearchSection)sectionIterator.next();
                        this.tab.suggestionAdapter.addItems(section.items);
                    }
                }

                this.tab.suggestionAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Runs on the UI thread before doInBackground, so the first pass starts from an empty adapter
     * with no sections left over from an earlier query.
     */
    protected final void onPreExecute() {
        if(this.type == 0) {
            this.tab.suggestionAdapter.clearItems();
            this.tab.appData = null;
            this.tab.cachedData = null;
            this.tab.webData = null;
        }

    }
}
