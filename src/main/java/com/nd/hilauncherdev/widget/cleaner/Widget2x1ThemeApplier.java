/*
 * UI-thread step of theming the 2x1 widget, using the four drawables from Widget2x1ThemeLoader. It
 * swaps in the widget background and the progress-bar background. It builds a selector from the
 * two "more" images, stores it in backgroundDrawable and sets it on the clean icon, then requests
 * layout and a redraw. Each old drawable goes to DrawableUtils.recycleDrawable just before its
 * replacement is set.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;

final class Widget2x1ThemeApplier
  implements Runnable
{
  final Widget2x1ThemeLoader loader;
  private final Drawable background;
  private final Drawable moreNormal;
  private final Drawable morePressed;
  private final Drawable progressBackground;

  Widget2x1ThemeApplier(Widget2x1ThemeLoader loader, Drawable background, Drawable progressBackground, Drawable moreNormal, Drawable morePressed)
  {
    this.loader = loader;
    this.background = background;
    this.progressBackground = progressBackground;
    this.moreNormal = moreNormal;
    this.morePressed = morePressed;
  }

  public final void run()
  {
    // Reading the current background before setting the new one is what lets the old one, not the
    // new one, be recycled.
    DrawableUtils.recycleDrawable(this.loader.widget.getBackground());
    this.loader.widget.setBackgroundDrawable(this.background);
    DrawableUtils.recycleDrawable(this.loader.widget.progressBar.getBackground());
    this.loader.widget.progressBar.setBackgroundDrawable(this.progressBackground);
    // A new selector is built on each theme change and replaces the field's previous value.
    this.loader.widget.backgroundDrawable = new StateListDrawable();
    // Both entries use the same attribute id, once negated and once plain, so exactly one matches
    // at any time. The icon shows moreNormal when the attribute is absent and morePressed when it
    // is present.
    this.loader.widget.backgroundDrawable.addState(new int[] { -16842919 }, this.moreNormal);
    this.loader.widget.backgroundDrawable.addState(new int[] { 16842919 }, this.morePressed);
    // The icon's old drawable is recycled here. The field already refers to the new selector, so
    // the new selector is not the one recycled.
    DrawableUtils.recycleDrawable(this.loader.widget.cleanIcon.getDrawable());
    this.loader.widget.cleanIcon.setImageDrawable(this.loader.widget.backgroundDrawable);
    this.loader.widget.requestLayout();
    this.loader.widget.invalidate();
  }
}
