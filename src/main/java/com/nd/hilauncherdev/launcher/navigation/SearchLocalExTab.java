/*
 * Searches local apps and shortcuts as the user types and shows the matches in grouped, expandable
 * form. A history list is shown while the input is empty. Everything is built lazily on the first
 * onTextChanged call. App items are loaded and grouped into folders, wrapped in one paged data
 * source that feeds a SearchResultManager, and both views and their adapters are inflated. From
 * then on, non-empty text hides history and runs a LocalSearchTask with a counter value. Result
 * clicks go to handleResultClick, which acts on the result's priority.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultExpandableListView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPageImpl;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.myfile.util.FileOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchLocalExTab extends FrameLayout implements  SearchInputWatcher {

    /**
     * Holds the history list. It is shown when there is no query, and expandableResultView is
     * shown otherwise.
     */
    private LinearLayout listContainer;
    RelativeLayout footerLayout;
    SearchResultExpandableListView expandableResultView;
    /**
     * Built in the first onTextChanged call. It serves both history loading and the adapters of
     * both lists.
     */
    SearchResultManager searchAdapter;
    GroupedResultAdapter expandableAdapter;
    SearchResultAdapter2 localAdapter;
    /**
     * False until the first onTextChanged call has built every view. Until then showRecent must
     * not be called, because its views are still null.
     */
    private boolean isInitialized;
    private IconCache launcherDataModel;
    private Activity activity;

    protected SearchLocalExTab() {
        super(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so key events are never consumed by this tab.
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private void showRecent(boolean doShow) {
        if (doShow) {
            listContainer.setVisibility(View.VISIBLE);
            expandableResultView.setVisibility(View.GONE);
            // History is read under the "zero_scr_local" key, the same key handleResultClick
            // writes to.
            ArrayList history = searchAdapter.loadHistory("zero_scr_local");
            TextView tvEmptyText = (TextView) footerLayout.findViewById(R.id.emptyText);
            ImageView emptyImage = (ImageView) footerLayout.findViewById(R.id.emptyImage);
            // A null or empty history hides the image and switches the footer text to the
            // empty-history message.
            if (history == null || history.size() == 0) {
                emptyImage.setVisibility(View.GONE);
                tvEmptyText.setText(mContext.getString(R.string.search_history_empty_str));
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                tvEmptyText.setText(mContext.getString(R.string.search_history_str));
            }
            localAdapter.setItems(history);
        } else {
            listContainer.setVisibility(View.GONE);
            expandableResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null stands for empty input. Otherwise the text is trimmed, so whitespace-only input
        // becomes "" and counts as empty below.
        String searchText = TextUtils.isEmpty(s) ? null : s.toString().trim();
        // First call only: sets up the data and views that the later branches depend on.
        if (!isInitialized) {
            Context context = mContext;
            // A single page holds every grouped app item and is the only page given to the
            // manager.
            SlidingDataSource aPager = new DraggerPageImpl(0, 0, 4, 4, new ArrayList());

            List<SlidingItem> dataSource = aPager.getItems();
            AppDataFactory factory = AppDataFactory.getInstance();
            // Items are grouped by groupFolders before they are stored, so folders appear as
            // FolderInfo entries with their contents attached.
            dataSource.addAll(groupFolders(factory.queryAppItems(mContext, true)));

            List pages = new ArrayList();
            pages.add(aPager);
            searchAdapter = new SearchResultManager(context, pages);
            // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2).
            setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            launcherDataModel = (IconCache) AppContextHolder.getIconCache();

            listContainer = ((LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.local_tab_1, null));
            footerLayout = ((RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.search_footer, null));

            expandableResultView = ((SearchResultExpandableListView) LayoutInflater.from(mContext).inflate(R.layout.local_tab_3, null));

            // The expandable adapter and the history adapter share the same manager, icon cache
            // and activity.
            expandableAdapter = new GroupedResultAdapter(mContext, searchAdapter, launcherDataModel, activity);
            expandableResultView.setAdapter(expandableAdapter);
            // Child and group clicks each get their own listener, both holding this tab.
            expandableResultView.setOnChildClickListener(new LocalTabChildClickListener(this));
            expandableResultView.setOnGroupClickListener(new LocalTabGroupClickListener(this));

            ListView listView = (ListView) listContainer.findViewById(R.id.list);
            // The footer is added before setAdapter, the order that older ListView versions
            // require.
            listView.addFooterView(footerLayout);
            localAdapter = new SearchResultAdapter2(mContext, searchAdapter, launcherDataModel, activity);
            listView.setAdapter(localAdapter);
            listView.setOnItemClickListener(new LocalTabItemClickListener(this));

            // Both views are added to the frame, and showRecent then makes only one of them
            // visible.
            addView(expandableResultView);
            addView(listContainer);

            // The first view state follows the text that triggered setup: empty text shows
            // history.
            showRecent(StringUtils.isEmpty((CharSequence) searchText));
            isInitialized = true;
        }
        if (!TextUtils.isEmpty(searchText)) {
            showRecent(false);
            // The counter key differs from the one SearchLocalTab uses, so the two tabs count
            // their queries separately. The value goes to the task together with the text.
            long queryIndex = CallCounter.increment("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab");
            new LocalSearchTask(this, searchText, 0, queryIndex)
                    .execute(new String[0]);
        } else {
            showRecent(true);
        }
    }

    /**
     * Turns a flat item list into top-level entries: apps plus folders holding their members.
     * Example: [folder 5, app in 5, app on desktop, folder 7] gives [folder 5 with one app,
     * desktop app]. Folder 7 has no members, so it is removed.
     */
    private static List groupFolders(List list) {
        List result = new ArrayList();
        Map folderMap = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            ShortcutInfo itemInfo = (ShortcutInfo) list.get(i);
            // Items whose itemType is 1 are skipped entirely.
            if (itemInfo.itemType == 1) {
                continue;
            }
            // Container 0 marks a top-level item. Folders there become new FolderInfo entries
            // keyed by their id.
            if (itemInfo.container == 0L) {
                if (itemInfo.isFolder()) {
                    FolderInfo folder = new FolderInfo();
                    folder.id = itemInfo.id;
                    folder.title = itemInfo.title;
                    folder.container = itemInfo.container;
                    folder.screen = itemInfo.screen;
                    // Folders protected by a password are flagged as encrypted.
                    if (FolderPasswordManager.getInstance().hasPassword(itemInfo.id, 2)) {
                        folder.encrypted = true;
                    }
                    result.add(folder);
                    folderMap.put(Long.valueOf(itemInfo.id), folder);
                } else {
                    result.add(itemInfo);
                }
            } else {
                // A member is attached only if its folder appeared earlier in the list. Otherwise
                // the lookup returns null and the member is dropped.
                FolderInfo folder = (FolderInfo) folderMap.get(Long.valueOf(itemInfo.container));
                if (folder != null) {
                    folder.contents.add(itemInfo);
                }
            }
        }
        // A second pass removes every folder that ended up with no members.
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
     * Acts on a clicked result according to its priority. Every case then submits the keyword, and
     * the method returns false.
     */
    private boolean handleResultClick(SearchResult item) {
        String keyword = item.getSourceText();
        switch (item.priority) {
            // Priorities 1, 2, 3, 10 and 12 all launch the result's intent and save the result to
            // local history.
            case 1:
            case 2:
                ActivityLauncher.launch(mContext, item.getIntent());
                searchAdapter.saveHistory(item, "zero_scr_local");
                break;

            case 3:
            case 10:
                ActivityLauncher.launch(mContext, item.getIntent());
                searchAdapter.saveHistory(item, "zero_scr_local");
                break;

            // Priority 4 opens a search URL for the source text, passing 0 in lite mode and 2
            // otherwise. No history is saved.
            case 4:
                if (AppContextHolder.isLiteMode()) {
                    searchAdapter.openSearchUrl(item.getSourceText(), 0);
                } else {
                    searchAdapter.openSearchUrl(item.getSourceText(), 2);
                }
                break;

            // Priorities 13, 14 and 15 treat description as a file path: 14 opens the file, 13
            // opens its location, 15 opens it through a chooser.
            case 14:
                FileOpener.openFile(mContext, (String) item.description);
                break;
            case 13:
                FileOpener.openFileLocation(mContext, (String) item.description);
                break;
            case 15:
                FileOpener.openFileWithChooser(mContext, (String) item.description);
                break;
            case 12:
                ActivityLauncher.launch(mContext, item.getIntent());
                searchAdapter.saveHistory(item, "zero_scr_local");
                break;

            // These priorities, and any unlisted value, take no action here.
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            default:
                break;
        }
        // Runs for every priority, including the ones that take no action.
        SearchRequest.submit(mContext, keyword, 1, 1);
        return false;
    }
}
