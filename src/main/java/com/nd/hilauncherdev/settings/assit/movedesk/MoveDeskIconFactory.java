/*
 * Builds the views the move-desk screens show for launcher items, and finds the matching views
 * already on the workspace. The constructor decodes the shared icon bitmaps, starts an app-widget
 * host listening and indexes every workspace child view through loadViewMaps, so the indexes
 * reflect the workspace only as it was at construction. createItem and createItemInfo turn stored
 * icon data into ShortcutInfo objects, and the create*View methods wrap them in tagged
 * IconMaskTextViews or preview views. findExistingView looks items up by the keys loadViewMaps
 * built, and release stops the host, clears the indexes and recycles bitmaps, after which the
 * factory cannot be used.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.kitset.apk.PackageResources;
import com.nd.hilauncherdev.kitset.widget.PandaWidgetHelper;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DrawableConverter;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ExtendedInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.support.DefaultIconProvider;
import com.nd.hilauncherdev.launcher.support.LauncherAppWidgetHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.widget.pandawidget.PandaWidgetPreviewImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates icon and preview views for workspace items and looks up the views
 * already placed on the workspace.
 */
public class MoveDeskIconFactory {

	protected final float cornerRadius = 30f;
	protected boolean showTitles = true;
	protected Context context;
	protected LauncherApplication launcherApp;
	protected Launcher launcher;
	/**
	 * Fallback icon; getDefaultIcon rebuilds it when it is missing or recycled.
	 */
	protected Bitmap defaultIcon;
	protected Bitmap shortcutIcon;
	protected Bitmap liveFolderIcon;
	protected Bitmap appsIcon;
	protected Bitmap widgetsIcon;
	protected Bitmap settingsIcon;
	protected Bitmap latestInstallIcon;
	protected AppWidgetManager appWidgetManager;
	/**
	 * A LauncherAppWidgetHost started in the constructor and stopped in release.
	 */
	protected LauncherAppWidgetHost iconListener;
	/**
	 * Three indexes of workspace views built by loadViewMaps: by id string, by ExtendedInfo value,
	 * and by widget key or itemType.
	 */
	protected Map itemViewsById;
	protected Map widgetViews;
	protected Map typeViews;

