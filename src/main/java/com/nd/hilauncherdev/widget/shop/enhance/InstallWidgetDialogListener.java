package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

/**
 *　自定义操作菜单里面的监听器
 */
final class InstallWidgetDialogListener implements DialogInterface.OnClickListener {
    final InstallWidgetContainerView container;
    private final WidgetInfo item;//对应的操作widget
    private final int action;//操作类型

    InstallWidgetDialogListener(InstallWidgetContainerView iwcv, int action, WidgetInfo item){
        super();
        this.container = iwcv;
        this.action = action;
        this.item = item;
    }

    /**
     * Button index depends on the menu (the options array the dialog was built with): for the
     * plain menu, 0 uninstalls and 1 cancels; for the update menu, 0 uninstalls, 1 updates and 2
     * cancels.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action == R.array.widget_manager_options) {
            switch (which) {
                case 0:
                    WidgetShopApi.uninstallWidget(container.context, item);
                    break;
                case 1:
                    break;
            }
        }
        
        if (action == R.array.widget_manager_options_update) {
            switch (which) {
                case 0:
                    WidgetShopApi.uninstallWidget(container.context, item);
                    break;
                case 1:
                	InstallWidgetContainerView.updateWidget(container, item);
                	break;
                case 2:
                    break;
            }
        }
    }

}
