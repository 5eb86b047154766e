/*
 * Links DownloadServiceClient to the remote download service. On connect, it wraps the binder in
 * the service interface, stores it on the client, and then passes the client's callback class
 * name, service class name and action to the service in that order. On disconnect, it clears the
 * stored service.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class ServiceConnectionHandler implements ServiceConnection {
    final DownloadServiceClient manager;

    private ServiceConnectionHandler(DownloadServiceClient downloadServiceClient) {
        this.manager = downloadServiceClient;
    }

    /**
     * The byte argument is ignored.
     */
    ServiceConnectionHandler(DownloadServiceClient downloadServiceClient, byte b) {
        this(downloadServiceClient);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.manager.service = DownloadManagerServiceStub.asInterface(iBinder);
        try {
            this.manager.service.setCallbackClassName(this.manager.getDownloadClass().getName());
            this.manager.service.setServiceClassName(this.manager.getServiceClass().getName());
            this.manager.service.setOptions(this.manager.getAction());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // The client holds no service reference until the next connect.
        this.manager.service = null;
    }
}
