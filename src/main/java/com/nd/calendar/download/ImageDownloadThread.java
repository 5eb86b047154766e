/*
 * Worker thread that produces image files in manager.cacheDir for the names queued in
 * manager.pending. For the head name it writes name.a, either by copying the same-named raw
 * resource from the com.calendar.UI package or by downloading urlPrefix + name + ".png". When the
 * file appears and the name is in manager.ready, it calls manager.onImageReady(). It then drops
 * the name from the queue and, once the queue is empty, waits in pause() for wakeUp().
 */
package com.nd.calendar.download;

import android.content.Context;

import com.nd.calendar.net.http.ThemeImageHelper;
import com.nd.calendar.util.FileCleaner;
import com.nd.calendar.util.ResourceLookup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

final class ImageDownloadThread extends Thread {

	final ImageDownloadManager manager;
	private volatile boolean running = false;
	/**
	 * Remembers a wakeUp() that arrived while the thread was not waiting, so the next pause()
	 * returns at once instead of missing it.
	 */
	private boolean wakeRequested = false;

	private ImageDownloadThread(ImageDownloadManager manager) {
		this.manager = manager;
	}

	/**
	 * The byte argument is not read; the call just delegates to the private constructor.
	 */
	ImageDownloadThread(ImageDownloadManager manager, byte unused) {
		this(manager);
	}

	private boolean copyFromResources(String name, File file) {
		Context context = null;
		InputStream in = null;
		OutputStream out = null;
		int length = 0;

		try {
			context = manager.context.createPackageContext(
					"com.calendar.UI", Context.CONTEXT_IGNORE_SECURITY);
			// length first holds the raw resource id; a missing package context or an id of zero
			// or less means there is nothing to copy.
			if ((context == null) || ((length = ResourceLookup.getRawId(context,
					name)) <= 0)) {
				return false;
			}
			in = context.getResources().openRawResource(length);

			// The old file is removed first; a copy that fails midway deletes the partial file.
			if (file.exists()) {
				file.delete();
			}

			out = new FileOutputStream(file);
			byte[] b = new byte[1024];
			while ((length = in.read(b)) > 0) {
				out.write(b, 0, length);
			}
		} catch (Exception ex) {
			if (out != null) {
				file.delete();
			}
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioex) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioex) {
				}
			}
		}

		return true;
	}

	/**
	 * make it sleep
	 */
	private void pause() {
		synchronized (this) {
			running = true;
			try {
				// Returns on notify() from wakeUp(), at once if wakeUp() already ran, and also on
				// interrupt; the exception is logged and the interrupt flag is set again.
				if (!wakeRequested) {
					wait();
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				interrupt();
			} finally {
				wakeRequested = false;
			}
		}
	}

	/**
	 * make it wake up
	 */
	public final void wakeUp() {
		synchronized (this) {
			running = false;
			wakeRequested = true;
			notify();
		}
	}

	public final boolean isPaused() {
		return running;
	}

	@Override
	public final void run() {
		super.run();

		boolean hasPNG = ThemeImageHelper.canDownload(manager.context);
		boolean hasResources = false;
		String name = null;
		File file = null, tmp = null;

		// fast check
		if (!hasPNG) {
			if (!manager.fromResources) {
				pause();
				return;
			} else {
				hasResources = ResourceLookup.isPackageInstalled(manager.context,
						"com.calendar.UI", -1);
				if (!hasResources) {
					pause();
					return;
				}
			}
		}

		while (!isInterrupted()) {
			// clear the pause flag
			running = false;

			if (!manager.pending.isEmpty()) {
				name = (String) manager.pending.firstElement();
				if (name != null) {
					try {
						// An existing name.a counts as done, so the name is dropped without
						// fetching it or calling onImageReady().
						file = new File(manager.cacheDir, name + ".a");
						if (!file.exists()) {
							boolean downloadFinished = false;

							if ((manager.fromResources && hasResources)) {
								if (copyFromResources(name, file))
									downloadFinished = true;
							}

							if (!downloadFinished && hasPNG) {
								// Downloads go to a uniquely named temporary file that is renamed
								// to name.a only after download reports success, so a failed
								// download does not leave a file under the final name.
								tmp = new File(manager.cacheDir, name + "."
										+ UUID.randomUUID().toString());

								try {
									FileCleaner.delete(tmp);

									if (ThemeImageHelper.download(manager.context,
											manager.urlPrefix + name + ".png",
											tmp.getAbsolutePath())) {
										if (tmp.exists()) {
											tmp.renameTo(file);
										} else {
											FileCleaner.delete(tmp);
										}
									} else {
										FileCleaner.delete(tmp);
									}
								} catch (Exception ex) {
									FileCleaner.delete(tmp);
								}
							}

							if (file.exists()) {
								boolean ret = manager.ready.contains(name);
								if (ret) {
									manager.onImageReady();
								}
							}
						}
					} finally {
						// The name is removed whether or not a file was produced, so each queued
						// name gets one attempt.
						if (manager.pending.contains(name)) {
							manager.pending.remove(name);
						}
					}
				} else {
					if (manager.pending.contains(name)) {
						manager.pending.remove(name);
					}
				}
			} else {
				// With the queue empty the thread waits here; if the wait was interrupted, the
				// loop condition then ends the thread.
				pause();
			}
		}
	}

}
