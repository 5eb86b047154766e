/*
 * Unit of work for DailyTaskScheduler: getFrequency returns the scheduling code, 0, 1 or 2, and
 * execute does the work.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Context;

public interface ScheduledTask {

    int getFrequency();

    void execute(Context context);
}
