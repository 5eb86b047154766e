/*
 * Applies themed drawables and the current memory percentage to CleanerWidget2x1's views.
 * applyCircleImages() posts it on the widget's handler, so it reads usedValue and maxValue as they
 * stand when it runs. It picks the status circle by usage band, gives the blue circle to the
 * animation icon and hides that icon, and gives the process drawable to the progress bar, whose
 * clip follows the same percentage.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ColorUtils;

final class CleanerWidget2x1UpdateRunnable implements Runnable {

    final CleanerWidget2x1 widget;

    private final Drawable greenDrawable;
    private final Drawable yellowDrawable;
    private final Drawable redDrawable;
    private final Drawable blueDrawable;
    private final Drawable processDrawable;

    CleanerWidget2x1UpdateRunnable(CleanerWidget2x1 widget2x, Drawable greenCircleWidget, Drawable yellowCircleWidget, Drawable redCircleWidget, Drawable blueCircleWidget, Drawable processWidget) {
        this.widget = widget2x;
        this.greenDrawable = greenCircleWidget;
        this.yellowDrawable = yellowCircleWidget;
        this.redDrawable = redCircleWidget;
        this.blueDrawable = blueCircleWidget;
        this.processDrawable = processWidget;
    }

    @Override
    public final void run() {
        // The cast truncates, so 74.9 percent gives 74. The bands are green below 50, yellow from
        // 50 to 74 and red at 75 and up; for example, 1500 of 2000 is 75, which is red.
        int percent = (int) (widget.usedValue * 100.0f / widget.maxValue);
        if (percent < 50) {
            widget.statusIcon.setImageDrawable(greenDrawable);
            widget.percentText.setTextColor(ColorUtils.parseColor(""));
        } else if (percent >= 50 && percent < 75) {
            widget.statusIcon.setImageDrawable(yellowDrawable);
            widget.percentText.setTextColor(ColorUtils.parseColor(""));
        } else {
            widget.statusIcon.setImageDrawable(redDrawable);
            widget.percentText.setTextColor(ColorUtils.parseColor(""));
        }
        widget.animIcon.setImageDrawable(blueDrawable);
        widget.progressBar.setImageDrawable(processDrawable);
        // Hidden on every repaint; CleanerWidget2x1AnimationListener shows it again only while a
        // clean animation plays.
        widget.animIcon.setVisibility(ImageView.INVISIBLE);

        // The same truncated percentage drives both the label, for example "75%", and the progress
        // bar's clip width.
        String percentLabel = String.valueOf((int) (widget.usedValue * 100.0f / widget.maxValue)) + String.valueOf("%");
        widget.percentText.setText(percentLabel);
        widget.progressBar.setProgress((int) (widget.usedValue * 100.0f / widget.maxValue));
    }
}
