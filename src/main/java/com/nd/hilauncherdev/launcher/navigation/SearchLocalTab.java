/*
 * Searches local apps and shortcuts as the user types and shows the matches in a flat result list.
 * A history list is shown while the input is empty. The first onTextChanged call builds
 * everything: app items grouped into folders feed a SearchResultManager, and two
 * LocalResultAdapter lists are inflated and added to the frame. Later calls switch between the
 * history and results. Non-empty text starts a LocalSearchTask2 numbered by a shared counter. The
 * default icon is decoded on demand and cached through a static weak reference.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPageImpl;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchLocalTab extends FrameLayout implements SearchInputWatcher {

    private LinearLayout listContainer;
    private RelativeLayout footerLayout;
    SearchResultListView resultListView;
    SearchResultManager searchAdapter;
    /**
     * Static and weak, so every tab shares one default icon, and it can be reclaimed when memory
     * runs low.
     */
    static WeakReference iconCache = null;
    LocalResultAdapter resultAdapter;
    /**
     * A separate adapter instance for the history list. resultAdapter serves the live results.
     */
    private LocalResultAdapter listAdapter;
    private boolean isInitialized;
    private AdapterView.OnItemClickListener itemClickListener;
    IconCache launcherDataModel;
    Activity activity;

    protected SearchLocalTab() {
        super(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 显示最近查询记录
     */
    private void showRecent(boolean doShow) {
        // History is read under the "zero_scr_local" key. Null or empty history hides the footer
        // image and shows the empty-history text.
        if (doShow) {
            listContainer.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            ArrayList history = searchAdapter.loadHistory("zero_scr_local");
            TextView tvEmptyText = (TextView) footerLayout.findViewById(R.id.emptyText);
            ImageView emptyImage = (ImageView) footerLayout.findViewById(R.id.emptyImage);
            if (history == null || history.size() == 0) {
                emptyImage.setVisibility(View.GONE);
                tvEmptyText.setText(mContext.getString(R.string.search_history_empty_str));
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                tvEmptyText.setText(mContext.getString(R.string.search_history_str));
            }
            listAdapter.setItems(history);
        } else {
            listContainer.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null stands for empty input. Otherwise the text is trimmed, so spaces alone count as
        // empty.
        String searchText = TextUtils.isEmpty(s) ? null : s.toString().trim();
        // Setup runs only once. showRecent uses views created here, so it cannot run before this
        // block.
        if (!isInitialized) {
            Log.d("SearchActivity", "SearchLocalTabl.init.. ");
            Context context = mContext;
            SlidingDataSource aPager = new DraggerPageImpl(0, 0, 4, 4, new ArrayList());

            List<SlidingItem> dataSource = aPager.getItems();
            AppDataFactory factory = AppDataFactory.getInstance();
            // App items are grouped by groupFolders and placed in a single page that is the
            // manager's only data source.
            dataSource.addAll(groupFolders(factory.queryAppItems(mContext, true)));

            List pages = new ArrayList();
            pages.add(aPager);
            searchAdapter = new SearchResultManager(context, pages);
            // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2).
            setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            launcherDataModel = (IconCache) AppContextHolder.getIconCache();

            listContainer = ((LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.local_tab_1, null));
            footerLayout = ((RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.search_footer, null));

            resultListView = ((SearchResultListView) LayoutInflater.from(mContext).inflate(R.layout.local_tab_2, null));
            resultAdapter = new LocalResultAdapter(this, mContext);
            resultListView.setAdapter(resultAdapter);
            // Both lists are given the same itemClickListener field.
            resultListView.setOnItemClickListener(itemClickListener);

            ListView listView = (ListView) listContainer.findViewById(R.id.list);
            // The footer is added before setAdapter, the order that older ListView versions
            // require.
            listView.addFooterView(footerLayout);
            listAdapter = new LocalResultAdapter(this, mContext);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(itemClickListener);

            // Both views are added, and showRecent then leaves only one of them visible.
            addView(resultListView);
            addView(listContainer);

            // The first view state follows the text that triggered setup.
            showRecent(StringUtils.isEmpty((CharSequence) searchText));
            isInitialized = true;
        }
        if (!TextUtils.isEmpty(searchText)) {
            showRecent(false);
            // The counter key differs from the one SearchLocalExTab uses, so each tab keeps its
            // own sequence. The value goes to the task with the text.
            long queryIndex = CallCounter.increment("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab0");
            new LocalSearchTask2(this, searchText, 0, queryIndex)
                    .execute(new String[0]);
        } else {
            showRecent(true);
        }
    }

    /**
     * Builds the top-level list: apps with container 0 and folders holding their members. Folders
     * with no members are removed at the end. Example: [folder 3, app in 3, folder 4] gives
     * [folder 3 with one app].
     */
    private static List groupFolders(List list) {
        List result = new ArrayList();
        Map folderMap = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            ShortcutInfo itemInfo = (ShortcutInfo) list.get(i);
            // Items whose itemType is 1 are skipped.
            if (itemInfo.itemType == 1) {
                continue;
            }
            if (itemInfo.container == 0L) {
                if (itemInfo.isFolder()) {
                    FolderInfo folder = new FolderInfo();
                    folder.id = itemInfo.id;
                    folder.title = itemInfo.title;
                    folder.container = itemInfo.container;
                    folder.screen = itemInfo.screen;
                    if (FolderPasswordManager.getInstance().hasPassword(itemInfo.id, 2)) {
                        folder.encrypted = true;
                    }
                    result.add(folder);
                    folderMap.put(Long.valueOf(itemInfo.id), folder);
                } else {
                    result.add(itemInfo);
                }
            } else {
                // A member whose folder has not appeared earlier in the list finds no entry in the
                // map and is dropped.
                FolderInfo folder = (FolderInfo) folderMap.get(Long.valueOf(itemInfo.container));
                if (folder != null) {
                    folder.contents.add(itemInfo);
                }
            }
        }
        // Removes each folder that collected no members.
        Iterator keys = folderMap.keySet().iterator();
        do {
            if (!keys.hasNext()) {
                break;
            }
            long id = ((Long) keys.next()).longValue();
            FolderInfo folder = (FolderInfo) folderMap.get(Long.valueOf(id));
            if (folder != null && folder.contents.size() == 0) {
                result.remove(folder);
            }
        } while (true);
        return result;
    }

    /**
     * Returns the shared default icon, decoding it again once it has been collected.
     */
    static Bitmap getDefaultIcon(SearchLocalTab tab) {
        // A null reference or a collected bitmap both lead to decoding it again.
        Bitmap bitmap = iconCache == null ? null : (Bitmap) iconCache.get();
        if (bitmap == null) {
            // Lite mode decodes a different drawable resource from normal mode.
            bitmap = AppContextHolder.isLiteMode()
                    ? BitmapFactory.decodeResource(tab.mContext.getResources(), 2130837576)
                    : BitmapFactory.decodeResource(tab.mContext.getResources(), 2130838055);
            // Only a weak reference is kept, so later calls may need to decode the icon again.
            iconCache = new WeakReference<>(bitmap);
        }
        return bitmap;
    }
}
