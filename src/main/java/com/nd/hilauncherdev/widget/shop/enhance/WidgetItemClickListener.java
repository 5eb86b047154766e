/*
 * A tapped row of the installed list opens its options: the adapter item at that position, cast to
 * WidgetInfo, goes to the container's createOptionsDialog.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;

final class WidgetItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final InstallWidgetContainerView container;

    WidgetItemClickListener(InstallWidgetContainerView container) {
        super();
        this.container = container;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        Dialog menuDialog = container.createOptionsDialog((WidgetInfo) container.adapter.getItem(position));
        // The container may return null, and then nothing is shown.
        if (menuDialog != null)
            menuDialog.show();
    }
}
