/*
 * Runs an in-app search for one query and hands the result to the activity. The result is stored
 * in activity.inappResult before message 1 is sent, so the handler reads the new result.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

final class InappLoadTask implements Runnable {

    private final String query;
    final com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity activity;

    InappLoadTask(com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity activity, String paramString) {
        this.activity = activity;
        this.query = paramString;
    }

    @Override
    public final void run() {
        activity.inappResult = activity.inappLoader.search(activity, this.query);
        activity.messageHandler.sendEmptyMessage(1);
    }
}
