/*
 * Turns per-screen lists of MoveDeskItemInfo records into launcher item objects, and then into
 * views placed on the preview cell layouts. onItemsLoaded converts each record by its item type
 * into a shortcut, folder, widget/extended/container or plain item, and stores the results by
 * screen index in cellsByScreen. bindCells then walks the screen layouts in order, asks
 * createTaggedIconView for one view per item and adds it at the item's cell and span. Views come
 * from the inherited icon-factory helpers, from the launcher when one is attached, or from fixed
 * preview drawables.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ExtendedInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 根据 MoveDeskItemInfo 初始化生成具体预览视图
 */
public final class MoveDeskItemBinder extends MoveDeskIconFactory {

	/*
	 * 按照桌面顺序保存的桌面预览视图
	 */
	private List screens;
	/*
	 * 装载预览视图的基础数据
	 */
	private Map cellsByScreen;

	public MoveDeskItemBinder(Context context, boolean fromLancher) {
		super(context, fromLancher);
	}

	@Override
	public final void onItemsLoaded(Map items, List allScreens) {
		// Returns without binding when either input is null or empty, so the screens and
		// cellsByScreen bound earlier are kept.
		if (items == null || items.size() == 0 || allScreens == null
				|| allScreens.size() == 0) {// 没有符合条件的items
			return;
		}
		this.screens = allScreens;
		cellsByScreen = new HashMap();
		// The map is read with Integer keys 0 to size-1. For example, keys {0, 1, 3} give size 3:
		// get(2) returns null and is skipped, and key 3 is never read.
		for (int k = 0; k < items.size(); k++) {
			List list = (List) items.get(k);
			List itemInfos = new ArrayList();
			// A null list leaves that screen with no entry in cellsByScreen, and bindCells then
			// adds nothing to it.
			if (list != null) {
				for (Iterator it = list.iterator(); it.hasNext();) {
					MoveDeskItemInfo moveItem = (MoveDeskItemInfo) it.next();
					int itemType = moveItem.getItemType();
					switch (itemType) {
					case 0:
					case 1:
					case 2012:
					case 2015:
					case 2026:
						// 快捷方式类的项
						ShortcutInfo shortcutInfo = null;
						String uri = moveItem.getIntent();
						Intent intent = null;
						try {
							// An intent URI that does not parse drops only this record: break
							// leaves the switch and the loop moves on to the next item.
							intent = Intent.parseUri(uri, 0);
						} catch (URISyntaxException e) {
							e.printStackTrace();
							break;
						}
						// Types 1, 2015 and 2026 are built from the stored icon fields, 2012
						// copies the shortcut found by its intent, and type 0 is built from the
						// intent plus the stored icon and title.
						if (itemType == 1
								|| itemType == 2015
								|| itemType == 2026) {
							shortcutInfo = createItem(moveItem.getIconType(),
									moveItem.getIconPackage(),
									moveItem.getIconResource(),
									moveItem.getIcon(), moveItem.getTitle(),
									itemType);
						} else if (itemType == 2012) {
							ShortcutInfo shortcutInfoOri = MyPhoneShortcuts
									.findByIntent(context, intent);
							shortcutInfo = new ShortcutInfo(shortcutInfoOri);
						} else {
							context.getPackageManager();
							shortcutInfo = createItemInfo(intent, context,
									moveItem.getIcon(), moveItem.getTitle());
						}
						// A null result from any of the builders drops the record without a
						// message.
						if (shortcutInfo != null) {
							// For two specific actions, the factory's shortcutIcon replaces the
							// icon the builder produced.
							if (intent != null && intent.getAction() != null) {
								if (intent.getAction().equals(
										LauncherActions.oneKeyPhoneNeed)) {
									shortcutInfo.icon = shortcutIcon;
								} else if (intent.getAction().equals(
										LauncherActions.oneKeyPhonePlay)) {
									shortcutInfo.icon = shortcutIcon;
								}
							}
							// The intent and position are copied after creation, so every branch
							// places the shortcut at the record's stored container, screen and
							// cell.
							shortcutInfo.intent = intent;
							shortcutInfo.container = moveItem.getContainer();
							shortcutInfo.screen = moveItem.getScreen();
							shortcutInfo.cellX = moveItem.getCellX();
							shortcutInfo.cellY = moveItem.getCellY();
							itemInfos.add(shortcutInfo);
						}
						break;
					case 2:
					case 2029:
					case 2030:
						// 文件夹项
						FolderInfo folderInfo = new FolderInfo();
						// Only the title and position are copied; the folder's contents are not
						// loaded for the preview.
						folderInfo.title = moveItem.getTitle();
						folderInfo.container = moveItem.getContainer();
						folderInfo.screen = moveItem.getScreen();
						folderInfo.cellX = moveItem.getCellX();
						folderInfo.cellY = moveItem.getCellY();
						itemInfos.add(folderInfo);
						break;
					case 4:
					case 1012:
					case 10000:
						// 小部件、扩展项与容器项
						int iconType = 0;
						// Only extended items (1012) carry an icon type; the other two types use
						// 0.
						if (1012 == itemType) {
							iconType = moveItem.getIconType();
						}
						int appWidgetId = -1;
						// appWidgetId stays -1 when the record has no values.
						if (moveItem.values != null) {
							appWidgetId = (int) moveItem.values
									.getAsInteger("appWidgetId");
						}
						String iconPropagateName = moveItem.getIconPackage();
						String iconResource = moveItem.getIconResource();
						String title = moveItem.getTitle();
						BaseItemInfo widgetInfo = null;
						// 10000 becomes a container item, 1012 an extended item and 4 a bare item
						// built from the widget id; all three share the position and span copy
						// below.
						if (itemType == 10000) {
							ItemContainerInfo containerInfo = new ItemContainerInfo();
							widgetInfo = containerInfo;
							containerInfo.appWidgetId = appWidgetId;
							containerInfo.iconResourceName = iconResource;
							containerInfo.title = title;
							containerInfo.iconPackage = iconPropagateName;
						} else if (itemType == 1012) {
							ExtendedInfo extendedInfo = new ExtendedInfo();
							extendedInfo.appWidgetId = appWidgetId;
							extendedInfo.iconType = iconType;
							extendedInfo.title = title;
							extendedInfo.iconResourceName = iconResource;
							extendedInfo.iconPackage = iconPropagateName;
							widgetInfo = extendedInfo;
						} else {
							widgetInfo = new BaseItemInfo(appWidgetId);
						}
						widgetInfo.screen = moveItem.getScreen();
						widgetInfo.cellX = moveItem.getCellX();
						widgetInfo.cellY = moveItem.getCellY();
						widgetInfo.spanX = moveItem.getSpanX();
						widgetInfo.spanY = moveItem.getSpanY();
						widgetInfo.container = moveItem.getContainer();
						itemInfos.add(widgetInfo);
						break;
					case 5:
						// itemType is set explicitly so that createTaggedIconView sends this item
						// down its case 5 to createSpecialView.
						LauncherItemInfo itemInfo = new LauncherItemInfo();
						itemInfo.container = moveItem.getContainer();
						itemInfo.screen = moveItem.getScreen();
						itemInfo.cellX = moveItem.getCellX();
						itemInfo.cellY = moveItem.getCellY();
						itemInfo.spanX = moveItem.getSpanX();
						itemInfo.spanY = moveItem.getSpanY();
						itemInfo.iconType = moveItem.getIconType();
						itemInfo.itemType = itemType;
						itemInfos.add(itemInfo);
						break;
					default:
						// Any other type keeps its type code and full geometry, so
						// createPreviewView can later choose a drawable or a launcher view for it.
						BaseItemInfo defaultInfo = new BaseItemInfo();
						defaultInfo.itemType = itemType;
						int container = moveItem.getContainer();
						defaultInfo.screen = moveItem.getScreen();
						defaultInfo.container = container;
						defaultInfo.cellX = moveItem.getCellX();
						defaultInfo.cellY = moveItem.getCellY();
						defaultInfo.spanX = moveItem.getSpanX();
						defaultInfo.spanY = moveItem.getSpanY();
						itemInfos.add(defaultInfo);
						break;
					}
				}
				// Stored even when the list ends up empty, under the same index as the matching
				// layout in screens.
				cellsByScreen.put(k, itemInfos);
			}
		}
		// 绑定数据开始绘制
		bindCells();
	}

