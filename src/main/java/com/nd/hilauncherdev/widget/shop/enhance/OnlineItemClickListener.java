/*
 * Opens the detail screen for a tapped online widget. The click position indexes the container
 * view's `widgets` list, and that entry's name, identifier, size, description, install flag, type
 * and previews are copied into intent extras for `WidgetInfoActivity`, started from the
 * container's context.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.widget.shop.data.ShopTypes;
import com.nd.hilauncherdev.widget.shop.data.WidgetInfo;
import com.nd.hilauncherdev.widget.shop.view.WidgetInfoActivity;

final class OnlineItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineWidgetContainerView view;

	OnlineItemClickListener(OnlineWidgetContainerView view) {
		super();
		this.view = view;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int n, long n2) {
		// The position is used directly as the list index, so `widgets` must line up one to one
		// with the rows the list shows.
		final WidgetInfo onlineWidgetInfo = (WidgetInfo)this.view.widgets.get(n);
		final Intent intent = new Intent(this.view.context, WidgetInfoActivity.class);
		// The "type" extra is always 2 when the screen is opened from this listener.
		intent.putExtra("type", 2);
		intent.putExtra("name", onlineWidgetInfo.getName());
		intent.putExtra("packagename", onlineWidgetInfo.getIdentifier());
		intent.putExtra("size", onlineWidgetInfo.getSize());
		intent.putExtra("desc", onlineWidgetInfo.getDesc());
		intent.putExtra("needinstall", onlineWidgetInfo.isNeedInstall());
		// The type goes as its code, which the detail screen reads with getIntExtra.
		intent.putExtra("widgettype", ShopTypes.getTypeValue(onlineWidgetInfo.getWidgetType()));
		intent.putStringArrayListExtra("previews", onlineWidgetInfo.getPreviewList());
		this.view.context.startActivity(intent);
	}
}
