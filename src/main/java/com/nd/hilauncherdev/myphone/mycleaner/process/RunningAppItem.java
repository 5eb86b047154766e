/*
 * Plain holder for one listed running app; memory is in bytes and importance is the process
 * importance value.
 */
package com.nd.hilauncherdev.myphone.mycleaner.process;

import android.graphics.drawable.Drawable;

/**
 * 运行中应用信息Item
 */
public final class RunningAppItem {
    public Drawable icon;           // 图标
    public String label;            // 名称
    public String packageName;      // 包名
    public String processName;      // 进程名称
    public long memory;             // 内存
    public int importance;          // 优先级
}
