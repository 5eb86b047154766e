/*
 * Builds the item lists for the edit picker's pages: effects, themes, transitions, patterns,
 * scenes, wallpapers, gallery sources and filters. Each static loader creates fresh BasePickerItem
 * subclasses and fills in title, icon and index; the index, and for TypedPickerItem the type,
 * tells the page's handler what the item means. Resource-driven loaders walk parallel string
 * arrays by position. The wallpaper, gallery and filter lists also call scanImageFiles, which adds
 * one item per image found in a storage folder, between fixed leading and trailing entries.
 */
package com.nd.hilauncherdev.launcher.edit.picker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.ExtendedPickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.TypedPickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.WallpaperEditItem;
import com.nd.hilauncherdev.myphone.swapwallpaper.config.WallpaperConstants;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载选择项数据
 * 
 */
public final class PickerItemLoader {

	/**
	 * Each suffix carries its leading dot, because ImageFileFilter compares the text from a file
	 * name's last dot; case is ignored.
	 */
	private final static String[] imageExtensions = {".jpg", ".jpeg", ".gif", ".png", ".bmp", ".wbmp"};

	/**
	 * Builds one TypedPickerItem per entry of effectArray. effectDrawable and
	 * SequenceTables.sequence must hold at least as many entries, or indexing throws.
	 */
	public static List loadEffectItems(Context context) {
		List pickerItems = new ArrayList();
		Resources resources = context.getResources();
		String[] items = resources.getStringArray(R.array.effectArray);
		String[] drawables = resources.getStringArray(R.array.effectDrawable);

		BasePickerItem pickerItem = null;
		for (int i = 0; i < items.length; i++) {
			pickerItem = new TypedPickerItem();
			pickerItem.title = items[i];
			// getIdentifier finds the icon by name among this package's drawables. A name with no
			// match gives 0, and getDrawable(0) throws Resources.NotFoundException.
			pickerItem.icon = resources.getDrawable(resources.getIdentifier(drawables[i], "drawable",
                    context.getPackageName()));
			pickerItem.index = SequenceTables.sequence[i];
			pickerItems.add(pickerItem);
		}
		return pickerItems;
	}

    /**
     * Theme picker: the built-in entries come from themeArray, themeIndex and themeDrawable,
     * matched by position, followed by one entry per user-created finger effect. Every item
     * carries type 1.
     */
    public static List loadThemeItems(Context context) {
        List pickerItems = new ArrayList();
        Resources resources = context.getResources();
        String[] items = resources.getStringArray(R.array.themeArray);
        // Each entry is parsed with Integer.parseInt, so it must be a plain integer or a
        // NumberFormatException escapes.
        String[] indexs = resources.getStringArray(R.array.themeIndex);
        String[] drawables = resources.getStringArray(R.array.themeDrawable);

        BasePickerItem pickerItem = null;
        for (int i = 0; i < items.length; i++) {
            pickerItem = new TypedPickerItem();
            pickerItem.title = items[i];
            pickerItem.icon = resources.getDrawable(resources.getIdentifier(drawables[i], "drawable",
                    context.getPackageName()));
            pickerItem.index = Integer.parseInt(indexs[i]);
            ((TypedPickerItem)pickerItem).setType(1);
            pickerItems.add(pickerItem);
        }
        // User entries get index -1 and the shared user-theme icon; the config id goes into the
        // tag, which is what tells them apart.
        List<ThemeItemConfig> userItems = ThemeDao.listFingerEffectNames("-1");
        for(int i=0;i<userItems.size();i++) {
            pickerItem = new TypedPickerItem();
            pickerItem.title = userItems.get(i).subtitle;
            pickerItem.icon = resources.getDrawable(R.drawable.picker_user_theme_icon);
            pickerItem.index = -1;
            ((TypedPickerItem)pickerItem).setType(1);
            ((TypedPickerItem)pickerItem).setTag(userItems.get(i).id);
            pickerItems.add(pickerItem);
        }
        return pickerItems;
    }

    /**
     * Reuses the effectDrawable icon names, so that array needs at least as many entries as
     * transitionArray. The index comes from SequenceTables.sequenceCopy.
     */
    public static List loadTransitionItems(Context context) {
        List pickerItems = new ArrayList();
        Resources resources = context.getResources();
        String[] items = resources.getStringArray(R.array.transitionArray);
        String[] drawables = resources.getStringArray(R.array.effectDrawable);

        BasePickerItem pickerItem = null;
        for (int i = 0; i < items.length; i++) {
            pickerItem = new TypedPickerItem();
            pickerItem.title = items[i];
            pickerItem.icon = resources.getDrawable(resources.getIdentifier(drawables[i], "drawable",
                    context.getPackageName()));
            pickerItem.index = SequenceTables.sequenceCopy[i];
            ((TypedPickerItem)pickerItem).setType(4);
            pickerItems.add(pickerItem);
        }
        return pickerItems;
    }

