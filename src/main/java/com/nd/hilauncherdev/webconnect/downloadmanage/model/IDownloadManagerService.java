package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * What the download service does for its clients. Downloads are named by their identification.
 */
public interface IDownloadManagerService extends IInterface {

	void setCallbackClassName(String className) throws RemoteException;

	void setServiceClassName(String className) throws RemoteException;

	/** The action of the state broadcasts the service sends. */
	void setOptions(String action) throws RemoteException;

	/** Adds the download and starts it; false if it was there already. */
	boolean addDownload(BaseDownloadInfo info) throws RemoteException;

	/** Takes the fields of the given info for the known download of that identification; with restart, starts it again. */
	void updateDownload(BaseDownloadInfo info, boolean restart) throws RemoteException;

	void cancelDownload(BaseDownloadInfo info) throws RemoteException;

	void removeDownload(BaseDownloadInfo info) throws RemoteException;

	/** All known downloads by identification. */
	Map getTaskMap() throws RemoteException;

	boolean queryTask(String identification) throws RemoteException;

	/** True while the download runs or waits. */
	boolean queryStatus(String identification) throws RemoteException;

	/** True if the download's file is saved. */
	boolean checkByName(String identification) throws RemoteException;

	boolean checkTask(String identification) throws RemoteException;

	void startByName(String identification, boolean notify) throws RemoteException;

	void pauseByName(String identification, boolean notify) throws RemoteException;

	void stopByName(String identification, boolean notify) throws RemoteException;

	void updateByName(String identification, boolean notify) throws RemoteException;

	/** Tells the media store that the file at the path changed or went. */
	void scanFile(String path) throws RemoteException;
}
