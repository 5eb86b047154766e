/*
 * Shows the header of a theme module's detail screen: author, size, rating, description, bundled
 * apps and related themes. setThemeInfo binds the child views, fills in what the ThemeItem holds
 * and starts two background loads. ThemeRelatedLoader later calls setRelatedData through the
 * view's handler for each related theme; that call also settles the description and clears
 * needReload. onDestroy recycles the related list and releases the bundled-apps view once it is
 * loaded.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppSoftsView;
import com.nd.hilauncherdev.shop.shop6.themedetail.MainScrollView;
import com.nd.hilauncherdev.shop.shop6.themedetail.SubScrollView;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleDetailActivity;
import com.nd.hilauncherdev.shop.util.NetworkUtil;

import java.math.BigDecimal;

/**
 * 模块详情列表
 */
public class ThemeShopV6ModuleDetailView extends CommonAppView {

	/**
	 * Kept so that listeners and loaders in this package can reach resources and start activities.
	 */
	Context context;
	
	private ThemeItem themeInfo; //原始主题资源信息
	
	private TextView priceText; //作者
	private LinearLayout authorLayout; //作者布局可点击
	private TextView sizeText; //大小
	private RatingBar ratingBar; //评分
	private TextView descText; //描述
	private SubScrollView subScrollView;
	private ThemeRelatedView relatedView; //相关主题
	ThemeAppSoftsView appSoftsView; //相关app
	/**
	 * True until related data arrives through setRelatedData or until resetLoading clears it.
	 */
	boolean needReload = true;
	
	/**
	 * Created with the view, so runnables posted to it run on the thread that built the view.
	 */
	Handler handler = new Handler();
	
	
	public ThemeShopV6ModuleDetailView(Context context) {
		super(context);
		this.initView(context);
	}

