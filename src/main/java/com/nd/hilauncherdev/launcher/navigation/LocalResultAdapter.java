/*
 * Backs the flat result list of the local search tab. Callers such as the search task set, append
 * or clear items. Every change except clearItemsSilently notifies the list. Rows show highlighted
 * text, an optional description and an icon chosen by the result's priority, and they attach click
 * listeners. Those listeners reach the tab and the context through this adapter.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;

public final class LocalResultAdapter extends BaseAdapter {
    
    /**
     * Gives rows and listeners access to the tab's search adapter, activity, launcher data model
     * and default icon.
     */
    final SearchLocalTab tab;

    Context context;
    /**
     * Raw list cast to SearchResult on every read, so only results may be stored in it.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    
    public LocalResultAdapter(SearchLocalTab tab, Context context) {
        this.tab = tab;
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList(0);
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout parameters from the item layout are not
            // applied.
            convertView = inflater.inflate(R.layout.drawer_search_local_tab_item2, null);
            holder = new LocalViewHolder();
            holder.a = (TextView) convertView.findViewById(R.id.drawer_search_tv_name);
            holder.b = (TextView) convertView.findViewById(R.id.drawer_search_tv_summary);
            holder.c = (ImageView) convertView.findViewById(R.id.drawer_search_icon);
            holder.e = convertView.findViewById(R.id.drawer_search_left_button);
            holder.d = (ImageView) convertView.findViewById(R.id.navi_left_divide);
            holder.f = convertView.findViewById(R.id.drawer_search_right_button);
            holder.h = (ImageView) convertView.findViewById(R.id.drawer_search_left_image);
            holder.g = (ImageView) convertView.findViewById(R.id.navi_right_divide);
            convertView.setTag(holder);
        } else {
            holder = (LocalViewHolder) convertView.getTag();
        }
        SearchResult item = (SearchResult) items.get(position);
        holder.a.setText(Html.fromHtml(item.getHighlightedText()));
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.b.setVisibility(View.VISIBLE);
            holder.b.setText(Html.fromHtml(item.getDescription()));
        } else {
            holder.b.setVisibility(View.GONE);
        }
        holder.i = item;
        
        // Rows are recycled, so the buttons and divider are reset each time. They are made
        // invisible rather than gone, which keeps their space in the row.
        holder.e.setVisibility(View.INVISIBLE);
        holder.d.setVisibility(View.INVISIBLE);
        holder.f.setVisibility(View.INVISIBLE);
        Bitmap bitmap = null;
        switch (item.priority) {
            case 1 :
            case 2 :
                // website results: thumbnail loaded asynchronously, with two action buttons
                ThumbnailLoader tl = ThumbnailLoader.getInstance();
                // The thumbnail may not be ready yet. In that case the category default icon is
                // set below, and the callback receives this row's holder.
                bitmap = tl.loadThumbnail(context, item.getImageUri(), 101, new NetworkDownloadQueue(this, holder));
                holder.d.setVisibility(View.VISIBLE);
                holder.f.setVisibility(View.VISIBLE);
                holder.g.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.drawer_icon_quickbar_delete));

                holder.e.setVisibility(View.VISIBLE);
                holder.h.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.drawer_icon_quickbar_launch));

                // The right button goes to LocalRightClickListener and the left one to
                // LocalLeftClickListener. Both are replaced on every bind.
                holder.f
                        .setOnClickListener(new LocalRightClickListener(this, item));

                holder.e
                        .setOnClickListener(new LocalLeftClickListener(this, item));
                break;
            // App results get the application summary and a launch button wired to
            // LocalItemClickListener. For type 10 the icon comes from the item, then from the
            // matching shortcut, then from the default icon. For type 3 it comes from the launcher
            // data model's bitmap cache.
            case 3 :
            case 10 :
            	holder.b.setVisibility(View.VISIBLE);
                holder.b.setText(context.getString(R.string.drawer_suggest_type_application));
                holder.d.setVisibility(View.VISIBLE);
                holder.f.setVisibility(View.VISIBLE);
                holder.g.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.drawer_suggest_icon_app));
                
                holder.f
                        .setOnClickListener(new LocalItemClickListener(this, item));
                
                if (item.priority == 10) {
                    if (item.icon != null) {
                        bitmap = item.icon;
                    } else {
                        // fall back to the shortcut's icon, then to the default icon
                        ShortcutInfo foeditShortcutInfo = MyPhoneShortcuts.findByIntent(context, item.getIntent());
                        if (foeditShortcutInfo != null && foeditShortcutInfo.icon != null) {
                            bitmap = foeditShortcutInfo.icon;
                        } else {
                            bitmap = BitmapUtils.loadDefaultIcon(context.getResources());
                        }
                    }
                } else {
                    bitmap = tab.launcherDataModel.getCachedBitmap(item.getIntent());
                }
                break;
            case 4 :
                // The default icon is provided by the tab, not decoded here.
                bitmap = SearchLocalTab.getDefaultIcon(tab);
                break;
            case 13 :
                // Types 13 to 15 set a fixed literal summary and decode their icon from resources
                // on every bind.
                holder.b.setText("\u97f3\u9891\u6587\u4ef6");
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.drawer_suggest_icon_music_ringtone);
                break;
            case 14 :
                holder.b.setText("\u56fe\u50cf\u6587\u4ef6");
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.drawer_suggest_icon_image_music);
                break;
            case 15 :
                holder.b.setText("\u89c6\u9891\u6587\u4ef6");
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.drawer_suggest_icon_video_music);
                break;
        }
        // Priorities 8, 9 and 12 have no case above and always take their defaults here. Any other
        // priority without a bitmap gets a cleared icon, so a recycled row never shows an old
        // image.
        if (bitmap == null) {
            if (item.priority == 2
                    || item.priority == 1) {
                holder.c.setImageResource(R.drawable.drawer_suggest_category_default_icon);
            } else if (item.priority == 9) {
                holder.c.setImageResource(R.drawable.drawer_item_icon_contact_default);
            } else if (item.priority == 8) {
                holder.c.setImageResource(R.drawable.drawer_category_image_icon_default);
            } else if (item.priority == 12) {
                holder.c.setImageResource(R.drawable.drawer_icon_quickbar_launch);
            } else {
                holder.c.setImageBitmap(null);
            }
        } else {
            holder.c.setImageBitmap(bitmap);
        }
        
        return convertView;
    }
    
    /**
     * The adapter keeps the caller's list itself rather than a copy, so later adds and clears also
     * change that list.
     */
    public void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
    
    public void addItem (SearchResult item) {
        items.add(item);
        this.notifyDataSetChanged();
    }
    
    public void addItems (ArrayList items) {
    	// A null or empty list is ignored and does not notify the list.
    	if (items != null && items.size() > 0) {
    		this.items.addAll(items);
        	this.notifyDataSetChanged();
    	}
    }
    
    public void clearItems() {
        items.clear();
        this.notifyDataSetInvalidated();
    }
    
    /**
     * Used right before addItems so that replacing the contents causes one notification instead of
     * two.
     */
    public void clearItemsSilently() {
        items.clear();
    }

}
