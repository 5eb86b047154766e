/*
 * Turns MoveDeskItem rows grouped by screen into launcher item objects and then into views placed
 * in preview cell layouts. bindItems converts each row by itemType into a ShortcutInfo,
 * FolderInfo, AppItemInfo2 variant or HiddenIconTag and stores them in itemsByScreen.
 * bindItemsToLayouts then builds one view per object through createItemView, which hands
 * widget-like items to createCellView. An item whose view cannot be built is skipped rather than
 * failing the whole bind. Icons, the widget manager and host, and the launcher come from inherited
 * fields.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.SettingKeys;
import com.nd.hilauncherdev.launcher.HiddenIconTag;
import com.nd.hilauncherdev.launcher.LauncherCellFactory;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.model.AppItemInfo;
import com.nd.hilauncherdev.launcher.model.AppItemInfo2;
import com.nd.hilauncherdev.launcher.model.AppWidgetCellInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.PhoneShortcutResolver;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoveDeskItemViewFactory
        extends BaseMoveDeskViewFactory {
    /**
     * Screen index to the converted item objects for that screen; replaced on each bindItems call
     * that passes its checks.
     */
    private Map itemsByScreen;
    /**
     * Preview layouts indexed by screen, kept as passed to bindItems.
     */
    private List cellLayouts;

    public MoveDeskItemViewFactory(Context context, boolean z) {
        super(context, z);
    }

    /**
     * Chooses a view by itemType. Types 0 and 2012 go to createApplicationView and 1, 2015 and
     * 2026 to createShortcutView, but only in container -100; folders (2) get the launcher's
     * folder view, or a shortcut view when there is no launcher; 5 gets a custom view; any other
     * AppItemInfo2 goes to createCellView. Anything else, or any item whose view building throws,
     * gives null. For example, a type 1 shortcut in any other container returns null and is not
     * drawn.
     */
    private View createItemView(ItemInfo itemInfo) {
        try {
            switch (itemInfo.itemType) {
                case 0:
                case 2012:
                    // -100 is the desktop container
                    if (itemInfo.container == -100L) {
                        return createApplicationView((ShortcutInfo) itemInfo);
                    }
                    break;
                case 1:
                case 2015:
                case 2026:
                    if (itemInfo.container == -100L) {
                        return createShortcutView((ShortcutInfo) itemInfo);
                    }
                    break;
                case 2:
                    FolderInfo folderInfo = (FolderInfo) itemInfo;
                    // Copies the folder's position, span and title onto a ShortcutInfo with the
                    // folder icon; this is used only when no launcher is available.
                    ShortcutInfo shortcutInfo = new ShortcutInfo();
                    shortcutInfo.cellX = folderInfo.cellX;
                    shortcutInfo.cellY = folderInfo.cellY;
                    shortcutInfo.screen = folderInfo.screen;
                    shortcutInfo.spanX = folderInfo.spanX;
                    shortcutInfo.spanY = folderInfo.spanY;
                    shortcutInfo.title = folderInfo.title;
                    shortcutInfo.icon = this.folderIcon;
                    if (this.launcher != null) {
                        return LauncherCellFactory.createFolderView(this.launcher, (FolderInfo) itemInfo);
                    }
                    return createShortcutView(shortcutInfo);
                case 5:
                    return createCustomView(this.context, itemInfo);
                default:
                    if (itemInfo instanceof AppItemInfo2) {
                        return createCellView((AppItemInfo2) itemInfo);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev", "move desk item get cell view failed!", e);
        }
        return null;
    }

    /**
     * Prefers a view getItemView already has for the item, wrapped in a scale cell view. Otherwise
     * it chooses by itemType: 4 builds a live widget host view and returns it at once; several
     * fixed types pick a drawable id into i; 1012 and 10000 get a custom view; other types get the
     * launcher's widget view. In this switch i == -1 means no drawable id was chosen.
     */
    private View createCellView(AppItemInfo2 appItemInfo) {
        View view;
        View view2;
        int i;
        View cachedView = getItemView((ItemInfo) appItemInfo);
        if (cachedView != null) {
            MoveDeskItemPreScaleCellView scaleCellView = new MoveDeskItemPreScaleCellView(this.context);
            // Clears the cached view's backgrounds before wrapping, so only its content shows in
            // the preview.
            cachedView.setDrawingCacheBackgroundColor(0);
            cachedView.setBackgroundResource(0);
            scaleCellView.setItemView(cachedView);
            view2 = scaleCellView;
        } else {
            switch (appItemInfo.itemType) {
                case 4:
                    try {
                        int appWidgetId = appItemInfo.appWidgetId;
                        AppWidgetProviderInfo appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(appWidgetId);
                        appItemInfo.hostView = this.appWidgetHost.createView(this.context, appWidgetId, appWidgetInfo);
                        appItemInfo.hostView.setAppWidget(appWidgetId, appWidgetInfo);
                        appItemInfo.hostView.setTag(appItemInfo);
                        return appItemInfo.hostView;
                    } catch (Exception e) {
                        // A widget that fails to build falls through with i = -1 and the cached
                        // view, which is null on this path, so the generic image below is used.
                        e.printStackTrace();
                        i = -1;
                        view = cachedView;
                    }
                    break;
                case 1000:
                    // For these types view stays null, because cachedView is null here, and i
                    // holds the drawable id to show.
                    i = 2130839261;
                    view = cachedView;
                    break;
                case 1007:
                    i = 2130839268;
                    view = cachedView;
                    break;
                case 1012:
                case 10000:
                    i = -1;
                    view = createCustomView(this.context, appItemInfo);
                    break;
                case 2018:
                    i = 2130839264;
                    view = cachedView;
                    break;
                case 2019:
                    i = 2130839266;
                    view = cachedView;
                    break;
                case 2020:
                    i = 2130839262;
                    view = cachedView;
                    break;
                case 2021:
                    i = 2130839267;
                    view = cachedView;
                    break;
                case 2022:
                    i = 2130839300;
                    view = cachedView;
                    break;
                default:
                    // Without a launcher, unknown types get a custom view, as 1012 and 10000 do.
                    if (this.launcher == null) {
                        i = -1;
                        view = createCustomView(this.context, appItemInfo);
                        break;
                    }
                    i = -1;
                    view = LauncherWidgetHelper.createWidgetView(appItemInfo, this.launcher);
                    break;
            }
            // No view and no id gives a padded generic ImageView; an id gives an ImageView of that
            // drawable fitted to center; otherwise the built view is used as is. Example: type
            // 2018 sets i, so an ImageView of that drawable is returned even though view is null.
            if (view == null && i == -1) {
                ImageView imageView = new ImageView(this.context);
                imageView.setBackgroundResource(2130838319);
                imageView.setImageResource(2130838320);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setPadding(10, 10, 10, 10);
                view2 = imageView;
            } else if (i != -1) {
                ImageView imageView = new ImageView(this.context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(i);
                view2 = imageView;
            } else {
                view2 = view;
            }
        }
        return view2;
    }

    /**
     * Adds one view per converted item to the layout at the same screen index, using layout params
     * taken from the item's cell position and span. Each view is inserted at child index 0, before
     * the views already added.
     */
    private void bindItemsToLayouts() {
        // Walks every cell layout, so a gap in the screen keys does not skip the later screens.
        for (int i = 0; i < this.cellLayouts.size(); i++) {
            // A screen with no entry, or with an empty list, leaves its layout with nothing added.
            List<?> list = (List) this.itemsByScreen.get(Integer.valueOf(i));
            if (list != null) {
                for (Object itemInfo : list) {
                    View createItemView = createItemView((ItemInfo) itemInfo);
                    if (createItemView != null) {
                        MoveDeskItemPreCellLayout.LayoutParams layoutParams = new MoveDeskItemPreCellLayout.LayoutParams();
                        layoutParams.cellX = ((ItemInfo) itemInfo).cellX;
                        layoutParams.cellY = ((ItemInfo) itemInfo).cellY;
                        // ShortcutInfo and FolderInfo objects built in bindItems get no span from
                        // the row, so their spans are whatever those objects already held.
                        layoutParams.spanX = ((ItemInfo) itemInfo).spanX;
                        layoutParams.spanY = ((ItemInfo) itemInfo).spanY;
                        // A failing addView is logged and only that item is lost; the rest of the
                        // screen still binds.
                        try {
                            ((MoveDeskItemPreCellLayout) this.cellLayouts.get(i)).addView(createItemView, 0, layoutParams);
                        } catch (Exception e) {
                            Log.w("com.nd.hilauncherdev", "move desk item bind item failed!", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing if either argument is null or empty, so the earlier itemsByScreen and
     * cellLayouts stay in place. Otherwise it takes map keys 0 through map.size() - 1 as screen
     * numbers, converts every row, and only then builds the views.
     */
    @Override
    public final void bindItems(Map map, List list) {
        if (map != null && map.size() != 0 && list != null && list.size() != 0) {
            this.cellLayouts = list;
            this.itemsByScreen = new HashMap();
            // Keys are looked up by position in that range, so a map keyed {0, 2} has size 2 and
            // is read as screens 0 and 1; screen 2 is never read and screen 1 finds nothing.
            for (int i = 0; i < map.size(); i++) {
                List<MoveDeskItem> list2 = (List) map.get(i);
                List arrayList = new ArrayList();
                // A missing screen list gets no itemsByScreen entry, while an empty one gets an
                // empty entry.
                if (list2 != null) {
                    int itemType;
                    for (MoveDeskItem moveDeskItem : list2) {
                        itemType = moveDeskItem.getItemType();
                        switch (itemType) {
                            case 0:
                            case 1:
                            case 2012:
                            case 2015:
                            case 2026:
                                Intent parseUri;
                                String intent = moveDeskItem.getIntent();
                                try {
                                    parseUri = Intent.parseUri(intent, 0);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                ShortcutInfo shortcutInfo;
                                // Types 1, 2015 and 2026 are rebuilt from the stored icon fields;
                                // 2012 is resolved through PhoneShortcutResolver and copied into a
                                // new ShortcutInfo; 0 is built from the parsed intent, icon bytes
                                // and title. A null result from any of these drops the item.
                                if (itemType != 1 && itemType != 2015 && itemType != 2026) {
                                    if (itemType == 2012) {
                                        ShortcutInfo phoneShortcut = PhoneShortcutResolver.createShortcutInfo(this.context, parseUri);
                                        shortcutInfo = new ShortcutInfo(phoneShortcut);
                                    } else {
                                        this.context.getPackageManager();
                                        shortcutInfo = createApplicationInfo(parseUri, this.context, moveDeskItem.getIcon(), moveDeskItem.getTitle());
                                    }
                                } else {
                                    shortcutInfo = createShortcutInfo(moveDeskItem.getIconType(), moveDeskItem.getIconPackage(), moveDeskItem.getIconResource(), moveDeskItem.getIcon(), moveDeskItem.getTitle(), itemType);
                                }
                                if (shortcutInfo != null) {
                                    // Both actions compared here get the same oneKeyPhoneIcon,
                                    // which replaces the icon the builder set.
                                    if (!(parseUri == null || parseUri.getAction() == null)) {
                                        if (parseUri.getAction().equals(SettingKeys.oneKeyPhoneNeedAction)) {
                                            shortcutInfo.icon = this.oneKeyPhoneIcon;
                                        } else if (parseUri.getAction().equals(SettingKeys.oneKeyPhonePlayAction)) {
                                            shortcutInfo.icon = this.oneKeyPhoneIcon;
                                        }
                                    }
                                    // Only the intent, container, screen and cell position come
                                    // from the row.
                                    shortcutInfo.intent = parseUri;
                                    shortcutInfo.container = moveDeskItem.getContainer();
                                    shortcutInfo.screen = moveDeskItem.getScreen();
                                    shortcutInfo.cellX = moveDeskItem.getCellX();
                                    shortcutInfo.cellY = moveDeskItem.getCellY();
                                    arrayList.add(shortcutInfo);
                                }
                                break;
                            case 2:
                            case 2029:
                            case 2030:
                                // All three folder types become the same kind of FolderInfo,
                                // carrying only title, container, screen and cell position;
                                // itemType and spans are not set here.
                                FolderInfo folderInfo = new FolderInfo();
                                folderInfo.title = moveDeskItem.getTitle();
                                folderInfo.container = moveDeskItem.getContainer();
                                folderInfo.screen = moveDeskItem.getScreen();
                                folderInfo.cellX = moveDeskItem.getCellX();
                                folderInfo.cellY = moveDeskItem.getCellY();
                                arrayList.add(folderInfo);
                                break;
                            case 4:
                            case 1012:
                            case 10000:
                                // iconType is read from the row only for 1012; 4 and 10000 keep 0.
                                int iconType = 0;
                                if (1012 == itemType) {
                                    iconType = moveDeskItem.getIconType();
                                }
                                int appWidgetId = -1;
                                // With a row but no "appWidgetId" key, unboxing the null throws,
                                // and nothing in this method catches it.
                                if (moveDeskItem.values != null) {
                                    appWidgetId = moveDeskItem.values.getAsInteger("appWidgetId");
                                }
                                String iconPackage = moveDeskItem.getIconPackage();
                                String iconResource = moveDeskItem.getIconResource();
                                String title = moveDeskItem.getTitle();
                                AppItemInfo2 appItemInfo;
                                // 10000 builds an AppItemInfo and 1012 an AppWidgetCellInfo, each
                                // given the widget id, label and icon fields; plain type 4 gets
                                // only the widget id through the AppItemInfo2 constructor.
                                if (itemType == 10000) {
                                    appItemInfo = new AppItemInfo();
                                    appItemInfo.appWidgetId = appWidgetId;
                                    ((AppItemInfo) appItemInfo).iconResource = iconResource;
                                    ((AppItemInfo) appItemInfo).label = title;
                                    ((AppItemInfo) appItemInfo).iconPackage = iconPackage;
                                } else if (itemType == 1012) {
                                    appItemInfo = new AppWidgetCellInfo();
                                    appItemInfo.appWidgetId = appWidgetId;
                                    ((AppWidgetCellInfo) appItemInfo).iconType = iconType;
                                    ((AppWidgetCellInfo) appItemInfo).label = title;
                                    ((AppWidgetCellInfo) appItemInfo).iconResource = iconResource;
                                    ((AppWidgetCellInfo) appItemInfo).iconPackage = iconPackage;
                                } else {
                                    appItemInfo = new AppItemInfo2(appWidgetId);
                                }
                                // Unlike shortcuts and folders, these items also take spanX and
                                // spanY from the row.
                                appItemInfo.screen = moveDeskItem.getScreen();
                                appItemInfo.cellX = moveDeskItem.getCellX();
                                appItemInfo.cellY = moveDeskItem.getCellY();
                                appItemInfo.spanX = moveDeskItem.getSpanX();
                                appItemInfo.spanY = moveDeskItem.getSpanY();
                                appItemInfo.container = moveDeskItem.getContainer();
                                arrayList.add(appItemInfo);
                                break;
                            case 5:
                                // The stored itemType of 5 lets createItemView send this tag to
                                // its custom-view case.
                                HiddenIconTag hiddenIconTag = new HiddenIconTag();
                                hiddenIconTag.container = moveDeskItem.getContainer();
                                hiddenIconTag.screen = moveDeskItem.getScreen();
                                hiddenIconTag.cellX = moveDeskItem.getCellX();
                                hiddenIconTag.cellY = moveDeskItem.getCellY();
                                hiddenIconTag.spanX = moveDeskItem.getSpanX();
                                hiddenIconTag.spanY = moveDeskItem.getSpanY();
                                hiddenIconTag.iconType = moveDeskItem.getIconType();
                                hiddenIconTag.itemType = itemType;
                                arrayList.add(hiddenIconTag);
                                break;
                            default:
                                // Any other type keeps its itemType on a plain AppItemInfo2, which
                                // createItemView sends to createCellView; for example, type 2018
                                // becomes an ImageView of its fixed drawable unless getItemView
                                // already has a view for it.
                                AppItemInfo2 appItemInfo2 = new AppItemInfo2();
                                appItemInfo2.itemType = itemType;
                                int container = moveDeskItem.getContainer();
                                int screen = moveDeskItem.getScreen();
                                appItemInfo2.screen = screen;
                                appItemInfo2.container = container;
                                appItemInfo2.cellX = moveDeskItem.getCellX();
                                appItemInfo2.cellY = moveDeskItem.getCellY();
                                appItemInfo2.spanX = moveDeskItem.getSpanX();
                                appItemInfo2.spanY = moveDeskItem.getSpanY();
                                arrayList.add(appItemInfo2);
                                break;
                        }
                    }
                    this.itemsByScreen.put(Integer.valueOf(i), arrayList);
                }
            }
            bindItemsToLayouts();
        }
    }
}
