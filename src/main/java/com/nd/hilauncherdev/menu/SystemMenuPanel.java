package com.nd.hilauncherdev.menu;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.popup.MenuPopup;

/**
 * The launcher's menu panel, opened by the menu key, a gesture or a long press on an empty cell.
 */
public final class SystemMenuPanel{	
	private MenuPopup menuImpl;
	
	public SystemMenuPanel(){
		// menuImpl exists only when the popup flag is on; later calls check the same flag before
		// using it.
		if (AppContextHolder.isMenuPopupEnabled()) {
			menuImpl = new MenuPopup(AppContextHolder.getLauncher());
		}
	}
	
	public final void show() {
		// Exceptions from either path are printed and swallowed so a failed show never reaches the
		// caller.
		try {
			if (AppContextHolder.isMenuPopupEnabled()) 
				menuImpl.show();
			else{
				// With the popup off, the launcher's own options menu is used; nothing happens
				// when no launcher is held.
				Launcher launcher = AppContextHolder.getLauncher();
				if(launcher != null)
					launcher.openOptionsMenu();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void refresh(){
		if(AppContextHolder.isMenuPopupEnabled())
			menuImpl.refresh();
	}
	
	public final void hide(){
		if(AppContextHolder.isMenuPopupEnabled())
			menuImpl.dismiss();
	}
}
