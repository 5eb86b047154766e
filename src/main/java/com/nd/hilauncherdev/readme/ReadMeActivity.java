/*
 * Builds the first-run guide screen: a header showing the app's version, a tabbed pager with one
 * page per description string, and a skip button on the last page. A rotate animation is loaded
 * once and handed to both the page-selected listener and the skip listener, along with the title
 * view it animates. Back presses are ignored, so the guide is left through its page controls.
 */
package com.nd.hilauncherdev.readme;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * 新手引导界面
 *
 */
public class ReadMeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.readme);
        View animationTitle = findViewById(R.id.readmeAnimationView);
        TextView noticeView = (TextView) findViewById(R.id.notice_head_anim_text);
        // The version name fills the placeholder of a format string resource.
        String str = getResources().getString(R.string.readme_notice_head_fotmat, DeviceUtils.getVersionName(this));
        noticeView.setText(str);

        Animation startupAnimation = AnimationUtils.loadAnimation(this, R.anim.launcher_rotate_like_anim);
        startupAnimation.setAnimationListener(new ReadMeAnimationListener(this, animationTitle));

        ViewPager readMePager = (ViewPager) findViewById(R.id.vg_readme_desc_pages);
        ViewPagerTab readMeTab = (ViewPagerTab) findViewById(R.id.vg_readme_desc_pages_tab);
        // Pager and tab are linked both ways, pager here and tab below, before the first tab is
        // selected and titles are set.
        readMePager.setViewPagerTab(readMeTab);
        readMePager.resetPosition();

        readMePager.setPageSelectedListener(new ReadMeAnimationStarter(this, animationTitle, startupAnimation));

        readMeTab.setViewPager(readMePager);
        readMeTab.selectFirst();
        readMeTab.setTabTitles(getResources().getStringArray(R.array.readme_title));
        // Outside Chinese locales the tabs get a separate text size from resources.
        if (!AppContextHolder.isChineseLocale()) {
            readMeTab.setTextSize(getResources().getDimensionPixelSize(R.dimen.readme_text_size_1));
        }

        String[] pageTexts = getResources().getStringArray(R.array.readme_desc);
        int len = pageTexts.length;
        int textPadding = getResources().getDimensionPixelSize(R.dimen.padding_2);

        for (int i = 0; i < len; i++) {
            View pageView = LayoutInflater.from(this).inflate(R.layout.readme_page, null);
            TextView pageTextView = (TextView) pageView.findViewById(R.id.vg_readme_desc_text);
            pageTextView.setText(pageTexts[i]);
            pageTextView.setCompoundDrawablePadding(textPadding);

            // Only the last page shows the skip button; an empty description array adds no pages
            // and no button.
            if (i == len - 1) {
                View skipBtn = pageView.findViewById(R.id.btn_skip);
                skipBtn.setVisibility(View.VISIBLE);
                skipBtn.setOnClickListener(new ReadMeSkipClickListener(this, animationTitle, startupAnimation));
            }

            readMePager.addView(pageView);
        }


    }

    /**
     * Without a call to super, pressing back leaves the activity open.
     */
    @Override
    public void onBackPressed() {
        //不用finish，点击返回无效
    }
}
