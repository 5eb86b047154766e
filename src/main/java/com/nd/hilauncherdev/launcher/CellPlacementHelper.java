/*
 * Finds free positions for launcher items on one workspace screen, switching on
 * AppContextHolder.isSceneMode() between plain grid searches delegated to CellLayout and searches
 * over the CellHole slots of a SceneCellLayout. A scene slot counts as free only if two checks
 * pass: its occupied flag, set by markUnavailableCells from the children's layout params, is
 * clear, and its pixel box, built by resolveCellPosition from a span given by
 * CellMetrics.measureSpan, misses every rectangle from getOccupiedRects. Hole flags are shared
 * state on the layout and are changed by several searches. The scene methods cast the layout to
 * SceneCellLayout, so they need a scene layout. findFirstVacantSpan works on its own boolean grid.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.support.GridOccupancy;
import com.nd.hilauncherdev.scene.CellHole;
import com.nd.hilauncherdev.scene.SceneCellLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 单元格/空格定位帮助类
 */
 public final class CellPlacementHelper extends GridOccupancy
{
	/**
	 * True only in scene mode, for a view whose layout params are SceneCellLayout params with a
	 * locked hole; a null view, other params or no hole give false.
	 */
	public static boolean isFixedView( View view )
	{
		if( AppContextHolder.isSceneMode() )
		{
			if ( view == null )
				return false;
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if ( !(lp instanceof SceneCellLayout.LayoutParams) )
				return false;
			SceneCellLayout.LayoutParams scene_lp = (SceneCellLayout.LayoutParams)lp;
			if ( scene_lp != null && scene_lp.hole != null && scene_lp.hole.locked )
				return true;
		}
		return false;
	}
	
	/**
	 * 寻找一个空闲的单元格
	 */
	public static int[] findFreeCell( Launcher launcher , int preferredScreen )
	{
		int[] result = null;
		// Returns null with no message when the screen index has no layout; otherwise a toast
		// reports a full screen and null is returned.
		CellLayout cell_layout = launcher.workspace.getScreenAt( preferredScreen );
		if ( cell_layout == null )
			return result;
		if( AppContextHolder.isSceneMode() )
		{
			int[] c_span = CellMetrics.measureSpan( 1 , 1 , null );
			CellHole cell_hole = findFreeSceneCell( cell_layout , c_span );
			if ( cell_hole == null )
				Toast.makeText( launcher , R.string.out_of_space , Toast.LENGTH_SHORT ).show();
			else
				result =  resolveCellPosition( cell_hole , c_span );
		}
		else
		{
			int[] c_xy = cell_layout.findCellNear( 1 , 1 );
			if ( c_xy == null )
				Toast.makeText( launcher , R.string.out_of_space , Toast.LENGTH_SHORT ).show();
			else
				result = c_xy;
		}
		return result;
	}
	
