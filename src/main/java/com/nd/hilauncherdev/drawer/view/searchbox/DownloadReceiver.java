/*
 * Broadcast receiver that applies download state updates to the search suggestion list. For each
 * broadcast it reads the identification extra and finds the current result whose package name
 * joined with its versionCode extra equals it. It then pushes the broadcast's state, and progress
 * when present, into that result's observable so its observers refresh. Broadcasts with no
 * identification, an empty result list or no match change nothing.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * 下载状态接收器
 *
 */
final class DownloadReceiver extends BroadcastReceiver
{
	final SearchView searchView;

	/**
	 * 构造函数
	 * @param searchView
	 */
	private DownloadReceiver(SearchView searchView)
	{
		this.searchView = searchView;
	}

	DownloadReceiver(SearchView searchView, byte unused)
	{
		this(searchView);
	}

	public final void onReceive(Context context, Intent intent)
	{
		try
		{
			String identification = intent.getStringExtra("identification");
			if (identification != null)
			{
				List items = searchView.suggestionAdapter.getResults();
				if ((items != null) && (items.size() != 0))
				{
					Iterator iterator = items.iterator();
					SearchConfigObservable matched = null;
					while (iterator.hasNext())
					{
						SearchResult searchResult = (SearchResult) iterator.next();
						SearchConfigObservable observable = (SearchConfigObservable) searchResult.getExtra("appMarketItem");
						// Example: package a.b with versionCode 5 matches identification a.b5. The
						// loop does not stop at a match, so the last matching result wins.
						if ((observable != null) && identification.equals(searchResult.getPackageName() + searchResult.getExtra("versionCode")))
							matched = observable;
					}
					if (matched == null)
					{
						Log.i("SEARCH-BOX", "@@@@@ return by not found ResultItem @@@@@");
						return;
					}
					// A missing state extra defaults to 6. Progress is read only for state 0, and
					// it defaults to 0.
					int state = intent.getIntExtra("state", 6);
					matched.setIndex(state);
					if (state == 0)
						matched.setLimit(intent.getIntExtra("progress", 0));
					matched.notifyObservers();
					return;
				}
			}
		}
		catch (Exception exception)
		{
			Log.w("com.nd.hilauncherdev", "DownloadReceiver.onReceive exception:" + exception.toString());
		}
	}
}
