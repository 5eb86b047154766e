/*
 * Completes the move of a cell within the dockbar when its animation ends. The drag layer is
 * hidden and its removal posted. The cell keeps its slot unless that slot is taken, in which case
 * it goes to the lowest free slot on the current page, and it is shown again. The pending view is
 * detached from its parent, and the item is stored at the final slot through moveItemToDock.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.view.DragLayerView;

/**
 * Places a moved dockbar cell into a free slot once its animation ends.
 */
final class DockbarMoveEndListener implements Animation.AnimationListener {
	
	final BaseMagicDockbar dockbar;
	private final DragLayerView dragLayer;
	private final View cellView, pendingView;

	DockbarMoveEndListener( BaseMagicDockbar dockbar, DragLayerView dragLayer, View cellView, View pendingView){
		this.dockbar = dockbar;
		this.dragLayer = dragLayer;
		this.cellView = cellView;
		this.pendingView = pendingView;
	}
    
	@Override
	public void onAnimationStart( Animation animation) {}

	@Override
	public void onAnimationEnd( Animation animation) {
		dragLayer.setVisibility( View.INVISIBLE);
		
		dockbar.handler.post(new Runnable() {
			public void run() {
				dragLayer.removeFromLayer();
			}
		});
		
		final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)cellView.getLayoutParams();
		
		final ItemInfo itemInfo = (ItemInfo)cellView.getTag();
		
		ViewGroup layout;
		
		// If no slot on the page is free, cellX stays as it was.
		if( null != dockbar.getCellView( lp.cellX)) {
			
			layout = (ViewGroup)dockbar.getChildAt( dockbar.currentPage);
			
			final int N = layout.getChildCount();
			
			for(int m=0; m<N; ++m) {
				if( null == dockbar.getCellView(m)) {
					lp.cellX = m;
					break;
				}
			}

			cellView.requestLayout();
		}
		
		cellView.setVisibility( View.VISIBLE);
		
        if (pendingView.getParent() != null){
    		((ViewGroup)(pendingView.getParent())).removeView( pendingView);
        }

		// moveItemToDock receives lp.cellX after any reassignment above, so the stored slot
		// matches the one laid out.
		dockbar.moveItemToDock(itemInfo, lp.cellX);
		
		dockbar.previewing = false;
	}

	@Override
	public void onAnimationRepeat( Animation animation) {}

}
