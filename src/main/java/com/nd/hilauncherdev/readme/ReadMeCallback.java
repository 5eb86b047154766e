/*
 * Callback that the sliding view's click listeners run on a click.
 */
package com.nd.hilauncherdev.readme;

public interface ReadMeCallback {

	void execute();
}
