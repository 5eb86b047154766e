package com.nd.hilauncherdev.launcher.view;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.drag.DragSource;

/**
 * Holds a drop's source, coordinates, payload and state flag while the delete animation runs. At
 * the end it posts DeleteZonePostRunnable, so the drop finishes after the animation callback has
 * returned.
 */
final class DeleteZoneAnimationListener implements Animation.AnimationListener {
	final BaseDeleteZoneTextView zoneView;

	DeleteZoneAnimationListener(BaseDeleteZoneTextView paramWorkspaceDeleteZoneTextView, DragSource paramDragSource, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject, boolean paramBoolean) {
		this.zoneView = paramWorkspaceDeleteZoneTextView;

		this.item = paramDragSource;

		this.originX = paramInt1;

		this.originY = paramInt2;

		this.targetX = paramInt3;

		this.targetY = paramInt4;

		this.payload = paramObject;

		this.keepState = paramBoolean;

	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
		this.zoneView.dragController.setRelayoutPending();
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		// The stored values are passed on unchanged to the posted runnable.
		zoneView.post(new DeleteZonePostRunnable(this, item, originX, originY, targetX, targetY, payload, keepState));

	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {

	}


	private final DragSource item;
	
	private final int originX;
	private final int originY;
	private final int targetX;
	private final int targetY;
	private final Object payload;
	private final boolean keepState;

}
