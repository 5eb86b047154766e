/*
 * Dialog choice handler for uninstalling a theme item; it picks the route from the item's
 * previewIndex. For 0, it builds a ButtonProgressDialog from two string resources, with an
 * UninstallConfirmClickListener that carries the item, page state and position as the confirm
 * action. For 2, it asks the system to uninstall the package named by themeId. Any other value
 * does nothing.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.framework.view.ButtonProgressDialog;
import com.nd.hilauncherdev.launcher.edit.picker.model.ThemeItem;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;

class UninstallDialogClickListener implements DialogInterface.OnClickListener {

    final LauncherEditView this$0;
    private final PageState val$slidingItem;
    private final ThemeItem val$item;
    private final int val$position;

    UninstallDialogClickListener(LauncherEditView launchereditview, ThemeItem themeitem, PageState pageState, int i) {
        this$0 = launchereditview;
        val$item = themeitem;
        val$slidingItem = pageState;
        val$position = i;

    }

    public void onClick(DialogInterface dialog, int which)
    {
        if(val$item.previewIndex == 0)
        {
            new ButtonProgressDialog(this$0.getContext(), this$0.getContext().getResources().getString(2131429224), this$0.getContext().getResources().getString(2131429225), new UninstallConfirmClickListener(this, val$item, val$slidingItem, val$position));
        } else
        if(val$item.previewIndex == 2)
        {
            // For example, a themeId of "com.example.theme" becomes the URI
            // package:com.example.theme for the DELETE action.
            Uri uri = Uri.fromParts("package", val$item.themeId, null);
            Intent intent = new Intent("android.intent.action.DELETE", uri);
            // The new-task flag is set so the system uninstall screen can be started from the
            // view's context.
            intent.setFlags(0x10000000);
            this$0.getContext().startActivity(intent);
        }
    }
}
