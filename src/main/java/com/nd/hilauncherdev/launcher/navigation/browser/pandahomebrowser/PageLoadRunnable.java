/*
 * Loads the in-app result for a URL on a background thread and stores it on the activity, then
 * sends empty message 0 so the handler can read it.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

final class PageLoadRunnable implements Runnable {
    final PandahomeBrowserActivity activity;


    private final String url;

    PageLoadRunnable(PandahomeBrowserActivity activity1, String s) {
        activity = activity1;
        url = s;
    }

    public final void run() {
        activity.inappResult = activity.inappLoader.load(activity, url);
        activity.messageHandler.sendEmptyMessage(0);
    }
}
