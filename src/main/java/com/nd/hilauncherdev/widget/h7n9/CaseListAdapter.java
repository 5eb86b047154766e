/*
 * Backs the H7N9 widget's case list, where each row shows one H7N9Case's province and three
 * counts, all tinted with the theme's widget text color. setCases replaces the whole list and
 * triggers a redraw. Rows reuse their inflated views through a CaseViewHolder stored as the view's
 * tag.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

final class CaseListAdapter extends BaseAdapter {
	final H7N9Widget widget;

	public CaseListAdapter(H7N9Widget h7n9widget) {
		widget = h7n9widget;
	}

	/**
	 * A null list passed to setCases is turned into an empty list here, so getCount returns 0
	 * instead of throwing.
	 */
	private void ensureList() {
		if (cases == null)
			cases = new ArrayList();
	}

	private List cases = new ArrayList();

	/**
	 * Keeps the caller's list reference rather than copying it, so later changes to that list
	 * appear on the next redraw.
	 */
	public final void setCases(List cases) {
		this.cases = cases;
		notifyDataSetChanged();
	}

	public final int getCount() {
		ensureList();
		return cases.size();
	}

	public final Object getItem(int pos) {
		ensureList();
		return pos > cases.size() ? null : cases.get(pos);
	}

	public final long getItemId(int itemid) {
		ensureList();
		// The item id is the case's caseId parsed as a long, so caseId "12" gives 12 and a
		// non-numeric id throws NumberFormatException.
		return itemid > cases.size() ? -1L : Long.parseLong(((H7N9Case) cases.get(itemid)).caseId);
	}

	public final View getView(int pos, View view, ViewGroup viewGroup) {
		CaseViewHolder cazeViewHolder;
		// Only a fresh row is inflated and has its four text views looked up; a recycled row takes
		// its holder back from the tag.
		if (view == null) {
			cazeViewHolder = new CaseViewHolder(widget);
			view = View.inflate(widget.getContext(), R.layout.widget_h7n9_listitem, null);
			cazeViewHolder.titleView = (TextView) view.findViewById(2131167126);
			cazeViewHolder.diagnosticView = (TextView) view.findViewById(R.id.txt_diagnostic);
			cazeViewHolder.suspectedView = (TextView) view.findViewById(R.id.txt_suspected);
			cazeViewHolder.deathView = (TextView) view.findViewById(R.id.txt_death);
			view.setTag(cazeViewHolder);
		} else {
			cazeViewHolder = (CaseViewHolder) view.getTag();
		}
		H7N9Case h7N9Case = (H7N9Case) cases.get(pos);
		cazeViewHolder.caseData = h7N9Case;
		cazeViewHolder.titleView.setText(h7N9Case.province);
		cazeViewHolder.diagnosticView.setText(Integer.toString(h7N9Case.diagnosticCount));
		cazeViewHolder.suspectedView.setText(Integer.toString(h7N9Case.deathCount));
		cazeViewHolder.deathView.setText(Integer.toString(h7N9Case.cureCount));
		// Colors are read from ThemeManager on every bind, so a theme change appears as soon as
		// the rows are bound again.
		cazeViewHolder.titleView.setTextColor(ColorUtils.parseColor(ThemeManager.getInstance().getColorString("panda_widget_text_color")));
		cazeViewHolder.diagnosticView.setTextColor(ColorUtils.parseColor(ThemeManager.getInstance().getColorString("panda_widget_text_color")));
		cazeViewHolder.suspectedView.setTextColor(ColorUtils.parseColor(ThemeManager.getInstance().getColorString("panda_widget_text_color")));
		cazeViewHolder.deathView.setTextColor(ColorUtils.parseColor(ThemeManager.getInstance().getColorString("panda_widget_text_color")));

		return view;
	}
}
