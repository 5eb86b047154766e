/*
 * Looks up the icon, name, size and action-button views of one inflated row once and keeps them in
 * an AppItemViews, so AppListAdapter can store this holder as the row's tag and rebind recycled
 * rows without further lookups.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder
{
  public AppItemViews holder;
  final AppListAdapter owner;

  public AppItemHolder(AppListAdapter owner, View rootView) {
    this.owner = owner;
    this.holder = new AppItemViews(this.owner);
    this.holder.rootView = rootView;
    if (this.holder.rootView != null) {
      this.holder.iconView = ((ImageView)this.holder.rootView.findViewById(R.id.themeapp_icon));
      this.holder.nameView = ((TextView)this.holder.rootView.findViewById(R.id.themeapp_name));
      this.holder.sizeView = ((TextView)this.holder.rootView.findViewById(R.id.themeapp_size));
      this.holder.actionButton = ((Button)this.holder.rootView.findViewById(R.id.themeapp_state));
    }

  }

}
