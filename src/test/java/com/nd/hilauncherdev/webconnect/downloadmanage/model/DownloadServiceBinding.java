package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The system's part for a test that starts the home screen: it hands the download service's binder to those who bind it. */
public final class DownloadServiceBinding {
    private DownloadServiceBinding() {
    }

    public static void handOut() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class),
                Robolectric.buildService(DownloadServerService.class).create().get().onBind(new Intent()));
    }
}
