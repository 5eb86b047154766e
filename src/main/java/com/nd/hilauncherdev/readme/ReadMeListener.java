package com.nd.hilauncherdev.readme;

/** Told when the user has gone through the what's-new pages. */
public interface ReadMeListener {
	void onComplete();
}
