package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.PageChangeListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

import java.util.List;

/**
 * Shows the top slider's page indicator only for a group that spans more than one page.
 */
final class SystemSwitchPageChangeListener implements PageChangeListener {
	final SystemSwitchMainView mainView;

	SystemSwitchPageChangeListener(SystemSwitchMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onPageChanged(List sections, int sectionIndex) {
		SlidingDataSource section = (SlidingDataSource) sections.get(sectionIndex);
		mainView.lightbar.setVisibility(section.getPageNum() > 1 ? View.VISIBLE : View.GONE);
	}
}
