/*
 * Shows download progress on an app being upgraded, driven by download-state broadcasts.
 * handleBroadcast accepts only broadcasts whose identification extra equals "upgrade_" plus the
 * shortcut's package name. It then updates the view's UpgradeIconData (progress and mode) and
 * invalidates the view. drawIcon reads that mode to choose a ring bitmap, draws it over the icon
 * bounds and lets UpgradeIconData draw on top, then draws the upgrade badge.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.app.ui.view.UpgradeIconData;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconMetricsCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 升级显示的曲线、状态操作BEHAVDIOR
 */
public final class UpgradeIconHandler extends IconBehavior {

    private UpgradeIconHandler() { }

    /**
     * Shared instance, created by getInstance on first use.
     */
    private static UpgradeIconHandler instance;

    public static UpgradeIconHandler getInstance() {
        if (instance == null) {
            instance = new UpgradeIconHandler();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getIntentFilters(LauncherIconView iconView) {
        // The parent's filters are not used here; only the download-state action is registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
        return new IntentFilter[] {filter};
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {
        // A null intent, or a view without upgrade data, is reported as handled and changes
        // nothing.
        if (intent == null) {
            return true;
        }

        if (!(iconView.getIconData() instanceof UpgradeIconData)) {
            return true;
        }

        UpgradeIconData data = (UpgradeIconData) iconView.getIconData();

        String action = intent.getAction();
        if ("com.nd.android.pandahome2_APK_DOWNLOAD_STATE".equals(action)) {
            // The view's tag must be a ShortcutInfo with a component name.
            String apkPackageIcation = ((ShortcutInfo) iconView.getTag()).componentName.getPackageName();
            apkPackageIcation = "upgrade_" + apkPackageIcation;
            String id = intent.getStringExtra("identification");
            // Broadcasts for other downloads are reported as handled but ignored. For example, for
            // package com.example.app only the identification upgrade_com.example.app is acted on.
            if (!apkPackageIcation.equals(id)) {
                return true;
            }
            // A missing state extra defaults to 6, which matches no case below and changes
            // nothing.
            int state = intent.getIntExtra("state", 6);
            // State 0 copies the progress extra (default 0) and sets mode 0. States 1 and 3 set
            // the same number as the mode, state 2 sets mode 6, and states 7 and 8 set mode 0.
            // Each of these cases invalidates the view so drawIcon runs with the new mode.
            switch (state) {
                case 0:
                    data.progress = intent.getIntExtra("progress", 0);
                    data.mode = 0;
                    iconView.invalidate();
                    break;
                case 1:
                    data.mode = 1;
                    iconView.invalidate();
                    break;
                case 2:
                    data.mode = 6;
                    iconView.invalidate();
                    break;
                case 3:
                    data.mode = 3;
                    iconView.invalidate();
                    break;
                case 7:
                case 8:
                    data.mode = 0;
                    iconView.invalidate();
                    break;
                default:
                    break;
            }

            return true;
        }

        // Only actions other than the download-state action return false.
        return false;
    }

    @Override
    public void drawIcon(Context context, ShortcutInfo info, Canvas canvas, final LauncherIconView iconView,
            final IconStateFlags flags, final LauncherIconData data) {
        // The icon bounds are computed before the type check and are shared by the ring and the
        // badge drawing.
        Rect iconBounds = data.getIconBounds(flags);
        if (!(iconView.getIconData() instanceof UpgradeIconData)) {
            return;
        }

        UpgradeIconData ringData = (UpgradeIconData) iconView.getIconData();
        ringData.width = iconView.getWidth();
        ringData.height = iconView.getHeight();
        // The size is made square using the shorter side, so a 120 by 100 view becomes 100 by 100.
        if (ringData.width != ringData.height) {
            ringData.width = ringData.height = Math.min(ringData.width, ringData.height);
        }
        // The ring rectangle is inset 10 horizontally and 11 vertically from the icon bounds, so
        // bounds 0,0,100,100 give 10,11,90,89.
        ringData.ring.rect.set(
                iconBounds.left + 10, iconBounds.top + 10 + 1,
                iconBounds.right - 10, iconBounds.bottom - 10 - 1
                );

        Bitmap b = null;
        // Modes 0, 3 and 4 use the ring bitmap and mode 1 the secondary ring bitmap; any other
        // mode, such as 6, draws no ring. In each drawn case the ring fills the icon bounds, then
        // UpgradeIconData draws using the same bitmap.
        switch (ringData.mode) {
            case 0:
                b = BadgeFactory.getInstance().getRingBitmap(context);
                canvas.drawBitmap(b, null, iconBounds, data.paint);
                ringData.drawIcon(canvas, b);
                break;
            case 1:
                b = BadgeFactory.getInstance().getSecondaryRingBitmap(context);
                canvas.drawBitmap(b, null, iconBounds, data.paint);
                ringData.drawIcon(canvas, b);
                break;
            case 3:
                b = BadgeFactory.getInstance().getRingBitmap(context);
                canvas.drawBitmap(b, null, iconBounds, data.paint);
                ringData.drawIcon(canvas, b);
                break;
            case 4:
                b = BadgeFactory.getInstance().getRingBitmap(context);
                canvas.drawBitmap(b, null, iconBounds, data.paint);
                ringData.drawIcon(canvas, b);
                break;
            default:
                break;
        }

        Rect labelBounds = iconBounds;
        // With enlarged icons the badge area is the icon bounds inflated in height; otherwise it
        // is the icon bounds themselves.
        if (IconCache.isIconEnlarged()) {
            labelBounds = IconMetricsCache.inflateRectHeight(iconBounds);
        }
        b = AppContextHolder.upgradeBadge;

        // The badge is drawn whatever the mode, whenever the shared upgrade badge bitmap is set.
        if (b != null) {
            canvas.drawBitmap(b, null, labelBounds, PaintCache.getPaint());
        }
    }

}
