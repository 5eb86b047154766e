/*
 * Tidies the current dockbar page. It first takes the first hidden cell and queries the item
 * store: a cell whose item id is still stored under the container given in the selection becomes
 * visible again, otherwise it is removed. It then pulls later cells into empty slots and moves
 * cells from slots that findDuplicateAt reports to a free slot. If anything moved, it requests a
 * layout and writes each changed cell position back through BaseLauncherModel.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.view.View;

import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.ItemUris;

/**
 * Shows or removes a hidden dockbar cell depending on whether it is still stored,
 * then closes gaps between cells and saves changed positions.
 */
final class DockbarCleanupTask implements Runnable {

	final BaseMagicDockbar dockbar;
	
	DockbarCleanupTask( BaseMagicDockbar dockbar){
		this.dockbar = dockbar;
	}
	
	@Override
	public void run() {
		
		dockbar.clearVacantCache();
		
		final DockbarCellLayout layout = (DockbarCellLayout)dockbar.getChildAt( dockbar.currentPage);
		
		int N = layout.getChildCount(), n = -1;
        
        for(int m=0; m<N; ++m){
        	final View view = layout.getChildAt(m);
        	if( view != null && view.getVisibility() != View.VISIBLE){
        		n = m;
        		break;
        	}
        }
        
        if ( n > -1) {
        		
            	final View view = layout.getChildAt(n);
        		final ItemInfo itemInfo = (ItemInfo) view.getTag();
        		
                final ContentResolver cr = dockbar.getContext().getContentResolver();
                
                Cursor cursor = null;
                
                try {
	                // If the query throws, the stack trace is printed and the cell stays hidden.
	                cursor = cr.query( ItemUris.getContentUri(), null, "_id=? and container = -101", new String[] { String.valueOf(itemInfo.id) }, null);
	
	                if (cursor.getCount() > 0) {
	                        view.setVisibility(View.VISIBLE);
	                } else {
	                        layout.removeView(view);
	                        // N follows the child count after a removal so the loops below stop at
	                        // the last remaining child.
	                        --N;
	                }
                } catch (final Exception exception) {
                	exception.printStackTrace();
         		} finally {
        		   if( null != cursor ){
        			   cursor.close();
        		   }
           		}
        }
        
        boolean requestLayout = false;
        
        for(int m=0; m<N; ++m){
        	
        	final View occView = dockbar.getCellView(m);
        	
        	if( occView == null){
        		
        		// For each empty slot m, the nearest occupied slot after it, checked up to N, is
        		// moved into m; with cells in slots 0 and 2 of three, the cell in 2 moves to 1.
        		for(int s=(m + 1); s<N + 1; ++s){
        			
        			final View cell = dockbar.getCellView(s);
        			if( cell != null){
        				
        				((DockbarCellLayout.LayoutParams)cell.getLayoutParams()).cellX = m;
        				
        				requestLayout = true;
        				
        				break;
        			}
        		}
        	}
        }
        
        for(int m=0; m<N; ++m){
        	
        	final View occView = dockbar.findDuplicateAt( m, true);
        	if( occView != null){
        		
        		final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)occView.getLayoutParams();
        		
        		int s = m + 1;
        		// Same placement rule as the animator's compactCells: the first free slot after m,
        		// else the nearest free slot before m; s reaching N means no later slot was free.
        		for(; s<N; ++s){
        			if( dockbar.getCellView(s) == null){
        				lp.cellX = s;
        				break;
        			}
        		}
        		
        		if( s == N){
        			
        			for(int p=(m - 1); p>=0; --p){
        				
        				if( dockbar.getCellView(p) == null){
        					lp.cellX = p;
        					break;
        				}
        			}
        			
        		}
        		
        		requestLayout = true;
        	}
        }
        
		// Below Ice Cream Sandwich a layout is requested even when nothing moved; on later
		// versions an unchanged page returns here.
		if( requestLayout || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ){
			
			layout.requestLayout();
			
		} else {
			return;
		}

        // Positions are saved only when a cell moved; toCellX converts the layout slot to the
        // stored cellX, and only cells whose stored value differs are written.
        if( requestLayout){
            for(int m=0; m<N; ++m){
            	
            	final View view = layout.getChildAt(m);
            	
            	final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams)view.getLayoutParams();
            	
            	final ItemInfo def = (ItemInfo)view.getTag();
            	
            	final int index = BaseMagicDockbar.toCellX( lp.cellX);
            	
            	if( index != def.cellX){
            		def.cellX = index;
            		BaseLauncherModel.updateItemValues(dockbar.getContext(), def);
            	}
            }
            
        }
	}
}
