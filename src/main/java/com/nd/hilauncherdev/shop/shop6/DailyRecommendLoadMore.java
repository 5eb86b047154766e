/*
 * Runs on the thread the scroll listener starts. It resets the owner for a new load, clears
 * canLoadMore so scrolling cannot start a second request, then loads the day at
 * shiftDate(currentDate, 3).
 */
package com.nd.hilauncherdev.shop.shop6;

final class DailyRecommendLoadMore implements Runnable {

    final DailyRecommendScrollListener scrollListener;

    DailyRecommendLoadMore(DailyRecommendScrollListener listener) {
        scrollListener = listener;
    }

    public final void run() {
        scrollListener.adapter.owner.prepareNewLoad();
        scrollListener.adapter.owner.canLoadMore = false;
        scrollListener.adapter.owner.loadDay(ThemeShopV6ForDailyRecomment.shiftDate(
                scrollListener.adapter.owner.currentDate, 3));
    }
}
