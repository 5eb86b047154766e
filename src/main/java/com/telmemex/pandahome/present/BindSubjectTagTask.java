/*
 * Posted by LoadPostUrlTask to the activity's handler, so bindSubjectTag runs there after postUrl
 * is set.
 */
package com.telmemex.pandahome.present;

final class BindSubjectTagTask implements Runnable {

    final LoadPostUrlTask task;

    BindSubjectTagTask(LoadPostUrlTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.bindSubjectTag();
    }
}
