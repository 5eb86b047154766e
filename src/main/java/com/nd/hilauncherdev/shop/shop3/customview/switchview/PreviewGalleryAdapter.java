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

/**
 * Full-screen gallery adapter; each item is one preview image URL.
 */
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
	
	/**
	 * Null is ignored; URLs are appended, not replaced.
	 */
	public void addUrls(ArrayList paramArrayList)
	{
	    if (paramArrayList != null)
	        imageUrls.addAll(paramArrayList);
	}
	
	public int getCount()
	{
	    return imageUrls.size();
	}
	
	/**
	 * Returns the position itself, not the URL.
	 */
	public Object getItem(int paramInt)
	{
	    return Integer.valueOf(paramInt);
	}
	
	public long getItemId(int paramInt)
	{
	    return paramInt;
	}
	
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
	    ViewHolder paramView1;
	    if (paramView == null)
	    {
	        // A new row is sized once to the portrait screen size; recycled rows keep that size.
	        paramView = activity.inflater.inflate(R.layout.scrollpreviewimg_gallery_item_layout, null);
	        paramView1 = new ViewHolder(activity, paramView);
	        ViewGroup.LayoutParams localLayoutParams = paramView1.image.getLayoutParams();
	        localLayoutParams.height = ScreenUtil.getPortraitHeight(activity.context);
	        localLayoutParams.width = ScreenUtil.getPortraitWidth(activity.context);
	        paramView1.image.setLayoutParams(localLayoutParams);
	        paramView.setTag(paramView1);
	    }
	    else
	    {
	        paramView1 = (ViewHolder)paramView.getTag();
	    }
	    // The signed URL is stored as the ImageView tag, so an asynchronous result can be matched
	    // against the view's current URL.
	    String signedUrl = ShopApi.appendSign((String) imageUrls.get(paramInt));
	    paramView1.image.setTag(signedUrl);
	   
	    Drawable localDrawable = imageLoader.loadDrawable(signedUrl, new PreviewImageCallback(this));
	    // Shows a placeholder when nothing is returned at once; PreviewImageCallback receives the
	    // later result.
	    if (null == localDrawable)
	    	paramView1.image.setImageResource(R.drawable.shop_ic_default);
	    else
	        paramView1.image.setImageDrawable(localDrawable);
	    return paramView;
	}
	
	/**
	 * Clears the list but does not notify the gallery, so call this only while tearing down.
	 */
	public final void release()
	{
	    this.gallery = null;
	    this.imageUrls.clear();
	    this.imageLoader.clearCache();
	}

}
