/*
 * Handles taps in the font list. If the tapped row's path differs from the preference's
 * selectedFont, it shows a confirmation dialog whose confirm button gets a FontRestartListener
 * holding that row's holder. Tapping the already selected font does nothing.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.ViewFactory;

final class FontItemClickListener implements AdapterView.OnItemClickListener {
	
	final SystemFontStylePreference preference;
	
	FontItemClickListener(SystemFontStylePreference systemfontstylepreference)
    {
        super();
        preference = systemfontstylepreference;
    }

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        // Relies on the row tag set by FontListAdapter; a row without a ViewHolder tag fails
        // this cast.
        ViewHolder fontitemholder = (ViewHolder)view.getTag();
        // FontListAdapter.getView sets this path on the holder each time the row is bound.
        String s = fontitemholder.path;
        if(!s.equals(preference.selectedFont))
            ViewFactory.createDialogWithView(preference.context, preference.context.getString(R.string.auto_set_line_ys_dialog_title), "\u8981\u5E94\u7528\u65B0\u8BBE\u7F6E\u7684\u5B57\u4F53\u9700\u8981\u91CD\u542F\u624B\u673A\uFF0C\u662F\u5426\u73B0\u5728\u5C31\u91CD\u542F\uFF1F", null, "\u7ACB\u5373\u91CD\u542F", "\u53D6\u6D88", new FontRestartListener(this, fontitemholder), null).show();
        
    }

}
