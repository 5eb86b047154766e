/*
 * Turns the end of a delete-zone animation into a drop. It keeps the drag source, an origin and a
 * target point, a payload and a keep-state flag. When the animation starts it marks the drag
 * controller's relayout pending. When it ends it posts a DeleteZonePostRunnable with the same
 * values to the zone view, so the drop runs after the animation callback has returned.
 */
package com.nd.hilauncherdev.launcher.view;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.drag.DragSource;

final class DeleteZoneAnimationListener implements Animation.AnimationListener {
	final BaseDeleteZoneTextView zoneView;

	DeleteZoneAnimationListener(BaseDeleteZoneTextView zoneView, DragSource item, int originX, int originY, int targetX, int targetY, Object payload, boolean keepState) {
		this.zoneView = zoneView;

		this.item = item;

		this.originX = originX;

		this.originY = originY;

		this.targetX = targetX;

		this.targetY = targetY;

		this.payload = payload;

		this.keepState = keepState;

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.zoneView.dragController.setRelayoutPending();
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		zoneView.post(new DeleteZonePostRunnable(this, item, originX, originY, targetX, targetY, payload, keepState));

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}


	private final DragSource item;
	
	private final int originX;
	private final int originY;
	private final int targetX;
	private final int targetY;
	private final Object payload;
	private final boolean keepState;

}
