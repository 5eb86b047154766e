/*
 * Page reference pair; UserInfoSaveTask sends only pageId, as the before and after ids.
 */
package com.nd.hilauncherdev.menu.personal.profile;

public final class PageRef {

    public int pageId;
					
	public String pageName;
    
}
