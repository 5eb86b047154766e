package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;

/**
 * Binds to the download service and queues requests until the binding is ready.
 */
public abstract class DownloadServiceClient {

    private Context context;
    private DownloadServiceConnection connection;
    IDownloadManagerService service;
    private Handler handler;

    public DownloadServiceClient(Context context) {
        this.context = context.getApplicationContext();
        // Passed the application context in the constructor so the binding does not hold a
        // reference to a short-lived component.
        this.connection = new DownloadServiceConnection(this, (byte) 0);
        this.handler = new Handler(this.context.getMainLooper());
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
        if (service != null) {
            if (requireMain) {
                // Only addTask asks for the main thread; every other request runs on the calling
                // thread once the service is bound.
                handler.post(new MainThreadRunnable(this, runnable));
            } else {
                runnable.run();
            }
            return;
        }

        if (attempts < 3) {
            handler.postDelayed(new RetryDispatchRunnable(this, runnable, attempts, requireMain), 1500L);
        }
    }

    public final void addTask(BaseDownloadInfo downloadInfo) {
        dispatch(new AddTaskRunnable(this, downloadInfo), 0, true);
    }

    public final void queryTask(String url, DownloadQueryCallback callback) {
        dispatch(new QueryTaskRunnable(this, url, callback), 0, false);
    }

    public final void pauseTask(String url) {
        dispatch(new PauseTaskRunnable(this, url), 0, false);
    }

    public final void queryTaskState(String url, DownloadQueryCallback callback) {
        dispatch(new QueryTaskStateRunnable(this, url, callback), 0, false);
    }

    public final void queryAllTasks(DownloadQueryCallback callback) {
        dispatch(new QueryAllTasksRunnable(this, callback), 0, false);
    }

    public final void queryTaskByPath(String url, DownloadQueryCallback callback) {
        dispatch(new QueryTaskByPathRunnable(this, url, callback), 0, false);
    }

    public final void deleteFile(File file) {
        dispatch(new DeleteFileRunnable(this, file), 0, false);
    }

    public final void updateTask(BaseDownloadInfo downloadInfo) {
        dispatch(new UpdateTaskRunnable(this, downloadInfo), 0, false);
    }

    public final void restartTask(BaseDownloadInfo downloadInfo) {
        dispatch(new RestartTaskRunnable(this, downloadInfo), 0, false);
    }

    public final void addTasks(ArrayList downloadInfos) {
        dispatch(new AddTasksRunnable(this, downloadInfos), 0, false);
    }

    public final void resumeTask(String url) {
        dispatch(new ResumeTaskRunnable(this, url), 0, false);
    }

    public final void cancelTask(String url) {
        dispatch(new CancelTaskRunnable(this, url), 0, false);
    }

    public final void deleteTask(String url) {
        dispatch(new DeleteTaskRunnable(this, url), 0, false);
    }

    public final void removeTask(String url) {
        dispatch(new RemoveTaskRunnable(this, url), 0, false);
    }

    public final void startTask(BaseDownloadInfo downloadInfo) {
        dispatch(new StartTaskRunnable(this, downloadInfo), 0, false);
    }
}
