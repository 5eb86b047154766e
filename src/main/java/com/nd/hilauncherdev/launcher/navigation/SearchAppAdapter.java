/*
 * Binds a list of search results into rows that each show a highlighted title, an optional
 * description, an icon and a clickable action area. Callers replace the list with setItems and
 * empty it with clearItems, and getView reads it by position. Each row keeps a
 * SearchAppTabObserver in its tag as a view holder. The result's priority decides how the icon is
 * found, whether the action area shows and what its click does. Rows are recycled, so every bind
 * resets the action area and detaches any observable left from the row's earlier result.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;
import java.util.List;

public final class SearchAppAdapter extends BaseAdapter
{
  Context context;
  final SearchAppTab tab;
  private LayoutInflater inflater;
  /**
   * Raw list of SearchResult objects; setItems stores the list it is given, so clearItems empties
   * that same list object.
   */
  private ArrayList items;

  public SearchAppAdapter(SearchAppTab searchTab, Context cts)
  {
    this.tab = searchTab;
    this.context = cts;
    this.inflater = LayoutInflater.from(cts);
    this.items = new ArrayList(0);
  }

  public final int getCount() {
    return this.items.size(); } 
  public final Object getItem(int i) { return this.items.get(i); } 
  /**
   * The id is simply the position.
   */
  public final long getItemId(int i) { return i; }

  public final View getView(int position, View view, ViewGroup parent) {
    // A row is inflated and its child views looked up only when the list has no recycled view to
    // reuse; the holder is kept as the tag so later binds skip findViewById.
    if (view == null) {
      view = this.inflater.inflate(2130903250, null);

      SearchAppTabObserver holder = new SearchAppTabObserver(this.tab);
      holder.titleText = ((TextView)view.findViewById(2131165911));
      holder.subtitleText = ((TextView)view.findViewById(2131165912));
      holder.iconView = ((ImageView)view.findViewById(2131165320));
      holder.actionButton = ((Button)view.findViewById(2131165563));
      holder.container = view.findViewById(2131166194);

      view.setTag(holder);
    }

    SearchAppTabObserver holder = (SearchAppTabObserver)view.getTag();
    SearchResult result = (SearchResult)this.items.get(position);
    Bitmap bmp = null;

    // The title is parsed as HTML so markup in the highlighted text shows as styling.
    holder.titleText.setText(Html.fromHtml(result.getHighlightedText()));
    if (!TextUtils.isEmpty(result.getDescription())) {
      // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a null or empty description removes
      // the subtitle line from the layout.
      holder.subtitleText.setVisibility(0);
      holder.subtitleText.setText(Html
        .fromHtml(result.getDescription()));
    } else {
      holder.subtitleText.setVisibility(8);
    }

    holder.item = result;

    // 4 is View.INVISIBLE: the action area keeps its space but stays hidden unless a priority
    // branch below shows it again.
    holder.container.setVisibility(4);

    // Detaching first matters because a recycled row may still hold the observable that the
    // priority 9 branch set for its previous result.
    holder.detachObservable();

    // Priorities 3 and 10 share the action button look and the ResultClickListener; only 10 builds
    // its icon from the result or a shortcut, while 3 asks the launcher for the icon matching the
    // intent.
    switch (result.priority) {
    case 3:
    case 10:
      holder.actionButton.setBackgroundResource(2130838460);
      holder.actionButton.setText("");
      holder.container.setVisibility(0);
      holder.container.setOnClickListener(new ResultClickListener(this, result));

      if (result.priority == 10) {
        // Prefer the result's own icon, then the matching shortcut's icon, then the default one
        if (result.icon == null) {
          ShortcutInfo info = MyPhoneShortcuts.findByIntent(this.context, result.getIntent());
          if ((info != null) && (info.icon != null)) {
            bmp = info.icon;
          } else {
            bmp = BitmapUtils.getDefaultIcon(this.context.getResources());
          }
        } else {
          bmp = result.icon;
        }
        break;
      }
      bmp = this.tab.launcher.findIconForIntent(result.getIntent());
      break;
    case 4:
      bmp = this.tab.folderIcon;
      break;
    case 9:
      // The loader gets a callback holding this row's holder; if the bitmap it returns right away
      // is null, the priority 9 fallback drawable below is shown.
      bmp = ThumbnailLoader.getInstance().loadThumbnail(this.context, result.getImageUri(), 100, new ThumbnailLoadCallback(this, holder));
      SearchConfigObservable configData = (SearchConfigObservable)result.getExtra("appMarketItem");
      holder.container.setVisibility(0);
      holder.container.setOnClickListener(new ActionButtonClickListener(this.tab, configData));
      // The row keeps this observable until the next bind detaches it.
      holder.setObservable(configData);
      break;
    default:
      bmp = null;
      break;
    }

    // With no bitmap, priorities 1, 2, 8, 9 and 12 get a fixed drawable and any other priority
    // gets an empty icon; for example, priority 4 with a null folderIcon ends up with no image.
    if (bmp == null) {
      if ((result.priority == 2) || (result.priority == 1))
      {
        holder.iconView.setImageResource(2130838800);
      }
      else if (result.priority == 9)
        holder.iconView.setImageResource(2130837548);
      else if (result.priority == 8)
        holder.iconView.setImageResource(2130837898);
      else if (result.priority == 12)
        holder.iconView.setImageResource(2130838450);
      else
        holder.iconView.setImageBitmap(null);
    }
    else {
      holder.iconView.setImageBitmap(bmp);
    }
    return view;
  }

  public final void setItems(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
    // Makes the list rebind its rows from the new list.
    notifyDataSetChanged();
  }

  public final List getItems() {
    return this.items;
  }

  public final void clearItems() {
    this.items.clear();
    // Uses notifyDataSetInvalidated rather than notifyDataSetChanged, telling the list the old
    // data is no longer valid.
    notifyDataSetInvalidated();
  }
}
