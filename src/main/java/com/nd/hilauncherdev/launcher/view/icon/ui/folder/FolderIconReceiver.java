/*
 * Listens for launcher broadcasts on behalf of one folder icon view and keeps it in step with
 * settings. A name refresh restyles the title and an icon refresh reloads the content. Whatever
 * the action, the view then recomputes its layout, rebuilds its background from the folder style
 * setting, and redraws. It writes the view's backgroundDrawable field directly.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/**
 * 文件夹图标的广播事件接收
 *
 */
final class FolderIconReceiver extends HiBroadcastReceiver {

    final FolderIconTextView iconView;

    /**
     * Only this constructor stores the view; the package constructor below goes through it.
     */
    private FolderIconReceiver(FolderIconTextView iconView) {
        this.iconView = iconView;
    }

    public final void onReceive(Context context, Intent intent) {
        // A missing action skips both refresh calls but still falls through to the layout and
        // background steps.
        if (intent.getAction() != null
                && "nd.panda.action.internal.refresh.app.name".equals(intent.getAction())) {
            iconView.refreshTitleStyle();
        } else if (intent.getAction() != null
                && ACTION_REFRESH_ICON.equals(intent.getAction())) {
            iconView.refreshContent();
        }

        // The layout is recomputed at the view's present size on every broadcast.
        iconView.computeLayout(iconView.getWidth(), iconView.getHeight());
        // Style 0 uses backgroundBitmap, style 1 styleOneBitmap, and any other value, such as 2 or
        // -1, styleTwoBitmap.
        if (SettingsPreference.getInstance().getFolderStyle() == 0) {
            iconView.backgroundDrawable = new BitmapDrawable(iconView.getContext().
                    getResources(), iconView.backgroundBitmap);
        } else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
            iconView.backgroundDrawable = new BitmapDrawable(iconView.getContext().
                    getResources(), iconView.styleOneBitmap);
        } else {
            iconView.backgroundDrawable = new BitmapDrawable(iconView.getContext().
                    getResources(), iconView.styleTwoBitmap);
        }
        // Redraw is requested last so the new layout and background are both in place when the
        // view draws.
        iconView.invalidate();
    }

    FolderIconReceiver(FolderIconTextView imageview, byte byte0) {
        this(imageview);
    }
}
