/*
 * Applies theme drawables and colors, supplied by a ThemeRefreshTask, to the widget's views as a
 * single Runnable. The detail area and the two buttons each get a two-state StateListDrawable
 * built from a normal and an alternate drawable, and each old drawable goes to recycleDrawable
 * before it is replaced. Text views get the theme's widget text color, while the deaths and cure
 * labels get fixed colors. Finally the adapter is notified so its rows are bound again.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.theme.ThemeManager;

final class ThemeApplyTask implements Runnable {
	private final Drawable bottomBackground;
	private final Drawable bottomBackgroundAlt;
	private final Drawable emptyBackground;
	private final Drawable refreshNormal;
	private final Drawable refreshPressed;
	private final Drawable moreNormal;
	private final Drawable morePressed;
	final ThemeRefreshTask loader;

	/**
	 * The drawables are only stored here and are not used until run(); none are checked for null.
	 */
	ThemeApplyTask(ThemeRefreshTask loader, Drawable bottomBackground, Drawable bottomBackgroundAlt, Drawable emptyBackground, Drawable refreshNormal, Drawable refreshPressed, Drawable moreNormal, Drawable morePressed) {
		super();
		this.loader = loader;
		this.bottomBackground = bottomBackground;
		this.bottomBackgroundAlt = bottomBackgroundAlt;
		this.emptyBackground = emptyBackground;
		this.refreshNormal = refreshNormal;
		this.refreshPressed = refreshPressed;
		this.moreNormal = moreNormal;
		this.morePressed = morePressed;
	}

	public final void run() {
		loader.widget.refreshLayout.setBackgroundDrawable(bottomBackground);
		// itemSelector is reused as scratch: a new selector is created for each target, so no two
		// views share one instance.
		loader.widget.itemSelector = new StateListDrawable();
		// A StateListDrawable uses the first entry whose state set matches, and a negated state id
		// matches when that state is absent, so these two entries split the views between the two
		// drawables.
		loader.widget.itemSelector.addState(new int[] { -16842919 }, bottomBackgroundAlt);
		loader.widget.itemSelector.addState(new int[] { 16842919 }, emptyBackground);
		// The previous background is recycled before the new selector replaces it.
		DrawableUtils.recycleDrawable(loader.widget.detailLayout.getBackground());
		loader.widget.detailLayout.setBackgroundDrawable(loader.widget.itemSelector);
		loader.widget.itemSelector = new StateListDrawable();
		loader.widget.itemSelector.addState(new int[] { -16842919 }, refreshNormal);
		loader.widget.itemSelector.addState(new int[] { 16842919 }, refreshPressed);
		DrawableUtils.recycleDrawable(loader.widget.refreshButton.getDrawable());
		loader.widget.refreshButton.setImageDrawable(loader.widget.itemSelector);
		loader.widget.itemSelector = new StateListDrawable();
		loader.widget.itemSelector.addState(new int[] { -16842919 }, moreNormal);
		loader.widget.itemSelector.addState(new int[] { 16842919 }, morePressed);
		DrawableUtils.recycleDrawable(loader.widget.linkButton.getDrawable());
		loader.widget.linkButton.setImageDrawable(loader.widget.itemSelector);
		loader.widget.statusText.setTextColor(ColorUtils.parseColor(ThemeManager.getInstance().getColorString("panda_widget_text_color")));
		loader.widget.titleText.setTextColor(ColorUtils.parseColor(ThemeManager.getInstance().getColorString("panda_widget_text_color")));
		loader.widget.casesText.setTextColor(ColorUtils.parseColor(ThemeManager.getInstance().getColorString("panda_widget_text_color")));
		loader.widget.updateText.setTextColor(ColorUtils.parseColor(ThemeManager.getInstance().getColorString("panda_widget_text_color")));
		// The deaths and cure labels use fixed color strings instead of the theme color.
		loader.widget.deathsText.setTextColor(ColorUtils.parseColor("#d74747"));
		loader.widget.cureText.setTextColor(ColorUtils.parseColor("#39ce3c"));
		// Notifying the adapter makes the list bind its rows again, so they pick up the current
		// theme.
		loader.widget.adapter.notifyDataSetChanged();
	}
}
