/*
 * Moves the picker's seek bar to the default words size; the seek listener then updates
 * currentSize and the label.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

final class ResetSizeClickListener implements android.view.View.OnClickListener {

	ResetSizeClickListener(FontSizePicker owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// getDimension returns the value scaled to pixels for its unit, cast to int; subtracting
		// minSize turns that size into a seek bar progress.
		owner.sizeSeekBar.setProgress((int) owner.getContext().getResources()
				.getDimension(R.dimen.st_number_default_words_size) - owner.minSize);
	}

	final FontSizePicker owner;
}
