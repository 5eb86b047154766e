/*
 * UI-thread half of theming the top menu. It takes the board, circle and sector drawables loaded
 * by TopMenuThemeLoader and re-initialises the paints. For each of the three image views, it
 * passes the old drawable to DrawableUtils.recycleDrawable before setting the new one. Finally it
 * requests layout and a redraw.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;

final class TopMenuThemeApplier
  implements Runnable
{
  private final Drawable board;
  private final Drawable circle;
  private final Drawable sector;
  final TopMenuThemeLoader task;

  TopMenuThemeApplier(TopMenuThemeLoader task, Drawable board, Drawable circle, Drawable sector)
  {
    this.task = task;
    this.board = board;
    this.circle = circle;
    this.sector = sector;
  }

  public final void run()
  {
    this.task.menu.initPaints();
    // The old drawable must be read and recycled before setImageDrawable; in the other order the
    // freshly set theme image would be recycled.
    DrawableUtils.recycleDrawable(this.task.menu.iconView.getDrawable());
    this.task.menu.iconView.setImageDrawable(this.board);
    DrawableUtils.recycleDrawable(this.task.menu.cleanIcon.getDrawable());
    this.task.menu.cleanIcon.setImageDrawable(this.circle);
    DrawableUtils.recycleDrawable(this.task.menu.sectorView.getDrawable());
    this.task.menu.sectorView.setImageDrawable(this.sector);
    this.task.menu.requestLayout();
    this.task.menu.invalidate();
  }
}