	/**
	 * Pattern entries take their index from patternIndex, parsed as integers, and their icon by
	 * name from patternDrawable; all of them carry type 5.
	 */
	public static List loadPatternItems(Context context) {
		List pickerItems = new ArrayList();
		Resources resources = context.getResources();
		String[] items = resources.getStringArray(R.array.patternArray);
		String[] indexs = resources.getStringArray(R.array.patternIndex);
		String[] drawables = resources.getStringArray(R.array.patternDrawable);

		BasePickerItem pickerItem = null;
		for (int i = 0; i < items.length; i++) {
			pickerItem = new TypedPickerItem();
			pickerItem.title = items[i];
			pickerItem.icon = resources.getDrawable(R.drawable.effect_screentable_icon);
			pickerItem.icon = resources.getDrawable(resources.getIdentifier(drawables[i], "drawable",
                    context.getPackageName()));
			pickerItem.index = Integer.parseInt(indexs[i]);
			((TypedPickerItem)pickerItem).setType(5);
			pickerItems.add(pickerItem);
		}
		return pickerItems;
	}

	/**
	 * Scene picker: a leading "new scene" entry with index 3, then a built-in default theme with
	 * id "0", then the themes ThemeDao lists for the currently applied scene. Each theme becomes
	 * an ExtendedPickerItem that carries the config's id in name, plus its order, extra, count,
	 * level, path and flagged state.
	 */
	public static List loadSceneItems(Context context) {
		List pickerItems = new ArrayList();

		ExtendedPickerItem pickerItem = null;
		pickerItem = new ExtendedPickerItem();
		pickerItem.index = 3;
		pickerItem.title = context.getResources().getString(R.string.controlpanel_scene_select_title_new_scene);
		pickerItem.icon = context.getResources().getDrawable(R.drawable.scene_icon_custom);
		pickerItems.add(pickerItem);

		// The default entry is added by hand before the DAO results, so it always comes first,
		// even when the DAO returns nothing. It uses the same localized string for both names.
		List<ThemeItemConfig> configs = new ArrayList<ThemeItemConfig>();
        ThemeItemConfig item = new ThemeItemConfig();
		item.id = "0";
		item.name = context.getResources().getString(R.string.controlpanel_skin_defaultname);
		item.enName = context.getResources().getString(R.string.controlpanel_skin_defaultname);
        configs.add(item);
        configs.addAll(ThemeDao.listThemesByScene(SceneManager.getInstance(context).getAppliedSceneId(), false, true));

		ThemeItemConfig config;
		for (int i = 0; i < configs.size(); i++) {
			config = configs.get(i);
			pickerItem = new ExtendedPickerItem();
			pickerItem.name = config.id;
			pickerItem.order = config.order;
			pickerItem.extra = config.extra;
			pickerItem.count = config.count;
			pickerItem.level = config.level;
			pickerItem.path = config.path;
			pickerItem.selected = config.flagged;
			pickerItem.icon = context.getResources().getDrawable(R.drawable.theme_icon);

			// Enabled themes get index 5 and their summary, and when iconRef is set they take the
			// drawable it holds in place of the generic theme icon. Disabled themes get index 0.
			if (config.enabled) {
				pickerItem.index = 5;
				pickerItem.summary = config.summary;
				if (config.iconRef != null) {
					pickerItem.icon = (Drawable) config.iconRef.get();
				}
			} else {
				pickerItem.index = 0;
			}

			if (AppContextHolder.isChinese()) {
				pickerItem.title = config.name;
			} else {
				pickerItem.title = config.enName;
			}

			pickerItems.add(pickerItem);
		}

		return pickerItems;
	}

	/**
	 * Wallpaper picker: a default entry (index 10), one item per image in the wallpaper download
	 * folder (index 9, named by canonical path), and an add entry (index 11) last. With no storage
	 * or no folder, the list holds just the two fixed entries.
	 */
	public static List loadWallpaperItems(Context context) {
		List<WallpaperEditItem> pickerItems = new ArrayList<WallpaperEditItem>();

		WallpaperEditItem pickerItem = new WallpaperEditItem();
		pickerItem.title = context.getString(R.string.picker_wallpaper_default);
		pickerItem.icon = context.getResources().getDrawable(R.drawable.picker_default_icon);
		pickerItem.index = 10;
		pickerItems.add(pickerItem);

		List<WallpaperEditItem> imageItems = scanImageFiles(DownloadUtil.getWallpaperDir(), 9);
		if (imageItems != null) {
			pickerItems.addAll(imageItems);
		}

		pickerItem = new WallpaperEditItem();
		pickerItem.title = context.getString(R.string.picker_wallpaper_add);
		pickerItem.icon = context.getResources().getDrawable(R.drawable.controlpanel_add_ic);
		pickerItem.index = 11;
		pickerItems.add(pickerItem);

		return pickerItems;
	}

