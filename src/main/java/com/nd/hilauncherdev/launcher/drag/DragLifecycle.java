/*
 * Callbacks for the start and the end of a drag.
 */
package com.nd.hilauncherdev.launcher.drag;

public abstract interface DragLifecycle
{
	public abstract void onDragFinish();

	public abstract void onDragStart();
}
