/*
 * Bitmap callback that puts a loaded bitmap into a result row's icon view once loading finishes.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.hotwords.BitmapCallback;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

/**
 * 
 * 结果回调图标
 * 
 *
 */
final class ResultImageCallback extends Object implements BitmapCallback
{
  private final ResultViewHolder holder;
  final SearchResultAdapter adapter;

  /**
   * 构造函数
   * @param holder
   */
  ResultImageCallback(SearchResultAdapter searchResultAdapter, ResultViewHolder holder)
  {
    this.adapter = searchResultAdapter;
    this.holder = holder;
  }

  /*
   * （非 Javadoc）
   * @see com.nd.hilauncherdev.drawer.view.searchbox.hotwords.BitmapCallback#onBitmapLoaded(android.graphics.Bitmap, java.lang.String)
   */
  @Override
  public final void onBitmapLoaded(Bitmap bitmap, String s)
  {
	// The item's URI is read when the callback runs, so a row rebound to another result ignores a
	// bitmap meant for the old one. Null inputs are dropped too.
	String imgUri = ((SearchResult)holder.item).getImageUri();
    if( bitmap == null || s == null || !s.equals( imgUri ))
        return;
    holder.iconView.setImageBitmap(bitmap);
  }
}
