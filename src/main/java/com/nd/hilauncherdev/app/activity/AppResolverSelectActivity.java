/*
 * Acts as a chooser for four launch kinds, dial, SMS, contacts and browser, which canonicalUri
 * derives from the incoming intent's URI string. onCreate copies the incoming intent into
 * launchIntent, clears its component and registers two receivers, which onDestroy unregisters.
 * setupChooser then does one of four things: it launches a saved default unless always-select is
 * set, launches the only candidate directly, shows the list when there are several, or falls back
 * when there are none. onItemClick either installs or downloads a recommended item, or launches
 * the chosen app and may save it as the default for launchType. PackageAddedReceiver writes a new
 * adapter into this activity's fields when a recommended package gets installed.
 */
package com.nd.hilauncherdev.app.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ResolveItem;
import com.nd.hilauncherdev.app.ResolveListAdapter;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.BrowserHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.navigation.SearchStatHelper;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.url.SearchUrl;

public class AppResolverSelectActivity extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * 是否是总是选择某个方式，不直接启动
	 */
	private boolean alwaysSelect = false;
	
	/**
	 * 是否是设置默认程序模式
	 */
	private boolean setDefaultMode = false;
	
	/**
	 * 浏览器访问的URL
	 */
	private String targetUrl = null;
	
	/**
	 * context for package adapter
	 */
	Context context;
	
	/**
	 * 启动的目标Intent
	 */
	Intent launchIntent;

	/**
	 * 标识启动类型
	 */
	private String launchType;
	
	/**
	 * 启动目标的URI
	 */
	private String intentUri;
	
	/**
	 * 启动来源，供统计使用
	 */
	String fromTag;

	/**
	 * PackageAddedReceiver sets a fresh adapter on this list when a recommended package is
	 * installed.
	 */
	ListView listView;
	TextView hintView;
	
	/**
	 * 供更新列表使用
	 */
	ResolveListAdapter adapter;
	
	private CheckBox alwaysCheckBox;
	
	TextView tipView;
	
	/**
	 * 标识是否正在等待用户选择
	 */
	private boolean awaitingChoice = false;
	
	/**
	 * Both receivers are created and registered in onCreate and unregistered in onDestroy.
	 */
	private DownloadStateReceiver downloadReceiver;
	private PackageAddedReceiver packageReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appresolver_select_main);
		this.context = this;
		
		// toUri(0) is reduced to one of four marker strings; an unrecognized or null URI becomes
		// the dial marker.
		intentUri = canonicalUri(getIntent().toUri(0));
		//启动目标的类型
		if (intentUri != null && !intentUri.equals("action=android.intent.action.DIAL")){
			if (intentUri.equals("content://mms-sms/")){
				launchType = "91launcher_type_sms";
			}else if (intentUri.equals("content://com.android.contacts/contacts")){
				launchType = "91launcher_type_contacts";
			}else if (intentUri.equals("http://www.google.com")){
				launchType = "91launcher_type_browser";
			}else {
				launchType = "91launcher_type_dial";
			}
		}else {
			launchType = "91launcher_type_dial";
		}
		
		// Flags are changed on the original intent before it is copied, so launchIntent inherits
		// NEW_TASK and the cleared source bounds; getIntent() is also passed to the adapter later.
		getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getIntent().setSourceBounds(null);//清除该项
		
		// Working on a copy keeps the category, type and component changes below out of
		// getIntent().
		launchIntent = new Intent(getIntent());//新建intent
		
		alwaysSelect = launchIntent.getBooleanExtra("is_always_select", false);
		setDefaultMode = launchIntent.getBooleanExtra("isSetDefaultMode", false);
		targetUrl = launchIntent.getStringExtra("url");
		fromTag = launchIntent.getStringExtra("from");
		
		// The byte argument is ignored; it only selects the package-visible constructor.
		downloadReceiver = new DownloadStateReceiver(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nd.android.pandahome2_" + "APK_DOWNLOAD_STATE");
		registerReceiver(downloadReceiver, intentFilter);
		packageReceiver = new PackageAddedReceiver(this, (byte) 0);
		intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);
		
		// The browser kind gains the BROWSABLE category and, when no origin was given, is counted
		// as coming from the dock; the SMS kind gets its MIME type.
		if ("http://www.google.com".equals(intentUri)) {
			launchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			if (fromTag == null) {
				fromTag = "from_dock";
			}
		}else if ("content://mms-sms/".equals(intentUri)){
			launchIntent.setType("vnd.android-dir/mms-sms");
		}
		
		// Clearing the component means the intent no longer names one explicit activity before it
		// is handed to the adapter.
		launchIntent.setComponent(null);
		setupChooser();
    }
	
	/**
	 * 自定义规则，去掉拨打电话、短信、通讯录中启动Intent的数据部分
	 */
	public static String canonicalUri(String uri){
		if (uri == null){
			return "action=android.intent.action.DIAL";
		}
		
		if (uri.contains("action=android.intent.action.DIAL")){
			return "action=android.intent.action.DIAL";
		}else if (uri.contains("content://mms-sms/")){
			return "content://mms-sms/";
		}else if (uri.contains("content://com.android.contacts/contacts")){
			return "content://com.android.contacts/contacts";
		}else if (uri.contains("http://www.google.com")){
			return "http://www.google.com";
		}
		
		return "action=android.intent.action.DIAL";//默认启动电话
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Records the "list shown, nothing picked" stat. awaitingChoice is set only when the list
		// was shown and is cleared once the user launches a non-recommended item.
		if (awaitingChoice && !TextUtils.isEmpty(fromTag)){
			StatisticsUtil.recordStat(context, 61100309, fromTag);//下载框显示，没有选推荐
		}
		
		if (downloadReceiver != null){
			unregisterReceiver(downloadReceiver);
		}
		if (packageReceiver != null){
			unregisterReceiver(packageReceiver);
		}
	}


	/**
	 * 获取应用列表和启动方式，并设置界面
	 */
	private void setupChooser(){
		
		listView = (ListView)findViewById(R.id.appresolver_select_list);
		alwaysCheckBox = (CheckBox)findViewById(R.id.appresolver_select_remember);
		tipView = (TextView)findViewById(R.id.appresolver_select_tiptext);
		hintView = (TextView)findViewById(R.id.appresolver_select_tip);
		hintView.setText(Html.fromHtml(getResources().getString(R.string.adr_resolver_hint)));
		// In default-setting mode every pick is saved anyway, so the remember checkbox is hidden.
		if (setDefaultMode){
			tipView.setText(R.string.adr_resolver_tip);
			alwaysCheckBox.setVisibility(View.GONE);
		}
		
		alwaysCheckBox.setOnCheckedChangeListener(new RememberCheckedChangeListener(this));

		//设置所有解析出的启动项
		adapter = new ResolveListAdapter(this, launchIntent, getIntent(), fromTag);
		adapter.setSource(fromTag);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		
		//直接启动存储之前记录的应用
		if (!alwaysSelect) {
			// A saved default is a [package, class] pair stored under launchType. It is used only
			// when both entries exist and the package is still installed.
			String[] prefs = DefaultLauncherHelper.getDefaultLauncher(AppResolverSelectActivity.this, launchType);
			if (prefs != null && prefs.length > 1){
				String packageName = prefs[0];
				String className = prefs[1];
				if (PackageUtil.isPackageInstalled(this, packageName)) {
					Intent intent = null;
					
					// The browser default is launched as an explicit ACTION_VIEW. Its data is
					// targetUrl when one was given; otherwise BrowserHelper fills it in using the
					// app's label, and a stat is recorded.
					if ("http://www.google.com".equals(intentUri)) {
						intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(new ComponentName(packageName, className));
						 
						ResolveInfo info = getPackageManager().resolveActivity(intent, 0);

						CharSequence appName = "";
						if (info != null) {
							appName = info.loadLabel(getPackageManager());
						}
						
						if (!TextUtils.isEmpty(targetUrl)) {
							intent.setData(Uri.parse(targetUrl));
						} else {
							BrowserHelper.applyBrowserUrl(intent, appName);
							StatisticsUtil.recordStat(AppResolverSelectActivity.this, 63101803, "3");
						}
						
						reportNavStat();
						
						ActivityLauncher.startActivitySafely(AppResolverSelectActivity.this, intent);
					}else {
						// Other kinds look through the adapter's candidates for the one matching
						// the saved package and class. If none matches, nothing is launched, but
						// the activity still finishes below.
						for (int i = 0; i < adapter.getCount(); i++) {
							intent = adapter.buildIntent(i);
							if (intent != null) {
								String pkgName = intent.getComponent().getPackageName();
								String clsName = intent.getComponent().getClassName();
								if (packageName.equals(pkgName) && className.equals(clsName)) {
									if ("content://mms-sms/".equals(intentUri)){
										intent.setType("vnd.android-dir/mms-sms");
									}
									
									ActivityLauncher.startActivitySafely(AppResolverSelectActivity.this, intent);
									break;
								}
							}
						}
					}
					
					finish();
					return;
				}
			}
		}

		// A single candidate is launched without showing the list; the browser kind is rebuilt as
		// ACTION_VIEW in the same way as the default path.
		if (adapter.getCount() == 1){//只有一个应用时直接启动
			try {
				Intent intent = adapter.buildIntent(0);
				if (intent != null){
					if ("http://www.google.com".equals(intentUri)) {
						String pkgName = intent.getComponent().getPackageName();
						String clsName = intent.getComponent().getClassName();
						
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setComponent(new ComponentName(pkgName, clsName));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						ResolveItem resolveItem = adapter.getResolveItem(0);
						if (!TextUtils.isEmpty(targetUrl)) {
							intent.setData(Uri.parse(targetUrl));
						}else {
							BrowserHelper.applyBrowserUrl(intent, resolveItem != null ? resolveItem.label : "");
						}

						reportNavStat();
						
						ActivityLauncher.startActivitySafely(AppResolverSelectActivity.this, intent);
					}else {
						if ("content://mms-sms/".equals(intentUri)){
							intent.setType("vnd.android-dir/mms-sms");
						}
						
						ActivityLauncher.startActivitySafely(AppResolverSelectActivity.this, intent);
					}
					finish();
				}
			} catch (Exception e) {
				// After any failure, the first built intent is launched again as it is, without
				// the browser or SMS adjustments.
				e.printStackTrace();
				ActivityLauncher.startActivitySafely(AppResolverSelectActivity.this,
						adapter.buildIntent(0));
			}
		}else if (adapter.getCount() > 1) {
			// The list stays on screen; this flag makes onDestroy record a stat if the user leaves
			// without launching anything.
			awaitingChoice = true;
			//启动下载选择框
			if (!TextUtils.isEmpty(fromTag)){
				StatisticsUtil.recordStat(context, 61100308, fromTag);//下载框显示
				StatisticsUtil.submitEvent(this, "201");
			}
		}else {
			// With no candidates, SMS falls back to the system messaging conversation list, taken
			// from ComponentParser or from a fixed class name. Every other kind shows a toast and
			// closes.
			if ("content://mms-sms/".equals(intentUri)){
				//没有可选应用则直接跳转到系统短信
				Intent intent = new Intent(Intent.ACTION_MAIN);
				ComponentName component = ComponentParser.getInstance().findComponent("com.android.mms|com.android.mms.ui.conversationlist");
				if (component != null){
					intent.setComponent(component);
				}else {
					intent.setClassName("com.android.mms", "com.android.mms.ui.ConversationList");
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try{
					ActivityLauncher.startActivitySafely(this, intent);
				}catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.unknow_app, Toast.LENGTH_SHORT).show();
				} catch (SecurityException e) {
					Toast.makeText(this, R.string.permission_deny, Toast.LENGTH_SHORT).show();
					return;
				} catch (Exception e) {
					Toast.makeText(this, R.string.start_app_activity_fail, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return;
				}finally{
					// Runs on every outcome, including the catch branches that return, so the
					// activity always closes.
					finish();
				}
			}else {
				//没有找到可启动的应用
				Toast.makeText(this, R.string.unknow_app, Toast.LENGTH_SHORT).show();
				finish();
			}
		}

	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A recommended item is installed or downloaded and the activity stays open, so
		// PackageAddedReceiver can refresh the list once the install arrives.
		ResolveItem resolveItem = adapter.getResolveItem(position);
		if (resolveItem != null && resolveItem.recommended){//下载
			adapter.installOrDownload(resolveItem, null);
			if ("http://www.google.com".equals(intentUri)){
				StatisticsUtil.submitEvent(this, "202");
			}
		}else {//启动应用
			// Cleared so onDestroy does not record the "nothing picked" stat after a real launch.
			awaitingChoice = false;
			Intent intent = adapter.buildIntent(position);
			if (intent == null){
				finish();
				return;
			}
			String packageName = intent.getComponent().getPackageName();
			String className = intent.getComponent().getClassName();
			
			// In default-setting mode the pick is saved and OK is returned, but nothing is
			// launched.
			if (setDefaultMode){
				DefaultLauncherHelper.saveDefaultLauncher(context, packageName, className, launchType);
				setResult(RESULT_OK);
			}else {
				//是否记住此次的选择
				if (null != alwaysCheckBox && alwaysCheckBox.isChecked()){
					DefaultLauncherHelper.saveDefaultLauncher(context, packageName, className, launchType);
				}
				
				if ("http://www.google.com".equals(intentUri)) {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setComponent(new ComponentName(packageName, className));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (!TextUtils.isEmpty(targetUrl)){
						intent.setData(Uri.parse(targetUrl));
					}else{
						BrowserHelper.applyBrowserUrl(intent, resolveItem != null ? resolveItem.label : "");
						StatisticsUtil.recordStat(this, 63101803, "3");
					}
					reportNavStat();
					
					ActivityLauncher.startActivitySafely(context, intent);
				}else {
					if (intent != null){
						if ("content://mms-sms/".equals(intentUri)){
							intent.setType("vnd.android-dir/mms-sms");
						}
						
						// A chosen intent whose data is exactly the browser marker has its data
						// replaced by a search URL built from an empty query.
						if (intent.getData() != null 
								&& "http://www.google.com".equals(intent.getData().toString())) {
							intent.setData(Uri.parse(SearchUrl.buildSearchUrl("")));
						}
						ActivityLauncher.startActivitySafely(context, intent);
					}
				}
			}
			
			finish();//关闭程序
		}
	}
	
	private void reportNavStat(){
		// Reports only for launches from navigation that carry a non-empty site id, passing along
		// the history flag from the launch intent.
		if ("from_nav".equals(fromTag)){
			String _siteId = launchIntent.getStringExtra("stat_site_id");
			boolean _isHistory = launchIntent.getBooleanExtra("stat_is_history", false);
			
			if (!TextUtils.isEmpty(_siteId)){
				SearchStatHelper.reportStat(_siteId, _isHistory);
			}
		}
	}
	
}
