package com.nd.hilauncherdev.framework.download;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One file download over HTTP, run on a background thread. The file goes to a ".temp" file first
 * and is renamed when complete; a task started again over a temp file asks for the rest (Range).
 * When the task runs for a {@link BaseDownloadInfo} (set in {@link #info}), the info names the
 * address, the file and the key; else the address, directory and file name given here do, and
 * the key is the address. While it runs, the task is in {@link DownloadTaskRegistry} under its
 * key; it leaves it before the callback that ends it (completed, failed, state changed).
 * Callbacks run on the download thread; their first argument is the key.
 */
public class DownloadTask implements Runnable {

	private static final String TAG = "DownloadTask";
	private static final int BUFFER_SIZE = 8192;

	protected Context context;
	public String url;
	public String directory;
	public String fileName;
	protected String title;
	protected DownloadCallback callback;
	/** The download this task runs for, if any. */
	protected BaseDownloadInfo info;

	private volatile boolean cancelled;
	private volatile int progress;

	public DownloadTask(Context context, String url, String directory, String fileName, String title,
			DownloadCallback callback) {
		this.context = context;
		this.url = url;
		this.directory = directory;
		this.fileName = fileName;
		this.title = title;
		this.callback = callback;
	}

	/** The key the task is registered and reported under. */
	public String getKey() {
		return info != null ? info.getIdentification() : url;
	}

	/** Percent done, 0 to 100. */
	public int getProgress() {
		return progress;
	}

	private String getDownloadUrl() {
		return info != null ? info.getDownloadUrl() : url;
	}

	private String getFilePath() {
		return info != null ? info.getFilePath() : directory + fileName;
	}

	/** Registers the task and starts the transfer in the background. */
	public void start() {
		cancelled = false;
		DownloadTaskRegistry.register(this);
		ExecutorPools.executeCached(this);
	}

	/**
	 * Stops the transfer; it then reports onStateChanged with the info's state (paused keeps the
	 * temp file for a later resume), or cancelled (2) when there is no info.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		String key = getKey();
		String address = getDownloadUrl();
		File target = new File(getFilePath());
		File temp = new File(target.getPath() + ".temp");
		long downloaded = temp.length();
		long total = -1;
		HttpURLConnection connection = null;
		try {
			if (cancelled) {
				stopped(key, address, temp, downloaded, total);
				return;
			}
			connection = HttpRequest.openConnection(address);
			if (connection == null) {
				failed(key, address);
				return;
			}
			if (downloaded > 0) {
				connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
				Log.w(TAG, "download of " + address + " answered " + status);
				failed(key, address);
				return;
			}
			// A server that ignores the range sends the whole file again.
			boolean append = status == HttpURLConnection.HTTP_PARTIAL;
			if (!append) {
				downloaded = 0;
			}
			long length = connection.getContentLength();
			total = length < 0 ? -1 : downloaded + length;
			setProgress(downloaded, total);
			onStarted(key, address, total, progress);

			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp, append);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int read;
				while (!cancelled && (read = in.read(buffer)) != -1) {
					if (cancelled) // what comes after the cancel is not written: a transfer started again may have the file now
						break;
					out.write(buffer, 0, read);
					downloaded += read;
					int before = progress;
					setProgress(downloaded, total);
					if (progress != before) {
						onProgressChanged(key, address, downloaded, total, progress);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (cancelled) {
				stopped(key, address, temp, downloaded, total);
				return;
			}
			target.delete();
			if (downloaded < total || !temp.renameTo(target)) { // ended short of the announced length (total -1: none announced)
				failed(key, address);
				return;
			}
			progress = 100;
			if (info != null) {
				info.progress = 100;
			}
			DownloadTaskRegistry.unregister(this);
			onCompleted(key, address, target.getPath(), target.length());
		} catch (IOException e) {
			Log.w(TAG, "download of " + address + " failed", e);
			if (cancelled) // a read broken after the pause or cancel: the transfer stopped as asked
				stopped(key, address, temp, downloaded, total);
			else
				failed(key, address);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			release();
		}
	}

	/** Called when the run has ended, after its last callback: subclasses let go of what they hold. */
	public void release() {
	}

	private void setProgress(long downloaded, long total) {
		if (total > 0) {
			progress = (int) (downloaded * 100 / total);
			if (info != null) {
				info.progress = progress;
			}
		}
	}

	private void failed(String key, String address) {
		DownloadTaskRegistry.unregister(this);
		onFailed(key, address);
	}

	private void stopped(String key, String address, File temp, long downloaded, long total) {
		int state = info != null ? info.getState() : BaseDownloadInfo.STATE_CANCEL;
		if (state == BaseDownloadInfo.STATE_CANCEL) {
			temp.delete();
		}
		DownloadTaskRegistry.unregister(this);
		onStateChanged(key, address, state, downloaded, total);
	}

	/** The server answered; fileSize is -1 when it gave no length. */
	protected void onStarted(String key, String url, long fileSize, int progress) {
	}

	/** Reported each time the percent done changes. */
	protected void onProgressChanged(String key, String url, long downloadedSize, long totalSize, int progress) {
	}

	protected void onCompleted(String key, String url, String filePath, long fileSize) {
	}

	/** No answer, a refused answer, a read or write error, or fewer bytes than announced. */
	protected void onFailed(String key, String url) {
	}

	/** Stopped by {@link #cancel()}: state is the info's state (1 paused, 2 cancelled). */
	protected void onStateChanged(String key, String url, int state, long downloadedSize, long totalSize) {
	}
}
