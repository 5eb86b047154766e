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

  TopMenuThemeApplier(TopMenuThemeLoader paramTopMenuThemeLoader, Drawable paramDrawable1, Drawable paramDrawable2, Drawable paramDrawable3)
  {
    this.task = paramTopMenuThemeLoader;
    this.board = paramDrawable1;
    this.circle = paramDrawable2;
    this.sector = paramDrawable3;
  }

  /**
   * refreshViews runs first, then each old image is recycled before the new one is set.
   */
  public final void run()
  {
    this.task.menu.initPaints();
    Drawable localDrawable1 = this.task.menu.iconView.getDrawable();
    DrawableUtils.recycleDrawable(localDrawable1);
    this.task.menu.iconView.setImageDrawable(this.board);
    Drawable localDrawable2 = this.task.menu.cleanIcon.getDrawable();
    DrawableUtils.recycleDrawable(localDrawable2);
    this.task.menu.cleanIcon.setImageDrawable(this.circle);
    Drawable localDrawable3 = this.task.menu.sectorView.getDrawable();
    DrawableUtils.recycleDrawable(localDrawable3);
    this.task.menu.sectorView.setImageDrawable(this.sector);
    this.task.menu.requestLayout();
    this.task.menu.invalidate();
  }
}
