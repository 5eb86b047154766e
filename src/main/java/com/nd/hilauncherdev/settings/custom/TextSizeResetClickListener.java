/*
 * Handles the reset button by moving the seekbar to the text_size resource value.
 * TextSizeSeekListener then updates currentValue and the label, and nothing is saved until apply.
 * getDimension returns pixels, and the cast truncates them.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

final class TextSizeResetClickListener implements View.OnClickListener {
	
	final TextSizeDialog owner;

	TextSizeResetClickListener(TextSizeDialog textsizedialog)
    {
        super();
        owner = textsizedialog;
    }

	@Override
	public final void onClick(View view)
    {
        owner.seekBar.setProgress((int)owner.getContext().getResources().getDimension(R.dimen.text_size) - owner.minValue);
    }
}
