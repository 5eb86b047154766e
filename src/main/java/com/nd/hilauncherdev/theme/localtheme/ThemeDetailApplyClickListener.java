/*
 * On click, applies the theme shown in a LocalThemeDetailActivity by passing that activity, its
 * handler, theme id and the theme's shop id and shop name to ThemeDownloadManager.applyTheme; it
 * reaches the activity through the ThemeDetailMoreClickListener that created it.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.theme.shopdialog.ThemeDownloadManager;

final class ThemeDetailApplyClickListener implements View.OnClickListener {

    ThemeDetailApplyClickListener(ThemeDetailMoreClickListener themedetailmoreclicklistener) {
        super();
        parentListener = themedetailmoreclicklistener;
    }
    
    final ThemeDetailMoreClickListener parentListener;
	
	@Override
	public void onClick(View v) {
		
		ThemeDownloadManager.getInstance().applyTheme(parentListener.activity, parentListener.activity.handler, 
					parentListener.activity.themeId, parentListener.activity.theme.getShopId(), parentListener.activity.theme.getShopName(), true);

	}
}
