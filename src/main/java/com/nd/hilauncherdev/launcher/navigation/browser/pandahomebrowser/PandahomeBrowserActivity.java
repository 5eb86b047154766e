/*
 * Runs an in-app browser screen made of a search bar that collapses on drag, a web view, a home
 * area, an in-app results card and a list of past searches. onCreate finds the views, builds the
 * web view, picks the first page from the launch intent and registers listeners last. The text
 * watcher, suggestion clicks and voice listeners call back into performSearch, switchMode and
 * updateNetworkView through package-visible fields. switchMode shows one of three areas (home,
 * in-app, suggestions), and updateNetworkView swaps in an error view while offline. Setting text
 * in the search box can flip the mode, so code that sets text and then needs a mode calls
 * switchMode afterwards.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.VoiceSearchPopup;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.navigation.WebSearchHistoryHelper;
import com.nd.hilauncherdev.launcher.navigation.inapp.InappLinearLayout;
import com.nd.hilauncherdev.launcher.navigation.inapp.InappManager;
import com.nd.hilauncherdev.launcher.navigation.inapp.SearchResult;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.url.SearchUrl;

import java.net.URLEncoder;
import java.util.ArrayList;

public class PandahomeBrowserActivity extends Activity implements View.OnClickListener
{
    /**
     * Replaced in onCreate by the home page from SettingsStore; being static, it is shared by
     * every instance of this activity.
     */
    private static String homeUrl = "http://www.baidu.com";
    private RelativeLayout rootLayout;
    private LinearLayout searchBarLayout;
    EditText searchInput;
    ImageView voiceButton;
    ImageView clearButton;
    /**
     * Request code for voice recognition; the literal 20130603 passed by onClick and
     * VoiceSearchClickListener equals it, which is how onActivityResult recognises the reply.
     */
    private static final int VOICE_REQ = 20130603;
    /**
     * Set once in onCreate; voiceDialog is created only when this is true and stays null
     * otherwise.
     */
    boolean hasVoiceSearch;
    VoiceSearchPopup voiceDialog;
    private LinearLayout closeLayout;
    private ImageView closeIcon;
    private LinearLayout searchButtonLayout;
    private ProgressBar progressBar;
    LinearLayout navHintLayout;
    private LinearLayout webContainer;
    private LinearLayout backLayout;
    private LinearLayout forwardLayout;
    private LinearLayout refreshLayout;
    private LinearLayout shareLayout;
    private ImageView backIcon;
    private ImageView forwardIcon;
    private ImageView refreshIcon;
    private ImageView shareIcon;
    private RelativeLayout homeContainer;
    LinearLayout inappContainer;
    LinearLayout webHintLayout;
    private LinearLayout inappButton;
    InappManager inappManager;
    /**
     * In-app result shown when inappButton is clicked; clicks on that button do nothing while this
     * is null.
     */
    SearchResult inappItem;
    RelativeLayout footerView;
    SearchHistoryAdapter suggestionAdapter;
    Handler handler = new Handler(new HomeMessageCallback(this));
    private PandahomeBrowserWebView webView;
    private ScrollView homeScrollView;
    private ListView suggestionList;
    private LinearLayout networkErrorLayout;
    /**
     * Full height of the search bar, 60 dp converted to pixels; dragging never grows the bar past
     * it.
     */
    private int toolbarHeight;
    /**
     * Y of the previous move event, so each ACTION_MOVE resizes by the step since the last event
     * rather than since the press.
     */
    private float lastTouchY = 0.0F;
    /**
     * Y where the press began; moves within 10 px of it are not treated as drags.
     */
    private float startTouchY = 0.0F;
    /**
     * Values for switchMode: 1 and 2 match its cases, and any other value, including MODE_HOME,
     * shows the home area.
     */
    public final int MODE_HOME = 0;
    public final int MODE_INAPP = 1;
    public final int MODE_SUGGEST = 2;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_navigation_pandahome_browser_activity);
        inappManager = new InappManager();
        // Computed before any touch can arrive, since dispatchTouchEvent clamps the bar height
        // against it.
        this.toolbarHeight = ScreenUtil.dipToPx(this, 60.0F);
        this.hasVoiceSearch = ActivityLauncher.hasVoiceSearchActivity(this);
        homeUrl = SettingsStore.getInstance().getBrowserDefaultHomeUrl();

        rootLayout = (RelativeLayout) findViewById(R.id.launcher_navigation_pandahome_browser_activity);
        searchBarLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_search_bar);
        searchInput = (EditText) findViewById(R.id.launcher_navigation_pandahome_browser_searchinput);
        voiceButton = (ImageView) findViewById(R.id.launcher_navigation_pandahome_browser_btnvoice);
        if (this.hasVoiceSearch) {
            voiceButton.setVisibility(View.VISIBLE);
            voiceDialog = new VoiceSearchPopup(this);

            if (hasVoiceSearch) {
                voiceDialog.setCallback(new VoiceResultListener(this));
                voiceDialog.setRetryListener(new VoiceSearchClickListener(this));
            }
        }
        closeLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_exit);
        closeIcon = (ImageView) findViewById(R.id.launcher_navigation_pandahome_browser_exit_image);
        clearButton = (ImageView) findViewById(R.id.launcher_navigation_pandahome_browser_btnclean_searchinput);
        searchButtonLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_btnsearch);
        this.progressBar = (ProgressBar) findViewById(R.id.launcher_navigation_pandahome_browser_web_progressbar);
        navHintLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_inapp);
        webContainer = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_web);
        backLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_retreat);
        forwardLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_advance);
        refreshLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_home);
        shareLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_open_browser);
        backIcon = (ImageView) findViewById(R.id.launcher_navigation_pandahome_browser_retreat_image);
        forwardIcon = (ImageView) findViewById(R.id.launcher_navigation_pandahome_browser_advance_image);
        refreshIcon = (ImageView) findViewById(R.id.launcher_navigation_pandahome_browser_home_image);
        shareIcon = (ImageView) findViewById(R.id.launcher_navigation_pandahome_browser_open_browser_image);
        homeContainer = (RelativeLayout) findViewById(R.id.launcher_navigation_pandahome_browser);
        inappContainer = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_inapp);
        webHintLayout = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_inapp_inappcard);
        inappButton = (LinearLayout) findViewById(R.id.launcher_navigation_pandahome_inapp_inappcard_button);
        this.homeScrollView = ((ScrollView) findViewById(R.id.launcher_navigation_pandahome_browser_scrollview));
        this.suggestionList = ((ListView) findViewById(R.id.launcher_navigation_pandahome_history));
        this.footerView = ((RelativeLayout) LayoutInflater.from(this).inflate(R.layout.navigation_search_list_lastview, null));
        this.suggestionList.addFooterView(this.footerView);
        this.networkErrorLayout = ((LinearLayout) findViewById(R.id.launcher_navigation_pandahome_browser_nonetwork));
        // The web view is built in code and given the progress bar, hint layouts, forward icon and
        // scroll view that it and its chrome client update while pages load.
        webView = new PandahomeBrowserWebView(this);
        webView.setFocusable(false);
        webView.setProgressBar(progressBar);
        webView.setNavLayout(navHintLayout);
        webView.setInappLayout(webHintLayout);
        webView.setForwardButton(forwardIcon);
        webView.setScrollView(homeScrollView);
        webContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The launch intent picks the first page in this order: a search word runs a search,
        // otherwise a URL that passes isLoadableUrl is loaded, otherwise an in-app keyword starts
        // a background in-app search, otherwise the home page loads; empty strings count as
        // absent.
        Intent intent = getIntent();
        if (intent != null) {
            String inAppKeyword = intent.getStringExtra("open_inapp");
            String url = intent.getStringExtra("open_url");
            String keyword = intent.getStringExtra("open_search_word");

            if ((keyword != null) && (!"".equals(keyword)))
            {
                searchInput.setText(keyword);
                searchInput.setSelection(keyword.length());
                clearButton.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
                performSearch(keyword);
            } else if ((url != null) && (!"".equals(url)) && isLoadableUrl(url)) {
                webView.loadUrl(url);
            } else if ((inAppKeyword != null) && (!"".equals(inAppKeyword))) {
                searchInput.setText(inAppKeyword);
                searchInput.setSelection(inAppKeyword.length());
                clearButton.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
                // For an in-app keyword no page is loaded; the keyword is saved to history here
                // and InappSearchTask runs on the cached executor.
                WebSearchHistoryHelper.saveHistory(this, inAppKeyword);
                ExecutorPools.executeCached(new InappSearchTask(this, inAppKeyword));
            } else {
                webView.loadUrl(homeUrl);
            }
        } else {
            webView.loadUrl(homeUrl);
        }

        closeLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        forwardLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        searchButtonLayout.setOnClickListener(this);
        inappButton.setOnClickListener(this);

        // Registered after the intent handling above, so the text set there does not reach
        // SearchTextWatcher and does not switch to the suggestion list.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.suggestionList.setOnItemClickListener(new SuggestionItemClickListener(this));
    }

    private static boolean isLoadableUrl(String url)
    {
        String scheme = Uri.parse(url.trim()).getScheme();
        return (scheme == null) || (!"javascript".equalsIgnoreCase(scheme) && !"file".equalsIgnoreCase(scheme));
    }

    protected void onResume()
    {
        // Refreshes the offline view each time the screen comes back to the front, so a change in
        // connectivity shows up.
        updateNetworkView();
        super.onResume();
    }

    protected void onDestroy()
    {
        webView.clearHistory();
        webContainer.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    // Drags collapse or expand the search bar above the page
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Both the press point and the last point start at the down position; ACTION_UP resets
        // them to 0.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchY = ev.getY();
            this.startTouchY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Total distance from the press; under 10 px the move is passed on untouched, so taps
            // and small jitters do not resize the bar.
            float btwY = ev.getY() - this.startTouchY;
            if (Math.abs(btwY) < 10.0F) return super.dispatchTouchEvent(ev);
            int newH;
            // A step of zero or upward (below 1e-6) shrinks the bar by that step, never below 0; a
            // downward step grows it up to toolbarHeight. With toolbarHeight 120 px, a bar at 120
            // and a 30 px upward step becomes 90; a following 50 px downward step gives 140,
            // clamped to 120.
            if (ev.getY() - this.lastTouchY < 1e-06)
            {
                // Once the bar is at 0 height, further upward steps leave it alone.
                if (searchBarLayout.getHeight() > 0) {
                    newH = searchBarLayout.getHeight() + (int)(ev.getY() - this.lastTouchY);
                    if (newH < 0) newH = 0;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, newH);

                    this.rootLayout.updateViewLayout(searchBarLayout, params);
                }
            } else if (searchBarLayout.getHeight() < this.toolbarHeight)
            {
                // A fully collapsed bar reopens only on a single downward step of at least 10 dp;
                // smaller steps pass the event on without updating lastTouchY, so they do not add
                // up.
                if ((searchBarLayout.getHeight() != 0) || (ev.getY() - this.lastTouchY >= ScreenUtil.dipToPx(this, 10.0F)))
                {
                    newH = searchBarLayout.getHeight() + (int)(ev.getY() - this.lastTouchY);
                    if (newH > this.toolbarHeight) newH = this.toolbarHeight;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, newH);

                    rootLayout.updateViewLayout(searchBarLayout, params);
                }
                else
                {
                    return super.dispatchTouchEvent(ev);
                }
            }

            // Updated after any resize so the next step is measured from this event.
            this.lastTouchY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.lastTouchY = 0.0F;
            this.startTouchY = 0.0F;
        }
        // Every path still hands the event to normal dispatch, so the page and list keep getting
        // touches while the bar resizes.
        return super.dispatchTouchEvent(ev);
    }

    public void onClick(View view) {

        int id = view.getId();

        // The network view is refreshed first, and every action below runs only while connected;
        // offline, even the close button does nothing beyond showing the error view.
        this.updateNetworkView();
        if (DeviceUtils.isNetworkConnected(this))
        {
            if (id == backLayout.getId()) {
                backIcon.performClick();
                // Goes through onBackPressed so this button follows the same order as the back
                // key.
                onBackPressed();
            } else if (id == forwardLayout.getId()) {
                forwardIcon.performClick();
                if (webView.canGoForward())
                    webView.goForward();
            } else if (id == refreshLayout.getId()) {
                refreshIcon.performClick();
                // This button loads the home page. Clearing the text makes SearchTextWatcher
                // switch to the suggestion list, so switchMode(MODE_HOME) has to come after it.
                webView.loadUrl(homeUrl);
                searchInput.setText("");
                switchMode(MODE_HOME);
                navHintLayout.setVisibility(View.GONE);
            } else if (id == shareLayout.getId()) {
                shareIcon.performClick();
                // Hands the page's original URL to an outside browser through ActivityLauncher.
                ActivityLauncher.openInBrowser(this, this.webView.getOriginalUrl());
            } else if (id == clearButton.getId()) {
                // Clearing the text lets SearchTextWatcher bring back the voice button and open
                // the suggestion list.
                searchInput.setText("");
            } else if (id == voiceButton.getId()) {
                // The request code equals VOICE_REQ, so onActivityResult picks up the recognised
                // text.
                VoiceSearchPopup.startVoiceRecognition(this, 20130603);

                StatisticsUtil.recordEvent(this, 14010704, "2");
            } else if (id == searchButtonLayout.getId()) {
                String keyword = searchInput.getText().toString();
                // performSearch ignores empty text; the keyboard is hidden either way.
                performSearch(keyword);

                ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } else if (id == inappButton.getId()) {
                if (inappItem != null)
                {
                    // A new InappLinearLayout replaces any card shown before, then in-app mode
                    // makes the container visible.
                    inappContainer.removeAllViews();
                    InappLinearLayout inappLayout = new InappLinearLayout(this);
                    inappLayout.setSearchData(inappItem);
                    inappContainer.addView(inappLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    switchMode(MODE_INAPP);
                }
            } else if (id == closeLayout.getId()) {
                closeIcon.performClick();
                finish();
            }
        }
    }

    public void onBackPressed()
    {
        // Back undoes one thing at a time, in this order: an open voice popup, then the in-app or
        // suggestion area (returning to home), then one step of web history, and only then the
        // activity itself.
        if ((this.voiceDialog != null) && (this.voiceDialog.isShowing()))
        {
            this.voiceDialog.dismiss();
        }
        else if ((this.inappContainer.getVisibility() == View.VISIBLE) || (this.suggestionList.getVisibility() == View.VISIBLE))
            switchMode(MODE_HOME);
        else if (this.webView.canGoBack())
            this.webView.goBack();
        else
            super.onBackPressed();
    }

    void performSearch(String keyword)
    {
        // Null or empty keywords are ignored; whitespace is not trimmed here, so "  " still runs a
        // search.
        if ((keyword != null) && (!"".equals(keyword))) {
            // The keyword is URL-encoded before SearchUrl builds the address, so "a b" goes into
            // the query as "a+b".
            String searchUrl = SearchUrl.buildSearchUrl(URLEncoder.encode(keyword));
            webView.loadUrl(searchUrl);
            // SearchHistoryTask runs on the cached executor, while WebSearchHistoryHelper saves
            // the keyword right away to the history the suggestion list reads.
            ExecutorPools.executeCached(new SearchHistoryTask(this, keyword));
            WebSearchHistoryHelper.saveHistory(this, keyword);
            // Returns to the home area so the loaded page is visible even if the suggestion list
            // was open.
            switchMode(MODE_HOME);
        }
    }

    /**
     * Creates the adapter on first use, then re-reads history and rebinds. The footer reads as an
     * empty-history notice when there are no entries and as a clear-all prompt otherwise;
     * SuggestionItemClickListener checks the same count before clearing.
     */
    final void refreshSuggestions() {
        if (this.suggestionAdapter == null) {
            this.suggestionAdapter = new SearchHistoryAdapter(this, this);
            this.suggestionList.setAdapter(this.suggestionAdapter);
        }
        this.suggestionAdapter.refresh();
        this.suggestionAdapter.notifyDataSetChanged();

        TextView textView = (TextView)this.footerView.findViewById(R.id.btnClearAll);
        if (this.suggestionAdapter.getCount() == 0)
            textView.setText(getString(R.string.browser_history_empty));
        else
            textView.setText(getString(R.string.browser_history_clear));
    }

    /**
     * Hides all three areas and makes the scroll view visible, then shows exactly one: 1 shows the
     * in-app container, 2 hides the scroll view and shows a freshly loaded suggestion list, and
     * anything else shows the home container. The null checks let it run while any of these views
     * is unset, and it is synchronized on the activity.
     */
    public final synchronized void switchMode(int mode)
    {
        if (this.homeContainer != null)
            this.homeContainer.setVisibility(View.GONE);
        if (this.inappContainer != null)
            this.inappContainer.setVisibility(View.GONE);
        if (this.suggestionList != null) {
            this.suggestionList.setVisibility(View.GONE);
        }

        if (this.homeScrollView != null)
            homeScrollView.setVisibility(View.VISIBLE);

        switch (mode) {
            case 1:
                if (this.inappContainer != null)
                    this.inappContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (this.homeScrollView != null) {
                    this.homeScrollView.setVisibility(View.GONE);
                }
                if (this.suggestionList != null) {
                    refreshSuggestions();
                    this.suggestionList.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (this.homeContainer != null)
                    this.homeContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for VOICE_REQ are handled; the recognised phrases under the
        // standard speech RESULTS extra go to voiceDialog together with homeContainer.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case VOICE_REQ:
                if (data != null) {
                    ArrayList<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");

                    // Relies on voiceDialog from onCreate, which exists only when hasVoiceSearch
                    // was true.
                    this.voiceDialog.showResults(this.homeContainer, matches);
                }
                break;
            }
    }

    final void updateNetworkView() {
        // Offline, the error view is rebuilt after removing the old one so views do not pile up;
        // it is then shown and the home and in-app areas are hidden, while the suggestion list
        // keeps its state.
        if (!DeviceUtils.isNetworkConnected(this)) {
            this.networkErrorLayout.removeAllViews();
            ViewFactory.createErrorView(this, this.networkErrorLayout, 4);

            this.networkErrorLayout.setVisibility(View.VISIBLE);
            this.homeContainer.setVisibility(View.GONE);
            this.inappContainer.setVisibility(View.GONE);
        } else {
            this.networkErrorLayout.setVisibility(View.GONE);

            // i records which area shows, using the MODE_ values; only 1 changes the outcome. With
            // suggestions showing, i is 2, so homeContainer is made visible as well.
            int i = 0;
            if (this.homeContainer.getVisibility() == View.VISIBLE)
                i = 0;
            else if (this.inappContainer.getVisibility() == View.VISIBLE)
                i = 1;
            else if (this.suggestionList.getVisibility() == View.VISIBLE)
                i = 2;

            if (i != 1)
                this.homeContainer.setVisibility(View.VISIBLE);
        }
    }
}
