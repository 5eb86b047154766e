/*
 * Manual-clean screen. It builds a list of running apps with a summary line, a tip overlay, a
 * footer hint and up to three bottom buttons, then starts LoadItemsTask on the cached pool and
 * reports stat "301". The handler, the listeners and the tasks work on its package-private fields
 * and call static helpers here to show results. Those helpers report what was cleaned and show the
 * list summary. The static companion-app helpers decide whether that app's button appears, what it
 * says, and whether a click launches, installs or downloads the app. All of them use the same
 * downloadDir path.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.mycleaner.process.CleanerPreferences;
import com.nd.hilauncherdev.myphone.mycleaner.process.CpuUsageSampler;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppLister;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 优化大师目录之：手动加速列表界面
 * 
 */
public class MycleanerMemoryActivity extends Activity {

	//Local value and components
	Context context;	
	LayoutInflater inflater;
	MyphoneContainer container;
	
	CleanItemAdapter adapter;
	List items;
	/**
	 * ConcurrentHashMap because label tasks may fill it off the UI thread; it starts empty.
	 */
	ConcurrentHashMap labelMap = new ConcurrentHashMap();
	
	CpuUsageSampler labelResolver;
	RunningAppLister scanner;
	
	//UI
	private ListView listView;
	TextView summaryText;
	ProgressDialog progressDialog;
	View loadingView, tipView, footerView;
	/**
	 * Set through markScanFinished. onActivityResult rebinds the list only after this is true, so
	 * a result that arrives before the first scan does not bind a null list.
	 */
	boolean scanFinished;
	TextView tipText, warningText;
	
	//first flag
	boolean firstResume = true;
	boolean destroyed;
	
	Handler handler = new MemoryCleanHandler(this);
	
	static void markScanFinished(MycleanerMemoryActivity activity) {
		activity.scanFinished = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		context = this;
		adapter = new CleanItemAdapter(this);
		inflater = LayoutInflater.from(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		container = new MyphoneContainer(context);
		progressDialog = DeviceUtils.createProgressDialog(context, false);
		// Called once at creation; showCleanResult later asks RootUtils.isRooted.
		RootUtils.init(context);
		labelResolver = new CpuUsageSampler();
		scanner = new RunningAppLister(context);
		
		setContentView(container);		
		
		//列表组件
		View dataListView = LayoutInflater.from(context).inflate(R.layout.common_data_list, null);
		listView = (ListView) dataListView.findViewById(R.id.data_listview);
		
		summaryText = (TextView) dataListView.findViewById(R.id.data_list_footer_text);
		summaryText.setVisibility(View.GONE);

		loadingView = ViewFactory.createErrorView(context, dataListView.findViewById(R.id.list_container_layout), 1);
		
		//信息提示
		Context ctx = context;
		View contentView = dataListView.findViewById(R.id.list_container_layout);
		View infoView = LayoutInflater.from(ctx).inflate(R.layout.mycleaner_memory_clean_finish_view, null);
		TextView titleTextView = (TextView) infoView.findViewById(R.id.tip_title_text);
		tipText = (TextView) infoView.findViewById(R.id.tip_content_text);
		
		titleTextView.setText(R.string.csec_note_title);
		tipText.setText("");
		warningText = (TextView) infoView.findViewById(R.id.warning_content_text);
		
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

		footerView = ViewFactory.createEmptyHintView(context, dataListView.findViewById(R.id.list_container_layout), 0, R.string.csec_bottom_info);
		footerView.setVisibility(View.GONE);
		
		listView.setAdapter(adapter);
		
		container.setContentView(getString(R.string.csec_manual_clean_new), dataListView);
		container.hideButtons();
		container.showHeaderRightContainer();
		container.setHeaderRightClickListener(new LockActivityClickListener(this));
		container.setHeaderClickListener(new MemoryCleanFinishListener(this));
		
		// Labels and listeners are matched by index: 0 is clean, 1 is depth clean, 2 is the
		// companion-app button. The -1 entries are passed with each button.
		container.addButtons(new String[] { context.getString(R.string.csec_clean), context.getString(R.string.csec_depth_clean), qqSecureLabel(context) }, new int[]{ -1,-1,-1}, new View.OnClickListener[] { new CleanButtonClickListener(this), new OpenDepthCleanClickListener(this), new RefreshClickListener(this) });
		// 8 is View.GONE. showCleanResult can later show button 1 again with value 0,
		// View.VISIBLE.
		container.setButtonVisibility(1, 8);     //隐藏中间“深度加速按钮”
		
		//容器按钮的布局有抽取，还没隐藏按钮哈~ 所以调整第一个按钮的展示大小
		View firstLeftButton = container.getButton(0);
		// Weight 3 here against weight 1 for button 2: with button 1 gone and both others shown,
		// the clean button takes three quarters of the row and the companion button one quarter.
		LinearLayout.LayoutParams paramLeft = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 3f);
		paramLeft.setMargins(0, 0, ScreenUtil.dipToPx(context, 6), 0);
		firstLeftButton.setLayoutParams(paramLeft);
		// The label is looked for two levels down (button, then its first child group, then that
		// group's first child). If the layout differs, a failed instanceof test just skips the
		// resize. setTextSize(float) uses sp.
		if (firstLeftButton instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) firstLeftButton;
			View tempView = viewGroup.getChildAt(0);
			if (tempView instanceof ViewGroup) {
				viewGroup = (ViewGroup) tempView;
				tempView = viewGroup.getChildAt(0);
				if (tempView instanceof TextView) {
					((TextView) tempView).setTextSize(14);
				}
			}
		}
		
