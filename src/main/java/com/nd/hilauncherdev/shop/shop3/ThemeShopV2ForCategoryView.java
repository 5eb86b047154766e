/*
 * Shows a shop page of theme categories: it inflates a layout, wires a gallery, a turnplate, four
 * theme images and a back button, and then loads category data on demand. loadShopData clears the
 * loaded flag, shows the loading layout and hands a ViewRefreshRunnable to the cached executor.
 * loadCategoryData fetches parent categories and tag items, groups the tags by catalog id and
 * sends message 1 to uiHandler. The handler then swaps the loading layout for the content and
 * fills the gallery adapter with the parent categories. preloadImages downloads uncached tag icons
 * in the background, and playEntryAnimation grows a view into place, tracking the running animator
 * in currentAnimator.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.ResTag;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabViewPager;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ThemeShopV2ForCategoryView extends CommonAppView {

    /**
     * Pager handed to the gallery through setPager in the constructor.
     */
    private ThemeShopV6FuncThemeTabViewPager tabViewPager;
    /**
     * Starts true and is set false by the first message 1 the handler gets.
     */
    boolean firstLoad = true;

    ModuleCategoryInfo shopData;
    Context context;
    /**
     * Parent categories from the last successful load; loadCategoryData replaces the whole list
     * rather than appending to it.
     */
    ArrayList themeList = new ArrayList();
    /**
     * Tag items from the same load, in the order the API returned them.
     */
    ArrayList themeItems = new ArrayList();
    /**
     * Tag items keyed by String.valueOf(catalogId); tags with catalog ids 5, 5 and 7 give key "5"
     * holding two items and key "7" holding one.
     */
    HashMap itemsByCategory = new HashMap();
    ArrayList categoryList = new ArrayList();
    /**
     * Created at field initialisation, so it is bound to the looper of the thread that constructs
     * the view; loadCategoryData reaches the UI only through it.
     */
    Handler uiHandler = new UiHandler(this);

    LinearLayout loadingLayout;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    ImageView bannerImage;
    TurnplateGallery gallery;
    ThemeListAdapter galleryAdapter;
    TurnplateView turnplateView;
    ImageView themeImage1;
    ImageView themeImage2;
    ImageView themeImage3;
    ImageView themeImage4;
    TextView titleView;
    private View backView;
    FrameLayout overlayLayout;
    View pageView;

    /**
     * Sets the dataLoaded flag that loadShopData clears; it is called once the gallery has its
     * items.
     */
    static void markLoaded(ThemeShopV2ForCategoryView view) {
        view.dataLoaded = true;
    }

    public ThemeShopV2ForCategoryView(final Context context, ThemeShopV6FuncThemeTabViewPager tabViewPager) {
        super(context);
        // The context must be stored before inflateLayout, which reads this.context, and the
        // layout must be inflated before any findViewById call, or every lookup returns null.
        this.context = context;
        inflateLayout(R.layout.shop_view_category);
        this.tabViewPager = tabViewPager;
        loadingLayout = (LinearLayout) findViewById(R.id.shop_loading);
        contentLayout = (LinearLayout) findViewById(R.id.shop_view_theme_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        titleView = (TextView) findViewById(R.id.module_title);
        backView = findViewById(R.id.layout_navigation_click_back);
        backView.setOnClickListener(new BackClickListener(this));
        // The page starts in its loading state and stays there until data arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        bannerImage = (ImageView) findViewById(R.id.shop_banner_image);
        gallery = (TurnplateGallery) findViewById(R.id.shop_theme_gallery);
        gallery.setPager(tabViewPager);
        galleryAdapter = new ThemeListAdapter(context);
        gallery.setAdapter(galleryAdapter);
        // Items away from the selected position are drawn at half opacity.
        gallery.setUnselectedAlpha(0.5f);
        gallery.setCallbackDuringFling(false);
        gallery.setListener(new ShopViewCallbackImpl(this));
        gallery.setOnItemSelectedListener(new CategorySelectListener(this));

        turnplateView = (TurnplateView) findViewById(R.id.shop_turnplate);
        turnplateView.setItemClickCallback(new ItemClickCallbackImpl(this));
        themeImage1 = (ImageView) findViewById(R.id.shop_theme_img_1);
        themeImage2 = (ImageView) findViewById(R.id.shop_theme_img_2);
        themeImage3 = (ImageView) findViewById(R.id.shop_theme_img_3);
        themeImage4 = (ImageView) findViewById(R.id.shop_theme_img_4);
        overlayLayout = (FrameLayout)findViewById(R.id.shop_overlay_layout);
    }

    @Override
    public final void inflateLayout(final int layoutId) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutId, this);
    }

    /**
     * Resets the page to its loading state for a new category and starts the refresh on the cached
     * pool; the call returns at once, and the content appears later through uiHandler.
     */
    public final void loadShopData( ModuleCategoryInfo shopData) {
        this.shopData = shopData;
        // Cleared here and set again by markLoaded once message 1 has been handled.
        dataLoaded = false;
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        ExecutorPools.executeCached(new ViewRefreshRunnable(this));
    }
    
    @Override
    public final void release(){
        super.release();
    }

    /**
     * Calls ShopApi twice and touches the UI only through uiHandler, either by a message or by a
     * posted runnable.
     */
    static void loadCategoryData(ThemeShopV2ForCategoryView view) {
        ShopState categoryResult = ShopApi.getParentCategories(view.context.getApplicationContext());
        ShopState itemResult = ShopApi.getTagCategories(view.context.getApplicationContext());
        // Success is judged by the tag result's profile alone; the parent result only has to be
        // non-null. Every other case, including a null tag result, goes to ShowListResultRunnable.
        if (itemResult != null && categoryResult != null && itemResult.getProfile().isSuccess()) {
            view.themeList = categoryResult.items;
            view.themeItems = itemResult.items;
            HashMap grouped = new HashMap();
            // group the items by their category id
            for (int i = 0; i < view.themeItems.size(); i++) {
                ResTag item = (ResTag) view.themeItems.get(i);
                ArrayList list = (ArrayList) grouped.get(String.valueOf(item.catalogId));
                if (list == null) {
                    list = new ArrayList();
                    grouped.put(String.valueOf(item.catalogId), list);
                }
                list.add(item);
            }
            // The map is built aside and assigned in one step, so this method never leaves a
            // half-grouped map in the field.
            view.itemsByCategory = grouped;
            // Sent only after all three fields are set, so the handler reads the new lists.
            view.uiHandler.obtainMessage(1).sendToTarget();
            return;
        }
        view.uiHandler.post(new ShowListResultRunnable(view, itemResult));
    }

    /** 预加载分类下的主题图片 */
    public static void preloadImages(final Context context) {
        // PreloadImagesTask only calls downloadCategoryImages, so the API call and the downloads
        // run on the pool, not on the caller's thread.
        ExecutorPools.executeCached(new PreloadImagesTask(context));
    }

    static void downloadCategoryImages(Context context) {
        // Stays empty if the call fails or returns no items, and then nothing is downloaded.
        ArrayList urls = new ArrayList();
        ShopState itemResult = ShopApi.getTagCategories(context.getApplicationContext());
        if (itemResult != null && itemResult.getProfile().isSuccess()) {
            ArrayList items = itemResult.items;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    ResTag item = (ResTag) items.get(i);
                    // Tags with an empty icon URL are skipped.
                    if (!"".equals(item.iconUrl)) {
                        urls.add(item.iconUrl);
                    }
                }
            }
        }
        // download only the images not cached yet
        for (int i = 0; i < urls.size(); i++) {
            // The existence check uses the path that ShopUtils derives from the URL inside
            // CACHE_DIR.
            String path = ShopUtils.getCachePath((String) urls.get(i), ShopUtils.CACHE_DIR);
            if (!new File(path).exists()) {
                DownloadUtil.downloadFile((String) urls.get(i), path);
            }
        }
    }

    /**
     * Animator currently playing an entry animation, or null once it has ended.
     */
    ObjectAnimator currentAnimator;
    public final void playEntryAnimation(final View view) {
        // Cancelling the previous animator first means at most one entry animation runs at a time.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        final PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        final PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        final PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // Integer division happens before the float conversion: a 301-pixel view gives 150, not
        // 150.5.
        final float height = view.getHeight() / 2;
        final float y = view.getTop();
        final float topPadding = 0;
        // y moves from half the height below the top back up to the top. With top 100 and height
        // 300 it runs from 250 to 100 over 500 ms, while scale and alpha both go from 0 to 1.
        final PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("y", height + y, topPadding + y);
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleYHolder, scaleXHolder, translationHolder, alphaHolder);
        animator.setDuration(500);
        animator.addListener(new AnimationEndListener(this));
        animator.start();
        // Stored after start: cancelling the old animator above fires its end listener, which
        // nulls this field, so assigning it last keeps the new animator.
        currentAnimator = animator;
    }

    /** Message 1: the lists are filled; shows the categories in the gallery. */
    static final class UiHandler extends Handler {
        private final ThemeShopV2ForCategoryView view;

        UiHandler(ThemeShopV2ForCategoryView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Any other message code is ignored.
            if (msg.what == 1) {
                view.loadingLayout.setVisibility(View.GONE);
                view.emptyLayout.setVisibility(View.GONE);
                view.contentLayout.setVisibility(View.VISIBLE);
                view.galleryAdapter.setItems(view.themeList);
                view.firstLoad = false;
                markLoaded(view);
            }
        }
    }

    /** The back button closes the shop screen this page sits in. */
    static final class BackClickListener implements View.OnClickListener {
        private final ThemeShopV2ForCategoryView view;

        BackClickListener(ThemeShopV2ForCategoryView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Only an Activity can be finished; with any other context the click does nothing.
            if (view.context instanceof android.app.Activity) {
                ((android.app.Activity) view.context).finish();
            }
        }
    }

    static final class PreloadImagesTask implements Runnable {
        private final Context context;

        PreloadImagesTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            downloadCategoryImages(context);
        }
    }

    /** Forgets the finished animator, so the next play has nothing to cancel. */
    static final class AnimationEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
        private final ThemeShopV2ForCategoryView view;

        AnimationEndListener(ThemeShopV2ForCategoryView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            view.currentAnimator = null;
        }
    }
}