	/**
	 * A view that cannot be created is skipped, and a failing addView is logged without stopping
	 * the remaining items or screens.
	 */
	private void bindCells() {
		// Walks every screen layout, so a screen with no entry does not skip the later screens.
		for (int i = 0; i < screens.size(); i++) {
			// get(i) autoboxes i to match the Integer keys written in onItemsLoaded; a missing key
			// yields null and that screen stays empty.
			List itemList = (List) cellsByScreen.get(i);
			if (itemList != null) {
				for (Iterator it = itemList.iterator(); it.hasNext();) {
					ItemInfo item = (ItemInfo) it.next();
					View view = createTaggedIconView(item);
					if (view != null) {
						// The layout params mirror the item's cell and span, so the preview grid
						// places the view on the same spot it holds on the desk.
						MoveDeskItemPreCellLayout.LayoutParams lp = new MoveDeskItemPreCellLayout.LayoutParams();
						lp.cellX = item.cellX;
						lp.cellY = item.cellY;
						lp.spanX = item.spanX;
						lp.spanY = item.spanY;
						// Each view is inserted at child index 0, ahead of the children already in
						// that layout.
						try {
							((MoveDeskItemPreCellLayout) screens.get(i))
									.addView(view,0, lp);
						} catch (Exception e) {
							Log.w("com.nd.hilauncherdev",
									"move desk item bind item failed!", e);
						}
					}
				}
			}
		}
	}

