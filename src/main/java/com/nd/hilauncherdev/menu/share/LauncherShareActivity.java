/*
 * Shows the launcher screens as selectable thumbnails and lets the user save or share the chosen
 * ones. onCreate first copies the screen count, the default screen and the wallpaper-scrolling
 * flag from the launching intent into ShareConfig, then builds the thumbnail grid. It then
 * broadcasts a screenshot request and waits behind a progress dialog, with a 6-second delayed task
 * as fallback. The screenshot result arrives through onNewIntent, which dismisses the dialog and
 * either redraws the thumbnails or closes the page. Button clicks hand SaveTask or ShareTask to a
 * worker thread, while buildShareResult and postStatusText are package-visible final helpers that
 * read the current selection and push text through handler.
 */
package com.nd.hilauncherdev.menu.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.MessageUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.menu.share.data.ShareConfig;
import com.nd.hilauncherdev.menu.share.data.ShareResult;
import com.nd.hilauncherdev.menu.share.data.ShareSession;
import com.nd.hilauncherdev.menu.share.view.LauncherThumSlidingView;
import com.nd.hilauncherdev.webconnect.WebConnectConfig;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 桌面分享页面主代码
 * 
 */
public class LauncherShareActivity extends Activity implements View.OnClickListener{
    
    Context context;

    private View wallpaperShareButton;
    private View screenShareButton;
    private LauncherThumSlidingView thumbnailSlidingView;
    private HeaderView headerView;
    ProgressDialog progressDialog;
    
    /**
     * Starts null and is assigned by buildShareResult whenever its flag is true, even when the
     * path turns out empty.
     */
    String sharePath = null;
    private ScreenshotReceiver screenshotReceiver;
    
    private final int flagFirst = 1, flagSecond = 1 << 1, flagThird = 1 << 2;
    
    /** 是否在等待返回结果 */
    boolean awaitingResult = true;
    
    /**
     * True between onPause and onResume.
     */
    boolean paused = false;
    
    /**
     * postStatusText posts its text update through this handler rather than touching views
     * directly.
     */
    Handler handler = new ShareHandler(this);
    
    /**
     * Set by buildShareResult whenever a result was created, even when that call then reports
     * failure.
     */
    List shareItems;

