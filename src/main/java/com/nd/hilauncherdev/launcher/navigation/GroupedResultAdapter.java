/*
 * Feeds an expandable list with search results, where each group is a SearchSection and its
 * children are the SearchResult items it holds. Callers add sections and clear them either with or
 * without notifying the list. Group rows show the section title, usually with its item count and a
 * fold icon. Child rows show highlighted text, an optional description and an icon chosen by the
 * result's priority, and they attach click listeners. Those listeners reach back into this
 * adapter's context, search controller and activity, so all three must be set before any row is
 * tapped.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSection;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class GroupedResultAdapter extends BaseExpandableListAdapter {

    /**
     * Package-private so that the row click listeners can use it to load resources and show
     * toasts.
     */
    Context context;
    /**
     * Package-private so that click listeners can resolve launch targets and save history through
     * it.
     */
    SearchResultManager searchController;
    private LayoutInflater inflater;
    private IconCache launcher;
    /**
     * Raw list that every accessor casts to SearchSection, so only sections may be put in it.
     */
    private List groups;
    /**
     * The activity that receives the chosen component as its result and is then finished by the
     * click listener.
     */
    Activity activity;
    
    /**
     * Shared by all instances. It is weak so the default icon can be reclaimed, and it is decoded
     * again the next time it is needed.
     */
    private static WeakReference defaultIconRef;
    
    public GroupedResultAdapter(Context context, SearchResultManager searchController,
            IconCache launcher, Activity activity) {
        this.context = context;
        this.searchController = searchController;
        this.launcher = launcher;
        this.activity = activity;
        groups = new ArrayList(0);
        inflater = LayoutInflater.from(context);
    }
    
    public List getGroups() {
		return groups;
	}

	/**
	 * Null sections are ignored. Neither add method notifies the list, so the caller must do that
	 * after adding.
	 */
	public void addGroup(SearchSection group) {
		if (group != null) {
			groups.add(group);
		}
	}
	
	public void addGroups(List groups) {
		if (groups != null) {
			this.groups.addAll(groups);
		}
	}

	/**
	 * Clearing with notification makes the list drop its current rows at once.
	 */
	public void clearGroups() {
        groups.clear();
        this.notifyDataSetInvalidated();
    }
    
	/**
	 * Does not notify, so the caller must notify before the list next asks for counts. Otherwise
	 * the list may read positions that no longer exist.
	 */
	public void clearGroupsSilently() {
        groups.clear();
    }
    
	// groups count
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	// children count
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((SearchSection) groups.get(groupPosition)).items.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((SearchSection) groups.get(groupPosition)).items.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The section type is used as the group id, so two sections of the same type share an id.
		// This is why hasStableIds reports false.
		return ((SearchSection) groups.get(groupPosition)).type;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child gets the same id, so ids cannot tell children apart.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	// group view
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.drawer_search_searchbox_tab_group, null);
			holder = new GroupViewHolder();
			holder.a = (TextView) convertView.findViewById(R.id.drawer_search_tv_name);
			holder.f = (ImageView) convertView.findViewById(R.id.drawer_search_group_state_icon);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		SearchSection group = (SearchSection) groups.get(groupPosition);
		// Sections of type 9 show a centred title with no count and no state icon. Other sections
		// show a count, for example a title "Apps" with 3 items reads "Apps(3)".
		if (group.type == 9) {
			holder.f.setVisibility(View.GONE);
			holder.a.setGravity(Gravity.CENTER);
			holder.a.setText(group.getTitle(context));
		} else {
			holder.f.setVisibility(View.VISIBLE);
			holder.a.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			holder.a.setText(group.getTitle(context) + "(" + group.items.size() + ")");
			holder.a.setTextColor(context.getResources().getColor(R.color.drawer_global_txt_color));
			// The icon follows the section's own expanded flag, not the isExpanded argument the
			// list passes in.
			holder.f.setImageResource((group.expanded ? R.drawable.drawer_search_icon_fold_group : R.drawable.drawer_search_icon_unfold_group));
		}
		return convertView;
	}

	// children view
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent without attaching applies the parent's layout
			// parameters to the new row.
			convertView = inflater.inflate(R.layout.drawer_search_local_tab_item2, parent, false);
			holder = new GroupViewHolder();
			holder.a = (TextView) convertView.findViewById(R.id.drawer_search_tv_name);
			holder.b = (TextView) convertView.findViewById(R.id.drawer_search_tv_summary);
			holder.c = (ImageView) convertView.findViewById(R.id.drawer_search_icon);
			holder.d = convertView.findViewById(R.id.drawer_search_left_button);
			holder.e = convertView.findViewById(R.id.drawer_search_right_button);
			holder.g = (ImageView) convertView.findViewById(R.id.drawer_search_left_image);
			holder.f = (ImageView) convertView.findViewById(R.id.navi_right_divide);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
        SearchSection group = (SearchSection) groups.get(groupPosition);
        SearchResult item = (SearchResult) group.items.get(childPosition);
        
        // The highlighted text and the description are parsed as HTML, so markup in them is shown
        // as styling.
        holder.a.setText(Html.fromHtml(item.getHighlightedText()));
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.b.setVisibility(View.VISIBLE);
            holder.b.setText(Html.fromHtml(item.getDescription()));
        } else {
            holder.b.setVisibility(View.GONE);
        }
        // The bound result is stored on the holder and is overwritten each time a recycled row is
        // bound again.
        holder.h = item;
        
        // Rows are recycled, so both buttons are hidden and the icon is shown again before each
        // case turns on only what it needs.
        holder.d.setVisibility(View.GONE);
        holder.e.setVisibility(View.GONE);
        holder.c.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        switch (item.priority) {
            case 1 :
            case 2 :
                // website results: thumbnail loaded asynchronously, with two action buttons
                ThumbnailLoader tl = ThumbnailLoader.getInstance();
                // The call may return no bitmap. In that case the website default icon is set
                // below, and the callback is given this row's holder.
                bitmap = tl.loadThumbnail(context, item.getImageUri(), 101, new GroupThumbnailCallback(this, holder));
                holder.d.setVisibility(View.VISIBLE);
                holder.e.setVisibility(View.VISIBLE);
                holder.f.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.drawer_icon_quickbar_delete));
                holder.g.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.drawer_icon_quickbar_launch));

                // The right button launches the result and the left button goes to
                // GroupLeftClickListener. Both get new listeners on every bind, so a recycled row
                // never keeps the previous item's actions.
                holder.e
                        .setOnClickListener(new GroupItemClickListener(this, item));

                holder.d
                        .setOnClickListener(new GroupLeftClickListener(this, item));
                break;
            // App results share the application summary and a launch button. For type 10 the icon
            // comes from the item, then from the matching shortcut, then from the default icon.
            // For type 3 it comes from the hidden placeholder or the icon cache.
            case 3 :
            case 10 :
            	holder.b.setVisibility(View.VISIBLE);
            	holder.e.setVisibility(View.VISIBLE);
                holder.b.setText(context.getString(R.string.drawer_suggest_type_application));
                holder.f.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.drawer_suggest_icon_app));
                
                holder.e.setOnClickListener(new GroupItemClickListener(this, item));
                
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
                	
            		if (AppHideHelper.isHidden(item.key)) {
            			// hidden apps show a tinted placeholder icon, built once per item
            			if (item.icon == null) {
	            			// The cast assumes the hidden icon resource is a bitmap drawable. The
	            			// tinted copy is kept on the item, so later binds reuse it instead of
	            			// tinting again.
	            			Bitmap iconBitmap = ((BitmapDrawable) context.getResources().getDrawable(
	            					AppHideHelper.hiddenIconResId)).getBitmap();
	            			item.icon = BitmapUtils.tintBitmap(iconBitmap, AppContextHolder.getIconTintColor());
            			}
            			bitmap = item.icon;
            		} else {
            			bitmap = launcher.getIcon(item.getIntent());
            		}
                }
                break;
            case 4 :
            	
            	// The default icon is decoded once and shared until it is reclaimed. The
            	// large-icon setting is read only at decode time, so a change takes effect only
            	// after the cached bitmap is gone.
            	if (defaultIconRef == null || defaultIconRef.get() == null) {
            		bitmap = AppContextHolder.useLargeIcons() ? BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.general_default_icon) :
                                BitmapFactory.decodeResource(
                                        context.getResources(), R.drawable.drawer_suggest_default_app_icon);
            		defaultIconRef = new WeakReference(bitmap);
            	} else {
            		bitmap = (Bitmap) defaultIconRef.get();
            	}
            	break;

            case 9 :
                tl = ThumbnailLoader.getInstance();
                // Type 9 asks for a thumbnail with a different callback and argument than
                // websites. If none is returned yet, the contact default icon is set below.
                bitmap = tl.loadThumbnail(context, item.getImageUri(), 100, new GroupIconCallback(this, holder));
                break;
            // Types 13 to 15 decode their fixed icon from resources on every bind and force the
            // summary to show their type label.
            case 13 :
                holder.b.setVisibility(View.VISIBLE);
                holder.b.setText(context.getString(R.string.drawer_suggest_type_music_ringtone));
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.drawer_search_icon_music);
                break;
            case 14 :
                holder.b.setVisibility(View.VISIBLE);
                holder.b.setText(context.getString(R.string.drawer_suggest_type_image));
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.drawer_search_icon_image);
                break;
            case 15 :
                holder.b.setVisibility(View.VISIBLE);
                holder.b.setText(context.getString(R.string.drawer_suggest_type_video));
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.drawer_search_icon_video);
                break;
            // Type 18 hides the icon and puts a logo into the divider image instead. Bitmap stays
            // null, so the fallback below clears the hidden icon.
            case 18 :
                holder.f.setImageResource(R.drawable.drawer_search_group_baidu_logo);
                holder.c.setVisibility(View.GONE);
                break;
        }
        // Priorities 8 and 12 have no case above and always end here with their own default. Any
        // other priority with no bitmap gets a cleared icon, so a recycled row never shows a stale
        // image.
        if (bitmap == null) {
            if (item.priority == 2
                    || item.priority == 1) {
                holder.c.setImageResource(R.drawable.drawer_search_website_default_icon);
            } else if (item.priority == 9) {
                holder.c.setImageResource(R.drawable.drawer_item_icon_contact_default);
            } else if (item.priority == 8) {
                holder.c.setImageResource(R.drawable.drawer_category_image_icon_default);
            } else if (item.priority == 12) {
                holder.c.setImageResource(R.drawable.drawer_search_icon_browser);
            } else {
                holder.c.setImageBitmap(null);
            }
        } else {
            holder.c.setImageBitmap(bitmap);
        }
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
