/*
 * Handler for the module list. Message 1 hides the error, loading and empty layouts, then unpacks
 * an Object array of list data and PageInfo and passes both to showResult. Other message codes are
 * ignored.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.api.PageInfo;

import java.util.List;

final class ModuleListHandler extends Handler {
    final ThemeShopV6ModuleList moduleList;

    ModuleListHandler(ThemeShopV6ModuleList themeShopV6ModuleList) {
        this.moduleList = themeShopV6ModuleList;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 数据加载成功
                moduleList.errorLayout.setVisibility(View.GONE);
                moduleList.loadingLayout.setVisibility(View.GONE);
                moduleList.emptyLayout.setVisibility(View.GONE);
                Object[] objs = (Object[]) msg.obj;
                // A null obj still hides the three layouts but shows no result.
                if (objs != null) {
                    List<?> data = (List<?>) objs[0];
                    PageInfo pageInfo = (PageInfo) objs[1];
                    moduleList.showResult(data, pageInfo);
                }
                break;
        }
    }
}
