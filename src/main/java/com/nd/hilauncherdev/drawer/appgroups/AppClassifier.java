/*
 * Sorts the launcher's drawer shortcuts into app groups. classify walks a list of ShortcutInfo,
 * wraps each kept shortcut in a SortItem and files it into an AppGroup in the groups map, keyed by
 * an Integer group id. The regular groups come from two parallel resource arrays read in the
 * constructor, and four more groups (theme, unsorted, no-activity, hidden) are added with negative
 * ids. Shortcuts that no rule places wait in pendingItems until classifyUnresolved routes them to
 * the theme or unsorted group. Then fallbackEmptyGroups and sortGroups run in that order, and
 * callers read the result through getGroups.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.helper.ComponentHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.icon.ThemeIconManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用分组的算法实现类.
 */
public class AppClassifier {

    /**
     * Holds the class's toString form: the word class followed by the fully qualified class name.
     */
    private final String tag = AppClassifier.class
            .toString();

    /**
     * 分组.
     */
    private HashMap groups    = new HashMap();

    /**
     * 实现分组的顺序.
     */
    private ArrayList sortOrder = new ArrayList();

    /**
     * 等待分组的队列.
     */
    private List pendingItems = new ArrayList();

    /**
     * 主题组的标识.
     */
    private final int    GROUP_THEME      = -1;

    /**
     * 未分组的标识.
     */
    private final int    GROUP_UNSORTED   = -2;

    /**
     * 无界面的标识.
     */
    private final int    GROUP_NO_ACTIVITY = -4;

    /**
     * 隐藏的标识.
     */
    private final int    GROUP_HIDDEN     = -5;

    /**
     * 百度的标识.
     */
    private final int    GROUP_BAIDU      = 1;

    /**
     * 社交的标识.
     */
    private final int    GROUP_SOCIAL     = 2;

    /**
     * 相机的标识.
     */
    private final int    GROUP_CAMERA     = 3;

    /**
     * 地图的标识.
     */
    private final int    GROUP_MAPS       = 4;

    /**
     * 媒体的标识.
     */
    private final int    GROUP_MEDIA      = 5;

    /**
     * 浏览器的标识.
     */
    private final int    GROUP_BROWSER    = 6;

    /**
     * 工具的标识.
     */
    private final int    GROUP_TOOLS      = 7;

    /**
     * 已知的应用的标识.
     */
    private final int    GROUP_KNOWN_APPS = 8;

    /**
     * 游戏的标识.
     */
    private final int    GROUP_GAMES      = 9;

    /**
     * 商店的标识.
     */
    private final int    GROUP_SHOPPING   = 10;

    /**
     * 新闻的标识.
     */
    private final int    GROUP_NEWS       = 11;

    /**
     * 熊猫主题的标识.
     */
    private final int    GROUP_PANDA_THEME = 12;

    /**
     * 财务的标识.
     */
    private final int    GROUP_FINANCE    = 13;

    /**
     * 系统的标识.
     */
    private final int    GROUP_SYSTEM     = 14;
    
    /**
     * 额外的标识.
     */
    private final int    GROUP_EXTRA      = 1;

    /**
     * 上下文.
     */
    private Context launcher;

    /**
     * 分组的名称.
     */
    private final String[] groupNames;

    /**
     * 分组名称对应的标识.
     */
    private final int[]    groupIds;

    /**
     * 分组的数目.
     */
    private final int groupCount;

    /**
     * 构造函数.
     */
    public AppClassifier() {
        // Names and ids come from the launcher context's resources, not from a passed-in context,
        // so LauncherHelper.getLauncher() must already return a launcher when an AppClassifier is
        // built.
        this.launcher = LauncherHelper.getLauncher();
        // groupNames and groupIds are parallel arrays, so entry i of one pairs with entry i of the
        // other. The loop below indexes groupIds up to the length of groupNames, so groupIds needs
        // at least that many entries.
        this.groupNames = this.launcher.getResources().getStringArray(2131361842);
        this.groupIds = this.launcher.getResources().getIntArray(2131361843);

        for (int i = 0; i < this.groupNames.length; i++) {
            this.groups.put(this.groupIds[i], new AppGroup(this.groupNames[i]));
        }

        // groupCount is taken before the four special groups are added, so it counts only the
        // resource-defined groups, and repeated ids in groupIds collapse into one map entry. For
        // example, five names with five distinct ids give groupCount 5, while the map ends with
        // nine entries.
        this.groupCount = this.groups.size();
        this.groups.put(Integer.valueOf(GROUP_THEME),
                new AppGroup(this.launcher.getResources().getString(2131429851)));
        this.groups.put(Integer.valueOf(GROUP_UNSORTED),
                new AppGroup(this.launcher.getResources().getString(2131429852)));
        this.groups
                .put(Integer.valueOf(GROUP_NO_ACTIVITY),
                        new AppGroup(this.launcher.getResources().getString(2131429853)));
        this.groups
                .put(Integer.valueOf(GROUP_HIDDEN),
                        new AppGroup(this.launcher.getResources().getString(2131429854)));

        // sortOrder lists the hidden group first, then the resource ids in array order, then
        // theme, no-activity and unsorted. Every id placed here also has a group in the map, which
        // sortGroups relies on.
        this.sortOrder.add(Integer.valueOf(GROUP_HIDDEN));
        for (int i = 0; i < this.groupIds.length; i++) {
            this.sortOrder.add(Integer.valueOf(this.groupIds[i]));
        }
        this.sortOrder.add(Integer.valueOf(GROUP_THEME));
        this.sortOrder.add(Integer.valueOf(GROUP_NO_ACTIVITY));
        this.sortOrder.add(Integer.valueOf(GROUP_UNSORTED));
    }

