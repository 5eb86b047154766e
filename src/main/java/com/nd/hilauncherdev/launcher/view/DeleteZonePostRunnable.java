/*
 * Finishes a delete-zone drop after DeleteZoneAnimationListener posts it, using the values that
 * listener captured. It reaches the zone view, that view's launcher workspace and its drag
 * controller only through the owner, so it depends on the owner's zoneView field.
 */
package com.nd.hilauncherdev.launcher.view;

import com.nd.hilauncherdev.launcher.drag.DragSource;

final class DeleteZonePostRunnable implements Runnable {
	final DeleteZoneAnimationListener   owner;

	DeleteZonePostRunnable(DeleteZoneAnimationListener owner,
                             DragSource item, int originX, int originY, int targetX,
                             int targetY, Object payload, boolean keepState) {
		this.owner = owner;

		this.item = item;

		this.originX = originX;

		this.originY = originY;

		this.targetX = targetX;

		this.targetY = targetY;

		this.payload = payload;

		this.keepState = keepState;

	}

	@Override
	public final void run() {
		// Order: the workspace is told the animation ended, the drop is replayed with the stored
		// coordinates, and then the source is told the drop completed.
		DeleteZonePostRunnable.this.owner.zoneView.launcher.getWorkspace().releaseBusy();
		DeleteZonePostRunnable.this.owner.zoneView.onDrop(item, originX, originY, targetX, targetY, null, payload);
		item.setHighlighted(owner.zoneView, true);
		// With keepState false, scrolling is always turned on. With it true, scrolling is on only
		// if the zone view's dropped flag is false after the onDrop call above; for example,
		// dropped true gives false.
		boolean scrolling = keepState ? !owner.zoneView.dropped : true;
		DeleteZonePostRunnable.this.owner.zoneView.dragController.setScrolling(scrolling);
	}


	private final DragSource                            item;
	private final int                                   originX;
	private final int                                   originY;
	private final int                                   targetX;
	private final int                                   targetY;
	private final Object                                payload;
	private final boolean keepState;

}
