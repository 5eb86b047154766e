/*
 * Acts on a tapped search result according to its priority. Some priorities launch the result's
 * intent and save it to the "searchbox" history. Others open an external app-search package or
 * recommend it, pass position information to the search source, show app details, put text back in
 * the input, or open wireless settings. Whatever branch runs, the tap is recorded in statistics
 * and a search request with the result's source text is submitted.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.recommend.RecommendManager;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.net.EventStat;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchView owner;

    SearchResultItemClickListener(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must be a ResultViewHolder whose item is a SearchResult.
        SearchResult result = (SearchResult) ((ResultViewHolder) view.getTag()).item;
        // The request type stays 1 except for priority 9, which reports 2.
        int type = 1;
        // The source text is read before the switch because it is submitted after the switch for
        // every priority.
        String srcKey = result.getSourceText();
        switch (result.priority) {
            case 1:
            case 2:
            case 3:
            case 10:
            case 12:
                Intent intent = result.getIntent();
                // A failed launch is only printed, and the history save and event report below
                // still run.
                try {
                    this.owner.context.startActivity(intent);
                } catch (Exception e) {
                   e.printStackTrace();
                }
                this.owner.searchResultProvider.saveHistory(result, "searchbox");
                EventStat.reportEvent(this.owner.getContext(), "603");
                break;
            case 4:
                // When the search package is installed it is launched with the query. When it is
                // not, a recommendation dialog for it is shown instead.
                if (PackageUtil.isPackageInstalled(this.owner.context, "com.baidu.appsearch")) {
                    try {
                        Intent search = new Intent();
                        search.setAction("com.baidu.appsearch.extinvoker.LAUNCH");
                        search.putExtra("id", this.owner.context.getPackageName());
                        search.putExtra("backop", "0");
                        search.putExtra("func", "9");
                        search.putExtra("query", result.getSourceText());
                        // FLAG_ACTIVITY_NEW_TASK is needed when starting from a
                        // non-activity context.
                        search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.owner.context.startActivity(search);
                        break;
                    } catch (Exception e) {
                        // If the direct launch fails, the package's launcher activity is opened
                        // without the query.
                        Intent fallback = new Intent();
                        fallback.setClassName("com.baidu.appsearch", "com.baidu.appsearch.LauncherActivity");
                        fallback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityLauncher.launchActivity(this.owner.context, fallback);
                        break;
                    }
                } else {
                    RecommendAppInfo searchRecommend = RecommendManager.getInstance(this.owner.context).findDefaultApp(this.owner.context, "com.baidu.appsearch");
                    // The description of the default recommendation entry is replaced with a
                    // string resource before the dialog is shown.
                    searchRecommend.description = this.owner.context.getText(R.string.searchbox_search_for_recommend_bdsjzs).toString();
                    RecommendUtils.showRecommendDialog(this.owner.context, "com.baidu.appsearch", searchRecommend, 14);
                    break;
                }
            case 7:
            case 8:
                // Priorities 7 and 8 pass the result's position information to the owner's search
                // source.
                this.owner.searchSource.onSearchResult(result.getPositionInfo());
                break;
            case 9:
                SearchView.showAppDetail(this.owner, result);
                type = 2;
                break;
            case 11:
                // Priority 11 puts the source text back into the input.
                this.owner.searchInput.setText(result.getSourceText());
                break;
            case 17:
                try {
                    // Priority 17 opens wireless settings, and a toast is shown if that fails.
                    // Priorities not listed in the switch do nothing here but still reach the
                    // statistics below.
                    Intent settings = new Intent("android.settings.WIRELESS_SETTINGS");
                    settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityLauncher.launchSettings(this.owner.context, settings);
                    break;
                } catch (Exception e) {
                    Toast.makeText(this.owner.context, R.string.drawer_open_settings_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
        }
        StatisticsUtil.recordEvent(this.owner.getContext(), 14011006, "2");
        SearchRequest.submit(this.owner.context, srcKey, type, 1);
    }
}
