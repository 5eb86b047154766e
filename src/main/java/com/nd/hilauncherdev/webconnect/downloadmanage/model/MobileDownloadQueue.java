/*
 * Keeps a second download queue, used by SilentDownloadTask, that is ordered by priority and has
 * its own static active and pending lists. preemptDownload decides whether an info runs now or
 * waits, and it can push the active download with the highest priority value back to pending in
 * favour of a lower value. takeNextPending hands out the lowest priority value once nothing is
 * active and a network is available. checkNetwork pauses every active download when the network is
 * gone.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.NetworkUtils;

import java.util.Vector;

public final class MobileDownloadQueue
{
	private static final Vector activeDownloads = new Vector();
	private static final Vector pendingDownloads = new Vector();

	public static synchronized BaseDownloadInfo takeNextPending(Context context)
	{
		// Nothing is taken while any download is active or while no network is available.
		if (activeDownloads.size() > 0 || !NetworkUtils.isNetworkAvailable(context))
		{
			return null;
		}

		// Pick the pending download with the lowest priority value
		int bestIdx = -1;
		int bestTime = 0;
		for (int i = 0; i < pendingDownloads.size(); i++)
		{
			BaseDownloadInfo info = (BaseDownloadInfo) pendingDownloads.get(i);
			// On a tie, the earlier index is kept. Example: priorities 5, 2, 2 pick index 1.
			if (i == 0 || info.getPriority() < bestTime)
			{
				bestTime = info.getPriority();
				bestIdx = i;
			}
		}

		if (bestIdx != -1)
		{
			return (BaseDownloadInfo) pendingDownloads.remove(bestIdx);
		}
		return null;
	}

	public static synchronized void addPending(BaseDownloadInfo info)
	{
		if (!pendingDownloads.contains(info))
		{
			pendingDownloads.add(info);
		}
	}

	/**
	 * Returns true even when the id is not queued.
	 */
	private static synchronized boolean pauseDownload(String downloadId)
	{
		BaseDownloadInfo info = findDownload(downloadId);
		if (info != null)
		{
			info.pause();
		}
		return true;
	}

	private static synchronized void pauseAllActive()
	{
		for (BaseDownloadInfo active : (Vector<BaseDownloadInfo>) activeDownloads)
		{
			pauseDownload(active.getIdentification());
		}
	}

	public static synchronized void refreshQueue(Context context)
	{
		if (NetworkUtils.isNetworkAvailable(context))
		{
			startNextDownload(context);
		}
	}

	private static synchronized void startNextDownload(Context context)
	{
		BaseDownloadInfo next = takeNextPending(context);
		if (next != null)
		{
			next.start(context);
		}
	}

	public static synchronized void checkNetwork(Context context)
	{
		if (NetworkUtils.isNetworkAvailable(context))
		{
			startNextDownload(context);
		}
		else
		{
			pauseAllActive();
		}
	}

	public static synchronized boolean preemptDownload(Context context, BaseDownloadInfo info)
	{
		boolean started = false;
		if (NetworkUtils.isNetworkAvailable(context))
		{
			if (activeDownloads.size() <= 0)
			{
				started = true;
			}
			else
			{
				// Replace the active download with the highest priority value if the new one ranks before it
				int worstIdx = -1;
				int worstTime = 0;
				for (int i = 0; i < activeDownloads.size(); i++)
				{
					BaseDownloadInfo active = (BaseDownloadInfo) activeDownloads.get(i);
					if (i == 0 || active.getPriority() > worstTime)
					{
						worstTime = active.getPriority();
						worstIdx = i;
					}
				}
				BaseDownloadInfo worst = null;
				if (worstIdx != -1)
				{
					worst = (BaseDownloadInfo) activeDownloads.get(worstIdx);
				}
				// Example: with active priorities 3 and 7 and a new priority of 4, index 1 is the
				// worst. Since 4 < 7, that download is paused and added to pending. A new priority
				// of 7 or more, or no network, sends the new info to pending in the waiting state.
				if (worst != null && info.getPriority() < worst.getPriority())
				{
					pauseDownload(worst.getIdentification());
					addPending(worst);
					started = true;
				}
			}
		}

		// If the info is started but already active, its state is left unchanged.
		if (started)
		{
			if (addActive(info))
			{
				info.setState(info.getDownloadingState());
			}
		}
		else
		{
			info.setState(info.getWaitingState());
			addPending(info);
		}
		return started;
	}

	/**
	 * There is no in-place update here: the info is always reset and prepared, then started only
	 * if its id is in neither list.
	 */
	static synchronized boolean queueDownload(Context context, BaseDownloadInfo info)
	{
		boolean added = true;
		info.reset();
		info.prepare(context);
		if (!isDownloading(info.getIdentification()))
		{
			info.start(context);
		}
		else
		{
			added = false;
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
		BaseDownloadInfo key = new BaseDownloadInfo(downloadId);
		int activeIdx = activeDownloads.indexOf(key);
		if (activeIdx != -1)
		{
			return (BaseDownloadInfo) activeDownloads.get(activeIdx);
		}
		int pendingIdx = pendingDownloads.indexOf(key);
		return pendingIdx != -1 ? (BaseDownloadInfo) pendingDownloads.get(pendingIdx) : null;
	}

	/**
	 * Skips infos that lack an id, file name or temp path. Otherwise it cancels every queued info
	 * that shares either the id or the key, including an entry that matches the info itself.
	 */
	public static synchronized void updateSiblings(BaseDownloadInfo info)
	{
		if (TextUtils.isEmpty(info.getIdentification()) || TextUtils.isEmpty(info.getFileName()) || TextUtils.isEmpty(info.getTempPath()))
		{
			return;
		}
		for (BaseDownloadInfo pending : (Vector<BaseDownloadInfo>) pendingDownloads)
		{
			if (pending.getIdentification().equals(info.getIdentification()) || pending.getKey().equals(info.getKey()))
			{
				pending.cancel();
			}
		}
		for (BaseDownloadInfo active : (Vector<BaseDownloadInfo>) activeDownloads)
		{
			if (active.getIdentification().equals(info.getIdentification()) || active.getKey().equals(info.getKey()))
			{
				active.cancel();
			}
		}
	}

	private static synchronized boolean isDownloading(String downloadId)
	{
		return findDownload(downloadId) != null;
	}
}