    /**
     * Storage and selection are checked before any dialog is shown, so a failed check only shows a
     * message and leaves no dialog open; both checks are skipped for the view whose id equals the
     * numeric constant compared here.
     */
    @Override
    public void onClick(View view) {
        
        //非2131165258按钮时检查分享条件
        if (view.getId() != 2131165258 && !DeviceUtils.isStorageAvailable()) {
            MessageUtil.showMessage(this, 2131428940);
            return;
        }
        
        //无选择屏幕
        if(view.getId() != 2131165258 && 
                !hasSelectedScreens()) {
            MessageUtil.showMessage(this, R.string.share_empty_screen_f);
            return;
        }
        
        // Each branch shows the progress dialog first and then hands the work to a background
        // thread through ThreadUtil; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.my_launcher_share_wallpaper_button:
                progressDialog.setMessage(context.getString(R.string.sharing));
                progressDialog.show();
                ThreadUtil.execute(new SaveTask(this));
                break;
            case R.id.my_launcher_share_screen_button:
                progressDialog.setMessage(context.getString(R.string.sharing));
                progressDialog.show();
                ThreadUtil.execute(new ShareTask(this));
                break;
        }
    }
    
    /**
     * 是否有选择截屏，没有则不能执行分享保存
     * @return 是否有选择
     */
    private boolean hasSelectedScreens(){
        // getSelectedIndexes rebuilds its array on each call, so this reflects the current check
        // states.
        return thumbnailSlidingView.getSelectedIndexes().length > 0 ? true : false;
    }
    
    /**
     * 组装和创建ShareResult，返回是否成功
     * @param shareWallpaperFlag
     */
    final boolean buildShareResult(boolean shareWallpaperFlag) {
        boolean success = false;
        Integer[] selectedIndexes = thumbnailSlidingView.getSelectedIndexes();
        // Returns false if createResult gives null or the result has no items for this flag. With
        // the flag true, the share session is cleared and success also needs a non-empty share
        // path; with it false, success only needs the items to exist.
        ShareResult shareResult = ShareConfig.createResult(context, ShareConfig.screenCount, shareWallpaperFlag, selectedIndexes);
        if (shareResult != null) {
            shareItems = shareResult.getItems(shareWallpaperFlag);
            if (shareItems != null) {
                if(shareWallpaperFlag){
                    //此时去掉临时数据
                    ShareSession.clear();
                    // The path is read before release() is called on the result.
                    sharePath = shareResult.getSharePath();
                    shareResult.release();
                    if(!StringUtils.isEmpty(sharePath)){
                        success = true;
                    }
                    
                }else{
                    //保存壁纸
                    shareResult.release();
                    success = true;
                }
            }
        }
        return success;
    }
    
    /**
     * 获取分享文案，为空时使用默认文案，并提交到界面
     */
    final void postStatusText() {
        final Resources r = getResources();
        String text = ConfigPreferences.getShareStatusText(context);
        // When the stored text is null or empty per StringUtils.isEmpty, the formatted resource
        // string containing WebConnectConfig.shareLink is used; the view update runs later from
        // handler's queue, so this method touches no views itself.
        if(StringUtils.isEmpty(text)){
            text = r.getString(R.string.my_screenshot_status_text, WebConnectConfig.shareLink);
        }
        
        handler.post(new UpdateTextTask(this, r, text));
    }
    
    public LauncherShareActivity(){
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_share_preview);
        context = this;

        wallpaperShareButton = findViewById(R.id.my_launcher_share_wallpaper_button);
        screenShareButton = findViewById(R.id.my_launcher_share_screen_button);
        thumbnailSlidingView = (LauncherThumSlidingView) findViewById(R.id.my_launcher_share_workspace);
        headerView = (HeaderView) findViewById(R.id.old_header_view);
        wallpaperShareButton.setOnClickListener(this);
        screenShareButton.setOnClickListener(this);
        headerView.setTitle(getString(R.string.share_launcher_text));
        headerView.setHeaderClickListener(new HeaderClickListener(this));

        // Extras default to scrolling true, screen count 0 and default screen 2. They go into the
        // static ShareConfig fields before loadThumbnails, which reads them, and the scrolling
        // flag is set first because loadThumbnails copies it into each thumbnail as it is created.
        boolean scrolling = getIntent().getBooleanExtra("extra_is_wallpaper_scrolling", true);
        ShareConfig.screenCount = getIntent().getIntExtra("extra_screen_count", 0);
        ShareConfig.defaultScreen = getIntent().getIntExtra("extra_default_screen_position", 2);
        thumbnailSlidingView.setWallpaperScrolling(scrolling);
        // A count of 0 adds no thumbnails; loadThumbnails turns a count of -1 into 5.
        thumbnailSlidingView.loadThumbnails(context);
        
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.building_screen_shot));
        progressDialog.setOnCancelListener(new CancelListener(this));
        // The dialog cannot be cancelled while the screenshot is pending; onNewIntent makes it
        // cancelable just before dismissing it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        
        //注册receiver
        screenshotReceiver = new ScreenshotReceiver(this);
        IntentFilter filter = new IntentFilter("broadcast_screen_shot_end");
        // The receiver is registered before the request is broadcast, so an end broadcast sent in
        // reply cannot arrive before anything is listening.
        registerReceiver(screenshotReceiver, filter);
        
        //发送广播，请求桌面保存screenshot
        Intent intent = new Intent("broadcast_reqeust_screen_shot");
        sendBroadcast(intent);
        //定时器,最长等待时长6s
        Handler handler = new Handler();
        // This local Handler shadows the field, so the 6000 ms fallback goes through a plain
        // Handler rather than ShareHandler; nothing cancels it, so it runs even if the result came
        // back first.
        handler.postDelayed(new DelayedScreenshotTask(this), 6000);
    }

    @Override
    protected void onDestroy() {
        // This is the one unregistration, matching the single registration in onCreate; the
        // temporary thumbnail directory and screenshot file are deleted right after.
        unregisterReceiver(screenshotReceiver);
        FileUtil.delete(ShareConfig.thumbnailDir);
        FileUtil.delete(ShareConfig.screenshotPath);
    
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)  {
            WallpaperManager wm = WallpaperManager.getInstance(this);
            try {
                // forgetLoadedWallpaper is looked up by reflection as a no-argument method (null
                // parameter list, null arguments); any failure, such as the method not existing,
                // is swallowed.
                Method forgetLoadedWallpaper = wm.getClass().getMethod("forgetLoadedWallpaper", null);
                forgetLoadedWallpaper.invoke(wm, null);
            } catch (Exception e) {
                // Ignore
            }
        }

        super.onDestroy();
        // Ends the whole process after normal destruction has run, not just this activity.
        System.exit(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /** 截屏保存结束后回调 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Making the dialog cancelable before dismissing it lifts the lock set in onCreate.
        progressDialog.setCancelable(true);
        progressDialog.dismiss();
        try{
            //检测是否截屏保存成功
            boolean flag = intent.getBooleanExtra("extra_cell_layout_save_flag", false);
            // A true save flag redraws the thumbnails, which then decode the newly written files;
            // a false or missing flag, or any exception while handling it, shows the failure
            // message and finishes.
            if(flag){
                LauncherShareActivity.this.thumbnailSlidingView.invalidateThumbnails();
            }else{
                MessageUtil.showMessage(context, R.string.share_screen_shot_f);
                finish();
            }
        }catch(Exception e){
            Log.w("com.nd.hilauncherdev", "save screen picture failed!", e);
            MessageUtil.showMessage(context, R.string.share_screen_shot_f);
            finish();
        }
        
        // Cleared on every path, including after finish().
        awaitingResult = false;
    }

    /** 暂停时标记并关闭进度框 */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // The progress dialog is dismissed on pause, whichever operation it was showing for.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
