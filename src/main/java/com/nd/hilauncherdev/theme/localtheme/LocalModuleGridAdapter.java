/*
 * Fills the module manager grid with one cell per ThemeInfo. Each cell shows the localized name, a
 * marker when its position equals the manager view's currentPosition, and a thumbnail. A cell is
 * inflated only when no view is given for reuse, with its layout chosen by the manager view's
 * widgetCategory flag, and it keeps a DownloadTaskRegistry holder in its view tag. A theme with id
 * "0" gets a built-in picture chosen by moduleType. For any other theme, its thumbnail path is
 * requested from AsyncImageLoader with a DownloadServiceListener as callback.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

final class LocalModuleGridAdapter extends BaseAdapter {
    final LocalModuleManagerView managerView;
    /**
     * Holds the caller's list itself rather than a copy, so clear empties that same list and
     * outside changes show up in getCount.
     */
    private List<ThemeInfo> items;
    private AsyncImageLoader imageLoader;
    GridView gridView;

    @Override
    public final Object getItem(int i) {
        return getTheme(i);
    }
    public LocalModuleGridAdapter(LocalModuleManagerView param0,  List<ThemeInfo> items, GridView gview) {
        this.items = new ArrayList<ThemeInfo>();
        managerView = param0;
        gridView = gview;
        imageLoader = new AsyncImageLoader();
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    public final void clear() {
        items.clear();
    }

    /**
     * Positions at or past the end return null instead of throwing, and getView then returns the
     * cell unbound.
     */
    public final ThemeInfo getTheme(int i) {
        return i >= items.size() ? null : items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        DownloadTaskRegistry holder;
        if (view == null) {
            view = View.inflate(managerView.context,
                    managerView.widgetCategory ?
                            R.layout.theme_shop_theme_item2 :
                                R.layout.theme_shop_theme_item3, null);
            holder = new DownloadTaskRegistry(managerView);
            holder.thumbView = (ImageView) view
                    .findViewById(R.id.hi_shop_theme_item2_thumb);
            holder.tagView = (ImageView) view.findViewById(R.id.hi_shop_theme_item2_tag);
            holder.setButton = (ImageView) view
                    .findViewById(R.id.hi_shop_theme_item2_setbtn);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (DownloadTaskRegistry) view.getTag();
        }
        // A null theme returns the cell as it is, so a recycled view keeps whatever it showed
        // before.
        ThemeInfo theme = getTheme(i);
        if (theme == null) {
            return view;
        }
        if (AppContextHolder.isZhLanguage()) {
            holder.nameView.setText(theme.getName());
        } else {
            holder.nameView.setText(theme.getEnName());
        }
        // 正在使用的主题
        if (managerView.currentPosition == i) {
            // INVISIBLE rather than GONE keeps the marker's space, so marked and unmarked cells
            // lay out alike.
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.INVISIBLE);
        }
        String themeId = theme.getId();
        String moduleKey = theme.getModuleKey();
        // For id "0" the thumb tag is cleared, so a lookup by this recycled cell's previous
        // thumbnail path no longer finds it, and the settings button stays hidden.
        if ("0".equals(themeId)) {
            holder.thumbView.setTag(null);
            holder.setButton.setVisibility(View.GONE);
            if ("icons".equals(managerView.moduleType)) {
                holder.thumbView.setImageDrawable(managerView.context
                        .getResources().getDrawable(
                                R.drawable.theme_shop_icons_default));
            } else if ("weather".equals(managerView.moduleType)) {
                holder.thumbView.setImageDrawable(managerView.context
                        .getResources().getDrawable(
                                R.drawable.theme_shop_weather_default));
            } else {
                holder.thumbView.setImageDrawable(managerView.context
                        .getResources().getDrawable(
                                R.drawable.theme_coverflow_item_default));
            }
            return view;
        } else {
            String fileName = ThemeUtils.getThumbPath(themeId, moduleKey);
            // Tagging the thumb view with its path lets a loader callback find this view by path,
            // and ThemeItemButtonListener reads the same tag on click.
            holder.thumbView.setTag(fileName);
            // Hidden first because a recycled cell may still show the button from an earlier
            // theme.
            holder.setButton.setVisibility(View.GONE);
            if (theme.hasSettings()) {
                holder.setButton.setVisibility(View.VISIBLE);
                holder.setButton.setOnClickListener(new ThemeItemButtonListener(this, theme, holder));
            }
            Drawable drawable = imageLoader.loadDrawable(fileName,
                    new DownloadServiceListener(this));
            // With no drawable returned yet, the generic default is shown, replaced by the
            // no-wallpaper picture when ThemeUtils.hasNoWallpaper holds for this theme.
            if (drawable == null) {
                holder.thumbView.setImageResource(R.drawable.theme_detail_product_thumb_default);
                if (ThemeUtils.hasNoWallpaper(themeId, moduleKey))
                    holder.thumbView.setImageResource(R.drawable.theme_no_wallpapers_default);
            } else
                holder.thumbView.setImageDrawable(drawable);
        }
        return view;
    }
}
