/*
 * Callbacks for a drag source as a DragView starts, ends or is cancelled, plus a drop acceptance
 * query.
 */
package com.nd.hilauncherdev.framework;

import com.nd.hilauncherdev.launcher.view.DragView;

public interface DragSourceListener {

    void onDragStart(DragView dragView);

	void onDragEnd(DragView dragView);
	
	boolean acceptsDrop();

	void onDragCancel();

}
