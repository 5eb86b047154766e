/*
 * Adapter for the installed widget list. `setItems` supplies the list, `getView` binds each
 * `WidgetInfo` to a recycled row through a `ViewHolder`, and `loadDrawable` picks the row's icon
 * from a chain of sources. The list is held by reference, so changes its owner makes show up after
 * `notifyDataSetChanged`.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.apk.PackageResources;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.util.ArrayList;

public final class WidgetListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private DownloadServiceConnection downloadManager;
	private ArrayList items;

	public WidgetListAdapter(Context context) {
		// Starts with an empty list, so `getCount` is 0 until `setItems` is called.
		this.items = new ArrayList();
		this.handler = new Handler();
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.context = context;
		this.downloadManager = new DownloadServiceConnection(this.context);
	}

	public final void setItems(ArrayList arrayList) {
		this.items = arrayList;
	}

	public final int getCount() {
		return this.items.size() == 0 ? 0 : this.items.size();
	}

	public final Object getItem(int n) {
		return this.items.get(n);
	}

	public final long getItemId(int n) {
		return n;
	}

	public final View getView(int n, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A null `convertView` means a fresh row: inflate it, look up its children once and keep
		// them in a `ViewHolder` stored as the tag. A recycled row reuses that holder.
		if (view == null) {
			view = this.inflater.inflate(2130903133, null);
			viewHolder = new ViewHolder(this, (byte)0);
			viewHolder.layout = (RelativeLayout)view.findViewById(2131165578);
			viewHolder.title = (TextView)view.findViewById(2131165581);
			viewHolder.icon = (ImageView)view.findViewById(2131165579);
			viewHolder.badge = (ImageView)view.findViewById(2131165580);
			viewHolder.subtitle = (TextView)view.findViewById(2131165582);
			// The subtitle is set INVISIBLE on both paths, so it keeps its space in the layout
			// without showing.
			viewHolder.subtitle.setVisibility(4);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
			viewHolder.subtitle.setVisibility(4);
		}
		WidgetInfo widgetInfo = (WidgetInfo)this.items.get(n);
		// The item itself goes under a keyed tag, separate from the holder stored with plain
		// `setTag`.
		view.setTag(2131165192, widgetInfo);
		// Falls back to the label when the title is empty; for example, an empty title with label
		// "Clock" shows "Clock".
		String string = StringUtils.isAllEmpty(new String[] { widgetInfo.getTitle() }) ? widgetInfo.getLabel() : widgetInfo.getTitle();
		viewHolder.title.setText(string);
		// The badge is VISIBLE for an active widget and INVISIBLE otherwise.
		if (widgetInfo.isActive()) {
			viewHolder.badge.setVisibility(0);
		}
		else {
			viewHolder.badge.setVisibility(4);
		}
		Drawable drawable = this.loadDrawable(widgetInfo);
		if (drawable != null) {
			viewHolder.icon.setImageDrawable(drawable);
		}
		viewHolder.position = n;
		// New listeners are created on every bind, replacing those from the row's previous use.
		viewHolder.badge.setOnClickListener(new ItemIconClickListener(this));
		viewHolder.subtitle.setOnClickListener(new ItemActionClickListener(this));
		return view;
	}

	/**
	 * Tries the widget's own drawable first, then its icon resource id when that is not -1. Next,
	 * for type 1002 with a package name, it builds a bitmap from that package's resources using
	 * the subtitle as a drawable resource name. Anything still null falls back to `getIcon`.
	 */
	private Drawable loadDrawable(WidgetInfo widgetInfo) {
		Drawable drawable = widgetInfo.getDrawable();
		if (drawable == null && drawable == null) {
			if (widgetInfo.getIconResId() != -1) {
				drawable = this.context.getResources().getDrawable(widgetInfo.getIconResId());
			}
			else if (widgetInfo.getType() == 1002 && !StringUtils.isEmpty(widgetInfo.getPackageName2())) {
				try {
					final PackageResources packageResources = new PackageResources(this.context, widgetInfo.getPackageName2(), false);
					drawable = new BitmapDrawable(this.context.getResources(),
							DrawableUtils.applyColorTint(packageResources.getBitmap(), packageResources.getResourceId(widgetInfo.getSubtitle(), "drawable")));
				}
				catch (Exception ex) {
					// A failure reading the other package's resources is printed and leaves the
					// drawable null for the `getIcon` fallback.
					ex.printStackTrace();
				}
			}
		}
		return drawable == null ? widgetInfo.getIcon() : drawable;
	}

	private Handler handler;
}
