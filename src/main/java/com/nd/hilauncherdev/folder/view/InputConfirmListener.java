/*
 * Confirms a folder rename typed into an edit field. It hides the soft keyboard, renames the
 * launcher's folder view when the text is not empty, hides the label, field and panel, and shows
 * the title again.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.settings.SettingsStore;

final class InputConfirmListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        ((InputMethodManager)owner.launcher.getSystemService("input_method")).hideSoftInputFromWindow(input.getWindowToken(), 0);
        String s = input.getText().toString();
        // Empty text keeps the old name but still closes the editor below.
        if(!StringUtils.isEmpty((CharSequence)s))
        {
            owner.launcher.getFolderView().renameFolder(s);
        }
        label.setVisibility(View.GONE);
        input.setVisibility(View.GONE);
        panel.setVisibility(View.GONE);
        // The encrypt button returns only for non-app folders whose item type is neither 2029 nor
        // 2030, and only when the stored encrypt mode is not 2.
        if(!FolderView.isAppFolder(owner.folderInfo) && owner.folderInfo.itemType != 2029 && owner.folderInfo.itemType != 2030)
        {
            if(SettingsStore.getInstance2().getFolderEncryptMode() != 2)
            {
                owner.encryptButton.setVisibility(View.VISIBLE);
            }
        }
        owner.titleView.setVisibility(View.VISIBLE);
    }

    final FolderView owner;
    private final EditText input;
    private final TextView label;
    private final View panel;

    InputConfirmListener(FolderView folderview, EditText edittext, TextView textview, View view)
    {
        owner = folderview;
        input = edittext;
        label = textview;
        panel = view;
    }
}
