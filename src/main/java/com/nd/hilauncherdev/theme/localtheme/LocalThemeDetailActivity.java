/*
 * onCreate reads the theme id, registers a receiver for download and install broadcasts, and posts
 * message 0 to its handler. initViews looks the theme up through ThemeManager and builds the whole
 * layout in code. Each run replaces every view field, and those fields stay null until the first
 * run. The receiver stays registered from onCreate until onDestroy.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.shop.shop3.customview.switchview.PageControlView;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one installed theme of a series (started with the extra "themeId"): its preview
 * pictures, and buttons to apply and to delete it. Built in code: a gallery between a top bar
 * (name) and a bottom bar (apply, delete), with a progress row while the theme is downloading.
 */
public class LocalThemeDetailActivity extends Activity {

	Context context;
	Handler handler;
	String themeId;
	ThemeDbBase theme;
	View topBar;
	View bottomBar;
	View loadingView;
	View hiddenView;
	TextView sizeText;
	PercentBar percentBar;
	AnimationDrawable loadingAnimation;
	PageControlView pageControl;
	ThemePreviewGalleryAdapter galleryAdapter;
	ThemeSelectAdapter extraGridAdapter;
	int pendingCount = -1;
	private ThemeInstallReceiver installReceiver;
	private FrameLayout root;

	/** The download progress bar. */
	static final class PercentBar extends ProgressBar {

		public PercentBar(Context context, AttributeSet attrs) {
			// The horizontal style draws a line instead of a spinner. A max of 100 makes the
			// progress a percent: setProgress(40) fills 40 percent of the bar.
			super(context, attrs, android.R.attr.progressBarStyleHorizontal);
			setMax(100);
		}

		void hideProgress() {
			// Without a drawable the bar shows nothing, but its progress value is kept.
			setProgressDrawable(null);
		}

		void reset() {
			setProgress(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new LocalThemeDetailHandler(this);
		themeId = getIntent().getStringExtra("themeId");
		// A missing id closes the screen before any receiver is registered, and onDestroy's null
		// check covers that path.
		if (TextUtils.isEmpty(themeId)) {
			finish();
			return;
		}
		root = new FrameLayout(this);
		setContentView(root);
		installReceiver = new ThemeInstallReceiver(this);
		IntentFilter filter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
		filter.addAction("com.baidu.android.launcher.response.theme.apt.install");
		filter.addAction("com.baidu.android.launcher.response.theme.apt.install.fail");
		registerReceiver(installReceiver, filter);
		// Posting the message lets the work run after onCreate has returned, not inline.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null only when onCreate returned early, and in that case nothing was registered.
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
	}

	/** (Re)builds the screen for the theme as it is stored now. */
	final void initViews() {
		// Can run again to rebuild the screen. Removing all views first stops a second layout from
		// stacking on the first. A theme that can no longer be found closes the screen.
		theme = ThemeManager.getInstance().findTheme(themeId);
		root.removeAllViews();
		if (theme == null) {
			finish();
			return;
		}
		List<String> previews = new ArrayList<String>();
		String path = theme.getPath();
		// Only these four names are tried, in this order. A folder holding preview.png and
		// preview2.jpg gives two pages with the png first. An empty path gives none.
		for (String name : new String[] { "preview.jpg", "preview.png", "preview1.jpg", "preview2.jpg" }) {
			if (!TextUtils.isEmpty(path) && new File(path, name).isFile()) {
				previews.add(new File(path, name).getPath());
			}
		}
		Gallery gallery = new Gallery(this);
		galleryAdapter = new ThemePreviewGalleryAdapter(this, this, gallery, previews);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemSelectedListener(new ThemeDetailItemSelectedListener(this));
		gallery.setOnItemClickListener(new ThemeDetailItemClickListener(this));
		root.addView(gallery);

		TextView title = new TextView(this);
		title.setText(AppContextHolder.isChineseLocale() ? theme.getName() : theme.getEnglishName());
		title.setPadding(16, 16, 16, 16);
		topBar = title;
		root.addView(topBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

		LinearLayout bar = new LinearLayout(this);
		pageControl = new PageControlView(this);
		// At least one page mark is shown even when there are no previews.
		pageControl.setPageCount(Math.max(1, previews.size()));
		pageControl.setCurrentPage(0);
		bar.addView(pageControl);
		Button apply = new Button(this);
		apply.setText(R.string.preview_use);
		apply.setOnClickListener(new ThemeDetailMoreClickListener(this));
		bar.addView(apply);
		Button delete = new Button(this);
		delete.setText(R.string.local_theme_delete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewFactory.createConfirmDialog(context, getString(R.string.theme_manager_delete_theme_title),
						getString(R.string.hi_sdk_delete_theme_hint), new ThemeUninstallClickListener(LocalThemeDetailActivity.this)).show();
			}
		});
		// Id "0" is the default theme, which can't be deleted, so its delete button is hidden.
		delete.setVisibility("0".equals(themeId) ? View.GONE : View.VISIBLE);
		bar.addView(delete);
		bottomBar = bar;
		root.addView(bottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		LinearLayout progressRow = new LinearLayout(this);
		percentBar = new PercentBar(this, null);
		// Zero width with weight 1 gives the bar all the row width that sizeText leaves.
		progressRow.addView(percentBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		sizeText = new TextView(this);
		progressRow.addView(sizeText);
		hiddenView = progressRow;
		// The progress row starts hidden and is meant only for while the theme downloads.
		hiddenView.setVisibility(View.GONE);
		root.addView(hiddenView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		loadingView = new View(this);
		loadingView.setVisibility(View.GONE);
		root.addView(loadingView);
	}

	final void showHeader() {
		// Both bars are made by initViews, so these methods can be used only after it has run.
		topBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
	}

	final void hideHeader() {
		topBar.setVisibility(View.INVISIBLE);
		bottomBar.setVisibility(View.INVISIBLE);
	}

	/** The theme was deleted: the screen closes. */
	final void onThemeRemoved() {
		// Closing is enough, because rebuilding would not find the theme and would close the
		// screen anyway.
		finish();
	}
}
