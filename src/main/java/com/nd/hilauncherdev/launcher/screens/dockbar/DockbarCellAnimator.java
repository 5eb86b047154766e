/*
 * Computes and starts the slide animations that move dockbar cells while a drag passes over the
 * dockbar. animateCells picks one of six numbered modes. Modes 0 and 2 shift the run of cells
 * between sourceIndex and targetIndex by one slot at a fixed width. Modes 1, 3, 4 and 5 resize
 * every visible cell from one share of the layout width to another and move it past targetIndex.
 * Each move goes through startTranslation, which writes the new cellX and moving flags at once and
 * hands the view to a DockbarCellAnimListener that clears them when the 150 ms slide ends. Before
 * resizing, compactCells settles the slots that findDuplicateAt reports, and modes 3 and 5 then
 * move targetIndex to a free slot.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.launcher.drag.DockLayoutStep;

/**
 * Slides dockbar cells into their new slots while an item is dragged over the dockbar.
 */
final class DockbarCellAnimator implements DockLayoutStep {

	/**
	 * Shared with DockbarCellAnimListener, which reaches the dockbar's flags, drag controller and
	 * current page through this field.
	 */
	final BaseMagicDockbar dockbar;
    
    private int mode;
    
    private DockbarCellLayout layout;
    
    /**
     * targetIndex may be reassigned by findEmptySlot; sourceIndex is only read.
     */
    private int targetIndex, sourceIndex;
    
    public DockbarCellAnimator( BaseMagicDockbar dockbar, int mode, DockbarCellLayout cellLayout, int targetIndex, int sourceIndex){
    	
    	this.dockbar = dockbar;
        this.mode = mode;
        this.layout = cellLayout;
        this.targetIndex = targetIndex;
        this.sourceIndex = sourceIndex;
        
    }

