package com.nd.hilauncherdev.readme;

/** A read-me hint that can be brought up on demand. */
public interface ReadMeTrigger {
	void show();

	default void trigger() {
		show();
	}
}
