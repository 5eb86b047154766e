/*
 * Backs the address-bar dropdown with the saved web search history. It inflates one text row per
 * entry and reuses rows through a view holder stored in each view's tag.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.navigation.WebSearchHistoryHelper;

import java.util.List;

final class SuggestionAdapter extends BaseAdapter {
    final PandahomeBrowserActivity activity;

    private LayoutInflater inflater;
    private Context context;
    private List items;

    public SuggestionAdapter(PandahomeBrowserActivity activity1, Context context1) {
        activity = activity1;
        inflater = LayoutInflater.from(context1);
        context = context1;
        items = WebSearchHistoryHelper.loadHistory(context1);
    }

    /**
     * Returns "" when the list is null or too short; with three entries, getSuggestion(3) checks 3
     * >= 4 and returns "".
     */
    public final String getSuggestion(int i) {
        return items != null && items.size() >= i + 1 ? (String) items.get(i) : "";
    }

    /**
     * Only swaps the list; it does not call notifyDataSetChanged.
     */
    public final void reload() {
        items = WebSearchHistoryHelper.loadHistory(context);
    }

    public final int getCount() {
        return items.size();
    }

    /**
     * Rows read items directly, so getItem and getItemId return fixed values.
     */
    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        SuggestionViewHolder holder;
        // A fresh row is inflated and tagged with its holder; a recycled row gets its holder back
        // from the tag.
        if (view == null) {
            holder = new SuggestionViewHolder(this);
            view = inflater.inflate(R.layout.webkit_address_input_dropdown_item, null);
            holder.textView = (TextView)view.findViewById(R.id.suggestion_text);
            view.setTag(holder);
            view.setBackgroundResource(R.drawable.address_bar_dropdown_item_background);
        } else {
            holder = (SuggestionViewHolder)view.getTag();
        }
        holder.textView.setText((CharSequence)items.get(i));
        return view;
    }
}
