/*
 * Runs the move-desk preview screen. onCreate builds the views and footers, picks a simple or grid
 * layout source from the first-move intent extra, and starts a MoveDeskManager that reports
 * through a MoveDeskCallback bound to this activity. showPreview turns a page map into one grid
 * page per entry in the single-page workspace and one thumbnail cell per entry in the split-screen
 * workspace, marking the page at selectedIndex. updateStateViews shows panels and footer buttons
 * by the numeric state. The result counters gate onActivityResult so onMoveDataReady fires once
 * enough results have arrived, and onPause/onDestroy cancel the presenter and release drawables
 * and bitmaps.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.WindowUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.assit.movedesk.layout.FavoritesLayoutLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 移动桌面预览界面
 *
 */
public class MoveDeskItemPreActivity extends Activity {

    /**
     * Set to this activity in onCreate and used for every string and resource lookup below.
     */
    Context context;
    MoveDeskLayout previewSource;    // 数据源加载器
    MoveDeskManager presenter;        // 控制器
    MoveDeskIconFactory previewLoader;
    Drawable emptyCellDrawable;        // 正常主题下的格子背景
    Drawable selectedCellDrawable;    // 被选中的格子
    FavoritesLayoutLoader itemLoader;
    private MoveDeskCallbackInterface presenterCallback; // 源控制回调
    List items;
    Map dataMap;        // 按页数据集
    /**
     * Delay in milliseconds before showPreview posts its DelayedPostRunnable.
     */
    private final static int TIME_WAITTING = 20; // 等待延迟
    /**
     * Holds the last message sent by postFinishedMessage; it carries no what, arg or object of its
     * own.
     */
    private Message pendingMessage;
    private View contentView;
    private com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemPreWorkspace workspace;        // 单页预览
    com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemPreScaleWorkspace scaleWorkspace;        // 分屏预览
    FooterView actionFooter;    // 底部操作控制
    /**
     * When non-null in the empty state, updateStateViews enables the next button.
     */
    DeskItem selectedItem;
    List cellLayouts = new ArrayList(); // 格子
    List cellViews = new ArrayList(); // 格子
    DeskItemAdapter cellAdapter;
    MoveDeskItemPreScaleCellView selectedCell = null;
    View emptyPanel;
    View dataPanel;
    ListView listView;
    TextView titleText;
    TextView subtitleText;
    View progressPanel;
    View finishPanel;
    CheckBox checkBox;
    private FooterView bottomFooter;
    /**
     * showPreview compares this with each page index to pick the one highlighted cell.
     */
    int selectedIndex = -1;    // 选中的页,-1表示未选中

    /**
     * Read from the intent extra in onCreate; it selects the simple layout source, skips the page
     * preselection, shows a confirmation on back, and relabels the next button in the list state.
     */
    boolean fromFirstMove = false;

    // 分屏的几种状态
    private final int stateEmpty = 10000;
    /**
     * These constants carry the same values as the literal case labels in updateStateViews.
     */
    private final int stateList = 10002;
    private final int stateConfirm = 10003;
    private final int stateFinished = 10004; // 移动完成

    // 当前界面的程序状态
    int state = -1;            // -1为刚初始化的状态
    boolean loading = false;
    /**
     * Counts results with request code 1, whatever their result code, including cancelled ones.
     */
    private int resultCount = 0; //恢复数据期望结果计数
    /**
     * Static, so it outlives one activity instance; onCreate resets it to 0 together with
     * resultCount and firstRun.
     */
    public static int expectedResults = 0; //恢复数据期望结果数
    /**
     * Set true in onCreate and false once the expected results have all arrived in
     * onActivityResult.
     */
    public static boolean firstRun = true;
    private Launcher launcher;

    ProgressDialog progressDialog = null;
    /**
     * False while the progress dialog is shown by showProgress; markIdle sets it back to true.
     */
    boolean idle = true;

    /**
     * Cropped wallpaper slice shared by every thumbnail cell; recycled in onDestroy.
     */
    private Bitmap centerBitmap;

    /**
     * Receives the messages sent by postFinishedMessage.
     */
    private Handler handler = new MoveDeskActivityHandler(this);

    private MyphoneContainer myphoneContainer;

    /**
     * The callback exists before onCreate runs, so it is ready when it is handed to the presenter.
     */
    public MoveDeskItemPreActivity() {
        super();
        presenterCallback = new MoveDeskCallback(this);
    }

