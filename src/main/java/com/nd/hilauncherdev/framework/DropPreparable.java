package com.nd.hilauncherdev.framework;

/**
 * A drop target told to get ready just before an item is dropped on it.
 */
public interface DropPreparable {
	void prepareDrop();
}
