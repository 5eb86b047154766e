/*
 * Runs a delayed long press on a widget container, the same way as the widget host version: it
 * acts only while the container is attached, focused and on the same window attachment.
 */
package com.nd.hilauncherdev.launcher.view;

final class PandaWidgetLongPressRunnable implements Runnable {

    final PandaWidgetViewContainer container;
    private int attachCount;

    PandaWidgetLongPressRunnable(PandaWidgetViewContainer pandawidgetviewcontainer) {
        container = pandawidgetviewcontainer;
    }

    /**
     * Snapshot taken when the press is scheduled, checked again in run.
     */
    public final void recordAttachCount() {
        attachCount = container.getWindowAttachCount();
    }

    @Override
    public final void run() {

        if ((container.getParent() == null || !container.hasWindowFocus()) || attachCount != container.getWindowAttachCount()) {
            return;
        }

        // Skipped if the press was already handled; a long click that returns true triggers a
        // further step on the container.
        if (!container.longPressHandled && container.performLongClick())
            PandaWidgetViewContainer.access$900(container);

    }
}
