/*
 * Service-side implementation of the three Binder calls. Each call is routed to the launcher's
 * theme code, using the context of the owning LocalThemeService where one is needed.
 */
package com.nd.hilauncherdev.theme;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.module.ThemeListItem;

import java.util.ArrayList;
import java.util.List;

final class LocalThemeServiceBinder extends ILocalThemeServiceStub {

	final LocalThemeService service;

	LocalThemeServiceBinder(final LocalThemeService service) {
		this.service = service;
	}

	@Override
	public final void applyTheme(final String themeId, final boolean showPreview) {
		// The proxy's rolling flag arrives here as showPreview, and changeRolling is always passed
		// as true.
		ThemeHelper.applyThemeSimple(this.service.context, themeId, true, showPreview);
	}

	@Override
	public final void refreshModuleList(final String themeId, final String module) {
		// Id "0" marks the default theme and gets type 0; any other id gets type 1.
		final ThemeListItem item = new ThemeListItem();
		item.setThemeId(themeId);
		item.setModuleType(module);
		if ("0".equals(themeId)) {
			item.setType(0);
		} else {
			item.setType(1);
		}
		final List items = new ArrayList();
		items.add(item);
		// An icons module also applies the same theme's wallpaper. For example, ("7", "icons")
		// yields two items, icons and wallpaper, both with type 1.
		if ("icons".equals(module)) {
			final ThemeListItem item2 = new ThemeListItem();
			item2.setThemeId(themeId);
			item2.setModuleType("wallpaper");
			if ("0".equals(themeId)) {
				item2.setType(0);
			} else {
				item2.setType(1);
			}
			items.add(item2);
		}
		ThemeManager.getInstance().applyThemeItems(AppContextHolder.getContext(), items, null, false);
		// Tells listeners that the module list changed, once the items have been applied.
		AppContextHolder.getContext().sendBroadcast(new Intent("nd.panda.module.list.refresh"));
	}

	@Override
	public final void applyThemeWithOptions(final String themeId,
			final boolean uninstallPrevious, final boolean isFastBoot) {
		// The second wire flag, called verifyPassword on the proxy side, is passed on as
		// uninstallPrevious.
		ThemeManager.getInstance().applyThemeFromRemote(this.service.context,
				themeId, uninstallPrevious, isFastBoot);
	}

}
