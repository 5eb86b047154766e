/*
 * Wraps ProgressDialog so that creating one puts it on screen at once. The public constructors
 * pick between two kinds of dialog: a non-cancelable one with an optional title and a message, or
 * a cancelable one with only a message. The trailing byte and char parameters only select an
 * overload.
 */
package com.nd.hilauncherdev.framework.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * Progress dialog that shows itself and starts its DismissingClickThread in every constructor.
 */
public final class LoadingDialog extends ProgressDialog {

	private DismissingClickThread timerThread = null;
	private View.OnClickListener cancelListener;
	private long startTime;

	/**
	 * This is the cancelable variant with no title. The char argument is ignored.
	 */
	private LoadingDialog(Context context, String opt, View.OnClickListener listener, char voidparm) {
		super(context);
		setCancelable(true);
		this.cancelListener = listener;
		setMessage(opt);
		showAndStart();
	}

	public LoadingDialog(Context context, String title, String msg, View.OnClickListener listener) {
		super(context);
		setCancelable(false);
		this.cancelListener = listener;
		if (title != null) {
			setTitle(title);
		}
		setMessage(msg);
		showAndStart();
	}

	public final long getStartTime() {
		return this.startTime;
	}

	/**
	 * Passes a null title, so the dialog is non-cancelable and shows only the message.
	 */
	public LoadingDialog(Context context, String opt, View.OnClickListener listener) {

		this(context, null, opt, listener);
	}

	/**
	 * Reaches the cancelable private constructor. The byte value is never read.
	 */
	public LoadingDialog(Context context, String opt, View.OnClickListener listener, byte voidparm) {

		this(context, opt, listener, '\0');
	}

	/**
	 * Runs after cancelListener is assigned, because the thread receives that listener when it is
	 * created. Each call starts a new thread.
	 */
	private void showAndStart() {

		show();
		timerThread = new DismissingClickThread(this, cancelListener);
		timerThread.start();
	}


}
