/*
 * Shows a ResizeWidgetView over the workspace for one widget, and ends that session in clear.
 * startResize measures the current screen's cells and computes the widget's starting rectangle
 * from its cell position and span. It then adds the view to the drag layer and wires three
 * listeners that receive this controller and the measured values. clear saves the item through the
 * model, removes the view and resets the resizing flag. With both fields null, clear only resets
 * the flag.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.nd.hilauncherdev.kitset.UiStyleHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.CellLayout.LayoutParams;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.ResizeWidgetView;

import java.util.ArrayList;

/**
 * A controller used to resize a widget placed on the Launcher workspace.
 */
public final class ResizeWidgetController {
	/** the resize view shown over the workspace */
	ResizeWidgetView widget;
	/** the item info of the widget being resized */
	ItemInfo itemInfo;
	
	/** if is resizing */
	public boolean resizing;

	/** The launcher object. */
	BaseLauncher launcher;
	
	public ResizeWidgetController( BaseLauncher launcher ){
		this.launcher = launcher;
	}
	
	/**
	 * make all size-changing actions to complete
	 */
	public void clear(){
		this.resizing = false;
		
		if( this.itemInfo != null ){
			// The item's container is set to -100 before moveItemInDatabase saves it.
			this.itemInfo.container = -100L;
			BaseLauncherModel.moveItemInDatabase(this.launcher, this.itemInfo);
			this.itemInfo = null;
		}
		if( this.widget != null ){
			this.launcher.dragLayer.removeView( this.widget );
			this.widget = null;
		}
	}
	
	@SuppressWarnings("deprecation")
	public void startResize(View rootView) {
		final ScreenViewGroup workspace = launcher.workspace;
		if( workspace == null )
			return;
		this.resizing = true;
		
		final CellLayout cellLayout = (CellLayout)workspace.getChildAt( workspace.getCurrentScreen() );
		// resizing is set before this check, so it stays true when the current screen has no
		// layout, until clear resets it.
		if( cellLayout == null )
			return;
		final int workSpaceTopOffset = workspace.getTopOffset();
		final ArrayList<ItemInfo>	shortcuts = BaseLauncherModel.getItemsInScreen( launcher, cellLayout.getDropIndex() );
		// The view's tag must be an ItemInfo; a null tag makes the span reads below throw a
		// NullPointerException.
		itemInfo = (ItemInfo)rootView.getTag();
		final Intent intent = new Intent( "com.motorola.blur.home.ACTION_SET_WIDGET_SIZE" );
		intent.putExtra( "com.motorola.blur.home.EXTRA_NEW_WIDGET", true );
		
		/**
		 * Set the size of the preview size. 
		 */
		final int cellWidth = cellLayout.getWidth() / CellLayout.getCountX();
		// Integer division drops the remainder, as it does for cellWidth; for example, a 1500 px
		// height over 4 rows gives 375.
		final int cellHeight = cellLayout.getHeight() / CellLayout.getCountY();
		widget = new ResizeWidgetView( launcher ); /** the preview will be created */
		UiStyleHelper.disableHardwareAcceleration( widget );
		int frameLeft = CellLayout.getCellPaddingLeft();
		int frameTop = CellLayout.getCellPaddingTop();
		int framePaddingRight = CellLayout.getCellPaddingRight();
		// The frame is inset by the left and top cell padding. Its right edge subtracts both side
		// paddings from the layout width, and its bottom adds the top padding to the layout
		// height.
		final Rect frame = new Rect( frameLeft, frameTop, cellLayout.getWidth() - frameLeft - framePaddingRight, cellLayout.getHeight() + frameTop );
		// The widget's pixel rectangle is its cell position and span times the cell size; for
		// example, cellX 1 and spanX 2 with 270 px cells give left 270 and width 540.
		int pixelWidth = itemInfo.spanX * cellWidth;
		int pixelHeight = itemInfo.spanY * cellHeight;
		int pixelLeft = itemInfo.cellX * cellWidth;
		int pixelTop = itemInfo.cellY * cellHeight;
		// These 1 by 1 span arrays and the empty widgetActions rect are passed by reference to the
		// touch listener.
		final int[] currentSpan = {1,1};
		final int[] maxSpan = {1,1};
		LayoutParams layoutParams = (LayoutParams)rootView.getLayoutParams();
		// The starting rectangle is inset 5 dp on the left and right and 10 dp at the top, and
		// shifted down by the workspace top offset.
		RectF initPos = new RectF( pixelLeft + ScreenUtil.dipToPx( launcher, 5 ), pixelTop + ScreenUtil.dipToPx( launcher, 10 ) + workSpaceTopOffset, pixelLeft + pixelWidth - ScreenUtil.dipToPx( launcher, 5 ), pixelTop + pixelHeight + workSpaceTopOffset );
		
		// The minimum size given is one cell less 10 px in each dimension.
		widget.initFrame( frame, initPos, cellWidth - 10, cellHeight - 10 );
		launcher.dragLayer.addView( widget );
		
		widget.setOnSizeChangeListener( new PreviewOnSizeChangeListener( this, workSpaceTopOffset, cellWidth, cellHeight ) );
		
		final Rect widgetActions = new Rect();
		final long widgetID = itemInfo.id;
		widget.setOnPreviewTouchListener( new PreviewOnTuchListener(this, cellWidth, cellHeight, workSpaceTopOffset,widgetActions, shortcuts, widgetID, maxSpan, currentSpan, layoutParams, cellLayout, rootView, intent) );
		widget.setOnCheckedChangeListener( new PreviewOnCheckedChangeListener( this) );
	}

}
