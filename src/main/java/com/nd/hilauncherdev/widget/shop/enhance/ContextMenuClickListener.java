/*
 * Handles a choice made in a dialog list for one installed widget. The view, `buttonId` and widget
 * are fixed at construction, and `onClick` routes the chosen index either to launching the widget
 * through `WidgetShopDataLoader` or to removing it through `InstallWidgetContainerView`.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.widget.shop.model.WidgetShopDataLoader;

final class ContextMenuClickListener implements DialogInterface.OnClickListener {
	final InstallWidgetContainerView view;
	private final int buttonId;
	private final WidgetInfo item;

	ContextMenuClickListener(InstallWidgetContainerView view, int n, WidgetInfo item) {
		super();
		this.view = view;
		this.buttonId = n;
		this.item = item;
	}

	public final void onClick(DialogInterface dialogInterface, int n) {
		// `buttonId` is checked against two values in turn. They differ, so at most one branch
		// runs, and under this first one only index 0 launches the widget.
		if (this.buttonId == 2131361833) {
			switch (n) {
			case 0:{
				WidgetShopDataLoader.launchWidget(this.view.context, this.item);
				break;
			}
			default:{
				break;
			}
			}
		}
		if (this.buttonId == 2131361834) {
			switch (n) {
			case 0:{
				WidgetShopDataLoader.launchWidget(this.view.context, this.item);
				break;
			}
			// Only under the second `buttonId` does index 1 exist; picking the second entry there
			// calls `removeWidget` with this view and item.
			case 1:{
				InstallWidgetContainerView.removeWidget(this.view, this.item);
				break;
			}
			default:{
				break;
			}
			}
		}
	}
}
