/*
 * Binds search results to rows of a flat list and picks each row's icon, subtitle and optional
 * buttons from the result's priority. Rows keep a ResultViewHolder as their view tag. Each bind
 * first hides the optional areas, so a recycled row never keeps controls from the item it showed
 * before. Priorities 1 and 2 get a thumbnail and two buttons, and priorities 3 and 10 get a
 * web-search button wired to ResultClickListener2. Priorities 13 to 15 get fixed category icons.
 * The adapter also holds the SearchResultManager and activity that its click listeners reach
 * through it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 搜索结果的适配器
 */
public final class SearchResultAdapter2 extends BaseAdapter {

    Context context;
    Activity activity;
    /**
     * Backing list. setItems stores the caller's list itself rather than a copy, so later changes
     * to that list appear on the next refresh.
     */
    private ArrayList items;
    private IconCache iconLoader;
    /**
     * Used by ResultClickListener2 to resolve launch targets and save history.
     */
    SearchResultManager searchBox;

    /**
     * Default web-search icon for priority 4, shared by all instances. It is held weakly, so it
     * can be reclaimed, and is decoded again when the reference is cleared.
     */
    private static WeakReference defaultIconRef;

    public SearchResultAdapter2(Context context, SearchResultManager searchBox, IconCache iconLoader, Activity activity) {
        this.context = context;
        this.searchBox = searchBox;
        this.iconLoader = iconLoader;
        this.activity = activity;

        this.items = new ArrayList(0);
    }

    /**
     * 填充元素
     */
    public final void setItems(ArrayList mItems) {
        this.items = mItems;
        notifyDataSetChanged();
    }

