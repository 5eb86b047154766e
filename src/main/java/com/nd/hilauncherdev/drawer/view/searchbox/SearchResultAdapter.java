/*
 * List adapter that renders SearchResult rows for the search view. getView inflates the row layout
 * only when there is no view to recycle, keeps a ResultViewHolder in the row's tag, and resets all
 * per-row settings. It then branches on the item's priority code to pick click handling, the
 * action button and the icon source. Icons come from the item, the launcher, thumbnail loads
 * checked later by URI, or the search view's fixed icons, with a default image per code when none
 * is found. setResults replaces the list and clear empties it in place.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.searchbox.detail.DetailBinder;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;
import java.util.List;

final class SearchResultAdapter extends BaseAdapter {
    final SearchView searchView;
    private LayoutInflater inflater;
    private ArrayList results;

    public SearchResultAdapter(SearchView searchView, Context context) {
        this.searchView = searchView;
        this.inflater = LayoutInflater.from(context);
        // Starts empty, so getCount is 0 before the first setResults.
        this.results = new ArrayList(0);
    }

    @Override
    public final int getCount() {
        return this.results.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.results.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        View view = convertView;
        ResultViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Recycled rows reuse the
        // holder found in their tag.
        if(view == null){
            view = this.inflater.inflate(
                    R.layout.search_result_item, null);
            holder = new ResultViewHolder(searchView);
            holder.title = (TextView) view
                    .findViewById(R.id.text2);
            holder.subtitle = (TextView) view
                    .findViewById(R.id.text3);
            holder.summary = (TextView) view
                    .findViewById(R.id.text_summary);
            holder.icon = (ImageView) view
                    .findViewById(R.id.icon);
            holder.actionButton = (Button) view
                    .findViewById(R.id.action_btn);
            holder.ratingBar = (RatingBar) view
                    .findViewById(R.id.rating_bar);
            holder.badge = (ImageView) view.findViewById(R.id.icon_bottom_left);
            view.setTag(holder);
            view.setBackgroundResource(R.drawable.search_card_bg);
        }else{
            holder = (ResultViewHolder) view.getTag();
        }
        SearchResult item = (SearchResult) this.results
                .get(position);
        holder.title
                .setText(Html.fromHtml(item.getHighlightedText()));
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(Html.fromHtml(item
                    .getDescription()));
        } else {
            holder.summary.setVisibility(View.GONE);
        }

		// When thumbnailUrl is present, it is parsed as HTML and its plain text is appended to the
		// search_suggestion_download string to form the subtitle.
		if (!TextUtils.isEmpty(item.thumbnailUrl)) {
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.subtitle.setText(this.searchView.context.getString(
					R.string.search_suggestion_download).concat(
					Html.fromHtml(item.thumbnailUrl).toString()));
		} else {
			holder.subtitle.setVisibility(View.GONE);
		}
        // Recycled rows keep whatever the previous item set, so each of these is reset before the
        // priority switch. stopObserving also detaches the row from a previous item's config, so
        // old download updates cannot redraw this button.
        holder.item = item;
        holder.actionButton.setVisibility(View.INVISIBLE);
        holder.ratingBar.setVisibility(View.GONE);
        holder.badge.setVisibility(View.GONE);
        holder.stopObserving();
        view.setBackgroundResource(R.drawable.search_card_bg);
        view.setOnClickListener(null);
        view.setClickable(false);
        // Priority codes not listed keep the reset state and a null bitmap, and fall through to
        // the default icon choice below.
        switch (item.priority) {
            default:
                break;
            case 1:
            case 2:
            case 12:
                bindItemClick(view, item);
                // A non-null return is used right away. ThumbnailCallback may set the icon later,
                // but only if the row still shows this item.
                bitmap = ThumbnailLoader.getInstance().loadThumbnail(
                        this.searchView.context, item.getImageUri(),
                        101,
                        new ThumbnailCallback(this, holder));
                break;
            case 3:
            case 10:
                bindItemClick(view, item);
                holder.actionButton
                        .setBackgroundResource(R.drawable.search_app_install_button_bg);
                holder.actionButton.setText("");
                holder.actionButton.setVisibility(View.VISIBLE);
                // The action button resolves and launches the item through ItemActionListener.
                holder.actionButton.setOnClickListener(new ItemActionListener(
                        this, item));
                // Icon order for code 10 is the item's own icon, then the icon of a shortcut
                // matched by intent, then the default app icon.
                if (item.priority == 10) {
                    if (item.icon != null) {
                        bitmap = item.icon;
                    } else {
                        ShortcutInfo shortcut = MyPhoneShortcuts.findByIntent(
                                this.searchView.context, item.getIntent());
                        if (shortcut != null && shortcut.icon != null) {
                            bitmap = shortcut.icon;
                        } else {
                            bitmap = BitmapUtils.getDefaultAppIcon(
                                    this.searchView.context.getResources());
                        }
                    }
                } else if (AppHideHelper.isHidden(item.key)) {
                    // Hidden apps get a tinted copy of AppHideHelper's default icon. It is built
                    // only while item.icon is null and then stored on the item, so later binds
                    // skip the tint.
                    if (item.icon == null) {
                        item.icon = BitmapUtils.tintBitmap(((BitmapDrawable) this.searchView.getResources().getDrawable(AppHideHelper.defaultIconId)).getBitmap(), AppContextHolder.get());
                    }
                    bitmap = item.icon;
                } else {
                    // Other apps take their icon from the launcher, looked up by intent.
                    bitmap = this.searchView.launcher
                            .loadIcon(item.getIntent());
                }
                break;
            case 4:
                bitmap = SearchView.getSearchIcon(searchView);
                break;
            case 17:
                bitmap = SearchView.getVoiceIcon(searchView);
                break;
            case 11:
                bitmap = SearchView.getCloseIcon(searchView);
                break;
            case 9: {
                // Code 9 rows use IconRefreshCallback, which applies the same URI check as
                // ThumbnailCallback.
                bitmap = ThumbnailLoader.getInstance().loadThumbnail(
                        this.searchView.context, item.getImageUri(),
                        100,
                        new IconRefreshCallback(this, holder));
                holder.actionButton.setVisibility(View.VISIBLE);
                // The market config is stored as the appMarketItem extra. The same object drives
                // DownloadButtonListener and the holder's observation, so clicks and redraws share
                // one state.
                SearchConfigObservable observable = (SearchConfigObservable) item
                        .getExtra("appMarketItem");
                holder.actionButton
                        .setOnClickListener(new DownloadButtonListener(
                                this.searchView, observable));
                holder.observe(observable);
                SearchItem searchItem = (SearchItem) item
                        .getExtra("hotwordItem");
                holder.ratingBar.setVisibility(View.VISIBLE);
                // The rating bar shows the hotword item's type value as its progress.
                holder.ratingBar.setProgress(searchItem.type);
                DetailBinder.bind(holder.badge, searchItem.category);

                // This check runs after observe, so for an installed package the installed label
                // replaces whatever text the observer set.
                if (!TextUtils.isEmpty(item.getPackageName())
                        && PackageUtil.isPackageInstalled(
                                searchView.getContext(), item.getPackageName())) {
                    holder.actionButton.setBackgroundDrawable(null);
                    holder.actionButton
                            .setText(R.string.search_installed_btn_text);
                }
                break;
            }
        }
        // Fallback icons: codes 1, 2 and 12 get searchbox_icon_default_contact, 9 gets
        // app_market_default_icon and 8 gets edit_mode_add_system_widget. Any other code gets an
        // empty icon, so a recycled row shows no stale picture.
        if (bitmap == null) {
            if (item.priority == 2
                    || item.priority == 1
                    || item.priority == 12) {
                holder.icon
                        .setImageResource(R.drawable.searchbox_icon_default_contact);
            } else if (item.priority == 9) {
                holder.icon.setImageResource(R.drawable.app_market_default_icon);
            } else if (item.priority == 8) {
                holder.icon.setImageResource(R.drawable.edit_mode_add_system_widget);
            } else {
                holder.icon.setImageBitmap(null);
            }
        } else {
            holder.icon.setImageBitmap(bitmap);
        }
        return view;
    }

    /**
     * The reference is kept, not copied, so later changes to the caller's list appear on the next
     * refresh.
     */
    public final void setResults(ArrayList results) {
        this.results = results;
        notifyDataSetChanged();
    }

    public final List getResults() {
        return this.results;
    }

    /**
     * Empties the current list in place, which also empties any list the caller passed to
     * setResults, and marks the data invalid.
     */
    public final void clear() {
        this.results.clear();
        notifyDataSetInvalidated();
    }

    /**
     * Only pinned items get the card background and click-through. Unpinned items keep the
     * plain background and no listener set in getView.
     */
    private void bindItemClick(View view, SearchResult item) {
        if (item.pinned) {
            view.setBackgroundResource(R.drawable.search_result_card_bg);
            view.setOnClickListener(new ItemIntentClickListener(this, item));
        }
    }
}
