package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A connection to the download service. Requests made before the service is bound are kept and
 * sent when it is; queries answer null or false until then.
 */
public class DownloadServiceConnection implements ServiceConnection {

	/** Action of the download state broadcasts ("identification", "state", "progress" ...). */
	public static final String STATE_ACTION = "com.nd.android.pandahome2_APK_DOWNLOAD_STATE";

	private final Context context;
	private IDownloadManagerService service;
	private final ArrayList<Request> pending = new ArrayList<Request>();

	private interface Request {
		void send(IDownloadManagerService service) throws RemoteException;
	}

	public DownloadServiceConnection(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.context.bindService(new Intent(this.context, DownloadServerService.class), this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		ArrayList<Request> requests;
		synchronized (this) {
			service = DownloadManagerServiceStub.asInterface(binder);
			requests = new ArrayList<Request>(pending);
			pending.clear();
		}
		try {
			service.setOptions(STATE_ACTION);
			for (Request request : requests) {
				request.send(service);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	private void send(Request request) {
		IDownloadManagerService bound;
		synchronized (this) {
			bound = service;
			if (bound == null) {
				pending.add(request);
				return;
			}
		}
		try {
			request.send(bound);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void unbindService() {
		try {
			context.unbindService(this);
		} catch (Exception e) {
			// not bound
		}
		service = null;
	}

	// ---- requests ----

	/** Adds the download and starts it, or queues it behind the running one of its kind. */
	public void addTask(final BaseDownloadInfo info) {
		send(new Request() {
			public void send(IDownloadManagerService service) throws RemoteException {
				service.addDownload(info);
			}
		});
	}

	public void addDownload(BaseDownloadInfo info) {
		addTask(info);
	}

	public void addDownloadTask(BaseDownloadInfo info) {
		addTask(info);
	}

	public void startDownload(BaseDownloadInfo info) {
		addTask(info);
	}

	public void enqueue(BaseDownloadInfo info) {
		addTask(info);
	}

	public void updateTask(final BaseDownloadInfo info) {
		send(new Request() {
			public void send(IDownloadManagerService service) throws RemoteException {
				service.updateDownload(info, false);
			}
		});
	}

	/** Starts again the known download of that identification. */
	public void resumeDownload(final String identification) {
		send(new Request() {
			public void send(IDownloadManagerService service) throws RemoteException {
				service.startByName(identification, true);
			}
		});
	}

	public void enqueue(String identification) {
		resumeDownload(identification);
	}

	public void connect(String identification) {
		resumeDownload(identification);
	}

	public void pauseTask(final String identification) {
		send(new Request() {
			public void send(IDownloadManagerService service) throws RemoteException {
				service.pauseByName(identification, true);
			}
		});
	}

	public void pause(String identification) {
		pauseTask(identification);
	}

	public void pauseDownload(String identification) {
		pauseTask(identification);
	}

	/** Stops the download, deletes its partial file and forgets it. */
	public void cancel(final String identification) {
		send(new Request() {
			public void send(IDownloadManagerService service) throws RemoteException {
				service.cancelDownload(new BaseDownloadInfo(identification));
			}
		});
	}

	/** Opens the system installer for the downloaded apk at path. */
	public void install(String path) {
		DownloadManagerHelper.getInstance().install(new java.io.File(path));
	}

	// ---- queries ----

	/** All known downloads by identification; null while the service is not bound. */
	public Map getAllTasks() {
		IDownloadManagerService bound = service;
		if (bound == null)
			return null;
		try {
			return bound.getTaskMap();
		} catch (RemoteException e) {
			return null;
		}
	}

	public Map getDownloadMap() {
		return getAllTasks();
	}

	public HashMap getDownloadTaskMap() {
		Map all = getAllTasks();
		return all != null ? new HashMap(all) : null;
	}

	public BaseDownloadInfo queryTask(String identification) {
		Map all = getAllTasks();
		return all != null ? (BaseDownloadInfo) all.get(identification) : null;
	}

	public BaseDownloadInfo getTask(String identification) {
		return queryTask(identification);
	}

	public BaseDownloadInfo getDownloadInfo(String identification) {
		return queryTask(identification);
	}
}
