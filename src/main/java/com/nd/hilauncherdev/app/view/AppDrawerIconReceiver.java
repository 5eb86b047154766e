/*
 * Broadcast receiver tied to one AppDrawerIconMaskTextView that writes new values straight into
 * that view's fields when a refresh broadcast arrives, so it shares the view's state rather than
 * keeping its own. It handles three cases. A folder style refresh swaps the folder background
 * drawable. A shortcut icon refresh redraws only the view whose component matches the broadcast.
 * Any other non-null action reapplies the font colour, shadow, size and typeface, recomputes the
 * layout, and reloads the icon except for the app-name refresh action.
 */
package com.nd.hilauncherdev.app.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.SettingsStore;

final class AppDrawerIconReceiver extends HiBroadcastReceiver {

    final AppDrawerIconMaskTextView view;

    AppDrawerIconReceiver(AppDrawerIconMaskTextView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String sAction = intent.getAction();
        if (sAction == null)
            return;
        if (HiBroadcastReceiver.ACTION_FOLDER_STYLE_REFRESH.equals(sAction)) {
            Resources resources = context.getResources();
            // Folder style 0 takes the plain folder background, 1 the Android-style one, and any
            // other value falls through to the alternate background.
            if (SettingsPreference.getInstance().getFolderStyle() == 0) {
                this.view.iconDrawable = new BitmapDrawable(resources, IconBitmapCache.getInstance().getFolderBackground());
            } else if (SettingsPreference.getInstance().getFolderStyle() == 1) {
                this.view.iconDrawable = new BitmapDrawable(resources, IconBitmapCache.getInstance().getAndroidFolderBackground());
            } else {
                this.view.iconDrawable = new BitmapDrawable(resources, IconBitmapCache.getInstance().getFolderBackgroundAlt());
            }
        } else if (HiBroadcastReceiver.ACTION_SHORTCUT_ICON_REFRESH.equals(sAction)) {
            if ((this.view.itemInfo != null) && (this.view.itemInfo.intent != null)) {
                // An absent extra gives null, which the equals check below never matches, so the
                // view is left untouched.
                ComponentName componentName = (ComponentName) intent.getParcelableExtra("componentName");
                if (this.view.itemInfo.intent.getComponent().equals(componentName)) {
                    // Only item type 2012 fetches a fresh bitmap from MyPhoneShortcuts; every
                    // other matching item is just redrawn.
                    if (this.view.itemInfo.itemType == 2012) {
                        this.view.setIconBitmap(MyPhoneShortcuts.findByComponent(this.view.getContext(), componentName).icon);
                        // The bitmap just set on the view is also stored on the item info, so both
                        // hold the same icon.
                        this.view.itemInfo.icon = this.view.iconBitmap;
                        this.view.invalidate();
                    } else {
                        this.view.invalidate();
                    }
                }
            }
        } else {
            this.view.textColor = SettingsStore.getInstance().getFontColor();
            // The shadow is the text colour run through ColorUtils.invertColor with 255 as its
            // first argument, so it changes whenever the font colour changes.
            this.view.shadowColor = ColorUtils.invertColor(255, this.view.textColor);
            this.view.textPaint.setColor(this.view.textColor);
            this.view.textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, this.view.shadowColor);
            this.view.textPaint.setTextSize(SettingsStore.getInstance().getFontSize());
            TypefaceUtil.applyTypeface(this.view.textPaint);
            this.view.setTitle(this.view.getTitle());
            this.view.specialMode = SettingsStore.getInstance().getSpecialMode();
            this.view.tabletLayout = AppContextHolder.isTablet();
            this.view.selected = true;
            // Layout is recomputed at the current size, after the paint and title have been
            // updated.
            this.view.computeLayout(this.view.getWidth(), this.view.getHeight());
            // The app-name refresh only needs a redraw; every other action in this branch reloads
            // the icon first.
            if ((intent.getAction() != null) && ("nd.panda.action.internal.refresh.app.name".equals(intent.getAction()))) {
                this.view.invalidate();
            } else {
                this.view.reloadIcon();
                this.view.invalidate();
            }
        }
    }
}
