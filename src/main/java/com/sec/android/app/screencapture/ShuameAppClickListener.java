/*
 * Handles a tap on the second recommended app row. If the package is installed, it opens that
 * app's splash activity by explicit class name. Otherwise it requests a download through
 * RecommendUtils and reports event 503, the same event id the first row uses.
 */
package com.sec.android.app.screencapture;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;

final class ShuameAppClickListener implements View.OnClickListener {

	final NoRootRecommendSoftwareActivity activity;
	
	ShuameAppClickListener(NoRootRecommendSoftwareActivity activity){
		this.activity = activity;
	}
	
   @Override
   public final void onClick(final View view) {
	   // Must match shuamePackage in NoRootRecommendSoftwareActivity so the installed label and
	   // this action agree.
	   final String shuamePackage = "com.shuame.mobile";
	   
       if (PackageUtil.isPackageInstalled(activity, shuamePackage)) {
           final Intent intent = new Intent();
           intent.setClassName(shuamePackage, shuamePackage+".ui.SplashActivity");
           ActivityLauncher.startActivity(activity, intent);
       } else {
           final RecommendAppInfo appInfo = new RecommendAppInfo();
           appInfo.packageKey = shuamePackage;
           appInfo.title = activity.getString(R.string.common_recommend_shuame_app_name);
           appInfo.iconPath = "drawable:recommend_app_sjjl";

           RecommendUtils.downloadRecommendApp(activity, shuamePackage, appInfo, 25);
     	   
           EventStat.reportEvent(activity, "503");
       }
   }
}
