/*
 * Feeds the preview Gallery one full-screen image per URL. getView reuses recycled item views
 * through a ViewHolder stored as the view's tag, signs the URL with ShopApi.appendSign, and asks
 * DetailImageLoader for the drawable, showing a placeholder when none is returned. release() drops
 * the list and the loader cache.
 */
package com.nd.hilauncherdev.shop.shop3.customview.switchview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.shop3.DetailImageLoader;

import java.util.ArrayList;
import java.util.List;

final class PreviewGalleryAdapter extends BaseAdapter {
    private DetailImageLoader imageLoader;
    Gallery gallery;
    private List imageUrls;
    final ScrollPreviewImgActivity activity;

	public PreviewGalleryAdapter(ScrollPreviewImgActivity parentView,Gallery gallery) {
	    imageUrls = new ArrayList();
	    activity = parentView;
	    this.gallery = gallery;
		imageLoader = new DetailImageLoader();
	}
	
	public void addUrls(ArrayList urls)
	{
	    // A null list is ignored. Duplicates are kept, and each call appends after earlier URLs.
	    if (urls != null)
	        imageUrls.addAll(urls);
	}
	
	public int getCount()
	{
	    return imageUrls.size();
	}
	
	public Object getItem(int position)
	{
	    // Items are identified by position alone; the URL is looked up inside getView.
	    return Integer.valueOf(position);
	}
	
	public long getItemId(int position)
	{
	    return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
	    ViewHolder holder;
	    if (convertView == null)
	    {
	        convertView = activity.inflater.inflate(R.layout.scrollpreviewimg_gallery_item_layout, null);
	        holder = new ViewHolder(activity, convertView);
	        // Sizing to the portrait screen dimensions happens only when a view is first inflated;
	        // recycled views keep those params.
	        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
	        params.height = ScreenUtil.getPortraitHeight(activity.context);
	        params.width = ScreenUtil.getPortraitWidth(activity.context);
	        holder.image.setLayoutParams(params);
	        convertView.setTag(holder);
	    }
	    else
	    {
	        holder = (ViewHolder)convertView.getTag();
	    }
	    String signedUrl = ShopApi.appendSign((String) imageUrls.get(position));
	    // The tag records which signed URL this possibly recycled view is currently bound to.
	    holder.image.setTag(signedUrl);
	   
	    Drawable drawable = imageLoader.loadDrawable(signedUrl, new PreviewImageCallback(this));
	    if (null == drawable)
	    	holder.image.setImageResource(R.drawable.shop_ic_default);
	    else
	        holder.image.setImageDrawable(drawable);
	    return convertView;
	}
	
	public final void release()
	{
	    this.gallery = null;
	    this.imageUrls.clear();
	    this.imageLoader.clearCache();
	}

}
