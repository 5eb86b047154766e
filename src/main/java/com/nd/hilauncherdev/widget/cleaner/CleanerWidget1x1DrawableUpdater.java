/*
 * Applies drawables loaded by the theme loader to the 1x1 widget on the refresh handler's thread.
 * It rebuilds paints and icon layout, swaps each of the three image views to its new drawable,
 * then asks for a new layout and a redraw.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;

final class CleanerWidget1x1DrawableUpdater implements Runnable
{

	/**
	 * 背景图片
	 */
	private final Drawable backgroundDrawable;

	/**
	 * 中心圆图片
	 */
	private final Drawable cleanDrawable;

	/**
	 * 扇形图片
	 */
	private final Drawable sectorDrawable;

	/**
	 * 清理灵盒
	 */
	final CleanerWidget1x1ThemeLoader loader;

	/**
	 * 构造函数
	 * 
	 * @param tl
	 * @param background
	 * @param circle
	 * @param sector
	 */
	CleanerWidget1x1DrawableUpdater(
			final CleanerWidget1x1ThemeLoader tl,
			final Drawable background, final Drawable circle,
			final Drawable sector)
	{

		loader = tl;
		backgroundDrawable = background;
		cleanDrawable = circle;
		sectorDrawable = sector;

	}

	@Override
	public final void run()
	{
		// Paints and icon layout are rebuilt first so the layout pass requested at the end uses
		// them.
		loader.widget.initPaints();
		loader.widget.adjustIconLayout();
		
		// Each view's current drawable is handed to recycleDrawable just before its replacement is
		// set, so the view stops holding the old image right after it is released.
		DrawableUtils.recycleDrawable(loader.widget.iconView.getDrawable());
		loader.widget.iconView.setImageDrawable(backgroundDrawable);
		DrawableUtils.recycleDrawable(loader.widget.glowView.getDrawable());
		loader.widget.glowView.setImageDrawable(cleanDrawable);
		DrawableUtils.recycleDrawable(loader.widget.sectorView.getDrawable());
		loader.widget.sectorView.setImageDrawable(sectorDrawable);

		loader.widget.requestLayout();
		loader.widget.invalidate();
	}
}
