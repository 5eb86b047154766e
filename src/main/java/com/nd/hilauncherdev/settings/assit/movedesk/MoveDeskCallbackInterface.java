package com.nd.hilauncherdev.settings.assit.movedesk;

/**
 * What MoveDeskManager reports to the screen: the home screens were listed, the chosen one's data
 * is ready to preview, the move ended, or it failed.
 */
public interface MoveDeskCallbackInterface {
	void onItemsLoaded();

	void onMoveDataReady();

	void onMoveFinished();

	void onRefresh();
}
