/*
 * Keeps TextSizeDialog's currentValue and label in step with the seekbar. The value is minValue
 * plus progress, so progress 8 gives 18. A default mark is appended when the value equals the
 * text_size dimension.
 */
package com.nd.hilauncherdev.settings.custom;

import android.widget.SeekBar;

final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final TextSizeDialog owner;

	TextSizeSeekListener(TextSizeDialog textsizedialog)
    {
        super();
        this.owner = textsizedialog;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        owner.currentValue = owner.minValue + i;
        // getDimension returns scaled pixels as a float, so a fractional default never equals the
        // integer value.
        if((float)owner.currentValue == owner.getContext().getResources().getDimension(R.dimen.text_size))
            owner.valueText.setText((new StringBuilder(String.valueOf(owner.currentValue))).append("(").append(owner.getContext().getResources().getString(R.string.settings_size_default_mark)).append(")").toString());
        else
            owner.valueText.setText((new StringBuilder()).append(owner.currentValue).toString());
    }
}
