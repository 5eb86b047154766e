/*
 * Lists SiteInfo entries through one adapter built in the constructor, which setSites refills. A
 * tap either sends the site's name and URL to the fill listener or opens the site, depending on
 * the editable flag and whether a listener is set.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/**
 * 上网导航详细视图
 * The catalogue's sites as a list; in editable mode a tapped site goes to the fill listener.
 */
public class NavigationSiteView extends ListView implements AdapterView.OnItemClickListener {
	private boolean editable;
	private SiteFillListener fillListener;
	private final SiteListAdapter adapter;

	public NavigationSiteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The adapter is created once, with null, and kept for the view's life.
		adapter = new SiteListAdapter(context, null);
		setAdapter(adapter);
		// The view registers itself, so taps reach onItemClick below.
		setOnItemClickListener(this);
	}

	void setEditable(boolean editable) {
		this.editable = editable;
	}

	void setSiteFillListener(SiteFillListener fillListener) {
		this.fillListener = fillListener;
	}

	void setSites(List<SiteInfo> sites) {
		adapter.setSites(sites);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SiteInfo site = (SiteInfo) adapter.getItem(position);
		// Editable alone is not enough: with editable true but no listener, a tap still opens the
		// site.
		if (editable && fillListener != null) {
			fillListener.fillSite(site.name, site.url);
		} else {
			NavigationUtil.openSite(getContext(), site);
		}
	}
}
