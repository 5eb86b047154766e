/*
 * Shows a swipeable preview of filter wallpapers and lets the user download, apply or delete the
 * selected one. onCreate takes the list and start index from the intent and quits with a toast
 * when they are unusable. Otherwise it builds the gallery and button rows, calls refreshState and
 * registers the download-state receiver. The button rows show downloaded, downloading or
 * not-downloaded states, set by refreshState, onClick and the receiver. getFilePath derives the
 * local file from currentItem, so every path check and every apply or delete broadcast follows the
 * current selection.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * WallPaper Preview Page
 */
public class OnlineFilterPreviewActivity extends HiActivity implements View.OnClickListener {

    public static HashMap sharedCache = new HashMap();
    /**
     * Shared by every instance; created once by the receiver on the first over-limit broadcast.
     */
    static Toast sharedToast = null;
    /**
     * Static, so all instances share one connection; bindDownloadService skips binding while it is
     * non-null.
     */
    static DownloadServiceConnection downloadServiceConnection;
    Handler handler = new PreviewUpdateHandler(this);
    LayoutInflater inflater;
    Context appContext;
    /**
     * Index into items of the wallpaper being shown; the bounds check in onCreate rejects values
     * past the end.
     */
    int currentIndex = 0;
    List items;
    WallpaperItem currentItem;
    /**
     * True only when the list came from the server (type 4); then the service is bound and
     * extraLayout is hidden.
     */
    boolean fromServer = false;
    private int type = 0;

    LinearLayout applyLayout;
    LinearLayout downloadLayout;
    LinearLayout deleteLayout;
    LinearLayout doneLayout;
    LinearLayout progressLayout;
    private LinearLayout extraLayout;
    private View progressView;
    TextView statusText;
    TextView percentText;
    ProgressBar progressBar;
    private View adContainer;

    private Gallery gallery;
    private PreviewGalleryAdapter galleryAdapter;
    HeaderView headerView;

    private OnlineFilterPreviewActivity$DownloadProgressReceiver downloadReceiver;

