/*
 * Loads and binds the launcher workspace on its own thread. run first waits for an earlier thread
 * to end, then calls loadAndBindWorkspace and bindWorkspace in an order the model's callbacks
 * pick. While launching, only the first of those two steps runs at raised priority. Afterwards it
 * tells the model under the callbacks lock and posts LoaderFinishedTask to the model's task queue.
 * stopLoading and notifyLoader act on the shared loader task.
 */
package com.nd.hilauncherdev.launcher.model;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.model.callbacks.LoaderTask;
import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;

/**
 * 加载线程类。
 */
final class LoaderThread extends Thread {

    /**这是一个<code>BaseLauncherModel</code>   */
    final BaseLauncherModel launcher;
    /** 线程运行的上下文环境 */
    private Context context;
    /** 是否停止 */
    private boolean stopped;
    /** 为 true 时只执行绑定，不重新加载。*/
    private boolean loadOnly;

    /** 此线程的等待业务线程。*/
    private Thread waitThread;
    /** 是否启动承载线程*/
    private boolean isLaunching;

    /** 加载任务*/
    private LoaderTask loaderTask;
    /** .是否加载并且绑定。*/
    private boolean loadAndBindStepFinished;

    /** 是否正在启动。*/
    final boolean isLaunching() {
        return isLaunching;
    }

    /**
     * modelPassive becomes loadOnly; when it is true the workspace is not reloaded, only bound
     * again.
     */
    LoaderThread(BaseLauncherModel model, Context context, Thread waitThread, boolean isLaunching, boolean modelPassive) {
        super();
        launcher = model;
        this.context = context;
        this.waitThread = waitThread;
        this.isLaunching = isLaunching;
        this.stopped = false;
        this.loadOnly = modelPassive;

        this.loaderTask = new LoaderTask(launcher.loader, launcher.loader.launcher.getLoaderConfig(), LauncherConfig2.getLauncher(), context);
    }

    /**
     * 加载并绑定桌面数据
     *
     */
    private void loadAndBindWorkspace() {
        // 加载&绑定工作区
        if (!loadOnly) {
            Log.e("BaseLauncherModel", "start loadWorkspace and bindWorkspace");
            loaderTask.loadWorkspace(launcher.loader.launcher);
            loaderTask.bindWorkspace();

        } else {
            // 当可以绑定视图时才执行绑定
            if (launcher.loader.launcher.canBindWorkspace()) {
                Log.e("BaseLauncherModel", "start bindWorkspace");
                loaderTask.bindWorkspace();
            }
        }
    }

    @Override
    public final void run() {
        // Interrupts do not end the wait; join is retried until the earlier thread has really
        // finished.
        if (waitThread != null) {
            boolean joined = false;
            while (!joined) {
                try {
                    waitThread.join();
                    joined = true;
                } catch (InterruptedException e) {
                    // keep waiting until the thread has finished
                }
            }
            waitThread = null;
        }

        // If the callbacks ask for binding first, run bindWorkspace() before loadAndBindWorkspace().
        final ModelCallbacks callbacks = launcher.callbacks;
        // With no callbacks, the load step runs first.
        final boolean loadWorkspaceFirst = callbacks != null ? !callbacks.shouldBindFirst() : true;

        // Raise the priority while launching.
        synchronized (launcher.callbacksLock) {
            // While launching, the first step runs at default priority; otherwise it runs at
            // background priority.
            android.os.Process.setThreadPriority(isLaunching ? android.os.Process.THREAD_PRIORITY_DEFAULT
                    : android.os.Process.THREAD_PRIORITY_BACKGROUND);

        }
        if (loadWorkspaceFirst) {
            loadAndBindWorkspace();
        } else {
            bindWorkspace();
        }
        synchronized (launcher.callbacksLock) {
            // After the first step, a launching thread drops to background priority for the second
            // step.
            if (isLaunching) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            }
        }
        if (loadWorkspaceFirst) {
            bindWorkspace();
        } else {
            loadAndBindWorkspace();
        }
        // Release the context reference.
        context = null;
        synchronized (launcher.callbacksLock) {
            launcher.onLoaderFinished();
        }
        launcher.taskQueue.post(new LoaderFinishedTask(this));
    }

    /**
     * 继续加载桌面
     */
    public final void notifyLoader() {
        // proceed and notify run under this thread object's monitor, so any thread waiting on that
        // monitor wakes after the task is let go on.
        synchronized (this) {
            this.loaderTask.proceed();
            this.notify();
        }
    }

    /**
     * 交由 LauncherConfig2 提供的加载器加载并绑定数据
     */
    private void bindWorkspace() {
        // Only this method reads stopped; loadAndBindWorkspace does not check it, so stopLoading
        // also stops the loader task directly.
        if (stopped) {
            return;
        }
        // loaded is cleared before each hand-off to the loader.
        launcher.loaded = false;
        LauncherConfig2.getLauncher().loadAndBind(loaderTask.resolveCallbacks(launcher.callbacks), launcher.taskQueue,
                context);

    }

    /** Stops this thread before its next step. */
    final void stopLoading() {
        stopped = true;
        loaderTask.stop();
    }

    public final void logState() {
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mContext=" + context);
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mWaitThread=" + waitThread);
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mIsLaunching=" + isLaunching);
        // The stopped state logged here comes from the loader task, not from this thread's stopped
        // field.
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mStopped=" + loaderTask.isStopped());
        Log.d("BaseLauncherModel", "mLoader.mLoaderThread.mLoadAndBindStepFinished=" + loadAndBindStepFinished);
    }
}
