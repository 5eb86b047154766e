/*
 * Queues downloads that run one at a time, using a static active list and a pending list of
 * BaseDownloadInfo. Lookups use a BaseDownloadInfo built from the id as the key. addDownload makes
 * an info active and pauses the last active one. Download tasks call removeDownload when they end
 * and takeNextPending to pick the next pending info whose network rule is met: Wi-Fi-only infos
 * need Wi-Fi, and others need any network.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.NetworkUtils;

import java.util.Vector;

public final class DownloadQueue
{
	private static final Vector activeDownloads = new Vector();
	private static final Vector pendingDownloads = new Vector();
	/**
	 * Time in ms of the last accepted addDownload; it stays 0 until the first one.
	 */
	private static long lastStartTime = 0L;

	/**
	 * Removes and returns the first pending info, in insertion order, that canStart accepts. Since
	 * canStart refuses while any download is active, this returns null until the active list is
	 * empty.
	 */
	public static synchronized BaseDownloadInfo takeNextPending(Context context)
	{
		if (pendingDownloads.isEmpty())
		{
			return null;
		}
		for (int i = 0; i < pendingDownloads.size(); i++)
		{
			BaseDownloadInfo info = (BaseDownloadInfo) pendingDownloads.get(i);
			if (canStart(context, info))
			{
				return (BaseDownloadInfo) pendingDownloads.remove(i);
			}
		}
		return null;
	}

	private static synchronized boolean canStart(Context context, BaseDownloadInfo info)
	{
		if (info == null)
		{
			return false;
		}
		if (activeDownloads.size() > 0)
		{
			return false;
		}
		if (info.pausedByUser)
		{
			return false;
		}
		return info.isWifiOnly() ? NetworkUtils.isWifiEnabled(context) : NetworkUtils.isNetworkAvailable(context);
	}

	public static synchronized void addPending(BaseDownloadInfo info)
	{
		if (!pendingDownloads.contains(info))
		{
			pendingDownloads.add(info);
		}
	}

	/**
	 * Passes false, so the info is paused but not marked as paused by the user, and canStart can
	 * still pick it later.
	 */
	private static synchronized void pauseDownload(String downloadId)
	{
		setPaused(downloadId, false);
	}

	/**
	 * Does nothing for an unknown id. Otherwise it stores the flag and pauses the info, whether
	 * the flag is true or false.
	 */
	public static synchronized void setPaused(String downloadId, boolean paused)
	{
		BaseDownloadInfo info = findDownload(downloadId);
		if (info != null)
		{
			info.pausedByUser = paused;
			info.pause();
		}
	}

	/**
	 * Clears the user pause and calls updateExisting with the info's own Wi-Fi flag, which
	 * restarts the info at once if it was pending.
	 */
	public static synchronized void resumeDownload(Context context, String downloadId)
	{
		BaseDownloadInfo info = findDownload(downloadId);
		if (info != null)
		{
			info.pausedByUser = false;
			updateExisting(context, info, info.isWifiOnly());
		}
	}

	public static synchronized void refreshQueue(Context context)
	{
		startNextDownload(context);
	}

	private static synchronized void startNextDownload(Context context)
	{
		BaseDownloadInfo next = takeNextPending(context);
		if (next != null)
		{
			next.start(context);
		}
	}

	public static synchronized boolean addDownload(BaseDownloadInfo info)
	{
		boolean added = false;
		if (info == null)
		{
			return false;
		}
		long lastStart = lastStartTime;
		long now = System.currentTimeMillis();
		// Example: with one download active and the last start 400 ms ago, the call returns false
		// and nothing changes. At 1500 ms, the last active info is paused and the new one is
		// added.
		if (activeDownloads.size() > 0)
		{
			// Ignore a new start within one second of the previous one
			if (lastStart != 0L && now - lastStart < 1000L)
			{
				return false;
			}
			BaseDownloadInfo prev = (BaseDownloadInfo) activeDownloads.get(activeDownloads.size() - 1);
			pauseDownload(prev.getIdentification());
		}
		// lastStartTime and the state change only follow a real insert; an info that is already
		// active returns false.
		if (addActive(info))
		{
			lastStartTime = now;
			info.setState(info.getDownloadingState());
			added = true;
		}
		return added;
	}

	private static synchronized boolean addActive(BaseDownloadInfo info)
	{
		boolean added = false;
		if (!activeDownloads.contains(info))
		{
			activeDownloads.add(info);
			added = true;
		}
		return added;
	}

	public static synchronized void removeDownload(String downloadId)
	{
		pendingDownloads.remove(new BaseDownloadInfo(downloadId));
		activeDownloads.remove(new BaseDownloadInfo(downloadId));
	}

	private static synchronized BaseDownloadInfo findDownload(String downloadId)
	{
		if (downloadId == null)
		{
			return null;
		}
		BaseDownloadInfo key = new BaseDownloadInfo(downloadId);
		int activeIdx = activeDownloads.indexOf(key);
		if (activeIdx != -1)
		{
			return (BaseDownloadInfo) activeDownloads.get(activeIdx);
		}
		int pendingIdx = pendingDownloads.indexOf(key);
		if (pendingIdx != -1)
		{
			return (BaseDownloadInfo) pendingDownloads.get(pendingIdx);
		}
		return null;
	}

	public static void updateDownloadFlag(Context context, String downloadId, boolean value)
	{
		if (downloadId == null)
		{
			return;
		}
		BaseDownloadInfo info = findDownload(downloadId);
		if (info != null)
		{
			info.setWifiOnly(value);
			checkNetworkQueues(context);
		}
	}

	private static synchronized boolean isDownloading(String downloadId)
	{
		return findDownload(downloadId) != null;
	}

	/**
	 * If the id is queued, cancels that info and returns true. Otherwise it returns the result of
	 * DownloadEventHelper.remove for a bare info that holds only the id.
	 */
	public static synchronized boolean startExisting(Context context, String downloadName)
	{
		BaseDownloadInfo info = findDownload(downloadName);
		if (info != null)
		{
			info.cancel();
			return true;
		}
		info = new BaseDownloadInfo(downloadName);
		return DownloadEventHelper.remove(context, info);
	}

	/**
	 * An info already queued is updated in place and counts as added. Otherwise it is reset, given
	 * the network flag and prepared. It is then started unless its id is by then found in a queue,
	 * in which case the result is false.
	 */
	static synchronized boolean startOrQueue(Context context, BaseDownloadInfo info, boolean betterNetPreferred)
	{
		boolean added = true;
		if (!updateExisting(context, info, betterNetPreferred))
		{
			info.reset();
			info.setWifiOnly(betterNetPreferred);
			info.prepare(context);
			if (!isDownloading(info.getIdentification()))
			{
				info.start(context);
			}
			else
			{
				added = false;
			}
		}
		return added;
	}

	/**
	 * Returns true when the id is queued. An active match only gets the new flag, and a real
	 * change triggers checkNetworkQueues. A pending match is taken out of pending, given the flag
	 * and started at once.
	 */
	private static synchronized boolean updateExisting(Context context, BaseDownloadInfo info, boolean betterNetPreferred)
	{
		if (info == null || info.getIdentification() == null)
		{
			return false;
		}
		boolean found = false;
		BaseDownloadInfo key = new BaseDownloadInfo(info.getIdentification());
		int activeIdx = activeDownloads.indexOf(key);
		if (activeIdx != -1)
		{
			BaseDownloadInfo activeInfo = (BaseDownloadInfo) activeDownloads.get(activeIdx);
			if (activeInfo != null && activeInfo.isWifiOnly() != betterNetPreferred)
			{
				activeInfo.setWifiOnly(betterNetPreferred);
				checkNetworkQueues(context);
			}
			found = true;
		}
		else
		{
			int pendingIdx = pendingDownloads.indexOf(key);
			if (pendingIdx != -1)
			{
				BaseDownloadInfo pendingInfo = (BaseDownloadInfo) pendingDownloads.remove(pendingIdx);
				pendingInfo.setWifiOnly(betterNetPreferred);
				pendingInfo.start(context);
				found = true;
			}
		}
		return found;
	}

	/**
	 * Pauses each active download whose network rule now fails, then starts the next pending one
	 * if takeNextPending allows it.
	 */
	public static synchronized void checkNetworkQueues(Context context)
	{
		boolean newsWifi = NetworkUtils.isWifiEnabled(context);
		boolean newsGsm = NetworkUtils.isNetworkAvailable(context);
		for (BaseDownloadInfo activeInfo : (Vector<BaseDownloadInfo>) activeDownloads)
		{
			boolean needPause = activeInfo.isWifiOnly() ? !newsWifi : !newsGsm;
			if (needPause)
			{
				pauseDownload(activeInfo.getIdentification());
			}
		}
		BaseDownloadInfo next = takeNextPending(context);
		if (next != null)
		{
			next.start(context);
		}
	}
}
