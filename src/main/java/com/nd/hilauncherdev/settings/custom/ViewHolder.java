/*
 * Holds a list row's checkable text view together with the path string for that row.
 */
package com.nd.hilauncherdev.settings.custom;

import android.widget.CheckedTextView;

final class ViewHolder
{

    ViewHolder()
    {
    }

    CheckedTextView checkedView;
    String path;
}
