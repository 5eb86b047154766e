/*
 * Web search tab that switches among three panels: a hot-word scroll, grouped web results and a
 * suggestion list, with at most one shown after each switchMode call. initViews must run once
 * before use; it builds a search manager over the launcher's grouped app items, creates the
 * adapters and listeners, loads hot words and starts in hot-word mode. Typing starts an
 * InitialSearchTask for each non-blank query and moves to suggestion mode, while Back clears the
 * input and returns to hot words. Result taps go through onResultClicked, which dispatches on the
 * result's priority and always submits the query afterwards.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultExpandableListView;
import com.nd.hilauncherdev.drawer.view.searchbox.detail.AppDetailDialog;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSection;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordBoxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchWebTab extends FrameLayout implements SearchTab {

	private HotWordBoxView hotWordBox;

	private ListView appList;
	SearchItemAdapter suggestionAdapter;
	WebSearchHistoryAdapter webAdapter;
	EditText searchInput;

	private ScrollView hotWordScroll;
	SearchResultExpandableListView webResultList;
	private ListView suggestionList;
	GroupedResultAdapter webResultAdapter;
	com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager searchDataSource;

	private com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordSelectListener hotWordListener = new HotwordResultListener(this);

	private Activity activity;

	RelativeLayout emptyView;
	RelativeLayout footerView;
	SearchSection appData;
	SearchSection cachedData;
	SearchSection webData;
	Context context;
	private boolean initialized = false;

	private com.nd.hilauncherdev.launcher.IconCache launcher;
	private WebSearchSuggestAdapter suggestionLoader;

	AppDetailDialog detailPopup;

	public SearchWebTab (Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}

	public SearchWebTab (Context context){
		super(context);
		this.context = context;
	}

	/**
	 * Reloads the search history adapter, reattaches it to the list and picks the footer text and
	 * splitter visibility by whether any rows exist.
	 */
	final void updateWebResults() {
		webAdapter.refresh();
		appList.setAdapter(webAdapter);
		TextView footerText = (TextView) footerView
				.findViewById(R.id.footer_text);
		if (webAdapter.getCount() == 0) {
			findViewById(R.id.items_splitter)
			.setVisibility(View.GONE);
			footerText.setText(context.getString(R.string.searchbox_search_web_footer_empty));
		} else {
			findViewById(R.id.items_splitter)
			.setVisibility(View.VISIBLE);
			footerText.setText(context.getString(R.string.searchbox_search_web_footer));
		}

		// Height grows 51.5 dip per history row on top of 60 dip and is truncated to int before
		// dip conversion; for example, 3 rows give 60 + 154.5 = 214 dip.
		int h = (int) (60 + (51.5) * webAdapter.getCount());
		h = com.nd.hilauncherdev.kitset.util.ScreenUtil.dipToPx(context, h);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, h);
		((LinearLayout) appList.getParent()).updateViewLayout(appList, params);
	}

	/**
	 * Only a non-empty word changes the panel; an empty or null word leaves the current mode as it
	 * is.
	 */
	public final void onSearchWordChanged(String word) {
		if(!com.nd.hilauncherdev.kitset.util.StringUtils.isEmpty((CharSequence) word))
			switchMode(MODE_SUGGEST);
	}


	public final void openBrowserSearch(CharSequence word) {
		// Null, empty and whitespace-only words are ignored. Otherwise the browser activity opens
		// in a new task with the word as open_search_word, and the search is submitted.
		if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(word.toString().trim())) {
			Intent intent = new Intent();
			intent.setClass(context, PandahomeBrowserActivity.class);
			intent.putExtra("open_search_word", word.toString());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest.submit(mContext, word.toString(), 2, 3);
		}
	}

	private boolean clearPending;
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The trimmed query starts a new InitialSearchTask with a freshly incremented counter
		// under the SearchActivity key. A blank query starts no task but still goes to
		// onSearchWordChanged.
		String query = TextUtils.isEmpty(s) ? null : s.toString().trim();
		if (!TextUtils.isEmpty(query)) {
			(new InitialSearchTask(this, query, 0, com.nd.hilauncherdev.drawer.view.searchbox.suggest.CallCounter
			.increment("com.nd.hilauncherdev.launcher.navigation.SearchActivity"))).execute(new String[0]);
		}
		onSearchWordChanged(query);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public final void initViews(){
		// The initialized flag keeps repeated calls from rebuilding views, adapters and listeners.
		if (!initialized){
			Context context = mContext;

			List slidingDataSources = new ArrayList();
			// One paging source with 4 by 4 pages holds the grouped launcher items. It is the only
			// source handed to the SearchResultManager shared by both result adapters.
			com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource source = new com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPageImpl(0,
					0, 4, 4, slidingDataSources);

			List items = source.getItems();
			items.addAll(groupWebResults(com.nd.hilauncherdev.app.AppDataFactory.getInstance().queryAppItems(mContext, true)));

			List sources = new ArrayList();
			sources.add(source);

			searchDataSource = new com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager(context, sources);

			launcher = com.nd.hilauncherdev.datamodel.AppContextHolder.getIconCache();
			suggestionLoader = new WebSearchSuggestAdapter(this, this.context);
			webAdapter = new WebSearchHistoryAdapter(this, this.context);

			appList = (ListView) findViewById(R.id.search_app_list);
			webResultList = (SearchResultExpandableListView) findViewById(R.id.search_result_list);
			webResultList.getExpandableListView().setOnTouchListener(new ExpandableTouchListener(this));

			webResultAdapter = new GroupedResultAdapter(mContext, searchDataSource, launcher, activity);
			footerView = (RelativeLayout) LayoutInflater.from(this.context).inflate(
					R.layout.search_result_footer, null);
			appList.addFooterView(footerView);

			appList.setOnItemClickListener(new SuggestionClickListener(this));

			webResultList.setAdapter(webResultAdapter);
			webResultList.setOnChildClickListener(new ResultChildClickListener(this));
			webResultList.setOnGroupClickListener(new ResultGroupClickListener(this));

			emptyView = (RelativeLayout) LayoutInflater.from(this.context).inflate(
					R.layout.searchbox_empty_view, null);
			initialized = true;

			suggestionList = (ListView) findViewById(R.id.search_suggestion_list);
			suggestionAdapter = new SearchItemAdapter(mContext, searchDataSource, launcher, activity);
			suggestionList.setAdapter(suggestionAdapter);
			suggestionList.setOnItemClickListener(new ResultItemClickListener(this));
			suggestionList.setOnTouchListener(new SuggestionTouchListener(this));

			hotWordScroll = (ScrollView)findViewById(R.id.searchbox_hot_scroll);
			//热词 搜索
			hotWordBox = new HotWordBoxView(this.context, 2);
			hotWordBox.setListener(hotWordListener);
			LinearLayout parentView = (LinearLayout)findViewById(R.id.hotword_parent_view);
			parentView.addView(hotWordBox, new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			hotWordBox.loadHotWords(new HotwordDataProvider(this));

			// Initialization ends in hot-word mode, which also runs updateWebResults.
			switchMode(MODE_HOT_WORD);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open detail dialog. Otherwise, if the suggestion or web result
		// panel is showing, it clears the input, sets clearPending and returns to hot words.
		// Handled cases return true, and everything else returns false so the key passes on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(detailPopup != null && detailPopup.getDialog().isShowing()){
				detailPopup.dismiss();
				return true;
			}
			if(suggestionList.getVisibility() == View.VISIBLE){
				searchInput.setText("");
				clearPending = true;
				switchMode(MODE_HOT_WORD);
				return true;
			}
			if(webResultList.getVisibility() == View.VISIBLE){
				searchInput.setText("");
				clearPending = true;
				switchMode(MODE_HOT_WORD);
				return true;
			}
		}
		return false;
	}
	/**
	 * Panel codes understood by switchMode and returned by detectMode.
	 */
	public final int MODE_HOT_WORD = 1;
	public final int MODE_WEB = 3;
	public final int MODE_SUGGEST = 4;
	private int currentMode = MODE_HOT_WORD;

	/**
	 * Store the activity before initViews, which passes it to both result adapters when they are
	 * constructed.
	 */
	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Opens the app detail dialog for the given market item. */
	final void showAppDetail(com.nd.hilauncherdev.apps.AppInfo info) {
		// Null info is ignored. The dialog is created lazily once and then reused, and
		// onResultClicked shares it.
		if (info != null) {
			if (detailPopup == null) {
				detailPopup = new AppDetailDialog(context);
			}
			detailPopup.show(info.getIdentifier(), info.getDownloadUrl(), this);
		}
	}

	public final void setSearchInput(EditText searchInput) {
		this.searchInput = searchInput;
	}

	/**
	 * Dispatches by priority. 1, 2 and 12 launch the intent and save history as zero_scr_local; 3
	 * and 10 launch and save as searchbox; 4 opens a search URL; 9 opens the market detail dialog.
	 * 13 shows a contact, 14 dials and 15 sends an SMS using the result's description, and 18
	 * opens the browser unless the tap came from the empty view. Cases other than 9 and 18 log a
	 * statistics event with their own label.
	 */
	final boolean onResultClicked(View view, SearchResult item) {
		int priority = item.priority;
		String query = item.getSourceText();
		int saveType = 1;
		switch (priority) {
			case 1:
			case 2:
				com.nd.hilauncherdev.kitset.util.ActivityLauncher
						.launchActivity(mContext, item.getIntent());
				searchDataSource.saveHistory(item, "zero_scr_local");
				com.nd.hilauncherdev.kitset.stats.StatisticsUtil.logEvent(context, 63101802, "3");
				break;
			case 3:
			case 10:
				com.nd.hilauncherdev.kitset.util.ActivityLauncher
						.launchActivity(mContext, item.getIntent());
				searchDataSource.saveHistory(item, "searchbox");
				com.nd.hilauncherdev.kitset.stats.StatisticsUtil.logEvent(context, 63101802, "4");
				break;
			case 4:
				// The URL mode argument is 0 when the launcher is running and 2 otherwise.
				if(com.nd.hilauncherdev.datamodel.AppContextHolder.isLauncherRunning()){
					searchDataSource.openSearchUrl((CharSequence) item.getSourceText(),0);
				} else{
					searchDataSource.openSearchUrl((CharSequence) item.getSourceText(),2);
				}
				com.nd.hilauncherdev.kitset.stats.StatisticsUtil.logEvent(context, 63101802, "7");
				break;
			case 9:
				if(item != null){
					if(detailPopup == null){
						detailPopup = new AppDetailDialog(context);
					}
					// The market detail comes from the appMarketItem extra; any failure reading or
					// showing it is printed, and the tap still completes.
					try {
						SearchConfigObservable itemObservable = (SearchConfigObservable)
								item.getExtra("appMarketItem");
						detailPopup.show(itemObservable.getConfig().getIdentifier(),
								itemObservable.getConfig().getPackageName(), this);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				// Market results are submitted with save type 2, all others with 1.
				saveType = 2;
				break;
			case 12:
				com.nd.hilauncherdev.kitset.util.ActivityLauncher
						.launchActivity(mContext, item.getIntent());
				searchDataSource.saveHistory(item, "zero_scr_local");
				com.nd.hilauncherdev.kitset.stats.StatisticsUtil.logEvent(context, 63101802, "2");
				break;
			case 13:
				com.nd.hilauncherdev.myphone.myfile.util.PhoneActionHelper.showContact(mContext, (String) item.description);
				com.nd.hilauncherdev.kitset.stats.StatisticsUtil.logEvent(context, 63101802, "6");
				break;
			case 14:
				com.nd.hilauncherdev.myphone.myfile.util.PhoneActionHelper.dial(mContext, (String) item.description);
				com.nd.hilauncherdev.kitset.stats.StatisticsUtil.logEvent(context, 63101802, "5");
				break;
			case 15:
				com.nd.hilauncherdev.myphone.myfile.util.PhoneActionHelper.sendSms(mContext, (String)item.description);
				com.nd.hilauncherdev.kitset.stats.StatisticsUtil.logEvent(context, 63101802, "8");
				break;
			case 18:
				if (view != emptyView) {
					this.openBrowserSearch(item.text);
				}
				break;
			default:
				break;
		}
		// Runs after every priority, including unknown ones; the method always returns false.
		com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest.submit(mContext, query, saveType, 1);
		return false;
	}

	/**
	 * Builds the searchable app list from launcher items. Entries that are null or of item type 1
	 * are dropped, and top-level folders (container 0) are replaced by new FolderInfo copies,
	 * locked when the folder has a password. Items inside a folder join its contents only if the
	 * folder appeared earlier in the list. For example, folder 5 followed by an app with container
	 * 5 gives one folder holding the app, while an app whose folder comes later is dropped.
	 */
	private static List groupWebResults(List items) {
		List res = new ArrayList();
		if (items == null) {
			return res;
		}

		Map folderHashMap = new HashMap();

		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ShortcutInfo info = (ShortcutInfo) iterator.next();
			if (info == null || info.itemType == 1) {
				continue;
			}

			if (info.container == 0L) {

				if (info.isFolder()) {
					FolderInfo netFolderInfo = new FolderInfo();
					netFolderInfo.id = info.id;
					netFolderInfo.title = info.title;
					netFolderInfo.container = info.container;
					netFolderInfo.screen = info.screen;
					if(FolderPasswordManager.getInstance().hasPassword(info.id, 2)){
						netFolderInfo.locked = true;
					}

					res.add(netFolderInfo);
					folderHashMap.put(info.id, netFolderInfo);
				} else {
					res.add(info);
				}
			} else {
				FolderInfo netFolderInfo = (FolderInfo)folderHashMap.get(info.container);
				if(netFolderInfo != null){
					netFolderInfo.contents.add(info);
				}
			}

		}

		// Folders that ended up with no contents are removed from the result.
		Set<Long> keys = folderHashMap.keySet();

		Iterator<Long> iterator2 = keys.iterator();
		while (iterator2.hasNext()) {
			Long key = iterator2.next();
			FolderInfo netFolderInfo = (FolderInfo)folderHashMap.get(key);
			//过滤空文件夹
			if(netFolderInfo != null){
				if(netFolderInfo.contents.size() == 0){
					res.remove(netFolderInfo);
				}
			}
		}
		return res;
	}

	/**
	 * Records the panel visible before the switch in currentMode, hides all three panels, then
	 * shows the one for mode. Unknown modes behave like MODE_HOT_WORD, and both refresh the
	 * history list.
	 */
	public final synchronized void switchMode(int mode){
		this.currentMode = detectMode();
		if(hotWordScroll != null){
			hotWordScroll.setVisibility(View.GONE);
		}
		if(webResultList != null){
			webResultList.setVisibility(View.GONE);
		}
		if(suggestionList != null){
			suggestionList.setVisibility(View.GONE);
		}
		switch (mode){
			case MODE_HOT_WORD:
				if(hotWordScroll != null){
					updateWebResults();
					hotWordScroll.setVisibility(View.VISIBLE);
				}
				break;
			case MODE_SUGGEST:
				if(suggestionList != null){
					// Cached items are appended only when no priority 18 result is already in the
					// suggestions and the cache is non-empty.
					boolean hasEmpty = false;
					for(SearchResult r : (List<SearchResult>) suggestionAdapter.getItems()){
						if(r.priority == 18){
							hasEmpty = true;
							break;
						}
					}
					if(!hasEmpty && cachedData != null && cachedData.items.size() != 0){
						suggestionAdapter.addItems(cachedData.items);
						suggestionAdapter.notifyDataSetChanged();
					}
					suggestionList.setVisibility(View.VISIBLE);
				}
				break;
			case MODE_WEB:
				if(webResultList !=null){
					webResultList.setVisibility(View.VISIBLE);
				}
				break;
			default:
				if(hotWordScroll != null){
					updateWebResults();
					hotWordScroll.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * Reports the first visible panel in the order hot words, web results, suggestions, and
	 * defaults to hot words when none is visible. All three views must already exist.
	 */
	private synchronized int detectMode() {
		int mode = MODE_HOT_WORD;
		if(hotWordScroll.getVisibility() == View.VISIBLE){
			return MODE_HOT_WORD;
		}else{
			if(webResultList.getVisibility()==View.VISIBLE){
				return MODE_WEB;
			}else{
				if(suggestionList.getVisibility() == View.VISIBLE){
					return MODE_SUGGEST;
				}
			}
		}
		return mode;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Regaining focus while hot words show refreshes the history list.
		if(hasWindowFocus) {
			if (detectMode() == MODE_HOT_WORD)
				this.updateWebResults();
		}
	}

	/**
	 * Hides only the first-item splitter; the footer view itself stays.
	 */
	public final void hideFooter() {
		findViewById(R.id.search_firstitem_splitter).setVisibility(View.GONE);
	}
}
