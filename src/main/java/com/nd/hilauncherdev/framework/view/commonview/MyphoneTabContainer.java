/*
 * Builds a vertical screen with a header above a tabbed pager. The constructors create the header,
 * the tab strip and the pager, but only the header is attached. setup then adds a weighted
 * background layout. That layout holds a vertical container with the tab strip above the pager,
 * and setup fills in the title, the pages and the tab names. The tab strip and the pager are then
 * linked to each other in both directions. The other public methods forward to the header, the
 * tabs or the pager, some under second names.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

/**
 * @category 可配置标签的TabContainer
 */
public class MyphoneTabContainer extends LinearLayout {

    private Context context;

    private HeaderView header;// 标题header
    private MyPhoneViewPagerTab tabs;// 标签页
    private MyPhoneViewPager pager;// 分页滑动容器

    private LinearLayout container;

    public MyphoneTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MyphoneTabContainer(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * @Description 外部选定当前页面的接口
     */
    public final void selectPage(int index) {
        // Both calls sit in one try, so if setPendingPage throws after setSelectedIndex succeeded,
        // the tab keeps the new index. The exception is only printed and never reaches the caller.
        try {
            tabs.setSelectedIndex(index);
            pager.setPendingPage(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the header is attached here, which makes it the first child. The tab strip and the
     * pager are sized now but stay detached until setup puts them in the container.
     */
    private void initViews() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        header = new HeaderView(context);
        addView(header);

        tabs = new MyPhoneViewPagerTab(context);
        // The tab strip is as tall as tabs.getRepeatBackgroundHeight(). The pager's weight of 1 gives it
        // the rest of the vertical space.
        LayoutParams tab_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                tabs.getRepeatBackgroundHeight());

        tabs.setLayoutParams(tab_lp);

        pager = new MyPhoneViewPager(context);
        LayoutParams pager_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        pager.setLayoutParams(pager_lp);
    }

    /**
     * @Description 初始化布局并绑定标题、分页内容
     * @param title
     * @param pageViews
     * @param pageTitles
     */
    public final void setup(String title, View[] pageViews, String[] pageTitles) {

        // Weight 1 lets this background layout take the height left under the header.
        RelativeLayout rLayout = new RelativeLayout(context);
        rLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        rLayout.setBackgroundResource(R.drawable.myphone_bg_color);
        addView(rLayout);

        // setup can run only once per instance. A second call would re-add tabs and pager, which
        // already have a parent, and Android's addView throws for that.
        container = new LinearLayout(context);

		/*
         * 6、初始化容器，并将标签容器、分页容器加入到此容器中
		 */

        container.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.setLayoutParams(lp);
        rLayout.addView(container);
        container.addView(tabs);
        container.addView(pager);
		
		/*
		 * 7、在创建完Header、ViewPager之后加载动态数据
		 */
        bindContent(title, pageViews, pageTitles);
    }

    /**
     * @Description 刷新页面调用接口
     */
    public final void refresh() {
        if (tabs != null) {
            tabs.useSecondTitleBackground();
        }
    }

    public final void hideHeader() {
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    public final void clearContainerBackground() {
        // container stays null until setup, so a call made earlier does nothing. Afterwards its
        // parent is the background layout, and color 0 (fully transparent) replaces the drawable
        // set in setup.
        if (container != null) {
            ((View) container.getParent()).setBackgroundColor(0);
        }

    }

    public final void refreshPager() {
        if (pager != null) {
            pager.lockTouch();
        }
    }

    public final void hideTabs() {
        if (tabs != null) {
            tabs.setVisibility(View.GONE);
        }
    }

    /**
     * @Description 绑定标题、分页内容
     * @param title
     *            标题
     * @param pageViews
     *            分页数组
     * @param pageTitles
     *            标签名称数组
     */
    private void bindContent(String title, View[] pageViews, String[] pageTitles) {
		/*
		 * 8、生成标题
		 */
        if (header != null) {
            header.setTitle(title);
        }
		/*
		 * 9、生成分页内容
		 */
        if (pageViews != null) {
            // Pages are added to the pager in array order, and a null array adds none. pageTitles
            // is passed on unchecked, even when it is null or its length differs from pageViews.
            for (View v : pageViews) {
                pager.addView(v);
            }
        }
		/*
		 * 10、生成标签
		 */
        tabs.addTabs(pageTitles);

        // 绑定ViewPager
        tabs.setViewPager(pager);
        // Together with setViewPager above, this links pager and tab strip both ways, after pages
        // and titles are in place.
        pager.setTabs(tabs);
    }

    /**
     * @Description Tab标签对象
     */
    public final MyPhoneViewPagerTab getTabs() {
        return tabs;
    }

    /**
     * @Description 分页容器对象外部调用接口
     */
    public final MyPhoneViewPager getPager() {
        return pager;
    }

    // Other names the callers use.

    public final void initTabs(String title, View[] pageViews, String[] pageTitles) {
        setup(title, pageViews, pageTitles);
    }

    public final void refreshTabs() {
        refresh();
    }

    public final MyPhoneViewPagerTab getViewPagerTab() {
        return getTabs();
    }

    public final MyPhoneViewPager getViewPager() {
        return getPager();
    }

    public final void setHeaderClickListener(OnClickListener clickListener) {
        if (header != null)
            header.setLeftClickListener(clickListener);
    }

    public final void refreshHeader() {
        if (header != null)
            header.showRightContainer();
    }

    public final void setDefaultHeaderIcon() {
        if (header != null)
            header.setMenuIcon(R.drawable.common_setting);
    }

    public final void setHeaderRightClickListener(OnClickListener clickListener) {
        if (header != null)
            header.setRightClickListener(clickListener);
    }

    public final void setTabChangeListener(OnTabSelectListener tabSelectListener) {
        if (tabs != null)
            tabs.setTabSelectListener(tabSelectListener);
    }

}
