/*
 * Row view for one download. It binds a BaseDownloadInfo, keeps the progress bar, texts and action
 * button in step with download-state broadcasts, and draws badges over the item image. Both
 * broadcast receivers are registered when the view is attached and unregistered and dropped when
 * it is detached, so updates only arrive while the row is on screen. Drawing also calls
 * shouldAutoStart, which can resume a download last changed on an earlier day. This happens at
 * most once until the view is bound again.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.apk.DownloadActionHandler;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadItemView extends RelativeLayout {
	
	/**
	 * A single static formatter turns times into day strings, so two times count as the same day
	 * when their yyyy-MM-dd strings match.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Set on attach, before the receivers that use it are registered; it joins downloaded and
	 * total size, for example "1.2MB/5.0MB".
	 */
	String sizeFormat;
		
	TextView progressDescText;
	TextView stateText;
	ProgressBar progressBar;
	BaseDownloadInfo downloadInfo;
	/**
	 * Gives access to the action button and its image, filled in by onFinishInflate.
	 */
	ButtonHolder actionHelper = new ButtonHolder();
    private TextView funButton;
    private ImageView funButtonImage;
    private View imageView;
    private BroadcastReceiver silentInstallReceiver;
    private BroadcastReceiver downloadStateReceiver;
    
    private Bitmap maskBitmap;
    private Bitmap pauseBitmap;
    private DownloadManagerActivity activity;
        
    /**
     * Once true, shouldAutoStart returns false, so neither the badge nor an auto-resume happens
     * again for this binding.
     */
    private boolean dismissedToday = false;
    public boolean selected = false;
    
    public DownloadItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof DownloadManagerActivity) {
			activity = (DownloadManagerActivity)context;
		}
	}
    
    @Override
    protected void onFinishInflate() {
        progressDescText = (TextView) findViewById(R.id.app_item_progress_desc);
        stateText = (TextView) findViewById(R.id.app_item_state);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        funButton = (TextView) findViewById(R.id.app_item_fun_btn);
        funButtonImage = (ImageView) findViewById(R.id.app_item_fun_btn_image);
        imageView = findViewById(R.id.app_item_image);
        actionHelper.funButton = funButton;
        actionHelper.funButtonImage = funButtonImage;
        
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.downloadmanager_new_mask);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.downloadmanager_pause);
    }
    
    /**
     * Seeds dismissedToday from the info's auto-resumed flag, so a recycled row bound to an
     * already-marked info does not resume it again.
     */
    final void bindInfo(BaseDownloadInfo info) {
    	this.downloadInfo = info;
    	dismissedToday = info.isAutoResumed();
    }
    
    /**
     * Redraws only when the badge applies; dispatchDraw repeats the check.
     */
    final void refreshIfNeeded() {
    	if (shouldAutoStart()) {
    		invalidate();
    	}
    }
    
    /**
     * Any exception from unregistering, such as for a receiver that is not registered, is ignored.
     */
    private void unregisterSafely(BroadcastReceiver receiver) {
    	if (receiver != null) {
			try {
				getContext().unregisterReceiver(receiver);
			} catch (Exception e) {
			}
    	}
    }

    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	
    	unregisterSafely(downloadStateReceiver);
    	unregisterSafely(silentInstallReceiver);
    	
		// The receivers are cleared so the next attach registers fresh ones.
		downloadStateReceiver = null;
		silentInstallReceiver = null;
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// The null checks stop a second attach from registering duplicate receivers.
		if (silentInstallReceiver == null) {
			silentInstallReceiver = new SilentInstallReceiver(this);
			IntentFilter filter = new IntentFilter("receiver_app_silent_install");
			getContext().registerReceiver(silentInstallReceiver, filter);
		}
		
		sizeFormat = "%s/%s";
		
		if (downloadStateReceiver == null) {
			downloadStateReceiver = new DownloadStateReceiver(this);
			IntentFilter filter = new IntentFilter();
	        filter.addAction("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			getContext().registerReceiver(downloadStateReceiver, filter);
		}
	}
	
	/**
	 * Updates the item from a download state broadcast.
	 */
	static void onDownloadStateChanged(DownloadItemView view, Intent intent) {
		// Only broadcasts whose non-empty identification equals this row's download are applied.
		String identification = intent.getStringExtra("identification");
		if (!TextUtils.isEmpty(identification) && view.downloadInfo != null
				&& !TextUtils.isEmpty(view.downloadInfo.getIdentification())
				&& identification.equals(view.downloadInfo.getIdentification())) {
			String addition = intent.getStringExtra("addition");
			// A broadcast carrying an addition only updates that field and skips all progress
			// handling.
			if (addition != null) {
				view.downloadInfo.setAddition(addition);
			} else {
				int progress = intent.getIntExtra("progress", 0);
				// When no state is sent, it defaults to 6, which matches none of the branches
				// below.
				int state = intent.getIntExtra("state", 6);
				String downloadSize = intent.getStringExtra("download_size");
				String totalSize = intent.getStringExtra("total_size");
				view.downloadInfo.progress = progress;
				if (downloadSize != null) {
					view.downloadInfo.downloadSize = downloadSize;
				}
				if (totalSize != null) {
					view.downloadInfo.totalSize = totalSize;
				}
				// State 7 leaves the progress bar and text unchanged but still takes the paused
				// branch further down.
				if (state != 7) {
					view.progressBar.setProgress(progress);
					view.stateText.setText(progress + "%");
					view.progressDescText.setText(String.format(view.sizeFormat, view.downloadInfo.downloadSize, view.downloadInfo.totalSize));
				}
				// Completion needs both progress 100 and state 3. The button label then comes from
				// the file type's action handler, or is empty when there is none.
				if (progress == 100 && state == 3) {
					view.downloadInfo.setDownloadState(view.downloadInfo.getFinishedState());
					view.progressDescText.setText(R.string.download_finished);
					view.progressBar.setVisibility(View.GONE);
					view.stateText.setVisibility(View.INVISIBLE);
					DownloadActionHandler provider = DownloadFileType.fromId(view.downloadInfo.getFileType())
							.getActionHandler();
					view.actionHelper.setButtonText(provider != null ? provider.getInstallLabel(view.downloadInfo) : "");
					view.invalidate();
				}
				if (state == 0) {
					view.progressBar.setVisibility(View.VISIBLE);
					view.stateText.setVisibility(View.VISIBLE);
					view.actionHelper.setButtonTextRes(R.string.myphone_download_parse);
					view.downloadInfo.setDownloadState(view.downloadInfo.getDownloadingState());
				}
				// States 1 and 7 both show the paused layout with a continue button.
				if (state == 1 || state == 7) {
					view.progressBar.setVisibility(View.VISIBLE);
					view.stateText.setVisibility(View.VISIBLE);
					view.stateText.setText(R.string.myphone_download_parse);
					view.actionHelper.setButtonTextRes(R.string.common_button_continue);
					view.downloadInfo.setDownloadState(view.downloadInfo.getPausedState());
				}
				if (state == 4) {
					view.progressBar.setVisibility(View.VISIBLE);
					view.stateText.setVisibility(View.VISIBLE);
					view.stateText.setText(R.string.download_waiting);
					view.actionHelper.setButtonTextRes(R.string.myphone_download_parse);
					view.downloadInfo.setDownloadState(view.downloadInfo.getWaitingState());
				}
			}
		}
	}
    
    /**
     * Returns true, meaning draw the badge, only when the download is in state 3 or 5 and was last
     * modified today, or has no positive modification time. If the time falls on an earlier day,
     * it resumes the download and returns false. Because dispatchDraw calls this, a redraw alone
     * can start a download.
     */
    private boolean shouldAutoStart() {
    	
    	if (dismissedToday) {
    		return false;
    	}
    	
    	boolean ret = false;
    	
        if(downloadInfo != null
        		&& (downloadInfo.getState() == 3
        		|| downloadInfo.getState() == 5)) {
        	
        	ret = true;
        }
        
        if(ret) {
        	long lastTime = downloadInfo.getLastModifiedTime();
        	
        	if(lastTime > 0) {
        		// For example, a download last modified yesterday gives a different date string
        		// from today, so ret becomes false and autoStartDownload runs.
        		String format = dateFormat.format(new Date(lastTime));
        		String today = dateFormat.format(new Date(System.currentTimeMillis()));
        		
        		ret = format.equals(today);
        	}
        	
        	if(!ret) {
        		autoStartDownload();
        	}
        }
        
        return ret;
    }
    
    private void autoStartDownload() {
    	// Set first so that later draws during the same binding do not resume the download again.
    	dismissedToday = true;
    	BaseDownloadInfo info = downloadInfo;
    	AppContextHolder.getContext();
    	info.markAutoResumed();
    	DownloadManagerHelper.getInstance().resumeDownload(downloadInfo);
    	
    	if(activity != null) {
    		activity.onAutoDownloadStarted();
    	}
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);
    	
    	if(shouldAutoStart()) {
    		// Centres the badge on the image's top-right corner; with right at 100 and a badge 40
    		// wide, the badge starts at x = 80.
    		canvas.drawBitmap(maskBitmap, imageView.getRight() - maskBitmap.getWidth() / 2, imageView.getTop() - maskBitmap.getHeight() / 2, null);
    	}
    	// A download in state 1 also gets the pause badge at the same corner.
    	if(downloadInfo.getState() == 1) {
    		canvas.drawBitmap(pauseBitmap, imageView.getRight() - pauseBitmap.getWidth() / 2, imageView.getTop() - pauseBitmap.getHeight() / 2, null);
    	}
    }
        
}
