/*
 * Builds the file-transfer guide entry for ShortcutType.ANYSHARE. It loads an icon by key, sets a
 * localized title, and aims an explicit intent at the class name the enum holds.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 文件快传
 */
final class AnyshareGuideProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_quick_activity_anyshareguideactivity");
        shortcutInfo.title = context.getText(R.string.my_phone_view_anyshare_guide);
        shortcutInfo.intent = new Intent();
        shortcutInfo.intent.setClassName(context, ShortcutType.ANYSHARE.getClassName());
        // componentName is read back from the intent, so class-name checks see the target the
        // intent launches.
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        // This is the same item type, 2012, that every entry built in this package sets.
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }
}
