/*
 * Runnable that restarts the module list from the first page: it sets hasMoreData to true, sets
 * pageIndex to 1, and loads one page of pageSize items.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

 final class ModuleListLoadTask implements Runnable {
	 final ThemeShopV6ModuleList moduleList;
	 ModuleListLoadTask(ThemeShopV6ModuleList themeShopV6ModuleList) {
	     this.moduleList = themeShopV6ModuleList;
	 }
	
	 @Override
	 public final void run() {
	     moduleList.hasMoreData = true;
	     moduleList.pageIndex = 1;
	     moduleList.loadData(moduleList.pageIndex,
	             moduleList.pageSize);
	 }
}
