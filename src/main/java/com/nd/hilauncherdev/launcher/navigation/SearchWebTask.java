/*
 * Runs one web search step in the background and fills the tab's result panel with the groups that
 * come back. Mode 0 resets the panel and the group fields and shows a preview of the results. If
 * the network is up, it then chains a mode 4 task with the same version to append more results. An
 * empty mode 0 result hands over to SearchLocalTask under a freshly incremented version. Both
 * before fetching and before touching the UI, each task drops itself once the SearchActivity call
 * counter has moved past its requiredVersion.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;

/**
 * mode参数: 0查询结果，无结果时转入SearchLocalTask，有结果且网络可用时再以4继续查询，<br>
 * 4追加查询结果<br>
 */
final class SearchWebTask extends AsyncTask {
	
	final SearchWebTab tab;
	
    protected String query;
    protected int mode;
    protected long requiredVersion;

    public SearchWebTask(SearchWebTab searchtab, String query, int mode, long requiredVersion) {
    	this.tab = searchtab;
        this.query = query;
        this.mode = mode;
        this.requiredVersion = requiredVersion;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // 判断当前SearchWebTab的限制版本是否有效
        if (requiredVersion < CallCounter
                .getCount("com.nd.hilauncherdev.launcher.navigation.SearchActivity")) {
            return null;
        }
        // Runs on the worker thread; whatever fetch returns reaches onPostExecute as the list of
        // groups.
        return tab.searchSource.fetch(query, mode);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected final void onPostExecute(Object result) {
        List<SearchGroup> list = (List<SearchGroup>) result;
        // 判断当前SearchWebTab的限制版本是否有效
        if (requiredVersion < CallCounter
                .getCount("com.nd.hilauncherdev.launcher.navigation.SearchActivity")) {
            return;
        }
        if (mode == 0) {
        	tab.resultPanel.clearItems();
            if (list == null || list.size() == 0) {
                list = new ArrayList<SearchGroup>(1);
            }

            List<Object> dataList = new ArrayList<Object>();
            // Type 2 and type 1 groups are kept on the tab, while the items of every group are
            // flattened into one list in group order.
            for (int ii = 0, isize = list.size(); ii < isize; ii++) {
                SearchGroup sg = list.get(ii);
                if (sg.type == 2) {
                    tab.typeTwoGroup = sg;
                }else if (sg.type == 1) {
                    tab.typeOneGroup = sg;
                }
                dataList.addAll(sg.items);
            }

            // 如果没有任何结果
            if (dataList.size() == 0) {
            	// The increment gives the local search a new version, which makes any task still
            	// holding an older version stale.
            	tab.setTabState(3);
            	tab.typeTwoGroup = null;
            	tab.typeTenGroup = null;
            	tab.typeOneGroup = null;
            	new SearchLocalTask(tab,
                        query,
                        2,
                        CallCounter.increment(
                        		"com.nd.hilauncherdev.launcher.navigation.SearchActivity"))
                        .execute(new String[0]);
                return;
            }

            // Example: five flattened items are cut to the first two, and then the "view more" row
            // with score 19 is added after them.
            final int PREVIEW_SIZE = 2;
            if (dataList.size() > PREVIEW_SIZE) {
            	dataList = dataList.subList(0, PREVIEW_SIZE);
            }
            tab.resultPanel.addResults(dataList);
            
            SearchResult moreItem = new SearchResult();
            moreItem.score = 19;
            moreItem.text = tab.context.getText(R.string.view_more);
            tab.resultPanel.addResult(moreItem);

            tab.resultPanel.notifyDataSetChanged();
            
            // 当网络可用时继续追加查询
            if (NetworkUtils.isNetworkAvailable(tab.getContext())) {
            	new SearchWebTask(tab,
                        query,
                        4,
                        requiredVersion)
                        .execute(new String[0]);
            }
        } else if (mode == 4) {
            // Mode 4 only appends: type 10 groups are kept on the tab, and the items of every
            // group are added to the panel.
            if (list == null || list.size() == 0) {
                return;
            }
            for (SearchGroup sg : list) {
                if (sg.type == 10) {
                	tab.typeTenGroup = sg;
                }
            }

            if (list != null && list.size() > 0) {
                for (SearchGroup w : list) {
                	tab.resultPanel.addResults(w.items);
                }
            }
            tab.resultPanel.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread, so a new query empties the panel before its background fetch
        // starts.
        if (mode == 0) {
        	tab.resultPanel.reset();
        	tab.typeTwoGroup = null;
        	tab.typeTenGroup = null;
        	tab.typeOneGroup = null;
        }
    }
}
