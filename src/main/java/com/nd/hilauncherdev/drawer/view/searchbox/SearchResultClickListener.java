/*
 * Handles taps on result rows by reading the SearchResult from the row's view holder and choosing
 * an action by its score. Scores 1, 2, 3, 10 and 12 start the stored intent and update the query
 * count; 4 searches in the browser; 7 and 8 go to the position handler; 9 opens a setting; 11
 * refills the input; 17 opens wireless settings. Whatever the score, a click statistic and a
 * search report follow.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.net.EventStat;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final SearchView searchView;

    SearchResultClickListener(SearchView searchview) {
        searchView = searchview;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The row's tag must be a SearchResultViewHolder whose item is a SearchResult, or these
        // casts throw.
        SearchResultViewHolder holder = (SearchResultViewHolder) view.getTag();
        SearchResult result = (SearchResult) holder.item;
        // The raw text is read up front for the report sent after the switch.
        String text = result.getRawText();
        // itemType stays 1 for every score except 9, which reports 2.
        int itemType = 1;
        switch (result.score) {
            default:
                break;

            case 1:
            case 2:
            case 3:
            case 10:
            case 12:
                Intent intent = result.getIntent();
                try {
                    // A failed start is only printed; the query count and event report below still
                    // run.
                    searchView.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Update the query counter.
                searchView.queryHandler.updateQueryCount(result, "searchbox");
                // 上报行为数据(搜索，点击搜索结果中的任一项)
                EventStat.reportEvent(searchView.getContext(), "");
                itemType = 1;
                break;

            case 4:
                // 有网络
                if (LauncherHelper.isNetworkAvailable()) {
                    searchView.queryHandler.searchInBrowser(result.getRawText(), 0);
                } else {// 无网络
                    searchView.queryHandler.searchInBrowser(result.getRawText(), 2);
                }
                itemType = 1;
                break;

            case 7:
            case 8:
                searchView.positionHandler.handle(result.getPositionInfo());
                itemType = 1;
                break;

            case 9:
                searchView.openSettingResult(result);
                itemType = 2;
                break;

            case 17:
                try {
                    Intent wifiSetting = new Intent("android.settings.WIRELESS_SETTINGS");
                    wifiSetting.setFlags(0x10000000);
                    ActivityLauncher.startActivity(searchView.context, wifiSetting);
                } catch (Exception e) {
                    // If the wireless settings screen cannot be started, a short toast is shown
                    // instead.
                    Toast.makeText(searchView.context, 2131427455, Toast.LENGTH_SHORT).show();
                }

                itemType = 1;
                break;

            case 11:
                // Score 11 only copies the text into the input; no activity is started.
                searchView.searchInput.setText(result.getRawText());
                itemType = 1;
                break;
        }

        // 统计搜索结果点击
        StatisticsUtil.submitAction(searchView.getContext(), 14011006, "2");
        // Report the user action.
        SearchRequest.submit(searchView.context, text, itemType, 1);
    }
}
