/*
 * Runs a single Runnable on a Handler and fires it once a deadline has passed. scheduleIn can move
 * the deadline later without posting again, and run reposts itself for whatever time is left. When
 * it fires, it clears active, calls the listener, then runs the task. cancel zeroes the deadline,
 * so a pending run does nothing.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.os.Handler;

public final class AnimationQueue implements Runnable {

    private long triggerTime;

    private boolean scheduled;

    private boolean active = false;

    private TriggerListener listener;

    /** The step run when the trigger fires. */
    private DockLayoutStep task;

    private Handler handler = new Handler();

    /**
     * The queued post stays on the Handler, but with triggerTime at 0 the next run returns without
     * firing.
     */
    public final void cancel() {
        triggerTime = 0L;
        active = false;
    }

    /**
     * Only a call made while no post is pending actually posts. For example, scheduleIn(300)
     * followed 100 ms later by scheduleIn(500) leaves one post. That post wakes at 300 ms, sees
     * 300 ms left and reposts.
     */
    public final void scheduleIn(long delay) {
        long startTime = System.currentTimeMillis();
        active = true;
        triggerTime = startTime + delay;
        if (!scheduled) {
            handler.postDelayed(this, (triggerTime - startTime));
            scheduled = true;
        }
    }

    public final void setListener(TriggerListener triggerListener) {
        listener = triggerListener;
    }

    public final void setTask(DockLayoutStep step) {
        task = step;
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public final void run() {
        scheduled = false;
        if (triggerTime != 0) {
            long currentTime = System.currentTimeMillis();
            // The trigger time may have been pushed back since posting; wait for the rest
            if (triggerTime > currentTime) {
                handler.postDelayed(this, Math.max(0, (triggerTime - currentTime)));
                scheduled = true;
                return;
            }
            active = false;
            if (null != listener) {
                listener.onTrigger();
            }
            if (null != task) {
                task.run();
            }
        }
    }
}