    /**
     * 未决的分组项目.
     */
    private void classifyUnresolved(final Context launcher) {
        // Each pending item is resolved again through the package manager. An item whose activity
        // belongs to a system application goes to the theme group, and an unresolvable or
        // non-system item goes to unsorted. pendingItems is not cleared here; classify clears it
        // at the start of the next run.
        final int size = this.pendingItems.size();
        for (int i = 0; i < size; i++) {
            final SortItem s = (SortItem) this.pendingItems.get(i);
            ResolveInfo match = PackageUtils.resolveActivityInfo(s.item.intent,
                        launcher.getPackageManager());
            if (match == null || match.activityInfo == null
                    || !ActivityLauncher.isSystemApp(match.activityInfo.applicationInfo)) {
                this.addToGroup(GROUP_UNSORTED, s);
                continue;
            }
            this.addToGroup(GROUP_THEME, s);
        }
    }

    /**
     * 添加到组中.
     * 
     * @param groupId
     *            组的标识
     * @param item
     *            项目
     * @return 是否添加成功
     */
    private boolean addToGroup(final int groupId, final SortItem item) {
        // Returns false and changes nothing when the id has no group or the item is null. Every
        // caller in this class ignores the result.
        final AppGroup target = (AppGroup) this.groups.get(Integer.valueOf(groupId));
        if (target == null || item == null) {
            return false;
        } else {
            target.getItems().add(item);
            return true;
        }
    }

    /**
     * 分组排序.
     */
    private void sortGroups() {
        // Each group named in sortOrder is sorted in place, with a comparator chosen by its id.
        // The target is used without a null check, which holds because the constructor created a
        // group for every id in sortOrder. Ids without a case, such as unsorted, hidden,
        // no-activity, tools, games and known apps, fall to ItemTitleComparator.
        final ArrayList keys = this.sortOrder;
        final int num = keys.size();
        for (int i = 0; i < num; i++) {
            final int key = ((Integer) keys.get(i)).intValue();
            final AppGroup target = (AppGroup) this.groups.get(Integer.valueOf(key));
            final List unsorted = target.getItems();
            switch (key) {
                case GROUP_MEDIA:
                    Collections.sort(unsorted, new NewsGroup(this));
                    break;
                case GROUP_BROWSER:
                    Collections.sort(unsorted, new BrowserSortComparator(this));
                    break;
                case GROUP_SHOPPING:
                    Collections.sort(unsorted, new FinanceGroup(this));
                    break;
                case GROUP_FINANCE:
                    Collections.sort(unsorted, new AlbumGroup(this));
                    break;
                case GROUP_SYSTEM:
                    Collections.sort(unsorted, new MarketGroup(this));
                    break;
                // BaiduSortComparator, like BrowserSortComparator and CameraSortComparator, puts
                // items whose package is on its list first, in list order, and hands the rest to
                // SortComparatorBase's title ordering.
                case GROUP_BAIDU:
                    Collections.sort(unsorted, new BaiduSortComparator(this));
                    break;
                case GROUP_SOCIAL:
                    Collections.sort(unsorted, new SocialGroup(this));
                    break;
                case GROUP_CAMERA:
                    Collections.sort(unsorted, new CameraSortComparator(this));
                    break;
                case GROUP_NEWS:
                    Collections.sort(unsorted, new TravelGroup(this));
                    break;
                case GROUP_MAPS:
                    Collections.sort(unsorted, new VideoGroup(this));
                    break;
                case GROUP_PANDA_THEME:
                    Collections.sort(unsorted, new LauncherGroup(this));
                    break;
                // The theme group matches whole component names through
                // PreferredComponentComparator, not just packages.
                case GROUP_THEME:
                    Collections.sort(unsorted, new PreferredComponentComparator());
                    break;
                default:
                    Collections.sort(unsorted, new ItemTitleComparator(this));
                    break;
            }
        }
    }

    /**
     * 设置空为未分组.
     */
    private void fallbackEmptyGroups() {
        for (int i = 0; i < this.groupCount; i++) {
            final int groupId = ((Integer) this.sortOrder.get(i)).intValue();
            final AppGroup target = (AppGroup) this.groups.get(Integer.valueOf(groupId));
            final List unsorted = (target == null ? null : target.getItems());
            if (unsorted == null || unsorted.size() > 0) {
                continue;
            }
            final int num = unsorted.size();
            for (int j = 0; j < num; j++) {
                final SortItem item = (SortItem) unsorted.get(j);
                this.addToGroup(GROUP_UNSORTED, item);
            }
            unsorted.clear();
        }
    }

