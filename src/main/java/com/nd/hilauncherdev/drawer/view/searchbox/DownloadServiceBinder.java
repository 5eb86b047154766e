/*
 * Binds the owner search view to the download server service when the runnable is run. The new
 * connection is stored on the owner before binding, so the owner holds the same object it would
 * later need to unbind. BIND_AUTO_CREATE starts the service if it is not already running. Any
 * failure while binding is printed and swallowed, so the caller always returns normally.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class DownloadServiceBinder implements Runnable {
    final SearchView owner;

    DownloadServiceBinder(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.owner.serviceConnection = new DownloadServiceConnection(this.owner.getContext());
            this.owner.getContext().bindService(new Intent(this.owner.getContext(), DownloadServerService.class), this.owner.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
