/*
 * Bitmap callback that sets a loaded image on a result row's icon view, but only when the image
 * still belongs to the row's current item.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.hotwords.BitmapCallback;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

/**
 * 结果图标回调类
 * 
 *
 */
final class ResultIconCallback extends Object implements BitmapCallback
{
  private final ResultViewHolder holder;
  final SearchResultAdapter adapter;

  /**
   * 构造函数
   * @param holder
   */
  ResultIconCallback(SearchResultAdapter searchResultAdapter, ResultViewHolder holder)
  {
    this.adapter = searchResultAdapter;
    this.holder = holder;
  }

  /*
   * （非 Javadoc）
   * @see com.nd.hilauncherdev.drawer.view.searchbox.hotwords.BitmapCallback#onBitmapLoaded(android.graphics.Bitmap, java.lang.String)
   */
  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap, String paramString)
  {
    // The holder may have been rebound to another result while the image loaded. A URI that no
    // longer matches, or a null bitmap or URI, is therefore dropped.
    if ((paramBitmap == null) || (paramString == null) || (!paramString.equals(((SearchResult)holder.item).getImageUri())))
      return;
    this.holder.iconView.setImageBitmap(paramBitmap);
  }
}
