/*
 * Carries out a theme deletion once the user confirms in the loading dialog. It deletes the series
 * theme by the activity's seriesId, logs the deletion, broadcasts the theme list refresh action
 * and then closes the series detail screen.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

final class DeleteThemeConfirmListener implements View.OnClickListener {
    final DeleteThemeDialogListener parent;

    DeleteThemeConfirmListener(DeleteThemeDialogListener imported) {
        parent = imported;
    }

    @Override
    public final void onClick(View view) {
        // 删除的是主题
        ThemeManager.getInstance().deleteTheme(parent.activity.context, parent.activity.seriesId);
        // 发送删除主题下载
        OnlineThemeOperateAssit.sendThemeDeleteDownlog(parent.activity.seriesId);
        // Sent after the delete call so that receivers of the refresh action react after the
        // removal has been requested.
        parent.activity.sendBroadcast(new Intent(ThemeUtils.ACTION_THEME_LIST_REFRESH));
        parent.activity.finish();
    }
}
