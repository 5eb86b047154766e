/*
 * Finishes a drop onto the workspace when its animation ends. It ends the drag, hides the drag
 * layer and posts the layer's removal. Unless cancelPending is set, it then writes the target cell
 * into the dragged item, creates a workspace view for it and adds that view on the chosen screen.
 * previewing is cleared on both paths.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.view.DragLayerView;

/**
 * Adds the dragged item to the workspace once the drop animation ends.
 */
final class DockbarDropEndListener implements Animation.AnimationListener {

	final BaseMagicDockbar dockbar;
	private final DragLayerView dragLayer;
	private final int cellX, cellY, targetIndex;
	private final View dragView;

	DockbarDropEndListener( BaseMagicDockbar dockbar, DragLayerView dragLayer, View dragView, int cellX, int cellY, int targetIndex){
		this.dockbar = dockbar;
		this.dragLayer = dragLayer;
		this.dragView = dragView;
		this.cellX = cellX;
		this.cellY = cellY;
		this.targetIndex = targetIndex;
	}

	@Override
	public void onAnimationStart( Animation animation) {}

	@Override
	public void onAnimationEnd( Animation animation) {
		
		dockbar.dragController.finishDragging();

		dragLayer.setVisibility( View.INVISIBLE);
		// The drag layer's removal is posted to the dockbar's handler instead of being done inside
		// this animation callback.
		dockbar.handler.post(new Runnable() {
			public void run() {
				dragLayer.removeFromLayer();
			}
		});
		
		// A pending cancel consumes the flag and skips adding the item.
		if( dockbar.cancelPending) {
			dockbar.cancelPending = false;
			dockbar.previewing = false;
			return;
		}

		final ItemInfo dragInfo = (ItemInfo)dragView.getTag();
		
		dragInfo.cellX = cellX;
		dragInfo.cellY = cellY;

		dockbar.sourceView = dockbar.launcher.workspace.createItemView( dragInfo);

		// A negative targetIndex places the item on the workspace's current screen.
		final int index = targetIndex < 0 ? dockbar.launcher.workspace.getCurrentScreen() : targetIndex;
		
		dockbar.launcher.workspace.addInScreen( dockbar.sourceView, index, cellX, cellY, dragInfo.spanX, dragInfo.spanY);
		
		dockbar.previewing = false;
	}

	@Override
	public void onAnimationRepeat( Animation animation) {
		
	}
}
