/*
 * Reacts to touches on the ad image. With no action area the whole ad is live; otherwise the area,
 * given for a 720x1200 layout, is scaled to the view's real size and a touch must fall inside it.
 * A live touch opens the item's action URI and calls ShopApi.getThemesByTags for its ad id.
 * resumeToShop tells the activity whether to open the shop on resume and holds off
 * ShopTimeoutTask.
 */
package com.nd.android.pandahome2.manage.shop;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.AdItem;
import com.nd.hilauncherdev.uri.UriParser;

final class ShopItemTouchListener implements View.OnTouchListener {
    final ShopBackgroundTask handler;
    private final AdItem item 
    ;
    private final View view;
    
    ShopItemTouchListener(ShopBackgroundTask handler, AdItem item, View view){
        this.handler = handler;
        this.item = item;
        this.view = view;
    }

    public final boolean onTouch(View touchedView, MotionEvent e) {
    	// The check runs for every event passed to onTouch, not only for a finished tap.
    	if (item.actionArea == null) {
    		ThemeShopMainActivity context = handler.loader.activity;
    		handler.loader.activity.getApplicationContext();
    		if(item != null){
    			if (!StringUtils.isEmpty(item.action)) {
    				context.resumeToShop = true;
    				// Download actions get a normalized scheme, stored back in item.action for
    				// later touches, and clear resumeToShop so the ad timeout, not onResume, opens
    				// the shop.
    				if (item.action.contains("action.themeshop.theme.download") ||
    				    item.action.contains("action.themeshop.module.download") ) {
    				    item.action = UriParser.normalizeScheme(item.action);
    				    context.resumeToShop = false;
    				}
    				UriParser.openUriDefault(item.action);
    	    	}
    	        ShopApi.getThemesByTags(context, String.valueOf(item.adId), 0, 1);
    	    }
            return false;
    	}
    	float x = e.getX();
    	float y = e.getY();
    	Rect sec = new Rect(item.actionArea);
    	int screenWidth = view
        .getWidth();
    	int screenHeight = view
        .getHeight();
    	// 按 720x1200 的基准尺寸缩放点击区域
    	float ratiosX = (float) screenWidth / 720.0F;
		float ratiosY = (float) screenHeight / 1200.0F;
    	sec.left = (int) (sec.left * ratiosX);
    	sec.right = (int) (sec.right * ratiosX);
    	sec.top = (int) (sec.top * ratiosY);
    	sec.bottom = (int) (sec.bottom * ratiosY);
    	if(sec.contains((int) x, (int) y)){
    		ThemeShopMainActivity context = handler.loader.activity;
    		handler.loader.activity.getApplicationContext();
    		if(item != null){
    			if (!StringUtils.isEmpty(item.action)) {
    				context.resumeToShop = true;
    				if (item.action.contains("action.themeshop.theme.download") ||
    				    item.action.contains("action.themeshop.module.download")) {
    				    item.action = UriParser.normalizeScheme(item.action);
    				    context.resumeToShop = false;
    				}
    				UriParser.openUriDefault(item.action);
    	    	}
    	        ShopApi.getThemesByTags(context, String.valueOf(item.adId), 0, 1);
    	    }
    	}
		// Returning false leaves the event to the view's own handling.
		return false;
    }
}
