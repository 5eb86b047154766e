package com.nd.hilauncherdev.kitset.fileselector;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder that caches a row's name and icon views; FileAdapter stores it as the row's tag.
 */
final class IconHolder {
	
    TextView nameView;
    ImageView iconView;
    
}
