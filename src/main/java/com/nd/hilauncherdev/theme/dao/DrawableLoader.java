/*
 * Loads theme images as Drawables and finds image files inside an unpacked theme package.
 * loadDrawable accepts three path forms: package@resourceId, read from another app's raw
 * resources; package|name, read from that app's assets; or a plain file path. A file ending in
 * collectall.dtc is first decoded through EncodeTools with the theme key. findDrawablePath builds
 * candidate paths from the folder, screen size and density, and returns the first one that exists;
 * that result has the plain-file form loadDrawable reads. Neither method keeps state between
 * calls, since everything comes in as arguments.
 */
package com.nd.hilauncherdev.theme.dao;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StreamUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.parse.EncodeTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Has only static methods and no fields.
 */
public final class DrawableLoader {

    /**
     * @param c                   Context
     * @param theme               主题标识，用于解码collectall.dtc
     * @param drawablePath        图片路径，或 包名@资源ID，或 包名|assets文件名
     * @param dpi                 密度倍数，图片密度设为 dpi * 160；大于0时先复制位图
     * @param enableDefaultScreen 为true时不设置密度直接创建Drawable
     * @return Drawable，加载失败时为null
     * @Description: 加载Drawable
     */
    public static Drawable loadDrawable(Context c, String theme, String drawablePath, float dpi, boolean enableDefaultScreen) {
        // A null path or the marker &default& means there is no custom image, so the caller gets
        // null and nothing is read.
        if (drawablePath == null || "&default&".equals(drawablePath)) {
            return null;
        }

        Drawable resultDrawable = null;
        Bitmap bitmap = null;
        // The separator positions choose the branch: '@' for a resource id, '|' for an assets
        // file, and neither for a file on disk; for example, pkg@123 gives orgpos 3 and orgpos1
        // -1.
        int orgpos = drawablePath.indexOf('@');
        int orgpos1 = drawablePath.indexOf('|');

        if (orgpos >= 0 || orgpos1 >= 0) {
            // orgpos must be above 0 so that a package name comes before '@'. A path such as @5
            // has orgpos 0, skips both branches and returns null at the end of this block.
            if (orgpos > 0) {
                String[] items = drawablePath.split("@");
                // A second '@' gives more than two parts, and a resource id that ends up as 0 also
                // falls through; in both cases the '|' branch below is tried next.
                if (items.length == 2) {
                    String pkgName = items[0];
                    int resId = StringUtils.parseInt(items[1], 0);
                    if (resId != 0) {
                        Context pkgContext = null;
                        InputStream inputStream = null;
                        try {
                            if (!StringUtils.isEmpty((CharSequence) pkgName)) {
                                // CONTEXT_IGNORE_SECURITY lets the context be created across user
                                // ids; a package that is not installed throws, the catch below
                                // handles it, and the result is null.
                                pkgContext = c.createPackageContext(pkgName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                            } else {
                                pkgContext = c;
                            }
                            // The input stream is closed in the finally block.
                            inputStream = pkgContext.getResources().openRawResource(resId);
                            // decodeStream returns null for data it cannot decode, which leaves
                            // the result null.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            if (bitmap != null) {
                                // With enableDefaultScreen no Resources are passed, so dpi is not
                                // used. Otherwise the bitmap is tagged dpi * 160 (dpi 2 gives
                                // 320), and the drawable scales from that density to the display's
                                // density.
                                if (enableDefaultScreen) {
                                    resultDrawable = new BitmapDrawable(bitmap);
                                } else {
                                    bitmap.setDensity((int) (dpi * 160));
                                    resultDrawable = new BitmapDrawable(c.getResources(), bitmap);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            FileUtil.close(inputStream);
                        }
                        // Returns here even when loading fails, so a path whose resource id is not
                        // 0 never reaches the '|' branch.
                        return resultDrawable;
                    }
                }
            }
            if (orgpos1 > 0) {
                // The bar is escaped because split takes a regex, and a bare '|' would match the
                // empty string at every position.
                String[] tempStr = drawablePath.split("\\|");
                if (tempStr.length == 2) {
                    String pkgName = tempStr[0];
                    String imgName = "";
                    Context pkgContext = null;
                    AssetManager am = null;
                    InputStream inputStream = null;
                    // An empty package name reads from the caller's own assets.
                    if (pkgName.length() == 0) {
                        am = c.getAssets();
                    } else {
                        imgName = tempStr[1];
                        try {
                            // If the package cannot be opened, am stays null and the open call
                            // below throws; the catch then leaves the result null.
                            pkgContext = c.createPackageContext(pkgName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                            am = pkgContext.getAssets();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        inputStream = am.open(imgName);
                        if (inputStream != null) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            if (bitmap != null) {
                                if (enableDefaultScreen) {
                                    resultDrawable = new BitmapDrawable(bitmap);
                                } else {
                                    bitmap.setDensity((int) (dpi * 160));
                                    resultDrawable = new BitmapDrawable(c.getResources(), bitmap);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        FileUtil.close(inputStream);
                    }
                }
            }

            // Every path containing '@' or '|' ends here, so it never falls back to being read as
            // a file.
            return resultDrawable;
        }

        try {
            File f = new File(drawablePath);
            // A missing file leaves bitmap null, and both density branches below then return null.
            if (f.exists()) {
                if (drawablePath.endsWith("collectall.dtc")) {
                    // A null stream from the decoded bundle leaves bitmap null.
                    InputStream inputStream = StreamUtil.toInputStream(EncodeTools.getResource(drawablePath, theme));
                    if (inputStream != null) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                } else {
                    bitmap = DrawableUtils.decodeStream(new FileInputStream(drawablePath));
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return resultDrawable;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A positive dpi redraws the bitmap into a new copy before wrapping it. A dpi of 0 or
        // below wraps the decoded bitmap directly and ignores enableDefaultScreen.
        if (dpi > 0) {
            float realDpi = dpi;
            // In this branch an image from a path containing drawable-xhdpi gets realDpi 2.0
            // whatever dpi was asked for; for example, dpi 1.5 gives density 320 instead of 240.
            if (drawablePath.contains("drawable-xhdpi")) {
                realDpi = 2.0f;
            }
            try {
                // 复制位图
                Bitmap desBmp = null;
                if (bitmap != null) {
                    // The copy has the same pixel size, and drawing with identical source and
                    // target rects keeps it 1:1. ARGB_8888 gives the copy an alpha channel
                    // whatever the source's config was.
                    desBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Canvas canvas = new Canvas(desBmp);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    canvas.drawBitmap(bitmap, rect, rect, paint);
                    // The source is recycled once copied, so only desBmp stays in use from here
                    // on.
                    bitmap.recycle();
                }

                if (desBmp != null) {
                    if (enableDefaultScreen) {
                        resultDrawable = new BitmapDrawable(desBmp);
                    } else {
                        desBmp.setDensity((int) (realDpi * 160));
                        resultDrawable = new BitmapDrawable(c.getResources(), desBmp);
                    }
                }
            } catch (OutOfMemoryError e) {
                // If the copy cannot be allocated, the original bitmap has not been recycled yet,
                // so it is wrapped instead and tagged with realDpi.
                e.printStackTrace();
                bitmap.setDensity((int) (realDpi * 160));
                resultDrawable = new BitmapDrawable(c.getResources(), bitmap);
            } catch (NullPointerException e) {
                e.printStackTrace();
                bitmap.setDensity((int) (realDpi * 160));
                resultDrawable = new BitmapDrawable(c.getResources(), bitmap);
            }
        } else {
            // 其他情况
            if (bitmap != null) {
                // For example, dpi 0 gives density 0, which Bitmap treats as DENSITY_NONE, so the
                // drawable is not scaled.
                bitmap.setDensity((int) (dpi * 160));
                resultDrawable = new BitmapDrawable(c.getResources(), bitmap);
            }
        }
        return resultDrawable;
    }

    /**
     * 根据文件名前缀与类型，返回绝对路径
     *
     * @param themePackagePath 主题包路径
     * @param fileNamePrefix   文件名前缀
     * @param folderName       所属文件夹，'@'表示子目录
     * @param searchXHDPI      是否在文件夹及其分辨率目录中查找，否则只查找res/drawable
     * @param findAtFirst      icons与wallpaper文件夹中是否也查找collectall.dtc
     * @return 找到的文件路径，找不到时为null
     */
    public static String findDrawablePath(String themePackagePath, String fileNamePrefix, String folderName, boolean searchXHDPI, boolean findAtFirst) {
        // The screen size feeds the per-resolution folder name, which is built as dm[1], then x,
        // then dm[0].
        int[] dm = ScreenUtil.getScreenWH();
        // Index 0 of the candidate list is collectall.dtc, so starting at 1 leaves the bundle out.
        // findAtFirst only has an effect in the icons and wallpaper search with searchXHDPI.
        int startIndext = findAtFirst ? 0 : 1;
        String drawablePath = "";
        // Within each folder the candidates are tried in this order, so .a wins over .b, .png and
        // .jpg for the same prefix. themePackagePath is joined without a separator and must end
        // with one; for example, /t/ with folder icons and prefix clock gives /t/icons/clock.a.
        String[] suffixFileName = new String[]{"collectall.dtc", fileNamePrefix + ".a", fileNamePrefix + ".b", fileNamePrefix + ".png", fileNamePrefix + ".jpg"};
        if ("icons".equals(folderName) || "wallpaper".equals(folderName)) {
            if (searchXHDPI) {
                //案例：{theme.xml}/icons/*.png
                if ("preview".equals(fileNamePrefix)) {// 预览图
                    // A preview image is looked for first directly in the folder, and never as
                    // collectall.dtc.
                    for (int i = 1; i < suffixFileName.length; i++) {
                        drawablePath = themePackagePath + folderName + "/" + suffixFileName[i];
                        if (new File(drawablePath).exists()) {
                            return drawablePath;
                        }
                    }
                }
                //案例：{theme.xml}/icons/drawable-1920x1080/*.png
                for (int i = startIndext; i < suffixFileName.length; i++) {
                    // For example, dm {1080, 1920} gives the folder drawable-1920x1080.
                    drawablePath = themePackagePath + folderName + "/drawable-" + dm[1] + "x" + dm[0] + "/" + suffixFileName[i]; //明确指定一种分辩率嘛
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }

                // 案例：{theme.xml}/wallpaper/drawable-xhdpi/*.png
                if (ScreenUtil.isExtraHighDensity()) {
                    // Extra-high-density screens try drawable-xhdpi before drawable-hdpi; other
                    // screens reach it only after hdpi, below.
                    for (int i = startIndext; i < suffixFileName.length; i++) {
                        drawablePath = themePackagePath + folderName + "/drawable-xhdpi/" + suffixFileName[i];
                        if (new File(drawablePath).exists()) {
                            return drawablePath;
                        }
                    }
                }

                // 案例：{theme.xml}/icons/drawable-hdpi/*.png
                for (int i = startIndext; i < suffixFileName.length; i++) {
                    drawablePath = themePackagePath + folderName + "/drawable-hdpi/" + suffixFileName[i];
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }

                //案例：{theme.xml}/icons/drawable-xhdpi/*.png
                for (int i = startIndext; i < suffixFileName.length; i++) {
                    drawablePath = themePackagePath + folderName + "/drawable-xhdpi/" + suffixFileName[i];
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }
                //案例：{theme.xml}/res/drawable/*.png
                for (int i = startIndext; i < suffixFileName.length; i++) {
                    // This is the last fallback for icons and wallpaper. The first path that
                    // exists wins, and null is returned only when every candidate is absent.
                    drawablePath = themePackagePath + "res/drawable/" + suffixFileName[i];
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }

            } else {
                //案例：{theme.xml}/res/drawable/*.png
                for (int i = 1; i < suffixFileName.length; i++) {
                    drawablePath = themePackagePath + "res/drawable/" + suffixFileName[i];
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }
            }
        } else {
            if (searchXHDPI) {
                //案例：{theme.xml}/logos/drawable-xhdpi/*.png
                if (ScreenUtil.isExtraHighDensity()) {
                    // Outside icons and wallpaper every loop starts at 1, so collectall.dtc is
                    // never returned there.
                    for (int i = 1; i < suffixFileName.length; i++) {
                        // An '@' in folderName marks a subfolder, so inner_widget@analog_clock
                        // becomes inner_widget/analog_clock; folderName must be non-null on this
                        // path.
                        drawablePath = themePackagePath + folderName.replace("@", "/") + "/drawable-xhdpi/" + suffixFileName[i];
                        if (new File(drawablePath).exists()) {
                            return drawablePath;
                        }
                    }
                }
                //案例：{theme.xml}/logos/*.png
                for (int i = 1; i < suffixFileName.length; i++) {
                    drawablePath = themePackagePath + folderName.replace("@", "/") + "/" + suffixFileName[i];
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }

                //案例：{theme.xml}/logos/drawable-xhdpi/*.png
                for (int i = 1; i < suffixFileName.length; i++) {
                    drawablePath = themePackagePath + folderName.replace("@", "/") + "/drawable-xhdpi/" + suffixFileName[i];
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }
                //案例：{theme.xml}/res/drawable/*.png
                for (int i = 1; i < suffixFileName.length; i++) {
                    drawablePath = themePackagePath + "res/drawable/" + suffixFileName[i];
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }
            } else {
                //案例：{theme.xml}/res/drawable/*.png
                for (int i = 1; i < suffixFileName.length; i++) {
                    // Without searchXHDPI only res/drawable is searched.
                    drawablePath = themePackagePath + "res/drawable/" + suffixFileName[i];
                    if (new File(drawablePath).exists()) {
                        return drawablePath;
                    }
                }
            }
        }
        return null;
    }
}
