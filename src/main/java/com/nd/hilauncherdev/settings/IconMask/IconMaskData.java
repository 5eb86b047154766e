/*
 * Holds one icon mask for the picker list: its theme id, a display label and three bitmaps taken
 * from a theme's drawables. One constructor leaves every field null, one looks the theme up by id
 * through ThemeManager, and one takes a ThemeRecord directly. The list-item methods return fixed
 * values and ignore their setters.
 */
package com.nd.hilauncherdev.settings.IconMask;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;

public final class IconMaskData implements SlidingItem {
    public Bitmap backgroundMask;
    public Bitmap foregroundMask;
    public Bitmap cutMask;
    public String name;
    public String label;

    public IconMaskData() {
        super();
    }

    public IconMaskData(String maskId) {
        super();
        // The lookup result is cast and passed on without a check, so the id must resolve to a
        // theme or loadFromTheme fails on its first call.
        loadFromTheme((ThemeRecord) ThemeManager.getInstance().findTheme(maskId));
    }

    public IconMaskData(ThemeRecord theme) {
        super();
        loadFromTheme(theme);
    }

    private void loadFromTheme(ThemeRecord theme) {
        // name holds the theme id, which is the value SettingsStore saves on confirm and compares
        // against when marking the current mask.
        this.name = theme.getThemeId();
        if (AppContextHolder.useLocalizedName()) {
            this.label = theme.getLocalizedName();
        } else {
            this.label = theme.getDefaultName();
        }
        // Each drawable is looked up by a fixed key and converted to a bitmap, and the same local
        // variable is reused for all three.
        Drawable bitmap = theme
                .getThemeDrawable("panda_icon_background_mask");
        backgroundMask = BitmapUtils.drawableToBitmap(bitmap);
        bitmap = theme.getThemeDrawable("panda_icon_foreground_mask");
        foregroundMask = BitmapUtils.drawableToBitmap(bitmap);
        bitmap = theme.getThemeDrawable("panda_icon_cut_mask");
        cutMask = BitmapUtils.drawableToBitmap(bitmap);
    }

    /**
     * Every mask reports item type 0 and is not selectable, and the position setter does nothing.
     */
    public final int getItemType() {
        return 0;
    }

    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final void setPosition(int position) {
    }

    // A mask has no place of its own in the list.
    @Override
    public final int getRank() {
        return 0;
    }

    @Override
    public final void setRank(int rank) {
    }

    @Override
    public final boolean isShortcutOrFolder() {
        return false;
    }
}
