/*
 * Keeps one shared instance that hands out decoded bitmaps for icon decorations, decoding each one
 * only when its reference is missing or its bitmap has been collected. Bitmaps from fixed
 * resources (notice background, update dot, new-install flag, and any drawable id) sit behind soft
 * references. Theme images for folder backgrounds and encrypt masks sit behind weak references and
 * are read again from the current theme when collected. The reload methods null a field to force
 * that reread, the refresh methods call them in groups, and the clear methods empty the id-keyed
 * cache.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public final class IconBitmapCache {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static IconBitmapCache instance;

    /**
     * A weakly held bitmap can be collected once nothing else holds it, so each getter checks
     * get() for null and rebuilds from the theme.
     */
    private WeakReference folderBackground;
    private WeakReference folderEncryptMask;
    private WeakReference encryptMask;
    private WeakReference androidFolderBackground;
    private WeakReference androidFolderEncryptMask;
    private WeakReference folderBackgroundAlt;

    /**
     * Soft references to bitmaps decoded from fixed resources; a collected one is decoded again on
     * the next call.
     */
    private SoftReference newInstalledFlag;
    /**
     * Maps a drawable resource id to a soft reference to that drawable's bitmap; each of the three
     * clear methods empties it.
     */
    private SparseArray drawableCache = new SparseArray();
    private SoftReference noticeBackground;
    private SoftReference updateRedDot;

    public static IconBitmapCache getInstance() {
        if (instance == null) {
            instance = new IconBitmapCache();
        }
        return instance;
    }

    private IconBitmapCache() {

    }

    /**
     * Three cases: no reference yet, a reference whose bitmap was collected, or a live bitmap. The
     * first two decode app_notice_bg and wrap it in a new soft reference; the last returns the
     * cached bitmap.
     */
    public final Bitmap getNoticeBackground() {
        if (noticeBackground == null) {
            Context context = LauncherConfig.getContext();
            noticeBackground = new SoftReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_notice_bg));
            return (Bitmap) noticeBackground.get();
        } else if (noticeBackground.get() == null) {
            noticeBackground.clear();
            noticeBackground = null;
            Context context = LauncherConfig.getContext();
            noticeBackground = new SoftReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_notice_bg));
            return (Bitmap) noticeBackground.get();
        }
        return (Bitmap) noticeBackground.get();
    }

    /**
     * Same three cases as getNoticeBackground, decoding update_red_dot.
     */
    public final Bitmap getUpdateRedDot() {
        if (updateRedDot == null) {
            Context context = LauncherConfig.getContext();
            updateRedDot = new SoftReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.update_red_dot));
            return (Bitmap) updateRedDot.get();
        } else if (updateRedDot.get() == null) {
            updateRedDot.clear();
            updateRedDot = null;
            Context context = LauncherConfig.getContext();
            updateRedDot = new SoftReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.update_red_dot));
            return (Bitmap) updateRedDot.get();
        }
        return (Bitmap) updateRedDot.get();
    }

    /**
     * Looks the id up in drawableCache; if there is no entry or its bitmap was collected, it
     * fetches the drawable from the resources and caches its bitmap under the id. The cast needs
     * the id to name a bitmap drawable, or it throws ClassCastException.
     */
    public final Bitmap getDrawableBitmap(int id) {
        SoftReference ref = (SoftReference) drawableCache.get(id);
        Bitmap b = null;
        if (ref == null || ref.get() == null) {
            BitmapDrawable bd = (BitmapDrawable) LauncherConfig.getContext().getResources().getDrawable(id);
            b = bd.getBitmap();
            drawableCache.put(id, new SoftReference(b));
        } else {
            b = (Bitmap) ref.get();
        }
        return b;
    }

    /**
     * Same three cases as getNoticeBackground, decoding new_installed_flag.
     */
    public final Bitmap getNewInstalledFlag() {
        if (newInstalledFlag == null) {
            Context context = LauncherConfig.getContext();
            newInstalledFlag = new SoftReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.new_installed_flag));
            return (Bitmap) newInstalledFlag.get();
        } else if (newInstalledFlag.get() == null) {
            newInstalledFlag.clear();
            newInstalledFlag = null;
            Context context = LauncherConfig.getContext();
            newInstalledFlag = new SoftReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.new_installed_flag));
            return (Bitmap) newInstalledFlag.get();
        }
        return (Bitmap) newInstalledFlag.get();
    }

    /**
     * Converts the theme's panda_folder_background drawable to a bitmap. The first block covers a
     * missing reference and the second a collected bitmap. If the conversion gives null, the
     * second block tries once more, and null can be returned.
     */
    public final Bitmap getFolderBackground() {
        if (folderBackground == null) {
            folderBackground = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_folder_background")));
        }

        if (folderBackground.get() == null) {
            folderBackground.clear();
            folderBackground = null;
            folderBackground = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_folder_background")));
        }

        return (Bitmap) folderBackground.get();
    }

    /**
     * Same two-step check as getFolderBackground, using panda_android_folder_background.
     */
    public final Bitmap getAndroidFolderBackground() {
        if (androidFolderBackground == null) {
            androidFolderBackground = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_android_folder_background")));
        }

        if (androidFolderBackground.get() == null) {
            androidFolderBackground.clear();
            androidFolderBackground = null;
            androidFolderBackground = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_android_folder_background")));
        }

        return (Bitmap) androidFolderBackground.get();
    }

    /**
     * Nulling the field makes the getter skip any cached bitmap and read from the theme now in
     * force; this is how the refresh methods pick up a new theme.
     */
    public final Bitmap reloadFolderBackground() {
        folderBackground = null;
        return getFolderBackground();
    }


    public final Bitmap reloadAndroidFolderBackground() {
        androidFolderBackground = null;
        return getAndroidFolderBackground();
    }

    public final Bitmap reloadFolderBackgroundAlt() {
        folderBackgroundAlt = null;
        return getFolderBackgroundAlt();
    }

    /**
     * Same two-step check as getFolderBackground, using panda_folder_encript_mask.
     */
    public final Bitmap getFolderEncryptMask() {
        if (folderEncryptMask == null) {
            folderEncryptMask = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_folder_encript_mask")));
        }

        if (folderEncryptMask.get() == null) {
            folderEncryptMask.clear();
            folderEncryptMask = null;
            folderEncryptMask = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_folder_encript_mask")));
        }

        return (Bitmap) folderEncryptMask.get();
    }

    public final Bitmap getAndroidFolderEncryptMask() {
        if (androidFolderEncryptMask == null) {
            androidFolderEncryptMask = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_android_folder_encript_mask")));
        }

        if (androidFolderEncryptMask.get() == null) {
            androidFolderEncryptMask.clear();
            androidFolderEncryptMask = null;
            androidFolderEncryptMask = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_android_folder_encript_mask")));
        }

        return (Bitmap) androidFolderEncryptMask.get();
    }

    public final Bitmap reloadFolderEncryptMask() {
        folderEncryptMask = null;
        return getFolderEncryptMask();
    }


    public final Bitmap reloadAndroidFolderEncryptMask() {
        androidFolderEncryptMask = null;
        return getAndroidFolderEncryptMask();
    }

    public final Bitmap reloadEncryptMask() {
        encryptMask = null;
        return getEncryptMask();
    }

    /**
     * Reads the same theme drawable name as getFolderBackground but keeps its own weak reference,
     * so the two fields can hold separate bitmaps.
     */
    public final Bitmap getFolderBackgroundAlt() {
        if (folderBackgroundAlt == null) {
            folderBackgroundAlt = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_folder_background")));
        }

        if (folderBackgroundAlt.get() == null) {
            folderBackgroundAlt.clear();
            folderBackgroundAlt = null;
            folderBackgroundAlt = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_folder_background")));
        }

        return (Bitmap) folderBackgroundAlt.get();
    }

    /**
     * Reads the same drawable name as getFolderEncryptMask, into a separate field.
     */
    public final Bitmap getEncryptMask() {
        if (encryptMask == null) {
            encryptMask = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_folder_encript_mask")));
        }

        if (encryptMask.get() == null) {
            encryptMask.clear();
            encryptMask = null;
            encryptMask = new WeakReference(DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_folder_encript_mask")));
        }

        return (Bitmap) encryptMask.get();
    }

    // A theme change: each layer of the icons is read again from the new theme ("refresh"), and
    // the bitmaps cached from resource ids are dropped ("clear"), so nothing of the old theme stays.

    /** Reads the folder masks again. */
    public final void refreshIconMask() {
        // The three fields are independent, so the order of these calls does not change the
        // result.
        reloadFolderEncryptMask();
        reloadAndroidFolderEncryptMask();
        reloadEncryptMask();
    }

    /** Reads the theme's masks drawn under and over each icon again. */
    public final void refreshIconFrame() {
        // Both bitmaps go into static fields of LauncherContextHolder, not into this cache, so
        // they are replaced at once and no getter here returns them.
        LauncherContextHolder.backgroundMask = DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_icon_background_mask"));
        LauncherContextHolder.overlayBitmap = DrawableUtils.toBitmap(ThemeManager.getInstance().getThemeDrawable("panda_icon_foreground_mask"));
    }

    /** Reads the folder backgrounds again. */
    public final void refreshIconBackground() {
        reloadFolderBackground();
        reloadAndroidFolderBackground();
        reloadFolderBackgroundAlt();
    }

    /**
     * Empties the whole id-keyed cache, not only mask entries. All three clear methods do the same
     * thing, so calling more than one has no further effect.
     */
    public final void clearIconMask() {
        drawableCache.clear();
    }

    public final void clearIconFrame() {
        drawableCache.clear();
    }

    public final void clearIconBackground() {
        drawableCache.clear();
    }
}
