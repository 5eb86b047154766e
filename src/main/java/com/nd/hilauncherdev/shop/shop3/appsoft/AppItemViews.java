/*
 * Holds the child views of one list row and the AppInfo last bound to it in
 * AppListAdapter.getView; the instance itself is the key of its entry in the owner view's itemMap.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.apps.AppInfo;

final class AppItemViews {
  public View rootView;
  public ImageView iconView;
  public TextView nameView;
  public Button actionButton;
  public TextView sizeView;
  public AppInfo app;
  final AppListAdapter owner;

  AppItemViews(AppListAdapter listAdapter){
	  this.owner = listAdapter;
  }

}
