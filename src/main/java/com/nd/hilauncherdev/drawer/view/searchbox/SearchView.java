/*
 * Builds the search panel that slides in: an input box, an optional hotword box, a search history
 * list, a suggestion list, voice search and an app detail popup. Views are set up lazily, the
 * default area and history list on the first show() and the suggestion panel on the first
 * showSearch(); setDataSource must also have run before history appears. While attached it listens
 * for download-state broadcasts and binds a download service, releasing both on detach. The back
 * key steps out through the voice popup, the suggestion panel and then the panel itself.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.detail.AppDetailDialog;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordBoxView;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordSelectListener;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主窗体
 *
 */
public class SearchView extends LinearLayout implements ResultsCallback, KeyEventHandler {	
	/**
	 * Icon bitmaps are shared by all instances through weak references, so they can be collected
	 * and the getters decode them again when that happens.
	 */
	static WeakReference cachedSearchIcon;
	static WeakReference cachedCloseIcon;
	static WeakReference cachedVoiceIcon;

	Context context;
	IconCache launcher;
	Activity activity;
	/** 
	 * 搜索输入框
	 */
	EditText searchInput;
	
	LinearLayout popupContainer;
	
	/** 
	 * 搜索联想Panel
	 */
	View mainPanel;
	
	/** 
	 * 布局主ScrollView
	 */
	ScrollView scrollView;
	
	private LinearLayout resultPanel;

	private TextWatcher textWatcher;

	private AdapterView.OnItemClickListener itemClickListener;
    private HotWordSelectListener hotWordListener;
	private ListView resultListView;
    private List sourceItems;
	SearchResultAdapter resultAdapter;
	SearchResultManager searchResultProvider;
	SearchDataSource searchSource;

	ImageView clearButton;
	ImageView voiceButton;
	
	private HotWordBoxView hotWordBox;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	/**
	 * Guards the one-time setup in show().
	 */
	private boolean initialized = false;
	boolean pendingShow = false;
	private SearchEventListener visibilityListener;

	SearchResultAdapter suggestionAdapter;
	SearchResultAdapter fallbackAdapter;
	AppDetailDialog detailPopup;

	SearchResultListView suggestionListView;
	SearchResultListView fallbackListView;

	View headerView;
	
	VoiceSearchPopup voiceRecognizer;

	private DownloadReceiver downloadReceiver;
	DownloadServiceConnection serviceConnection;
	
	final String logTag = "SEARCH-BOX";
	
