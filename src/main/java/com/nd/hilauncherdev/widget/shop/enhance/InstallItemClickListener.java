package com.nd.hilauncherdev.widget.shop.enhance;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;

final class InstallItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final InstallWidgetContainerView container;

    InstallItemClickListener(InstallWidgetContainerView container) {
        super();
        this.container = container;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        container.widgetList.get(position);
        Dialog menuDialog = container.createActionDialog((WidgetInfo) container.adapter.getItem(position));
        if (menuDialog != null)
            menuDialog.show();
    }
}
