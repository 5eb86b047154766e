/*
 * Ends the state that the animator's startTranslation sets for one sliding cell: when the slide
 * ends it clears the cell's moving flag and the dockbar's animating flag, drops the finished
 * translation and requests a layout, so the view is drawn at the cellX already written into its
 * layout params.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

/**
 * Clears the animation state of a shifted dockbar cell once it has arrived.
 */
final class DockbarCellAnimListener implements Animation.AnimationListener {

	final DockbarCellAnimator animator;
	
	private final DockbarCellLayout.LayoutParams params;
	private final View occView;
	
    DockbarCellAnimListener( DockbarCellAnimator animator, DockbarCellLayout.LayoutParams lp, View view){
    	this.animator = animator;
    	this.params = lp;
    	occView = view;
    }
    
	@Override
	public void onAnimationStart( Animation animation) {}

	@Override
	public void onAnimationEnd( Animation animation) {
		
		params.isMoving = false;
		animator.dockbar.animating = false;
		occView.clearAnimation();
		occView.requestLayout();
		
		if( !animator.dockbar.dragController.isDragging()) {
			animator.dockbar.getChildAt(animator.dockbar.currentPage).invalidate();
		}
	}

	@Override
	public void onAnimationRepeat( Animation animation) {}
}
