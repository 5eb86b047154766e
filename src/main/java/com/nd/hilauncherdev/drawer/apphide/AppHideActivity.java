package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐藏程序界面: the hidden apps, which the drawer leaves out. Tapping one starts it; the buttons
 * let the user choose again which apps are hidden, and turn their password lock on or off.
 */
public class AppHideActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/** The screen that shows now, so the launcher can refresh it (AppHideManager). */
	static AppHideActivity current;

	private final List items = new ArrayList();
	private HiddenAppsAdapter adapter;
	private TextView emptyView;
	private TextView lockButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_app_hide_activity);
		GridView grid = (GridView) findViewById(R.id.app_hide_grid);
		emptyView = (TextView) findViewById(R.id.app_hide_empty);
		adapter = new HiddenAppsAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		findViewById(R.id.app_hide_choose).setOnClickListener(this);
		lockButton = (TextView) findViewById(R.id.app_hide_lock);
		lockButton.setOnClickListener(this);
		AppHideHelper.enterAppHide();
		current = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also on coming back from the password screens, which may have turned the lock on.
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (current == this) {
			current = null;
		}
	}

	/** Reads the hidden apps again. */
	final void refresh() {
		items.clear();
		items.addAll(com.nd.hilauncherdev.drawer.prefs.AppHideHelper.getHiddenItems(this));
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		lockButton.setText(AppHideStateHelper.getHideState() == 0 ? R.string.drawer_hide_lock_on : R.string.drawer_hide_lock_off);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShortcutInfo info = (ShortcutInfo) items.get(position);
		if (info.intent != null) {
			ActivityLauncher.startActivitySafely(this, info.intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == lockButton) {
			switchLock();
			return;
		}
		// The chooser's result goes to the launcher, which hides the chosen apps in the drawer.
		AppHideHelper.chooseHiddenApps(com.nd.hilauncherdev.datamodel.LauncherHelper.getLauncher(), items);
	}

	/**
	 * Lock on: a new password, or the choice of the stored one or a new one. Lock off: after a
	 * confirmation; the password stays stored for the next time.
	 */
	private void switchLock() {
		if (AppHideStateHelper.getHideState() != 0) {
			ViewFactory.createTwoButtonDialog(this, getString(R.string.drawer_hide_lock_off), getString(R.string.drawer_hide_lock_off_prompt),
					new AppHideResetClickListener(this), new NoOpClickListener(this)).show();
		} else if (DrawerPrefs.isPasswordType()) {
			ActivityLauncher.startActivity(this, new Intent(this, AppHideEncriptTypeChooseActivity.class).putExtra("FROM_APPHIDE_SETTING", true));
		} else {
			ActivityLauncher.startActivity(this, new Intent(this, AppHideEncriptSettingActivity.class).putExtra("FROM_APPHIDE_SETTING", true));
		}
	}

	private final class HiddenAppsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView instanceof TextView ? (TextView) convertView : newItemView(parent.getContext());
			ShortcutInfo info = (ShortcutInfo) items.get(position);
			view.setText(info.title);
			view.setCompoundDrawablesWithIntrinsicBounds(null,
					info.icon == null ? null : new BitmapDrawable(getResources(), info.icon), null, null);
			return view;
		}

		private TextView newItemView(Context context) {
			TextView view = new TextView(context);
			view.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
			view.setSingleLine(true);
			return view;
		}
	}
}
