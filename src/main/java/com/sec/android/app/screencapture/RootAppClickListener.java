/*
 * Handles a tap on the first recommended app row. If the package is installed, it launches that
 * app's splash activity by explicit class name. Otherwise it hands a filled RecommendAppInfo to
 * RecommendUtils for download and reports event 503.
 */
package com.sec.android.app.screencapture;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;

final class RootAppClickListener implements View.OnClickListener {

	final NoRootRecommendSoftwareActivity activity;
	
	RootAppClickListener(NoRootRecommendSoftwareActivity activity){
		this.activity = activity;
	}
	
   @Override
   public final void onClick(final View view) {
	   // Duplicates rootPackage in NoRootRecommendSoftwareActivity; both must name the same
	   // package so the row's installed label matches what a click does.
	   final String rootPackage = "com.zhiqupk.root";
	   
       if (PackageUtil.isPackageInstalled(activity, rootPackage)) {
           final Intent intent = new Intent();
           intent.setClassName(rootPackage, rootPackage+".NewSplashActivity");
           ActivityLauncher.startActivity(activity, intent);
       } else {
           final RecommendAppInfo appInfo = new RecommendAppInfo();
           appInfo.packageKey = rootPackage;
           appInfo.title = activity.getString(R.string.common_recommend_zhida_app_name);
           appInfo.iconPath = "drawable:recommend_app_zds";

           RecommendUtils.downloadRecommendApp(activity, rootPackage, appInfo, 25);
     	   
           EventStat.reportEvent(activity, "503");
       }
   }
}