	public ThemeShopV6ModuleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		// Inflates the header layout into this view itself, so the findViewById calls in
		// setThemeInfo find its children.
		inflateLayout(R.layout.shop3_moduledetail_header);
	}
	
	@Override
	public final void inflateLayout(int id) {
		LayoutInflater.from(this.context).inflate(id, this);
	}

	/**
	 * 设置主题模块数据
	 */
	public final void setThemeInfo(ThemeItem themeInfo){
		// A null ThemeItem is ignored and leaves the view as it was.
		if(themeInfo != null){
			this.themeInfo = themeInfo;
			
			priceText = (TextView) findViewById(R.id.shop_author_price);//作者信息
			authorLayout = (LinearLayout) findViewById(R.id.shop_author_layout);
			sizeText = (TextView) findViewById(R.id.shop_section_size_text); //大小
			descText = (TextView) findViewById(R.id.shop_section_desc_text); //描述
			ratingBar = (RatingBar) findViewById(R.id.shop_rating_bar);//评分
			ratingBar.setClickable(false);//禁止拖拽评分条
			
			subScrollView = (SubScrollView) findViewById(R.id.shop_shop6_moduledetail_subscrollview);
			// The inner scroll view is registered with the activity's main scroll view only inside
			// the module detail activity. Any exception there is printed, and the rest of the
			// binding goes on.
			if(mContext instanceof ThemeShopV6ModuleDetailActivity){
                try{
                    ((ThemeShopV6ModuleDetailActivity)mContext).scrollView.addSubScrollView(subScrollView);
                    MainScrollView mainScrollView = ((ThemeShopV6ModuleDetailActivity)mContext).scrollView;
                    if ( this.subScrollView != null ){
                    	this.subScrollView.setMainScrollView(mainScrollView);
                    	this.subScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
			
			/*-------------------- 作者信息 ----------------------- start*/
			String author = themeInfo.author; //作者
			author = NetworkUtil.filterText(author);
			// The filtered author is formatted into the localized author line. This text, not the
			// bare name, gates the click listener.
			String priceMsg = String.format(context.getResources().getString(R.string.shop3_theme_detail_author_info), author);
			priceText.setText(priceMsg);//设置显示作者
			authorLayout.setOnClickListener(new ThemeAuthorClickListener(this, author, priceMsg));
			/*-------------------- 作者信息 ------------------------ end*/
			
			
			/*-------------------- 大小信息 ----------------------- start*/
			String strSize = themeInfo.size; //大小
			strSize = NetworkUtil.filterText(strSize);
			// A missing or empty size is treated as 0, which is shown as 0.0.
			if(strSize == null || "".equals(strSize)){
				strSize = "0.0";
			}
			// A size that is not a number makes parseFloat throw NumberFormatException, which is
			// not caught here.
			float size = Float.parseFloat(strSize);
			float b = (float) 1024*1024;
			// Converts bytes to megabytes; for example, 2621440 / 1048576 = 2.5.
			float percentSize = size/b;
			BigDecimal decimal = new BigDecimal((double) percentSize);
		 	// Mode 4 is BigDecimal.ROUND_HALF_UP, so 1500000 bytes (1.43051 MB) rounds to 1.43 and
		 	// is shown as "1.43".
		 	float fSize = decimal.setScale(2, 4).floatValue();
			sizeText.setText(String.format(ShopUtils.getString(R.string.shop_theme_size_info), String.valueOf(fSize)));//显示大小信息
			/*-------------------- 大小信息 ------------------------- end*/
			
			
			/*-------------------- 评分 ----------------------- start*/
			String score = themeInfo.score + ""; //评分
			score = NetworkUtil.filterText(score);
			try{
				// A null filtered score hides the bar. A score that Float.valueOf cannot parse
				// throws; the exception is printed and the bar is left as it is.
				if(score  == null){
					ratingBar.setVisibility(View.GONE);
				}else{
					ratingBar.setRating(Float.valueOf(score));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			/*-------------------- 评分 -------------------------- end*/
			
			
			/*-------------------- 整装APP ------------------------ start*/
			appSoftsView = (ThemeAppSoftsView) findViewById(R.id.shop_section_appsofts_view);	
			appSoftsView.showActionButton();
			appSoftsView.setTitleText(context.getString(R.string.shop6_package_detail_title));
			/*-------------------- 整装APP ------------------------- end*/
			
			
			/*-------------------- 相关主题 ----------------------- start*/
			this.relatedView = (ThemeRelatedView) findViewById(R.id.shop_related_layout);
			if(this.themeInfo != null){
				// Both loads run on the executor pool; the related-theme load posts its rows back
				// through handler.
				ThemeRelatedLoader loader = new ThemeRelatedLoader(this, this.themeInfo);
				ExecutorPools.execute(loader);
				// The module's bundled apps (整装APP) load the same way.
				ExecutorPools.execute(new ThemeModuleLoadRunnable(this, this.themeInfo));
			}
			/*-------------------- 相关主题 ------------------------- end*/
			
		}
	}
	

	
	/**
	 * Called once per related theme. Each call adds one row to the related list, sets the section
	 * title and settles the description text.
	 */
	public final void setRelatedData(ThemeDetail detail, String title){
		if(relatedView != null){//相关主题
			String description = "";
			// The module's own description wins; descText is set only when that description is
			// non-blank.
			if(themeInfo != null){	
				description = themeInfo.desc; //描述信息
				description = NetworkUtil.filterText(description);
				if(!description.trim().equals("") && descText != null){
					descText.setText(description);//显示描述信息
				}
			}
			
			if(detail != null){
				// When the module has no description, or themeInfo is null and description stays
				// "", the related theme's description is used instead. A blank one falls back to
				// the no-description string.
				if(StringUtils.isEmpty(description)){
					description = detail.getDescription();
					description = NetworkUtil.filterText(description);
					if(description.trim().equals("")){
						description = context.getString(R.string.mytheme_no_desc);
					}
					descText.setText(description);//显示描述信息
				}
				
				// A new row is built on every call, so calling twice with the same detail adds two
				// rows.
				ThemeListItem relatedItem = new ThemeListItem(this.getContext());
				relatedItem.bind(detail);				
				relatedView.setVisibility(View.VISIBLE);
				relatedView.addItem(relatedItem);
				relatedView.setTitle(title);
			}else{
				// A null detail hides the whole related section.
				relatedView.setVisibility(View.GONE);
			}
		}
		
		// Set even when relatedView is null, so needReload reads false after any call.
		needReload = false; //数据加载完成
	}

	/**
	 * Clears needReload without loading anything.
	 */
	public final void resetLoading() {
		needReload = false;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		if(relatedView != null){//相关主题
			relatedView.recycle();//回收空间
		}
		
		/*-------------------- 整装APP ------------------------ start*/
		if(appSoftsView != null && appSoftsView.isLoaded()){//相关app
			appSoftsView.release();
		}
		/*-------------------- 整装APP ------------------------- end*/
	}

}