    /**
     * 清空元素
     */
    public final void clear() {
        // Empties the list the adapter currently holds; after setItems that is the caller's own
        // list. notifyDataSetInvalidated tells the list view the data is no longer valid, not
        // merely changed.
        this.items.clear();
        notifyDataSetInvalidated();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        // The position also serves as the id, so ids are not stable when the list changes.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ResultViewHolder holder;
        // The first use inflates the row and caches all its child views in a holder. Recycled
        // views reuse that holder, which avoids repeated findViewById calls.
        if(convertView == null) {
            view = View.inflate(this.context, R.layout.search_result2_item, null);
            holder = new ResultViewHolder();
            holder.title = (TextView)view.findViewById(R.id.label);
            holder.subtitle = (TextView)view.findViewById(R.id.subtitle);
            holder.icon = (ImageView)view.findViewById(R.id.sb_icon);
            holder.actionArea = view.findViewById(R.id.item_custorm);
            holder.customBg = (ImageView)view.findViewById(R.id.item_custorm_bg);
            holder.iconArea = view.findViewById(R.id.item_custorm_icon_area);
            holder.actionIcon = (ImageView)view.findViewById(R.id.item_custorm_action_icon);
            holder.customIcon = (ImageView)view.findViewById(R.id.item_custorm_icon);
            view.setTag(holder);
        } else {
            holder = (ResultViewHolder)convertView.getTag();
            view = convertView;
        }
        SearchResult item = (SearchResult)this.items.get(position);
        // Title and description go through Html.fromHtml, so markup in the text, such as
        // highlighting, is rendered rather than shown literally.
        holder.title.setText(Html.fromHtml(item.getHighlightedText()));
        if(!TextUtils.isEmpty(item.getDescription())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(Html.fromHtml(item.getDescription()));
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        // Records which item the row is now bound to; the holder is passed to
        // ThumbnailLoadListener below.
        holder.item = item;
        // Resets the optional areas on every bind, since the row may be recycled from a different
        // priority.
        holder.actionArea.setVisibility(View.INVISIBLE);
        holder.customBg.setVisibility(View.INVISIBLE);
        holder.iconArea.setVisibility(View.INVISIBLE);
        Bitmap bitmap;
        switch(item.priority) {
            case 1:
            case 2:
                // Whatever loadThumbnail returns now is shown at once. A null result falls through
                // to the ic_search_convert placeholder below, and the listener is given this
                // adapter and the holder.
                bitmap = ThumbnailLoader.getInstance().loadThumbnail(this.context, item.getImageUri(), 101, new ThumbnailLoadListener(this, holder));
                holder.customBg.setVisibility(View.VISIBLE);
                holder.iconArea.setVisibility(View.VISIBLE);
                holder.customIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.status_sina_search_item));
                holder.actionArea.setVisibility(View.VISIBLE);
                holder.actionIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.status_sina_in));
                // The icon area and the action area get separate listeners,
                // ResultSearchClickListener and ResultOpenClickListener, each bound to this item.
                holder.iconArea.setOnClickListener(new ResultSearchClickListener(this, item));
                holder.actionArea.setOnClickListener(new ResultOpenClickListener(this, item));
                break;
            case 3:
            case 10:
                // Priorities 3 and 10 always show the web-search subtitle, replacing any
                // description set above.
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(this.context.getString(R.string.switchmodel_top_banner_web_search));
                holder.customBg.setVisibility(View.VISIBLE);
                holder.iconArea.setVisibility(View.VISIBLE);
                holder.customIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.status_browser_search_item));
                holder.iconArea.setOnClickListener(new ResultClickListener2(this, item));
                // For priority 10 the icon is chosen in order: the item's own icon, then the icon
                // of a shortcut matching its intent, then the default app icon.
                if(item.priority == 10) {
                    if(item.icon != null) {
                        bitmap = item.icon;
                        break;
                    }

                    ShortcutInfo shortcut = MyPhoneShortcuts.findByComponent(this.context, item.getIntent());
                    if(shortcut != null && shortcut.icon != null) {
                        bitmap = shortcut.icon;
                        break;
                    }

                    bitmap = BitmapUtils.getDefaultAppIcon(this.context.getResources());
                    break;
                }

                // Priority 3 takes its icon from the icon cache, keyed by the item's intent.
                bitmap = this.iconLoader.getCachedBitmap(item.getIntent());
                break;
            case 4:
                // Decoded once and reused while the weak reference holds. The theme picks between
                // the two resources only at decode time, so a cached icon stays as decoded until
                // it is reclaimed.
                if(defaultIconRef == null || defaultIconRef.get() == null) {
                    Bitmap defaultIcon;
                    if(AppContextHolder.isDefaultTheme()) {
                        defaultIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.web_search_default_icon);
                    } else {
                        defaultIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.web_search_default_icon_multicolor);
                    }

                    defaultIconRef = new WeakReference(defaultIcon);
                }

                bitmap = (Bitmap)defaultIconRef.get();
                break;
            case 13:
                // Priorities 13 to 15 set a category subtitle, and their icons are decoded on
                // every bind, unlike the cached priority 4 icon.
                holder.subtitle.setText(this.context.getString(R.string.inner_search_app_result));
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_category_apps);
                break;
            case 14:
                holder.subtitle.setText(this.context.getString(R.string.inner_search_encycl_result));
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_category_encycl);
                break;
            case 15:
                holder.subtitle.setText(this.context.getString(R.string.inner_search_news_result));
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_category_news);
                break;
            default:
                bitmap = null;
                break;
        }

        // 没有可用图标时按类型显示默认图标
        if(bitmap != null) {
            holder.icon.setImageBitmap(bitmap);
        } else {
            // When no bitmap was found, priorities 1 and 2 show ic_search_convert, and priorities
            // 9, 8 and 12 have fixed resources. Any other priority clears the icon, so a recycled
            // row does not keep an old image.
            if(item.priority != 2 && item.priority != 1) {
                if(item.priority == 9) {
                    holder.icon.setImageResource(R.drawable.icon);
                } else if(item.priority == 8) {
                    holder.icon.setImageResource(R.drawable.local_s_tmall);
                } else if(item.priority == 12) {
                    holder.icon.setImageResource(R.drawable.status_sina_in);
                } else {
                    holder.icon.setImageBitmap(null);
                }
            } else {
                holder.icon.setImageResource(R.drawable.ic_search_convert);
            }
        }

        return view;
    }
}
