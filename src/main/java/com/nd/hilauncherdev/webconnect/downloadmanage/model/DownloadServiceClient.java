/*
 * Client-side proxy for the download service. The constructor binds the service, and each public
 * method wraps its request in a Runnable handed to dispatch. dispatch runs the request once the
 * service field is set, either on the caller's thread or posted to the main looper; otherwise it
 * schedules a limited number of delayed retries. Subclasses supply the service class, download
 * class and action.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public abstract class DownloadServiceClient {

    private Context context;
    private ServiceConnectionHandler connection;
    IDownloadManagerService service;
    private Handler handler;

    public DownloadServiceClient(Context context) {
        // The application context is kept, so the binding and the handler are not tied to the
        // caller's context.
        this.context = context.getApplicationContext();
        this.connection = new ServiceConnectionHandler(this, (byte) 0);
        this.handler = new Handler(this.context.getMainLooper());
        // service is still null at this point, so the bind is always attempted. A failure is only
        // printed.
        if (this.service == null) {
            try {
                this.context.bindService(new Intent(this.context, DownloadServerService.class), this.connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract Class getServiceClass();

    protected abstract Class getDownloadClass();

    protected abstract String getAction();

    /** Runs the request once the service is bound, retrying up to three times. */
    final void dispatch(Runnable runnable, int attempts, boolean requireMain) {
        // With a bound service the request runs now. It is posted to the main thread when
        // requireMain is true, and run on the calling thread otherwise.
        if (service != null) {
            if (requireMain) {
                handler.post(new PostedRunnable(this, runnable));
            } else {
                runnable.run();
            }
            return;
        }

        // While unbound, attempts 0, 1 and 2 each schedule a RetryTask 1500 ms later. At 3 or more
        // the request is dropped without notice.
        if (attempts < 3) {
            handler.postDelayed(new RetryTask(this, runnable, attempts, requireMain), 1500L);
        }
    }

    public final void addTask(BaseDownloadInfo downloadInfo) {
        // Same request as startTask, but run on the main thread.
        dispatch(new InfoCheckTask(this, downloadInfo), 0, true);
    }

    public final void queryTask(String url, ResultCallback callback) {
        dispatch(new RemoteBoolRunnable(this, url, callback), 0, false);
    }

    public final void pauseTask(String url) {
        dispatch(new KeyPauseTask(this, url), 0, false);
    }

    public final void queryTaskState(String url, ResultCallback callback) {
        dispatch(new KeyCallbackTask(this, url, callback), 0, false);
    }

    public final void queryAllTasks(ResultCallback callback) {
        dispatch(new RemoteMapRunnable(this, callback), 0, false);
    }

    public final void queryTaskByPath(String url, ResultCallback callback) {
        dispatch(new KeyCheckTask(this, url, callback), 0, false);
    }

    public final void deleteFile(File file) {
        // the file goes at once; the service then tells the media store
        file.delete();
        dispatch(new FileNotifyTask(this, file), 0, false);
    }

    public final void updateTask(BaseDownloadInfo downloadInfo) {
        // The single task is wrapped in a one-element list so it takes the same path as addTasks.
        dispatch(new InfoListTask(this, new ArrayList(Collections.singletonList(downloadInfo))), 0, false);
    }

    public final void restartTask(BaseDownloadInfo downloadInfo) {
        dispatch(new InfoUpdateTask(this, downloadInfo), 0, false);
    }

    public final void addTasks(ArrayList downloadInfos) {
        dispatch(new InfoListTask(this, downloadInfos), 0, false);
    }

    public final void resumeTask(String url) {
        dispatch(new KeyStartTask(this, url), 0, false);
    }

    public final void cancelTask(String url) {
        dispatch(new InfoCancelTask(this, new BaseDownloadInfo(url)), 0, false);
    }

    public final void deleteTask(String url) {
        dispatch(new InfoRemoteTask(this, new BaseDownloadInfo(url)), 0, false);
    }

    public final void removeTask(String url) {
        // Sends the same request as deleteTask.
        dispatch(new InfoRemoteTask(this, new BaseDownloadInfo(url)), 0, false);
    }

    public final void startTask(BaseDownloadInfo downloadInfo) {
        dispatch(new InfoCheckTask(this, downloadInfo), 0, false);
    }
}
