/*
 * Requests the manager's download-service connection on a background thread, passing a fixed
 * package-name string to connect.
 */
package com.nd.hilauncherdev.drawer.upgrade;

final class InitUpdateTask implements Runnable {

    final UpdateManager manager;

    InitUpdateTask(UpdateManager m) {
        this.manager = m;
    }

    @Override
    public final void run() {
        manager.downloadManager.connect("com.baidu.dx");
    }

}
