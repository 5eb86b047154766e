/*
 * Click handler that passes the held module list's own params back into its setParams on every
 * click.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

final class ModuleListClickListener implements View.OnClickListener { 
	final ThemeShopV6ModuleList moduleList;
	ModuleListClickListener(ThemeShopV6ModuleList mlist){
		moduleList = mlist;
	}
	@Override
	public void onClick(View v) {
		moduleList.setParams(moduleList.params);
	}
}
