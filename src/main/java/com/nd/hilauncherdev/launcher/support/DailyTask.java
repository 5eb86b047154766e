package com.nd.hilauncherdev.launcher.support;

/**
 * A task that DailyTaskManager runs when it is due (see ScheduledTask for the frequencies).
 */
public interface DailyTask extends ScheduledTask {
}
