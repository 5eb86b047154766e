/*
 * Keeps one process-wide map from theme id to the server's NewResInfo. The map is loaded from the
 * private file theme_update_info on first use and written back after each successful check.
 * checkUpdate starts an UpdateCheckTask, which refills the map, only once the stored next-check
 * time has passed. showThemeBadge and showModuleBadge start count tasks that compare the map's
 * versions with local theme versions, render the count with createBadgeDrawable and post the
 * drawable back through the caller's Handler.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DateUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleTabLazyView;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.module.ThemeCategories;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线主题动态更新服务
 */
public final class ThemeUpgradeHelper {
    /**
     * Created lazily by getInstance; every task shares this helper and its map.
     */
    private static ThemeUpgradeHelper instance = null;

    /**
     * Theme id to NewResInfo, filled by UpdateCheckTask on a worker thread and read by the count
     * and query methods; it starts as a synchronized map and is replaced by the deserialized map
     * when the file loads.
     */
    Map updateInfoMap;

    private ThemeUpgradeHelper() {
        this.updateInfoMap = Collections.synchronizedMap(new LinkedHashMap());
        if (!this.updateInfoMap.isEmpty()) {
            return;
        }
        ObjectInputStream objectInputStream = null;
        FileInputStream fis = null;
        try {
            // With no saved file the map stays empty, so counts return 0 and hasUpdate returns
            // false until a check succeeds.
            if (!AppContextHolder.getContext().getFileStreamPath("theme_update_info").exists()) {
                return;
            }
            fis = AppContextHolder.getContext().openFileInput("theme_update_info");
            objectInputStream = new ObjectInputStream(fis);
            this.updateInfoMap.clear();
            // The saved map replaces the empty one wholesale; a read or cast failure is caught
            // below and leaves the empty map in place.
            this.updateInfoMap = ((Map) objectInputStream.readObject());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call builds the helper, which reads the saved file on the calling thread; later
     * calls return the same object.
     */
    public static ThemeUpgradeHelper getInstance() {
        if (instance == null) {
            instance = new ThemeUpgradeHelper();
        }
        return instance;
    }

    /**
     * Replaces the file with the current map by Java serialization and returns false on any
     * exception; UpdateCheckTask stores the next check time only when this returns true.
     */
    final boolean saveToFile() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = AppContextHolder.getContext().getFileStreamPath("theme_update_info");
            if (file.exists()) {
                file.delete();
            }
            fos = AppContextHolder.getContext().openFileOutput("theme_update_info", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(this.updateInfoMap);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when an entry exists for themeId and its version, parsed as an int, exceeds
     * localVer; e.g. version "12" with localVer 10 gives true, with 12 gives false, and a
     * non-numeric version is caught and gives false.
     */
    public final boolean hasUpdate(String themeId, int localVer) {
        boolean isSameTheme = false;
        NewResInfo updateInfo = (NewResInfo) this.updateInfoMap.get(themeId);
        if (updateInfo == null) return isSameTheme;
        try {
            if (Integer.parseInt(updateInfo.version) > localVer) {
                isSameTheme = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSameTheme;
    }

    public final NewResInfo getUpdateInfo(String themId) {
        return (NewResInfo) this.updateInfoMap.get(themId);
    }

    /**
     * A missing or empty stored time, or any exception while reading or parsing it, means a check
     * is due; the check is skipped only while now is before that time.
     */
    private static boolean shouldCheckUpdate() {
        try {
            String nexttime = AppContextHolder.getContext().getSharedPreferences("shopdataprefs", Context.MODE_MULTI_PROCESS).getString("theme_update_next_check_time", null);
            if (!TextUtils.isEmpty(nexttime)) {
                if (new Date().compareTo(DateUtils.parseDate(nexttime)) < 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * handler and funcView may be null; the map is then still refreshed, but no badge is posted.
     */
    public final void checkUpdate(Handler handler, final ThemeShopV6FuncThemeTabView funcView) {
        if (shouldCheckUpdate()) ExecutorPools.executeCached(new UpdateCheckTask(this, handler, funcView));
    }

    public final void showThemeBadge(Handler handler, final ThemeShopV6FuncThemeTabView funcView) {
        // The flag defaults to true and its key is the bare prefix; without both a handler and a
        // view nothing is started.
        if (ShopPrefs.getBooleanPref(AppContextHolder.getContext(), "show_theme_update_count_flag_", true) && handler != null && funcView != null) {
            ExecutorPools.executeCached(new ThemeCountTask(this, handler, funcView));
        }
    }

    public final void showModuleBadge(Handler handler, final ThemeShopV6ModuleTabLazyView moduleView, String moduleKey) {
        // Raw module keys are mapped through ThemeCategories first, so the preference key and the
        // counted themes both use the mapped key.
        final String moduleKey1 = ThemeCategories.getModuleKey(moduleKey);
        String FLAG = "show_theme_update_count_flag_" + moduleKey1;
        if (ShopPrefs.getBooleanPref(AppContextHolder.getContext(), FLAG, true) && handler != null && moduleView != null)
            ExecutorPools.executeCached(new ModuleCountTask(this, moduleKey1, handler, moduleView));
    }

    public final int countUpdates() {
        // Skips the theme database query when no update info is loaded.
        if (this.updateInfoMap.isEmpty()) {
            return 0;
        }
        int num = 0;
        List listThemes = ThemeDao.listThemesByScene("-1", false, false);
        for (int i = 0; i < listThemes.size(); i++) {
            ThemeItemConfig item = (ThemeItemConfig) listThemes.get(i);
            if (hasUpdate(item.id, item.versionCode)) {
                num++;
            }
        }
        return num;
    }

    public final int countModuleUpdates(String moduleKey) {
        if (this.updateInfoMap.isEmpty()) {
            return 0;
        }
        int num = 0;
        ThemeManager.getInstance();
        // Counts over ThemeManager's themes for this module rather than the ThemeDao list used by
        // countUpdates.
        List onlineThemes = ThemeManager.getModuleThemes(moduleKey);
        for (int i = 0; i < onlineThemes.size(); i++) {
            ThemeInfo item = (ThemeInfo) onlineThemes.get(i);
            if (hasUpdate(item.getId(), item.getVersionCode())) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns null for a zero count, when the scaled background is null, or when drawing throws;
     * otherwise the count is drawn in white over the badge background scaled to 0.75.
     */
    public static Drawable createBadgeDrawable(Context context, int badge) {
        if (badge == 0) return null;
        BitmapDrawable badgeDrawable = null;
        Drawable tempdrawable = new BitmapDrawable(context.getResources(), BadgeFactory.getInstance().getBadgeBackground(context.getResources()));
        Bitmap tempbmp = BitmapUtils.toScaledBitmap(tempdrawable, 0.75F);
        if (tempbmp == null) return badgeDrawable;
        try {
            // Draws on a new mutable bitmap of the background's size, with the background copied
            // in first.
            Bitmap newBitmap = Bitmap.createBitmap(tempbmp.getWidth(), tempbmp.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBitmap);
            cv.drawBitmap(tempbmp, 0.0F, 0.0F, null);
            Paint paint = new Paint();
            paint.setTextSize(ScreenUtil.dipToPx(context, 10.0F));
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            // Centres the text horizontally: a 40 px wide background and 12 px wide text give 20 -
            // 6 = 14.
            int offset_x = tempbmp.getWidth() / 2 - (int) (paint.measureText(badge + "") / 2.0F);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The baseline sits half the text height below the centre of the height minus 3 dp;
            // e.g. height 40, 3 dp = 6 px, ascent -18 and descent 5 give 34 / 2 + 23 / 2 = 17 + 11
            // = 28.
            int offset_y = (tempbmp.getHeight() - ScreenUtil.dipToPx(context, 3.0F)) / 2 + (int) (-fm.ascent + fm.descent) / 2;
            cv.drawText(badge + "", offset_x, offset_y, paint);
            badgeDrawable = new BitmapDrawable(context.getResources(), newBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return badgeDrawable;
    }
}