    private void bindDownloadService() {
        // The null check makes repeat calls do nothing once a connection exists, including the
        // second call at the end of onCreate.
        if (downloadServiceConnection == null) {
            try {
                downloadServiceConnection = new DownloadServiceConnection(LauncherConfig.getContext());
                bindService(new Intent(LauncherConfig.getContext(), DownloadServerService.class),
                        downloadServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 布局设置数据初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_mytheme_wallpaper_preview);
        appContext = this;
        inflater = getLayoutInflater();
        Intent intent = getIntent();
        // Defaults to 0 when the caller passes no index.
        currentIndex = intent.getIntExtra("currentImageIndex", 0);
        items = new ArrayList();
        type = intent.getIntExtra("type", 0);
        // Only type 4 loads a list; any other type leaves items empty, which the check below turns
        // into the failure toast.
        if (4 == type) {
            FilterDataHolder holder = (FilterDataHolder) intent.getSerializableExtra("listResult");
            // A missing holder keeps the empty list; holder.items may itself be null, which the
            // check below also catches.
            if (holder != null)
                items = holder.items;
            if (4 == type) {
                fromServer = true;
                bindDownloadService();
            }
        }
        // Rejects a null or empty list or an index past the end; e.g. 3 items with index 3 fails
        // since 3 > 2. finish() does not stop the rest of onCreate, so the fromServer bind below
        // can still run.
        if (items == null || items.size() == 0 || currentIndex > items.size() - 1) {
            Toast.makeText(this, getResources().getString(R.string.preview_image_fail), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            currentItem = (WallpaperItem) items.get(currentIndex);
            initGallery();
            applyLayout = (LinearLayout) findViewById(R.id.apply_layout);
            downloadLayout = (LinearLayout) findViewById(R.id.download_layout);
            deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
            extraLayout = (LinearLayout) findViewById(R.id.extra_layout);
            doneLayout = (LinearLayout) findViewById(R.id.doneLayout);
            progressLayout = (LinearLayout) findViewById(R.id.progressLayout);

            statusText = (TextView) findViewById(R.id.statusText);
            percentText = (TextView) findViewById(R.id.percentText);
            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            // The receiver writes percentages into the bar, so it runs from 0 to 100.
            progressBar.setMax(100);

            applyLayout.setOnClickListener(this);
            downloadLayout.setOnClickListener(this);
            deleteLayout.setOnClickListener(this);
            extraLayout.setOnClickListener(this);
            progressLayout.setOnClickListener(this);
            // Called only after all layouts are found, since it sets their visibility.
            refreshState();

            try {
                if (downloadReceiver == null) {
                    downloadReceiver = new OnlineFilterPreviewActivity$DownloadProgressReceiver(this);
                }
                // Registered only when the screen is usable; onDestroy unregisters it when
                // downloadReceiver is non-null.
                IntentFilter filter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
                this.registerReceiver(downloadReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fromServer) {
            bindDownloadService();
        }

    }

    /*
     * gallery初始化数据
     */
    private void initGallery() {
        headerView = (HeaderView) findViewById(R.id.HeaderView);
        headerView.setMenuIcon(R.drawable.preview_icon_selector);
        headerView.setTitle(getTitleText());
        headerView.setLeftClickListener(new PreviewHeaderListener(this));
        gallery = (Gallery) findViewById(R.id.pandahome_preview_gallery);
        // Preview URLs are added in item order, so a gallery position equals an index into items.
        ArrayList urls = new ArrayList();
        for (int i = 0, size = items.size(); i < size; i++) {
            WallpaperItem item = (WallpaperItem) items.get(i);
            urls.add(item.previewUrl);
        }
        galleryAdapter = new PreviewGalleryAdapter(this, gallery);
        galleryAdapter.addItems(urls);
        gallery.setAdapter(galleryAdapter);
        // Starts the gallery at the item the caller chose.
        gallery.setSelection(currentIndex);
        gallery.setOnItemSelectedListener(new GalleryItemSelectListener(this));

        RelativeLayout loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        // The loading and error views are created inside loadingLayout but start hidden.
        progressView = DeviceUtils.createLoadingView(this, loadingLayout);
        progressView.setVisibility(View.GONE);

        adContainer = ViewFactory.createErrorView(this, loadingLayout, 4);
        adContainer.setVisibility(View.GONE);
    }

    /*
     * 设置标题
     */
    final String getTitleText() {
        String titleText = "";
        String name;
        // When shouldShowTitle is false, an empty title is returned before any lookup.
        if (!DeviceUtils.shouldShowTitle(OnlineFilterPreviewActivity.this))
            return titleText;
        titleText = appContext.getResources().getString(R.string.preview_image_title);
        // A name that is null or only whitespace keeps the default preview title; e.g. "  " trims
        // to length 0.
        if (currentItem != null && (name = currentItem.name) != null && name.trim().length() != 0)
            titleText = name;
        return titleText;
    }

    /*
     * 设置地址
     */
    final String getFilePath() {
        String url = currentItem.downloadUrl.toString();
        // The path is the download dir, then "/", then the file name from the download URL, then
        // ".jpg"; the nested builders add nothing beyond that concatenation. currentItem must be
        // non-null here.
        String path = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(DownloadUtil.getDownloadDir())).append("/").toString() + FileUtil.getFileName(url, true))).append(".jpg").toString();
        return path;
    }

    /*
     * 下载监听器
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.download_layout) {//下载
            try {
                // Switches at once to the progress row at 0% before the download is queued; the
                // receiver's status broadcasts update it afterwards.
                doneLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.myphone_pause));
                statusText.setText(getString(R.string.myphone_waiting));
                progressBar.setProgress(0);
                percentText.setText("0%");
                String downloadUri = currentItem.downloadUrl.toString();
                // AddDownloadTask runs on a cached pool with the URL taken now, so changing the
                // selection later does not change what is downloaded.
                ExecutorPools.executeCached(new AddDownloadTask(this, downloadUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.apply_layout) {//应用
            // Apply is done by broadcasting the local file path for this action.
            Intent intent = new Intent("com.nd.android.pandahome2.myphone.apply.filter");
            intent.putExtra("filterPath", getFilePath());
            appContext.sendBroadcast(intent);
        } else if (id == R.id.delete_layout) {//删除
            // DeleteTask runs in the background, while the broadcast marked with isDelImage goes
            // out at once without waiting for it.
            ExecutorPools.executeCached(new DeleteTask(this));
            Intent filterIntent = new Intent("com.nd.android.pandahome2.myphone.apply.filter");
            filterIntent.putExtra("filterPath", getFilePath());
            filterIntent.putExtra("isDelImage", "del");
            sendBroadcast(filterIntent);
        }
    }

    /*
     * 重置
     */
    final void hideExtraLayout(boolean isHide) {
        // Does nothing before extraLayout is found or when isHide is false.
        if (extraLayout != null && isHide)
            extraLayout.setVisibility(View.INVISIBLE);
    }

    /*
     * 状态监测
     */
    final void refreshState() {
        // Without a current item there is no file path to check.
        if (currentItem == null) {
            return;
        }

        File f = new File(getFilePath());
        // A file already at getFilePath counts as downloaded and gets the same layout as a
        // status-3 broadcast.
        if (f.exists()) {
            doneLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            applyLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            hideExtraLayout(fromServer);
        } else {
            // Otherwise CheckDownloadTask looks up the download state off the UI thread.
            ExecutorPools.executeCached(new CheckDownloadTask(this));
        }
    }

    /*
     * 清空
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // galleryAdapter is null when onCreate finished early, before initGallery ran.
        if (galleryAdapter != null)
            galleryAdapter.clear();
        try {
            // downloadReceiver is null if onCreate finished early; an unregister failure is caught
            // and printed.
            if (downloadReceiver != null) {
                this.unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only server lists bind the service, so only they unbind; the static connection field
        // itself stays set.
        if (fromServer && downloadServiceConnection != null) {
            try {
                unbindService(downloadServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
