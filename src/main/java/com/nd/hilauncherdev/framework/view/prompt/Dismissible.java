/*
 * Declares a single operation, dismiss, for objects that can be closed.
 */
package com.nd.hilauncherdev.framework.view.prompt;

/**
 * 可被关闭的东东
 *
 */
public interface Dismissible {
	void dismiss();
}