	/**
	 * In scene mode the result is the top-left pixel of the first non-overlapping box, scanning
	 * rows top to bottom and left to right; otherwise it is CellLayout's vacant cell, or null.
	 */
	public static int[] findFreeSpan( Launcher launcher , int measurespec_cell_x , int measurespec_cell_y , ItemInfo itemInfo , int targetscreen )
	{
		int[] result = null;
		CellLayout cell_layout = launcher.workspace.getScreenAt( targetscreen );
		if( AppContextHolder.isSceneMode() )
		{
			//场景模式下按固定步长逐行扫描布局,找到第一个不与子视图重叠的位置
			int[] c_span = CellMetrics.measureSpan( measurespec_cell_x , measurespec_cell_y , itemInfo );
			int x = CellLayout.getLeftPadding();
			int y = 0;
			Rect zero_rect = new Rect( x , y , x + c_span[0] , y + c_span[1] );
			// Example: layout width 630 and span width 90 give step_x = 540 / 30 = 18, so columns
			// sit 18 pixels apart.
			int step_x = ( cell_layout.getWidth() - c_span[0] ) / 30;
			int step_y = ( cell_layout.getHeight() - c_span[1]) / 60;
			int i = 0;
			int j = 0;
			Rect origin_child_rect;
			while( j <= 120 )
			{
				if( zero_rect.bottom > cell_layout.getHeight() )
					break;
				i = 0;
				origin_child_rect = new Rect( zero_rect );
				while ( true )
				{
					// At most 32 positions per row (i from 0 to 31) and 121 rows (j from 0 to 120)
					// are tried.
					if( i > 31 )
						break;
					if( origin_child_rect.right > cell_layout.getWidth() )
						break;
					if( !overlapsChildren( cell_layout, origin_child_rect) )
						return new int[] { origin_child_rect.left , origin_child_rect.top };
					// A zero step (span almost as wide as the layout) would never move, so only
					// the first column of the row is tested.
					if( step_x == 0 )
						break;
					origin_child_rect.offset( step_x , 0 );
					i++;
				}
				// With a zero vertical step only the first row can be tested, so the search ends
				// with null.
				if( step_y == 0 )
					return result;
				zero_rect.offset( 0 , step_y );
				j++;
			}
		}
		else
		{
			int[] i_xy = cell_layout.findVacantCell( measurespec_cell_x , measurespec_cell_y , null , true );
			if ( i_xy != null )
				result = i_xy;
		}
		return result;
	}
	