    static void markIdle(MoveDeskItemPreActivity activity) {
        activity.idle = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtils.removeTitleBar(this);
        super.onCreate(savedInstanceState);
        context = this;
        // A spinner that the user cannot cancel; it is shown by showProgress and dismissed in
        // onPause.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.moving_launcher_Message));
        progressDialog.setCancelable(false);
        fromFirstMove = getIntent().getBooleanExtra("extra_is_fisrt_move_desk", false);

        this.emptyCellDrawable = getResources().getDrawable(R.drawable.btn_add_page);
        this.selectedCellDrawable = getResources().getDrawable(R.drawable.btn_add_page_know_where);

        this.launcher = AppContextHolder.getLauncher();
        expectedResults = 0; //恢复期望结果数
        resultCount = 0;
        firstRun = true; //恢复状态位

        myphoneContainer = new MyphoneContainer(this);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_move_desk, null);
        myphoneContainer.setContentView(getString(R.string.move_desk_pre_default_desk_title_name), contentView);
        myphoneContainer.hideButtons();
        setContentView(myphoneContainer);

        workspace = (MoveDeskItemPreWorkspace) findViewById(R.id.sorting_page_workspace);
        scaleWorkspace = (MoveDeskItemPreScaleWorkspace) findViewById(R.id.scale_sorting_page_workspace);
        actionFooter = (FooterView) findViewById(R.id.footbar);
        emptyPanel = findViewById(R.id.empty_panel);
        listView = (ListView) findViewById(R.id.list_view);
        dataPanel = findViewById(R.id.data_panel);
        titleText = (TextView) findViewById(R.id.title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        progressPanel = findViewById(R.id.progress_panel);
        finishPanel = findViewById(R.id.finish_panel);
        checkBox = (CheckBox) findViewById(R.id.alarm_checkbox);
        bottomFooter = (FooterView) findViewById(R.id.move_desk_bottom_footbar);

        // Footer button 0 is step back and button 1 is next; updateStateViews addresses them by
        // these indices.
        actionFooter.addButtons(new String[]{context.getString(R.string.stepbackText), context.getString(R.string.nextstepText)}, null,
                new View.OnClickListener[]{new StepBackClickListener(this), new NextStepClickListener(this)});

        bottomFooter.addButton(context.getString(R.string.create), 0, new AddButtonListener(this));

        myphoneContainer.setHeaderClickListener(new ContainerListener(this));

        // Not first move means the grid source is used and the previously stored default page is
        // highlighted again.
        if (fromFirstMove) {
            previewSource = new MoveDeskSimpleLayout(context);
            selectedIndex = -1; // 首次移动桌面不预选页
        } else {
            previewSource = new MoveDeskGridLayout(context);
            //记录初始默认页
            selectedIndex = LauncherSettings.getInstance().getSelectedIndex(); // 恢复原来的默认页
        }
        presenter = new MoveDeskManager(context, previewSource);
        presenter.setCallback(presenterCallback);
        // 创建预览图片后,再加载数据
        this.centerBitmap = createCenterBitmap();
        presenter.start();
    }

    public final void showProgress() {
        idle = false;
        progressDialog.show();
    }

    /**
     * obtainMessage ties the message to this handler, so it is handled on the handler's thread.
     */
    public final void postFinishedMessage() {
        pendingMessage = handler.obtainMessage();
        handler.sendMessage(pendingMessage);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Counting happens before the result-code check, so a cancelled request still counts
        // toward expectedResults.
        if (requestCode == 1) {
            resultCount++;
        }

        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == RESULT_OK) {
            Log.e("movedesk", "RESULT_OK");
            switch (requestCode) {
                case 1:
                    // A null result intent gives -1, which then falls back to launcher.pendingWidgetId
                    // when that is not -1.
                    int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
                    Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                    if (appWidgetId != -1) {
                        configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    } else if (launcher.pendingWidgetId != -1) {
                        appWidgetId = launcher.pendingWidgetId;
                        configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    }
                    break;
            }
        }

