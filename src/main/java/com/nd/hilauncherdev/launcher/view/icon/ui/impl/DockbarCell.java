/*
 * Dock icon view that uses the simpler LauncherIconSimple data and scales on press through
 * PressFeedback. Its layout follows the dock-title setting, unless icon adjustment is enabled, in
 * which case the launcher adjusts the config. While the bitmap is missing, each draw posts a
 * RetryRedrawRunnable that reloads the icon and counts the attempt. Once three such attempts have
 * run, draws stop posting retries, and a draw with a bitmap resets the count.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.PressFeedback;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconSimple;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 程序坞的图标
 */
public class DockbarCell extends LauncherIconView {
	
	public DockbarCell(Context context) {
		super(context);
	}

	@Override
	protected final void init(AttributeSet attrs) {
		initialize(attrs);

		gestureHelper = new PressFeedback();
	}

	@Override
	protected final void layoutIcon(int width, int height) {
		// With a hidden dock title only the icon area is measured; the LauncherIconSimple cast
		// holds because createIconData always returns that type.
		if (!LauncherConfig.isIconAdjustEnabled()) {
			if (LauncherConfig2.getLauncher().isDockTextShown()) {
				// 显示文本
				iconConfig.setTextEnabled(true);
				iconConfig.setTextBackground(SettingsPreference.getInstance()
						.isIconTitleBackground());

				iconData.measure(width, height);
			} else {
				// 不显示文本
				iconConfig.setTextEnabled(false);
				iconConfig.setTextBackground(false);
				((LauncherIconSimple) iconData).measureIcon(width, height);
			}
		} else {
			iconData.measure(width, height);
			LauncherConfig2.getLauncher().adjustIconConfig(this,
					iconConfig, false);
		}
	}

	@Override
	protected final LauncherIconData createIconData(AttributeSet attrs) {
		return new LauncherIconSimple(getContext());
	}

	int drawCount = 0;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bitmap == null) {
			// Each draw without a bitmap may post another retry, but only runs that still find the
			// bitmap null raise the count. Counts 0, 1 and 2 allow at most three reload attempts.
			if (drawCount < 3) {// 图标未加载时回调重试，最多3次
				handler.postDelayed(retryRunnable, 500);
			}
		} else {
			drawCount = 0;
			gestureHelper.applyScale(canvas, getWidth() / 2, getWidth() / 2);
			super.drawItems(canvas, iconConfig, iconData);
		}
	}

	@Override
	public final void setTitle(CharSequence t) {
		// Empty titles are ignored, so the previous title stays.
		if (!StringUtils.isEmpty(t)) {
			iconData.setTitle(t);
			title = t.toString();
		}
	}

	@Override
	public final void refreshPaint() {
		super.refreshPaint();
		setTitle(title);
		layoutIcon(getWidth(), getHeight());
		invalidate();
	}

	@Override
	public final void applySettings() {
		invalidate();
	}

	private PressFeedback gestureHelper;

	private Runnable retryRunnable = new RetryRedrawRunnable(this);

	@Override
	public final void updateHint(int iconType) {
		// 加载角标
		if (iconType > 0) {
			iconConfig.setHintVisible(true);
			iconData.iconHeight = iconType;
		} else {
			iconConfig.setHintVisible(false);
		}

		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureHelper.onTouch(this, event);
		return super.onTouchEvent(event);
	}
	
	@Override
	public final void setBitmap(Bitmap bitmap) {
		super.bitmap = bitmap;
		iconData.setIconBitmap(bitmap);
	}
}
