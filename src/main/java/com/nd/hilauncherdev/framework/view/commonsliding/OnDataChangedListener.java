package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * ScrollNotifier passes the owner's data list and current page here.
 */
public interface OnDataChangedListener {
	void onDataChanged(List newItems, int firstVisible);
}
