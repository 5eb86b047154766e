/*
 * Hosts the shop's top banner: a paging CompaignSlidingView with a lightbar for banner items, plus
 * a BannerTagHotView for hot tags, with the old or new layout chosen once in the constructor.
 * Auto-scroll posts autoScrollTask on the handler after 2000 ms. Touch interception tells
 * horizontal drags from vertical ones; a horizontal drag locks BannerListView's interception and
 * pauses auto-scroll, and release unlocks and resumes. onPageChanged then records the drag
 * direction in scrollForward, which AutoScrollRunnable reads together with autoScrollEnabled and
 * slidingView.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingPageListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.menu.personal.compaign.CompaignSlidingView;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop6.themedetail.ViewSizeUtil;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6TagListActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout implements View.OnClickListener, SlidingPageListener {

    private Context context;
    /**
     * Banner items currently bound; bindBanners refills this list in place and hands it to the
     * adapter.
     */
    private ArrayList items = new ArrayList();
    CompaignSlidingView slidingView;
    private CommonLightbar lightbar;
    private RelativeLayout bannerContainer;
    private float downX;
    private float downY;
    private BannerTagHotView tagHotView;
    private SlidingPageAdapter adapter;
    /**
     * Set by a horizontal move and cleared by the next page change, so only page changes caused by
     * a drag alter the scroll direction.
     */
    private boolean horizontalDrag = false;

    private final int autoScrollInterval = 2000;
    /**
     * Package-visible, like scrollForward, so AutoScrollRunnable can read it.
     */
    boolean autoScrollEnabled = true;
    boolean scrollForward = true;
    Handler handler = new Handler();
    Runnable autoScrollTask = new AutoScrollOwner(this);

    public BannerView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.cus_banner_layout,
                this);

        bannerContainer = (RelativeLayout) findViewById(R.id.custom_linearLayout);
        // Sized from 115 dip converted to pixels and the portrait screen width.
        ViewSizeUtil.setSize(bannerContainer, ScreenUtil.dipToPx(context, 115.0F), ScreenUtil.getPortraitWidth(context));
        slidingView = (CompaignSlidingView) findViewById(R.id.custom_viewpager);
        lightbar = (CommonLightbar) findViewById(R.id.custom_lightbar);
        lightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.theme_shop_banner_circle_sel));
        lightbar.setNormalDrawable(getResources().getDrawable(R.drawable.theme_shop_banner_circle_nor));
        tagHotView = (BannerTagHotView) findViewById(R.id.bannertaghot_view);

        List ins = new ArrayList();
        // The only section is one adapter that starts with an empty list; bindBanners fills it
        // later.
        adapter = new SlidingPageAdapter(ScreenUtil.getPortraitWidth(context), ScreenUtil.getPortraitHeight(context), 1, 1, new ArrayList());
        ins.add(adapter);
        slidingView.setSections(ins);
        // The sliding view is its own item-click listener, so it must implement
        // CommonSlidingItemClickListener or this cast fails.
        slidingView.setSlidingListener((CommonSlidingItemClickListener) slidingView);
        slidingView.setLightbar(lightbar);
        slidingView.setPageListener(this);
        // New style hides the carousel and shows five title entries handled by onClick; old style
        // hides custom_old_banner_root instead.
        if (AppContextHolder.isNewStyle()) {
            bannerContainer.setVisibility(View.GONE);
            findViewById(R.id.banner_theme_root_view).setVisibility(View.VISIBLE);
            findViewById(R.id.titel1).setOnClickListener(this);
            findViewById(R.id.titel2).setOnClickListener(this);
            findViewById(R.id.titel3).setOnClickListener(this);
            findViewById(R.id.titel4).setOnClickListener(this);
            findViewById(R.id.titel5).setOnClickListener(this);
            tagHotView.setBackgroundDrawable(null);
        } else {
            findViewById(R.id.custom_old_banner_root).setVisibility(View.GONE);
        }
    }

    public final void setViewPager(MyPhoneLazyViewPager lazyViewPager) {
        this.slidingView.setViewPager(lazyViewPager);
    }

    public final void bindTagData(ShopState shopState) {
        // Hidden first, so a failed load, a null state or an empty tag list leaves the tag view
        // hidden.
        tagHotView.setVisibility(View.GONE);
        if (shopState != null && shopState.getProfile().isSuccess()) {
            ArrayList siState = shopState.items;
            if (siState != null && siState.size() > 0) {
                tagHotView.setVisibility(View.VISIBLE);
                tagHotView.bindTags(siState);
            }
        }

    }

    /**
     * Function: 绑定Banner列表数据 参数、返回值无
     *
     * @param itemList Banner列表数据
     */
    @SuppressWarnings("unchecked")
    public final void bindBanners(ArrayList itemList) {
        // Previous banner count, kept to detect a change in the number of banners.
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        if (itemList != null && itemList.size() != 0) {
            // In the new style a non-empty list changes nothing, and the carousel stays hidden.
            if (itemList != null && itemList.size() > 0 && !AppContextHolder.isNewStyle()) {
                bannerContainer.setVisibility(View.VISIBLE);
                items.clear();
                items.addAll(itemList);
                adapter.setItems(items);
                this.slidingView.setStartPage(0);
                this.slidingView.relayout();

                try {
                    // 数量有变化且只有一条数据时
                    if (size != items.size()) {
                        // Example: going from three banners to one posts ScrollToFirstRunnable;
                        // one to one, or three to two, does not.
                        if (1 == items.size()) {
                            handler.post(new ScrollToFirstRunnable(this));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (lightbar != null && itemList != null) {
                    // With fewer than two banners the lightbar is made invisible but keeps its
                    // space in the layout.
                    if (itemList.size() < 2) {
                        lightbar.setVisibility(View.INVISIBLE);
                    } else {
                        lightbar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // A null or empty list hides the carousel and its lightbar, but items keeps the
            // previous banners.
            bannerContainer.setVisibility(View.GONE);
            if (lightbar != null) {
                lightbar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Function: 开始自动翻页 参数、返回值无
     */
    public final void startSliding() {
        // Goes through resumeAutoScroll, so it does nothing while auto-scroll is disabled;
        // stopSliding behaves the same way through pause.
        if (slidingView != null) {
            resumeAutoScroll();
        }
    }

    /**
     * Function: 停止自动翻页 参数、返回值无
     */
    public final void stopSliding() {
        if (slidingView != null) {
            pauseAutoScroll();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float currentX = ev.getX();
        float currentY = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point and truncated to int: down at (100, 50)
                // and now at (130, 60) gives 30 against 10, a horizontal drag; equal offsets count
                // as vertical.
                int offsetX = (int) Math.abs(downX - currentX);
                int offsetY = (int) Math.abs(downY - currentY);
                if (offsetX > offsetY) {
                    // Locks the list's interception so the list keeps passing moves down while the
                    // banner is dragged sideways.
                    BannerListView.setInterceptLocked(true);
                    horizontalDrag = true;
                    pauseAutoScroll();
                } else {
                    // A mostly vertical move releases the lock so the list can scroll.
                    BannerListView.setInterceptLocked(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel unlocks the list and, if auto-scroll is enabled, restarts the
                // delay.
                BannerListView.setInterceptLocked(false);
                resumeAutoScroll();
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public final void setAutoScrollEnabled(boolean enabled) {
        // Disabling does not remove a task already posted, and pause and resume do nothing while
        // the flag is off.
        autoScrollEnabled = enabled;
    }

    public final void pauseAutoScroll() {
        if (autoScrollEnabled) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    public final void resumeAutoScroll() {
        if (autoScrollEnabled) {
            // Removing first keeps at most one pending task, so repeated resumes restart the 2000
            // ms wait instead of queuing extra steps.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
    }

    @Override
    public final void onPageChanged(int fromPage, int toPage) {
        if (horizontalDrag) {
            // Going from page 2 to page 1 gives -1, so auto-scroll runs backward; staying on the
            // same page counts as forward.
            scrollForward = (toPage - fromPage) >= 0;
            horizontalDrag = false;
        }
    }

    @Override
    public void onClick(View v) {
        // These ids are wired to this listener only in the new style.
        if (v.getId() == R.id.titel1) {
            ThemeShopV2MainActivity.launchShop(getContext(), 1, 2);

        } else if (v.getId() == R.id.titel2) {
            ThemeShopV2MainActivity.launchShop(getContext(), 1, 3);

        } else if (v.getId() == R.id.titel3) {
            // A failure to start the tag list is printed and swallowed.
            try {
                Intent intent = new Intent(context, ThemeShopV6TagListActivity.class);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.titel4) {
            ThemeShopV2MainActivity.launchShop(getContext(), 2, 0);

        } else if (v.getId() == R.id.titel5) {
            ThemeShopV2MainActivity.launchShop(getContext(), 1, 4);
        }
    }

}
