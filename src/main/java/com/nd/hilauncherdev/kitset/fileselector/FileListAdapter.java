package com.nd.hilauncherdev.kitset.fileselector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DrawableConverter;

import java.io.File;
import java.util.List;

/**
 * Row views are recycled and keep their child views in an IconHolder tag, so findViewById runs
 * only once per inflated row.
 */
public final class FileListAdapter extends ArrayAdapter {

	private Context context;
	private final LayoutInflater inflater;

	public FileListAdapter(Context context, List items) {
        super(context, 0, items);
        this.context = context;
        inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		FileItem item = (FileItem) getItem(position);
		IconHolder cache;

		if (convertView == null) {
			view = inflater.inflate(R.layout.file_list_item, parent, false);
			cache = new IconHolder();
			cache.nameView = (TextView) view.findViewById(R.id.filename);
			cache.iconView = (ImageView) view.findViewById(R.id.fileicon);
			view.setTag(cache);
		} else {
			view = convertView;
			cache = (IconHolder) view.getTag();
		}

		// selected marks items whose icon is already prepared. Without it the icon would be looked
		// up and wrapped again on every bind.
		if (!item.selected) {
			if (item.getIcon() == null && !item.hasNoFile()) {
				File file = item.getFile();
				String fileName = file.getName();
				// Takes the text after the last dot, so "a.tar.gz" gives "gz". With no dot,
				// lastIndexOf is -1, so the whole name is used, for example "README".
				String _tmpName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());

				if (file.isDirectory()) {
					item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_folder));
				} else {
					if ("apt".equalsIgnoreCase(_tmpName)) {
						item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_zip));
					} else if ("zip".equalsIgnoreCase(_tmpName)) {
						item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_zzip));
					} else if ("txt".equalsIgnoreCase(_tmpName)) {
						item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_file));
					} else if ("pdf".equalsIgnoreCase(_tmpName)) {
						item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_pdf));
					} else if ("xml".equalsIgnoreCase(_tmpName)) {
						item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_xml));
					} else if ("jpg".equalsIgnoreCase(_tmpName)
							|| "png".equalsIgnoreCase(_tmpName)
							|| "gif".equalsIgnoreCase(_tmpName)) {
						item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_image));
					} else if ("a".equalsIgnoreCase(_tmpName)
							|| "b".equalsIgnoreCase(_tmpName)) {
						item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_image));
					}else {
						item.setIcon(context.getResources().getDrawable(R.drawable.file_logo_unknown));
					}

				}
			}
			// Wrapping runs once per item because of the flag set just below.
			item.setIcon(DrawableConverter.wrapDrawable(item.getIcon(),getContext()));
			item.selected = true;
		}
		// Marquee scrolling only works on a single-line label.
		cache.nameView.setSingleLine(true);
		cache.nameView.setMarqueeRepeatLimit(100);
		cache.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		cache.iconView.setImageDrawable(item.getIcon());
	    cache.nameView.setText(item.getName());

		return view;
	}
}
