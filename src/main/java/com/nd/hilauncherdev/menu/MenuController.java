package com.nd.hilauncherdev.menu;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.popup.MenuPopup;

public final class MenuController{	
	private MenuPopup menuImpl;
	
	public MenuController(){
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
					launcher.showOptionsMenu();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void refresh(){
		if(AppContextHolder.isMenuPopupEnabled())
			menuImpl.refresh();
	}
	
	public final void dismiss(){
		if(AppContextHolder.isMenuPopupEnabled())
			menuImpl.dismiss();
	}
}
