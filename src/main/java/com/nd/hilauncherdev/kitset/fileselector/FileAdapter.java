/*
 * ArrayAdapter of FileItems that binds each one to a row with a name and an icon. The first time
 * an item is bound, it gets an icon chosen by directory status or file extension. That icon is
 * wrapped through DrawUtils and the item's selected flag is set. Later binds reuse the stored
 * icon. Rows are recycled through IconHolder tags so that findViewById runs only when a row is
 * inflated.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DrawUtils;

import java.io.File;
import java.util.List;

public final class FileAdapter extends ArrayAdapter {
    
	private Context context;
    private final LayoutInflater inflater;

    public FileAdapter(Context context, List list) {
        super(context, 0, list);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Inflates a row only when no recycled view is given, and otherwise takes the cached child
     * views from the row's tag.
     */
    public final View getView(int position, View view, ViewGroup parent) {
        final FileItem item = (FileItem) getItem(position);
        
        IconHolder holder;
		if (view == null) {
            view = inflater.inflate(R.layout.st_file_selector_item, parent, false);
            holder = new IconHolder();
            holder.nameView = (TextView) view.findViewById(R.id.displayName);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (IconHolder) view.getTag();
        }
		// The selected flag marks an item whose icon is already prepared, so the type lookup and
		// wrapping below run once per item.
		if (!item.selected) {
			// An icon set beforehand is kept, and an item for which hasNoFile() is true skips the
			// lookup and goes straight to wrapping.
			if (item.getIcon() == null && !item.hasNoFile()) {
				File file = item.getFile();
				String fileName = file.getName();
				// lastIndexOf gives -1 when there is no dot, so the +1 makes the whole name the
				// extension: "photo.JPG" gives "JPG", which matches below case-insensitively, and
				// "README" gives "README", which falls through to the unknown icon.
				String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());

				// Directories are tested first, so a folder named "backup.zip" still gets the
				// folder icon.
				if (file.isDirectory()) {
					item.setIcon(context.getResources().getDrawable(R.drawable.folder_light));
				} else if ("apt".equalsIgnoreCase(extension)) {
					item.setIcon(context.getResources().getDrawable(R.drawable.ic_apt));
				} else if ("zip".equalsIgnoreCase(extension)) {
					item.setIcon(context.getResources().getDrawable(R.drawable.ic_zip));
				} else if ("txt".equalsIgnoreCase(extension)) {
					item.setIcon(context.getResources().getDrawable(R.drawable.ic_txt));
				} else if ("pdf".equalsIgnoreCase(extension)) {
					item.setIcon(context.getResources().getDrawable(R.drawable.ic_pdf));
				} else if ("xml".equalsIgnoreCase(extension)) {
					item.setIcon(context.getResources().getDrawable(R.drawable.ic_xml));
				} else if ("jpg".equalsIgnoreCase(extension)
						|| "png".equalsIgnoreCase(extension)
						|| "gif".equalsIgnoreCase(extension)
						|| "a".equalsIgnoreCase(extension)
						|| "b".equalsIgnoreCase(extension)) {
					item.setIcon(context.getResources().getDrawable(R.drawable.ic_image));
				} else {
					item.setIcon(context.getResources().getDrawable(R.drawable.ic_unknow));
				}
			}
			// Wrapping happens only while selected is false, so an icon is never wrapped
			// twice.
			item.setIcon(DrawUtils.toWrappedDrawable(item.getIcon(), getContext()));
			item.selected = true;
		}


        // These marquee settings are applied on every bind, so recycled rows always scroll long
        // names on one line.
        holder.nameView.setSingleLine(true);
        holder.nameView.setMarqueeRepeatLimit(100);
        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        
        holder.iconView.setImageDrawable(item.getIcon());
        holder.nameView.setText(item.getName());
        return view;
    }
}
