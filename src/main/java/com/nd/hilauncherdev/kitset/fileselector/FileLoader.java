/*
 * Loads one directory into a file list. load lists the files on the calling thread, then starts a
 * background thread. That thread copies the items into a new AdapterUpdater, sorts them
 * directories first, and posts the updater to the Activity's UI thread. It then registers the
 * Activity and updater with FileManager, which reuses them when the user navigates later. cancel
 * can stop the copy and the posting at any point.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.os.Process;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.List;

public final class FileLoader implements Runnable {

	final Collator collator = Collator.getInstance();
    
    /**
     * A weak reference lets the Activity be collected while loading; run does nothing when it is
     * gone.
     */
    private final WeakReference activityRef;
    private final ArrayAdapter adapter;
    /**
     * Volatile so isRunning on another thread sees the background thread's updates.
     */
    private volatile boolean running;
    /**
     * Volatile because cancel is called from another thread while run reads it in its copy loop
     * and again before posting.
     */
    private volatile boolean cancelled;
    private TextView pathView;
    
    private Thread thread;
    private List files;
    
    
    public FileLoader(Activity activity, ArrayAdapter adapter, TextView pathView) {
        this.activityRef = new WeakReference(activity);
        this.pathView = pathView;
        this.adapter = adapter;
    }
    
    public final void cancel() {
        cancelled = true;
    }
    
    public final void load(String path, FileFilter onlyFolders) {
    	FileManager.getInstance();
    	// The listing happens here, on the caller's thread, and run only copies and sorts it.
    	this.files = FileManager.listFiles(path, onlyFolders);
        thread = new Thread(this, "File Loader");
        try {
        	thread.join(5000);
        } catch (InterruptedException interruptedException) {
        }
        thread.start();
    }
    
    public final boolean isRunning() {
        return running;
    }
    
    public final void run() {
        running = true;
        
        // Background priority keeps the copy and sort from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        
        final Activity activity = (Activity) activityRef.get();
        final List files = this.files;
        // This snapshot gates only the start; the loop and the post re-read cancelled so a later
        // cancel still takes effect.
        final boolean canceled = cancelled;
        
        if (files != null && !canceled && activity != null) {
            final int count = files.size();
            final AdapterUpdater updateTask = new AdapterUpdater(adapter, pathView);

            for (int i = 0; i < count && !cancelled; i++) {
                updateTask.addItem((FileItem) files.get(i));
            }
            
            updateTask.sortItems(new LoaderComparator(this));
            if (!cancelled) {
                // The Activity was still reachable when the loader started, so the update can be posted.
                activity.runOnUiThread(updateTask);
            }
            // The registration happens even when a cancel stopped the post, so FileManager's
            // navigation still has an updater and Activity to use.
            FileManager.getInstance().setUiContext(activity, updateTask);
        }
        running = false;
    }
}
