/*
 * Runnable that hands a fixed list of items to the loader's callbacks, so binding happens on
 * whichever thread runs it.
 */
package com.nd.hilauncherdev.launcher;

import java.util.List;

final class LoadItemsTask implements Runnable {
	final LauncherItemLoader loader;
	private final List items;
	LoadItemsTask(LauncherItemLoader loader, List items)
	{
		this.loader = loader;
		this.items = items;
	}
	

	@Override
	public void run() {
		this.loader.callbacks.bindItems(items);
	    
	}

}