	/**
	 * Only listeners are created here; views are looked up later in show() and initViews(), after
	 * the layout has been inflated.
	 */
	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.launcher = (IconCache) AppContextHolder.getInstance();
        hotWordListener = new SearchHotwordListener(this);
        textWatcher = new SearchTextWatcher(this);
        itemClickListener = new SearchResultItemClickListener(this);	
	}
	
	
	/**
	 * 刷新搜索结果（目前为历史搜索结果列表）
	 */
	final void refreshResults() {
        // Returns early until setDataSource has created the provider and show() has created the
        // adapter and panel.
        if (null == searchResultProvider || null == resultAdapter || null == resultPanel) {
            return;
        }
		ArrayList results = searchResultProvider.loadHistory("searchbox");
		resultAdapter.setResults(results);
		// An empty history hides the panel; a non-empty one shows it with the clear-history label.
		if(results.size() == 0){
			((TextView)resultPanel.findViewById(R.id.vokie_search_mes)).setText(R.string.vokie_search_mes);
			resultPanel.setVisibility(View.GONE);
		}else{
			((TextView)resultPanel.findViewById(R.id.vokie_search_mes)).setText(R.string.clean_searchbox_history);
            resultPanel.setVisibility(View.VISIBLE);
		}
        // Sizes the list to its rows in dp: 3 rows give 58.5 * 2 + 60 = 177 dp and 1 row gives 60
        // dp; with 0 rows the value truncates to 1 dp while the panel is hidden.
        int height = ScreenUtil.dipToPx(context, (int) (58.5 * ((double) (resultAdapter.getCount() - 1)) + 60.0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        // resultListView must already be a child of resultPanel for updateViewLayout to apply.
        resultPanel.updateViewLayout(resultListView, layoutParams);
	}

	
	/**
	 * 初始化views,不初始化VoiceSearchPopup.
	 */
	final void initViews() {
		//初始化主panel
		mainPanel = this.findViewById(R.id.main_layout);
		
		// mainPanel must be found before these lookups because the header is searched inside it.
		headerView = mainPanel.findViewById(R.id.search_result_header);
        ViewFactory.createErrorView(getContext(), headerView.findViewById(R.id.loading_failed_view), 4);
		
		//初始化结果list
		suggestionListView = (SearchResultListView) findViewById(R.id.search_suggestion);
		suggestionAdapter = new SearchResultAdapter(this, context);
		suggestionListView.setAdapter(suggestionAdapter);
		suggestionListView.setOnItemClickListener(itemClickListener);
		suggestionListView.getListView().setOnScrollListener(new ScrollImeHideListener(this));
        clearButton = (ImageView) findViewById(R.id.clear_imew);
        clearButton.setOnClickListener(new ClearInputClickListener(this));
	}

	/**
	 * The provider built from the source's pages is what refreshResults reads history from.
	 */
	public final void setDataSource(SearchDataSource source) {
		this.searchSource = source;
        sourceItems = source.getPages();
        searchResultProvider = new SearchResultManager(this.context, sourceItems);
	}
	
	
	/**
	 * Returns to the default area: suggestions hidden, history refreshed, input cleared. It uses
	 * scrollView and searchInput, so show() must have run first.
	 */
	public final void showSearch() {
		// init views
		if(mainPanel == null){
			initViews();
		}
		mainPanel.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		refreshResults();
		clearButton.setVisibility(View.GONE);
		if(voiceButton != null){
			voiceButton.setVisibility(View.VISIBLE);
		}
		// Clearing the text also reaches textWatcher, since setText notifies registered
		// TextWatchers.
		searchInput.setText("");
	}
	
	public final void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onResults(List results) {
		// voiceRecognizer is created in show(), so results arriving before the first show() would
		// hit a null reference.
		voiceRecognizer.showResults(this, results);
	}
	
	public final boolean isSearchVisible() {
		return getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 显示随意搜
	 */
	public final void show() {
		// The first call wires the input, history list, hotword box (skipped in lite mode) and
		// voice button; every call then slides the panel in and refreshes history.
		if (!initialized) {
			this.searchInput = ((EditText) findViewById(R.id.search_input));
			searchInput.addTextChangedListener(textWatcher);
			this.scrollView = ((ScrollView) findViewById(R.id.search_default_layout));
            if (!AppContextHolder.isLiteMode()) {
                hotWordBox = new HotWordBoxView(context, 3);
                hotWordBox.setListener(hotWordListener);
                hotWordBox.loadHotWords(new HotwordProvider(this));
                ((LinearLayout) findViewById(R.id.hotword_container)).addView(hotWordBox);
			}
			
			// 历史搜索框
            resultPanel = (LinearLayout) LayoutInflater.from(this.context).inflate(
                    R.layout.hilauncher_vokie_history_search, null);
            resultListView = (ListView) resultPanel.findViewById(R.id.vokie_history_search_result);
			resultAdapter = new SearchResultAdapter(this,context);
			resultListView.setAdapter(resultAdapter);
            resultListView.setOnItemClickListener(this.itemClickListener);
			
			TextView clearTextView = (TextView)resultPanel.findViewById(R.id.vokie_search_mes);
			clearTextView.setOnClickListener(new ClearSearchClickListener(this));
			
            ((LinearLayout) findViewById(R.id.search_default_result_container)).addView(resultPanel);
			
			refreshResults();
			voiceRecognizer = new VoiceSearchPopup(context);
			// The voice button and its callbacks are wired only when voice search is available, so
			// voiceButton can stay null.
			if(VoiceSearchPopup.isVoiceSearchAvailable(context)){
				this.voiceButton = (ImageView) findViewById(R.id.voice_imew);
				voiceButton.setVisibility(View.VISIBLE);
				voiceButton.setOnClickListener(new StatsClickListener(this));
				voiceRecognizer.setCallback(new SuggestionPickListener(this));
				voiceRecognizer.setRetryListener(new VoiceRetryClickListener(this));
            }
			this.slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.searchbox_slide_in);
			this.slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.searchbox_slide_out);
			
			popupContainer = (LinearLayout)findViewById(R.id.home_searchbox_popup_container);
			popupContainer.setVisibility(View.GONE);
			this.initialized = true;
		}
		startAnimation(slideInAnimation);
		setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		refreshResults();
		slideInAnimation.setAnimationListener(new SearchFocusListener(this));
	}

	public final void hide() {
		if (hotWordBox != null) {
            // Reloads the hotword box from its own last result before the panel slides out.
            hotWordBox.loadHotWords(hotWordBox.searchResult);
        }
		startAnimation(slideOutAnimation);
		setVisibility(View.GONE);
	}

	public final void hideImmediately() {
		setVisibility(View.GONE);
	}

	@Override
    public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibilityListener != null) {
			SearchEventListener listener = visibilityListener;
        }
	}

	/**
	 * 检测网络可用性
	 * @return true - 网络可用； false - 网络不可用
	 */
	public final boolean checkNetwork() {
        // Shows a short toast and returns false when no network is available.
        if (!DeviceUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.searchbox_network_unavailable), Toast.LENGTH_SHORT).show();
            return false;
		}
        return true;
	}


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the voice popup if it is showing, otherwise leaves the suggestion panel,
        // otherwise hides the panel; the search key toggles the panel. Both keys are consumed and
        // every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (voiceRecognizer != null && voiceRecognizer.isShowing()) {
                voiceRecognizer.dismiss();
            	return true;
            }
            if (mainPanel != null && mainPanel.getVisibility() == View.VISIBLE) {
                showSearch();
            } else {
                hide();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (isSearchVisible()) {
                hide();
            } else {
                show();
            }
            return true;
        }
        return false;
    }

	/**
	 * Expects the item to carry its market app under "appMarketItem"; hides the keyboard after
	 * opening the detail popup.
	 */
	static void showAppDetail(SearchView view, SearchResult item) {
		// Reuses one dialog per view, created on first use; an item without the extra, or with one
		// of another type, fails at the cast or the getConfig call.
		if (view.detailPopup == null) {
			view.detailPopup = new AppDetailDialog(view.context);
		}
		SearchConfigObservable marketItem = (SearchConfigObservable) item.getExtra("appMarketItem");
		view.detailPopup.show(marketItem.getConfig().getId(), view);
		((InputMethodManager) view.getContext().getSystemService("input_method"))
				.hideSoftInputFromWindow(view.searchInput.getWindowToken(), 0);
		StatisticsUtil.submitEvent(view.getContext(), "605");
	}

	/**
	 * Each icon getter decodes its bitmap on first use or after the cached one was collected, and
	 * re-caches it weakly.
	 */
	static Bitmap getCloseIcon(SearchView view) {
		Bitmap bitmap = cachedCloseIcon == null ? null : (Bitmap) cachedCloseIcon.get();
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(view.context.getResources(), R.drawable.logo_91);
			cachedCloseIcon = new WeakReference<>(bitmap);
		}
		return bitmap;
	}

	static Bitmap getVoiceIcon(SearchView view) {
		Bitmap bitmap = cachedVoiceIcon == null ? null : (Bitmap) cachedVoiceIcon.get();
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(view.context.getResources(), R.drawable.frame_viewfacotry_net_break_img);
			cachedVoiceIcon = new WeakReference<>(bitmap);
		}
		return bitmap;
	}

	static Bitmap getSearchIcon(SearchView view) {
		Bitmap bitmap = cachedSearchIcon == null ? null : (Bitmap) cachedSearchIcon.get();
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(view.context.getResources(), R.drawable.recommend_app_bdsjzs);
			cachedSearchIcon = new WeakReference<>(bitmap);
		}
		return bitmap;
	}
	
	final void loadAppMarketInfo() {
        // Binding is queued on a serial executor only while there is no connection;
        // onDetachedFromWindow clears the connection so the next attach binds again.
        if (serviceConnection == null) {
            ExecutorPools.executeSerialSecond(new DownloadServiceBinder(this));
        }
	}
	
	@Override
    protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
            // The receiver is reused across attaches but registered on each one; registration
            // errors are printed and swallowed so attaching still proceeds.
            if (downloadReceiver == null) {
        		downloadReceiver = new DownloadReceiver(this, (byte) 0);
            }
            IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
        	getContext().registerReceiver(downloadReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
        loadAppMarketInfo();
	}
	
	@Override
    protected void onDetachedFromWindow() {
		// Unregistering and unbinding each swallow their exceptions, and the connection is cleared
		// even when unbinding fails.
		super.onDetachedFromWindow();
		try {
			if(downloadReceiver != null){
	            getContext().unregisterReceiver(downloadReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (serviceConnection != null) {
			try {
	            getContext().unbindService(serviceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
			serviceConnection = null;
		}
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so touches on the panel are consumed and do not reach views beneath
		// it.
		super.onTouchEvent(event);
		return true;
	}
	
	/**
	 * Also hides the popup container as a side effect, and returns null until a detail dialog has
	 * been created; popupContainer is set in show(), so that must have run first.
	 */
	public final PopupWindow getPopupWindow(){
		popupContainer.setVisibility(View.GONE);
		if(detailPopup != null){
			return detailPopup.getPopupWindow();
		}
		return null;
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       // Refreshes the suggestion rows each time the window regains focus, once initViews has
       // created the adapter.
       if(hasFocus && suggestionAdapter != null){
    	   suggestionAdapter.notifyDataSetChanged();
       }
    }
}
