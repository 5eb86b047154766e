/*
 * Supplies the FLOW_MONITORING entry by delegating to MyPhoneShortcuts.createFlowMonitoringEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 流量监控
 */
final class FlowMonitoringProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        return MyPhoneShortcuts.createFlowMonitoringEntry(context);
    }
}
