/*
 * Hosts the guide's sliding view in its own activity. onCreate wires the view to this activity as
 * close listener and page listener, then adds one data source whose pages are built from
 * callbacks; launching with the boolean extra "update" puts the view in update mode and forces a
 * single page. Back must be pressed twice within two seconds to exit, with a handler clearing the
 * pending flag in between. Destroying the activity releases the view and then ends the whole
 * process.
 */
package com.nd.hilauncherdev.readme;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.PageChangeListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadMeNewActivity extends HiActivity implements PageChangeListener, ReadMeCloseListener {
    /**
     * Static, so a value set here lasts for the process; the update path sets it to 1.
     */
    private static int itemCount = 1;
    private List items;
    private int currentPage = 0;
    private TextView hintView;
    private boolean fromUpdate = false;
    /**
     * Set by the first back press and cleared through resetExitPending; package-visible so that
     * helper can reach it.
     */
    boolean exitPending = false;
    private Handler exitHandler = new ReadMeNewHandler(this);
    ReadMeSlidingView slidingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setupWindow(this);
        StatusBarUtil.setupStatusBar(this);
        items = new ArrayList();
        setContentView(R.layout.readme_page_main);
        fromUpdate = getIntent().getBooleanExtra("update", false);
        slidingView = (ReadMeSlidingView) findViewById(R.id.sliding_view);
        slidingView.setUpdateMode(fromUpdate);
        // The items list is handed over while still empty; the page source is added only at the
        // end of onCreate, after fromUpdate has been read.
        slidingView.setSections(items);
        slidingView.relayout();
        slidingView.setListener(this);
        slidingView.setPageChangeListener(this);
        hintView = (TextView) findViewById(R.id.hintview);
        hintView.setOnClickListener(new ReadMeClickListener(this));
        hintView.setVisibility(View.GONE);
        items.add(createPageItem());
    }


    private SlidingDataSource createPageItem() {
        final List list = new ArrayList();
        // Update mode pins the count to 1 and calls markForced on the view before the pages are
        // built.
        if (fromUpdate) {
            itemCount = 1;
            slidingView.markForced();
        }
        for (int i = 0; i < itemCount; i++) {
            list.add(new ReadMeSlidingCallback(this, (byte) 0));
        }
        // Each page is the portrait screen size with a 1 by 1 grid, so each callback fills one
        // page.
        return new SlidingPageAdapter(ScreenUtil.getPortraitWidth(this), ScreenUtil.getPortraitHeight(this), 1, 1, list);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any dialog the view shows is dismissed when the activity leaves the foreground.
        slidingView.dismissDialog();
    }

    static void resetExitPending(ReadMeNewActivity activity) {
        activity.exitPending = false;
    }

    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            MessageHelper.showShortToastById(this, R.string.back_to_exit);
            // The delayed message lets the handler reset exitPending after 2000 ms; a second press
            // before that finishes the activity.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
            return;
        } else {
            // Both modes finish the activity on the second press.
            if (fromUpdate) {
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onClose() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // release runs before the process is killed; an exception from either call is only
            // printed.
            slidingView.release();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * j is the section now shown. Pages 0 to 2 hide the hint; any other index leaves its visibility
     * as it was.
     */
    @Override
    public final void onPageChanged(List sections, int j) {
        currentPage = j;
        if (currentPage == 0) {
            hintView.setVisibility(View.INVISIBLE);
        } else if (currentPage == 1) {
            hintView.setVisibility(View.INVISIBLE);
        } else if (currentPage == 2) {
            hintView.setVisibility(View.INVISIBLE);
        }
    }
}
