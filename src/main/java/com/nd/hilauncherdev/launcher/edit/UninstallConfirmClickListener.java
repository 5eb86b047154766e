package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.launcher.edit.picker.model.ThemeItem;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

/**
 * Confirms removal of a theme, then drops its item from the sliding list on the UI handler.
 */
class UninstallConfirmClickListener implements android.view.View.OnClickListener {

    final UninstallDialogClickListener parent;
    private final PageState val$slidingItem;
    private final ThemeItem val$item;
    private final int val$position;

    UninstallConfirmClickListener(UninstallDialogClickListener uninstalldialogclicklistener, ThemeItem themeitem, PageState pageState, int i) {
        parent = uninstalldialogclicklistener;
        val$item = themeitem;
        val$slidingItem = pageState;
        val$position = i;

    }

    public void onClick(View view)
    {
        // Theme is removed and the online-theme state notified before the list changes, so the UI
        // never shows a removed item while the theme still exists.
        ThemeManager.getInstance().removeTheme(parent.this$0.getContext(), val$item.themeId);
        OnlineThemeOperateAssit.onThemeRemoved(val$item.themeId);
        // List change is posted so it runs on the UI thread after this click returns.
        parent.this$0.getHandler().post(new RemoveItemTask(this, val$slidingItem, val$position));
    }
}
