/*
 * Ranking page with up to three radio tabs for comprehensive, free and bought lists. Checking a
 * tab clears the container and loads a newly built ThemeShopV6ThemeList into it. initView has to
 * run before use, since it inflates the layout, wires the listeners and checks the first tab. Ra
 * mode hides the bought tab and relabels the others, and a false firstTabEnabled hides the
 * comprehensive tab and starts on free.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeList;

/**
 * 主题排行
 */
public class ThemeShopV6RankingView extends CommonAppView implements CompoundButton.OnCheckedChangeListener{

    RadioButton compRadio, freeRadio, boughtRadio;
    FrameLayout container;

    /**
     * The last list built for each tab; refresh reaches only those created so far.
     */
    ThemeShopV6ThemeList compList, freeList, boughtList;

    /**
     * Reset to false in initView.
     */
    boolean showPacketHintView;

    /**
     * Colors read from resources in initView.
     */
    int selectedColor, normalColor;

    /**
     * Static, so it is shared by every instance and must be set before initView to change the
     * starting tab.
     */
    static public boolean firstTabEnabled = true;

    public ThemeShopV6RankingView(Context context) {
        super(context);

    }

    public final void initView() {
        selectedColor = getContext().getResources().getColor(R.color.ranking_red);
        normalColor = getContext().getResources().getColor(R.color.text_dialog_black_level1);
        showPacketHintView = false;
        inflateLayout(R.layout.theme_shop_v6_ranking_layout);

        compRadio = (RadioButton) findViewById(R.id.radio_comp);
        freeRadio = (RadioButton) findViewById(R.id.radio_free);
        boughtRadio = (RadioButton) findViewById(R.id.radio_bought);

        //Ra模式下隐藏已购买页签并替换标签文字
        if (AppContextHolder.isRaEnabled()) {
            boughtRadio.setVisibility(View.GONE);
            compRadio.setText(R.string.shop6_ranking_label_comp_ra);
            freeRadio.setText(R.string.shop6_ranking_label_free_ra);

            // In Ra mode the comprehensive tab gets a single-button background because the bought
            // tab is hidden.
            compRadio.setBackgroundResource(R.drawable.theme_ranking_radio_bg_single);

        }

        container = (FrameLayout) findViewById(R.id.main_content);

        // Listeners are attached before setChecked so the initial selection builds its list.
        compRadio.setOnCheckedChangeListener(this);
        freeRadio.setOnCheckedChangeListener(this);
        boughtRadio.setOnCheckedChangeListener(this);

        if (firstTabEnabled) {
            compRadio.setChecked(true);
        } else {
            compRadio.setVisibility(View.GONE);
            freeRadio.setChecked(true);
        }
    }

    @Override
    public final void inflateLayout(int resource) {
        // Inflates into this view as parent, attaching the layout's children directly.
        LayoutInflater.from(getContext()).inflate(resource, this);
    }

    /**
     * tagId goes into the category title, and the list starts loading before it is returned.
     */
    private ThemeShopV6ThemeList createRankingList(ListType listType, String tagId, int categoryId) {
        ModuleCategoryInfo cateInfo = new ModuleCategoryInfo();
        cateInfo.title = tagId;
        cateInfo.listType = listType;
        cateInfo.categoryId = categoryId;
        ThemeShopV6ThemeList listView = new ThemeShopV6ThemeList(getContext());
        listView.load(cateInfo);
        return listView;
    }

    @Override
    public final void refresh() {
        super.refresh();
        if (compList != null) compList.refresh();
        if (freeList != null) freeList.refresh();
        if (boughtList != null) boughtList.refresh();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this callback; only the newly checked button acts.
        if (!isChecked) {
            return;
        }

        if (buttonView == compRadio) {
            // Each check builds a new list, so switching back to a tab reloads it instead of
            // reusing the earlier one.
            container.removeAllViews();
            compList = createRankingList(ListType.RANKING_COMP, "", 34);
            container.addView(compList);
        } else if (buttonView == freeRadio) {
            container.removeAllViews();
            freeList = createRankingList(ListType.RANKING_FREE, "", 34);
            container.addView(freeList);
        } else if (buttonView == boughtRadio) {
            container.removeAllViews();
            // Bought uses category 0, while comprehensive and free use 34.
            boughtList = createRankingList(ListType.RANKING_BOUGHT, "", 0);
            container.addView(boughtList);
        }
    }

}
