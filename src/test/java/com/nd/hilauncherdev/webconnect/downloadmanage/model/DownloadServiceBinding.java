package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/** The system's part for a test that starts the home screen: it hands the download service's binder to those who bind it; the service's controller ends it. */
public final class DownloadServiceBinding {
    private DownloadServiceBinding() {
    }

    public static ServiceController<DownloadServerService> handOut() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownloadServerService> service = Robolectric.buildService(DownloadServerService.class).create();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class),
                service.get().onBind(new Intent()));
        return service;
    }
}
