/*
 * Refreshes the 2x1 widget from its usedMemory and totalMemory fields, using drawables chosen by
 * whoever builds this runnable. It picks a circle image by usage band, sets the icon and progress
 * images, hides the animation view, and writes the percentage to the text and the progress bar.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ColorUtils;

final class CleanerWidget2x1UiUpdater implements Runnable
{

	/**
	 * 绿色进度条（占用比率低于50%时显示）
	 */
	private final Drawable normalDrawable;

	/**
	 * 黄色进度条（占用比率在50%与75之间时显示）
	 */
	private final Drawable warnDrawable;

	/**
	 * 红色进度条（占用比率高于75%时显示）
	 */
	private final Drawable dangerDrawable;
	
	private final Drawable iconDrawable;
	
	private final Drawable progressDrawable;
	
	/**
	 * 主机
	 */
	final CleanerWidget2x1 widget;

	/**
	 * 构造函数
	 *
	 * @param parent
	 * @param green
	 * @param yellow
	 * @param red
	 */
	CleanerWidget2x1UiUpdater(final CleanerWidget2x1 parent,
            final Drawable green, final Drawable yellow, final Drawable red, final Drawable icon, final Drawable progress)
	{

		widget = parent;
		normalDrawable = green;
		warnDrawable = yellow;
		dangerDrawable = red;
		iconDrawable = icon;
		progressDrawable = progress;

	}

	@Override
	public final void run()
	{

		// Usage as a whole percent, truncated: 3000 used of 4000 total gives 75. Float division
		// means a zero total yields infinity or NaN instead of an exception; the cast turns NaN
		// into 0 and infinity into Integer.MAX_VALUE.
		final int percent = (int) (widget.usedMemory * 100f / widget.totalMemory);

		// Bands: below 50 uses the normal drawable, 50 to 74 the warning one, and 75 or more the
		// danger one, so the example 75 falls in the last band.
		if (percent < 50)
		{
			widget.circleView.setImageDrawable(normalDrawable);
			widget.percentText.setTextColor(ColorUtils.parseColor(""));
		}
		else if (percent >= 50 && percent < 75)
		{
			widget.circleView.setImageDrawable(warnDrawable);
			widget.percentText.setTextColor(ColorUtils.parseColor(""));
		}
		else
		{
			widget.circleView.setImageDrawable(dangerDrawable);
			widget.percentText.setTextColor(ColorUtils.parseColor(""));
		}
		
		widget.animationView.setImageDrawable(iconDrawable);
		widget.progressView.setImageDrawable(progressDrawable);
		// The animation view gets its icon but is left invisible here.
		widget.animationView.setVisibility(View.INVISIBLE);
		
		// The same truncated percentage is recomputed for the text, for example "75%", and again
		// for the progress bar, so circle, text and bar agree.
		final String percentTmpText =
            new StringBuilder().append(
                String.valueOf((int) (widget.usedMemory * 100f / widget.totalMemory))).append(
                String.valueOf("%")).toString();
        
		widget.percentText.setText(percentTmpText);
		
		widget.progressView.setProgress((int) (widget.usedMemory * 100f / widget.totalMemory));

	}

}
