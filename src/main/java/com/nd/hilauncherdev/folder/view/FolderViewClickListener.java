/*
 * Dispatches clicks by view id to the folder view. The title renames only while isFolderUnlocked
 * returns true. Add-more and encrypt pass the owner's own buttons rather than the clicked view,
 * and other ids are ignored.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

final class FolderViewClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.folder_title:
            if(FolderView.isFolderUnlocked())
            {
                owner.renameFolder();
            }
            break;

        case R.id.add_more:
            owner.onAddAppClick(owner.addAppButton);
            break;

        case R.id.folder_encript:
            owner.onEncryptClick(owner.encryptButton);
            break;
        }
    }

    final FolderView owner;

    FolderViewClickListener(FolderView folderview)
    {
        owner = folderview;
    }
}
