/*
 * Follows the icon size seekbar in IconSizeDialogBuilder. Each change sets currentSize to minSize
 * plus progress and writes it to sizeLabel. A default mark is added when the size equals the
 * app_icon_size value from ResourceValueUtil.
 */
package com.nd.hilauncherdev.settings.custom;

import android.widget.SeekBar;

final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final IconSizeDialogBuilder owner;

    FontSizeSeekListener(IconSizeDialogBuilder iconsizedialogbuilder)
    {
        super();
        this.owner = iconsizedialogbuilder;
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
        // Example: if minSize were 40, progress 8 would give a size of 48.
        owner.currentSize = owner.minSize + i;
        if(owner.currentSize == ResourceValueUtil.getIntValue(owner.context))
            owner.sizeLabel.setText((new StringBuilder(String.valueOf(owner.currentSize))).append("(").append(owner.getContext().getResources().getString(R.string.settings_size_default_mark)).append(")").toString());
        else
            owner.sizeLabel.setText((new StringBuilder()).append(owner.currentSize).toString());
    }
}
