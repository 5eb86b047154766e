/*
 * Handles a tap on a search result's download button by reading the item's state code from
 * getIndex and moving it to the next state. Codes -1, 1, 2 and 6 become 4, relabel the button to
 * continue and run a DownloadServiceListener on a cached pool thread. Code 0 becomes 1, shows the
 * item's limit in the label and runs a DownloadTaskRegistry the same way. Any other code changes
 * nothing. The tab's download service is bound first on every tap, whatever the code.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class ActionButtonClickListener implements View.OnClickListener {

    /**
     * Not final: the same item is changed in place (index and summary), and the background tasks
     * are handed this listener rather than the item.
     */
    com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable item;
    final SearchAppTab tab;

    public ActionButtonClickListener(SearchAppTab searchAppTab, com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable searchConfigObservable) {
        this.tab = searchAppTab;
        this.item = searchConfigObservable;
    }

    @Override
    public final void onClick(View view) {
        this.tab.bindDownloadService();
        Button downloadButton = (Button) view.findViewById(R.id.btn_apk_download);
        int action = this.item.getIndex();
        Resources resources = this.tab.getContext().getResources();
        switch (action) {
            case -1:
            case 1:
            case 2:
            case 6:
                // A missing summary is filled with the thumbnail cache path for the subtitle
                // before the download continues; an existing summary is kept.
                if (TextUtils.isEmpty(this.item.getSummary())) {
                    SearchConfigObservable searchConfigObservable = this.item;
                    com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader.getInstance();
                    searchConfigObservable.setSummary(com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader.getCachePath(this.item
                            .getSubtitle()));
                }
                downloadButton.setText(resources.getString(R.string.download_continue));
                // The index is set before the task is queued, so a second tap lands in the default
                // branch and does nothing, because 4 matches no case.
                this.item.setIndex(4);
                downloadButton.setBackgroundDrawable(null);
                ExecutorPools.executeCached(new DownloadServiceListener(this));
                break;

            case 0:
                this.item.setIndex(1);
                // The label is formatted with the item's limit; for example, a limit of 3 fills
                // the string's placeholder with 3.
                downloadButton.setText(resources.getString(R.string.download_now, new Object[] { Integer.valueOf(this.item.getLimit()) }));
                ExecutorPools.executeCached(new DownloadTaskRegistry(this));
                break;

            default:
                break;
        }
    }
}
