package com.nd.hilauncherdev.readme;

/** Told when the read-me guide asks to be closed. */
public interface ReadMeCloseListener {
	void onClose();
}