        // Example: with expectedResults 2, the first result makes the count 1 and nothing happens;
        // the second makes it 2, so the counters reset and onMoveDataReady runs. With
        // expectedResults 0, any result fires at once, whatever its request code.
        if (resultCount >= expectedResults) {
            // 恢复一些数据
            expectedResults = 0;
            resultCount = 0;
            firstRun = false;
            presenterCallback.onMoveDataReady();
        }
    }

    /**
     * Does nothing while items is null; each call replaces the adapter and the item click
     * listener.
     */
    static void bindItemList(MoveDeskItemPreActivity activity) {
        if (activity.items != null) {
            activity.cellAdapter = new DeskItemAdapter(activity, activity.items, activity.context);
            activity.listView.setAdapter(activity.cellAdapter);
            activity.listView.setOnItemClickListener(new DeskItemClickListener(activity));
        }
    }

    @Override
    public void onBackPressed() {
        // Outside the first move, back always closes the screen; during it, only the finished
        // state closes directly, and any other state asks for confirmation.
        if (!fromFirstMove) {
            finish();
            return;
        }
        if (state == stateFinished) {
            finish();
        } else {
            Dialog dialog = ViewFactory.createTextButtonDialog(
                    MoveDeskItemPreActivity.this, context.getString(R.string.titletip),
                    context.getString(R.string.iscleanthesystemdesk),
                    context.getString(R.string.create),
                    context.getString(R.string.cancel),
                    new ClearShortcutsClickListener(MoveDeskItemPreActivity.this), new CancelListener(MoveDeskItemPreActivity.this));
            dialog.show();
        }
    }

    /**
     * 显示预览数据
     */
    final boolean showPreview(Map data, int rows, int columns) {
        // Returns false after logging and showing a toast if any step throws; otherwise it returns
        // true.
        try {
            this.dataMap = data;
            // 去除Workspace下除第一个外的所有视图
            workspace.removeViews(1, workspace.getChildCount() - 1);
            scaleWorkspace.removeAllViews();
            cellLayouts.clear();
            cellViews.clear();
            System.gc();
            // Only the map's size is read here, giving one grid page and one thumbnail cell per
            // entry.
            int pages = dataMap.size();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < pages; i++) {
                MoveDeskItemPreCellLayout page = new MoveDeskItemPreCellLayout(context);
                // Every page receives the same rows and columns passed in by the caller.
                page.setGridSize(rows, columns);
                workspace.addView(page, lp);
                cellLayouts.add(page);

                // 主界面缩放图标视图
                MoveDeskItemPreScaleCellView view = new MoveDeskItemPreScaleCellView(context);
                view.setPreviewBitmap(centerBitmap);
                // Only the cell whose index equals selectedIndex gets the selected drawable and
                // the badge; with -1 none does, and selectedCell keeps the last match.
                if (this.selectedIndex == i) {
                    view.setCellBackground(selectedCellDrawable);
                    view.setBadgeVisible(true);
                    selectedCell = view;
                } else {
                    view.setCellBackground(emptyCellDrawable);
                    view.setBadgeVisible(false);
                }
                view.setClickable(true);
                // Each listener carries its page index, so a click reports which page was chosen.
                view.setOnClickListener(new MoveDeskItemClickListener(this, i));
                scaleWorkspace.addView(view, lp);
                cellViews.add(view);
            }
            CompletionCallback callback = new CompletionCallback(this);
            // The delayed runnable is posted only when previewLoader is set; otherwise the
            // completion callback is built but never run.
            if (previewLoader != null) {
                new Handler()
                        .postDelayed(
                                new DelayedPostRunnable(this, callback),
                                TIME_WAITTING);
            }
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "preview datas failed!", e);
            MessageHelper.showShortToast(context, (CharSequence) "预览失败!");
            try {
                return false;
            } catch (Exception e1) {
            }
        }
        return true;
    }

    // 按当前状态切换面板和底部按钮
    static void updateStateViews(MoveDeskItemPreActivity activity) {
        // Defaults to "next step"; the list state during a first move and the confirm state
        // replace it, and the text is applied after every case, the default one included.
        String nextText = activity.context.getString(R.string.nextstepText);
        switch (activity.state) {
            case 10000:
                activity.dataPanel.setVisibility(View.GONE);
                activity.emptyPanel.setVisibility(View.VISIBLE);
                activity.actionFooter.setVisibility(View.VISIBLE);
                activity.progressPanel.setVisibility(View.GONE);
                activity.finishPanel.setVisibility(View.GONE);
                // The empty state hides step back; next is enabled only once an item is selected,
                // and is otherwise left as it was.
                activity.actionFooter.setButtonVisibility(0, View.GONE);
                if (activity.selectedItem != null) {
                    activity.actionFooter.setButtonEnabled(1, true);
                }
                break;
            case 10002: {
                activity.emptyPanel.setVisibility(View.GONE);
                activity.dataPanel.setVisibility(View.VISIBLE);
                activity.actionFooter.setVisibility(View.VISIBLE);
                // items must be non-null here; step back appears only when there is more than one
                // item.
                if (activity.items.size() > 1) {
                    activity.actionFooter.setButtonVisibility(0, View.VISIBLE);
                } else {
                    activity.actionFooter.setButtonVisibility(0, View.GONE);
                }
                activity.progressPanel.setVisibility(View.GONE);
                activity.finishPanel.setVisibility(View.GONE);
                String title = activity.context.getString(R.string.settings_advanced_move_home_move_end_preview);
                String subtitle = "(" + activity.context.getString(R.string.settings_advanced_move_home_move_end_preview_tip) + ")";
                activity.titleText.setText(title);
                activity.subtitleText.setText(subtitle);
                if (activity.fromFirstMove) {
                    nextText = activity.context.getString(R.string.settings_advanced_move_begin_move);
                }
                break;
            }
            case 10003:
                activity.emptyPanel.setVisibility(View.GONE);
                activity.dataPanel.setVisibility(View.GONE);
                activity.progressPanel.setVisibility(View.VISIBLE);
                activity.actionFooter.setVisibility(View.VISIBLE);
                activity.actionFooter.setButtonVisibility(0, View.VISIBLE);
                nextText = activity.context.getString(R.string.settings_advanced_move_begin_move);
                break;
            case 10004:
                activity.emptyPanel.setVisibility(View.GONE);
                activity.dataPanel.setVisibility(View.GONE);
                activity.progressPanel.setVisibility(View.GONE);
                // The finished state hides the whole footer, but the next text is still set
                // afterwards.
                activity.actionFooter.setVisibility(View.GONE);
                activity.finishPanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        activity.actionFooter.setNextButtonText(nextText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the presenter and dismissing the dialog on pause keeps the non-cancelable
        // spinner from staying on screen.
        presenter.cancel();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One try covers all view and drawable cleanup: a failure skips the rest of it, but the
        // bitmap recycle and the finished-state exit below still run.
        try {
            presenter.notifyPrepared();
            workspace.removeAllViews();
            scaleWorkspace.removeAllViews();
            // Clearing the callbacks detaches the drawables from the views that used them.
            emptyCellDrawable.setCallback(null);
            selectedCellDrawable.setCallback(null);
            cellLayouts.clear();
            cellViews.clear();
            if (previewLoader != null) previewLoader.release();
            if (items != null) {
                for (Iterator iter = items.iterator(); iter.hasNext(); ) {
                    DeskItem item = (DeskItem) iter.next();
                    if (item != null && item.icon != null) {
                        item.icon.setCallback(null);
                    }
                }
                items.clear();
                items = null;
            }
        } catch (Exception e) {
        }
        if (centerBitmap != null) {
            centerBitmap.recycle();
        }
        System.gc();

        // Only after a completed move is the last default-icon key reset to -1 and the launcher
        // exited quietly.
        if (state == stateFinished) {
            LauncherSettings.getInstance().setKeyIdOfLastDefaultIcon(-1L);
            LauncherHelper.exitLauncherQuietly(context);
        }
    }

    // 预览用的背景图片，因为要缩放，把我们要绘制的部分裁减出来
    private Bitmap createCenterBitmap() {
        Bitmap bitmap = null;
        Bitmap croppedBmp = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A sample size of 4 decodes at a quarter of the width and height, e.g. 720 px wide
            // becomes 180.
            opt.inSampleSize = 4;
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_preview, opt);
            // A zero width is taken as a bad decode, and the image is decoded again at full size.
            if (bitmap.getWidth() == 0) {//可以判断图片坏了
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_preview);
            }
            // Keeps the middle half horizontally at full height: with a 180 px wide decode the
            // crop starts at x 45 and is 90 wide.
            croppedBmp = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 4, 0, bitmap.getWidth() / 2, bitmap.getHeight(), null, true);
        } catch (Exception e) {
        } finally {
            if (bitmap != null) {
                // The decoded source is recycled in every case; only the crop is kept.
                BitmapUtils.recycle(bitmap);
                bitmap = null;
                System.gc();
            }
        }

        return croppedBmp;
    }

}
