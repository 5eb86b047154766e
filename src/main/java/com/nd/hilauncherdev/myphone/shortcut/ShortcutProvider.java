/*
 * Factory for one shortcut entry; ShortcutType holds one instance per type.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 创建图标接口
 */
interface ShortcutProvider {
    ShortcutInfo createEntry(Context context);
}
