/*
 * Drives a search panel with two pages: a local page that searches on the device and a web page
 * that opens an internet search. The views are bound in onFinishInflate, and text edits reach a
 * SearchTextWatcher that holds a reference back to this layout. A search-button click branches on
 * the current page. The local page runs a SearchQueryTask numbered by a per-page counter, while
 * the web page opens a built URL and records the query. While a query is shown, showRecent(false)
 * hides the recent-history list and shows the result list.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchDataSource;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;
import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.widget.baidu.SearchUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends LinearLayout implements View.OnClickListener {

    ViewPagerTab tabs;
    ViewPager viewPager;
    View searchButton;
    EditText searchInput;
    ImageView clearButton;
    ImageView voiceButton;
    List resultList = null;
    SearchResultManager dataManager = null;

    
    
    Launcher launcher;
    DrawerMainView drawerView;
    private NavigationView navigationView;

    Context context;
    Handler handler = new Handler();
    IconCache launcherDataModel;

    /**
     * Read once in the constructor, so voice support is not checked again while this layout lives.
     */
    boolean voiceEnabled = false;
    /**
     * Page indexes follow the caption order set in onFinishInflate: 0 is the first caption, 1 the
     * internet caption.
     */
    private static final int tabIndexLocal = 0;
    private static final int tabIndexOther = 1;

    SearchResultListView resultListView;
    SearchDataSource searchBoxHelper;

    private LinearLayout recentLayout;
    private SearchResultAdapter recentAdapter;
    private RelativeLayout emptyLayout;
    /**
     * Running query counts. incrementCounter raises them, getSearchCount reads them, and each
     * local search passes its new value to SearchQueryTask.
     */
    long localSearchCount = 0;
    long otherSearchCount = 0;
    private boolean isInitialized = false;

    String queryText = "";
    
    String lastQuery = "";
    
    
    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    /**
     * Static, so every SearchLayout shares one default icon, and the weak reference lets the
     * garbage collector reclaim it.
     */
    static WeakReference bitmapRef = null;


    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The icon cache and launcher are fetched from the shared holder at construction, before
        // any child view exists.
        launcherDataModel = (IconCache) AppContextHolder.getIconCache();
        voiceEnabled = ActivityLauncher.isVoiceSearchAvailable(context);

        launcher = AppContextHolder.getLauncher();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabs = (ViewPagerTab) findViewById(R.id.searchTabs);
        viewPager = (ViewPager) findViewById(R.id.searchViewPager);
        searchButton = findViewById(R.id.searchButton);
        searchInput = (EditText) findViewById(R.id.searchInput);
        // textWatcher is a field initializer, so it has been built during construction and is not
        // null when it is attached here.
        searchInput.addTextChangedListener(textWatcher);
        clearButton = (ImageView) findViewById(R.id.buttonClear);
        voiceButton = (ImageView) findViewById(R.id.buttonVoice);

        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        // Captions are given in page-index order, so the first tab maps to tabIndexLocal and the
        // second to tabIndexOther.
        String[] tabCaptions = new String[] { context.getString(R.string.searchCategoryAll), context.getString(R.string.searchCategoryInternet) };
        tabs.setTabTitles(tabCaptions);
        // The tab text size is 18 sp converted to pixels for the current screen density.
        tabs.setTextSize(ScreenUtil.spToPx(context, 18.0F));
        tabs.setDivider(context.getResources().getDrawable(R.drawable.search_tab_view_divider));
        tabs.setUnfocusedDrawable(context.getResources().getDrawable(R.drawable.search_tab_view_unfocus_bg));
        tabs.setFocusedDrawable(context.getResources().getDrawable(R.drawable.search_tab_view_focus_bg));
        // Page changes go to a SearchHintDelayer that holds this layout.
        viewPager.setPageSelectedListener(new SearchHintDelayer(this));

    }

    TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Shows the clear button while there is input, otherwise the voice button if available.
     */
    static void updateInputButtons(SearchLayout layout) {
        // An empty field shows the voice button only when voiceEnabled is true. Any text shows the
        // clear button instead.
        if (StringUtils.isEmpty((CharSequence) layout.searchInput.getText().toString())) {
            layout.clearButton.setVisibility(View.INVISIBLE);
            if (layout.voiceEnabled) {
                layout.voiceButton.setVisibility(View.VISIBLE);
            } else {
                layout.voiceButton.setVisibility(View.INVISIBLE);
            }
        } else {
            layout.clearButton.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden voice button also gives up its layout
            // space while text is present.
            layout.voiceButton.setVisibility(View.GONE);
        }
    }

    private void showRecent(boolean doShow) {
        if (doShow) {
            recentLayout.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            // History is reloaded only on the local page. On any other page the call only switches
            // which list is visible.
            if (viewPager.getCurrentPage() == tabIndexLocal) {
                ArrayList history = dataManager.loadHistory("zero_scr_local");
                TextView tvEmptyText = (TextView) emptyLayout.findViewById(R.id.emptyText);
                ImageView emptyImage = (ImageView) emptyLayout.findViewById(R.id.emptyImage);
                // A null or empty history hides the image and shows the empty-history text.
                // Otherwise it shows the history heading.
                if (history == null || history.size() == 0) {
                    emptyImage.setVisibility(View.GONE);
                    tvEmptyText.setText(context.getString(R.string.search_history_empty_str));
                } else {
                    emptyImage.setVisibility(View.VISIBLE);
                    tvEmptyText.setText(context.getString(R.string.search_history_str));
                }
                recentAdapter.setItems(history);
            }
        } else {
            recentLayout.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
        }
    }

    private long incrementCounter(int currentPage) {
        // Returns -100 when the page is neither 0 nor 2. For example, page 0 with localSearchCount
        // at 3 raises the count to 4 and returns 4.
        long result = -100;
        if (currentPage == tabIndexLocal) {
            result = ++localSearchCount;
        } else if (currentPage == 2) {
            result = ++otherSearchCount;
        }
        return result;
    }

    static long getSearchCount(SearchLayout layout, int target) {
        long count;
        // Only targets 0 and 2 are accepted. Any other value throws a RuntimeException.
        if (target == 0) {
            count = layout.localSearchCount;
        } else {
            if (target != 2) {
                throw new RuntimeException("Error search target value.");
            }
            count = layout.otherSearchCount;
        }
        return count;
    }

    /**
     * Returns the shared default icon, decoding it again once it has been collected.
     */
    static Bitmap getDefaultIcon(SearchLayout layout) {
        // Either the reference was never set or the bitmap has been collected. Both cases fall
        // through to decoding it again.
        Bitmap bitmap = bitmapRef == null ? null : (Bitmap) bitmapRef.get();
        if (bitmap == null) {
            // Lite mode decodes a different drawable resource from normal mode.
            bitmap = AppContextHolder.isLiteMode()
                    ? BitmapFactory.decodeResource(layout.context.getResources(), 2130837576)
                    : BitmapFactory.decodeResource(layout.context.getResources(), 2130838055);
            // The new bitmap is stored only weakly, so later calls may decode it again.
            bitmapRef = new WeakReference<>(bitmap);
        }
        return bitmap;
    }

    @Override
    public void onClick(View pressedView) {

        if (searchButton == pressedView) {
            if (viewPager.getCurrentPage() == tabIndexOther) {
                CharSequence searchText = searchInput.getText();
                // Whitespace-only input is skipped. For "  ", trim() gives "", so nothing is
                // opened.
                if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(searchText.toString().trim())) {
                    // Nothing to do
                } else {
                    // The raw, untrimmed text is used to build the URL, then the same text is
                    // submitted and saved to web history.
                    String url = SearchUtil.buildSearchUrl(searchText.toString(), -1, false);
                    ActivityLauncher.openUrl(context, url);
                    SearchRequest.submit(mContext, searchText.toString(), 2, 3);
                    WebSearchHistoryHelper.saveHistory(context, searchText.toString());
                }
            } else if (viewPager.getCurrentPage() == tabIndexLocal) {
                String text = searchInput.getText().toString();
                // This check does not trim, so "  " is not empty here and still starts a local
                // search.
                if (StringUtils.isEmpty((CharSequence) text)) {
                    
                } else {
                    // Hides the recent list so the result list can show the task's output.
                    showRecent(false);
                    
                    // incrementCounter runs before the task starts, so each task receives a count
                    // one higher than the one before.
                    new SearchQueryTask(this, text, tabIndexLocal, incrementCounter(tabIndexLocal)).execute();
                }
            }
        } else if (clearButton == pressedView) {
            // Clearing goes through setText, so the attached text watcher sees the change as it
            // would a typed edit.
            searchInput.setText("");
        } else if (voiceButton == pressedView) {
            // A statistics event is sent before voice search starts.
            StatisticsUtil.submitEvent(context, 14010704, "2");
            NavigationView.startVoiceSearch();
        }
    }

}
