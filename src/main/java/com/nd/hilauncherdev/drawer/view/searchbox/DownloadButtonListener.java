/*
 * Handles clicks on a result's action button that is backed by a SearchConfigObservable. If the
 * configured package is installed, it is launched. Otherwise an event is reported, the search view
 * reloads its market info, and the item's index picks the next step. Indices -1, 1, 2, 3 and 6
 * build a download request from the config, enqueue it and move the index to 4. Index 0 moves to 1
 * and enqueues the item's query. The index written here is the same value ResultViewHolder.update
 * reads when it redraws the button.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

final class DownloadButtonListener implements View.OnClickListener {
    final SearchView searchView;
    private SearchConfigObservable item;

    public DownloadButtonListener(SearchView searchView,
            SearchConfigObservable item) {
        this.searchView = searchView;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // All three checks are needed because the config may be null and an empty package name is
        // never looked up. Such items fall through to the download branch.
        if (this.item.getConfig() != null
                && !TextUtils.isEmpty(this.item.getConfig().getPackageName())
                && PackageUtil.isPackageInstalled(this.searchView.getContext(),
                        this.item.getConfig().getPackageName())) {
            PackageUtil
                    .launchAppByPackage(this.searchView.getContext(),
                            this.item.getConfig().getPackageName());
        } else {
            EventStat.reportEvent(this.searchView.getContext(), "604");
            this.searchView.loadAppMarketInfo();
            Button button = (Button) view;
            int index = this.item.getIndex();
            Resources res = searchView.context.getResources();
            // Any index outside the listed cases, for example 4 as set by an earlier click, gets
            // only the report and the market-info reload, and the button is left unchanged.
            switch (index) {
                case -1:
                case 6:
                case 1:
                case 2:
                case 3:
                    // A missing summary is filled with the thumbnail cache path derived from the
                    // subtitle. This happens before the button switches to the begin text.
                    if (TextUtils.isEmpty(this.item.getSummary())) {
                        this.item.setSummary(ThumbnailLoader.getInstance()
                                .getCachePath(this.item.getSubtitle()));
                    }
                    button.setText(res.getString(R.string.search_progress_begin));
                    this.item.setIndex(4);
                    button.setBackgroundDrawable(null);
                    BaseDownloadInfo downloadInfo = DownloadPaths
                            .toDownloadInfo(this.item
                                    .getConfig());
                    // toDownloadInfo is called even when the config is null. The package name
                    // and priority are set only when a config exists.
                    if (this.item.getConfig() != null) {
                        downloadInfo.setPackageName(this.item
                                .getConfig().getPackageName());
                        downloadInfo.setPriority(15);
                    }
                    searchView.serviceConnection.enqueue(downloadInfo);
                    break;
                case 0:
                    this.item.setIndex(1);
                    button.setText(res.getString(
                            R.string.search_progress_num, this.item
                                    .getLimit()));
                    searchView.serviceConnection.enqueue(this.item
                            .getQuery());
                    break;
                default:
                    break;
            }
        }
    }
}