	/**
	 * 创建单个预览图标
	 */
	private View createTaggedIconView(ItemInfo info) {
		// Any exception while building a view is logged and becomes a null return, which bindCells
		// treats as nothing to add.
		try {
			switch (info.itemType) {
			// Items of these types get no view unless they sit in the -100 container.
			case 0:
			case 2012:
				// -100 为桌面容器
				if (info.container == -100L) {
					// 桌面上的快捷方式
					return createIconView((ShortcutInfo) info);
				}
				break;
			case 1:
			case 2015:
			case 2026: {// 应用快捷方式/应用程序快捷方式
				if (info.container == -100L) {
					return createTaggedIconView((ShortcutInfo) info);
				}
			}
				break;
			case 2: {// 文件夹项
				FolderInfo info2 = (FolderInfo) info;
				ShortcutInfo shortcutInfo = new ShortcutInfo();
				shortcutInfo.cellX = info2.cellX;
				shortcutInfo.cellY = info2.cellY;
				shortcutInfo.screen = info2.screen;
				shortcutInfo.spanX = info2.spanX;
				shortcutInfo.spanY = info2.spanY;
				shortcutInfo.title = info2.title;
				shortcutInfo.icon = defaultIcon;
				if (launcher != null) {
					return ShortcutViewFactory.createFolderView(launcher, (FolderInfo) info);
				} else {
					return createTaggedIconView(shortcutInfo);
				}
			}
			case 5:
				// 特殊项
				return createSpecialView(context, info);
			default:
				// Only BaseItemInfo instances reach the preview builder; any other item returns
				// null and is not drawn.
				if (info instanceof BaseItemInfo) {
					return createPreviewView((BaseItemInfo) info);
				}
				break;
			}
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev",
					"move desk item get cell view failed!", e);
		}
		return null;
	}

	/**
	 * An existing view for the item is reused, wrapped in a scaling cell view; otherwise a source
	 * is chosen by item type.
	 */
	private View createPreviewView(BaseItemInfo item) {
		View iconView = findExistingView(item);
		if (iconView != null) {
			View v = new MoveDeskItemPreScaleCellView(context);
			// Clearing the cache colour and the background resource keeps the reused view's own
			// background out of the preview.
			iconView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
			iconView.setBackgroundResource(0);
			((MoveDeskItemPreScaleCellView) v).setContentView(iconView);
			return v;
		}

		int resId = -1;
		switch (item.itemType) {
		// A widget gets a freshly hosted view for its stored id; if that throws, iconView stays
		// null and resId stays -1, so the placeholder below is used.
		case 4: { // 小部件
			try {
				int widgetId = item.appWidgetId;
				AppWidgetProviderInfo appWidgetInfo = appWidgetManager
						.getAppWidgetInfo(widgetId);
				item.hostView = iconListener.createView(context, widgetId,
						appWidgetInfo);
				item.hostView.setAppWidget(widgetId, appWidgetInfo);
				item.hostView.setTag(item);
				return item.hostView;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		// These fixed types show a bundled preview drawable instead of a live view.
		case 1000:
			resId = R.drawable.widget_panda_analog_clock;
			break;
		case 1007:
			resId = R.drawable.widget_panda_switch;
			break;
		case 1012:
		case 10000:
			if (item instanceof ItemContainerInfo) {
				String pkgName = ((ItemContainerInfo) item).iconResourceName;
			}
			iconView = createSpecialView(context, item);
			break;
		case 2018:
			resId = R.drawable.widget_panda_memory_clean_1x1;
			break;
		case 2019:
			resId = R.drawable.widget_panda_power_widget;
			break;
		case 2020:
			resId = R.drawable.widget_panda_baidu_search;
			break;
		case 2022:
			resId = R.drawable.widget_taobao_preview;
			break;
		default:
			// Other types use the launcher's own widget view when a launcher is attached, and the
			// factory's special view otherwise.
			if (launcher != null) {
				iconView = LauncherWidgetHelper.createView(item, launcher);
			} else {
				iconView = createSpecialView(context, item);
			}
			break;
		}

		// Example: type 2018 sets resId, so the second branch wraps that drawable in a fit-centred
		// ImageView, while a failed type-4 widget leaves both values unset and gets the padded
		// placeholder.
		if (iconView == null && resId == -1) {
			// 缺省图标
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(R.drawable.move_desk_item_widget_pre_bg);
			iv.setImageResource(R.drawable.move_desk_item_widget_pre_ic);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			iv.setPadding(10, 10, 10, 10);
			iconView = iv;
		} else if (resId != -1) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setImageResource(resId);
			iconView = iv;
		}
		return iconView;
	}
}
