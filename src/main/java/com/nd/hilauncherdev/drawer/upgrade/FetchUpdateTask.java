/*
 * Background job that asks the server for app updates by calling the static fetchUpdateList.
 */
package com.nd.hilauncherdev.drawer.upgrade;

final class FetchUpdateTask implements Runnable {

    final UpdateManager manager;

    FetchUpdateTask(UpdateManager m){
        manager = m;
    }

    @Override
    public final void run() {
        UpdateManager.fetchUpdateList();
    }


}