	@Override
    public final void animateCells(){

        final DockbarCellLayout layout = this.layout;

		// Nothing is animated unless a drag is in progress and the layout has children, so every
		// mode below can divide the width by childCount.
		if( !dockbar.dragController.isDragging() || layout.getChildCount() == 0) {
			return;
		}
        
        // A folderHover of 1 skips all shifting: the children are reset and the shared dragState
        // is set to -1.
        if (dockbar.folderHover == 1) {
        	dockbar.resetChildren();
        	BaseMagicDockbar.dragState = -1;
        	return;
        }
        
        final int childCount = layout.getChildCount();
        
        if (mode == 1) {
        	
            // Mode 1 shrinks every cell from W/n to W/(n+1) to make room for one more slot; with a
            // 400 px layout and 4 children that is 100 px down to 80 px.
            final int oldWidth = layout.getWidth() / childCount;
            final int newWidth = layout.getWidth() / (childCount + 1);
            
            compactCells();
            
            for (int m = 0; m < childCount; ++m) {
            	
                final View occView = layout.getChildAt(m);
                if (occView.getVisibility() == View.VISIBLE) {
                    this.animateCellShiftRight(occView, oldWidth, newWidth);
                }
            }
            
        } else if (mode == 2) {
        	
            for (int m = 0; m < childCount; ++m) {
                layout.getChildAt(m).getVisibility();
            }
            // Mode 2 moves cells at a width of W/(n+1), one share more than the child count.
            final int cellWidth = layout.getWidth() / (childCount + 1);
            
            // Cells between source and target move one slot toward the source: with source 1 and
            // target 3, the cells at 2 and 3 go to 1 and 2; when the source is to the right, cells
            // move one slot right instead.
            if (this.sourceIndex < this.targetIndex) {
            	
                for (int m = this.sourceIndex + 1; m <= this.targetIndex; ++m) {
                	
                    final View occView = dockbar.getCellView(m);
                    
                    if (occView != null) {
                    	this.animateCellSwap(occView, m - 1, m, cellWidth);
                    }
                }
                
            } else {
            	
                for (int m = this.sourceIndex - 1; m >= this.targetIndex; --m) {
                	
                    final View occView = dockbar.getCellView(m);
                    
                    if (occView != null) {
                       this.animateCellSwap(occView, m + 1, m, cellWidth);
                    }
                }
                
            }
            
        } else if (mode == 0) {
        	
            if (this.sourceIndex != this.targetIndex) {
            	
                // Mode 0 moves cells at the current share W/n and does nothing when source equals
                // target.
                final int cellWidth = layout.getWidth() / childCount;
                
                if (this.sourceIndex < this.targetIndex) {
                	
                    for (int m = this.sourceIndex + 1; m <= this.targetIndex; ++m) {
                    	
                        final View occView = dockbar.getCellView(m);
                        if (occView != null) {
                            this.animateCellSwap(occView, m - 1, m, cellWidth);
                        }
                    }
                    
                } else {
                	
                    for (int m = this.sourceIndex - 1; m >= this.targetIndex; --m) {
                    	
                        final View occView = dockbar.getCellView(m);
                        
                        if (occView != null) {
                            this.animateCellSwap(occView, m + 1, m, cellWidth);
                        }
                    }
                }
            }
            
        } else if (mode == 3) {
        	
            // Modes 3 and 4 need at least two children because they divide by childCount - 1.
            if (childCount > 1) {
            	
                final int oldWidth = layout.getWidth() / childCount;
                // Mode 3 widens the cells from W/n to W/(n-1), closing one slot.
                final int newWidth = layout.getWidth() / (childCount - 1);
                
                compactCells();
                // findEmptySlot follows compactCells so the free slot it picks reflects the
                // settled positions, and precedes the shift so cells right of the new target are
                // the ones that move left.
                findEmptySlot();
                
                for (int m = 0; m < childCount; ++m) {
                	
                    final View occView = layout.getChildAt(m);
                    if (occView.getVisibility() == View.VISIBLE) {
                        this.animateCellShiftLeft(occView, oldWidth, newWidth);
                    }
                }
            }
            
        } else if (mode == 4) {
        	
            if (childCount > 1) {
            	
                // Mode 4 narrows the cells from W/(n-1) to W/n.
                final int oldWidth = layout.getWidth() / (childCount - 1);
                final int newWidth = layout.getWidth() / childCount;
                
                compactCells();
                
                for (int m = 0; m < childCount; ++m) {
                	
                    final View occView = layout.getChildAt(m);
                    if (occView.getVisibility() == View.VISIBLE) {
                        this.animateCellShiftRight(occView, oldWidth, newWidth);
                    }
                }
            }
            
        } else if (mode == 5 && childCount > 0) {
        	
            // Mode 5 widens the cells from W/(n+1) to W/n.
            final int oldWidth = layout.getWidth() / (childCount + 1);
            final int newWidth = layout.getWidth() / childCount;
            
            compactCells();
            findEmptySlot();
            
            for (int m = 0; m < childCount; ++m) {
            	
                final View occView = layout.getChildAt(m);
                
                if (occView.getVisibility() == View.VISIBLE) {
                    this.animateCellShiftLeft(occView, oldWidth, newWidth);
                }
            }
        }
    }

	/**
	 * Moves one cell from slot fromIndex to toIndex at a fixed cell width; the offset is (toIndex
	 * - fromIndex) * cellWidth, so moving from 3 to 2 at 100 px gives -100 px. Equal positions
	 * start no animation.
	 */
	private void animateCellSwap(final View occView, int toIndex, int fromIndex, final int cellWidth){
        final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)occView.getLayoutParams();
        final int fromX = fromIndex * cellWidth;
        final int toX = toIndex * cellWidth;
        
