/*
 * Builds the grouped results in the tab's expandable list after the tab switches to full results
 * mode, as a chain of background searches by category. A type 2 task clears the groups and adds
 * the appData and webData sections kept by InitialSearchTask plus its own sections. It then chains
 * a type 1 task when cachedData exists, or a type 4 task otherwise. Type 4 appends more sections,
 * keeps a type 10 section as cachedData and chains type 1. Type 1 replaces the items of the
 * existing type 1 group or appends one. All tasks in a chain share one call id and stop once
 * CallCounter has moved past it. After each update, groups are collapsed or expanded from their
 * expanded flag.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSection;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索建议类型任务, 需要动态刷新结果
 */
final class SearchResultsTask extends AsyncTask {
    final SearchWebTab tab;
    protected String query;
    protected int type;
    /**
     * Call id shared by the whole chain. Searches and UI updates happen only while it is not below
     * the current counter.
     */
    protected long minVersion;

    protected final Object doInBackground(Object ... params) {
        // Checked before searching, so a superseded chain skips the query entirely.
        return this.minVersion >= CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchActivity")?this.tab.searchDataSource.searchByCategory(this.query, this.type):null;
    }

    protected final void onPostExecute(Object data) {
        List sections = (List)data;
        // Checked again on the UI thread, because the counter may have moved while the search ran.
        if(this.minVersion >= CallCounter.getCount("com.nd.hilauncherdev.launcher.navigation.SearchActivity")) {
            if(this.type == 1) {
                // Only the first returned section is used. Its items replace those of each group
                // of type 1.
                if(sections != null && sections.size() != 0) {
                    SearchSection first = (SearchSection)sections.get(0);
                    boolean found = false;
                    int groupCount = this.tab.webResultAdapter.getGroupCount();

                    for(int i = 0; i < groupCount; ++i) {
                        SearchSection group = (SearchSection)this.tab.webResultAdapter.getGroup(i);
                        if(group.type == 1) {
                            group.items.clear();
                            group.items.addAll(first.items);
                            found = true;
                        }
                    }

                    // If no type 1 group exists, the section is appended as the last group.
                    if(!found) {
                        this.tab.webResultAdapter.getGroups().add(this.tab.webResultAdapter.getGroups().size(), first);
                    }

                    groupCount = this.tab.webResultAdapter.getGroupCount();

                    for(int i = 0; i < groupCount; ++i) {
                        SearchSection group = (SearchSection)this.tab.webResultAdapter.getGroup(i);
                        if(group.type == 1) {
                            // When the web group is the only group and there is no network, its
                            // flag is reset to false, so the step below calls expandGroup for it.
                            if(groupCount == 1 && !DeviceUtils.isNetworkConnected(this.tab.getContext())) {
                                group.expanded = false;
                            }

                            // A true flag leads to collapseGroup and a false flag to expandGroup.
                            if(group.expanded) {
                                this.tab.webResultList.getExpandableListView().collapseGroup(i);
                            } else {
                                this.tab.webResultList.getExpandableListView().expandGroup(i);
                            }
                        }
                    }

                    this.tab.webResultAdapter.notifyDataSetChanged();
                } else if(this.tab.webResultAdapter.getGroups().size() == 0) {
                    SearchSection emptySection = new SearchSection(new ArrayList(1));
                    this.tab.webResultAdapter.addGroup(emptySection);
                    this.tab.webResultAdapter.notifyDataSetChanged();
                }
            } else if(this.type == 2) {
                // Null or empty becomes an empty list, so addGroups always receives a list.
                if(sections == null || sections.size() == 0) {
                    sections = new ArrayList(1);
                }

                // Sections kept from the first pass are added before the ones searched now, app
                // section first and then web. Empty ones are skipped.
                if(this.tab.appData != null && this.tab.appData.items.size() != 0) {
                    this.tab.webResultAdapter.addGroup(this.tab.appData);
                }

                if(this.tab.webData != null && this.tab.webData.items.size() != 0) {
                    this.tab.webResultAdapter.addGroup(this.tab.webData);
                }

                this.tab.webResultAdapter.addGroups(sections);
                // When cachedData exists, the type 4 search is skipped and only the type 1 refresh
                // runs. Otherwise type 4 runs and starts type 1 itself if it finds sections.
                if(this.tab.cachedData != null) {
                    this.tab.webResultAdapter.addGroup(this.tab.cachedData);
                    (new SearchResultsTask(this.tab, this.query, 1, this.minVersion)).execute(new String[0]);
                } else {
                    (new SearchResultsTask(this.tab, this.query, 4, this.minVersion)).execute(new String[0]);
                }

                int groupCount = this.tab.webResultAdapter.getGroupCount();

                for(int i = 0; i < groupCount; ++i) {
                    SearchSection group = (SearchSection)this.tab.webResultAdapter.getGroup(i);
                    if(group.expanded) {
                        this.tab.webResultList.getExpandableListView().collapseGroup(i);
                    } else {
                        this.tab.webResultList.getExpandableListView().expandGroup(i);
                    }
                }

                this.tab.webResultAdapter.notifyDataSetChanged();
            } else if(this.type == 4) {
                if(sections != null && sections.size() != 0) {
                    this.tab.webResultAdapter.addGroups(sections);
                    Iterator iterator = sections.iterator();

                    while(iterator.hasNext()) {
                        SearchSection section = (SearchSection)iterator.next();
                        // If several sections have type 10, the last one becomes cachedData.
                        if(section.type == 10) {
                            this.tab.cachedData = section;
                        }
                    }

                    int groupCount = this.tab.webResultAdapter.getGroupCount();

                    for(int i = 0; i < groupCount; ++i) {
                        SearchSection group = (SearchSection)this.tab.webResultAdapter.getGroup(i);
                        if(group.type == 10) {
                            // A type 10 group that is the only group gets its flag reset to false,
                            // so it is expanded below.
                            if(groupCount == 1) {
                                group.expanded = false;
                            }

                            if(group.expanded) {
                                this.tab.webResultList.getExpandableListView().collapseGroup(i);
                            } else {
                                this.tab.webResultList.getExpandableListView().expandGroup(i);
                            }
                        }
                    }

                    this.tab.webResultAdapter.notifyDataSetChanged();
                    (new SearchResultsTask(this.tab, this.query, 1, this.minVersion)).execute(new String[0]);
                } else if(this.tab.webResultAdapter.getGroups().size() == 0) {
                    SearchSection emptySection = new SearchSection(new ArrayList(1));
                    this.tab.webResultAdapter.addGroup(emptySection);
                } else {
                    // With nothing new but groups present, expand or collapse is applied again to
                    // every group, and a single group gets its flag reset first.
                    int groupCount = this.tab.webResultAdapter.getGroupCount();

                    for(int i = 0; i < groupCount; ++i) {
                        SearchSection group = (SearchSection)this.tab.webResultAdapter.getGroup(i);
                        if(groupCount == 1) {
                            group.expanded = false;
                        }

                        if(group.expanded) {
                            this.tab.webResultList.getExpandableListView().collapseGroup(i);
                        } else {
                            this.tab.webResultList.getExpandableListView().expandGroup(i);
                        }
                    }
                }

                // When sections were found, notifyDataSetChanged has already run in the branch
                // above.
                if(sections == null || sections.size() == 0) {
                    this.tab.webResultAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    public SearchResultsTask(SearchWebTab tab, String query, int type, long minVersion) {
        this.tab = tab;
        this.query = query;
        this.type = type;
        this.minVersion = minVersion;
    }

    protected final void onPreExecute() {
        // Only type 2 starts from an empty list; types 1 and 4 add to the groups already present.
        if(this.type == 2) {
            this.tab.webResultAdapter.clearGroups();
        }

    }
}
