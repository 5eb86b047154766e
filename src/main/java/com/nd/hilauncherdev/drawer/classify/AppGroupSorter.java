/*
 * Sorts drawer shortcuts into category groups. The constructor builds one group per id from the
 * classify resource arrays, plus four fixed groups (system, themed, unresolvable, other), and a
 * display order: system, then the resource ids, then themed, unresolvable and other. classifyApps
 * clears every group, moves each qualifying workspace item into at most one group through a
 * first-match cascade, routes the leftovers in classifySystemApps, then sorts each group in
 * display order with a comparator chosen by its id. getGroups returns meaningful contents only
 * after classifyApps has returned true.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppGroupSorter {
	private final String className = AppGroupSorter.class.toString();

	private HashMap groupMap = new HashMap();// 存放所有的类别分组，key为分组id
	private ArrayList groupOrder = new ArrayList();// 分类的排序方式
	private List uncategorized = new ArrayList();// 存放未分类的应用
	/**
	 * Counts the groups built from the resource arrays before the fixed groups are added; a
	 * repeated id in the array collapses into one entry and lowers this count.
	 */
	private final int groupCount;// 资源中配置的分组数

	/**
	 * These ids are final ints set from literals, which makes them constant expressions usable as
	 * case labels in sortGroups.
	 */
	private final int groupIdThemed = -1;
	private final int groupIdOther = -2;// 其他应用
	private final int groupIdNoIntent = -4;// 无法解析的入口
    private final int groupIdSystem = -5;

    private final int groupIdBaidu = 1;//百度
    private final int groupId2 = 2;
    private final int groupIdPhoto = 3;//相机和照片

    private final int groupId4 = 4;
    private final int groupId5 = 5;
    private final int groupId6 = 6;
    private final int groupId7 = 7;
    
    private final int groupIdHidden = 8;//隐藏

    private final int groupId9 = 9;
    private final int groupId10 = 10;
    private final int groupId11 = 11;
    
    private final int groupIdPanda = 12;//熊猫主题精灵应用
    private final int groupId13 = 13;
    private final int groupId14 = 14;
	private final int defaultSort = 1;
	
	private Context context;

	public AppGroupSorter() {
		context = AppContextHolder.getContext();
		// The name and id arrays are paired by index, so the id array must be at least as long as
		// the name array.
		groupNames = context.getResources().getStringArray(R.array.classify_group_title);
		groupIds = context.getResources().getIntArray(R.array.classify_group_id);
		for (int i = 0; i < groupNames.length; i++) {
			groupMap.put(groupIds[i], new AppGroup(groupNames[i]));
		}
		groupCount = groupMap.size();
		groupMap.put(groupIdThemed, new AppGroup(context.getResources().getString(
				R.string.app_group_badge_title)));
		groupMap.put(groupIdOther, new AppGroup(context.getResources().getString(
				R.string.app_group_others_title)));
		groupMap.put(groupIdNoIntent, new AppGroup(context.getResources().getString(
				R.string.app_group_noInt_title)));
		
        groupMap.put(groupIdSystem, new AppGroup(context.getResources().getString(
                R.string.app_group_system_title)));

		// Every id added to the order also has a group in the map, and sortGroups relies on this
		// when it reads items without a null check.
		groupOrder.add(groupIdSystem);
		for (int i = 0; i < groupIds.length; i++) {
			groupOrder.add(groupIds[i]);
		}

		groupOrder.add(groupIdThemed);
		
		groupOrder.add(groupIdNoIntent);
		
		groupOrder.add(groupIdOther);
	}

	private final String[] groupNames;
	private final int[] groupIds;

	/**
	 * Returns the map itself; the next classifyApps call clears and refills the same group
	 * objects.
	 */
	public final HashMap getGroups() {
		return groupMap;
	}

	public final boolean classifyApps(Context context, HashMap configPacks, List workspace) {
		// A null or empty config returns false before anything is cleared, leaving the workspace
		// and the previous groups untouched.
		if (configPacks == null || configPacks.size() == 0) {
			return false;
		}
		// Clearing first stops repeated calls from piling up items; the group objects themselves
		// are kept.
		uncategorized.clear();
        for (Object obj : groupMap.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            AppGroup appg = (AppGroup) entry.getValue();
            appg.clearItems();
        }
		PackageManager pkgManager = context.getPackageManager();
		ShortcutInfo temp;
		for (Iterator iterator = workspace.iterator(); iterator.hasNext();) {
            SlidingItem sItem = (SlidingItem) iterator.next();
            temp = (ShortcutInfo) sItem;
			// Only items in container 0 whose itemType is neither 1 nor 2033 are classified; all
			// others stay in the workspace list.
			if (temp.itemType != 1
                    && temp.container == 0L
					&& temp.itemType != 1 
					&& temp.itemType != 2033) {
				// Each match below removes the item from the workspace, and the first match wins:
				// a hidden package listed in configPacks still lands in the hidden group because
				// this check runs first.
				if (temp.componentName != null && AppHideHelper.isHidden(temp.componentName.getPackageName())) {
					addToGroup(groupIdHidden, new AppItemHolder(temp));
					iterator.remove();
					continue;
				}
                ResolveInfo info = PackageUtil.resolveActivity(temp.intent, pkgManager);
				// An unresolvable intent goes to the system group when the whitelist accepts its
				// action, and otherwise to the unresolvable group.
				if (info == null) { // 无法解析的入口
					if (temp.intent != null && ClassifyWhiteList.isAllowedPackage(temp.intent.getAction())) {
                        addToGroup(groupIdSystem, new AppItemHolder(temp));
                        iterator.remove();
                        continue;
					}
					addToGroup(groupIdNoIntent, new AppItemHolder(temp));
					iterator.remove();
					continue;
                }
				String packageName = info.activityInfo.packageName;
				// This local shadows the className field inside the loop.
				String className = info.activityInfo.name;
                if (ClassifyWhiteList.isInWhiteList(new ComponentName(packageName, className))) {
                    addToGroup(groupIdSystem, new AppItemHolder(temp));
                    iterator.remove();
                    continue;
                }
				if (temp.intent != null && ComponentParser.isThemed(temp.intent)) {
					addToGroup(groupIdThemed, new AppItemHolder(temp));
					iterator.remove();
					continue;
				}
            	// configPacks maps a package name to a group id; an id with no group in the map
            	// falls through to the checks below instead of being dropped.
            	Integer sortType = (Integer) configPacks.get(packageName);
                if (sortType != null) {
					AppGroup group = (AppGroup) groupMap.get(sortType);
                    if (group != null) {
                        group.getItems().add(new AppItemHolder(temp));
                        iterator.remove();
                        continue;
                    }
            	}
                if (packageName.startsWith("com.nd.android.pandatheme.")) {
					addToGroup(groupIdPanda, new AppItemHolder(temp));
					iterator.remove();
					continue;
                } 
                uncategorized.add(new AppItemHolder(temp));
                iterator.remove();
            }
        }
		
		// Leftovers are distributed before sorting so that they are sorted along with the rest.
		classifySystemApps(context);
		removeEmptyGroups();
		sortGroups();
		
		return true;
	}

	private void sortGroups() {
		Object group = null;
		AppGroup appGroup = null;
		for (Iterator it = groupOrder.iterator(); it.hasNext();) {
			Integer groupType = (Integer) it.next();
			appGroup = ((AppGroup) groupMap.get(groupType));
			group = appGroup.getItems();
			List gv = (List) group;
			// 需要按照特定的制定方式来做
			switch (groupType) {
			// 百度
			case groupIdBaidu:
				Collections.sort(gv, new BaiduPackageList(this));
				break;
			
			case groupId2:
				Collections.sort(gv, new SecurityToolsGroup(this));
				break;
			
			// 摄影摄像
			case groupIdPhoto:
				Collections.sort(gv, new PhotoPackageList(this));
				break;
				
			case groupId4:
				Collections.sort(gv, new VideoAppGroup(this));
				break;

			case groupId5:
				Collections.sort(gv, new BaiduNewsGroup(this));
				break;
			
			case groupId6:
				Collections.sort(gv, new BaiduBrowserGroup(this));
				break;
			case groupId10:
				Collections.sort(gv, new FinanceAppGroup(this));
				break;
			case groupId11:
				Collections.sort(gv, new LifeServiceGroup(this));
				break;
			case groupIdPanda:
				Collections.sort(gv, new LauncherAppGroup(this));
				break;
				
			case groupId13:
				Collections.sort(gv, new PhotoAlbumGroup(this));
				break;
				
			case groupId14:
				Collections.sort(gv, new DownloadToolsGroup(this));
				break;
			case groupIdThemed:
			    Collections.sort(gv, new DefaultAppComparator());
			    break;
    		default:
                // 默认排序
                Collections.sort(gv, new ItemComparator(this));
                break;
			}
		}
	}

	/**
	 * Returns false and drops the item when the id has no group, as for 8 or 12 when the resource
	 * ids lack them; callers ignore the result, so such an item is still gone from the workspace.
	 */
	private boolean addToGroup(int groupId, AppItemHolder app) {
		AppGroup group = (AppGroup) groupMap.get(groupId);
		if (group != null && app != null) {
			group.getItems().add(app);
			return true;
		}
		return false;
	}
	
	private void removeEmptyGroups() {
		Integer orderItem = null;
		AppGroup group = null;
		List gv = null;
		for (int i = 0; i < groupCount; i++) {
			orderItem = (Integer) groupOrder.get(i);
			group = ((AppGroup) groupMap.get(orderItem));
			gv = group == null ? null : group.getItems();
			if (gv == null)
				continue;
			int size = gv.size();
			if (size > 0)
				continue;
			AppItemHolder holder = null;
			for (Iterator it = gv.iterator(); it.hasNext(); addToGroup(groupIdOther, holder)) {
				holder = (AppItemHolder) it.next();
			}
			gv.clear();
		}
	}

	/**
	 * Resolves each leftover again: system apps join the themed group, and everything else,
	 * including items that no longer resolve, joins the other group; uncategorized is only emptied
	 * by the next classifyApps.
	 */
	private void classifySystemApps(Context context) {
		for (Iterator it = uncategorized.iterator(); it.hasNext();) {
			AppItemHolder agi = (AppItemHolder) it.next();
			boolean isSystem = false;
            ResolveInfo info = PackageUtil.resolveActivity(agi.item.intent, context.getPackageManager());
            if (info != null && info.activityInfo != null) {
                isSystem = ActivityLauncher.isSystemApp(info.activityInfo.applicationInfo);
            }
			if (isSystem) {
				addToGroup(groupIdThemed, agi);
			} else {
				addToGroup(groupIdOther, agi);
			}
		}
	}
}
