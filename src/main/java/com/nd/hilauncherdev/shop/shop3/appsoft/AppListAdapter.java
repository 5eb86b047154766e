/*
 * Supplies AppInfo rows to a ListView owned by a ThemeRecAppSoftsView and keeps each row's action
 * button in step with downloads. addItems appends apps and stretches the ListView to the height of
 * all rows so they all show at once. getView binds a row, starts its icon load and records the
 * row's views against its app in the owner's itemMap. DownloadReceiver feeds state changes to
 * updateProgress, which updates the matching app and redraws so updateButtonText picks the new
 * label.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.util.ArrayList;
import java.util.List;

final class AppListAdapter extends BaseAdapter
{
  private ArrayList

  items;

  final ThemeRecAppSoftsView owner;

  ListView listView;

  public AppListAdapter(ThemeRecAppSoftsView view, ListView listView) {
    this.owner = view;
    this.items = new ArrayList();
    this.listView = listView;

    // The owner's itemMap is emptied whenever an adapter is created, so entries from rows bound by
    // earlier adapters do not linger.
    if ((this.owner.itemMap != null) && (this.owner.itemMap.size() > 0))
      this.owner.itemMap.clear();
  }

  /**
   * Inflates a fresh row per item through getView, measures it unconstrained and adds one divider
   * each: three 80 px rows with 2 px dividers give 246. Rows that throw are skipped.
   */
  private int measureListHeight()
  {
    int totalHeight = 0;
    ListAdapter adapter = this;
    int count = adapter.getCount();
    for (int i = 0; i < count; i++)
      try {
        View listItem = adapter.getView(i, null, listView);
        if (listItem != null) {
          listItem.measure(MeasureSpec.makeMeasureSpec(
            0, MeasureSpec.UNSPECIFIED), 
            MeasureSpec.makeMeasureSpec(0, 
            MeasureSpec.UNSPECIFIED));
          totalHeight += listItem.getMeasuredHeight() + 
            listView.getDividerHeight();
        }
      }
      catch (Exception e)
      {
      }
    return totalHeight;
  }

  public final void addItems(List items) {
    this.items.addAll(items);
    // Requires LinearLayout.LayoutParams on the ListView, else the cast throws; the new height
    // covers every item, earlier ones included.
    if (listView != null) {
      ((LinearLayout.LayoutParams) listView.getLayoutParams()).height = measureListHeight();
    }
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int i)
  {
    return this.items.get(i);
  }

  public final long getItemId(int i) {
    return i;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    AppItemHolder holder;
    if (convertView == null) {
      convertView = this.owner.inflater.inflate(R.layout.theme_shop_v6_theme_themerecapp_view_item, null);
      holder = new AppItemHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (AppItemHolder)convertView.getTag();
    }
    AppInfo app = (AppInfo)items.get(position);
    holder.holder.rootView.setVisibility(View.VISIBLE);
    AppItemViews views = holder.holder;
    views.nameView.setText(app.getName());
    views.sizeView.setText(ThemeAppCache.formatSizeMb(app.getSize()));
    views.app = app;
    String iconUrl = app.getIconUrl();
    // The URL tag lets IconLoadCallback find this ImageView; once a recycled row is rebound, a
    // late icon for its old URL no longer matches it.
    views.iconView.setTag(iconUrl);
    // Remote icons, matched case-insensitively so HTTP also counts, map to a file in the icon
    // cache directory; any other value is used as the path directly.
    if ((iconUrl != null) && (iconUrl.toLowerCase().startsWith("http"))) {
      views.app.setIconPath(ShopUtils.getCachePath(iconUrl, 
        ShopUtils.ICON_CACHE_DIR));
    } else {
      views.app.setIconPath(iconUrl);
    }
    views.actionButton.setOnClickListener(new AppClickListener(this.owner, 
      app));
    updateButtonText(views.actionButton, app);
    Drawable drawable = owner.stateHelper.loadDrawable(iconUrl, new IconLoadCallback(this));
    if (drawable == null)
      views.iconView.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
    else {
      views.iconView.setImageDrawable(drawable);
    }
    owner.itemMap.put(holder.holder, app);
    return convertView;
  }

  /**
   * Chooses the label from the download state: 0 shows progress, so 42 becomes 42%; 1 paused with
   * progress; 2 retry; 3 install; 4 waiting; 5 open or update; 6 and unknown values the free
   * download text, only while showAll is false, otherwise the previous text stays.
   */
  public final void updateButtonText(Button actionButton, AppInfo app)
  {
    switch (app.getDownloadState()) {
    default:
      if (!this.owner.showAll) {
        actionButton.setText(this.owner.context.getResources().getString(R.string.shop_free_download));
      }
      break;
    case 0:
      actionButton.setText(app.getProgress() + "%");
      break;
    case 1:
      actionButton.setText(this.owner.context.getResources().getString(R.string.shop_app_paused_progress, 
        new Object[] { 
        Integer.valueOf(app.getProgress()) }));
      break;
    case 2:
      actionButton.setText(this.owner.context.getResources().getString(R.string.shop_app_retry));
      break;
    case 3:
      actionButton.setText(this.owner.context.getResources().getString(R.string.drawer_widget_status_install));
      break;
    case 4:
      actionButton.setText(this.owner.context.getResources().getString(R.string.shop_waiting));
      break;
    case 5:
      String fileName = app.getVersion() + "";
      actionButton.setText(this.owner.context.getResources().getString(R.string.shop_app_open));
      // Shows update instead of open when the offered version is newer than the installed version
      // name of the package.
      if (DeviceUtils.isNewerVersion(fileName, 
        DeviceUtils.getVersionName(this.owner.context, app.getPackageName()))) {
        actionButton.setText(this.owner.context.getResources().getString(R.string.shop_app_update));
      }
      break;
    case 6:
      if (!this.owner.showAll)
        actionButton.setText(this.owner.context.getResources().getString(R.string.shop_free_download));
      break;
    }
  }

  /**
   * Finds the first item whose download URL equals downUrl ignoring case; an unknown URL changes
   * nothing and triggers no redraw. Only state 0 stores the progress, and a state outside 0 to 6
   * still redraws.
   */
  public final void updateProgress(String downUrl, int state, int progress)
  {
    if (downUrl == null) {
      return;
    }
    AppInfo app = null;
    if (downUrl != null) {
      int i = 0;
      boolean isFound = false;
      while (i < this.items.size()) {
        app = (AppInfo)this.items.get(i);
        if (downUrl.equalsIgnoreCase(app.getDownloadUrl())) {
          isFound = true;
          break;
        }
        i++;
      }
      if (!isFound)
        app = null;
    }
    if (app != null) {
      switch (state) {
      case 0:
        app.setProgress(progress);
        app.setState(0); break;
      case 1:
        app.setState(1); break;
      case 2:
        app.setState(2); break;
      case 3:
        app.setState(3); break;
      case 4:
        app.setState(4); break;
      case 5:
        app.setState(5); break;
      case 6:
        app.setState(6);
      }

      notifyDataSetChanged();
    }
  }

  public final void refresh()
  {
    ThemeRecAppSoftsView.classifyItems(this.owner.context, this.items);
    notifyDataSetChanged();
  }
}
