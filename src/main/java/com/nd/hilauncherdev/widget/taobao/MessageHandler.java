/*
 * Main-thread callback that turns the activity's loaded data into views. For what 0 it shows the
 * product grid. If no products arrived and the network is up, it instead builds a
 * JavaScript-enabled WebView in the web container and hides the default view. For what 1 it
 * rebuilds the promotion row from the first four promotions at most, each with a click listener
 * and an image loaded asynchronously, or it hides the row when the list is null or empty. The
 * lists it reads were written into the activity's fields by the loader thread.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ThumbnailLoader;

/**
 * 消息处理器
 */
final class MessageHandler implements Handler.Callback {

    final TaobaoWidgetActivity activity;

    MessageHandler(TaobaoWidgetActivity activity) {
        this.activity = activity;
    }

	@Override
	public final boolean handleMessage(Message msg) {
        // 0: 商品列表加载完毕
        if(msg.what == 0) {
            // Null and empty are treated alike. With no network nothing changes here, so the
            // default view stays visible.
            if(activity.products== null || activity.products.size() == 0) {
            	if(DeviceUtils.isNetworkAvailable(activity)){
	                activity.webContainer = (LinearLayout) activity.findViewById(R.id.web_container);
	                final WebView webView = new WebView(activity);
	                webView.getSettings().setJavaScriptEnabled(true);
	                webView.loadUrl("http://links.example/y2YfMb");
	                // The touch listener and the page client both receive this handler, which is
	                // how they reach the activity.
	                webView.setOnTouchListener(new WebTouchListener(this, webView));
	                webView.setWebViewClient(new UrlLoadClient(this));
	                activity.webContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	                        ViewGroup.LayoutParams.MATCH_PARENT));
	                activity.findViewById(R.id.default_webview).setVisibility(View.GONE);
	                activity.webContainer.setVisibility(View.VISIBLE);
            		}
            }
            else {
                activity.adapter.setItems(activity.products);
                activity.productContainer.setVisibility(View.VISIBLE);
            }
        }
        // 1: 促销信息加载完毕
        else if(msg.what == 1) {
            if(activity.promos == null || activity.promos.size() == 0) {
                activity.promoContainer.setVisibility(View.GONE);
            }
            else {
                // Old promotion views are removed first, so a repeated message rebuilds the row
                // instead of adding to it.
                activity.promoContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Zero width with weight 1 splits the row evenly: with four tiles, each one gets a
                // quarter of the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                for(int i=0; i<activity.promos.size(); i++) {
                    // Only indices 0 to 3 are shown; the break at index 4 ends the loop, so a list
                    // of 7 promotions gives 4 tiles.
                    if(i < 4) {
                        final PromoItem item = (PromoItem) activity.promos.get(i);
                        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.taobao_promo_item, null);
                        final ImageView imageView = (ImageView) view.findViewById(R.id.promo_image);
                        TextView title = (TextView) view.findViewById(R.id.promo_title);
                        view.setOnClickListener(new PromoClickListener(this, item));
                        title.setText(item.title);
                        ThumbnailLoader.getInstance().loadImage(activity, item.imageUrl, new PromoImageCallback(this, item, imageView));
                        activity.promoContainer.addView(view, params);
                    }
                    else {
                    	break;
                    }
                }
                activity.promoContainer.setVisibility(View.VISIBLE);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well; a plain Handler's
        // default does nothing.
        return false;
	}
}
