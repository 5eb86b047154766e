/*
 * Runs the theme search page: it shows a loading layout, fetches hot theme pictures and hot
 * keywords on the cached executor, and receives both through SearchHandler message 1. The pictures
 * fill up to eight image slots at a time, with loadedCount marking where the next batch starts,
 * and the words go into a HotWordBoxView. Tapping a picture, a hot word or the search button opens
 * ThemeShopV6ClassifySearchActivity with a search keyword. onSearchResult writes the result count
 * into the hint, and onBackPressed removes the popup theme list when one is showing.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordBoxView;
import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.LabelPair;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.search.ThemeShopV6ClassifySearchActivity;
import com.nd.hilauncherdev.shop.shop6.themelist.SearchResultCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeList;

import java.util.ArrayList;

public class ThemeShopV2ForSearchView extends CommonAppView implements
        SearchResultCallback {

    /**
     * Hot pictures as LabelPair items: value is the image URL and key is the word searched when
     * the picture is tapped. Null until SearchHandler sets it.
     */
    ArrayList searchResults;
    /**
     * Hot words handed to hotWordBox.
     */
    ArrayList elements;
    Context context;

    // UI组件
    LinearLayout loadingLayout;
    private LinearLayout searchButton;
    /**
     * Clicking it shows the next batch of pictures. It is hidden in the lite version, or when all
     * pictures fit in one batch.
     */
    private LinearLayout historyLayout;
    private FrameLayout popupContainer;
    LinearLayout hotWordsLayout;
    private LinearLayout hotWordContainer;
    private HotWordBoxView hotWordBox;
    ImageView clearButton;
    EditText searchInput;
    LinearLayout resultLayout;
    private TextView hintView;
    private View privilegeView;
    /**
     * Last word sent from the search button; only that path sets it, and the hint text reads it.
     */
    private String keyword;
    private View backView;

    private AsyncImageLoader imageLoader;
    /**
     * Popup theme list; dismissPopup releases it, removes it and sets it back to null.
     */
    private ThemeShopV6ThemeList themeListView = null;

    /**
     * Becomes true on the first non-null search result and is never reset here, so only that
     * result sets the hint.
     */
    private boolean isSearching = false;
    /**
     * Index in searchResults where the next batch of pictures starts; 0 means the first batch.
     */
    private int loadedCount = 0;
    int pageIndex = 0;

    /**
     * Bound to the looper of the constructing thread; LoadHotWordsTask reaches the UI only through
     * it.
     */
    Handler handler = new SearchHandler(this);
    View.OnClickListener itemClickListener = new ThemeItemClickListener(this);

    public ThemeShopV2ForSearchView(final Context context) {
        super(context);
        this.context = context;
        // Inflation must come before the findViewById calls below.
        inflateLayout(R.layout.shop_view_search);

        // findViewById
        loadingLayout = (LinearLayout) findViewById(R.id.shop_loading);
        // The empty_layout view; SearchHandler shows it when no pictures arrive.
        resultLayout = (LinearLayout) findViewById(R.id.empty_layout);
        backView = findViewById(R.id.layout_navigation_click_back);
        backView.setOnClickListener(new SearchBackClickListener(this));
        popupContainer = (FrameLayout) findViewById(R.id.theme_popup);
        hotWordsLayout = (LinearLayout) findViewById(R.id.hot_words_layout);
        hintView = (TextView) findViewById(R.id.hint_text);
        searchInput = (EditText) findViewById(R.id.search_box_edit_text);
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new ClearClickListener(this));
        searchButton = (LinearLayout) findViewById(R.id.search_layout_button);
        searchButton.setOnClickListener(new SearchClickListener(this));
        historyLayout = (LinearLayout) findViewById(R.id.layout_privilege_view);
        // The lite version hides both the next-batch button and the privilege view.
        if (AppContextHolder.isLiteVersion()) {
            privilegeView = findViewById(R.id.privilege_view);
            historyLayout.setVisibility(View.INVISIBLE);
            privilegeView.setVisibility(View.GONE);
        }
        historyLayout.setOnClickListener(new HistoryClickListener(this));
        hotWordContainer = (LinearLayout) findViewById(R.id.hot_word_container);
        hotWordBox = new HotWordBoxView(context);
        hotWordBox.setListener(new HotWordListener(this));
        hotWordContainer.addView(hotWordBox);
        // The first fetch starts as soon as the view is built.
        showLoading();
    }

    /**
     * Returns the items list straight from the API result; SearchHandler treats a null or empty
     * list as no pictures.
     */
    static ArrayList fetchSearchThemes(ThemeShopV2ForSearchView view) {
        return ShopApi.getHotImages(view.getContext()).items;
    }

    static ArrayList fetchSearchWords(ThemeShopV2ForSearchView view) {
        return ShopApi.getKeywordList(view.getContext()).items;
    }

    /**
     * Shows loading, hides the empty layout and fetches both lists off the calling thread.
     */
    final void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        resultLayout.setVisibility(GONE);
        ExecutorPools.executeCached(new LoadHotWordsTask(this));
    }

    final void fillThemeImages() {
        // Created on first use and then reused, so every batch shares one loader.
        if (imageLoader == null)
            imageLoader = new AsyncImageLoader();

        // With eight or fewer pictures a single batch shows them all, so the next-batch button is
        // hidden.
        if (searchResults.size() <= 8 || AppContextHolder.isLiteVersion())
            historyLayout.setVisibility(View.INVISIBLE);

        // All eight slots are hidden first, so a short last batch leaves its unused slots
        // invisible. Slots are found by the resource names shop_theme_img_1 to shop_theme_img_8.
        for (int i = 0; i < 8; i++) {
            findViewById(
                    getResources().getIdentifier("shop_theme_img_" + (i + 1),
                            "id", getContext().getPackageName()))
                    .setVisibility(View.INVISIBLE);
        }
        int themeCount = 0;
        for (int i = loadedCount; i < searchResults.size(); i++) {
            final LabelPair theme = (LabelPair) searchResults.get(i);
            final ImageView themeImage = (ImageView) findViewById(getResources()
                    .getIdentifier("shop_theme_img_" + (themeCount + 1), "id",
                            getContext().getPackageName()));
            themeImage.setVisibility(View.VISIBLE);
            // The tag is set before the callback is built, because the callback reads it to know
            // which picture it loads for.
            themeImage.setTag(theme);
            themeImage.setOnClickListener(itemClickListener);
            // A null return shows the loading image in the slot; the callback may replace it
            // later.
            final Drawable thumbnail = imageLoader.loadDrawable(theme.value,
                    new ThumbnailLoadCallback(this,themeImage));
            if (thumbnail == null) {
                themeImage.setImageResource(R.drawable.shop_loading);
            } else {
                themeImage.setImageDrawable(thumbnail);
            }
            loadedCount++;
            themeCount++;
            // At most eight pictures are shown per batch.
            if (themeCount >= 8)
                break;
        }
        // Wraps back to the start after a short batch, or when the list ends exactly on a full
        // batch. With 20 pictures the calls show 0-7, 8-15 and then 16-19; loadedCount reaches 20,
        // and since 20 % 8 is 4 it resets to 0. With 16 pictures the second call ends at 16, which
        // equals the size, so it resets as well.
        if (loadedCount % 8 != 0)
            loadedCount = 0;
        if (loadedCount == searchResults.size())
            loadedCount = 0;
    }

    /**
     * Each search entry point ends here: the keyword travels in a SEARCH-type ModuleCategoryInfo
     * under search_key, passed as the activity_para_obj extra.
     */
    final static void startSearchActivity(final ThemeShopV2ForSearchView themeView, final String keyword) {
        final Intent intent = new Intent(themeView.context, ThemeShopV6ClassifySearchActivity.class);
        final ModuleCategoryInfo activityPara = new ModuleCategoryInfo();
        activityPara.title = "搜索";
        activityPara.listType = ListType.SEARCH;
        activityPara.moduleType = "theme";
        activityPara.params.put("search_key", keyword);
        intent.putExtra("activity_para_obj", activityPara);
        themeView.context.startActivity(intent);
    }

    @Override
    public final void onSearchResult(final PageInfo pageInfo) {
        // A null page shows a count of 0.
        if (pageInfo == null) {
            hintView.setText(String.format(this.context.getResources()
                    .getString(R.string.shop_hint),keyword, "0"));
        } else if (!isSearching) {
            isSearching = true;
            hintView.setText(String.format(this.context.getResources()
                    .getString(R.string.shop_hint),keyword,
                    pageInfo.totalCount));
        }
        // The hot words layout is shown on every call, with or without a page.
        hotWordsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the popup list was showing and has been released and removed;
     * otherwise nothing changes.
     */
    public final boolean dismissPopup() {
        if (popupContainer == null || themeListView == null
                || !themeListView.isShown())
            return false;
        themeListView.release();
        popupContainer.removeView(themeListView);
        themeListView = null;
        hotWordsLayout.setVisibility(View.GONE);
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        return dismissPopup();
    }

    /** Fetches the hot pictures and words off the UI thread, then hands them to the handler. */
    static final class LoadHotWordsTask implements Runnable {
        private final ThemeShopV2ForSearchView view;

        LoadHotWordsTask(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Both fetches run one after the other on the pool thread, and the two lists travel
            // together in a single message, pictures first.
            ArrayList themes = fetchSearchThemes(view);
            ArrayList words = fetchSearchWords(view);
            view.handler.obtainMessage(1, new ArrayList[] {themes, words}).sendToTarget();
        }
    }

    /** Message 1: shows the loaded hot pictures and words, or the empty layout without pictures. */
    static final class SearchHandler extends Handler {
        private final ThemeShopV2ForSearchView view;

        SearchHandler(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what != 1) {
                return;
            }
            ArrayList[] lists = (ArrayList[]) msg.obj;
            // Index 0 holds the pictures and index 1 the words, matching the order
            // LoadHotWordsTask uses.
            view.searchResults = lists[0];
            view.elements = lists[1];
            view.loadingLayout.setVisibility(View.GONE);
            // No pictures means the empty layout is shown; the hot words are still filled below.
            if (view.searchResults == null || view.searchResults.isEmpty()) {
                view.resultLayout.setVisibility(View.VISIBLE);
            } else {
                view.fillThemeImages();
            }
            view.hotWordBox.fillHotWords(view.elements);
        }
    }

    /** A hot picture searches for its name. */
    static final class ThemeItemClickListener implements View.OnClickListener {
        private final ThemeShopV2ForSearchView view;

        ThemeItemClickListener(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // The tapped slot's tag is the LabelPair set in fillThemeImages, and its key is the
            // search word.
            startSearchActivity(view, ((LabelPair) v.getTag()).key);
        }
    }

    static final class SearchBackClickListener implements View.OnClickListener {
        private final ThemeShopV2ForSearchView view;

        SearchBackClickListener(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Only an Activity context is finished; with any other context the click does nothing.
            if (view.context instanceof android.app.Activity) {
                ((android.app.Activity) view.context).finish();
            }
        }
    }

    /** The clear button shows while the focused box holds text. */
    static final class SearchFocusListener implements View.OnFocusChangeListener {
        private final ThemeShopV2ForSearchView view;

        SearchFocusListener(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            view.clearButton.setVisibility(hasFocus && view.searchInput.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    static final class SearchTextWatcher implements android.text.TextWatcher {
        private final ThemeShopV2ForSearchView view;

        SearchTextWatcher(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Follows the text alone, not focus: any text shows the button and an empty box hides
            // it.
            view.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static final class ClearClickListener implements View.OnClickListener {
        private final ThemeShopV2ForSearchView view;

        ClearClickListener(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Clearing the text fires the watcher, which hides this button.
            view.searchInput.setText("");
        }
    }

    /** Searches for the typed word; an empty box searches nothing. */
    static final class SearchClickListener implements View.OnClickListener {
        private final ThemeShopV2ForSearchView view;

        SearchClickListener(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Trimmed first, so a box holding only spaces counts as empty.
            String word = view.searchInput.getText().toString().trim();
            if (word.length() > 0) {
                // Recorded for the hint that onSearchResult writes.
                view.keyword = word;
                startSearchActivity(view, word);
            }
        }
    }

    /** Shows the next batch of hot pictures. */
    static final class HistoryClickListener implements View.OnClickListener {
        private final ThemeShopV2ForSearchView view;

        HistoryClickListener(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // The pictures may not have arrived yet; a click before then does nothing.
            if (view.searchResults != null) {
                view.fillThemeImages();
            }
        }
    }

    /** A tapped hot word searches for itself. */
    static final class HotWordListener implements com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordSelectListener {
        private final ThemeShopV2ForSearchView view;

        HotWordListener(ThemeShopV2ForSearchView view) {
            this.view = view;
        }

        @Override
        public void onWordSelected(com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem item) {
            // Searches for the word's text and leaves keyword as it was.
            startSearchActivity(view, item.text);
        }
    }

    /**
     * Applies a late-loaded thumbnail only if its slot still shows the same picture.
     */
    static final class ThumbnailLoadCallback implements ImageLoadCallback {
        private final ImageView imageView;
        private final Object theme;

        ThumbnailLoadCallback(ThemeShopV2ForSearchView view, ImageView imageView) {
            this.imageView = imageView;
            // Read at construction, when fillThemeImages has just set the tag to this slot's
            // LabelPair.
            this.theme = imageView.getTag();
        }

        @Override
        public void onImageLoaded(Drawable drawable, String url) {
            // A later batch may have reused the slot under a new tag; comparing tags by reference
            // drops the stale image, and a null drawable leaves the placeholder in place.
            if (drawable != null && imageView.getTag() == theme) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
