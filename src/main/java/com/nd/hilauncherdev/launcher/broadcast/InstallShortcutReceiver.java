/*
 * Turns an install-shortcut broadcast into a stored desktop item. onReceive filters the action and
 * payload, may hand the request to the intercept listener, skips duplicates, then asks
 * findFreeCell for a slot. findFreeCell finds it by rebuilding an occupancy grid per screen from
 * the stored items rather than from the views. The item is written to the database first; its view
 * is added afterwards, on the UI thread, only while the launcher is ready.
 */
package com.nd.hilauncherdev.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.CellPlacementHelper;
import com.nd.hilauncherdev.launcher.InstallShortcutInterceptReceiver;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.SmsCheckCallback;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

import java.util.List;

/**
 * Adds the shortcut an app asks for (com.android.launcher.action.INSTALL_SHORTCUT) to the first
 * free cell of the home screen, stores it in the favorites and shows it on the running launcher.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {

    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /** Checks a shortcut before it is added; set by the launcher. */
    public static SmsCheckCallback smsCheckCallback;

    /** Takes the requests while the user has chosen to confirm them. */
    public static ShortcutInterceptListener interceptListener = new InstallShortcutInterceptReceiver();

    @Override
    public void onReceive(Context context, Intent data) {
        // Two actions are accepted: the public one apps send and the internal one configured in
        // HiBroadcastReceiver; anything else is ignored.
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())
                && !data.getAction().equals(HiBroadcastReceiver.internalInstallShortcutAction)) {
            return;
        }
        final Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        final String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // A request without a target intent, or one the check callback rejects, ends here before
        // anything is stored or shown.
        if (intent == null || (smsCheckCallback != null && !smsCheckCallback.accepts(intent))) {
            return;
        }
        // the user's confirmed shortcuts come back under the internal action and are not asked again
        if (ACTION_INSTALL_SHORTCUT.equals(data.getAction()) && interceptListener != null && interceptListener.isInterceptEnabled()) {
            interceptListener.onInterceptIntent(context, data);
            return;
        }
        // The "duplicate" extra defaults to true, so duplicates are allowed unless the sender
        // passes false. With false, a stored shortcut with the same name and intent makes the
        // request a no-op; without a name the check is skipped.
        if (!data.getBooleanExtra("duplicate", true) && name != null
                && BaseLauncherModel.containsShortcut(context, name, intent)) {
            return;
        }
        final int[] place = findFreeCell(context);
        // No grid or no free cell on any screen means the shortcut is dropped rather than stored
        // off-grid.
        if (place == null) {
            return;
        }

        final ShortcutInfo info = new ShortcutInfo(1);
        info.title = name;
        info.intent = intent;
        final Parcelable icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // A bitmap icon wins over an icon resource; only the bitmap path marks the icon as custom.
        if (icon instanceof Bitmap) {
            info.icon = (Bitmap) icon;
            info.customIcon = true;
        } else {
            final Parcelable resource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (resource instanceof Intent.ShortcutIconResource) {
                info.iconResource = (Intent.ShortcutIconResource) resource;
            }
        }
        final BaseLauncher launcher = LauncherConfig.getLauncher();
        // Only info.icon is tested, so a shortcut carrying just an icon resource also receives the
        // default bitmap here; with no launcher running the icon stays unset.
        if (info.icon == null && launcher != null) {
            // no picture of its own: the default icon, as the model gives such a shortcut
            info.icon = launcher.getLauncherModel().getDefaultIcon();
            info.usingFallbackIcon = true;
        }
        info.container = -100L;
        info.screen = place[0];
        info.cellX = place[1];
        info.cellY = place[2];
        BaseLauncherModel.insertItem(context, info);

        // The database row is already written; only the on-screen view waits for a ready launcher,
        // and it must be built on the UI thread.
        if (launcher != null && launcher.isReady()) {
            launcher.runOnUiThread(new Runnable() {
                public void run() {
                    launcher.getWorkspace().addInScreen(ShortcutViewFactory.createShortcutView(launcher, info),
                            info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
                }
            });
        }
    }

    /** {screen, cellX, cellY} of the first free cell of the stored desktop, screen by screen. */
    private static int[] findFreeCell(Context context) {
        final int countX = CellMetrics.getCountX();
        final int countY = CellMetrics.getCountY();
        if (countX <= 0 || countY <= 0) {
            return null;
        }
        // Screens are scanned from 0 upward, so the lowest screen with room wins; a null item list
        // stops the whole search instead of skipping that screen.
        for (int screen = 0; screen < ScreenViewGroup.maxScreens; screen++) {
            final List items = BaseLauncherModel.getItemsByScreen(context, screen);
            if (items == null) {
                return null;
            }
            final boolean[][] occupied = new boolean[countX][countY];
            for (Object o : items) {
                final ItemInfo item = (ItemInfo) o;
                // Spans are clipped to the grid and negative origins start at 0. Example on a 4x4
                // grid: an item at cellX 3 with spanX 2 marks only column 3.
                for (int x = Math.max(0, item.cellX); x < item.cellX + item.spanX && x < countX; x++) {
                    for (int y = Math.max(0, item.cellY); y < item.cellY + item.spanY && y < countY; y++) {
                        occupied[x][y] = true;
                    }
                }
            }
            final int[] cell = CellPlacementHelper.findFirstVacantSpan(occupied, 1, 1);
            if (cell != null) {
                return new int[] { screen, cell[0], cell[1] };
            }
        }
        return null;
    }
}
