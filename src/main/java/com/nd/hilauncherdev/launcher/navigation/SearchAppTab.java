/*
 * App search tab whose content is built on the first text change, not in the constructor. It
 * merges launcher app items into folders and collects MyPhone shortcut entries, giving a
 * SearchResultManager two paged data sources. It also inflates a history list with a footer and a
 * separate result list. A non-empty query shows the result list and starts a SearchAppTask2 with a
 * fresh request id; an empty one shows the history loaded from the manager. While attached, the
 * tab registers a download-state broadcast receiver and binds the download service, undoing both
 * on detach.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager;
import com.nd.hilauncherdev.drawer.view.searchbox.detail.AppDetailDialog;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPage;
import com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPageImpl;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAppTab extends FrameLayout implements SearchTab {

    // 存Results of quick search.的结果的ListView
    SearchResultListView resultList;
    // 搜索列表的Adapter
    SearchAppAdapter resultAdapter;
    // Views to manage the UI state of the results area.
    private LinearLayout listContainer;
    /**
     * Footer of the history list; holds the history title text and the clean icon that
     * setResultsMode updates.
     */
    private RelativeLayout footer;
    /**
     * Adapter for the history list; resultAdapter serves the separate result list.
     */
    private SearchAppAdapter appAdapter;

    /**
     * False until the first onTextChanged builds the views, so none of the list views exist before
     * then.
     */
    private boolean initialized;

    SearchResultManager searchResultsManager;
    /**
     * Filled from AppContextHolder during initialisation.
     */
    IconCache launcher;

    private AppDetailDialog detailPopup;
    /**
     * Static and weakly held, so all instances share one default icon, and it is decoded again
     * after being collected.
     */
    static WeakReference cachedIcon;

    // Current activity (should be an Activity instance).
    Activity activity;

    /**
     * Created on the first attach and reused; it is registered on every attach and unregistered on
     * every detach.
     */
    private DownloadStateReceiver downloadReceiver; // APK 下载状态接收器
    /**
     * Null whenever no binding is held, which is the condition bindDownloadService tests.
     */
    DownloadServiceConnection downloadConnection; // 间接访问下载管理Service对象的连接

    /**
     * Passes the given Context to FrameLayout.
     */
    protected SearchAppTab(Context context) {
        super(context);
    }

    /**
     * Binds when no connection is held; detach clears the connection, so reattaching binds again.
     */
    final void bindDownloadService() {
        if (downloadConnection == null) {
            try {
                downloadConnection = new DownloadServiceConnection(mContext);
                Intent i = new Intent(mContext, DownloadServerService.class);
                // BIND_AUTO_CREATE starts the service if it is not already running.
                mContext.bindService(i, downloadConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (downloadReceiver == null) {
                downloadReceiver = new DownloadStateReceiver(this);
            }
            // Only broadcasts with this action reach the receiver.
            IntentFilter ifilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            mContext.registerReceiver(downloadReceiver, ifilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindDownloadService();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (downloadReceiver != null) {
                mContext.unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (downloadConnection != null) {
            try {
                mContext.unbindService(downloadConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so the next attach binds again.
            downloadConnection = null;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query;

        // Null or empty text gives a null query; otherwise the text is trimmed, so "  " becomes
        // "", which the check below treats as empty and answers with the history view.
        if (TextUtils.isEmpty(s)) {
            query = null;
        } else {
            query = s.toString().trim();
        }

        if (!initialized) {
            Log.d("SearchActivity", "SearchAppTab.init.. ");
            // Initialize state.
            Context context = mContext;

            // Create root SearchResultManager with launch items.
            List<SlidingItem> shortCuts = new ArrayList<SlidingItem>();

            // The root page starts with the empty shortCuts list, and its data list is then filled
            // with the merged app items.
            SlidingDataSource rootSlidingDataSource =
                    new DraggerPageImpl(0,
                            0, 4, 4, shortCuts);
            List rootSlidingDataSourceItems = rootSlidingDataSource.getDataList();
            List shortcuts =
                    AppDataFactory.getInstance().queryAppItems(this.mContext, true);
            rootSlidingDataSourceItems.addAll(mergeFolderItems(shortcuts));

            List dataSources = new ArrayList();
            // Order of sources: launcher apps first, then the MyPhone page.
            dataSources.add(rootSlidingDataSource);

            List myPhoneShortcutItems = new ArrayList();
            myPhoneShortcutItems.addAll(MyPhoneShortcuts.getAllEntries(this.mContext));
            DraggerPage myPhoneShortcutDataPage =
                    new DraggerPageImpl(0, 0, 4, 4,
                            myPhoneShortcutItems);
            //myphone
            myPhoneShortcutDataPage.setName("myPhone");
            // Only the MyPhone page is sorted; the app page keeps the order mergeFolderItems
            // produced.
            myPhoneShortcutDataPage.sortItems();
            dataSources.add(myPhoneShortcutDataPage);

            searchResultsManager = new SearchResultManager(context, dataSources);

            // Initialize current query state and views.
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LayoutInflater inflater = LayoutInflater.from(mContext);

            launcher = (IconCache) AppContextHolder.getIconCache();

            // Initialize the list container. 布局，xml文件，初始化
            listContainer =
                    (LinearLayout) inflater.inflate(R.layout.quick_search_list_container, null);

            footer =
                    (RelativeLayout) LayoutInflater.from(this.mContext).inflate(
                            R.layout.quick_search_list_container_history_footer, null);

            ListView catLauncherListview =
                    (ListView) listContainer.findViewById(R.id.listview_box_search);

            resultList = (SearchResultListView) LayoutInflater.from(this.mContext).inflate(
                    R.layout.quick_search_list_container_result_list, null);

            Color.parseColor("#303031");
            SearchResultListView.releaseAll();
            resultAdapter = new SearchAppAdapter(this, context);
            resultList.setResultAdapter(resultAdapter);
            resultList.setResultItemClickListener(itemClickListener);

            appAdapter = new SearchAppAdapter(this, context);

            // The footer is added before setAdapter, which older ListView versions require.
            catLauncherListview.addFooterView(footer);
            catLauncherListview.setAdapter(appAdapter);
            catLauncherListview.setOnItemClickListener(itemClickListener);

            addView(resultList);
            // Both lists stay in the layout, and setResultsMode switches between them by
            // visibility only.
            addView(listContainer);

            setResultsMode(StringUtils.isEmpty((CharSequence) query));

            initialized = true;
        }

        if (!TextUtils.isEmpty(query)) {
            setResultsMode(false);
            // Each non-empty query increments the shared counter for this class name, and the new
            // id goes to the task with the query.
            long requestId = CallCounter.increment(SearchAppTab.class.getName());
            new SearchAppTask2(this, query, requestId).execute();
        } else {
            setResultsMode(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && detailPopup != null
                && detailPopup.getDialog().isShowing()) {
            detailPopup.close();
            result = true;
        }
        return result;
    }

    /**
     * True shows the history list and its footer, false shows the result list. The adapter
     * receives the history even when it is null.
     */
    private void setResultsMode(boolean useEmptyView) {
        if (useEmptyView) {
            // 显示搜索历史
            listContainer.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            TextView historyTextView =
                    (TextView) footer.findViewById(R.id.quick_search_list_container_history_textview);
            ArrayList searchHistoryItems = null;
            if (searchResultsManager != null)
                searchHistoryItems = searchResultsManager.loadHistory("searchbox");
            ImageView historyClean =
                    (ImageView) footer.findViewById(R.id.quick_search_list_container_history_clean);
            if (searchHistoryItems == null || searchHistoryItems.size() == 0) {
                historyClean.setVisibility(View.GONE);
                historyTextView.setText(mContext
                        .getString(R.string.quick_search_list_empty_history_tip_title));
            } else {
                historyClean.setVisibility(View.VISIBLE);
                historyTextView.setText(mContext.getString(R.string.quick_search_list_history_title));
            }
            if (appAdapter != null) {
                appAdapter.setItems(searchHistoryItems);
            }
        } else {
            // 显示搜索结果
            listContainer.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 把文件夹内的应用归并成文件夹项，没有应用的文件夹被移除
     */
    private static List mergeFolderItems(List items) {

        // Example: a top-level folder with id 5, followed by two apps whose container is 5,
        // becomes one FolderInfo holding both apps. A folder whose apps never follow is dropped.
        List newItems = new ArrayList();

        Map<Long, FolderInfo> foldersMap = new HashMap<Long, FolderInfo>();
        for (SlidingItem slidingItem : (List<SlidingItem>) items) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) slidingItem;
            // Items of type 1 are left out entirely.
            if (shortcutInfo.itemType == 1) {
                continue;
            }
            // Container 0 marks a top-level item; folders become FolderInfo entries keyed by their
            // own id so later children can find them.
            if (shortcutInfo.container == 0L) {
                if (shortcutInfo.isFolder()) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.itemId = shortcutInfo.id;
                    folderInfo.title = shortcutInfo.title;
                    folderInfo.container = shortcutInfo.container;
                    folderInfo.screen = shortcutInfo.screen;

                    // The folder is marked locked when the password manager reports a password for
                    // its id with type 2.
                    if (FolderPasswordManager.getInstance().hasPassword(shortcutInfo.id, 2)) {
                        folderInfo.locked = true;
                    }

                    newItems.add(folderInfo);
                    foldersMap.put(shortcutInfo.id, folderInfo);
                } else {
                    newItems.add(shortcutInfo);
                }
            } else {
                // A child is added only if its folder already appeared earlier in the list;
                // otherwise it is dropped.
                FolderInfo f = foldersMap.get(shortcutInfo.container);
                if (f != null) {
                    f.contents.add(shortcutInfo);
                }
            }
        }

        // 移除没有应用的文件夹
        for (Long id : foldersMap.keySet()) {
            FolderInfo fi = foldersMap.get(id);
            if (fi != null && fi.contents.size() == 0) {
                newItems.remove(fi);
            }
        }

        return newItems;
    }

    // 取默认图标，用弱引用缓存
    static Bitmap getDefaultIcon(SearchAppTab tab) {
        // Reuses the cached bitmap while it is still reachable; otherwise it decodes the edition's
        // default resource and caches it again.
        Bitmap bitmap = cachedIcon == null ? null : (Bitmap) cachedIcon.get();
        if (bitmap == null) {
            bitmap = AppContextHolder.isBaiduEdition()
                    ? BitmapFactory.decodeResource(tab.mContext.getResources(), 2130837576)
                    : BitmapFactory.decodeResource(tab.mContext.getResources(), 2130838055);
            cachedIcon = new WeakReference<Bitmap>(bitmap);
        }
        return bitmap;
    }
}