	public MoveDeskIconFactory(Context context, boolean showTitles) {
		this.context = context;
		this.launcherApp = (LauncherApplication) context.getApplicationContext();
		this.launcher = AppContextHolder.getLauncher();
		this.showTitles = showTitles;

		defaultIcon = DrawableConverter.drawableToBitmap(this.context.getPackageManager().getDefaultActivityIcon(), this.context);
		shortcutIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_shortcut);
		liveFolderIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_live_folder);
		appsIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_special_apps);
		widgetsIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_special_widgets);
		settingsIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_special_settings);
		latestInstallIcon = BitmapUtils.drawableToBitmap(ThemeManager.getInstance().getThemeDrawable("latest_install_app_live_folder"));


		appWidgetManager = AppWidgetManager.getInstance(this.context);
		iconListener = new LauncherAppWidgetHost(this.context);
		// Listening starts here and stops only in release, so each factory must be released.
		iconListener.startListening();

		// Runs last, so the indexes capture the workspace views present at construction; views
		// added later are not seen.
		loadViewMaps();
	}

	/**
	 * Hook with an empty body; a subclass may override it to react to loaded favorites.
	 */
	public void onItemsLoaded(Map favorites, List added) {
		// Do nothing
	}

	/**
	 * After this, context and launcher are null and the recycled bitmaps are gone, so no other
	 * method of this factory may be called.
	 */
	public final void release() {
		context = null;
		launcherApp = null;
		if (iconListener != null)
			iconListener.stopListening();
		itemViewsById.clear();
		widgetViews.clear();
		typeViews.clear();
		launcher = null;

		// Only these four bitmaps are recycled here; defaultIcon, settingsIcon and
		// latestInstallIcon are left as they are.
		if (liveFolderIcon != null)
			liveFolderIcon.recycle();
		if (shortcutIcon != null)
			shortcutIcon.recycle();
		if (appsIcon != null)
			appsIcon.recycle();
		if (widgetsIcon != null)
			widgetsIcon.recycle();
		liveFolderIcon = null;
		shortcutIcon = null;
		appsIcon = null;
		widgetsIcon = null;
	}

	/**
	 * Builds an application shortcut for a component intent; an intent without a component yields
	 * null. Decodable icon bytes become a custom icon; otherwise the shared default icon is used
	 * and usingFallbackIcon is set. The label fills title only when the new item's title is empty,
	 * and itemType is forced to 0.
	 */
	protected static ShortcutInfo createItemInfo(Intent intent, Context context, byte[] icon, String labelString) {
		Resources resources = context.getResources();
		ComponentName component = intent.getComponent();
		if (component == null) {
			return null;
		}

		Bitmap cacheIcon = null;

		ShortcutInfo item = new ShortcutInfo();
		item.componentName = component;
		if (icon != null) {
			cacheIcon = decodeIcon(icon);
		}

		if (cacheIcon == null) {
			BadgeFactory.getInstance();
			cacheIcon = DefaultIconProvider.getInstance().getDefaultIcon();
			item.usingFallbackIcon = true;
		} else {
			item.customIcon = true;
		}

		item.icon = cacheIcon;

		if (StringUtils.isEmpty(item.title) && labelString != null) {
			item.title = labelString;
		}

		item.itemType = 0;

		return item;

	}

	/**
	 * Chooses the icon by iconType. 0 loads iconResource from iconPackage's resources, then falls
	 * back to the icon bytes, then to the default icon; 1 uses only the bytes; any other value
	 * goes straight to the default. Example: iconType 1 with bytes that fail to decode gives the
	 * default icon with customIcon false and usingFallbackIcon true.
	 */
	protected final ShortcutInfo createItem(int iconType, String iconPackage, String iconResource, byte[] icon, String labelString, int favoriteType) {
		Bitmap bitmap = null;
		ShortcutInfo info = new ShortcutInfo();
		info.itemType = favoriteType;
		info.title = labelString;

		switch (iconType) {
		case 0:
			PackageManager packageManager = context.getPackageManager();
			info.customIcon = false;
			try {
				Resources resources = packageManager.getResourcesForApplication(iconPackage);
				if (resources != null) {
					// With null type and package, getIdentifier needs a fully qualified name of
					// the form package:type/name; an unknown name gives 0, getDrawable then
					// throws, and the catch leads to the fallbacks below.
					final int id = resources.getIdentifier(iconResource, null, null);
					bitmap = DrawableConverter.drawableToBitmap(resources.getDrawable(id), context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bitmap == null) {
				bitmap = decodeIcon(icon);
			}

			if (bitmap == null) {
				bitmap = getDefaultIcon();
				info.usingFallbackIcon = true;
			}
			break;
		case 1:
			bitmap = decodeIcon(icon);

			if (bitmap == null) {
				bitmap = getDefaultIcon();
				info.customIcon = false;
				info.usingFallbackIcon = true;
			} else {
				info.customIcon = true;
			}
			break;
		default:
			bitmap = getDefaultIcon();
			info.usingFallbackIcon = true;
			info.customIcon = false;
			break;
		}
		info.icon = bitmap;
		return info;
	}

	/**
	 * Returns null for null bytes or bytes BitmapFactory cannot decode, letting callers fall back
	 * to a default.
	 */
	private static Bitmap decodeIcon(byte[] icon) {
		Bitmap cacheIcon = null;
		if (icon != null) {
			try {
				cacheIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cacheIcon;
	}

	/**
	 * Rebuilt when null or recycled, so a bitmap recycled elsewhere is never used as the source.
	 */
	private Bitmap getDefaultIcon() {
		if (defaultIcon == null || defaultIcon.isRecycled()) {
			defaultIcon = DrawableConverter.drawableToBitmap(context.getPackageManager().getDefaultActivityIcon(), context);
		}
		return Bitmap.createBitmap(defaultIcon);
	}

	protected final View createIconView(ShortcutInfo info) {
		IconMaskTextView textView = createMaskedTextView(info.title, info);
		Bitmap iconBitmap = info.icon;
		textView.setBitmap(iconBitmap);
		return textView;
	}

	protected final View createTaggedIconView(ShortcutInfo info) {
		IconMaskTextView textView = createMaskedTextView(info.title, info);
		textView.setBitmap(info.icon);
		return textView;
	}

	/**
	 * Adds 2dp side padding and tags the view with its item, so the item can be read back from the
	 * view.
	 */
	private IconMaskTextView createMaskedTextView(CharSequence text, ItemInfo item) {
		IconMaskTextView maskTextView = new IconMaskTextView(context);
		maskTextView.setPadding(ScreenUtil.dipToPx(context, 2.0F), 0, ScreenUtil.dipToPx(context, 2.0F), 0);
		maskTextView.setTitle(text);
		maskTextView.setTag(item);
		return maskTextView;
	}

	/**
	 * Only itemType 5 items that are LauncherItemInfo of kind APPS, WIDGETS, SETTINGS or
	 * LATEST_INSTALL get a view; every other item returns null. Each gets its fixed title and
	 * shared bitmap, and drop checks are turned off.
	 */
	protected final View createSpecialView(Context context, ItemInfo item) {
		View theView = null;
		switch (item.itemType) {
		case 5:

			if (!(item instanceof LauncherItemInfo))
				break;

			LauncherItemInfo _item = (LauncherItemInfo) item;

			if (_item.kind == LauncherItemInfo.APPS) {
				IconMaskTextView text = createTextView(context, context.getText(R.string.all_apps_text), item);
				text.disableDropCheck();
				text.setBitmap(appsIcon);
				theView = text;
			} else if (_item.kind == LauncherItemInfo.WIDGETS) {
				IconMaskTextView text = createTextView(context, context.getText(R.string.all_widgets_text), item);
				text.disableDropCheck();
				text.setBitmap(widgetsIcon);
				theView = text;
			} else if (_item.kind == LauncherItemInfo.SETTINGS) {
				IconMaskTextView text = createTextView(context, context.getText(R.string.desktop_preference_text), item);
				text.disableDropCheck();
				text.setBitmap(settingsIcon);
				theView = text;
			} else if (_item.kind == LauncherItemInfo.LATEST_INSTALL) {
				IconMaskTextView text = createTextView(context, context.getText(R.string.all_news_install_text), item);
				text.disableDropCheck();
				text.setBitmap(latestInstallIcon);
				theView = text;
			}
			break;
		}
		return theView;
	}

	/**
	 * Unlike createMaskedTextView, this sets no padding.
	 */
	private static IconMaskTextView createTextView(Context context, CharSequence text, ItemInfo item) {
		IconMaskTextView textView = new IconMaskTextView(context);
		textView.setTitle(text);
		textView.setTag(item);
		return textView;
	}

	/**
	 * Type 10000 items get a widget layout preview; other ExtendedInfo items get an inflated
	 * preview image showing the resource in value; anything else returns null.
	 */
	public static View createPreviewView(Context context, BaseItemInfo item) {
		View v = null;

		if (item.itemType == 10000) {
			v = createWidgetPreview(context, item);
		} else {
			// ExtendedInfo
			if (item instanceof ExtendedInfo) {
				ExtendedInfo extendedInfo = (ExtendedInfo) item;
				PandaWidgetPreviewImageView _v = (PandaWidgetPreviewImageView) LayoutInflater.from(context).inflate(R.layout.pandawidget_preview, null);
				v = _v;
				_v.setTag(item);
				_v.setImageResource(extendedInfo.value);
			}
		}
		return v;
	}

	private static View createWidgetPreview(Context context, BaseItemInfo item) {
		View v = null;

		if (!(item instanceof ItemContainerInfo))
			return v;

		ItemContainerInfo itemContainerInfo = (ItemContainerInfo) item;
		// title names the layout loaded from iconPackage, so both are required; if either is empty
		// the result is null.
		if (StringUtils.isEmpty((CharSequence) itemContainerInfo.title) || StringUtils.isEmpty((CharSequence) itemContainerInfo.iconPackage))
			return v;

		try {
			// Any failure loading the package or binding the item is logged and yields null.
			PackageResources packageResources = new PackageResources(context, itemContainerInfo.iconPackage, true);
			View widgetView = packageResources.loadLayout(itemContainerInfo.title);
			if (widgetView != null) {
				PandaWidgetHelper.bindItem(widgetView, itemContainerInfo);
				v = widgetView;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * Indexes the views on every workspace screen so findExistingView can match items. The keys
	 * used here must stay in step with findExistingView. Container items and type 2032 are keyed
	 * by id as a string, ExtendedInfo by value, type 4 by appWidgetId, and anything else by
	 * itemType.
	 */
	private void loadViewMaps() {
		itemViewsById = new HashMap();
		widgetViews = new HashMap();
		typeViews = new HashMap();

		// Without a launcher the maps stay empty and findExistingView always returns null.
		if (launcher == null)
			return;

		Workspace workspace = launcher.getWorkspace2();
		int screenCount = workspace.getChildCount();
		for (int screen = 0; screen < screenCount; screen++) {
			CellLayout _cellLayout = workspace.getCellLayoutAt(screen);
			int cellCount = _cellLayout.getChildCount();
			for (int cell = 0; cell < cellCount; cell++) {
				View theView = _cellLayout.getChildAt(cell);
				if (theView == null || theView.getTag() == null || !(theView.getTag() instanceof BaseItemInfo))
					continue;

				if (theView.getTag() instanceof ItemContainerInfo) {
					ItemContainerInfo info = (ItemContainerInfo) theView.getTag();
					// Keying by the id string lets container items and type 2032 share one map.
					itemViewsById.put(info.id + "", theView);
				} else if (theView.getTag() instanceof ExtendedInfo) {
					ExtendedInfo info = (ExtendedInfo) theView.getTag();
					// Only positive values are stored, so an ExtendedInfo with value 0 or below is
					// never found.
					if (info.value > 0) {
						widgetViews.put(info.value, theView);
					}
				} else {
					BaseItemInfo info = (BaseItemInfo) theView.getTag();
					if (info.itemType == 4) {
						if (info.appWidgetId > 0) {
							// The "widget" prefix keeps these string keys apart from the itemType
							// keys stored in the same map; an appWidgetId of 0 or below is not
							// stored.
							typeViews.put("widget" + info.appWidgetId, theView);
						}
					} else if (info.itemType == 2032) {
						itemViewsById.put(info.id + "", theView);
					} else {
						// One view per type: when several views share an itemType, the one on a
						// later screen or later child replaces the earlier entry. Example: type 5
						// views on screens 0 and 2 leave only screen 2's view.
						typeViews.put(info.itemType, theView);
					}
				}

			}
		}
	}

	/**
	 * Uses the same keys loadViewMaps used, branch for branch, and returns null for
	 * non-BaseItemInfo items or items with no indexed view.
	 */
	protected final View findExistingView(ItemInfo info) {
		View theView = null;
		if (!(info instanceof BaseItemInfo))
			return theView;

		if (info instanceof ItemContainerInfo) {
			ItemContainerInfo workspaceInfo = (ItemContainerInfo) info;
			theView = (View) itemViewsById.get(workspaceInfo.id + "");
		} else if (info instanceof ExtendedInfo) {
			ExtendedInfo extendedInfo = (ExtendedInfo) info;
			theView = (View) widgetViews.get(extendedInfo.value);
		} else {
			BaseItemInfo theInfo = (BaseItemInfo) info;
			if (theInfo.itemType == 4) {
				theView = (View) typeViews.get("widget" + theInfo.appWidgetId);
			} else if (theInfo.itemType == 2032) {
				theView = (View) itemViewsById.get(theInfo.id + "");
			} else {
				theView = (View) typeViews.get(theInfo.itemType);
			}
		}
		return theView;
	}
}
