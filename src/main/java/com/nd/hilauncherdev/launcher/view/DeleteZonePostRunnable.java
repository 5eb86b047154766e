package com.nd.hilauncherdev.launcher.view;

import com.nd.hilauncherdev.launcher.drag.DragSource;

final class DeleteZonePostRunnable implements Runnable {
	final DeleteZoneAnimationListener   owner;

	DeleteZonePostRunnable(DeleteZoneAnimationListener paramDeleteZoneAnimationListener,
                             DragSource paramDragSource, int paramInt1, int paramInt2, int paramInt3,
                             int paramInt4, Object paramObject, boolean paramBoolean) {
		this.owner = paramDeleteZoneAnimationListener;

		this.item = paramDragSource;

		this.originX = paramInt1;

		this.originY = paramInt2;

		this.targetX = paramInt3;

		this.targetY = paramInt4;

		this.payload = paramObject;

		this.keepState = paramBoolean;

	}

	@Override
	public final void run() {
		// Order: the workspace is told the animation ended, the drop is replayed with the stored
		// coordinates, and then the source is told the drop completed.
		DeleteZonePostRunnable.this.owner.zoneView.launcher.getWorkspace().releaseBusy();
		DeleteZonePostRunnable.this.owner.zoneView.onDrop(item, originX, originY, targetX, targetY, null, payload);
		item.setHighlighted(owner.zoneView, true);
		// With keepState, scrolling is set to the opposite of zoneView.dropped. Without it,
		// scrolling is always set to true.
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
