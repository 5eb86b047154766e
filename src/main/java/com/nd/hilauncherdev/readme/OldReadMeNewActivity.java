/*
 * Shows a three-page sliding guide with a dot indicator and a skip link that appears only on the
 * last page. Back presses on the first page, or during a scroll, need a second press after a toast
 * before the guide exits. Back presses on later pages step one page left. Closing the guide
 * finishes the activity, and its onDestroy releases the sliding view and then kills the app's own
 * process.
 */
package com.nd.hilauncherdev.readme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPageChangeListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.ArrayList;
import java.util.List;

public class OldReadMeNewActivity extends HiActivity implements OnPageChangeListener,
        ReadMeCloseListener {

    ReadMeSlidingView slidingView;
    private CommonLightbar lightbar;
    private TextView skipText;
    private List pages;
    private int currentPage = 0;

    private Handler exitHandler = new OldReadMeHandler(this);
    /**
     * Set by the first qualifying back press. While it is true, the next such press exits instead
     * of warning again.
     */
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        pages = new ArrayList();
        setContentView(R.layout.hlq_old_readme_new);
        slidingView = (ReadMeSlidingView) findViewById(R.id.homepagemainslidhview);

        slidingView.setUpdate(getIntent().getBooleanExtra("update", false));

        slidingView.setList(pages);
        slidingView.refresh();
        slidingView.setCloseListener(this);

        // 页面指示圆点
        lightbar = (CommonLightbar) findViewById(R.id.homepagemainannounce_lightbar);
        lightbar.setSelectedDrawable(this.getResources().getDrawable(R.drawable.guide_base_dot_focus));
        lightbar.setNormalDrawable(this.getResources().getDrawable(R.drawable.guide_base_dot_normal));

        slidingView.setLightbar(lightbar);
        slidingView.setOnPageChangeListener(this);

        skipText = (TextView) findViewById(R.id.skip);
        skipText.setOnClickListener(new OldReadMeClickListener(this));
        // The link starts GONE and becomes visible only when onPageChange reports page 2.
        skipText.setVisibility(View.GONE);

        pages.add(createAdapter());
    }

    private SlidingDataSource createAdapter() {
		List items = new ArrayList(); // 产生3个导航页
        for (int i = 0; i < 3; i++) {
            // Builds three callbacks with identical arguments, one for each guide page.
            items.add(new OldReadMeSlidingCallback(this, (byte) 0));
        }
		return new SlidingPageAdapter(ScreenUtil.getPortraitWidth(this),
				ScreenUtil.getPortraitHeight(this), 1, 1, items);
    }

    @Override
    protected void onPause() {
        super.onPause();
        slidingView.pause();
    }

    @Override
    public void onBackPressed() {
        // A press here counts as exiting either on the first page or while a scroll is in
        // progress, whatever the current page.
        if (currentPage == 0 || slidingView.isScrolling()) {
            if (!exitPending) {
                exitPending = true;
                MessageHelper.showShortToastById(this,
                        R.string.new_user_readme_exittip);
                // Message 0 reaches OldReadMeHandler two seconds later; this press only arms
                // exitPending and shows the toast.
                exitHandler.sendEmptyMessageDelayed(0, 2000);
                return;
            }

            if (slidingView != null) {
                slidingView.exit();
            } else {
                Intent intent = new Intent(this, Launcher.class);
                startActivity(intent);
            }
        } else {
            // On any later page back moves one page left; for example, page 2 snaps to page 1.
            slidingView.snapToPage(currentPage - 1);
        }
    }

    /**
     * 释放引导页并结束当前进程
     */
    private void deleteReadMe() {
        if (slidingView == null)
            return;
        slidingView.release();
        // Kills the app's own process right after the release, ending every component running in
        // it, not just this activity.
        Process.killProcess(Process.myPid());
    }

    @Override
    public final void onPageChange(int screen, int page) {
        currentPage = page;
        // Pages 0 and 1 hide the skip link but keep its space, and page 2 shows it. Any other page
        // number leaves its visibility unchanged.
        if (currentPage == 0) {
            skipText.setVisibility(View.INVISIBLE);
        } else if (currentPage == 1) {
            skipText.setVisibility(View.INVISIBLE);
        } else if (currentPage == 2) {
            skipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from the release is swallowed so onDestroy completes; in that case
        // killProcess is not reached.
        try {
            deleteReadMe();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onClose() {
        // finish() leads to onDestroy, which releases the sliding view and ends the process.
        finish();
    }

}
