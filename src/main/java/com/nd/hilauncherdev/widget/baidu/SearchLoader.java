/*
 * Run through ExecutorPools.executeCached from refresh(), this fetches one batch of hot words and
 * posts the display work to the controller's handler. With replaceAll, it restarts at offset 0 and
 * posts a ResultsPoster. Otherwise it fetches from the current offset, wraps the offset at the end
 * of the list, posts a ResultsRefresher and, when asked, sends status message 0 or 1. In both
 * paths, a null or empty fetch is replaced by the preset items and recorded in usingFallback.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;

import java.util.List;

final class SearchLoader implements Runnable {
    private final boolean replaceAll;
    final MarqueeController controller;
    private final boolean notifyStatus;

    SearchLoader(MarqueeController controller,
                 boolean replaceAll, boolean notifyStatus) {
        this.controller = controller;
        this.replaceAll = replaceAll;
        this.notifyStatus = notifyStatus;
    }

    public final void run() {
        if (replaceAll) {
            controller.offset = 0;
            Context context = controller.context;
            List serviceItems;
            // The third argument is true exactly when the controller has no long-click listener.
            if (controller.longClickListener == null) {
                serviceItems = SearchSuggestions.getItems(
                        controller.offset, controller.batchSize, true);
            } else {
                serviceItems = SearchSuggestions.getItems(
                        controller.offset, controller.batchSize, false);
            }
            
            if (serviceItems == null || serviceItems.size() == 0) {
                serviceItems = MarqueeController.buildDefaultItems();
                controller.usingFallback = true;
            } else {
                controller.usingFallback = false;
            }
            
            if (serviceItems != null && serviceItems.size() > 0) {
                ResultsPoster poster = new ResultsPoster(this,
                        serviceItems);
                controller.handler.post(poster);
            }

        } else {
            // 热词翻页刷新
            int itemCount = SearchSuggestions.getItemCount();
            Context context = controller.context;
            List items;
            if (controller.longClickListener == null) { 
                items = SearchSuggestions.getItems(controller.offset,
                        controller.batchSize, true);
            } else { 
                items = SearchSuggestions.getItems(controller.offset,
                        controller.batchSize, false);
            }
            if (items == null || items.size() == 0) {
                items = MarqueeController.buildDefaultItems();
                controller.usingFallback = true;
            } else {
                controller.usingFallback = false;
            }
            
            // The total was read before this page was fetched. For example, with 20 items in total
            // and an offset of 20, the offset becomes 0, so the next refresh starts from the first
            // page.
            if (controller.offset == itemCount) {
                // 已经翻页到了末页
                controller.offset = 0;
            }
            
            if (items != null && items.size() > 0) {
                ResultsRefresher refresher = new ResultsRefresher(
                        this, items, notifyStatus);
                controller.handler.post(refresher);
            }
            
            // Status 0 marks fallback data and 1 marks real data; stop() removes messages with
            // these codes.
            if (notifyStatus) {
                if (controller.usingFallback) {
                    controller.handler.sendMessage(controller.handler
                            .obtainMessage(0));
                } else {
                    controller.handler.sendMessage(controller.handler
                            .obtainMessage(1));
                }
            }
        }
    }
}
