/*
 * Turns a theme resource reference into a Drawable, and finds the file a theme resource is stored
 * in. loadDrawable accepts three reference forms: a plain file path, "package@resourceId" for a
 * resource in an installed package, and "package|asset" for a file in a package's assets. It
 * decodes the bitmap and sets its density to icondpi times 160 unless nodensity is set.
 * findResourcePath probes a fixed sequence of folders under the theme root, trying each candidate
 * file name in turn, and returns the first existing path. Those paths have the plain-file form
 * loadDrawable reads.
 */
package com.nd.hilauncherdev.theme.store;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.parse.EncodeTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Has only static methods and holds no state.
 */
public final class ThemeDrawableLoader {

    /**
     * Returns null for a null reference, for the "&default&" marker and on any load failure. A
     * reference is treated as a file path only when it contains neither '@' nor '|'.
     */
    public static Drawable loadDrawable(Context context, String themePath,
                                        String resourceId, float icondpi, boolean nodensity) {
        BitmapDrawable bitmapDrawable = null;
        if (resourceId == null || "&default&".equals(resourceId)) {
            return bitmapDrawable;
        }
        int index = resourceId.indexOf('@');
        int index2 = resourceId.indexOf('|');
        if (index < 0 && index2 < 0) {
            // 不是apk内置资源，而应该是这样的格式 image/1234.9.png
            Bitmap bitmap = null;
            Bitmap resultBitmap = null;
            try {
                File imagefile = new File(resourceId);
                // If the file is missing, bitmap stays null, which leads to a null result below.
                if (imagefile.exists()) {

                    // Files ending in collectall.dtc are read through EncodeTools.getResource
                    // together with themePath. Every other file is decoded directly from the file.
                    if (!resourceId.endsWith("collectall.dtc")) {
                        bitmap = BitmapUtils.decodeStream(new FileInputStream(resourceId));
                    } else {
                        InputStream collectAll = BitmapUtils.toInputStream(EncodeTools
                                .getResource(resourceId, themePath));
                        if (collectAll != null) {
                            bitmap = BitmapFactory.decodeStream(collectAll);
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Running out of memory while decoding returns null at once. Any other throwable
                // is printed, and the code continues with whatever bitmap was decoded.
                return bitmapDrawable;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // 如果原始图片的分辨率和当前系统的分辨率不一致，需要进行缩放
            if (icondpi > 0) {
                // A path inside a drawable-xhdpi folder overrides the given density with 2, so the
                // bitmap is tagged 320 regardless of the icondpi passed in.
                if (resourceId.contains("drawable-xhdpi")) {
                    icondpi = 2;
                }
                if (bitmap != null) {
                    try {
                        // Draws the decoded bitmap onto a new ARGB_8888 bitmap of the same size
                        // with an anti-aliased paint, then recycles the source, so the copy is the
                        // only bitmap kept.
                        resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        // 把原bitmap画在新的bitmap上
                        Rect srcRect = new Rect(0, 0, bitmap.getWidth(),
                                bitmap.getHeight());
                        Rect dstRect = new Rect(0, 0, bitmap.getWidth(),
                                bitmap.getHeight());
                        Canvas resultCanvas = new Canvas(resultBitmap);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        resultCanvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                        bitmap.recycle();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        // If the copy cannot be made, the source bitmap is returned instead,
                        // tagged with icondpi times 160, and nodensity is not consulted.
                        bitmap.setDensity((int) (icondpi * 160));
                        return new BitmapDrawable(context.getResources(), bitmap);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        bitmap.setDensity((int) (icondpi * 160));
                        return new BitmapDrawable(context.getResources(), bitmap);
                    }
                }
            } else if (bitmap != null) {
                // With icondpi of zero or below, the bitmap is returned at once with density
                // icondpi times 160, and nodensity has no effect on this path.
                bitmap.setDensity((int) (icondpi * 160));
                resultBitmap = bitmap;
                return new BitmapDrawable(context.getResources(), resultBitmap);
            }
            if (resultBitmap != null) {
                // nodensity uses the BitmapDrawable(Bitmap) constructor, which takes no Resources.
                // Otherwise the density is icondpi times 160, e.g. 1.5 gives 240.
                if (nodensity) {
                    bitmapDrawable = new BitmapDrawable(resultBitmap);
                } else {
                    resultBitmap.setDensity((int) (icondpi * 160));
                    bitmapDrawable = new BitmapDrawable(context.getResources(), resultBitmap);
                }
            }
        } else {
            // The '@' form is handled only when '@' is not the first character and the split gives
            // exactly two parts. A resource id that parses to 0 skips this branch.
            if (index > 0) {
                // apk内置资源，这样的格式：packagename@0x1234
                String[] parts = resourceId.split("@");
                if (parts.length == 2) {
                    String str = parts[0];
                    int resid = StringUtils.parseInt(parts[1], 0);
                    if (resid != 0) {
                        try {
                            // An empty package part means this app's own resources. Otherwise a
                            // package context is created for the named package.
                            Context appContext = StringUtils.isEmpty(str) ? context : context
                                    .createPackageContext(str,
                                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                            Bitmap bmp = BitmapUtils.decodeStream(appContext.getResources()
                                    .openRawResource(resid));
                            if (bmp != null) {
                                if (nodensity) {
                                    return new BitmapDrawable(bmp);
                                } else {
                                    bmp.setDensity((int) (icondpi * 160));
                                    return new BitmapDrawable(context.getResources(), bmp);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Once a nonzero resource id is found, any failure returns null here
                        // without trying the '|' form.
                        return bitmapDrawable;
                    }
                }
            }
            // Asset form, e.g. "com.example|images/bg.png". It is reached when '|' appears after
            // the first character and the '@' branch did not return.
            if (index2 > 0) {
                // assets目录下内置资源，这样的格式：packagename|xxxxxxxxx.png
                String[] assetsValue = resourceId.split("\\|");
                String assetPath = "";
                if (assetsValue.length == 2) {
                    AssetManager assetManager = null;
                    if (assetsValue[0].length() == 0) {
                        // An empty package part uses this app's own AssetManager. Otherwise the
                        // named package's AssetManager is used.
                        assetManager = context.getAssets();
                    } else {
                        assetPath = assetsValue[1];
                        try {
                            Context packageContext = context.createPackageContext(assetsValue[0],
                                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                            assetManager = packageContext.getAssets();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Any failure while opening or decoding the asset is printed and leads to
                        // the null result below.
                        InputStream is = assetManager.open(assetPath);
                        if (is != null) {
                            Bitmap bmp = BitmapUtils.decodeStream(is);
                            if (bmp != null) {
                                if (nodensity) {
                                    return new BitmapDrawable(bmp);
                                } else {
                                    bmp.setDensity((int) (icondpi * 160));
                                    return new BitmapDrawable(context.getResources(), bmp);
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return bitmapDrawable;
    }

    /**
     * 根据指定路径查找主题资源的实际路径，不同资源可能类型后缀不同
     */
    public static String findResourcePath(String themePath, String resourceUrl,
                                          String type, boolean isSearchAllPath, boolean findAllApps) {
        String path = "";
        int[] displayWH = ScreenUtil.getScreenWH();
        // Index 0 is collectall.dtc, tried only for icon or wallpaper types when findAllApps is
        // set. Indexes 1 to 4 are the resource name with the .a, .b, .png and .jpg suffixes, tried
        // in that order.
        String[] filenames = {"collectall.dtc", resourceUrl + ".a", resourceUrl + ".b",
                resourceUrl + ".png", resourceUrl + ".jpg"};

        // For other types, the '@' in the type becomes a path separator. E.g. themePath "/t/",
        // type "inner_widget@cleaner" and name "widget_cleaner_bg" first probe
        // /t/inner_widget/cleaner/drawable-xhdpi/widget_cleaner_bg.a on xhdpi screens. themePath
        // must end with a separator, since it is concatenated directly.
        if (!"icons".equals(type) && !"wallpaper".equals(type)) {
            if (isSearchAllPath) {
                // 在densityFolder目录下查找drawable-xhdpi
                if (ScreenUtil.isXhdpi()) {
                    // On xhdpi screens the drawable-xhdpi subfolder is tried before the type
                    // folder itself; on other screens it is tried after it.
                    for (int i = 1; i < 5; i++) {
                        path = themePath + type.replace("@", "/") + "/drawable-xhdpi/"
                                + filenames[i];
                        if (new File(path).exists()) {
                            return path;
                        }
                    }
                }
                // 在densityFolder目录下查找
                for (int i = 1; i < 5; i++) {
                    path = themePath + type.replace("@", "/") + "/" + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
                // 在drawable-xhdpi目录下查找
                for (int i = 1; i < 5; i++) {
                    path = themePath + type.replace("@", "/") + "/drawable-xhdpi/"
                            + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
                // 在res/drawable文件夹下找
                for (int i = 1; i < 5; i++) {
                    // Last resort is the theme's res/drawable folder, which is also the only place
                    // searched when isSearchAllPath is false.
                    path = themePath + "res/drawable/" + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
            } else {
                // 在res/drawable文件夹下找
                for (int i = 1; i < 5; i++) {
                    path = themePath + "res/drawable/" + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
            }
        } else {
            // Starting at 0 adds collectall.dtc as the first candidate in each folder below,
            // except for the preview probe.
            int index = 1;
            if (findAllApps) {
                index = 0;
            }
            if (isSearchAllPath) {
                // 特别考虑一下图标是全路径的预览图
                if ("preview".equals(resourceUrl)) {
                    // A "preview" resource is first looked for directly in the type folder, e.g.
                    // /t/icons/preview.png.
                    for (int i = 1; i < 5; i++) {
                        path = themePath + type + "/" + filenames[i];
                        if (new File(path).exists()) {
                            return path;
                        }
                    }
                }
                // 在densityFolder目录下查找
                for (int i = index; i < 5; i++) {
                    // The folder name is built from the entries at indexes 1 and 0 of
                    // ScreenUtil.getScreenWH(), joined by 'x'. This screen-size folder is probed
                    // before any density folder.
                    path = themePath + type + "/drawable-" + displayWH[1] + "x"
                            + displayWH[0] + "/" + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
                // On xhdpi screens drawable-xhdpi is tried ahead of drawable-hdpi; on other
                // screens it is tried after it.
                if (ScreenUtil.isXhdpi()) {
                    // 在densityFolder目录下查找drawable-xhdpi
                    for (int i = index; i < 5; i++) {
                        path = themePath + type + "/drawable-xhdpi/" + filenames[i];
                        if (new File(path).exists()) {
                            return path;
                        }
                    }
                }
                // 在densityFolder目录下查找drawable-hdpi
                for (int i = index; i < 5; i++) {
                    path = themePath + type + "/drawable-hdpi/" + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
                // 在drawable-xhdpi目录下查找
                for (int i = index; i < 5; i++) {
                    path = themePath + type + "/drawable-xhdpi/" + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
                // 在res/drawable文件夹下找
                for (int i = index; i < 5; i++) {
                    path = themePath + "res/drawable/" + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
            } else {
                // 在res/drawable文件夹下找
                for (int i = 1; i < 5; i++) {
                    // Without isSearchAllPath, icons and wallpapers are also looked for only in
                    // res/drawable, and collectall.dtc is never tried.
                    path = themePath + "res/drawable/" + filenames[i];
                    if (new File(path).exists()) {
                        return path;
                    }
                }
            }
        }
        // If no candidate exists, null is returned, never the empty starting value.
        return null;
    }
}
