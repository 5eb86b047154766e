package com.nd.hilauncherdev.shop.shop6.themegrid;

import java.util.ArrayList;

/**
 * The screen a theme grid's pages are loaded for.
 */
public interface ThemeDataCallback {

	/** A page of themes has been loaded (on the main thread). */
	void onDataLoaded(ArrayList themes);

	/** Nothing could be loaded. */
	void showEmptyState();
}
