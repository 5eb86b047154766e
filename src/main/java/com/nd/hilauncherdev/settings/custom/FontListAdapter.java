/*
 * Supplies the rows of the system font list. Each row is a CheckedTextView showing a font file
 * name. It is drawn in that font when the file exists and checked when its path equals the
 * preference's selectedFont. A ViewHolder tag lets rows be recycled and carries the row's path for
 * FontItemClickListener.
 */
package com.nd.hilauncherdev.settings.custom;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FontListAdapter extends BaseAdapter {
	
	final SystemFontStylePreference preference;
	/**
	 * Never null after construction; a null list becomes an empty one, so getCount returns 0.
	 */
	private List fontPaths;
	
	@Override
	public final Object getItem(int i)
    {
        // Items are font file paths; an out-of-range index throws from the list.
        return (String)fontPaths.get(i);
    }
	
	public FontListAdapter(SystemFontStylePreference systemfontstylepreference, List list)
    {
        super();
        preference = systemfontstylepreference;
        if(list == null)
            fontPaths = new ArrayList(0);
        else
            fontPaths = list;
    }

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        ViewHolder fontitemholder;
        String s;
        File file;
        if(view == null)
        {
            view1 = LayoutInflater.from(preference.context).inflate(R.layout.settings_system_font_list_item, null);
            fontitemholder = new ViewHolder();
            fontitemholder.checkedView = (CheckedTextView)view1.findViewById(R.id.font_style_item_view);
            fontitemholder.checkedView.setSingleLine(false);
            // The tag lets recycled rows skip findViewById, and FontItemClickListener reads the
            // path from it.
            view1.setTag(fontitemholder);
        } else
        {
            view1 = view;
            fontitemholder = (ViewHolder)view.getTag();
        }
        s = (String)fontPaths.get(i);
        // Set on every bind because a recycled row may have held another font's path.
        fontitemholder.path = s;
        file = new File(s);
        // For a missing file the default typeface is used; the text and check state are always set.
        if(file.exists())
        {
            try
            {
                // If an existing file fails to load, the catch only prints, so a recycled row
                // keeps the typeface it had before.
                Typeface typeface = Typeface.createFromFile(file);
                fontitemholder.checkedView.setTypeface(typeface);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        } else
        {
            fontitemholder.checkedView.setTypeface(Typeface.DEFAULT);
        }
        fontitemholder.checkedView.setText(preference.context.getString(R.string.settings_font_style_name, new Object[] {
            file.getName()
        }));
        // Both branches set the check state so a recycled row never keeps an old check.
        if(s.equals(preference.selectedFont))
            fontitemholder.checkedView.setChecked(true);
        else
            fontitemholder.checkedView.setChecked(false);
        return view1;
    }

	@Override
	public final int getCount()
    {
        return fontPaths.size();
    }

	@Override
	public final long getItemId(int i)
    {
        // The position doubles as the id, so ids shift if the list changes.
        return (long)i;
    }
	
}
