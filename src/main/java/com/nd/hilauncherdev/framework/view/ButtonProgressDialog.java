/*
 * Shows a progress dialog as soon as it is constructed and runs the given click listener on a
 * separate DismissingClickThread, which dismisses the dialog once the listener returns or throws.
 * The public constructors differ only in title and cancelability. Each of them stores the listener
 * before reaching showAndWatch, so the worker thread always sees it.
 */
package com.nd.hilauncherdev.framework.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * 进度对话框
 */
public final class ButtonProgressDialog extends ProgressDialog {
    private long startTime;

	private DismissingClickThread watcherThread = null;
    private View.OnClickListener listener;
    
    public ButtonProgressDialog(final Context context, final String message, final android.view.View.OnClickListener listener) {
    	this(context, null, message, listener);
    }

    /**
     * The byte value is never read. It only selects this overload, which leads to the cancelable
     * constructor with no title.
     */
    public ButtonProgressDialog(final Context context, final String message, final android.view.View.OnClickListener listener, final byte flag) {
    	this(context, message, listener, '\0');
    }
    
    private ButtonProgressDialog(final Context context, final String message, final android.view.View.OnClickListener listener, final char flag) {
    	super(context);
    		setCancelable(true);
		this.listener = listener;
		setMessage(message);
		showAndWatch();
	}

    private void showAndWatch()
    {
    	// Showing before the thread starts keeps a fast listener from dismissing the dialog before
    	// it has appeared, which would leave it on screen with nothing to close it.
    	show();
		watcherThread = new DismissingClickThread(this, listener);
		watcherThread.start();
    }
    
    public ButtonProgressDialog(final Context context, final String title, final String message, final android.view.View.OnClickListener listener) {
        super(context);
        
        // With cancel disabled, the back key does not close the dialog, so it normally stays until
        // the worker thread dismisses it.
        setCancelable(false);
        this.listener = listener;
        if(title != null) setTitle(title);
        this.setMessage(message);
		showAndWatch();
    }
        
	public long getStartTime() {
        return startTime;
	}
}
