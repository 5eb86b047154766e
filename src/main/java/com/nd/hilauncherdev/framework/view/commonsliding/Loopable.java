package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Declares one method, isLoopable(), through which implementers report a boolean flag.
 */
public interface Loopable {
	boolean isLoopable();
}
