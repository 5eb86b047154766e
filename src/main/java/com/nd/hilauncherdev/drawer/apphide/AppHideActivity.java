package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐藏程序界面: the hidden apps, which the drawer leaves out. Tapping one starts it; the button
 * lets the user choose again which apps are hidden.
 */
public class AppHideActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/** The screen that shows now, so the launcher can refresh it (AppHideManager). */
	static AppHideActivity current;

	private final List items = new ArrayList();
	private HiddenAppsAdapter adapter;
	private TextView emptyView;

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
		AppHideHelper.enterAppHide();
		current = this;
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
		// The chooser's result goes to the launcher, which hides the chosen apps in the drawer.
		AppHideHelper.chooseHiddenApps(com.nd.hilauncherdev.datamodel.LauncherHelper.getLauncher(), items);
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