	/**
	 * Gallery sources in order: camera (index 4), my pictures (index 0), the system image browser
	 * (index 3), then images from the wallpaper folder with index 1. The browser entry appears
	 * only when some activity answers the pick intent.
	 */
	public static List loadGalleryItems(Context context) {
		List pickerItems = new ArrayList();

		WallpaperEditItem pickerItem = null;
		pickerItem = new WallpaperEditItem();
		pickerItem.title = context.getString(R.string.picker_wallpaper_camera);
		pickerItem.icon = context.getResources().getDrawable(R.drawable.picker_camera_icon);
		pickerItem.index = 4;
		pickerItems.add(pickerItem);

		pickerItem = new WallpaperEditItem();
		pickerItem.title = context.getString(R.string.edit_wallpaper_my_pictures);
		pickerItem.icon = context.getResources().getDrawable(R.drawable.edit_view_wallpaper_individuation);
		pickerItem.index = 0;
		pickerItems.add(pickerItem);

		// Asks the package manager which activities handle ACTION_PICK on external images; an
		// empty answer leaves the browser entry out.
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
		List<ResolveInfo> resolveInfos = AppContextHolder.getContext().getPackageManager().queryIntentActivities(pickIntent, 0);
		boolean hasImageBrowser = (resolveInfos.size() != 0);
		if (hasImageBrowser) {
			pickerItem = new WallpaperEditItem();
			pickerItem.title = context.getString(R.string.picker_wallpaper_browser);
			pickerItem.icon = context.getResources().getDrawable(R.drawable.picker_browser_icon);
			pickerItem.index = 3;
			pickerItems.add(pickerItem);
		}

		List<WallpaperEditItem> imageItems = scanImageFiles(WallpaperConstants.wallpaperDir, 1);
		if (imageItems != null) {
			pickerItems.addAll(imageItems);
		}

		return pickerItems;
	}

	/**
	 * The filter page: "no filter" (index 10), the downloaded filter images (index 9, keyed and
	 * applied by their path), then the entry that gets more filters (index 11).
	 */
	public static List loadFilterItems(Context context) {
		List<WallpaperEditItem> pickerItems = new ArrayList<WallpaperEditItem>();

		WallpaperEditItem pickerItem = new WallpaperEditItem();
		pickerItem.title = context.getString(R.string.picker_filter_none);
		pickerItem.icon = context.getResources().getDrawable(R.drawable.picker_default_icon);
		pickerItem.index = 10;
		pickerItem.key = "no_filter";
		pickerItem.filterPath = "no_filter";
		pickerItems.add(pickerItem);

		// scanImageFiles returns an empty list rather than null when nothing is found, so this
		// loop and addAll need no null check.
		List<WallpaperEditItem> filters = scanImageFiles(DownloadUtil.getDownloadDir(), 9);
		for (WallpaperEditItem filter : filters) {
			filter.key = filter.name;
			filter.filterPath = filter.name;
		}
		pickerItems.addAll(filters);

		pickerItem = new WallpaperEditItem();
		pickerItem.title = context.getString(R.string.picker_wallpaper_add);
		pickerItem.icon = context.getResources().getDrawable(R.drawable.controlpanel_add_ic);
		pickerItem.index = 11;
		pickerItems.add(pickerItem);

		return pickerItems;
	}

	/**
	 * Lists the image files directly inside imagepath and returns one WallpaperEditItem per file,
	 * with the given index and the file's canonical path as both name and title. It returns an
	 * empty list, never null, when storage is unavailable, the folder is missing or listFiles
	 * fails. Subfolders pass the filter but are dropped here, so the scan does not recurse.
	 */
	private static List scanImageFiles(String imagepath, int index) {
		List pickerItems = new ArrayList();

		if (!DeviceUtils.isStorageAvailable()) {
			return pickerItems;
		}

		File folder = new File(imagepath);
		if (!folder.exists()) {
			return pickerItems;
		}
		File[] listofFiles = folder.listFiles(new ImageFileFilter(imageExtensions));
		if (listofFiles == null) {
			return pickerItems;
		}
		WallpaperEditItem item = null;
		for (int i = 0; i < listofFiles.length; i++) {
			if (listofFiles[i] != null && listofFiles[i].exists() && !listofFiles[i].isDirectory()) {
				item = new WallpaperEditItem();
				// getCanonicalPath can throw an IOException; that file is logged and skipped, and
				// the remaining files are still added.
				try {
					item.index = index;
					item.name = listofFiles[i].getCanonicalPath();
					item.title = listofFiles[i].getCanonicalPath();
					pickerItems.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return pickerItems;
	}

}