	private static boolean overlapsChildren(CellLayout layout, Rect rect)
	{
		// Rect.intersect shrinks its receiver on success, so a copy keeps the caller's box
		// unchanged.
		Rect testRect = new Rect(rect);
		int i = 0;
		int count = layout.getChildCount();
		while (i < count)
		{
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams)layout.getChildAt(i).getLayoutParams();
			//子视图的右边和下边各缩小5像素,仅边缘相接不算重叠
			if (testRect.intersect(lp.pixelX, lp.pixelY, lp.pixelX + lp.width - 5, lp.pixelY + lp.height - 5))
				return true;
			i++;
		}
		return false;
	}
	public static int[] getViewCellPosition( View view , int[] outXY )
	{
		// outXY is read as the span passed to the hole and is not written; null means the view has
		// no scene hole.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if( lp instanceof SceneCellLayout.LayoutParams )
		{
			SceneCellLayout.LayoutParams layoutParams = (SceneCellLayout.LayoutParams) lp;
			if( layoutParams.hole != null )
			{
				return resolveCellPosition( layoutParams.hole , outXY );
			}
		}
		return null;
	}
	
	public static int[] resolveCellPosition( CellHole cellHole , int[] outXY )
	{
		// Only the first two entries of outXY are used, as the span.
		return cellHole.getPosition( outXY[0] , outXY[1] );
	}
	
	/**
	 * 查找出可以填充的节点
	 */
	public static ArrayList getMovableSceneCells( CellLayout cell_layout)
	{
		ArrayList result = new ArrayList();
		// A hole qualifies when its flag is clear and its 1x1 box misses every occupied rectangle;
		// marking flags first makes children already placed in holes block them.
		SceneCellLayout scene_layout = (SceneCellLayout)cell_layout;
		ArrayList cellhole_array = scene_layout.getHoles();
		if(cellhole_array == null || cellhole_array.size() == 0 )
			return result;
		//标记当前已经被占用的
		markUnavailableCells( cell_layout );
		ArrayList occupied_rect_array = getOccupiedRects( cell_layout );
		int[] c_span = CellMetrics.measureSpan( 1 , 1 , null );
		Iterator i = cellhole_array.iterator();
		while(true)
		{
			if( !i.hasNext() )
				break;
			CellHole cellhole = (CellHole)i.next();
			if( cellhole.occupied == false)
			{
				int[] c_xy = resolveCellPosition( cellhole , c_span );
				if( !intersectsOccupied( occupied_rect_array , c_xy , c_span ))
					result.add( cellhole );
			}
		}
		return result;
	}
	
	public static CellHole findSceneCellAt( CellLayout cell_layout , int[] position , int[] outXY )
	{
		SceneCellLayout scene_layout = (SceneCellLayout)cell_layout;
		ArrayList<CellHole> cellhole_array = scene_layout.getHoles();
		if( cellhole_array == null || cellhole_array.size() == 0 )
			return null;
		// The first hole whose position equals position exactly, in list order, is returned.
		for( CellHole cellhole : cellhole_array )
		{
			int[] c_xy = resolveCellPosition( cellhole , outXY );
			if( c_xy[0] == position[0] && c_xy[1] == position[1])
				return cellhole;
		}
		return null;
	}
	
	/**
	 * 搜索出第一个符合条件的空的节点,并返回空的节点所在的xy位置
	 */
	public static int[] findFreePosition( CellLayout cell_layout , int[] outXY)
	{
		// outXY is the span on input and is passed unchanged to the hole lookup.
		CellHole cellhole = findFreeSceneCell( cell_layout , outXY );
		if( cellhole == null )
			return null;
		return resolveCellPosition( cellhole , outXY );
	}
	
	public static int[] findPositionForCell( CellLayout cell_layout , ItemInfo itemInfo )
	{
		// The item itself goes to measureSpan along with its spanX and spanY.
		int[] c_span = CellMetrics.measureSpan( itemInfo.spanX , itemInfo.spanY , itemInfo );
		return findFreePosition( cell_layout , c_span );
	}
	
	public static ArrayList filterOverlappingCells( ArrayList holeArray , CellLayout cell_layout )
	{
		// Unlike getMovableSceneCells, hole flags are neither read nor set here; only geometry
		// with a 1x1 span filters, and holeArray is left unchanged.
		ArrayList result = new ArrayList();
		ArrayList occupied_array = getOccupiedRects( cell_layout );
		int[] c_span = CellMetrics.measureSpan( 1 , 1 , null );
		Iterator i = holeArray.iterator();
		while ( true )
		{
			if( !i.hasNext() )
				break;
			CellHole cellhole = (CellHole)i.next();
			int[] c_xy = resolveCellPosition( cellhole , c_span );
			if( !intersectsOccupied( occupied_array , c_xy , c_span ))
				result.add( cellhole );
		}
		return result;
	}
	
	/**
	 * 搜索出第一个符合条件的空的节点
	 */
	private static CellHole findFreeSceneCell(CellLayout cell_layout , int[] c_span )
	{
		CellHole cellhole = null;
		SceneCellLayout scene_layout = (SceneCellLayout)cell_layout;
		ArrayList cellhole_array = scene_layout.getHoles();
		if( cellhole_array == null || cellhole_array.size() == 0 )
			return null;
		// Holes are tried in list order, so the earliest free hole wins even if a later one is
		// nearer.
		ArrayList occupied_rect_array = getOccupiedRects( cell_layout );
		markUnavailableCells( cell_layout );
		Iterator i = cellhole_array.iterator();
		while( true )
		{
			if( !i.hasNext() )
				break;
			CellHole hole = (CellHole)i.next();
			if( hole.occupied == false )
			{
				int[] c_xy = resolveCellPosition( hole , c_span  );
				if( !intersectsOccupied( occupied_rect_array , c_xy , c_span ) )
				{
					cellhole = hole;
					break;
				}
			}
		}
		return cellhole;
	}
	private static ArrayList getOccupiedRects( CellLayout cell_layout )
	{
		int childCount = cell_layout.getChildCount();
		ArrayList result = new ArrayList();
		for( int i = 0; i < childCount; i ++ )
		{
			View view = cell_layout.getChildAt( i );
			// Children that implement DragSourceListener are left out, so they never block a hole.
			if( view instanceof DragSourceListener )
				continue;
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams)view.getLayoutParams();
			result.add(new Rect( lp.pixelX , lp.pixelY , lp.pixelX + lp.width , lp.pixelY + lp.height ));
		}
		return result;
	}
	
	/**
	 * Flags are only ever set to true here; dirty children and children without a hole are
	 * skipped, and every child's params are cast to scene params.
	 */
	private static void markUnavailableCells( CellLayout cell_layout )
	{
		int childCount = cell_layout.getChildCount();
		for( int i = 0; i < childCount; i ++ )
		{
			View view = cell_layout.getChildAt( i );
			SceneCellLayout.LayoutParams scene_lp = (SceneCellLayout.LayoutParams)view.getLayoutParams();
			if( !scene_lp.dirty && scene_lp.hole != null )
					scene_lp.hole.occupied = true;
		}
	}
	
	/**
	 * Among non-dirty children overlapping filter_rect, picks the one whose centre is nearest the
	 * centre of the overlap; squared distance keeps the same order without a square root.
	 */
	public static View findNearestChild( CellLayout cell_layout , Rect filter_rect )
	{
		View result_view = null;
		int childCount = cell_layout.getChildCount();
		double min_distance = Double.MAX_VALUE;
		for( int i = 0; i < childCount; i ++ )
		{
			View view = cell_layout.getChildAt( i );
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams)view.getLayoutParams();
			Rect dest_rect = new Rect( filter_rect );
			if( ! lp.dirty && dest_rect.intersect( lp.pixelX , lp.pixelY , lp.pixelX + lp.width , lp.pixelY + lp.height ) )
			{
				int x = dest_rect.centerX();
				int y = dest_rect.centerY();
				// Example: filter 0,0,100,100 and a 100x100 child at 50,50 overlap in 50..100,
				// centre 75,75; child centre 100,100 gives 625 + 625 = 1250.
				double distance = Math.pow( x - lp.pixelX - lp.width / 2 , 2 ) + Math.pow( y - lp.pixelY - lp.height / 2 , 2 );
				if( distance < min_distance )
				{
					result_view = view;
					min_distance = distance;
				}
			}
		}
		return result_view;
	}
	
	/**
	 * Returns {x, y, distance} or null; the third value is the child distance from the first
	 * phase, or Integer.MAX_VALUE when the fallback chose the hole, since casting Double.MAX_VALUE
	 * to int saturates.
	 */
	public static int[] findNearestSceneCell( CellLayout cell_layout , Rect filter_rect , boolean lookupOnLayout , ItemInfo itemInfo , float max_distance )
	{
		int[] result = null;
		SceneCellLayout scene_layout = (SceneCellLayout)cell_layout;
		ArrayList cellhole_array = scene_layout.getHoles();
		if( cellhole_array == null || cellhole_array.size() == 0 )
			return null;
		ArrayList occupied_rect_array = getOccupiedRects( cell_layout );
		int[] c_span;
		if( itemInfo != null )
			c_span = CellMetrics.measureSpan( itemInfo.spanX , itemInfo.spanY , null );
		else
			c_span = CellMetrics.measureSpan( 1 , 1 , null );
		CellHole cellhole = null;
		double min_distance = Double.MAX_VALUE;
		double temp_min_distance = Double.MAX_VALUE;
		int x = filter_rect.left;
		int y = filter_rect.top;
		if( lookupOnLayout )
		{
			int center_x = filter_rect.centerX();
			int center_y = filter_rect.centerY();
			int childCount = cell_layout.getChildCount();
			for( int i = 0; i < childCount; i++ )
			{
				View view = cell_layout.getChildAt( i );
				// Only visible children tagged ShortcutInfo or FolderInfo can lend their hole.
				if( view.getVisibility() != View.VISIBLE || (!(view.getTag() instanceof ShortcutInfo) && !(view.getTag() instanceof FolderInfo )) )
					continue;
				SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams)view.getLayoutParams();
				Rect dest_rect = new Rect( filter_rect );
				if( dest_rect.intersect( lp.pixelX , lp.pixelY , lp.pixelX + lp.width , lp.pixelY + lp.height ) && lp.hole != null )
				{
					if( !lp.hole.locked )
					{
						float dis = (float)Math.sqrt( Math.pow( center_x - lp.pixelX - lp.width / 2 , 2 ) + Math.pow( center_y - lp.pixelY - lp.height / 2 , 2 ) );
						// The closest qualifying child under max_distance wins.
						if( dis < max_distance && dis < min_distance )
						{
							min_distance = dis;
							cellhole = lp.hole;
						}
					}
				}
			}
		}
		// Fallback: the free, unlocked, non-overlapping hole whose position is nearest the
		// top-left corner of filter_rect.
		if( cellhole == null )
		{
			markUnavailableCells( cell_layout );
			Iterator i = cellhole_array.iterator();
			while( true )
			{
				if( !i.hasNext() )
					break;
				CellHole temp_cell_hole = (CellHole)i.next();
				int[] c_xy = resolveCellPosition( temp_cell_hole , c_span );
				double distance = (float)Math.sqrt( Math.pow( x - c_xy[0] , 2 ) + Math.pow( y - c_xy[1] , 2 ) );
				if( !temp_cell_hole.occupied && distance < temp_min_distance && temp_cell_hole.locked == false )
				{
					if( !intersectsOccupied( occupied_rect_array , c_xy , c_span ))
					{
						cellhole = temp_cell_hole;
						temp_min_distance = distance;
					}
				}
			}
		}
		if( cellhole == null )
			return null;
		int[] resole_xy = resolveCellPosition( cellhole , c_span );
		result = new int[] { resole_xy[0] , resole_xy[1] , (int)min_distance };
		return result;
	}
	
	/**
	 * 看传入的cell_span和cell_xy指定的cell是否和occupied_array的相交
	 */
	private static boolean intersectsOccupied( ArrayList occupied_array , int[] cell_xy , int[] cell_span )
	{
		// A null or empty list means nothing can be hit.
		if( occupied_array == null || occupied_array.size() == 0 )
			return false;
		Iterator i = occupied_array.iterator();
		while( true )
		{
			if( !i.hasNext() )
				break;
			// Copied because intersect would otherwise overwrite the stored rectangle.
			Rect filter_rect = new Rect( (Rect)i.next() );
			if( filter_rect.intersect( cell_xy[0] , cell_xy[1] , cell_xy[0] + cell_span[0] , cell_xy[1] + cell_span[1] ) )
				return true;
		}
		return false;
	}

	/**
	 * The first cell, row by row, where a spanX x spanY block is free in the occupied grid
	 * (indexed [x][y]), or null when there is none.
	 */
	public static int[] findFirstVacantSpan(boolean[][] occupied, int spanX, int spanY) {
		final int countX = occupied.length;
		// Column length is taken from occupied[0], so the grid must be rectangular; an empty grid
		// gives null, and a span larger than the grid does too.
		final int countY = countX == 0 ? 0 : occupied[0].length;
		// Example: 4x4 grid with only [0][0] set and a 2x1 span: x 0 is blocked, x 1 is free,
		// giving {1, 0}. A zero span matches at {0, 0} without any check.
		for (int y = 0; y + spanY <= countY; y++) {
			for (int x = 0; x + spanX <= countX; x++) {
				boolean free = true;
				// The free test in the loop condition ends the outer scan once a cell is blocked,
				// since break only leaves the inner loop.
				for (int i = x; i < x + spanX && free; i++) {
					for (int j = y; j < y + spanY; j++) {
						if (occupied[i][j]) {
							free = false;
							break;
						}
					}
				}
				if (free) {
					return new int[] { x, y };
				}
			}
		}
		return null;
	}
}
