/*
 * Handles a choice in IconSizeDialogBuilder's icon size list. It first focuses the tapped row's
 * indicator and resets the others. Positions 0 to 2 then set the icon size level, refresh the
 * summary, set the large icon switch and close the dialog. Position 3 shows the extra layout and
 * grows the dialog without closing it, and any other position only closes it.
 */
package com.nd.hilauncherdev.settings.custom;

import android.preference.Preference;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.settings.IconAndFolderSettingsActivity;

final class IconStyleClickListener implements AdapterView.OnItemClickListener {
	
	final IconSizeDialogBuilder owner;
	private final ListView listView;
	private final Preference summaryPreference;
	private final LinearLayout layout;

	IconStyleClickListener(IconSizeDialogBuilder iconsizedialogbuilder, ListView listview, Preference preference, LinearLayout linearlayout)
    {
        super();
        this.owner = iconsizedialogbuilder;
        this.listView = listview;
        this.summaryPreference = preference;
        this.layout = linearlayout;
    }

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        // Only visible children are walked. Child index k is compared directly with adapter
        // position i, which lines up while the first visible row is position 0.
        int j = listView.getChildCount();
        for(int k = 0; k < j; k++)
        {
            ImageView imageview = null;
            View view1 = adapterView.getChildAt(k);
            try {
            	imageview = (ImageView)view1.findViewById(R.id.select_state);
            } catch (Exception e) {
            	e.printStackTrace();
            }
            // Rows without a select_state image are skipped.
            if(imageview == null)
                continue;
            if(k != i)
                imageview.setImageResource(R.drawable.page_indicator);
            else
                imageview.setImageResource(R.drawable.page_indicator_focused);
        }

        switch(i)
        {
        default:
            break;

        case 3:
            // Shows the extra layout and enlarges the dialog instead of closing it
            layout.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams layoutparams = owner.dialog.getWindow().getAttributes();
            // 350 dp is converted to pixels for the current density; the width stays unchanged.
            layoutparams.height = ScreenUtil.dipToPx(owner.context, 350F);
            owner.dialog.getWindow().setAttributes(layoutparams);
            return;

        // Cases 0, 1 and 2 run the same steps; only the level and the large icon flag differ.
        case 0:
        	IconSizeDialogBuilder.updateThemeState(owner.context, i);
            IconSizeHelper.setIconSizeLevel(owner.context, 0);
            // The summary is read after setIconSizeLevel so it shows the new level.
            summaryPreference.setSummary(IconAndFolderSettingsActivity.getIconSizeSummary(owner.context));
            SettingsPreference.getInstance();
            SettingsPreference.setLargeIconSwitch(owner.context, false);
            break;

        case 1:
        	IconSizeDialogBuilder.updateThemeState(owner.context, i);
            IconSizeHelper.setIconSizeLevel(owner.context, 1);
            summaryPreference.setSummary(IconAndFolderSettingsActivity.getIconSizeSummary(owner.context));
            SettingsPreference.getInstance();
            SettingsPreference.setLargeIconSwitch(owner.context, false);
            break;

        case 2:
        	IconSizeDialogBuilder.updateThemeState(owner.context, i);
            IconSizeHelper.setIconSizeLevel(owner.context, 2);
            summaryPreference.setSummary(IconAndFolderSettingsActivity.getIconSizeSummary(owner.context));
            SettingsPreference.getInstance();
            // Only level 2 turns the large icon switch on.
            SettingsPreference.setLargeIconSwitch(owner.context, true);
            break;
        }
        
        // Reached by cases 0, 1 and 2 and by the default branch.
        owner.dialog.dismiss();
    }
}
