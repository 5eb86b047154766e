/*
 * When an icon finishes loading, finds the ImageView in the adapter's ListView whose tag equals
 * the icon URL and sets the drawable; no list, no row tagged with that URL, or a null drawable
 * leaves things unchanged.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

final class IconLoadCallback
  implements ImageLoadCallback
{
  final AppListAdapter adapter;

  IconLoadCallback(AppListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onImageLoaded(Drawable result, String url)
  {
    if (this.adapter.listView != null) {
      ImageView imageView = (ImageView)this.adapter.listView.findViewWithTag(url);
      if ((imageView != null) && (result != null))
        imageView.setImageDrawable(result);
    }
  }
}
