package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed themes in a grid, the default theme first and the applied one marked. In manage
 * mode the info button offers to delete a theme and a theme series is listed too (a tap opens its
 * detail); otherwise a tap goes to the selection listener.
 */
public class LocalThemeManagerView extends CommonAppView implements AdapterView.OnItemClickListener {

	final Context context;
	final Handler handler;
	final GridView gridView;
	ThemeGridAdapter adapter;
	LoadingDialog dialog;
	ThemeItemConfig pendingTheme;
	int selectedIndex;
	private boolean manageMode = true;
	private boolean loaded;
	private AdapterView.OnItemClickListener itemListener;
	private ThemeChangeReceiver changeReceiver;

	public LocalThemeManagerView(Context context) {
		super(context);
		this.context = context;
		handler = new ThemeViewHandler(this);
		gridView = new GridView(context);
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener(this);
		addView(gridView);
		changeReceiver = new ThemeChangeReceiver(this);
		IntentFilter filter = new IntentFilter(ThemeUtils.ACTION_THEME_CHANGED);
		filter.addAction(ThemeUtils.ACTION_REFRESH_THEME_LIST);
		filter.addAction(ThemeUtils.ACTION_THEME_REMOVED);
		context.registerReceiver(changeReceiver, filter);
	}

	/** Whether the list still has to be loaded. */
	public boolean shouldLoad() {
		return !loaded;
	}

	/** In manage mode themes can be deleted; otherwise a tap only selects. */
	public void setManageMode(boolean manageMode) {
		this.manageMode = manageMode;
	}

	/** Who hears taps when not in manage mode. */
	public void setOnItemSelectedListener(AdapterView.OnItemClickListener listener) {
		this.itemListener = listener;
	}

	/** Reads the installed themes now; the grid shows them through the handler. */
	public void loadData() {
		final List<ThemeItemConfig> themes = new ArrayList<ThemeItemConfig>();
		ThemeItemConfig defaultTheme = new ThemeItemConfig();
		defaultTheme.id = "0";
		defaultTheme.name = context.getString(R.string.local_theme_default_theme);
		defaultTheme.englishName = defaultTheme.name;
		themes.add(defaultTheme);
		List rows = ThemeDao.listThemesByScene("-1", true, true);
		if (manageMode) {
			// The theme series too (type 3 rows, which the scene's list leaves out); a tap opens its detail.
			for (Object o : ThemeDao.listAllThemes()) {
				if (((ThemeItemConfig) o).type == ThemeUtils.TYPE_SERIES) {
					rows.add(o);
				}
			}
		}
		for (Object o : rows) {
			ThemeItemConfig theme = (ThemeItemConfig) o;
			theme.englishName = theme.enName;
			theme.showInfoIcon = manageMode;
			themes.add(theme);
		}
		ThemeManager2.init(context);
		String current = ThemeManager2.getCurrentThemeId();
		selectedIndex = 0;
		for (int i = 0; i < themes.size(); i++) {
			if (current.equals(themes.get(i).id)) {
				selectedIndex = i;
			}
		}
		Runnable swap = new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.clear();
				}
				adapter = new ThemeGridAdapter(LocalThemeManagerView.this, themes, gridView);
			}
		};
		if (Looper.myLooper() == handler.getLooper()) {
			swap.run();
		} else {
			handler.post(swap);
		}
		loaded = true;
		handler.sendEmptyMessage(2);
	}

	/** Reads the installed themes in the background. */
	public void loadThemes(boolean refresh) {
		if (refresh || !loaded) {
			ExecutorPools.executeCached(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			});
		}
	}

	public ThemeItemConfig getTheme(int position) {
		return adapter == null ? null : adapter.getTheme(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeItemConfig theme = getTheme(position);
		if (theme != null && theme.type == ThemeUtils.TYPE_SERIES) {
			context.startActivity(new Intent(context, LocalThemeSeriesDetailActivity.class).putExtra("seriesId", theme.id));
		} else if (!manageMode && itemListener != null) {
			itemListener.onItemClick(parent, view, position, id);
		}
	}

	/** Offers to delete the theme (the applied one gives way to the default theme). */
	final void showThemeInfoDialog(ThemeItemConfig theme) {
		boolean applied = theme.id.equals(ThemeManager2.getCurrentThemeId());
		String name = AppContextHolder.isChineseLocale() ? theme.name : theme.englishName;
		ViewFactory.createConfirmDialog(context, context.getString(R.string.theme_manager_delete_theme_title), name,
				new ThemeOperationDialogListener(this, 0, theme, applied)).show();
	}

	/** Stops listening for theme changes and lets the pictures go. */
	public void release() {
		if (changeReceiver != null) {
			try {
				context.unregisterReceiver(changeReceiver);
			} catch (IllegalArgumentException e) {
				// already unregistered
			}
			changeReceiver = null;
		}
		if (adapter != null) {
			adapter.clear();
		}
	}
}