    /**
     * 返回分组.
     * 
     * @return 分组的哈希表
     */
    public final HashMap getGroups() {
        // Returns the live map, not a copy. Its AppGroup lists are cleared and refilled by the
        // next classify call.
        return this.groups;
    }

    /**
     * 系统分组.
     * 
     * @param launcher Context
     * @param groupsOverrideMap 重设分组的哈希表
     * @param data 分组的项目信息
     * @return 是否分组成功
     */
    public final boolean classify(final Context launcher,
            final HashMap groupsOverrideMap,
            final List data) {
        // A null or empty override map returns false before anything is cleared, so the previous
        // run's groups stay as they were.
        if (groupsOverrideMap == null || groupsOverrideMap.size() == 0) {
            return false;
        }
        // The pending queue and every group list are emptied first, so each call starts from
        // nothing while reusing the same AppGroup objects.
        this.pendingItems.clear();
        Iterator iter = this.groups.entrySet().iterator();
        while (iter.hasNext()) {
            ((AppGroup) ((Map.Entry) iter.next()).getValue()).clear();
        }
        PackageManager pm = launcher.getPackageManager();
        // Every branch that files an item also removes it from data through the iterator. On
        // return, data holds only the skipped shortcuts, so data must support Iterator.remove.
        iter = data.iterator();
        for (; iter.hasNext();) {
            final ShortcutInfo s = (ShortcutInfo) iter.next();
            // These shortcuts are left in data and not grouped: itemType 1, a containerId other
            // than 0, or contentType 1 or 2033.
            if (s.itemType == 1
                    || s.containerId != 0 || s.contentType == 1
                    || s.contentType == 2033) {
                continue;
            }
            // Read without the double negative: componentName is non-null and
            // ComponentHelper.containsPackage accepts its package. Such items go straight to the
            // known-apps group without resolving the intent.
            if (!(s.componentName == null || !ComponentHelper.containsPackage(s.componentName
                    .getPackageName()))) {
                this.addToGroup(GROUP_KNOWN_APPS, new SortItem(s));
                iter.remove();
            } else {
                // From here on, the checks use the resolved activity's package and class, not the
                // shortcut's componentName.
                ResolveInfo match = PackageUtils.resolveActivityInfo(s.intent, pm);
                if (match != null) {
                    final String packageName = match.activityInfo.packageName;
                    final String className = match.activityInfo.name;
                    // For resolved items the order of precedence is: component blacklist, then
                    // system-app intent (theme group), then the override map, then the package
                    // prefix, and last the pending queue.
                    if (AppFilter.isBlacklistedComponent(new ComponentName(packageName, className))) {
                        this.addToGroup(GROUP_HIDDEN, new SortItem(s));
                        iter.remove();
                    } else if (s.intent != null && ThemeIconManager.isSystemAppIntent(s.intent)) {
                        this.addToGroup(GROUP_THEME, new SortItem(s));
                        iter.remove();
                    } else {
                        // groupsOverrideMap maps a package name to an Integer group id, the same
                        // shape ClassifyDatabase.loadCategories returns. An id with no matching
                        // group counts as no override and falls through to the prefix rule. Items
                        // here are added directly, not through addToGroup.
                        final Integer appGroupId = (Integer) groupsOverrideMap
                                .get(packageName);
                        final AppGroup target = appGroupId == null ? null
                                : (AppGroup) this.groups.get(appGroupId);
                        if (target != null) {
                            target.getItems().add(new SortItem(s));
                            iter.remove();
                        } else if (packageName.startsWith("com.nd.android.pandatheme.")) {
                            // Packages with this prefix that had no usable override go to
                            // GROUP_PANDA_THEME.
                            this.addToGroup(GROUP_PANDA_THEME, new SortItem(s));
                            iter.remove();
                        } else {
                            // Resolved items that no rule placed wait here for classifyUnresolved.
                            this.pendingItems.add(new SortItem(s));
                            iter.remove();
                        }
                    }
                } else if (s.intent != null && AppFilter.isBlacklistedPackage(s.intent.getAction())) {
                    // For unresolvable shortcuts, the intent's action string, not a package name,
                    // is checked against the package blacklist. A match is hidden, and any other
                    // item goes to the no-activity group.
                    this.addToGroup(GROUP_HIDDEN, new SortItem(s));
                    iter.remove();
                } else {
                    this.addToGroup(GROUP_NO_ACTIVITY, new SortItem(s));
                    iter.remove();
                }
            }
        }

        // Pending items are placed before sortGroups runs, so the theme and unsorted groups are
        // sorted with them included.
        this.classifyUnresolved(launcher);
        this.fallbackEmptyGroups();
        this.sortGroups();

        return true;
    }
}
