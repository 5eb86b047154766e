/*
 * Shows the update guide as a title-less sliding view with one page sized to the portrait screen,
 * plus a light bar attached to the view. An optional non-empty 'title' extra replaces the view's
 * title. Closing the view calls onClose, which finishes the activity, and destroying the activity
 * kills the whole process.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.versionupdate.view.OnCloseListener;
import com.nd.hilauncherdev.webconnect.versionupdate.view.VersionUpdateSlidingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件更新引导界面
 */
public class SoftUpdateActivity extends Activity implements OnCloseListener {
    private CommonLightbar lightbar;
    private VersionUpdateSlidingView slidingView;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upgrade_tips_activity);
        lightbar = (CommonLightbar) findViewById(R.id.lightbar);
        lightbar.setSelectedLighter(getResources().getDrawable(R.drawable.drawer_lightbar_normal));
        lightbar.setNormalLighter(getResources().getDrawable(R.drawable.drawer_lightbar_checked));
        slidingView = (VersionUpdateSlidingView) findViewById(R.id.sling_view);
        slidingView.setLightbar(lightbar);

        List<SlidingPageAdapter> sections = new ArrayList<SlidingPageAdapter>();
        List<SlidingItem> items = new ArrayList<SlidingItem>();
        items.add(new SlidingCallback(SoftUpdateActivity.this));

        // One section holding the single item, sized to the portrait screen width and height.
        sections.add(new SlidingPageAdapter(ScreenUtil.getPortraitWidth(this), ScreenUtil.getPortraitHeight(this), 1, 1, items));
        slidingView.setSections(sections);
        slidingView.setWrapAround(false);
        slidingView.setCurrentSection(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("title")) {
            String title = bundle.getString("title");
            if (!StringUtils.isEmpty(title)) {
                slidingView.setTitle(title);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the process right after the activity is destroyed, so nothing else running in this
        // process survives, whatever caused the destroy.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onClose() {
        finish();
    }
}
