/*
 * Shows the running apps for depth cleaning, loads them off the UI thread, and keeps their labels
 * refreshed while the screen is open. onCreate builds the list, the tip overlay and the footer
 * hint, then calls loadItems(1). LoadCleanItemsTask fills and sorts items and posts the given what
 * to DepthCleanHandler, which binds the list. After the first load, what 3 starts a label loop: 3
 * runs LoadCacheLabelsTask, that task posts 4, and 4 posts 3 again 2000 ms later. Each later
 * resume reloads with what 2 behind a progress dialog. onDestroy sets destroyed and removes what 1
 * to 4, which ends the loop.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.mycleaner.process.CpuUsageSampler;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppLister;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 深度加速：又名锁屏加速，实现自锁屏起多久加速
 * 
 */
public class DepthCleanActivity extends Activity {

	//Local value and components
	Context context;	
	LayoutInflater inflater;
	private MyphoneContainer container;
	DepthCleanAdapter adapter;
	
	/**
	 * Replaced as a whole by LoadCleanItemsTask on a pool thread, then read by DepthCleanHandler
	 * on the UI thread once the task posts its message.
	 */
	List items;
	/**
	 * Cleared and refilled by LoadCacheLabelsTask on a pool thread. ConcurrentHashMap lets it be
	 * written there while other threads may read it.
	 */
	ConcurrentHashMap labelMap = new ConcurrentHashMap();
	
	CpuUsageSampler labelResolver;
	RunningAppLister scanner;
	
	//UI
	private ListView listView;
	private TextView hintText;
	ProgressDialog progressDialog;
	View loadingView, tipView;
	private View bottomView;
	private TextView tipText;
	
	//first flag
	private boolean firstResume = true;
	/**
	 * Guard for LoadCacheLabelsTask: a run that finds it false returns at once, so only one
	 * sampling pass at a time does the work.
	 */
	boolean idle = true;
	/**
	 * Set in onDestroy; DepthCleanHandler checks it and drops any message that arrives afterwards.
	 */
	boolean destroyed;
	
	/**
	 * Built in a field initialiser, so the no-arg Handler binds to the looper of the thread that
	 * constructs the activity.
	 */
	Handler handler = new DepthCleanHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		context = this;
		adapter = new DepthCleanAdapter(this);
		inflater = LayoutInflater.from(context);
		// Must come before setContentView, because Android refuses window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		container = new MyphoneContainer(context);
		progressDialog = DeviceUtils.createProgressDialog(context, false);
		labelResolver = new CpuUsageSampler();
		scanner = new RunningAppLister(context);
		
		setContentView(container);		

		//列表组件
		View dataListView = LayoutInflater.from(context).inflate(R.layout.common_data_list, null);
		listView = (ListView) dataListView.findViewById(R.id.data_listview);
		
		hintText = (TextView) dataListView.findViewById(R.id.data_list_footer_text);
		hintText.setVisibility(View.GONE);

		loadingView = ViewFactory.createErrorView(context, dataListView.findViewById(R.id.list_container_layout), 1);
		
		//信息提示
		Context ctx = context;
		View contentView = dataListView.findViewById(R.id.list_container_layout);
		View infoView = LayoutInflater.from(ctx).inflate(R.layout.mycleaner_memory_clean_finish_view, null);
		TextView titleTextView = (TextView) infoView.findViewById(R.id.tip_title_text);
		tipText = (TextView) infoView.findViewById(R.id.tip_content_text);
		
		titleTextView.setText(R.string.csec_note_title);
		tipText.setText("");
		
		//适配  设置父容器
		if (contentView != null && contentView instanceof RelativeLayout) {
			RelativeLayout rel = (RelativeLayout) contentView;
			rel.addView(infoView);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(infoView.getLayoutParams());
			params.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.list_top_tip_margin);
			params.rightMargin = ScreenUtil.dipToPx(ctx, 15);
			params.leftMargin = ScreenUtil.dipToPx(ctx, 15);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			infoView.setLayoutParams(params);
		}
		tipView = infoView;
		tipView.setVisibility(View.GONE);

		bottomView = ViewFactory.createEmptyHintView(context, dataListView.findViewById(R.id.list_container_layout), 0, R.string.csec_bottom_info);
		bottomView.setVisibility(View.GONE);
		
		listView.setAdapter(adapter);
		
		container.setContentView(getString(R.string.csec_depth_clean), dataListView);
		container.hideButtons();
		container.showHeaderRightContainer();
		
		// The right header part opens the lock-delay screen with request code 1; a click on the
		// header itself finishes this activity.
		container.setHeaderRightClickListener(new OpenLockActivityListener(this));
		container.setHeaderClickListener(new FinishClickListener(this));
		
		// The companion-app button is added only when shouldShowQqSecure allows it, so this screen
		// may have no bottom button at all.
		if(MycleanerMemoryActivity.shouldShowQqSecure(context)) {
			container.addButtons(new String[] { MycleanerMemoryActivity.qqSecureLabel(context)}, new int[]{ -1}, new View.OnClickListener[] { new QqSecureInstallListener(this)});
		}

		// What 1 tells the handler this is the first load, which also starts the label loop.
		loadItems(1);
	}

	/**
	 * Each call queues a new LoadCleanItemsTask on the cached pool; what is posted back unchanged
	 * and selects the handler branch (1 or 2).
	 */
	private void loadItems(int what) {
		ExecutorPools.executeCached(new LoadCleanItemsTask(this, what));
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		try {
			// onCreate has already started load 1, so the first resume only clears the flag. Later
			// resumes, for example after returning from the lock screen, reload with what 2; case
			// 2 dismisses the dialog.
			if (firstResume) {
				firstResume = false;
			} else {
				// The dialog is recreated if it is null before it is shown.
				if (progressDialog == null) {
					progressDialog = DeviceUtils.createProgressDialog(context, false);
				}
				// Any exception thrown while showing the dialog or queuing the load is caught and
				// ignored here.
				progressDialog.show();
				loadItems(2);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Removing what 3 also removes the delayed restart of the label loop. A task that is
		// already running may still post a message; the handler drops it because destroyed is now
		// true.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
