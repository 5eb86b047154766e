/*
 * Fetches the 2x1 widget's four theme drawables from ThemeManager and calls applyCircleImages on
 * the widget. It then posts a Widget2x1ThemeApplier through the widget's refreshHandler, so the
 * views are changed on that handler's thread.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

final class Widget2x1ThemeLoader
  implements Runnable
{
  final CleanerWidget2x1 widget;

  Widget2x1ThemeLoader(CleanerWidget2x1 widget)
  {
    this.widget = widget;
  }

  public final void run()
  {
    Drawable background = ThemeManager.getInstance().getDrawable("widget_cleaner_bg");
    Drawable progressBackground = ThemeManager.getInstance().getDrawable("widget_cleaner_process_bg");
    Drawable moreNormal = ThemeManager.getInstance().getDrawable("widget_cleaner_more_normal");
    Drawable morePressed = ThemeManager.getInstance().getDrawable("widget_cleaner_more_pressed");
    // Unlike the drawable swaps, applyCircleImages runs on the thread that calls run, before the
    // applier is posted.
    this.widget.applyCircleImages();
    this.widget.refreshHandler.post(new Widget2x1ThemeApplier(this, background, progressBackground, moreNormal, morePressed));
  }
}
