/*
 * Samples memory through a SystemMemoryOperator and keeps the figures the third-launcher cleaner
 * shows: used memory as a percent of total, the negated percent of the previous sample, and the
 * drop in used memory since that sample. The constructor rejects a null sampler and takes a first
 * sample at once. Each refresh moves the current reading into previous, so delta always compares
 * two consecutive refreshes. release asks the sampler to kill running apps.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.SystemMemoryOperator;

final class CleanerStatistics
{
  private int delta;
  private int negativePercent;
  final CleanerForThirdLauncher launcher;
  private int percent;
  private int previous;
  private SystemMemoryOperator sampler;
  private int total;
  private int used;

  CleanerStatistics(CleanerForThirdLauncher launcher, SystemMemoryOperator sampler)
  {
    this.launcher = launcher;
    this.percent = 0;
    this.negativePercent = 0;
    if (sampler == null)
      throw new IllegalArgumentException();
    this.sampler = sampler;
    // previous is still 0 here, so the first sample gives negativePercent 0 and delta equal to
    // minus the used figure.
    refresh();
  }

  public final int getDelta()
  {
    return this.delta;
  }

  public final int getPercent()
  {
    return this.percent;
  }

  public final int getNegativePercent()
  {
    return this.negativePercent;
  }

  public final void refresh()
  {
    this.total = this.sampler.getTotalMemoryMb();
    SystemMemoryOperator sampler = this.sampler;
    Context context = this.launcher.getContext();
    this.used = sampler.getMemoryStatus()[0];
    // Float arithmetic, then truncation: total 2048 and used 1024 give 50.
    this.percent = (int)(100.0F * this.used / this.total);
    // With previous 1536 and total 2048 this gives -75; callers get the earlier reading's share
    // with its sign flipped.
    this.negativePercent = (-(int)(100.0F * this.previous / this.total));
    // Positive when usage fell, e.g. 1536 to 1024 gives 512; negative when it rose.
    this.delta = (this.previous - this.used);
    this.previous = this.used;
  }

  public final void release()
  {
    this.sampler.killRunningApps(false);
  }
}
