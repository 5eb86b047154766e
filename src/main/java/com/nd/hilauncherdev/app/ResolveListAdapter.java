/*
 * Backs a chooser list of activities that can handle an intent, with an optional recommended app
 * to download at the top. The constructor resolves the intent, keeps only the leading matches of
 * equal rank, sorts them by name and groups equal labels through addGroup. It then may insert a
 * recommendation picked from the source intent's URI. getView renders each row and wires
 * recommended rows to installOrDownload, whose RecommendDownloadTask reports back through
 * updateProgress by download key. buildIntent turns a chosen resolved row into an explicit intent.
 */
package com.nd.hilauncherdev.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.model.AppEntry;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.datamodel.LauncherConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class ResolveListAdapter extends BaseAdapter {
    /**
     * Copy of the caller's intent with its component cleared, so the query finds every matching
     * activity and buildIntent can set the chosen one.
     */
    private final Intent baseIntent;
    final Context context;
    private final LayoutInflater inflater;
    private PackageManager packageManager;
    /**
     * ResolveItem objects in display order; when the constructor adds a recommended item, it sits
     * at index 0.
     */
    private List items = new ArrayList();
    /**
     * "from_dock" changes statistics and the download from type. "from_nav", "from_widget" and
     * "from_ticket" stop a recommendation from being added.
     */
    String source;
    Intent sourceIntent;
    Handler handler = new Handler();

    @Override
    public final Object getItem(int position) {
        return getResolveItem(position);
    }

    public ResolveListAdapter(Context context, Intent intent, Intent sourceIntent, String source) {
        this.context = context;
        this.sourceIntent = sourceIntent;
        this.packageManager = context.getPackageManager();
        this.baseIntent = new Intent(intent);
        this.baseIntent.setComponent(null);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.source = source == null ? "" : source;
        // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT. Results come
        // ordered best first, which the trimming below relies on.
        List<ResolveInfo> queryIntentActivities = this.packageManager.queryIntentActivities(this.baseIntent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
        if (queryIntentActivities != null) {
            int size = queryIntentActivities.size();
            if (size > 0) {
                ResolveInfo first = queryIntentActivities.get(0);
                int count = size;
                // Drop everything from the first entry whose priority or default flag differs from the first one
                for (int index = 1; index < count; index++) {
                    ResolveInfo other = queryIntentActivities.get(index);
                    Log.v("ResolveListActivity", first.activityInfo.name + "=" + first.priority + "/" + first.isDefault + " vs " + other.activityInfo.name + "=" + other.priority + "/" + other.isDefault);
                    if (!(first.priority == other.priority && first.isDefault == other.isDefault)) {
                        // Removing at index shifts the tail down, so this loop deletes every
                        // remaining entry and leaves count equal to index, which also ends the
                        // outer loop. Example: priorities 5, 5, 0, 0 keep only the first two.
                        while (index < count) {
                            queryIntentActivities.remove(index);
                            count--;
                        }
                    }
                }
                if (count > 1) {
                    // Sorting by display name puts equal labels next to each other, which the
                    // grouping loop needs because it compares each entry only with the previous
                    // one.
                    Collections.sort(queryIntentActivities, new ResolveInfo.DisplayNameComparator(this.packageManager));
                }
                this.items = new ArrayList();
                // Group consecutive entries that share the same label
                ResolveInfo groupHead = queryIntentActivities.get(0);
                int groupStart = 0;
                CharSequence groupLabel = groupHead.loadLabel(this.packageManager);
                int index = 1;
                while (index < count) {
                    // Null labels are replaced by the package name before comparing. With a single
                    // entry the loop never runs, and a null label reaches addGroup unchanged.
                    if (groupLabel == null) {
                        groupLabel = groupHead.activityInfo.packageName;
                    }
                    ResolveInfo current = queryIntentActivities.get(index);
                    CharSequence currentLabel = current.loadLabel(this.packageManager);
                    if (currentLabel == null) {
                        currentLabel = current.activityInfo.packageName;
                    }
                    // A label change closes the group from groupStart to index-1. Example: labels
                    // A, A, B give addGroup(0,1) here and addGroup(2,2) after the loop.
                    if (!currentLabel.equals(groupLabel)) {
                        addGroup(queryIntentActivities, groupStart, index - 1, groupHead, groupLabel);
                        groupStart = index;
                    } else {
                        // For an equal label the head is kept, so each group reaches addGroup with
                        // its first entry as resolveInfo.
                        currentLabel = groupLabel;
                        current = groupHead;
                    }
                    index++;
                    groupLabel = currentLabel;
                    groupHead = current;
                }
                // The last group is never closed inside the loop, so it is added here.
                addGroup(queryIntentActivities, groupStart, count - 1, groupHead, groupLabel);
            }
        }
        if (!("from_nav".equals(source) || "from_widget".equals(source) || "from_ticket".equals(source))) {
            if (this.sourceIntent != null) {
                Context appContext = this.context;
                String uri = this.sourceIntent.toUri(0);
                AppEntry recommendAppByType;
                // The URI text picks a recommendation type. A dial action gives 1, the mms-sms
                // provider 2, the contacts provider 3 and one fixed web address 4; checks run in
                // that order and the first match wins. Any other or empty URI gives no
                // recommendation.
                if (!TextUtils.isEmpty(uri)) {
                    if (uri.contains("action=android.intent.action.DIAL")) {
                        recommendAppByType = DockRecommendManager.getRecommendAppByType(appContext, 1);
                    } else if (uri.contains("content://mms-sms/")) {
                        recommendAppByType = DockRecommendManager.getRecommendAppByType(appContext, 2);
                    } else if (uri.contains("content://com.android.contacts/contacts")) {
                        recommendAppByType = DockRecommendManager.getRecommendAppByType(appContext, 3);
                    } else if (uri.contains("http://www.google.com")) {
                        recommendAppByType = DockRecommendManager.getRecommendAppByType(appContext, 4);
                    } else {
                        recommendAppByType = null;
                    }
                } else {
                    recommendAppByType = null;
                }
                if (recommendAppByType != null) {
                    String packageName = recommendAppByType.getPackageName();
                    String apkName = recommendAppByType.getName();
                    String title = recommendAppByType.getIconUrl();
                    String className = recommendAppByType.getDownloadUrl();
                    // A recommendation is shown only while its package is not installed. Its name
                    // becomes the label, and the entry's icon and download URLs go into iconUrl
                    // and downloadUrl.
                    if (!PackageUtil.isPackageInstalled(this.context, recommendAppByType.getPackageName())) {
                        ResolveItem resolveItem = new ResolveItem(this, null, apkName, packageName, true, title, className);
                        if (this.items.size() > 0) {
                            this.items.add(0, resolveItem);
                        } else {
                            this.items.add(resolveItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one ResolveItem per entry from start to end inclusive, all sharing label. A
     * one-entry group gets a null packageName, so getView hides its description. For larger groups
     * the description is each member's application label if all of them are non-null and distinct;
     * otherwise it is the package name.
     */
    private void addGroup(List list, int start, int end, ResolveInfo resolveInfo, CharSequence label) {
        if ((end - start) + 1 == 1) {
            this.items.add(new ResolveItem(this, resolveInfo, label, null, false, null, null));
            return;
        }
        // Show the package name instead of the application label when labels are missing or not unique
        int usePackageName;
        CharSequence appLabel = resolveInfo.activityInfo.applicationInfo.loadLabel(this.packageManager);
        if (appLabel == null) {
            usePackageName = 1;
        } else {
            usePackageName = 0;
        }
        if (usePackageName == 0) {
            // The scan stops at the first null or repeated application label. Example: apps
            // labelled X, Y, X switch the whole group to package names.
            HashSet hashSet = new HashSet();
            hashSet.add(appLabel);
            int index = start + 1;
            while (index <= end) {
                appLabel = ((ResolveInfo) list.get(index)).activityInfo.applicationInfo.loadLabel(this.packageManager);
                if (appLabel == null || hashSet.contains(appLabel)) {
                    usePackageName = 1;
                    break;
                }
                hashSet.add(appLabel);
                index++;
            }
            hashSet.clear();
        }
        while (start <= end) {
            ResolveInfo groupMember = (ResolveInfo) list.get(start);
            if (usePackageName != 0) {
                this.items.add(new ResolveItem(this, groupMember, label, groupMember.activityInfo.packageName, false, null, null));
            } else {
                this.items.add(new ResolveItem(this, groupMember, label, groupMember.activityInfo.applicationInfo.loadLabel(this.packageManager), false, null, null));
            }
            start++;
        }
    }

    /**
     * Returns null when items is null or the row is recommended, since such a row has no
     * ResolveInfo. Otherwise it copies the row's own intent, or baseIntent if none is set, and
     * targets the row's activity by package and class name.
     */
    public final Intent buildIntent(int position) {
        if (this.items == null) {
            return null;
        }
        ResolveItem resolveInfo = (ResolveItem) this.items.get(position);
        if (resolveInfo.recommended) {
            return null;
        }
        Intent intent;
        if (resolveInfo.intent != null) {
            intent = new Intent(resolveInfo.intent);
        } else {
            intent = new Intent(this.baseIntent);
        }
        // FORWARD_RESULT hands the chooser's result target to the launched activity.
        // PREVIOUS_IS_TOP keeps the chooser from counting as the top activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ActivityInfo activityInfo = resolveInfo.resolveInfo.activityInfo;
        intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
        return intent;
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public final ResolveItem getResolveItem(int position) {
        return (ResolveItem) this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * Finds rows by the key RecommendDownloadTask builds, "recommend-" plus the package name.
     * Every matching recommended row is updated, and the list is notified only if one changed.
     */
    public final void updateProgress(String key, int state, int progress) {
        int changed = 0;
        for (int i = 0; i < getCount(); i++) {
            ResolveItem resolveItem = getResolveItem(i);
            if (resolveItem.recommended && key.equals("recommend-" + resolveItem.packageName)) {
                resolveItem.state = state;
                resolveItem.progress = progress;
                changed = 1;
            }
        }
        if (changed != 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Checks every row and returns true if any recommended row's packageName equals the given
     * name. String.equals matches only when the stored value is a String with the same text.
     */
    public final boolean hasRecommendItem(String packageName) {
        boolean found = false;
        for (int i = 0; i < getCount(); i++) {
            ResolveItem resolveItem = getResolveItem(i);
            if (resolveItem.recommended && packageName.equals(resolveItem.packageName)) {
                found = true;
            }
        }
        return found;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is. The visibility and text of each field are set again
        // below, so values left from another row are overwritten.
        if (view == null) {
            view = this.inflater.inflate(R.layout.app_resolve_select_list_item, viewGroup, false);
        }
        try {
            ResolveItem resolveItem = (ResolveItem) this.items.get(position);
            TextView nameView = (TextView) view.findViewById(R.id.app_name);
            TextView descView = (TextView) view.findViewById(R.id.app_desc);
            ImageView iconView = (ImageView) view.findViewById(R.id.app_icon);
            View downloadButton = view.findViewById(R.id.app_download_btn);
            TextView downloadText = (TextView) view.findViewById(R.id.app_download_btn_text);
            nameView.setText(resolveItem.label);
            if (resolveItem.packageName != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(resolveItem.packageName);
            } else {
                descView.setVisibility(View.GONE);
            }
            // The icon is loaded once and cached on the item: the activity icon for resolved rows,
            // or the system default icon otherwise. When an icon URL is present, a
            // RecommendIconLoader is also queued with the item and this row's ImageView.
            if (resolveItem.icon == null) {
                if (resolveItem.resolveInfo != null) {
                    resolveItem.icon = resolveItem.resolveInfo.loadIcon(this.packageManager);
                } else {
                    resolveItem.icon = this.context.getResources().getDrawable(R.drawable.sym_def_app_icon);
                }
                if (!TextUtils.isEmpty(resolveItem.iconUrl)) {
                    ExecutorPools.executeCached(new RecommendIconLoader(this, resolveItem, iconView));
                }
            }
            iconView.setImageDrawable(resolveItem.icon);
            downloadText.setText(R.string.cib_file_download);
            if (!resolveItem.recommended) {
                downloadButton.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                String apkFileName = resolveItem.packageName.toString() + ".apk";
                // A valid packageName.apk already in the download directory forces state 3, so the
                // button offers to install it whatever the download state was.
                if (new File(String.valueOf(LauncherConfig.DOWNLOAD_DIR) + apkFileName).exists() && PackageInstallHelper.isArchiveValid(this.context, String.valueOf(LauncherConfig.DOWNLOAD_DIR) + apkFileName)) {
                    resolveItem.state = 3;
                }
                // Button text by state: 5 shows the apk-exists tip, 3 retry install, 4
                // cancel/wait, and 0 the percentage, such as "42 % ". Any other state, including
                // the initial 6, shows the download label.
                if (resolveItem.state == 5) {
                    downloadText.setText(R.string.tip_apk_exits);
                } else if (resolveItem.state == 3) {
                    downloadText.setText(R.string.tip_retry_install);
                } else if (resolveItem.state == 4) {
                    downloadText.setText(R.string.tip_cancel_wait);
                } else if (resolveItem.state == 0) {
                    downloadText.setText(resolveItem.progress + " % ");
                } else {
                    downloadText.setText(R.string.cib_file_download);
                }
                downloadButton.setOnClickListener(new DownloadButtonClickListener(this, resolveItem, downloadText));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * State 5 does nothing, and state 3 with a valid packageName.apk in the download directory
     * installs that file. States 0 and 4 do nothing. Any other state, including 3 without a valid
     * file, shows the cancel/wait text and queues a RecommendDownloadTask with the APK file name
     * as its source tag.
     */
    public final void installOrDownload(ResolveItem resolveItem, TextView textView) {
        String apkFileName = resolveItem.packageName.toString() + ".apk";
        File file = new File(String.valueOf(LauncherConfig.DOWNLOAD_DIR) + apkFileName);
        if (resolveItem.state != 5) {
            if (resolveItem.state == 3 && file.exists() && PackageInstallHelper.isArchiveValid(this.context, String.valueOf(LauncherConfig.DOWNLOAD_DIR) + apkFileName)) {
                ApkInstaller.installApk(this.context, file);
            } else if (!(resolveItem.state == 0 || resolveItem.state == 4)) {
                if (textView != null) {
                    textView.setText(R.string.tip_cancel_wait);
                }
                ExecutorPools.executeCached(new RecommendDownloadTask(this, resolveItem, apkFileName));
            }
        }
    }

    /**
     * A later source change affects the download from type and statistics, but not whether the
     * constructor added a recommended row.
     */
    public final void setSource(String source) {
        this.source = source;
    }
}
