package com.nd.hilauncherdev.menu.personal.lucky;

/** Told by LuckyView when the wheel has stopped. */
interface SpinEndListener {
	void onSpinEnd();
}
