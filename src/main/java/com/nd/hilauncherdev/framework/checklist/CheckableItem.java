/*
 * Mutable row data: info supplies the shown title and icon, sortName drives name ordering, and
 * checked tracks selection.
 */
package com.nd.hilauncherdev.framework.checklist;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 可选的项目
 */
public final class CheckableItem {
    public ShortcutInfo info;
    public String title;   //项名称
    public String sortName;
    public boolean checked = false;     //是否选中
}
