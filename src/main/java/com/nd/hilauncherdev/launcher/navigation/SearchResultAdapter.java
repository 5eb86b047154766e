/*
 * List adapter for search overlay results: it holds a list of SearchResult items and binds each to
 * a recycled row, showing a highlighted HTML title and an optional description. It chooses the
 * icon, locator and add controls by the result's priority. Priorities 1 and 2 load a thumbnail
 * with a callback and wire the description and add buttons; 3 and 10 show a shortcut description
 * and an icon from the result, the shortcut store or the launcher data model; 4 uses the web
 * search icon. setItems must run before any other method, since each one reads the list directly.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;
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
import com.nd.hilauncherdev.launcher.model.Shortcut;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;

/**
 * 相关度 适配器
 */
public final class SearchResultAdapter extends BaseAdapter {

    /**
     * Null until setItems is called; the count, item and mutation methods all dereference it.
     */
    private ArrayList items;

    private LayoutInflater inflater;

    /**
     * Supplies the context, data model and web icon during binding and is reached by the click
     * listeners created here, so it must be set before rows are bound.
     */
    SearchLayout layout;

    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        // Rows are inflated once and reused; the view holder stored as the tag caches the child
        // views so later binds skip findViewById.
        if (convertView == null) {
            if (inflater == null) {
                // The inflater is created lazily from the first parent's context and reused
                // afterwards.
                inflater = LayoutInflater.from(parent.getContext());
            }
            convertView = inflater.inflate(R.layout.search_result_item, null);
            holder = new SearchResultViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.search_result_item_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.search_result_item_description);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.resultAddView = convertView.findViewById(R.id.result_add);
            holder.locatorView = (ImageView) convertView.findViewById(R.id.locator);
            holder.descLayout = convertView.findViewById(R.id.desc_layout);
            holder.addNormalImage = (ImageView) convertView.findViewById(R.id.result_add_normal_image);
            holder.addPressedImage = (ImageView) convertView.findViewById(R.id.result_add_pressed_image);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        SearchResult item = (SearchResult) items.get(position);
        holder.titleView.setText(Html.fromHtml(item.getHighlightedText()));  // 高亮显示
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(Html.fromHtml(item.getDescription()));
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }
        // The holder keeps the bound result so click handlers can read it from the row tag.
        holder.item = item;

        // 先设置为不可见状态，下面再显示
        holder.resultAddView.setVisibility(View.INVISIBLE);
        // Because rows are recycled, controls left by an earlier binding are hidden first, and
        // only the branch for this priority shows them again.
        holder.locatorView.setVisibility(View.INVISIBLE);
        holder.descLayout.setVisibility(View.INVISIBLE);

        // 尝试取得图标
        Bitmap icon = null;
        switch (item.priority) {
            case 1:
            case 2:
                // If no bitmap comes back at once, the fallback below applies; the callback is
                // handed this adapter and holder.
                icon = ThumbnailLoader.getInstance().loadThumbnail(layout.context,
                        item.getImageUri(), 101,
                        new ResultIconLoadCallback(this, holder));
                holder.locatorView.setVisibility(View.VISIBLE);
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.addPressedImage.setImageDrawable(layout.context.getResources().getDrawable(R.drawable.icon_search_locate_pressed));
                holder.resultAddView.setVisibility(View.VISIBLE);
                holder.addNormalImage.setImageDrawable(layout.context.getResources().getDrawable(R.drawable.icon_search_result_add));
                // Listeners are recreated on every bind so they capture the current item rather
                // than one from an earlier use of the row.
                holder.descLayout.setOnClickListener(new DescLayoutClickListener(this, item));
                holder.resultAddView.setOnClickListener(new AddButtonClickListener(this, item));
                break;
            case 3:
            case 10:
                // This replaces the description set above with the shortcut text.
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(layout.context.getString(R.string.search_result_description_desktop_shortcut));
                holder.locatorView.setVisibility(View.VISIBLE);
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.addPressedImage.setImageDrawable(layout.context.getResources().getDrawable(R.drawable.icon_search_item_jump));
                holder.descLayout.setOnClickListener(new ResultAddClickListener(this, item));
                // Priority 10 tries the result's own icon, then a shortcut found by its intent,
                // then the default icon; priority 3 asks the launcher data model.
                if (item.priority == 10) {
                    if (item.icon != null) {
                        icon = item.icon;
                    } else {
                        // 尝试重新去拿一次
                        Shortcut shortcut = MyPhoneShortcuts.findShortcut(layout.context, item.getIntent());
                        if (shortcut != null && shortcut.icon != null) {
                            icon = shortcut.icon;
                        } else {
                            icon = BitmapUtils.getDefaultIcon(layout.context.getResources());
                        }
                    }
                } else {
                    // 获取图标
                    icon = layout.launcherDataModel.getIcon(item.getIntent());
                }
                break;
            case 4:
                // 网络搜索时的图标
                icon = layout.getWebSearchIcon();
                break;
        }
        // Priorities 8, 9 and 12 have no case in the switch, so they always arrive here and get a
        // fixed icon; any other priority without an icon has it cleared.
        if (icon == null) {
            if (item.priority == 2 || item.priority == 1)
                holder.iconView.setImageResource(R.drawable.icon_search_result_baidu);
            else if (item.priority == 9)
                holder.iconView.setImageResource(R.drawable.icon_local_camera);
            else if (item.priority == 8)
                holder.iconView.setImageResource(R.drawable.icon_search_settings);
            else if (item.priority == 12)
                holder.iconView.setImageResource(R.drawable.icon_search_result_add);
            else
                holder.iconView.setImageBitmap(null);
        } else {
            // 显示相应图标
            holder.iconView.setImageBitmap(icon);
        }
        return convertView;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public final void setItems(ArrayList data) {
        // Replaces the backing list by reference, so later add and clear calls also change the
        // caller's list.
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Unlike addItems, this adds without any check and always notifies.
     */
    public final void addItem(SearchResult item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * @param data
     */
    public final void addItems(ArrayList data) {
        // 不对空结果进行处理
        if (data != null && data.size() > 0) {
            // Null or empty data is skipped without notifying.
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 清除所有数据
     */
    public final void clear() {
        // Notifies invalidation, while clearWithoutNotify leaves the redraw to a later add.
        items.clear();
        notifyDataSetInvalidated();
    }

    /**
     * 清除所有数据 不调用notify
     */
    public final void clearWithoutNotify() {
        // Callers must notify afterwards, as the query tasks do by adding items right after.
        items.clear();
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        // The row id is the position, so ids are not stable across list changes.
        return position;
    }

}
