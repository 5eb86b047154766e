/*
 * On the UI thread, puts a newly saved template at the front of the activity's list and hands the
 * whole list to the adapter.
 */
package com.nd.hilauncherdev.widget.variety;

final class AddTemplateRunnable implements Runnable {
    final BuildTemplateRunnable task;
    private final Template template;

    AddTemplateRunnable(BuildTemplateRunnable task, Template template) {
        this.task = task;
        this.template = template;
    }

    @Override
    public final void run() {
        this.task.activity.templates.add(0, this.template);
        this.task.activity.adapter.setItems(this.task.activity.templates);
    }
}
