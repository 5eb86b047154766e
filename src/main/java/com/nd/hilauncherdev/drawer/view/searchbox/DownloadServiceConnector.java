/*
 * Creates a DownloadServiceConnection for the search view's context, stores it in the view's
 * serviceConnection field, and then binds it to DownloadServerService.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class DownloadServiceConnector implements Runnable {

    final SearchView searchView;

    DownloadServiceConnector(SearchView sv) {
        searchView = sv;
    }

    @Override
    public void run() {
        try {
            searchView.serviceConnection = new DownloadServiceConnection(searchView.getContext());
            // BIND_AUTO_CREATE starts the service if it is not running. Any exception is printed
            // and swallowed, and the connection field stays set.
            searchView.getContext().bindService(new Intent(searchView.getContext(), DownloadServerService.class), searchView.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
