/*
 * Binds the recommended apps held by RecommendAppManager to an adapter view. The constructor
 * copies the manager's visible list into a private Vector, and getView turns each RecommendAppInfo
 * into a ShortcutInfo drawn in a reused RelativeLayout cell that wraps one AppMaskTextView.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;

import java.util.Vector;

public final class RecommendAppAdapter extends BaseAdapter {

	/**
	 * Snapshot of the visible apps taken at construction; setItems refills this same Vector
	 * instead of replacing it.
	 */
	private Vector items = new Vector();
	private Context context;

	public RecommendAppAdapter(Context c) {
		super();
		context = c;
		this.setItems(RecommendAppManager.getInstance(context).getVisibleApps(
				c));
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int index) {
		return items.get(index);
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {

		RelativeLayout recommendView;
		AppMaskTextView recommendText;
		if (convertView == null)
			convertView = recommendView = new RelativeLayout(context);
		else
			recommendView = (RelativeLayout) convertView;

		RelativeLayout.LayoutParams recommendTexttParams;
		// The cell's tag holds its AppMaskTextView, so a recycled cell skips building the 80 by 90
		// dp child with 3 dp side margins and reuses the one it already has.
		if (recommendView.getTag() == null) {

			recommendText = new AppMaskTextView(context);
			recommendTexttParams = new RelativeLayout.LayoutParams(
					ScreenUtil.dipToPx(context, 80),
					ScreenUtil.dipToPx(context, 90));

			recommendTexttParams.leftMargin = ScreenUtil.dipToPx(context, 3);
			recommendTexttParams.rightMargin = ScreenUtil.dipToPx(context, 3);
			recommendView.addView(recommendText, recommendTexttParams);
			recommendView.setTag(recommendText);
		} else
			recommendText = (AppMaskTextView) recommendView.getTag();

		// toAppInfo caches its ShortcutInfo, so the icon for each RecommendAppInfo is loaded once;
		// the ShortcutInfo is also stored as the text view's tag.
		ShortcutInfo shortCutInfo = ((RecommendAppInfo) items.get(index))
				.toAppInfo(context);
		recommendText.setTitle(shortCutInfo.title);
		recommendText.setBitmap(shortCutInfo.icon);
		recommendText.setTag(shortCutInfo);
		boolean enabled = shortCutInfo.enabled;
		recommendText.refresh();

		return convertView;
	}

	public final void setItems(Vector items) {
		// A null argument leaves the current items untouched; otherwise the list is cleared and
		// refilled with the given elements.
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
	}

}
