/*
 * Builds an XML snapshot of the locally installed themes for the applied scene and writes it to a
 * file the caller names. persistToXml first calls loadLocalThemes, which reads the Theme table,
 * puts a built-in default entry first and records the current theme path. It then writes the list
 * in one of four layouts chosen by nopushAssitType. For APK-type themes, fillThemeResources
 * exports the wallpaper and known component drawables as PNG files under the Assit directory, and
 * points the entry's preview path and items at those files. saveDrawableAsPng uses the context
 * stored by loadLocalThemes, so loading must come before exporting on the same instance.
 */
package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;
import android.util.TypedValue;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.support.StaticBitmapDrawable;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.DrawableLoader;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.parse.resources.ThemeResources;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public final class ThemeAssitManager {
    /**
     * Root of the per-theme export folders; each exported theme gets assistDir + themeId + "/".
     */
    private static final String assistDir = ContextHolder.getRootDir() + "/Assit/";
    /**
     * Drawable keys probed in each APK theme; an entry with "|" has the form package|activity, and
     * only the part after "|" becomes the exported item name.
     */
    private static final String[] componentEntries = {
            "clock_dial",
            "clock_hour",
            "clock_minute",
            "com.android.contacts|com.android.contacts.DialtactsActivity",
            "com.android.contacts|com.android.contacts.DialtactsContactsEntryActivity",
            "com.android.browser|com.android.browser.BrowserActivity",
            "com.google.android.apps.maps|com.google.android.maps.MapsActivity"};
    private static final String[] componentClassNames = {
            "clock_dial",
            "clock_hour",
            "clock_minute",
            "com.android.contacts.DialtactsActivity",
            "com.android.contacts.DialtactsContactsEntryActivity",
            "com.android.browser.BrowserActivity",
            "com.google.android.maps.MapsActivity"};
    // 组件图标配置查询语句
    private static StringBuilder keyConfigQuery;
    /**
     * Set by loadLocalThemes and read by saveDrawableAsPng when loading drawables; it is null
     * until a load has run.
     */
    private Context context = null;

    static {
        // Matches KeyConfig rows whose AppID contains any of the seven keys listed in
        // componentClassNames.
        keyConfigQuery = new StringBuilder("select AppID,ICON from KeyConfig where ");
        keyConfigQuery.append("(AppID like '%clock_dial%' ");
        keyConfigQuery.append("or AppID like '%clock_hour%' ");
        keyConfigQuery.append("or AppID like '%clock_minute%' ");
        keyConfigQuery.append("or AppID like '%com.android.contacts.DialtactsActivity%' ");
        keyConfigQuery.append("or AppID like '%com.android.contacts.DialtactsContactsEntryActivity%' ");
        keyConfigQuery.append("or AppID like '%com.android.browser.BrowserActivity%' ");
        keyConfigQuery.append("or AppID like '%com.google.android.maps.MapsActivity%') ");
    }

    public ThemeAssitManager() {
    }

    /**
     * 从数据库加载本地主题列表
     */
    private ThemeList loadLocalThemes(Context ctx) {
        String themePath;
        ThemeInfo theme;

        //构造一个缺省
        ThemeInfo defaultTheme = new ThemeInfo();
        // The default entry has id "0", version "1.0" (held in the thumbnail field), the
        // launcher's default wallpaper as its preview, and state 0.
        defaultTheme.setThemeId("0");
        defaultTheme.setName(ctx.getResources().getString(R.string.theme_default));
        defaultTheme.setDescription(ctx.getResources().getString(R.string.theme_default));
        defaultTheme.setThumbnail("1.0");
        defaultTheme.setPreviewPath(LauncherHelper.getDefaultWallpaperPath());
        defaultTheme.setState(0);

        ThemeDatabase db = null;
        Cursor cursor = null;
        try {
            // Outcomes: the default entry plus matching rows on success; only the default entry if
            // any exception is thrown; null if the query returns no cursor. Cursor and database
            // are closed in finally in every case.
            ThemeList tm = new ThemeList();
            tm.addTheme(defaultTheme);
            db = new ThemeDatabase(ctx);
            // Kept so that saveDrawableAsPng can load this theme's drawables later during export.
            this.context = ctx;
            StringBuilder builder = new StringBuilder();
            builder.append("select * ");
            builder.append("from Theme where ");
            builder.append("id not like 'series#%' and scene_id=? and pandaflag<>10 and type<>3 ");
            builder.append("order by install_time desc");

            cursor = db.query(builder.toString(), new String[]{SceneManager.getInstance(ctx).getAppliedSceneId()});

            if (cursor != null) {
                //单步遍历
                for (boolean hasRecord = cursor.moveToFirst(); hasRecord; hasRecord = cursor.moveToNext()) {
                    //构造一个元素
                    theme = new ThemeInfo();
                    theme.setThemeId(cursor.getString(cursor.getColumnIndex("ID")));
                    theme.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    // Description carries EN_NAME and thumbnail carries the Version column;
                    // persistToXml writes them out as <en_name> and <version>.
                    theme.setDescription(cursor.getString(cursor.getColumnIndex("EN_NAME")));
                    theme.setThumbnail(cursor.getString(cursor.getColumnIndex("Version")));
                    String id = cursor.getString(cursor.getColumnIndex("ID"));

                    //获取wallpaper.b路径
                    String wallpaperPath = AppContextHolder.basePath + id.replace("/NOID", "") + "/res/drawable/wallpaper.b";
                    // Removes /NOID and turns spaces into underscores across the whole path, e.g.
                    // id "My Theme/NOID" gives basePath + "My_Theme/res/drawable/wallpaper.b".
                    wallpaperPath = wallpaperPath.replace(" ", "_");
                    File bFile = new File(wallpaperPath);
                    //获取wallpaper.a路径
                    if (!bFile.exists()) {
                        // The fallback to wallpaper.a is not checked for existence, so a preview
                        // path is set either way.
                        wallpaperPath = AppContextHolder.basePath + id.replace("/NOID", "") + "/res/drawable/wallpaper.a";
                        wallpaperPath = wallpaperPath.replace(" ", "_");
                    }
                    theme.setPreviewPath(wallpaperPath);
                    // The type column becomes the state; persistToXml treats 2 as an APK theme
                    // that needs its images exported.
                    theme.setState(cursor.getInt(cursor.getColumnIndex("type")));

                    //跳过 launcher_min_version 为 6318 的主题
                    if (6318 == cursor.getInt(cursor
                            .getColumnIndex("launcher_min_version"))) {
                        continue;
                    }

                    tm.addTheme(theme);
                }
                // 当前主题包路径
                themePath = ThemeManager.getInstance().getCurrentTheme()
                        .getThemePath().replace("/NOID", "");
                // The current theme path comes from ThemeManager, not from the query, so it is set
                // even when that theme is not among the listed rows.
                tm.setCurrentTheme(themePath);
                return tm;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ThemeAssitManager", "loadLocalThemes fail: Exception" + e.getMessage());
            //配置缺省
            ThemeList defaultTm = new ThemeList();
            defaultTm.addTheme(defaultTheme);
            // The error is only logged, and the caller still gets a usable list holding just the
            // default entry.
            return defaultTm;
        } finally {
            if (null != cursor) {
                cursor.close();
            }

            if (null != db) {
                db.close();
            }
        }
        // Reached only when db.query returned a null cursor; persistToXml then writes no file.
        return null;
    }

    /**
     * 持久化主题到assist
     */
    public final void persistToXml(Context ctx, String fileName, int nopushAssitType, String pushAssitThemeId) {
        // Layouts by nopushAssitType: 0 gives full details of every theme; 1 gives the current
        // theme plus an id list; 2 gives the single theme matching pushAssitThemeId; 3 gives the
        // ThemeManager2 current id plus a list without pwallpaper and type. Any other value yields
        // an empty <themeinfo> root.
        OutputStream os = null;
        try {
            ThemeList tm = this.loadLocalThemes(ctx);
            // A null list means the query gave no cursor, and the target file is left untouched.
            if (tm == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            sb.append("<themeinfo>\n");
            switch (nopushAssitType) {
                //返回所有主题信息
                case 0:
                    // In layouts 0 and 1 the current theme is the path from loadLocalThemes, not
                    // an id.
                    sb.append("<currenttheme>").append(tm.getCurrentTheme()).append("</currenttheme>\n");
                    List<ThemeInfo> themes = tm.getThemes();
                    for (ThemeInfo info : themes) {
                        // APK themes get version "APK" and have their images exported, which
                        // replaces the preview path with a PNG path before it is written below.
                        if (isApkTheme(info.getState())) {
                            info.setThumbnail("APK");
                            fillThemeResources(info, info.getThemeId());
                        }
                        // The id attribute is URL-encoded and the text fields XML-escaped; only the
                        // package path is inserted unescaped.
                        sb.append("<theme id=\"").append(URLEncoder.encode(info.getThemeId(), "utf-8")).append("\">\n");
                        sb.append("<en_name>").append(escapeXml(info.getDescription())).append("</en_name>\n");
                        sb.append("<name>").append(escapeXml(info.getName())).append("</name>\n");
                        sb.append("<version>").append(escapeXml(info.getThumbnail())).append("</version>\n");
                        sb.append("<wallpaper>").append(escapeXml(info.getPreviewPath())).append("</wallpaper>\n");
                        sb.append("<pwallpaper>").append(info.getPackagePath()).append("</pwallpaper>\n");
                        sb.append("<type>").append(info.getState()).append("</type>\n");
                        sb.append("</theme>");
                    }
                    break;
                //返回所有主题ID
                case 1:
                    sb.append("<currenttheme>").append(tm.getCurrentTheme()).append("</currenttheme>\n");
                    // The count includes the default entry, so an empty Theme table still reports
                    // 1.
                    sb.append("<count>").append(tm.getThemes().size()).append("</count>\n");
                    sb.append("<themelist>\n");
                    for (ThemeInfo info : (List<ThemeInfo>) tm.getThemes()) {
                        sb.append("<id>").append(info.getThemeId()).append("</id>\n");
                    }
                    sb.append("</themelist>\n");
                    break;
                //返回指定主题信息
                case 2:
                    String themeId = pushAssitThemeId;
                    ThemeInfo theme = null;
                    for (ThemeInfo info : (List<ThemeInfo>) tm.getThemes()) {
                        // Matching is exact string equality on the raw id, and the first match
                        // wins.
                        if (themeId.equals(info.getThemeId())) {
                            theme = info;
                            break;
                        }
                    }
                    if (isApkTheme(theme.getState())) {
                        theme.setThumbnail("APK");
                        fillThemeResources(theme, theme.getThemeId());
                    }
                    sb.append("<theme id=\"").append(URLEncoder.encode(theme.getThemeId(), "utf-8")).append("\">\n");
                    sb.append("<name>").append(escapeXml(theme.getName())).append("</name>\n");
                    sb.append("<en_name>").append(escapeXml(theme.getDescription())).append("</en_name>\n");
                    sb.append("<version>").append(escapeXml(theme.getThumbnail())).append("</version>\n");
                    sb.append("<wallpaper>").append(escapeXml(theme.getPreviewPath())).append("</wallpaper>\n");
                    sb.append("<pwallpaper>").append(theme.getPackagePath()).append("</pwallpaper>\n");
                    sb.append("</theme>\n");
                    break;
                //返回当前主题及主题列表
                case 3:
                    sb.append("<currenttheme>");
                    // ThemeManager2 is initialized with ctx before its current id is read and
                    // URL-encoded.
                    ThemeManager2.init(ctx);
                    sb.append(URLEncoder.encode(ThemeManager2.getCurrentThemeId(), "utf-8"))
                            .append("</currenttheme>\n");
                    sb.append("<count>").append(tm.getThemes().size()).append("</count>\n");
                    sb.append("<themelist>\n");
                    for (ThemeInfo info : (List<ThemeInfo>) tm.getThemes()) {
                        if (isApkTheme(info.getState())) {
                            info.setThumbnail("APK");
                            fillThemeResources(info, info.getThemeId());
                        }
                        sb.append("<theme id=\"").append(URLEncoder.encode(info.getThemeId(), "utf-8")).append("\">\n");
                        sb.append("<name>").append(escapeXml(info.getName())).append("</name>\n");
                        sb.append("<en_name>").append(escapeXml(info.getDescription())).append("</en_name>\n");
                        sb.append("<version>").append(escapeXml(info.getThumbnail())).append("</version>\n");
                        sb.append("<wallpaper>").append(escapeXml(info.getPreviewPath())).append("</wallpaper>\n");
                        sb.append("</theme>\n");
                    }
                    sb.append("</themelist>\n");
                    break;
            }

            sb.append("</themeinfo>");


            File assist = new File(fileName);
            File dir = assist.getParentFile();
            // Parent directories are created on demand; FileOutputStream then replaces any
            // existing file's contents.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            os = new FileOutputStream(assist);
            os.write(sb.toString().getBytes());
            os.flush();
        } catch (Exception e) {
            Log.v("ThemeAssitManager", "persisToXml fail: Exception");
            // Any failure, including one from fillThemeResources, reaches the caller as a
            // RuntimeException after the log line; the stream is still closed in finally.
            throw new RuntimeException(e);
        } finally {
            if (os != null) {
                try {
                    // A close failure is only logged, so it does not replace the outcome of the
                    // write.
                    os.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.v("ThemeAssitManager", "persisToXml close fail: Exception");
                }
            }
        }
    }

    /**
     * State 2 is the only value for which persistToXml exports images and writes version "APK".
     */
    private static boolean isApkTheme(int state) {
        return state == 2;
    }

    /**
     * Null passes through, and StringBuilder.append then writes the text "null". & is replaced
     * first so that the entities added afterwards are not escaped twice; e.g. a<b&c becomes
     * a&lt;b&amp;c.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Changes info in place: the preview path becomes the exported wallpaper PNG when one was
     * written, and one ThemeItem is appended to info.getItems() for each component found.
     */
    private void fillThemeResources(ThemeInfo info, String themeId) {
        ThemeResources res;
        String themeDir;
        File file;

        try {

            // ThemeResources can throw NameNotFoundException, which is rethrown as a
            // RuntimeException so that persistToXml aborts.
            res = new ThemeResources(themeId);
            themeDir = assistDir + themeId + "/";

            //初始化主题目录
            file = new File(themeDir);
            // Files from an earlier export at this path are deleted first, then mkdirs makes sure
            // the directory exists before any PNG is written.
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    this.deleteRecursively(file);
                }
            }
            file.mkdirs();

            List<ThemeItem> items = info.getItems();
            // 拷贝壁纸
            String path = saveDrawableAsPng(res, themeDir, themeId, res.getWallpaperId());
            // A null path, e.g. for a drawable type that gives no bitmap, leaves the preview path
            // from the database in place.
            if (null != path) {
                info.setPreviewPath(path);
            }

            // 拷贝组件
            String[] componentIds = componentEntries;
            for (String componentId : componentIds) {
                // Keys are lowercased with a fixed English locale so the lookup does not change
                // with the device locale; a rid of 0 means the theme lacks that component.
                int rid = res.getDrawableId(componentId.toLowerCase(Locale.ENGLISH));
                if (rid != 0) {
                    // 主题存在这个component,进行拷贝
                    path = this.saveDrawableAsPng(res, themeDir, themeId, rid);
                    if (path == null) {
                        continue;
                    }
                    ThemeItem item = new ThemeItem();
                    // The item name is the text after "|", e.g.
                    // com.android.browser|com.android.browser.BrowserActivity gives
                    // com.android.browser.BrowserActivity; clock keys have no "|" and are used
                    // whole.
                    int idx = componentId.indexOf("|");
                    if (idx == -1) {
                        item.setName(componentId);
                    } else {
                        item.setName(componentId.substring(idx + 1));
                    }
                    item.setPath(path);
                    items.add(item);
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("TAG", "Error ThemeId=" + themeId);
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the path of the written PNG, or null when the drawable gives no bitmap.
     */
    private String saveDrawableAsPng(ThemeResources res, String themeDir, String themeId, int rid) {

        Drawable drawImg;
        Bitmap drawBmp;
        String ret = null;

        // The loader key is themeId@rid, e.g. theme t1 with rid 12 gives "t1@12" and the file
        // themeDir + "12.png". Loading uses the context saved by loadLocalThemes.
        themeId = themeId + "@" + rid;

        if (!StringUtils.isEmpty(themeId)) {
            //获取drawable对象
            drawImg = DrawableLoader.loadDrawable(this.context, null, themeId, 0.0F, false);

            //转为bmp
            drawBmp = null;
            if (drawImg instanceof StaticBitmapDrawable) {
                StaticBitmapDrawable staticBitmap = (StaticBitmapDrawable) drawImg;
                drawBmp = staticBitmap.getBitmap();
            } else if (drawImg instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawImg;
                drawBmp = bitmapDrawable.getBitmap();
            } else if (drawImg instanceof NinePatchDrawable) {
                TypedValue value = new TypedValue();
                // Nine-patch drawables are handled by opening the raw resource through the theme's
                // own resources and decoding it; the stream is closed whether or not decoding
                // succeeds.
                InputStream is = res.getContext().getResources().openRawResource(rid, value);
                try {
                    drawBmp = BitmapFactory.decodeStream(is);
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.v("ThemeAssitManager", "saveDrawableAsPng inputstream close fail:", e);
                    }
                }
            }

            //写入文件
            if (drawBmp != null) {
                ret = writeBitmapToFile(drawBmp, themeDir + rid + ".png");
            }
        }

        return ret;
    }

    /**
     * Writes a PNG, which is lossless (the quality 100 is ignored for PNG), and returns the given
     * path; failures on write and on close both surface as RuntimeException.
     */
    private static String writeBitmapToFile(Bitmap drawBmp, String file) {
        OutputStream os = null;
        try {
            String ret = null;

            os = new FileOutputStream(file);
            drawBmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            ret = file;

            return ret;
        } catch (Exception e) {
            Log.v("ThemeAssitManager", "createResouceFileFromBitmap fail:", e);
            throw new RuntimeException(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e1) {
                    Log.v("ThemeAssitManager", "createResouceFileFromBitmap outputstream close fail:", e1);
                    throw new RuntimeException(e1);
                }
            }
        }
    }

    /**
     * Deletes every file below dir and descends into subdirectories; a directory that is empty
     * when it is listed is deleted.
     */
    private void deleteRecursively(File dir) {

        File[] files = dir.listFiles();
        if (files.length == 0) {
            dir.delete();
        } else {
            for (File child : files) {
                if (child.isFile()) {
                    child.delete();
                } else {
                    this.deleteRecursively(child);
                }
            }
        }
    }
}
