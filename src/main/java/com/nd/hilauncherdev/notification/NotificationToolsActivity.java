/*
 * Shows the user's notification-bar tool shortcuts in a paged, editable grid. onCreate loads the
 * stored items from ToolBoxManager and drops non-2015 shortcuts whose package is no longer
 * installed, also removing them from storage. It then wraps appList in one SlidingPageAdapter held
 * in slidingItems. The listener classes work on this state through package-private fields. Each
 * change to appList is followed by clearing slidingItems, adding a fresh adapter and calling
 * setSections so the grid reflects it.
 */
package com.nd.hilauncherdev.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NotificationToolsActivity extends HiActivity {

	RelativeLayout contentLayout;
	TextView emptyHint;
	NotifyToolsSlidingView slidingView;
	CommonLightbar lightbar;
	Button actionButton;
	ArrayList slidingItems;
	List appList;
	/**
	 * Stays null when the "uri" extra is absent or cannot be parsed. IconClickListener starts it
	 * only when it is not null.
	 */
	Intent targetIntent;
	private final int mode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.collapse((Context) this);
		String uri = getIntent().getStringExtra("uri");
		if (uri != null) {
			try {
				targetIntent = Intent.parseUri(uri, 0);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		setContentView(R.layout.n_notification_tools_activity_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		emptyHint = (TextView) findViewById(R.id.notify_no_shortcut_hint);
		slidingView = (NotifyToolsSlidingView) findViewById(R.id.slidingView);
		lightbar = (CommonLightbar) findViewById(R.id.lightbar);
		actionButton = (Button) findViewById(R.id.btn_action);
		findViewById(R.id.btn_close).setOnClickListener(new FinishOnClickListener(this));
		contentLayout.setOnClickListener(new ClearSelectionOnClickListener(this));

		// 灯箱
		lightbar.setNormalLighter(getResources().getDrawable(R.drawable.theme_commonsliding_lightbar_normal));
		lightbar.setSelectedLighter(getResources().getDrawable(R.drawable.theme_commonsliding_lightbar_selected));
		lightbar.setGap(ScreenUtil.dipToPx(this, 3.0F));
		// 获取数据
		slidingItems = new ArrayList();
		// Filtering must happen before the adapter is built, or uninstalled apps would show as
		// icons.
		appList = ToolBoxManager.loadToolBoxItems(this);
		this.filterInstalledApps(appList);
		slidingItems.add(createSlidingAdapter(appList));
		slidingView.setSections(slidingItems);
		slidingView.setLightbar(lightbar);
		slidingView.setPageChangeListener(new ClearSelectionSlidingListener(this));
		slidingView.setClickListener(new IconClickListener(this));
		slidingView.setLongClickListener(new ToolsItemLongClickListener(this));
		actionButton.setOnClickListener(new AddAppClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		StatusBarUtil.collapse((Context) this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatusBarUtil.setTransparent(this, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// Request 1 reconciles appList against the returned selection: new picks are added, items
		// left out are removed, and type 2015 items are never touched.
		case 1:
			List<SerializableAppInfo> selectList = (List<SerializableAppInfo>) data.getSerializableExtra("result");
			if (selectList == null) {
				break;
			}
			// 在当前列表中没有的添加到列表中
			List<ShortcutInfo> addList = new ArrayList<ShortcutInfo>();
			for (int i = 0; i < selectList.size(); i++) {
				if (2015 == selectList.get(i).itemType) {
					continue;
				}
				addList.add(new ShortcutInfo(selectList.get(i)));
			}
			// 在列表中已不存在的删除
			List<ShortcutInfo> removeList = new ArrayList<ShortcutInfo>();
			// Example: appList [A,B] and picks [B,C]. A matches no pick and is removed when j
			// reaches the last pick. B matches and is dropped from addList. The result is
			// removeList [A] and addList [C], so appList becomes [B,C].
			for (int i = 0; i < appList.size(); i++) {
				ShortcutInfo item = (ShortcutInfo) appList.get(i);
				if (2015 == item.itemType) {
					continue;
				}
				// addList also falls to zero once every pick has matched an existing item, so any
				// later unmatched items are removed by the else branch.
				if (addList.size() > 0) {
					for (int j = 0; j < addList.size(); j++) {
						ShortcutInfo added = addList.get(j);
						// Items are compared by their intent URI strings; a match removes the pick
						// from addList, leaving only picks that are not already in the list.
						if (item.intent.toUri(0).equals(added.intent.toUri(0))) {
							addList.remove(j);
							break;
						}
						if (j == addList.size() - 1) {
							removeList.add((ShortcutInfo) appList.remove(i));
							// Stepping i back keeps the loop on the item that moved into the
							// removed slot.
							i--;
						}
					}
				} else {
					// With nothing selected, every entry from i onward is removed, except type
					// 2015 entries.
					while (i < appList.size()) {
						if (2015 == ((ShortcutInfo) appList.get(i)).itemType) {
							i++;
						} else {
							removeList.add((ShortcutInfo) appList.remove(i));
						}
					}
				}
			}
			// 删除的应用要重新添加到抽屉里
			if (removeList.size() > 0) {
				ToolBoxManager.removeToolBoxItems(this, removeList);
			}
			// 添加应用要从抽屉里删除，添加到list删除类型，否则编辑删除时会添加两遍
			if (addList.size() > 0) {
				ToolBoxManager.addToolBoxItems(this, addList);
			}
			// 实时刷新
			if (addList.size() > 0) {
				appList.addAll(addList);
			}
			// Any reconciliation ends edit mode and rebuilds the single page adapter.
			slidingView.setEditMode(false);
			slidingItems.clear();
			slidingItems.add(createSlidingAdapter(appList));
			slidingView.setSections(slidingItems);
			slidingView.requestLayout();
			break;
		default:
			break;
		}
	}

	/**
	 * 过滤未安装的应用
	 */
	private void filterInstalledApps(List shortcuts) {
		if (null == shortcuts || shortcuts.size() == 0) {
			return;
		}
		// 需要删除的列表
		List<ShortcutInfo> removeShortcuts = new ArrayList<ShortcutInfo>();
		for (int i = 0; i < shortcuts.size(); i++) {
			ShortcutInfo info = (ShortcutInfo) shortcuts.get(i);
			// Type 2015 items are never filtered, and shortcuts with no component keep a null pkg
			// and are kept as well.
			if (2015 == info.itemType) {
				continue;
			}
			String pkg = null;
			ComponentName comp = info.intent.getComponent();
			if (comp != null) {
				pkg = comp.getPackageName();
			}
			if (pkg == null || PackageInstallHelper.isPackageInstalled(this, info.intent.getComponent().getPackageName())) {
				continue;
			} else {
				// The post-decrement keeps the index on the element that shifts into the removed
				// slot.
				removeShortcuts.add((ShortcutInfo) shortcuts.remove(i--));
			}
		}
		if (removeShortcuts.size() > 0) {
			ToolBoxManager.removeToolBoxItems(this, removeShortcuts);
		}
	}

	final SlidingPageAdapter createSlidingAdapter(List list) {
		ArrayList<ShortcutInfo> iconList = new ArrayList<ShortcutInfo>();
		iconList.addAll(list);

		int iconSize = getResources().getDimensionPixelSize(R.dimen.pre_page_icon_size);
		// Example: a 48 px icon gives items 80 px wide (80.64 truncated) and 96 px high.
		int itemWidth = (int) (iconSize * 1.68f);
		int itemHeight = iconSize * 2;
		return new SlidingPageAdapter(itemWidth, itemHeight, 4, 4, iconList);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, which leaves packageInfo
	 * null. This activity then finishes, whatever context was passed in.
	 */
	public final void finishIfPackageMissing(Context mContext, String packageName) {
		if (packageName == null) {
			return;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// In edit mode, Back only leaves edit mode; otherwise it closes the screen.
		if (slidingView.refreshWrapAround()) {
			slidingView.setEditMode(false);
		} else {
			finish();
		}
	}
}
