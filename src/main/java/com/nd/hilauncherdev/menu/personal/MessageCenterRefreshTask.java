/*
 * Reloads the message center's messages and then refreshes its empty view, so the empty-state
 * check runs after the load.
 */
package com.nd.hilauncherdev.menu.personal;

final class MessageCenterRefreshTask implements Runnable {
    final PersonalMessageCenterActivity activity;

    MessageCenterRefreshTask(PersonalMessageCenterActivity v) {
        activity = v;
    }

    @Override
    public final void run() {
        PersonalMessageCenterActivity.loadMessages(activity);
        PersonalMessageCenterActivity.refreshEmptyView(activity);
    }
}
