/*
 * Completes a child's move animation in a cell layout. On start it flags the owner as animating.
 * On end it writes the target cell into the LayoutParams, hands the database save to
 * BackgroundExecutors through TagSaveRunnable, and refreshes the workspace. Cancel and repeat do
 * nothing.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.kitset.UiStyleHelper;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.launcher.screens.CellLayout.LayoutParams;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class LayoutAnimationListener implements AnimatorListener {
	
	final ReorderHelper owner;
    private final View view;
    private final int cellX;
    private final int cellY;
    private final boolean refreshOnEnd;
    private final LayoutParams params;

    LayoutAnimationListener(ReorderHelper whose, LayoutParams params, int cellX, int cellY, View view, boolean refreshOnEnd)
    {
        owner = whose;
        this.params = params;
        this.cellX = cellX;
        this.cellY = cellY;
        this.view = view;
        this.refreshOnEnd = refreshOnEnd;
    }

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// freePosition is cleared and the final cell written before requestLayout, so the next
		// layout pass sees the final values.
		params.freePosition = false;
        owner.animating = false;
        params.cellX = cellX;
        params.cellY = cellY;
        view.requestLayout();
        BackgroundExecutors.runCached(new TagSaveRunnable(this, view, cellX, cellY));
        // The dragged view is skipped. For other views, the workspace cells are relaid out only
        // when the creator passed refreshOnEnd.
        if (view != owner.dragView && refreshOnEnd)
        {
            owner.workspace.relayoutCells();
        }
        // With screen caching on, a non-empty cache is rebuilt. An empty cache on a
        // hardware-accelerated workspace gets a plain invalidate instead.
        if (owner.workspace.isScreenCacheEnabled() && !owner.workspace.getScreenCache().isEmpty())
        {
            owner.workspace.rebuildScreenCache();
        }
        if (owner.workspace.isScreenCacheEnabled() && UiStyleHelper.isHardwareAccelerated(owner.workspace) && owner.workspace.getScreenCache().isEmpty())
        {
            owner.workspace.invalidate();
        }
        owner.workspace.onLayoutChanged();
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		
		owner.animating = true;
	}

}
