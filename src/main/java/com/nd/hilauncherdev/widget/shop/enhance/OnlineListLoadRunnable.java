/*
 * Fetches one page of online widgets for the container's category on a worker thread and merges it
 * into the container's list. It then posts exactly one result runnable to the container's handler:
 * a failure runnable, a finish runnable, or a complete runnable. New entries whose icon file
 * already exists get their URI set at once. For the others an icon download is queued, and it
 * refreshes the list once the file arrives. The container's pageIndex moves forward unless the
 * last page was already reached.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.net.Uri;

import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.widget.shop.data.ShopWidgetInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetPage;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

import java.io.File;

final class OnlineListLoadRunnable implements Runnable {

    final LoadOnlineWidgetsTask request;

    OnlineListLoadRunnable(LoadOnlineWidgetsTask request){
        super();
        this.request = request;
    }

    @Override
    public final void run() {
        // The isLoading flag is set here and cleared by the posted finish or failure runnable; a
        // second request while it is set is dropped. The check and set are made together under
        // the container's lock.
        if(request.contextHolder != null){
            // Locking on the container makes the check and set of isLoading one step against other
            // load threads.
            synchronized (request.container) {
                if(request.container.isLoading) return;
                request.container.isLoading = true;
            }
            WidgetPage page = new WidgetPage();
            page = WidgetShopApi.fetchWidgetsByCategory
                            (request.contextHolder.getContext(), request.pageIndex, request.container.categoryId);

            // A null page, null items, and an empty page all count as a failure.
            if (page == null || page.getItems() == null || page.getItems().size() <= 0) {
                request.container.handler.post(new LoadFailedRunnable(this));
            } else {
                request.container.onLoadSucceeded();
                // pageIndex advances before the last-page check below, so the page that turns out
                // to be short still advances it once; later loads do not.
                if(!request.container.isLastPage) request.container.pageIndex ++;
                int size = page.getItems().size();
                // A page of 7 items marks the last page, while a full page of 10 keeps paging
                // open.
                if (size < 10) {//不到十个就判断为最后一页
                    request.container.onLastPageLoaded();
                }
                for (int i = 0; i < size; i++) {
                    ShopWidgetInfo info = (ShopWidgetInfo)page.getItems().get(i);
                    // Widgets already in the list, matched by package name, are skipped, so a
                    // repeated page adds no duplicates.
                    if (!request.container.containsWidget(info.getPackageName())) {
                        request.container.widgetList.add(info);
                        String iconPath = DynamicApkChecker.ICON_DIR + info.getPackageName() + ".png";
                        // The icon directory is created before its file is checked, so the later
                        // download has a place to write.
                        FileUtil.createDir(DynamicApkChecker.ICON_DIR);
                        File iconFile = new File(iconPath);

                        if (!iconFile.exists()) {
                            ExecutorPools.executeCached(new IconDownloadRunnable(this, info, iconPath));
                        } else {
                            // An icon already on disk is used at once without queueing a download.
                            Uri iconUri = Uri.parse(iconPath);
                            info.setIconUri(iconUri);
                        }
                    }
                }
                // A page made up only of duplicates can leave the list empty, and then the
                // complete runnable shows the empty view.
                if (request.container.widgetList.size() > 0) {
                    request.container.handler.post(new LoadFinishRunnable(this));
                } else {
                    request.container.handler.post(new LoadCompleteRunnable(this));
                }
            }
        }
    }

}
