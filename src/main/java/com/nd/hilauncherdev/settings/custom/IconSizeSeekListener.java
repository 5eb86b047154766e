/*
 * Keeps FontSizePicker's currentSize and label in step with its seek bar, turning progress into a
 * size by adding minSize.
 */
package com.nd.hilauncherdev.settings.custom;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

/**
* 图标大小滑块监听器
*/
 final class IconSizeSeekListener implements OnSeekBarChangeListener {

	IconSizeSeekListener(FontSizePicker owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.currentSize = owner.minSize + progress;
		// Example: if ResourceValues returns 12 and progress is 2 with minSize 10, the size is 12
		// and the label reads 12 followed by the reset button's text in parentheses.
		if (owner.currentSize == ResourceValues
				.getResourceInt(owner.context)) {
			owner.sizeLabel
					.setText(owner.currentSize
							+ "("
							+ owner.getContext().getResources()
									.getString(R.string.st_gif_detailwidget_reset_btn_name)
							+ ")");
		} else {
			owner.sizeLabel.setText(owner.currentSize + "");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	final FontSizePicker owner;
}
