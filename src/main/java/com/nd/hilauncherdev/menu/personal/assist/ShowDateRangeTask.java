/*
 * Posted with runOnUiThread by FetchPresellDaysTask. It passes the server time and day count to
 * showDateRange on that task's activity, so the view updates run on the UI thread.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import java.util.Date;

final class ShowDateRangeTask implements Runnable {
    final FetchPresellDaysTask fetchTask;
    private final Date serverTime;
    private final int days;

    ShowDateRangeTask(FetchPresellDaysTask fetchTask, Date serverTime, int days) {
        this.fetchTask = fetchTask;
        this.serverTime = serverTime;
        this.days = days;
    }

    @Override
    public final void run() {
        fetchTask.activity.showDateRange(serverTime, days);
    }
}
