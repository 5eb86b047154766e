/*
 * Builds the lists of entries a picker shows: images, themes, effects, scenes, theme scenes,
 * desktop skins and gallery sources. Each public static method reads string arrays or fixed
 * resources from the Context, wraps each entry in a BaseItem subclass tagged with an itemType
 * (and, for TypedItem, a kind), and returns a raw List in display order. The desktop and gallery
 * lists also append image files found on external storage through scanImageFiles, and the theme
 * lists append themes obtained from ThemeLoader. No state is kept between calls, and each call
 * builds a fresh list.
 */
package com.nd.hilauncherdev.launcher.edit.picker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.edit.picker.model.FileItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.ThemeItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.TypedItem;
import com.nd.hilauncherdev.myphone.swapwallpaper.util.WallpaperPaths;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.store.ThemeExtraInfo;
import com.nd.hilauncherdev.theme.store.ThemeLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PickerItems {
    /**
     * Extensions handed to ImageFileFilter whenever scanImageFiles lists a directory.
     */
    private final static String[] imageExtensions = new String[]{".jpg", ".jpeg", ".gif", ".png", ".bmp", ".wbmp"};

    /**
     * Pairs the i-th title with the i-th icon name and the i-th SequenceTables.sequence entry, so
     * the icon array and that table must each hold at least as many entries as the titles array or
     * indexing throws; kind stays at its default 0.
     */
    public static List getImageItems(Context context) {
        List items = new ArrayList();
        Resources res = context.getResources();
        String[] titles = res.getStringArray(2131361807);
        String[] icons = res.getStringArray(2131361808);
        for (int i = 0; i < titles.length; i++) {
            TypedItem item = new TypedItem();
            item.title = titles[i];
            // getIdentifier returns 0 for an unknown drawable name, and getDrawable then throws
            // Resources.NotFoundException, so every icon name must match a drawable in this
            // package.
            item.icon = res.getDrawable(res.getIdentifier(icons[i], "drawable", context.getPackageName()));
            item.itemType = SequenceTables.sequence[i];
            items.add(item);
        }
        return items;
    }

    /**
     * Returns one FileItem per regular file in the directory that passes the image filter, each
     * with kind as its itemType; the list is empty when there is no SD card, the directory is
     * missing or listing returns null.
     */
    private static List scanImageFiles(String directory, int kind) {
        List files = new ArrayList();
        if (!NetworkUtils.hasSdCard()) {
            return files;
        }
        File dir = new File(directory);
        if (dir.exists()) {
            FileItem fileItem;
            // The filter also lets subdirectories through; they are skipped below.
            File dirFiles[] = dir.listFiles(new ImageFileFilter(imageExtensions));
            if (dirFiles != null) {
                // Files keep the order listFiles returns, which java.io.File does not define, so
                // the picker order can vary between devices.
                for (int i = 0; i < dirFiles.length; i++) {
                    File file = dirFiles[i];
                    if (file == null || !file.exists() || file.isDirectory())
                        continue;
                    fileItem = new FileItem();
                    try {
                        fileItem.itemType = kind;
                        // The canonical path serves as both path and title; if resolving it
                        // throws, the stack trace is printed and only that file is left out while
                        // scanning goes on.
                        fileItem.filePath = file.getCanonicalPath();
                        fileItem.title = file.getCanonicalPath();
                        files.add(fileItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return files;
    }

    /**
     * Bundled themes come from three parallel arrays, and each order string is parsed as the
     * itemType, so a non-numeric entry throws NumberFormatException; every entry in this list gets
     * kind 1.
     */
    public static List getThemeItems(Context context) {
        List items = new ArrayList();

        Resources res = context.getResources();
        String[] titles = res.getStringArray(2131361835);
        String[] orders = res.getStringArray(2131361836);
        String[] icons = res.getStringArray(2131361837);
        for (int i = 0; i < titles.length; i++) {
            TypedItem item = new TypedItem();
            item.title = titles[i];
            item.icon = res.getDrawable(res.getIdentifier(icons[i], "drawable", context.getPackageName()));
            item.itemType = Integer.parseInt(orders[i]);
            item.setKind(1);
            items.add(item);
        }
        List<ThemeExtraInfo> downloadTheme = ThemeLoader.getThemes("-1");

        // Each theme from ThemeLoader.getThemes is appended with itemType -1, one shared icon and
        // its id as the value, so these entries are told apart by value rather than by itemType.
        for (int index = 0; index < downloadTheme.size(); index++) {
            TypedItem item = new TypedItem();
            item.title = downloadTheme.get(index).label;
            item.icon = res.getDrawable(2130838514);
            item.itemType = -1;
            item.setKind(1);
            item.setValue(downloadTheme.get(index).id);
            items.add(item);

        }

        return items;
    }

    /**
     * 获取特效的item
     */
    public static List getEffectItems(Context context) {
        // Works like getImageItems, but itemType comes from SequenceTables.sequenceCopy, kind is
        // 4, and icon names are read from the same array getImageItems uses, so that array must be
        // at least as long as both title arrays.
        List items = new ArrayList();

        Resources res = context.getResources();
        String[] titles = res.getStringArray(2131361809);
        String[] icons = res.getStringArray(2131361808);
        for (int i = 0; i < titles.length; i++) {
            TypedItem item = new TypedItem();
            item.title = titles[i];
            item.icon = res.getDrawable(res.getIdentifier(icons[i], "drawable", context.getPackageName()));
            item.itemType = SequenceTables.sequenceCopy[i];
            item.setKind(4);
            items.add(item);
        }
        return items;
    }

    /**
     * Scene entries take the parsed order string as itemType and kind 5, with the icon named at
     * the same index of the icon array.
     */
    public static List getSceneItems(Context context) {
        List items = new ArrayList();
        Resources res = context.getResources();
        String[] titles = res.getStringArray(2131361805);
        String[] orders = res.getStringArray(2131361806);
        String[] icons = res.getStringArray(2131361845);
        for (int i = 0; i < titles.length; i++) {
            TypedItem item = new TypedItem();
            item.title = titles[i];
            item.icon = res.getDrawable(2130838101);
            item.icon = res.getDrawable(res.getIdentifier(icons[i], "drawable",
                    context.getPackageName()));
            item.itemType = Integer.parseInt(orders[i]);
            item.setKind(5);
            items.add(item);
        }

        return items;
    }

    /**
     * Starts with a ThemeItem of itemType 3, then one ThemeItem per theme: a built-in entry with
     * id "0" first, followed by the themes ThemeLoader returns for the current scene id.
     */
    public static List getThemeSceneItems(Context context) {
        List items = new ArrayList();
        ThemeItem themeitem = new ThemeItem();
        themeitem.itemType = 3;
        themeitem.title = context.getResources().getString(2131429231);
        themeitem.icon = context.getResources().getDrawable(2130837977);
        items.add(themeitem);

        List<ThemeExtraInfo> extraInfos = new ArrayList<ThemeExtraInfo>();

        ThemeExtraInfo source = new ThemeExtraInfo();
        source.id = "0";
        source.localName = context.getResources().getString(2131429207);
        source.defaultName = context.getResources().getString(2131429207);
        extraInfos.add(source);

        extraInfos.addAll(ThemeLoader.getSceneThemes(SceneManager.getInstance(context).getSceneId(), false));

        for (int i = 0; i < extraInfos.size(); i++) {
            ThemeExtraInfo taExtraInfo = extraInfos.get(i);
            themeitem = new ThemeItem();
            themeitem.themeId = taExtraInfo.id;
            themeitem.previewIndex = taExtraInfo.previewIndex;
            themeitem.themePath = taExtraInfo.themePath;
            themeitem.width = taExtraInfo.width;
            themeitem.height = taExtraInfo.height;
            themeitem.locked = taExtraInfo.locked;
            themeitem.icon = context.getResources().getDrawable(2130838973);
            // External themes get itemType 5, their external name and, when an icon reference is
            // held, the referenced drawable in place of the shared icon; all other themes get
            // itemType 0.
            if (taExtraInfo.isExternal) {
                themeitem.itemType = 5;
                themeitem.name = taExtraInfo.externalName;
                if (taExtraInfo.iconRef != null) {
                    themeitem.icon = (Drawable) taExtraInfo.iconRef.get();
                }

            } else {
                themeitem.itemType = 0;
            }

            // The title is the localized name when LauncherHelper reports the local language,
            // otherwise the default name; the built-in entry sets both to the same string.
            if (LauncherHelper.isLocalLanguage()) {
                themeitem.title = taExtraInfo.localName;
            } else {
                themeitem.title = taExtraInfo.defaultName;
            }

            items.add(themeitem);
        }
        return items;
    }


    /**
     * 桌面换肤
     */
    public static List getDesktopItems(Context context) {

        // Order is fixed: the itemType 10 entry first, then any image files from the desktop skin
        // directory as itemType 9, then the itemType 11 entry last.
        List desktop = new ArrayList();
        FileItem item = new FileItem();
        item.title = context.getString(2131429081);
        item.icon = context.getResources().getDrawable(2130838102);
        item.itemType = 10;
        desktop.add(item);
        desktop.addAll(scanImageFiles(DeviceUtils.getDesktopSkinDir(), 9));

        FileItem skIitem = new FileItem();
        skIitem.title = context.getString(2131429082);
        skIitem.icon = context.getResources().getDrawable(2130837934);
        skIitem.itemType = 11;
        desktop.add(skIitem);
        return desktop;
    }


    /**
     * 图库的选择模版
     */
    public static List getGalleryItems(Context context) {
        // Entries with itemType 4 and 0 always lead, itemType 3 follows only when an image picker
        // exists, and files from the wallpaper directory come last as itemType 1.
        List items = new ArrayList();
        FileItem item = new FileItem();
        item.title = context.getString(2131428607);
        item.icon = context.getResources().getDrawable(2130837933);
        item.itemType = 4;
        items.add(item);

        item = new FileItem();
        item.title = context.getString(2131428602);
        item.icon = context.getResources().getDrawable(2130837980);
        item.itemType = 0;


        items.add(item);

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");

        List<?> localIntent = LauncherHelper.getAppContext().getPackageManager()
                .queryIntentActivities(intent, 0);
        // An empty result means no installed activity handles ACTION_PICK for external images, so
        // the itemType 3 entry is left out.
        if (localIntent.size() != 0) {
            item = new FileItem();
            item.title = context.getString(2131428601);
            item.icon = context.getResources().getDrawable(2130837979);
            item.itemType = 3;
            items.add(item);
        }

        items.addAll(scanImageFiles(WallpaperPaths.WALLPAPER_DIR, 1));

        return items;
    }
}
