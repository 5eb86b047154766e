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
    this.task.menu.refreshViews();
    Drawable localDrawable1 = this.task.menu.boardView.getDrawable();
    DrawableUtils.recycleDrawable(localDrawable1);
    this.task.menu.boardView.setImageDrawable(this.board);
    Drawable localDrawable2 = this.task.menu.spinView.getDrawable();
    DrawableUtils.recycleDrawable(localDrawable2);
    this.task.menu.spinView.setImageDrawable(this.circle);
    Drawable localDrawable3 = this.task.menu.resultView.getDrawable();
    DrawableUtils.recycleDrawable(localDrawable3);
    this.task.menu.resultView.setImageDrawable(this.sector);
    this.task.menu.requestLayout();
    this.task.menu.invalidate();
  }
}
