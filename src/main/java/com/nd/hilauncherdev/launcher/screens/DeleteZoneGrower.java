/*
 * Runnable that makes a delete zone 25 dp taller and asks for a new layout; each run adds another
 * 25 dp.
 */
package com.nd.hilauncherdev.launcher.screens;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 删除区伸展
 */
final class DeleteZoneGrower implements Runnable {
    
    final DeleteZone zone;

    DeleteZoneGrower(DeleteZone deleteZone) {
        zone = deleteZone;
    }

    @Override
    public final void run() {
        zone.getLayoutParams().height += ScreenUtil.dipToPx(zone.getContext(), 25.0F);
        zone.requestLayout();
    }
}
