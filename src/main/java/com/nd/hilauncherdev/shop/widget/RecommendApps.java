/*
 * A titled row of up to four recommended apps, hidden until setApps finds one to show. setApps
 * refreshes each AppInfo's name and state from the device and keeps the apps that end with state 3
 * and are not installed. It adds one equal-width cell per kept app, showing its title and icon.
 * showAppDetail opens a shared AppDetailDialog at the anchor view if one is set, else at this
 * view. refresh releases the image loader and closes that dialog, and reloadApps rebuilds the
 * cells from the last list.
 */
package com.nd.hilauncherdev.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.detail.AppDetailDialog;
import com.nd.hilauncherdev.kitset.stats.AppNameUtils;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 相关推荐应用列表
 */
public class RecommendApps extends LinearLayout {

    View anchorView;
    private LinearLayout container;

    public RecommendApps(Context context) {
        this(context, null);
    }

    public RecommendApps(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        container.setPadding(ScreenUtil.dipToPx(getContext(), 15), ScreenUtil.dipToPx(getContext(), 6), ScreenUtil.dipToPx(getContext(), 15), ScreenUtil.dipToPx(getContext(), 15));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // With a weight sum of 4 and weight 1 per cell, each cell gets a quarter of the row even
        // when fewer than four are shown; two apps fill only the left half.
        container.setWeightSum(4);

        final TextView title = new TextView(getContext());
        title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#595959"));
        title.setText(R.string.shop_relative_recommendation);
        title.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.shop_details_page_padding), 
        		ScreenUtil.dipToPx(getContext(), 10),
                ScreenUtil.dipToPx(getContext(), 7), ScreenUtil.dipToPx(getContext(), 10));


        super.setOrientation(LinearLayout.VERTICAL);
        super.setGravity(Gravity.CENTER_VERTICAL);

        super.addView(title);
        super.addView(container);
        // Starts hidden; setApps shows the row only when at least one app qualifies.
        super.setVisibility(GONE);
    }

    public final void setAnchorView(View view) {
        anchorView = view;
    }

    ArrayList appList = new ArrayList();
    ArrayList recommendList = new ArrayList();

    public final void refresh() {
        if (imageLoader != null) {
            imageLoader.release();
        }

        if(detailDialog!=null){
            detailDialog.close();
        }
    }

    public final void reloadApps() {
		// setApps adds cells without removing old ones, so clearing first keeps a reload from
		// doubling the row.
		container.removeAllViews();
		setApps(appList);
    }

    private AsyncImageLoader imageLoader = new AsyncImageLoader();
    
    AppDetailDialog detailDialog;

    public final void setApps(ArrayList list) {
    	// A null list leaves the previous list and the cells untouched.
    	if(list == null){
    		return;
    	}
    	appList = list;
    	// Cleared on every call, so recommendList only holds apps from the current list.
    	recommendList.clear();

        Context context = getContext();
        ArrayList appList = list;
        // 获取应用安装状态
        if (appList != null) {
            AppInfo appInfo = null;
            for (int i = 0; i < appList.size(); i++) {
                appInfo = (AppInfo) appList.get(i);
                if (TextUtils.isEmpty(appInfo.getName())) {
                    // A missing name is looked up through AppNameUtils, with the identifier passed
                    // for both of its last two arguments.
                    String name = AppNameUtils.getAppName(context, appInfo.getIdentifier(), appInfo.getIdentifier());
                    appInfo.setName(name + "");
                }
                // 初始化其各种状态是服务端获取的状态
                appInfo.setState(6);
                if (PackageUtil.isInstalled(context, appInfo.getPackageName())) {
                    appInfo.setState(5);
                } else {
                    File file = new File(appInfo.getApkPath());
                    if (file.exists()) {
                        appInfo.setState(3);
                    }
                }
            }
        }
    	
    	for(int i=0;i<appList.size();i++){
    	    AppInfo item = (AppInfo) appList.get(i);
			if(item.getState() == 3){
				//仅推荐已下载但未安装的应用
				if(!PackageUtil.isInstalled(getContext(), item.getPackageName())){
					this.recommendList.add(item);
				}
			}
		}
    	if(recommendList.size() > 0){
    		setVisibility(View.VISIBLE);
            // Only the first four qualifying apps get a cell; six qualifying apps still show four.
            int counter = recommendList.size()>4?4:recommendList.size();
            for (int i = 0; i < counter; i++) {
            	final AppInfo item = (AppInfo) recommendList.get(i);
                View rootView = LayoutInflater.from(getContext()).inflate(R.layout.shop_offer_recommend_applications_item, null);
                rootView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

                final AppItemHolder holder = new AppItemHolder(this, rootView);
                rootView.setOnClickListener(new RecommendAppClickListener(this,item));

                holder.nameText.setText(item.getTitle());
                // A drawable that the loader returns at once is used right away; otherwise the
                // default icon is shown, and the callback is built with this cell's holder.
                Drawable drawable = this.imageLoader.loadDrawable(item.getIconUrl(), new AppIconLoadCallback(this,holder));
                if (drawable == null) {
                    holder.iconView.setImageResource(R.drawable.shop_default_app_icon_ver2);
                } else {
                    holder.iconView.setImageDrawable(drawable);
                }
                container.addView(rootView);
            }
            postInvalidate();
    	}else{
    		setVisibility(View.GONE);
    	}
    }

    static void showAppDetail(RecommendApps apps, AppInfo item) {
        if (item != null) {
            StatisticsUtil.onEvent(apps.getContext(), 65001415);
            // The dialog is made once and then reused; refresh closes it but keeps the same
            // instance.
            if (apps.detailDialog == null) {
                apps.detailDialog = new AppDetailDialog(apps.getContext());
            }
            // 有锚点视图时在锚点处显示详情，否则在本控件上显示
            if (apps.anchorView != null) {
                apps.detailDialog.showDetail(item.getPackageName(), item.getName(), apps.anchorView);
            } else {
                apps.detailDialog.showDetail(item.getPackageName(), item.getName(), apps);
            }
        }
    }
}
