/*
 * Single-method task interface; implementations do their work in apply.
 */
package com.nd.hilauncherdev.readme;

public interface ReadMeTask {
	void apply();
}