        if (fromX != toX) {
            this.startTranslation(occView, lp, toX - fromX, toIndex);
        }
    }
    
	/**
	 * Cells at or right of targetIndex move one slot right and the rest keep their index; the view
	 * is resized to newWidth and slid from its old left edge to its centred new position. Example:
	 * old 100, new 80, cellX 2, target 1 gives newIndex 3, newX = -10 + 240 = 230, oldX = 200, a
	 * 30 px slide.
	 */
	private void animateCellShiftRight(final View occView, final int oldWidth, final int newWidth){
        final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)occView.getLayoutParams();
        final int cellIndex = lp.cellX;
        int newIndex = lp.cellX;
        if (lp.cellX >= this.targetIndex) {
        	newIndex = lp.cellX + 1;
        }
        
        // centre the cell inside its new, narrower slot
        final int newX = (newWidth - oldWidth) / 2 + newIndex * newWidth;
        final int oldX = cellIndex * oldWidth;
        
        if (newX != oldX) {
            // originalCellX is recorded only while it is still negative, so repeated shifts keep
            // the first position seen.
            if (lp.originalCellX < 0) {
                lp.originalCellX = lp.cellX;
            }
            
            lp.width = newWidth;
            lp.isResized = true;
            this.startTranslation(occView, lp, newX - oldX, newIndex);
        }
    }
    
	/**
	 * Cells strictly right of targetIndex move one slot left; the same centring as the right shift
	 * applies with the wider newWidth, and originalCellX is left untouched.
	 */
	private void animateCellShiftLeft(final View occView, final int oldWidth, final int newWidth){
        final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)occView.getLayoutParams();
        final int cellIndex = lp.cellX;
        int newIndex = lp.cellX;
        if (lp.cellX > this.targetIndex) {
        	newIndex = lp.cellX - 1;
        }
        
        final int newX = (newWidth - oldWidth) / 2 + newIndex * newWidth;
        final int oldX = cellIndex * oldWidth;
        
        if (newX != oldX) {
            lp.width = newWidth;
            lp.isResized = true;
            this.startTranslation(occView, lp, newX - oldX, newIndex);
        }
    }
    
	/**
	 * cellX is written before the slide starts, so once the listener clears the animation the next
	 * layout pass places the view in its new slot; isMoving and the dockbar's animating flag stay
	 * set until then.
	 */
	private void startTranslation( final View occView, final DockbarCellLayout.LayoutParams lp, int deltaX, final int cellIndex){
        lp.cellX = cellIndex;
        lp.isMoving = true;
        dockbar.animating = true;
        
        final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, deltaX, 0.0f, 0.0f);
        translateAnimation.setDuration(150L);
        translateAnimation.setAnimationListener( new DockbarCellAnimListener( this, lp , occView));
        occView.startAnimation(translateAnimation);
    }
    
	/**
	 * Settles positions before a resize: cells still sliding lose their animation first, then each
	 * view that findDuplicateAt returns for slot s moves to the first free slot after s, or
	 * failing that the nearest free slot before s; with no free slot its cellX stays as it is.
	 */
	private void compactCells(){
        final DockbarCellLayout layout = this.layout;
        final int n = layout.getChildCount();
        
        for(int m=0; m<n; ++m){
        	final View view = layout.getChildAt(m);
            if (((DockbarCellLayout.LayoutParams)view.getLayoutParams()).isMoving) {
                view.clearAnimation();
            }
        }
        
        int s = 0;
        for(; s<n; ++s){
        	
            final View cellView = dockbar.findDuplicateAt(s, true);
            
            if (cellView == null) {
                continue;
            }
            
            final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)cellView.getLayoutParams();
            
            int next = s + 1;
            boolean found;
            
            while (true) {
                if (next >= n) {
                    found = false;
                    break;
                }
                if (dockbar.getCellView(next) == null) {
                	lp.cellX = next;
                    found = true;
                    break;
                }
                ++next;
            }
            
            if (!found) {
                for (int prev = s - 1; prev >= 0; --prev) {
                    if (dockbar.getCellView(prev) == null) {
                    	lp.cellX = prev;
                        break;
                    }
                }
            }
        }
    }
    
	/**
	 * If the target slot holds a cell, targetIndex becomes the lowest free slot; with none free it
	 * stays unchanged.
	 */
	private void findEmptySlot(){
        final int n = layout.getChildCount();
        
        if (dockbar.getCellView(this.targetIndex) != null) {
            for (int i = 0; i < n; ++i) {
                if (dockbar.getCellView(i) == null) {
                    this.targetIndex = i;
                    break;
                }
            }
        }
    }
}
