/*
 * EditText that passes every selection change to an optional FolderSelectionListener after the
 * base class has handled it.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FolderRenameEditText extends EditText {
    private FolderSelectionListener selectionHandler;

    public FolderRenameEditText(Context context) {
        // Passing null attributes lets both constructors share one setup path.
        this(context,  null);
    }

    public FolderRenameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSelectionHandler(FolderSelectionListener selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The null check also covers calls made during the super constructor, before any handler
        // can be set.
        if (this.selectionHandler != null) {
            this.selectionHandler.onSelectionChanged(selStart, selEnd);
        }
    }

}
