package com.nd.hilauncherdev.myphone.phonehelper;

/** Told by PhoneStateWatcher when a call of the helper has ended. */
interface CallFinishListener {
	/** Whether the helper must stop at this hang-up. */
	boolean needFinish();

	void onFinish();
}
