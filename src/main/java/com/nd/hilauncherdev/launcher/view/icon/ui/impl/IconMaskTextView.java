/*
 * Workspace icon view that paints through layered IconPainters and reacts to drags as a
 * DragSourceListener. When a drag starts with an item the workspace cannot accept, the view dims
 * itself and starts a fade-in run by LauncherIconFader. When that drag ends, it starts the
 * fade-out, and acceptsDrop reports whether the fader is still animating. onDraw moves the fade
 * forward by elapsed wall-clock time and keeps redrawing until 255 ms have passed. Like
 * DockbarCell, it retries loading a missing bitmap up to three times, and PressFeedback supplies
 * press scaling.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.PressFeedback;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconFader;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconLayer;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

public class IconMaskTextView extends LauncherIconView implements
		DragSourceListener {
	private LauncherIconFader iconAnimator;

	public IconMaskTextView(Context context) {
		super(context);
	}

	public IconMaskTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconMaskTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void init(AttributeSet attrs) {
		initialize(attrs);
		iconAnimator = new LauncherIconFader(getContext(), iconData, iconConfig);

		gestureHelper = new PressFeedback();
	}

	@Override
	protected final void layoutIcon(int width, int height) {
		iconData.measure(width, height);

		if (LauncherConfig.isIconAdjustEnabled()) {
			LauncherConfig2.getLauncher().adjustIconConfig(this,
					iconConfig, true);
		}
	}

	@Override
	protected final LauncherIconData createIconData(AttributeSet attrs) {
		return new LauncherIconData(getContext());
	}

	int drawCount = 0;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bitmap != null) {
			drawCount = 0;
			gestureHelper.applyScale(canvas, getWidth() / 2, getWidth() / 2);

			if(iconLoader != null){
				iconLoader.release(iconConfig);
			}

			// The item's state is copied on every draw, so the painters see its current value.
			if (this.itemInfo != null) {
				iconConfig.setItemState(this.itemInfo.itemState);
			}

			SparseArray layers = iconConfig.getLayers();

			Rect bounds = iconData.getIconBounds(iconConfig);
			Rect textBounds = iconData.getTitleBounds(iconConfig);

			IconStateFlags state = iconConfig; 
			boolean lowposition = LauncherConfig.isLowPosition(); 
			boolean darkMode = IconCache.isDarkMode();

			iconConfig.setDragHovering(dragHovering);

			// SparseArray keeps keys sorted, so layers are painted in ascending key order.
			for (int i = 0; i < layers.size(); i += 1) {
				int key = layers.keyAt(i);
				IconPainter s = (IconPainter) layers.get(key);

				s.draw(canvas, state, iconData, bounds, textBounds,
						lowposition, darkMode);

				// The fade overlay is painted right after the Prepare layer, so all later layers
				// cover it.
				if (key == IconLayer.Prepare.ordinal()) {
					if (iconAnimator.isActive()
							|| iconAnimator.isPendingClear()) {
						long currentTime = System.currentTimeMillis();
						// Elapsed milliseconds serve as the fade step. At 100 ms, setFadeProgress
						// gets 100 and another redraw is queued. From 255 ms on, a true result
						// from tickFade skips the overlay for this frame.
						long timeDelta = currentTime
								- iconAnimator.getFadeStart();
						iconAnimator.setFadeProgress(timeDelta);

						if (timeDelta >= 255L) {
							if (iconAnimator.tickFade()) {
								continue;
							}
						} else {
							if (iconAnimator.isActive()) {
								iconAnimator.applyFadeIn();
								invalidate();

							} else if (iconAnimator.isPendingClear()) {
								iconAnimator.applyFadeOut();
								invalidate();
							}
						}

						// The OR of the offsets is zero only when neither axis is scrolled.
						// Otherwise the canvas is shifted by the scroll for the overlay and
						// shifted back, so later layers keep their position.
						if ((getScrollX() | getScrollY()) == 0) {
							iconAnimator.getDrawable().draw(canvas);
						} else {
							canvas.translate(getScrollX(), getScrollY());
							iconAnimator.getDrawable().draw(canvas);
							canvas.translate(-getScrollX(), -getScrollY());
						}
					}
				}
			}

			// The loader paints last, above every layer.
			if(iconLoader != null){
				iconLoader.drawIcon(getContext(), this.itemInfo, canvas, this,
						iconConfig, iconData);
			}
		} else {
			// Same retry limit as DockbarCell: only runs of retryRunnable that find no bitmap
			// raise drawCount.
			if (drawCount < 3) {// 图标未加载时回调重试，最多3次
				handler.postDelayed(retryRunnable, 500);
			}
		}
	}

	@Override
	public final void applySettings() {
		iconConfig.setTextBackground(SettingsPreference.getInstance()
				.isIconTitleBackground());
		layoutIcon(getWidth(), getHeight());
		iconAnimator.reloadDrawable(getContext());
		invalidate();
	}

	private boolean dropCheckEnabled = true;

	/**
	 * With checks disabled, every source passes. Otherwise a null source or missing launcher
	 * fails, a ShortcutInfo tag goes to the workspace's canAcceptItem, and any other tag passes.
	 */
	private boolean isDropAllowed(View source) {
		if (!dropCheckEnabled)
			return true;

		if (source == null || LauncherConfig.getLauncher() == null) {
			return false;
		}

		boolean isDroppable = true;
		if (source.getTag() instanceof ShortcutInfo) {
			ItemInfo info = (ItemInfo) source.getTag();
			isDroppable = LauncherConfig.getLauncher().workspace
					.canAcceptItem(info);
		}

		return isDroppable;
	}

	@Override
	public final void onDragCancel() {
		iconData.paint.setAlpha(255);
		iconConfig.setTextEnabled(true);
		iconAnimator.setActive(false);
		iconAnimator.setPendingClear(false);
		this.iconData.setPressed(false);

		invalidate();
	}

	@Override
	public final void onDragStart(DragView dragView) {
		// Hidden icons ignore drags.
		if (getVisibility() != View.VISIBLE) {
			return;
		}

		// An acceptable drag only marks the icon as hovered. Any other drag dims it to alpha 55,
		// sets the drag view to animation mode 1 and starts the fade-in from now.
		if (isDropAllowed(dragView.getContentView())) {
			dragHovering = true;
			invalidate();
		} else {
			this.iconData.paint.setAlpha(55);
			iconAnimator.setActive(true);
			iconAnimator.setPendingClear(false);
			dragView.setAnimationMode(1);

			long currentTime = System.currentTimeMillis();
			iconAnimator.setFadeStart(currentTime);
			invalidate();
		}
	}

	@Override
	public final void onDragEnd(DragView dragView) {
		if (getVisibility() != View.VISIBLE) {
			return;
		}

		// Ends the hover, or restores alpha 255 and the title background, starts the pending-clear
		// fade from now and clears the pressed flag.
		if (isDropAllowed(dragView.getContentView())) {
			dragHovering = false;
			invalidate();
		} else {
			this.iconData.paint.setAlpha(255);
			iconConfig.setTextBackground(SettingsPreference.getInstance()
					.isIconTitleBackground());
			iconAnimator.setActive(false);
			iconAnimator.setPendingClear(true);
			if (dragView != null) {
				dragView.setAnimationMode(0);
			}

			long currentTime = System.currentTimeMillis();
			iconAnimator.setFadeStart(currentTime);
			this.iconData.pressed = false;
			invalidate();
		}
	}

	@Override
	public final boolean acceptsDrop() {
		return iconAnimator.isAnimating();
	}

	private PressFeedback gestureHelper;
	/**
	 * True for the length of an acceptable drag; it is handed to iconConfig on each draw.
	 */
	private boolean dragHovering = false;

	/**
	 * Counts only the runs that found the bitmap missing; the view is redrawn in either case.
	 */
	private Runnable retryRunnable = new Runnable() {
		@Override
		public final void run() {
			if (bitmap == null) {
				loadIcon();
				drawCount++;
			}
			invalidate();
		}
	};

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
	public final void refreshPaint() {
		super.refreshPaint();
		setTitle(title);
		layoutIcon(getWidth(), getHeight());
		invalidate();
	}

	/**
	 * 禁止Drop检测
	 */
	public final void disableDropCheck() {
		dropCheckEnabled = false;
	}
}
