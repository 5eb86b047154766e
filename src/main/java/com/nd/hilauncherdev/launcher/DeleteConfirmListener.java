/*
 * Handles a click in the delete confirmation dialog, whichever button was pressed: it always
 * dismisses the dialog, then does more only when the delete zone has a target screen. In that case
 * it removes the target view from that screen and unregisters it as a drop target, has the zone
 * remove the dragged payload together with the drag view's content, and refreshes the workspace
 * layout.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.view.DragView;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final DeleteZoneTextView zone;
	private final DragView dragView;
	private final DragSource itemInfo;
	private final Object payload;

	DeleteConfirmListener( DeleteZoneTextView deleteZone ,
			DragView dragView , DragSource dragSource ,
			Object payload )
	{
		this.zone = deleteZone;
		this.dragView = dragView;
		this.itemInfo = dragSource;
		this.payload = payload;
	}

	@Override
	public final void onClick( DialogInterface dialog , int which )
	{
		dialog.dismiss();
		if ( this.zone.targetScreen != null )
		{
			ViewGroup screenGroup = this.zone.launcher.getWorkspace()
					.getScreenAt( this.zone.targetScreen.screenIndex );
			if ( this.zone.targetScreen.view != null )
			{
				screenGroup.removeView( this.zone.targetScreen.view );
				// Unregistering stops the drag controller from offering drops to a view already
				// removed.
				if ( this.zone.targetScreen.view instanceof DropTarget )
					this.zone.launcher.getDragController().removeDropTarget(
							(DropTarget) this.zone.targetScreen.view );
			}
			if ( this.dragView != null )
			{
				this.zone.removeDraggedItem(
						this.payload , this.dragView.getContentView() );
			} else
			{
				// Without a drag view the zone gets no content view to remove.
				this.zone.removeDraggedItem( this.payload , null );
			}
			this.zone.launcher.updateWorkspaceLayout();
		}
	}
}