		/////////////////////// 更新安卓卫士的布局 ////////////////////////
		
		final View refreshButton = container.getButton(2);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1f);
		param3.setMargins(0, 0, ScreenUtil.dipToPx(context, 6), 0);
		refreshButton.setLayoutParams(param3);
		if (refreshButton instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup)refreshButton;
			View tempView = viewGroup.getChildAt(0);
			if (tempView instanceof ViewGroup) {
				viewGroup = (ViewGroup) tempView;
				tempView = viewGroup.getChildAt(0);
				if (tempView instanceof TextView) {
					((TextView) tempView).setTextSize(14);
				}
			}
		}
		
		// The third button stays GONE unless shouldShowQqSecure returns true.
		if(!shouldShowQqSecure(context)) {
			container.setButtonVisibility(2, 8);
		}
		
		ExecutorPools.executeCached(new LoadItemsTask(this));
		reportStat(this, "301");
		
	}
	
	/**
	 * Returns without reporting if the context is null or the type id is null or empty; every
	 * event goes under the fixed id 63100604.
	 */
	private static void reportStat(Context context, String typeId) {
		if(context == null || typeId == null || "".equals(typeId)) {
			return;
		}
		StatisticsUtil.submitEvent(context, 63100604, typeId);
	}
	
	static void loadCacheLabels(MycleanerMemoryActivity activity) {
		ExecutorPools.executeCached(new UsageLoaderTask(activity));
	}
	
	/**
	 * 显示已清理的数量和大小，返回 {数量, 大小}
	 */
	static long[] showCleanResult(MycleanerMemoryActivity activity) {
		int count = activity.adapter.getSelectedItems().size();
		long total = 0L;
		for(Iterator i = activity.adapter.getSelectedItems().iterator(); i.hasNext();) {
			total += ((RunningAppItem)i.next()).memory;
		}
		
		// The arguments, in order (count, suggestion text, formatted size), must match the
		// placeholders in myphone_clean_result.
		String result = String.format(activity.getString(R.string.myphone_clean_result), new Object[] {
				Integer.valueOf(activity.adapter.getSelectedItems().size()), activity.getString(R.string.csec_clean_suggestion), Formatter.formatFileSize(activity.context, total)
		});
		if(activity.adapter.getSelectedItems().size() != activity.items.size()) {
			Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
		} else {
			activity.tipView.setVisibility(View.VISIBLE);
			activity.tipText.setText(result);
			if(RootUtils.isRooted()) {
				activity.warningText.setVisibility(View.GONE);
			} else {
				activity.warningText.setVisibility(View.VISIBLE);
				activity.warningText.setText(R.string.myphone_clean_no_root);
				activity.container.setButtonVisibility(0, 8);
				activity.container.setButtonVisibility(1, 0);
			}
		}
		return new long[] { count, total };
	}
	
	/**
	 * A null or empty list hides the summary and shows the footer hint instead; otherwise
	 * updateSummary fills the summary line.
	 */
	static void showListSummary(MycleanerMemoryActivity activity) {
		if(activity.items != null && activity.items.size() != 0) {
			activity.updateSummary();
		} else {
			activity.summaryText.setVisibility(View.GONE);
			activity.footerView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sums memory over all items, not just the selected ones; callers must ensure items is not
	 * null.
	 */
	final void updateSummary() {
		long total = 0L;
		for(Iterator i = items.iterator(); i.hasNext();) {
			total += ((RunningAppItem)i.next()).memory;
		}

		summaryText.setVisibility(View.VISIBLE);
		summaryText.setText(String.format(getString(R.string.csec_manual_clean_summary), new Object[] {
				Integer.valueOf(items.size()), getString(R.string.csec_clean_suggestion), android.text.format.Formatter.formatFileSize(context, total)
		}));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK after the first scan rebinds the list. It shows the
		// current items again and does not rescan.
		if(requestCode == 1 && resultCode == RESULT_OK && scanFinished) {
			adapter.updateItems(items);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Removes pending messages 1 to 4 so nothing queued runs on a destroyed screen; tasks
		// already running are not stopped.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
	}
	
	//////////////////// 安卓卫士 相关代码实现 ////////////////////////
	
	public static String downloadDir = Environment.getExternalStorageDirectory() + "/PandaHome2/WifiDownload/";
	
	/**
	 * 安装腾讯手机管家
	 */
	public static void installQqSecure(Context context){
		String qqSecureId = "com.tencent.qqpimsecure";
		Intent intent = PackageUtil.getLaunchIntent(context, qqSecureId);
		if(intent != null) {
			ActivityLauncher.startActivitySafely(context, intent);
		} else {
			File downloadApk = new File(downloadDir + qqSecureId + ".apk");
			if(downloadApk.exists()) {
				ApkInstaller.installApk(context, downloadApk);
			} else if(DeviceUtils.isWifiConnected(context)) {
				downloadQqSecure(context);
			} else {
				ViewFactory.createSimpleDialog(context, "下载", context.getString(R.string.dialog_content_not_wifi), new CleanCancelClickListener(context)).show();
			}
			
			reportStat(context, "302");
		}
	}
	
	/**
	 * 腾讯手机管家状态
	 */
	public static String qqSecureLabel(Context context) {
		// Returns csec_qq_secure_install if the app can be launched or its APK is already in
		// downloadDir, and csec_qq_secure_install2 otherwise.
		String qqSecureId = "com.tencent.qqpimsecure";
		if(PackageUtil.getLaunchIntent(context, qqSecureId)!=null) {
			return context.getString(R.string.csec_qq_secure_install);
		}
		
		File downloadApk = new File(downloadDir + qqSecureId + ".apk");
		if(downloadApk.exists()) {
			return context.getString(R.string.csec_qq_secure_install);
		}
		
		return context.getString(R.string.csec_qq_secure_install2);
	}
	
	/**
	 * 下载
	 */
	static void downloadQqSecure(Context context) {
		String qqSecureId = "com.tencent.qqpimsecure";
		int technology = 14;
		String downloadUrl = DownloadHelper.getDownloadUrl(context, qqSecureId, "", technology);
		
		Intent intent = new Intent(context.getPackageName() + ".FORWARD_SERVICE");
		intent.putExtra("identification", "recommend-" + qqSecureId);
		intent.putExtra("fileType", 0);
		intent.putExtra("downloadUrl", downloadUrl);
		intent.putExtra("title", context.getString(R.string.system_feature_phone_manager));
		intent.putExtra("savedDir", downloadDir);
		intent.putExtra("savedName", qqSecureId + ".apk");
		intent.putExtra("sp", technology);
		context.startService(intent);
	}
	
	/**
	 * In effect "not installed, or the preference is enabled". For example, installed with
	 * isBaiduGuardEnabled false gives false, so the button is hidden or never added.
	 */
	public static boolean shouldShowQqSecure(Context context) {
		return !PackageUtil.isInstalled(context, "com.tencent.qqpimsecure")
		|| (PackageUtil.isInstalled(context, "com.tencent.qqpimsecure")
				       && new CleanerPreferences(context).isBaiduGuardEnabled());
	}
}
